// Stand-in for the reporting server SDK (stubs/): a session's view of the stand-in server's repository,
// with its job server: a job set to run right now completes at once, any other stays pending.
package standin;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.occa.pluginmgr.IPluginMgr;

/**
 * No job ever runs here: schedule fixes an instance's status when it is made, completed for a
 * right-now schedule and pending for good otherwise, where a real job server runs pending
 * instances later.
 */
public class InfoStore implements IInfoStore {

	static final int COMPLETED = 1;
	static final int PENDING = 9;

	private final BooleanSupplier loggedOn;

	InfoStore(BooleanSupplier loggedOn) {
		this.loggedOn = loggedOn;
	}

	private void checkSession() throws SDKException {
		if (!loggedOn.getAsBoolean()) {
			throw new SDKException("The session has been logged off.");
		}
	}

	public IInfoObjects query(String query) throws SDKException {
		checkSession();
		return new InfoObjects(Cms.get().query(query));
	}

	public void commit(IInfoObjects objects) throws SDKException {
		checkSession();
		for (InfoObject object : ((InfoObjects) objects).list) {
			Cms.get().store(object);
		}
	}

	public void schedule(IInfoObjects objects) throws SDKException {
		checkSession();
		Cms cms = Cms.get();
		for (InfoObject object : ((InfoObjects) objects).list) {
			if (cms.find(object.getID()) == null) {
				throw new SDKException("Object " + object.getID() + " cannot be scheduled: it is not in the repository.");
			}
			InfoObject instance = cms.create((String) object.get("SI_PROGID"));
			instance.setTitle(object.getTitle());
			instance.set("SI_INSTANCE", true);
			instance.set("SI_PARENTID", object.getID());
			instance.set("SI_NEW_JOB_ID", instance.getID());
			instance.set("SI_SCHEDULE_STATUS", object.rightNow ? COMPLETED : PENDING);
			cms.store(instance);
			object.set("SI_NEW_JOB_ID", instance.getID());
		}
	}

	public IPluginMgr getPluginMgr() throws SDKException {
		checkSession();
		return progID -> () -> progID;
	}

	public IInfoObjects newInfoObjectCollection() {
		return new InfoObjects(new ArrayList<InfoObject>());
	}
}
