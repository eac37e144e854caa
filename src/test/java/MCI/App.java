package MCI;

import java.net.Socket;

import unnamed.AppController;
import unnamed.Container;
import unnamed.EventHub;
import unnamed.TextBlock;
import unnamed.ScheduledTask;
import unnamed.Widget;

/**
 * Starts the server stand-in on a free port and the MIDlet in MicroEmulator, once per test run,
 * and drives the app the way its user does: keys, menu entries, widgets.
 */
public final class App {
    public static int port;
    private static Process stub;

    public static synchronized void start() throws Exception {
        if (stub != null) {
            return;
        }
        java.net.ServerSocket free = new java.net.ServerSocket(0);
        port = free.getLocalPort();
        free.close();
        stub = new ProcessBuilder("java", "stubs/TradingServer.java", String.valueOf(port)).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                stub.destroy();
            }
        });
        for (int i = 0; ; i++) {
            try {
                new Socket("127.0.0.1", port).close();
                break;
            } catch (Exception e) {
                if (i > 300) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        System.setProperty("metrade.service.url", "http://127.0.0.1:" + port + "/service");
        org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "--rms", "memory", "MCI.METrade2"});
        waitFor(unnamed.LoginScreen.class);
    }

    /** Waits until the given screen is current and built, and returns it. */
    public static <T extends AppController> T waitFor(Class<T> screen) throws Exception {
        // 300 tries of 100 ms give a screen about 30 s to appear.
        for (int i = 0; i < 300; i++) {
            AppController c = AppController.instance;
            // Built means no longer loading and the content panel attached to the root.
            if (screen.isInstance(c) && !c.loading && c.root.children.contains(c.contentPanel)) {
                idle();
                return screen.cast(c);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + screen.getSimpleName() + ", current: " + AppController.instance);
    }

    /** Waits until a screen other than the given one is current and built, and returns it. */
    public static AppController next(AppController old) throws Exception {
        // Waits up to 10 s for the screen to change. If it never does, this returns the old screen
        // once it is built.
        for (int i = 0; i < 100 && AppController.instance == old; i++) {
            Thread.sleep(100);
        }
        return waitFor(AppController.instance.getClass());
    }

    /** Runs the code on the main loop, as the app's own input handling does, and waits for it. */
    public static void onLoop(final Runnable code) throws Exception {
        // The one-element array is both the flag the task can set and the monitor both threads
        // share.
        final boolean[] done = {false};
        EventHub.instance.register(new ScheduledTask(0) {
            public long run() {
                try {
                    code.run();
                } finally {
                    synchronized (done) {
                        done[0] = true;
                        done.notify();
                    }
                }
                return 0;
            }
        });
        synchronized (done) {
            // The loop covers a task that finishes before wait is reached, and a wake-up before
            // the flag is set.
            while (!done[0]) {
                done.wait();
            }
        }
    }

    /** Lets the main loop run a few frames. */
    public static void idle() throws Exception {
        // Each empty task runs only after the loop picks it up, so three of them let three frames
        // pass.
        for (int i = 0; i < 3; i++) {
            onLoop(new Runnable() {
                public void run() {
                }
            });
        }
    }

    /** Presses a key on the canvas, as the device does. */
    public static void press(int keyCode) throws Exception {
        METrade2.Main.keyPressed(keyCode);
        // Gives the key time to be handled before the loop is drained.
        Thread.sleep(600);
        idle();
    }

    /** Taps the canvas at a point on the screen, as the device does. */
    public static void tap(int x, int y) throws Exception {
        METrade2.Main.pointerPressed(x, y);
        METrade2.Main.pointerReleased(x, y);
        Thread.sleep(600);
        idle();
    }

    /** Opens the soft-key menu and chooses the entry with the given text. */
    public static void menu(String entry) throws Exception {
        // -6 opens the soft-key menu. It is pressed only when the menu is closed, since an open
        // menu fills primaryPanel.
        if (AppController.primaryPanel.children.size == 0) {
            press(-6);
        }
        activate(find(AppController.primaryPanel, entry));
    }

    /** Activates a widget as a tap on it does. */
    public static void activate(final Widget w) throws Exception {
        onLoop(new Runnable() {
            public void run() {
                w.activate();
            }
        });
        idle();
    }

    /** Finds the first text widget under the container whose text starts with the given text. */
    public static TextBlock find(Container c, String text) {
        TextBlock t = search(c, text);
        if (t == null) {
            throw new AssertionError("no \"" + text + "\" on " + AppController.instance.getTitle());
        }
        return t;
    }

    /** Finds the button with the given label under the container. */
    public static unnamed.ButtonWidget button(Container c, String label) throws Exception {
        // The button's label is read from its declared field "label".
        java.lang.reflect.Field text = unnamed.ButtonWidget.class.getDeclaredField("label");
        text.setAccessible(true);
        for (int i = 0; i < c.children.size; i++) {
            Widget w = (Widget) c.children.elements[i];
            if (w instanceof unnamed.ButtonWidget && label.equals(text.get(w))) {
                return (unnamed.ButtonWidget) w;
            }
            if (w instanceof Container) {
                // An AssertionError from a nested container only means the label is not there, so
                // the search goes on.
                try {
                    return button((Container) w, label);
                } catch (AssertionError e) {
                }
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Moves the focus with the arrow keys, down then right, to the table's cell at row, col. */
    public static void select(unnamed.TableView table, int row, int col) throws Exception {
        // Presses down until the table has focus and the row is reached. Both loops stop after 30
        // presses, so a missing cell cannot hang the test.
        for (int i = 0; i < 30 && (AppController.instance.root.focusedLeaf() != table || table.selectedRow < row); i++) {
            press(-2);
        }
        for (int i = 0; i < 30 && table.selectedCol < col; i++) {
            press(-4);
        }
    }

    /** Waits for an open dialog, answers it with the given button and returns the dialog. */
    public static Container answer(String button) throws Exception {
        for (int i = 0; i < 100; i++) {
            // Answers the first selectable Dialog among the popups.
            for (int k = 0; k < unnamed.PopupManager.instance.children.size; k++) {
                Widget d = (Widget) unnamed.PopupManager.instance.children.elements[k];
                if (d instanceof unnamed.Dialog && d.selectable) {
                    activate(find((Container) d, button));
                    return (Container) d;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog on " + AppController.instance.getTitle());
    }

    public static TextBlock search(Container c, String text) {
        for (int i = 0; i < c.children.size; i++) {
            Widget w = (Widget) c.children.elements[i];
            if (w instanceof TextBlock && ((TextBlock) w).getText().startsWith(text)) {
                return (TextBlock) w;
            }
            if (w instanceof Container) {
                TextBlock t = search((Container) w, text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Opens the main menu through "-NaviBar-" in the soft-key menu, moves to the item and chooses it. */
    public static void mainMenu(String item) throws Exception {
        menu("-NaviBar-");
        Class<?> menu = Class.forName("unnamed.MainMenuScreen");
        java.lang.reflect.Field selected = menu.getDeclaredField("selectedIndex");
        java.lang.reflect.Field items = menu.getDeclaredField("menuItems");
        java.lang.reflect.Field text = Class.forName("unnamed.IconText").getDeclaredField("text");
        selected.setAccessible(true);
        items.setAccessible(true);
        text.setAccessible(true);
        // After "-NaviBar-", the main menu screen is the first child of primaryPanel.
        Object[] all = (Object[]) items.get(AppController.primaryPanel.children.elements[0]);
        // selectedIndex is read as a static field. The loop is bounded by the item count, and -5
        // chooses the item reached.
        for (int i = 0; i < all.length && !text.get(all[selected.getInt(null)]).equals(item); i++) {
            press(-4);
        }
        press(-5);
    }

    /** Answers a control URL of the stand-in, e.g. "invites" or "live?Y". */
    public static String control(String query) throws Exception {
        java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + port + "/control/" + query).openStream();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** Sends the stand-in's process a signal: "STOP" holds its answers as a slow server, "CONT" lets them go. */
    public static void signal(String signal) throws Exception {
        // Process.pid() is called through reflection. The signal goes through the system kill
        // command.
        new ProcessBuilder("kill", "-" + signal, String.valueOf(Process.class.getMethod("pid").invoke(stub))).start().waitFor();
    }

    /** Waits for the native text box, types the text into it and presses its OK command. */
    public static void enterText(String text) throws Exception {
        for (int i = 0; i < 100 && !(METrade2.MainDisplay.getCurrent() instanceof javax.microedition.lcdui.TextBox); i++) {
            Thread.sleep(100);
        }
        javax.microedition.lcdui.TextBox box = (javax.microedition.lcdui.TextBox) METrade2.MainDisplay.getCurrent();
        box.setString(text);
        // Sends an OK command straight to the display, as choosing it on the device does.
        org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1), box);
        Thread.sleep(600);
        idle();
    }
}
