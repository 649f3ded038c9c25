// Stand-in for the reporting server SDK (stubs/): a collection of info objects of the stand-in server.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.pluginmgr.IPluginInfo;

public class InfoObjects implements IInfoObjects {

	final List<InfoObject> list;

	InfoObjects(List<InfoObject> list) {
		this.list = list;
	}

	public int size() {
		return list.size();
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	public Object get(int index) {
		return list.get(index);
	}

	/** A new object of the plug-in's kind, with its ID already given; stored only on commit. */
	public IInfoObject add(IPluginInfo pluginInfo) {
		InfoObject object = Cms.get().create(pluginInfo.getProgID());
		list.add(object);
		return object;
	}
}
