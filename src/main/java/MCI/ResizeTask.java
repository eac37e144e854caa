package MCI;

import unnamed.PopupManager;
import unnamed.ScheduledTask;

/**
 * A timed task that applies a pending screen size change once it is due.
 */
final class ResizeTask extends ScheduledTask {

    /**
     * Target size captured when the size change was reported.
     */
    private final int width;
    private final int height;
    private final MainCanvas canvas;

    /**
     * Constructs a new resize task.
     *
     * @param canvas The canvas to resize.
     * @param time The time at which to execute the resize.
     * @param width The new screen width.
     * @param height The new screen height.
     */
    ResizeTask(MainCanvas canvas, long time, int width, int height) {
        super(time);
        this.canvas = canvas;
        this.width = width;
        this.height = height;
    }

    /**
     * Executes the resize task.
     *
     * @return Always 0, as this task is a one-time execution.
     */
    @Override
    public final long run() {

        // Does nothing if the loop has stopped or the canvas is hidden; either way the task is
        // removed from the list after this call.
        if (!canvas.running) {
            return 0L;
        }

        if (!METrade2.Main.isShown()) {
            return 0L;
        }

        // Only resizes when the size really differs, so repeated identical notifications leave the
        // buffer alone.
        if (MainCanvas.screenWidth != width || MainCanvas.screenHeight != height) {
            System.out.println(width + " " + height);
            System.out.println(MainCanvas.screenWidth + " " + MainCanvas.screenHeight);
            canvas.resize(width, height);
            PopupManager.showMessage("Screen size changed: " + width + "*" + height);
        }
        return 0L;
    }
}
