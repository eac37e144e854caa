/*
 * Runs the application's life cycle as a MIDlet and shares its main objects through static fields.
 * The first startApp builds the canvas, starts its loop on a new thread and shows it. After
 * pauseApp has set the shared paused flag, startApp instead shows the canvas again, clears the
 * flag and notifies pauseLock to release the waiting loop.
 */
package MCI;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AppController;

public class METrade2 extends MIDlet {
    public static Thread MainThread;
    public static MainCanvas Main;
    public static METrade2 MainMIDlet;
    public static Display MainDisplay;

    public void startApp() {
        synchronized (MainCanvas.pauseLock) {
            // Only a resume after pauseApp takes this branch; at first launch the flag is still
            // false, so the canvas is built below.
            if (MainCanvas.paused) {
                System.out.println("Unpausing...");
                Display.getDisplay(this).setCurrent(Main);
                MainCanvas.paused = false;
                // Forces a full redraw after resume, since the screen may have been covered while
                // paused. Before the loop has shown its first screen there is none to redraw.
                if (AppController.instance != null) {
                    AppController.instance.redrawNeeded = true;
                    AppController.instance.restartUpdates();
                }
                MainCanvas.pauseLock.notify();
                return;
            }
        }
        System.out.println("Starting..");
        MainMIDlet = this;
        Main = new MainCanvas();
        MainThread = new Thread(Main);
        MainThread.start();
        MainDisplay = Display.getDisplay(this);
        Display.getDisplay(this).setCurrent(Main);
        System.out.println("Started");
    }

    public void pauseApp() {
        synchronized (MainCanvas.pauseLock) {
            MainCanvas.paused = true;
            if (AppController.instance != null) {
                AppController.instance.pauseUpdates();
            }
        }
    }

    public void destroyApp(boolean unconditional) {
        Main.running = false;
        Display.getDisplay(this).setCurrent(null);
        synchronized (MainCanvas.pauseLock) {
            // Clearing the flag and notifying releases a loop blocked in its pause wait, so it can
            // finish its pass and see that running is false.
            MainCanvas.paused = false;
            MainCanvas.pauseLock.notify();
        }
    }
}
