package garteno.framework;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.internal.Converter;
import org.eclipse.swt.internal.gtk.GTK;
import org.eclipse.swt.internal.gtk.OS;
import org.eclipse.swt.internal.gtk3.GTK3;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

/**
 * Answers dialogs for tests on the display thread: queue the answers, then call the code that
 * opens the dialogs. A timer, which SWT also runs inside the dialogs' own loops, uses the answers
 * in order. An answer whose dialog does not show, or a dialog left open with no answer, fails after
 * 20 s: native dialogs are cancelled, and the AssertionError is thrown once none is open, or by done().
 */
@SuppressWarnings("removal") // SecurityManager
public class Gui {

	/** What the answers met, in order: "title: message" for message boxes, the title otherwise. */
	public static final List<String> seen = new ArrayList<>();

	private static final Deque<Supplier<Runnable>> answers = new ArrayDeque<>();
	private static final int ANSWERED = OS.g_quark_from_string(c("garteno.Gui"));
	private static final String BOX = "GtkMessageDialog", FILE = "GtkFileChooserDialog";
	private static AssertionError failure;
	private static int ticks;

	static {
		AppGui.display.timerExec(50, Gui::poll);
	}

	/** Presses button (SWT.OK, SWT.YES or SWT.NO) on the next MessageBox, whose open() returns it. */
	public static void answer(int button) {
		answers.add(() -> {
			long box = dialog(BOX, false);
			return box == 0 ? null : () -> {
				seen.add(get(box, "text") + ": " + get(box, "secondary-text"));
				respond(box, button);
			};
		});
	}

	/** Makes the next FileDialog return path, which must be absolute; null cancels the dialog. */
	public static void choose(String path) {
		answers.add(() -> {
			long chooser = dialog(FILE, false);
			return chooser == 0 ? null : () -> {
				seen.add(get(chooser, "title"));
				if (path != null) // types the path into the location field, as Ctrl+L does
					OS.g_signal_emit_by_name(child(chooser, "GtkFileChooserWidget"), c("location-popup"), c(path));
				respond(chooser, path == null ? GTK.GTK_RESPONSE_CANCEL : GTK.GTK_RESPONSE_ACCEPT);
			};
		});
	}

	/** Runs action on the next visible shell with this title, once no native dialog covers it. */
	public static void onShell(String title, Consumer<Shell> action) {
		answers.add(() -> Arrays.stream(AppGui.display.getShells())
				.filter(shell -> shell.isVisible() && title.equals(shell.getText()) && dialog(null, null) == 0)
				.findFirst().<Runnable>map(shell -> () -> {
					seen.add(title);
					action.accept(shell);
				}).orElse(null));
	}

	/** Runs action on the main window once its open() has returned, as a user first sees it, and condition holds. */
	public static void onMainWindow(BooleanSupplier condition, Consumer<Shell> action) {
		answers.add(() -> AppGui.shell.isVisible() && !opening() && dialog(null, null) == 0 && condition.getAsBoolean()
				? () -> action.accept(AppGui.shell) : null);
	}

	/** Whether a shell's open() is still under way, waiting for its window to show: this timer also runs in that loop. */
	private static boolean opening() {
		return StackWalker.getInstance().walk(frames -> frames.anyMatch(
				frame -> frame.getClassName().equals(Shell.class.getName()) && frame.getMethodName().equals("open")));
	}

	/** Chooses item in the main window's menu, as a click does. */
	public static void menu(String menu, String item) {
		for (MenuItem top : AppGui.shell.getMenuBar().getItems())
			for (MenuItem choice : top.getText().equals(menu) ? top.getMenu().getItems() : new MenuItem[0])
				if (choice.getText().equals(item)) {
					choice.notifyListeners(SWT.Selection, new Event());
					return;
				}
		throw new AssertionError("no menu item " + menu + " > " + item);
	}

	/** Points the tool at a copy of the shipped config file with one text replaced. */
	public static File config(String text, String replacement) throws IOException {
		String shipped = new String(Files.readAllBytes(Paths.get("TestClasses.xml")), StandardCharsets.UTF_8);
		assertTrue(shipped.contains(text));
		File config = File.createTempFile("config", ".xml");
		config.deleteOnExit();
		Files.write(config.toPath(), shipped.replace(text, replacement).getBytes(StandardCharsets.UTF_8));
		return config;
	}

	/** The tests' names in the table, with a + before each checked one. */
	public static List<String> rows() {
		List<String> rows = new ArrayList<>();
		for (TableItem item : AppGui.testTable.getItems())
			rows.add((item.getChecked() ? "+" : "") + item.getText(1));
		return rows;
	}

	/** Fires Selection, as a click does, on the button labelled text inside parent; false if none. */
	public static boolean click(Composite parent, String text) {
		for (Control control : parent.getChildren())
			if (control instanceof Button button && text.equals(button.getText())) {
				button.notifyListeners(SWT.Selection, new Event());
				return true;
			} else if (control instanceof Composite composite && click(composite, text))
				return true;
		return false;
	}

	/** Ends a test: clears the answers, seen and exit trap; throws a pending timeout, or one for unused answers. */
	public static void done() {
		AssertionError error = failure != null || answers.isEmpty() ? failure
				: new AssertionError(answers.size() + " answers not used, saw " + seen);
		if (System.getSecurityManager() != null)
			System.setSecurityManager(null);
		GarteNo.user = GarteNo.password = GarteNo.system = GarteNo.authtype = GarteNo.run = null;
		Utilities.configFile = "./TestClasses.xml";
		failure = null;
		ticks = 0;
		answers.clear();
		seen.clear();
		if (error != null)
			throw error;
	}

	/** Until done(), makes System.exit(status) throw a SecurityException "System.exit(status)". */
	public static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) { // allows everything else
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
	}

	/** Runs every 50 ms from first use on, scheduling its next run first so nested dialogs get served. */
	private static void poll() {
		AppGui.display.timerExec(50, Gui::poll);
		long open = dialog(null, null);
		Runnable action = failure != null || answers.isEmpty() ? null : answers.peek().get();
		if (action != null || answers.isEmpty() && open == 0 && Arrays.stream(AppGui.display.getShells())
				.noneMatch(shell -> shell.isVisible() && (shell.getStyle() & SWT.APPLICATION_MODAL) != 0))
			ticks = 0;
		if (action != null) {
			answers.remove();
			action.run();
		} else if (failure == null && ++ticks <= 400) {
			if (ticks % 20 == 0 && dialog(FILE, true) != 0) // GTK at times drops the answer: repeat it each second
				OS.g_signal_emit_by_name(dialog(FILE, true), c("response"), GTK.GTK_RESPONSE_ACCEPT);
		} else {
			if (failure == null)
				failure = new AssertionError(answers.isEmpty() ? "a dialog was left open, saw " + seen
						: "the dialog for answer " + (seen.size() + 1) + " did not show in 20 s, saw " + seen);
			answers.clear();
			if (open == 0) { // throws the failure now, in a Java event loop as no native one runs
				AssertionError error = failure;
				failure = null;
				ticks = 0;
				throw error;
			}
			for (long dialog; (dialog = dialog(null, false)) != 0;)
				respond(dialog, GTK.GTK_RESPONSE_CANCEL);
			if (dialog(FILE, true) != 0) // answered but still open, as when given a folder
				respond(dialog(FILE, true), GTK.GTK_RESPONSE_CANCEL);
		}
	}

	/** The first visible message box or file chooser of kind (null: both), answered or not (null: both). */
	private static long dialog(String kind, Boolean answered) {
		long found = 0, list = GTK.gtk_window_list_toplevels();
		for (long item = list; item != 0 && found == 0; item = OS.g_list_next(item)) {
			long window = OS.g_list_data(item);
			String type = type(window);
			if ((kind == null ? type.equals(BOX) || type.equals(FILE) : type.equals(kind)) && GTK.gtk_widget_get_visible(window)
					&& (answered == null || answered == (OS.g_object_get_qdata(window, ANSWERED) != 0)))
				found = window;
		}
		OS.g_list_free(list);
		return found;
	}

	private static void respond(long dialog, int response) {
		OS.g_object_set_qdata(dialog, ANSWERED, 1);
		OS.g_signal_emit_by_name(dialog, c("response"), response);
	}

	private static long child(long widget, String type) {
		if (type.equals(type(widget)))
			return widget;
		long found = 0, list = GTK.GTK_IS_CONTAINER(widget) ? GTK3.gtk_container_get_children(widget) : 0;
		for (long item = list; item != 0 && found == 0; item = OS.g_list_next(item))
			found = child(OS.g_list_data(item), type);
		OS.g_list_free(list);
		return found;
	}

	private static String type(long object) {
		return Converter.cCharPtrToJavaString(OS.G_OBJECT_TYPE_NAME(object), false);
	}

	private static String get(long object, String property) {
		long[] value = new long[1];
		OS.g_object_get(object, c(property), value, 0);
		return value[0] == 0 ? null : Converter.cCharPtrToJavaString(value[0], true);
	}

	private static byte[] c(String text) {
		return Converter.javaStringToCString(text);
	}
}
