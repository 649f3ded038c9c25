// Stand-in for the reporting server (stubs/): an in-memory repository of info objects, the users who
// may log on, the servers it runs and its web tier, all read from standin.properties. Not the real server.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import com.crystaldecisions.sdk.exception.SDKException;

public class Cms {

	private static Cms instance;

	private final Properties settings = new Properties();
	private final Map<Integer, InfoObject> objects = new LinkedHashMap<Integer, InfoObject>();
	private int nextId = 1;

	public static synchronized Cms get() {
		if (instance == null) {
			instance = new Cms();
		}
		return instance;
	}

	private Cms() {
		try (InputStream in = Cms.class.getResourceAsStream("/standin.properties")) {
			settings.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read standin.properties", e);
		}
		for (String key : settings.stringPropertyNames()) {
			if (key.startsWith("server.")) {
				InfoObject server = create("CrystalEnterprise.Server");
				server.setTitle(key.substring("server.".length()));
				server.set("SI_FRIENDLY_NAME", server.getTitle());
				server.set("SI_SERVER_KIND", setting(key));
				server.set("SI_SERVER_IS_ALIVE", true);
				store(server);
			} else if (key.startsWith("universe.") && key.endsWith(".cuid")) {
				InfoObject universe = create("CrystalEnterprise.Universe");
				universe.setTitle(key.substring("universe.".length(), key.length() - ".cuid".length()));
				universe.set("SI_CUID", setting(key));
				store(universe);
			}
		}
		WebTier.start(Integer.parseInt(setting("web.port")));
	}

	public String setting(String key) {
		return settings.getProperty(key);
	}

	/** Refuses, with the reason, what the stand-in server would not log on. */
	public void logon(String user, String password, String system, String authentication) throws SDKException {
		if (!"secEnterprise".equals(authentication)) {
			throw new SDKException("Authentication " + authentication + " is not available on this server; use secEnterprise.");
		}
		String host = system == null ? "" : system.replaceFirst(":\\d*$", "");
		if (!host.equalsIgnoreCase("localhost") && !host.equalsIgnoreCase(localHostName())) {
			throw new SDKException("Server " + system + " not found: the stand-in server runs on this machine only.");
		}
		String expected = user == null ? null : settings.getProperty("user." + user);
		if (expected == null || !expected.equals(password == null ? "" : password)) {
			throw new SDKException("Enterprise authentication could not log you on. Please make sure your logon information is correct.");
		}
	}

	private static String localHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (IOException e) {
			return "localhost";
		}
	}

	public Object service(String name, BooleanSupplier loggedOn) throws SDKException {
		if ("InfoStore".equals(name)) {
			return new InfoStore(loggedOn);
		}
		if ("RASReportService".equals(name)) {
			return new com.crystaldecisions.sdk.occa.managedreports.ReportAppFactory();
		}
		if ("ReportEngines".equals(name)) {
			return new com.businessobjects.rebean.wi.ReportEngines();
		}
		throw new SDKException("Service " + name + " is not available on this server.");
	}

	/** A new object with a fresh ID; the repository holds it only once it is stored. */
	public synchronized InfoObject create(String progID) {
		return new InfoObject(nextId++, progID);
	}

	public synchronized void store(InfoObject object) {
		objects.put(object.getID(), object);
	}

	public synchronized InfoObject find(int id) {
		return objects.get(id);
	}

	/** The stored object with this CUID, or null. */
	public synchronized InfoObject findByCuid(String cuid) {
		for (InfoObject object : objects.values()) {
			if (object.getCUID().equals(cuid)) {
				return object;
			}
		}
		return null;
	}

	/** Removes the object and, as a repository does, the objects whose parent it is (its instances). */
	public synchronized void delete(int id) throws SDKException {
		if (objects.remove(id) == null) {
			throw new SDKException("Object " + id + " does not exist.");
		}
		for (InfoObject child : new ArrayList<InfoObject>(objects.values())) {
			if (Integer.valueOf(id).equals(child.get("SI_PARENTID"))) {
				delete(child.getID());
			}
		}
	}

	public synchronized List<InfoObject> query(String query) throws SDKException {
		return QueryParser.select(query, new ArrayList<InfoObject>(objects.values()));
	}

	/** An object of this kind and name in this folder, or null. */
	private InfoObject findInFolder(String progID, String name, int folderID) {
		for (InfoObject object : objects.values()) {
			if (progID.equals(object.get("SI_PROGID")) && name.equals(object.getTitle())
					&& Integer.valueOf(folderID).equals(object.get("SI_PARENTID"))) {
				return object;
			}
		}
		return null;
	}

	/**
	 * Stores a new document in a folder, replacing one of that kind and name there when overwrite is
	 * set; a folder that does not exist, or a name already taken without overwrite, is refused.
	 */
	public synchronized InfoObject saveDocument(String progID, String name, int folderID, boolean overwrite)
			throws SDKException {
		InfoObject folder = objects.get(folderID);
		if (folder == null || !"CrystalEnterprise.Folder".equals(folder.get("SI_PROGID"))) {
			throw new SDKException("Folder " + folderID + " does not exist.");
		}
		InfoObject old = findInFolder(progID, name, folderID);
		if (old != null && !overwrite) {
			throw new SDKException("A document named " + name + " already exists in folder " + folderID + ".");
		}
		if (old != null) {
			delete(old.getID());
		}
		InfoObject document = create(progID);
		document.setTitle(name);
		document.set("SI_PARENTID", folderID);
		store(document);
		return document;
	}
}
