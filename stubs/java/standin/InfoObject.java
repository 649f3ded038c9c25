// Stand-in for the reporting server SDK (stubs/): one object of the stand-in server's repository,
// of any kind (folder, report, web document, instance, server, universe).
package standin;

import java.util.Map;
import java.util.TreeMap;

import com.businessobjects.sdk.plugin.desktop.webi.IWebi;
import com.crystaldecisions.sdk.exception.SDKException;
import com.crystaldecisions.sdk.occa.infostore.CePropertyID;
import com.crystaldecisions.sdk.occa.infostore.ISchedulingInfo;
import com.crystaldecisions.sdk.plugin.desktop.report.IReport;
import com.crystaldecisions.sdk.plugin.desktop.server.IServer;
import com.crystaldecisions.sdk.properties.IProperties;
import com.crystaldecisions.sdk.properties.IProperty;

/**
 * One class stands for objects of every kind and answers report, web document and server calls
 * whatever its kind, where the SDK hands out a type per plug-in kind.
 */
public class InfoObject implements IReport, IWebi, IServer {

	private final Map<String, Object> properties = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);
	boolean rightNow;

	InfoObject(int id, String progID) {
		set("SI_ID", id);
		set("SI_PROGID", progID);
		set("SI_KIND", progID.substring(progID.lastIndexOf('.') + 1));
		set("SI_INSTANCE", false);
		set("SI_CUID", "CUID-" + id);
	}

	public synchronized Object get(String name) {
		return properties.get(name);
	}

	/**
	 * Writes straight into the object, and a stored object is the repository's own copy, so
	 * changes show before any commit, unlike the SDK, where they need commit.
	 */
	public synchronized void set(String name, Object value) {
		properties.put(name, value);
	}

	/** The table a query finds this object in. */
	String table() {
		if ("CrystalEnterprise.Server".equals(get("SI_PROGID"))) {
			return "CI_SYSTEMOBJECTS";
		}
		return "CrystalEnterprise.Universe".equals(get("SI_PROGID")) ? "CI_APPOBJECTS" : "CI_INFOOBJECTS";
	}

	public int getID() {
		return (Integer) get("SI_ID");
	}

	public String getTitle() {
		return (String) get("SI_NAME");
	}

	public void setTitle(String title) {
		set("SI_NAME", title);
	}

	public void setDescription(String description) {
		set("SI_DESCRIPTION", description);
	}

	public String getCUID() {
		return (String) get("SI_CUID");
	}

	public IProperties properties() {
		return new IProperties() {
			public void setProperty(int id, int value) {
				set(CePropertyID.name(id), value);
			}

			public void setProperty(int id, Object value) {
				set(CePropertyID.name(id), value);
			}

			public IProperty getProperty(String name) {
				final Object value = get(name);
				return value == null ? null : new IProperty() {
					public Object getValue() {
						return value;
					}
				};
			}
		};
	}

	public ISchedulingInfo getSchedulingInfo() {
		return new ISchedulingInfo() {
			public void setRightNow(boolean now) {
				rightNow = now;
			}

			public void setType(int type) {
				set("SI_SCHEDULE_TYPE", type);
			}
		};
	}

	public void deleteNow() throws SDKException {
		Cms.get().delete(getID());
	}

	public FormatOptions getReportFormatOptions() {
		return new FormatOptions(this);
	}

	public FormatOptions getWebiFormatOptions() {
		return new FormatOptions(this);
	}

	public boolean isAlive() {
		return Boolean.TRUE.equals(get("SI_SERVER_IS_ALIVE"));
	}

	public String getServerKind() {
		return (String) get("SI_SERVER_KIND");
	}

	public void manageServer(int action, int timeout, String user, String password) throws SDKException {
		if (action != 1 && action != 2) {
			throw new SDKException("Unknown server action " + action + " for " + getTitle());
		}
		set("SI_SERVER_IS_ALIVE", action == 1);
	}

	public String getState() {
		return isAlive() ? "Running" : "Stopped";
	}
}
