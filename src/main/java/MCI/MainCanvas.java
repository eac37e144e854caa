/*
 * Hosts the application's frame loop on its own thread and turns platform key, pointer and size
 * callbacks into work for the current AppController. The callbacks record input in a TouchState
 * and notify frameLock. Each pass of run waits out any pause, runs due EventHub tasks, dispatches
 * key input and acts on the recorded pointer state. It then updates effects, scrolls the focused
 * area into view, renders, and copies either the whole FrameBuffer or only the dirty rectangles to
 * the screen. Size changes are delayed through a ResizeTask, which later calls resize on the loop
 * thread. Screen size, the font, the dirty regions and the pause and repaint flags are shared
 * through static fields.
 */
package MCI;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.AppController;
import unnamed.AppRegistry;
import unnamed.BitmapFont;
import unnamed.Container;
import unnamed.EffectManager;
import unnamed.EventHub;
import unnamed.FramedBox;
import unnamed.Gesture;
import unnamed.ImageScaler;
import unnamed.LoginScreen;
import unnamed.Network;
import unnamed.ObjectList;
import unnamed.PixelBuffer;
import unnamed.FrameBuffer;
import unnamed.PopupManager;
import unnamed.RepaintQueue;
import unnamed.Rect;
import unnamed.Resources;
import unnamed.ScrollTask;
import unnamed.ShareStore;
import unnamed.ScheduledTask;
import unnamed.TouchState;
import unnamed.CompositeTransition;
import unnamed.Widget;

/**
 * The main application canvas and loop host.
 *
 * <p>This class extends <code>GameCanvas</code> and runs the rendering loop
 * on a background thread. It handles input, rendering, animations
 * and transitions through the {@link unnamed.AppController} system.</p>
 *
 * <p>Input events are collected in a {@link unnamed.TouchState} and dirty
 * rectangles are queued so that only changed regions are redrawn.</p>
 *
 * <p>Pause state is controlled using {@code pauseLock}; the class also handles
 * screen size changes and key and touch input.</p>
 */
public final class MainCanvas extends GameCanvas implements Runnable {

    /** Indicates whether the main loop is running. */
    public volatile boolean running;

    /** Lock used for pause/resume synchronization. */
    public static Object pauseLock = new Object();

    /** Lock used to wait between frames and to wake the loop on input. */
    private static Object frameLock = new Object();

    /** Shared flag for pause state. */
    public static volatile boolean paused = false;

    /** Stop flag (not read by this class). */
    private static volatile boolean stopped = false;

    /** When true, the entire screen is redrawn. */
    public static volatile boolean fullRepaint = true;

    /** Current screen width in pixels. */
    public static int screenWidth;

    /** Current screen height in pixels. */
    public static int screenHeight;

    /** Primary font instance used by the view. */
    public static BitmapFont font;

    /** Stores user input events. */
    private TouchState input;

    /** FrameBuffer for rendering. */
    private static FrameBuffer pixelBuffer;

    /** Graphics context for drawing. */
    private Graphics graphics;

    /** Collected dirty rectangles to be repainted. */
    public static ObjectList dirtyRegions = new ObjectList();

    /** Whether full-screen mode is enabled. */
    private boolean fullScreen = false;

    /**
     * Creates the canvas with key events enabled and sets the application title.
     */
    public MainCanvas() {
        // Passing false keeps key events coming to keyPressed and keyRepeated, which feed
        // TouchState.
        super(false);
        // Reads AppRegistry.handler while the canvas is built, so the handler must be assigned
        // before startApp creates the canvas.
        setTitle(AppRegistry.handler.name);
    }

    /**
     * Loads assets (fonts and images) depending on user preferences.
     */
    public static void loadAssets() {
        // The stored TextSize is read again for each of the four checks, and a matching value
        // picks both BitmapFont.fontSize and the font image. The scaling below reads
        // font.cellHeight, so the setting must hold one of these four values.
        if (ShareStore.fetch("TextSize", true).equals("Tiny")) {
            BitmapFont.fontSize = 6;
            font = new BitmapFont(PixelBuffer.loadResource("/img/courier10.png"));
        }
        if (ShareStore.fetch("TextSize", true).equals("Small")) {
            BitmapFont.fontSize = 7;
            font = new BitmapFont(PixelBuffer.loadResource("/img/courier12.png"));
        }
        if (ShareStore.fetch("TextSize", true).equals("Medium")) {
            BitmapFont.fontSize = 8;
            font = new BitmapFont(PixelBuffer.loadResource("/img/lucida14.png"));
        }
        if (ShareStore.fetch("TextSize", true).equals("Large")) {
            BitmapFont.fontSize = 10;
            font = new BitmapFont(PixelBuffer.loadResource("/img/consola18.png"));
        }

        Resources.fieldLeftButton = PixelBuffer.loadResource("/img/screen_fields/left_button.png");
        // font.cellHeight * 15 / 10 is one and a half cell heights in integer arithmetic: a 14
        // pixel cell gives 21, and a 9 pixel cell gives 13 because 13.5 is truncated.
        Resources.fieldLeftButton = ImageScaler.scaleToHeight(Resources.fieldLeftButton, font.cellHeight * 15 / 10, 0);
        Resources.fieldMidButton = PixelBuffer.loadResource("/img/screen_fields/mid_button.png");
        Resources.fieldMidButton = ImageScaler.scaleToHeight(Resources.fieldMidButton, font.cellHeight * 15 / 10, 0);
        Resources.fieldRightButton = PixelBuffer.loadResource("/img/screen_fields/right_button.png");
        Resources.fieldRightButton = ImageScaler.scaleToHeight(Resources.fieldRightButton, font.cellHeight * 15 / 10, 0);
        Resources.fieldLeft = PixelBuffer.loadResource("/img/screen_fields/left.png");
        Resources.fieldLeft = ImageScaler.scaleToHeight(Resources.fieldLeft, font.cellHeight * 15 / 10, 0);
        Resources.fieldMiddle = PixelBuffer.loadResource("/img/screen_fields/middle.png");
        Resources.fieldMiddle = ImageScaler.scaleToHeight(Resources.fieldMiddle, font.cellHeight * 15 / 10, 0);
        Resources.fieldRight = PixelBuffer.loadResource("/img/screen_fields/right.png");
        Resources.fieldRight = ImageScaler.scaleToHeight(Resources.fieldRight, font.cellHeight * 15 / 10, 0);
        Resources.fieldDropdown = PixelBuffer.loadResource("/img/screen_fields/dropdown.png");
        Resources.fieldDropdown = ImageScaler.scaleToHeight(Resources.fieldDropdown, font.cellHeight * 15 / 10, 0);

        // The popup, menu, drop-down and selector frame pieces are kept at their stored size; only
        // the field pieces, the menu icons and the arrows are scaled to the text.
        Resources.popupTopLeft = PixelBuffer.loadResource("/img/bottom_popup/top_left.png");
        Resources.popupTopRight = PixelBuffer.loadResource("/img/bottom_popup/top_right.png");
        Resources.popupTopMiddle = PixelBuffer.loadResource("/img/bottom_popup/top_middle.png");
        Resources.popupLeft = PixelBuffer.loadResource("/img/bottom_popup/left.png");
        Resources.popupRight = PixelBuffer.loadResource("/img/bottom_popup/right.png");
        Resources.popupBackground = PixelBuffer.loadResource("/img/bottom_popup/bg.png");

        Resources.menuTopLeft = PixelBuffer.loadResource("/img/sub_menu/top_left.png");
        Resources.menuTopRight = PixelBuffer.loadResource("/img/sub_menu/top_right.png");
        Resources.menuTopMiddle = PixelBuffer.loadResource("/img/sub_menu/top_middle.png");
        Resources.menuBottomLeft = PixelBuffer.loadResource("/img/sub_menu/bot_left.png");
        Resources.menuBottomRight = PixelBuffer.loadResource("/img/sub_menu/bot_right.png");
        Resources.menuBottomMiddle = PixelBuffer.loadResource("/img/sub_menu/bot_middle.png");
        Resources.menuLeft = PixelBuffer.loadResource("/img/sub_menu/left.png");
        Resources.menuRight = PixelBuffer.loadResource("/img/sub_menu/right.png");
        Resources.menuBackground = PixelBuffer.loadResource("/img/sub_menu/bg.png");

        Resources.dropDownTopLeft = PixelBuffer.loadResource("/img/drop_down/top_left.png");
        Resources.dropDownTopRight = PixelBuffer.loadResource("/img/drop_down/top_right.png");
        Resources.dropDownTopMiddle = PixelBuffer.loadResource("/img/drop_down/top_middle.png");
        Resources.dropDownBottomLeft = PixelBuffer.loadResource("/img/drop_down/bottom_left.png");
        Resources.dropDownBottomRight = PixelBuffer.loadResource("/img/drop_down/bottom_right.png");
        Resources.dropDownBottomMiddle = PixelBuffer.loadResource("/img/drop_down/bottom_middle.png");
        Resources.dropDownLeft = PixelBuffer.loadResource("/img/drop_down/left.png");
        Resources.dropDownRight = PixelBuffer.loadResource("/img/drop_down/right.png");
        Resources.dropDownBackground = PixelBuffer.loadResource("/img/drop_down/drop_down_bg.png");

        Resources.menuDivider = PixelBuffer.loadResource("/img/sub_menu/div.png");
        Resources.menuLogo = PixelBuffer.loadResource("/img/sub_menu/logo.png");
        // The menu icons are scaled to exactly one cell height so they match a line of text.
        Resources.menuLogo = ImageScaler.scaleToHeight(Resources.menuLogo, font.cellHeight, 0);
        Resources.menuClose = PixelBuffer.loadResource("/img/sub_menu/close_menu.png");
        Resources.menuClose = ImageScaler.scaleToHeight(Resources.menuClose, font.cellHeight, 0);
        Resources.menuRefresh = PixelBuffer.loadResource("/img/sub_menu/refresh.png");
        Resources.menuRefresh = ImageScaler.scaleToHeight(Resources.menuRefresh, font.cellHeight, 0);

        Resources.selectorTopLeft = PixelBuffer.loadResource("/img/selector/topleft.png");
        Resources.selectorTopRight = PixelBuffer.loadResource("/img/selector/topright.png");
        Resources.selectorBottomLeft = PixelBuffer.loadResource("/img/selector/botleft.png");
        Resources.selectorBottomRight = PixelBuffer.loadResource("/img/selector/botright.png");

        // The up and down arrows are scaled to one cell height, as the menu icons are.
        Resources.moreUp = PixelBuffer.loadResource("/img/more_up.png");
        Resources.moreUp = ImageScaler.scaleToHeight(Resources.moreUp, font.cellHeight, 0);
        Resources.moreDown = PixelBuffer.loadResource("/img/more_down.png");
        Resources.moreDown = ImageScaler.scaleToHeight(Resources.moreDown, font.cellHeight, 0);
    }

    /**
     * Applies full screen setting if configured.
     */
    public final void applyFullScreen() {
        // The fullScreen flag records that this canvas switched to full screen, so normal mode is
        // only requested after that has happened.
        if (ShareStore.fetch("Fullscreen", true).equals("Yes")) {
            setFullScreenMode(true);
            fullScreen = true;
        } else if (fullScreen) {
            setFullScreenMode(false);
        }
    }

    /**
     * Called when the canvas is shown again after a native screen, such as a text box.
     */
    public final void resume() {
        // Re-reads the Fullscreen setting and makes the next frame copy the whole buffer rather
        // than only the dirty regions.
        applyFullScreen();
        fullRepaint = true;
    }

    /**
     * Main loop. Initializes the application, then processes timed tasks,
     * input, effects and rendering until stopped.
     */
    public final void run() {
        System.out.println("Main Thread Starting...");

        System.gc();
        Network.connection = null;
        Network.fallback = null;
        // ShareStore is constructed before loadAssets and applyFullScreen, because both read
        // settings through ShareStore.fetch.
        new ShareStore();
        loadAssets();
        applyFullScreen();

        // The graphics and size are read after applyFullScreen, because switching full screen mode
        // can change getWidth and getHeight.
        MainCanvas.this.graphics = getGraphics();
        MainCanvas.screenWidth = getWidth();
        MainCanvas.screenHeight = getHeight();

        // The same FrameBuffer goes into AppController.pixelBuffer, which the copy to the screen
        // below reads from, and into this class's field.
        AppController.pixelBuffer = pixelBuffer = new FrameBuffer();
        EffectManager.init();
        EventHub.instance = new EventHub();
        PopupManager.init();
        AppController.popups = PopupManager.instance;
        RepaintQueue.instance = new RepaintQueue();
        input = new TouchState();

        // The loop dereferences AppController.instance on every pass without a null check, so it
        // relies on this first show to make a controller current.
        AppController.show(new LoginScreen());

        // Set only after setup is complete, so until now the input callbacks return at once and
        // sizeChanged just records the size.
        running = true;
        int restarts = 0;

        // An exception anywhere in a pass leaves the inner loop. The catch below reports it and
        // this loop enters again, at most 10 times in all, since restarts counts entries from 0 to
        // 9. After that, the cleanup below runs even if running is still true.
        while (running && restarts < 10) {
            try {
                restarts++;
                MainCanvas game = MainCanvas.this;
                System.out.println("Main Thread Started");

                while (game.running) {

                    // The wait sits in a loop, so a wake-up while paused is still set simply waits
                    // again.
                    synchronized (pauseLock) {
                        while (paused) {
                            try {
                                pauseLock.wait();
                            } catch (InterruptedException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    // run and remove the timed tasks that are due
                    EventHub events = EventHub.instance;
                    ScheduledTask task;

                    // Worker threads register tasks too, so the list is only changed under its
                    // hub's lock.
                    synchronized (events) {
                    // After a removal both k and n are lowered, so the task that slid into slot k
                    // is checked next and the bound matches the shorter list. Example: with three
                    // tasks where only the first is due, it runs and is removed, k goes back to 0
                    // and n to 2, and the former second task is checked next.
                    for (int n = events.tasks.size, k = 0; k < n; k++) {
                        if ((task = (ScheduledTask) events.tasks.elements[k]).dueTime <= System.currentTimeMillis()) {
                            task.run();
                            events.tasks.removeAt(k);
                            k--;
                            n--;
                        }
                    }
                    }

                    // addEvent and mergeEvent are given the action bits from mapGameAction and the
                    // raw key code. A non-zero value in either means key input has arrived; this
                    // check is made without the lock, and the values are copied under it below.
                    if (game.input.flags != 0 || game.input.value != 0) {
                        // Taken and cleared before dispatching, so a key pressed meanwhile waits
                        // for the next frame instead of being cleared unseen.
                        int flags, value;
                        synchronized (game.input) {
                            flags = game.input.flags;
                            value = game.input.value;
                            game.input.clearEvents();
                        }
                        // Dispatch happens after the lock is released, so the lock is held only
                        // for the copy.
                        AppController.instance.dispatchInput(flags, value);
                    }

                    // Pointer state is read under input.lock and set back to 0 at the end of this
                    // block whichever branch ran, so each recorded pointer state is acted on in
                    // one pass only.
                    synchronized (game.input.lock) {

                        AppController controller = null;

                        if (game.input.state != 0) {

                            if (game.input.state == 2) {

                                controller = AppController.instance;
                                // The recorded coordinates are on the screen; adding the scroll
                                // offsets turns them into the content coordinates that childAt
                                // uses. A press at y 40 with scrollY 120 tests content y 160.
                                int x = game.input.startX, y = game.input.startY;
                                int pointerX = x + controller.scrollX;
                                int pointerY = y + controller.scrollY;

                                Widget focused;

                                // The popup frame opens only when the child under the pointer does
                                // not handle the touch in onTouch, does not activate, and the
                                // focused container does not activate either. A blocked
                                // controller, no focused container or no child at the point skips
                                // everything.
                                if (!controller.blocked && controller.root.focused != null && (focused = ((Container) controller.root.focused).childAt(pointerX, pointerY)) != null
                                        && !focused.onTouch(pointerX, pointerY) && !focused.activate()
                                        && (controller.root.focused == null || !controller.root.focused.activate())) {
                                    FramedBox frame = controller.getFrame();
                                    // Right-aligns the frame with the viewport's right edge and
                                    // clamps it at 0. A viewport at x 10 and 100 wide with a 150
                                    // wide frame gives -40, which becomes 0.
                                    x = controller.viewport.x + controller.viewport.width - frame.width;

                                    if (x < 0) {
                                        x = 0;
                                    }

                                    y = controller.viewport.y + controller.viewport.height;

                                    // When the viewport's bottom, moved into screen terms by
                                    // subtracting scrollY, reaches within one frame height of the
                                    // view's bottom, the frame is moved up by its own height so it
                                    // ends at the viewport's bottom. Example: viewport y 200 and
                                    // height 40, scrollY 0, viewHeight 260 and frame height 50
                                    // give 240 >= 210, so y becomes 190.
                                    if (controller.viewport.y + controller.viewport.height - controller.scrollY >= controller.viewHeight - frame.height) {
                                        y -= frame.height;
                                    }

                                    controller.showPopup(frame, x, y, true);
                                }
                            }

                            // Moves focus to the child under the pointer. The old focused leaf is
                            // deselected, then each container from the child's parent up to the
                            // root is given the child on the path, so the whole chain points at
                            // the new widget before it is selected.
                            if (game.input.state == 1) {
                                controller = AppController.instance;
                                int x = game.input.startX, y = game.input.startY;
                                if (!controller.blocked) {

                                    x += controller.scrollX;
                                    y += controller.scrollY;

                                    if (controller.root.focused != null) {
                                        Widget widget = ((Container) controller.root.focused).childAt(x, y);
                                        System.out.println(widget);
                                        if (widget != null) {
                                            controller.root.focusedLeaf().deselect();
                                            // focus every container on the path up to the root
                                            Container parent = widget.container;
                                            Widget child = widget;
                                            for (; parent != null; parent = parent.container) {
                                                parent.setFocused(child);
                                                child = parent;
                                            }
                                            widget.select(false);
                                            Rect region = widget.getBounds();
                                            // onDrag gets coordinates relative to the widget's own
                                            // bounds. A content point (130, 220) on a widget at
                                            // (100, 200) is passed as (30, 20).
                                            widget.onDrag(x - region.x, y - region.y);
                                        }
                                    }
                                }
                            }

                            if (game.input.state == 3) {
                                // The consumed flag is reset each time a gesture is handled,
                                // before any widget sees it.
                                game.input.gesture.consumed = false;
                                controller = AppController.instance;

                                Gesture gesture = game.input.gesture;
                                // Hit tested in content coordinates, as a tap is.
                                int x = game.input.lastX + controller.scrollX;
                                int y = game.input.lastY + controller.scrollY;

                                if (!controller.blocked) {

                                    Widget target;
                                    gesture.moved = true;
                                    // shifted is the gesture moved into content coordinates;
                                    // offsetting it again by the negated widget origin makes it
                                    // relative to the target widget.
                                    Gesture shifted = gesture.offset(controller.scrollX, controller.scrollY);
                                    boolean handled = false;

                                    if (controller.root.focused != null && (target = ((Container) controller.root.focused).childAt(x, y)) != null) {
                                        Rect region = target.getBounds();
                                        handled = target.onGesture(shifted.offset(-region.x, -region.y));
                                    }

                                    // When no widget claims the gesture and bouncing is on, a
                                    // scroll is scheduled to the current position plus the
                                    // gesture's travel. Example: start y 300, end y 380 and
                                    // scrollY 50 give a target y of 130.
                                    if (!handled && controller.bounceEnabled) {
                                        x = gesture.endX - gesture.startX + controller.scrollX;
                                        y = gesture.endY - gesture.startY + controller.scrollY;
                                        EffectManager.instance.schedule(new ScrollTask(controller, x, y), 0L);
                                    }
                                }
                            }

                            // Schedules a scroll back inside the allowed range, 0 to content size
                            // minus view size on each axis. When the content is smaller than the
                            // view that maximum is negative, and 0 is used instead.
                            if (game.input.state == 4 && !(controller = AppController.instance).blocked) {

                                // Cases where both axes are out of range come first, so that one
                                // ScrollTask corrects both. The later single-axis cases keep the
                                // other axis at its current scroll. Example: contentHeight 900,
                                // viewHeight 600, scrollY 350 and scrollX in range reach the
                                // scrollY branch, which targets y 300.
                                if (controller.scrollX > controller.contentWidth - controller.viewWidth && controller.scrollY > controller.contentHeight - controller.viewHeight) {
                                    if (controller.contentWidth - controller.viewWidth < 0 && controller.contentHeight - controller.viewHeight < 0) {
                                        EffectManager.instance.schedule(new ScrollTask(controller, 0, 0), 300L);
                                    } else if (controller.contentWidth - controller.viewWidth < 0) {
                                        EffectManager.instance.schedule(new ScrollTask(controller, 0, controller.contentHeight - controller.viewHeight), 300L);
                                    } else if (controller.contentHeight - controller.viewHeight < 0) {
                                        EffectManager.instance.schedule(new ScrollTask(controller, controller.contentWidth - controller.viewWidth, 0), 300L);
                                    } else {

                                        EffectManager.instance.schedule(new ScrollTask(controller, controller.contentWidth - controller.viewWidth, controller.contentHeight - controller.viewHeight), 300L);
                                    }
                                } else if (controller.scrollX < 0 && controller.scrollY < 0) {
                                    EffectManager.instance.schedule(new ScrollTask(controller, 0, 0), 300L);
                                } else if (controller.scrollX > controller.contentWidth - controller.viewWidth && controller.scrollY < 0) {

                                    if (controller.contentWidth - controller.viewWidth < 0) {
                                        EffectManager.instance.schedule(new ScrollTask(controller, 0, 0), 300L);
                                    } else {
                                        EffectManager.instance.schedule(new ScrollTask(controller, controller.contentWidth - controller.viewWidth, 0), 300L);
                                    }
                                } else if (controller.scrollX < 0 && controller.scrollY > controller.contentHeight - controller.viewHeight) {

                                    if (controller.contentHeight - controller.viewHeight < 0) {
                                        EffectManager.instance.schedule(new ScrollTask(controller, 0, 0), 300L);
                                    } else {
                                        EffectManager.instance.schedule(new ScrollTask(controller, 0, controller.contentHeight - controller.viewHeight), 300L);
                                    }
                                } else if (controller.scrollX > controller.contentWidth - controller.viewWidth) {
                                    if (controller.contentWidth - controller.viewWidth < 0) {
                                        EffectManager.instance.schedule(new ScrollTask(controller, 0, controller.scrollY), 300L);
                                    } else {
                                        EffectManager.instance.schedule(new ScrollTask(controller, controller.contentWidth - controller.viewWidth, controller.scrollY), 300L);
                                    }
                                } else if (controller.scrollY > controller.contentHeight - controller.viewHeight) {
                                    if (controller.contentHeight - controller.viewHeight < 0) {
                                        EffectManager.instance.schedule(new ScrollTask(controller, controller.scrollX, 0), 300L);
                                    } else {
                                        EffectManager.instance.schedule(new ScrollTask(controller, controller.scrollX, controller.contentHeight - controller.viewHeight), 300L);
                                    }
                                } else if (controller.scrollX < 0) {
                                    EffectManager.instance.schedule(new ScrollTask(controller, 0, controller.scrollY), 300L);
                                } else if (controller.scrollY < 0) {
                                    EffectManager.instance.schedule(new ScrollTask(controller, controller.scrollX, 0), 300L);
                                }
                            }
                        }
                        game.input.state = 0;
                    }

                    EffectManager.instance.update();

                    AppController controller = AppController.instance;

                    // controller.viewport is passed to getFocusBounds to be filled in. The code
                    // below treats it as the focused area in content coordinates and acts only
                    // when its changed flag is set, clearing the flag so the action happens once.
                    controller.root.getFocusBounds(controller.viewport, 0, 0);
                    if (controller.viewport.changed) {
                        // When the viewport changed, a transition is played and the view is
                        // scrolled so the viewport stays visible with some margin; a loading
                        // screen has nothing to scroll to, so it keeps its top in view.
                        EffectManager.instance.schedule(new CompositeTransition(AppRegistry.handler.background, controller.viewport.x, controller.viewport.y, controller.viewport.width, controller.viewport.height), 200L);
                        controller.viewport.changed = false;

                        if (controller.bounceEnabled && !controller.loading) {
                            // When the area starts both above and left of the visible region, a
                            // single scroll to its corner is scheduled. Otherwise each axis is
                            // corrected on its own, followed by the quarter-view and overflow
                            // rules below.
                            if (controller.viewport.x < controller.scrollX && controller.viewport.y < controller.scrollY) {
                                EffectManager.instance.schedule(new ScrollTask(controller, controller.viewport.x, controller.viewport.y), 100L);
                            } else {
                                if (controller.viewport.x < controller.scrollX) {
                                    EffectManager.instance.schedule(new ScrollTask(controller, controller.viewport.x, controller.scrollY), 100L);
                                }

                                if (controller.viewport.y < controller.scrollY) {
                                    EffectManager.instance.schedule(new ScrollTask(controller, controller.scrollX, controller.viewport.y), 100L);
                                }

                                int i;

                                // An area within the top quarter of the view is placed a quarter
                                // view below the top, as long as it still fits. Example:
                                // viewHeight 400, scrollY 200, and an area at y 250 that is 40
                                // high give i = 150; since 150 differs from 200 and 290 < 550, the
                                // view scrolls to y 150.
                                if (controller.viewport.y < controller.scrollY + controller.viewHeight / 4) {

                                    i = controller.viewport.y - controller.viewHeight / 4;
                                    if (i < 0) {
                                        i = 0;
                                    }

                                    if (i != controller.scrollY && controller.viewport.y + controller.viewport.height < i + controller.viewHeight) {
                                        EffectManager.instance.schedule(new ScrollTask(controller, controller.scrollX, i), 100L);
                                    }
                                }

                                // The same quarter-view rule as above, applied to the horizontal
                                // axis with viewWidth and scrollX.
                                if (controller.viewport.x < controller.scrollX + controller.viewWidth / 4) {

                                    i = controller.viewport.x - controller.viewWidth / 4;
                                    if (i < 0) {
                                        i = 0;
                                    }

                                    if (i != controller.scrollX && controller.viewport.x + controller.viewport.width < i + controller.viewWidth) {
                                        EffectManager.instance.schedule(new ScrollTask(controller, i, controller.scrollY), 100L);
                                    }
                                }

                                // j and i are how far the area's right and bottom edges reach past
                                // the visible region. An area at x 300 that is 80 wide, with
                                // scrollX 0 and viewWidth 320, gives j = 60, so the view moves
                                // right by 60.
                                int j = controller.viewport.x + controller.viewport.width - controller.scrollX - controller.viewWidth;
                                i = controller.viewport.y + controller.viewport.height - controller.scrollY - controller.viewHeight;
                                if (j > 0 && i > 0) {
                                    EffectManager.instance.schedule(new ScrollTask(controller, controller.scrollX + j, controller.scrollY + i), 100L);
                                } else if (j > 0) {
                                    EffectManager.instance.schedule(new ScrollTask(controller, controller.scrollX + j, controller.scrollY), 100L);
                                } else if (i > 0) {
                                    EffectManager.instance.schedule(new ScrollTask(controller, controller.scrollX, controller.scrollY + i), 100L);
                                }
                            }
                        }
                    }

                    AppController.instance.renderFrame();
                    boolean repaint = false;
                    // With Compatibility ON, any dirty region turns the frame into a whole-screen
                    // copy and flush, so the partial drawRGB and flushGraphics calls are not used.
                    if (ShareStore.fetch("Compatibility", true).equals("ON")) {
                        if (dirtyRegions.size > 0) {
                            fullRepaint = true;
                        }
                    }
                    if (fullRepaint) {
                        repaint = true;
                        // Offset 0 with scan length screenWidth copies the whole row-major buffer,
                        // so pixels must hold at least screenWidth * screenHeight values.
                        game.graphics.drawRGB(AppController.pixelBuffer.pixels, 0, MainCanvas.screenWidth, 0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight, false);
                    } else {
                        for (int i = 0; i < dirtyRegions.size; i++) {
                            Rect element = (Rect) dirtyRegions.elements[i];
                            // Regions wholly off the screen are dropped from the list, and the
                            // rest are clipped in place. The partial flush below reuses the same
                            // clipped Rect objects. Example: x -10 and width 50 on a 240 wide
                            // screen become x 0 and width 40; x 220 and width 40 become width 20.
                            if ((element.x + element.width) - 1 >= 0 && (element.y + element.height) - 1 >= 0 && element.x < screenWidth && element.y < screenHeight) {
                                if (element.x + element.width >= screenWidth) {
                                    element.width = screenWidth - element.x;
                                }
                                if (element.y + element.height >= screenHeight) {
                                    element.height = screenHeight - element.y;
                                }
                                if (element.x < 0) {
                                    element.width += element.x;
                                    element.x = 0;
                                }
                                if (element.y < 0) {
                                    element.height += element.y;
                                    element.y = 0;
                                }
                                // The offset is the index of the region's top-left pixel in the
                                // row-major buffer; (10, 3) on a 240 wide screen gives 730.
                                game.graphics.drawRGB(AppController.pixelBuffer.pixels, element.y * screenWidth + element.x, screenWidth, element.x, element.y, element.width, element.height, false);
                                repaint = true;
                            } else {
                                dirtyRegions.removeAt(i);
                                i--;
                            }
                        }
                    }
                    if (game.running) {
                        // A pass that drew nothing idles up to 25 ms on frameLock, and input
                        // callbacks end the wait early through notifyFrame. A pass that drew only
                        // waits, for 1 ms, in Compatibility mode.
                        if (repaint) {
                            if (fullRepaint) {
                                game.flushGraphics();
                                // Cleared only after a flush, so a full repaint requested while
                                // the loop was stopping is not lost mid-frame.
                                fullRepaint = false;
                            } else {
                                for (int m = 0; m < dirtyRegions.size; m++) {
                                    Rect region = (Rect) dirtyRegions.elements[m];
                                    game.flushGraphics(region.x, region.y, region.width, region.height);
                                }
                            }

                            if (ShareStore.fetch("Compatibility", true).equals("ON")) {
                                synchronized (frameLock) {
                                    try {
                                        frameLock.wait(1L);
                                    } catch (InterruptedException ex) {
                                    }
                                }
                            }
                        } else {
                            synchronized (frameLock) {
                                try {
                                    frameLock.wait(25L);
                                } catch (InterruptedException ex) {
                                }
                            }
                        }
                    }
                    // Cleared on every pass, so each frame copies only the regions recorded for
                    // it.
                    dirtyRegions.clear();
                }
                System.out.println("Main Thread Finishing...");
            } catch (Exception exception) {
                exception.printStackTrace();
                // After reporting the exception, the outer loop starts a new pass with the same
                // controller and singletons.
                PopupManager.showMessage(exception.toString(), 5000);
            }
        }

        MainCanvas game = MainCanvas.this;
        // Each shared instance is checked for null before its cleanup and then set to null, so the
        // cleanup also works when setup stopped partway.
        if (EffectManager.instance != null)
            EffectManager.instance.cancelAll();
        EffectManager.instance = null;
        if (EventHub.instance != null)
            EventHub.instance.tasks.clear();
        EventHub.instance = null;
        if (PopupManager.instance != null)
            PopupManager.instance.dispose();
        PopupManager.instance = null;
        if (RepaintQueue.instance != null) {
            RepaintQueue.instance.dirtyRects.clear();
        }
        RepaintQueue.instance = null;
        game.input = null;
        // The store is closed only after the loop has ended, because the loop reads the
        // Compatibility setting on every pass.
        ShareStore.close();
        Runtime.getRuntime().gc();
        try {
            Thread.sleep(25L);
        } catch (InterruptedException exception) {
            exception.printStackTrace();
        }
        System.out.println("Main Thread finished");
    }

    /**
     * Maps platform game actions to the input bit flags.
     *
     * @param keyCode the raw key code
     * @return the action flag, or 0 for other keys
     */
    private int mapGameAction(int keyCode) {
        // Each action gets its own bit, so several can share one flags value. FIRE maps to 16, and
        // a key with no game action maps to 0 but still passes its key code along.
        int action = getGameAction(keyCode);
        switch (action) {
            case UP:
                return 1;
            case LEFT:
                return 4;
            case RIGHT:
                return 8;
            case DOWN:
                return 2;
            case FIRE:
                return 16;
            default:
                return 0;
        }
    }

    /**
     * Handles repeated key events.
     */
    protected final void keyRepeated(int keyCode) {
        // Ignored until run has finished setup, and again after the loop has stopped.
        if (!running) return;
        input.mergeEvent(mapGameAction(keyCode), keyCode);
        // Wakes the loop from its idle wait so the key is handled without waiting out the
        // remaining time.
        notifyFrame();
    }

    /**
     * Handles key press events.
     */
    protected final void keyPressed(int keyCode) {
        if (!running) return;
        input.addEvent(mapGameAction(keyCode), keyCode);
        notifyFrame();
    }

    /**
     * Handles pointer (touch) press events.
     */
    protected final void pointerPressed(int x, int y) {
        if (!running) return;
        try {
            // Exceptions from TouchState are caught here, and the frame is still woken.
            input.onPress(x, y);
        } catch (Exception exception) {
        }
        notifyFrame();
    }

    /**
     * Handles pointer (touch) drag events.
     */
    protected final void pointerDragged(int x, int y) {
        if (!running) return;
        try {
            input.onMove(x, y);
        } catch (Exception exception) {
        }
        notifyFrame();
    }

    /**
     * Handles pointer (touch) release events.
     */
    protected final void pointerReleased(int x, int y) {
        if (!running) return;
        try {
            input.onRelease(x, y);
        } catch (Exception exception) {
        }
        notifyFrame();
    }

    /**
     * Wakes the main loop to process new input or updates.
     */
    private static void notifyFrame() {
        synchronized (frameLock) {
            // Only the main loop waits on frameLock, so notify is enough to wake it.
            frameLock.notify();
        }
    }

    /**
     * Called when screen size changes.
     * Schedules the resize to run one second later.
     */
    protected final void sizeChanged(int width, int height) {
        try {
            // While the loop is not running there is no controller or buffer to rebuild, so the
            // size is only recorded.
            if (!running) {
                MainCanvas.screenWidth = width;
                MainCanvas.screenHeight = height;
                return;
            }
            // The resize is registered to be due one second later and runs on the loop thread.
            // Each size change registers its own task, and a task whose size already matches the
            // current one does nothing. Exceptions here, for example when EventHub.instance is
            // null, are caught and dropped.
            EventHub.instance.register(new ResizeTask(this, System.currentTimeMillis() + 1000, width, height));
            System.gc();

        } catch (Exception exception) {
        }
    }

    /**
     * Applies a new size to the renderer and updates internal components.
     *
     * @param i new screen width
     * @param j new screen height
     */
    public final void resize(int width, int height) {
        // Only ResizeTask calls this, from the loop's task pass, so the buffer is swapped between
        // frames rather than during a render.
        MainCanvas.screenWidth = width;
        MainCanvas.screenHeight = height;
        AppController controller = AppController.instance;
        controller.viewWidth = width;
        controller.viewHeight = height;
        // The old buffer is dropped and collected before the new one is allocated, so both are not
        // held at once.
        AppController.pixelBuffer = null;
        System.gc();
        AppController.pixelBuffer = new FrameBuffer();
        controller.redrawNeeded = true;
        // A second controller, when present, gets the new view size too.
        if (AppController.secondary != null) {
            AppController.secondary.viewWidth = width;
            AppController.secondary.viewHeight = height;
        }
        // The graphics are fetched again for the new size.
        MainCanvas.this.graphics = getGraphics();
    }
}
