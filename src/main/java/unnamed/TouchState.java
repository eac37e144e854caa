package unnamed;

/**
 * Collects touch events and keeps the touch state:
 * press, release and drag, with a gesture that tracks
 * the drag's positions and velocity.
 */
public final class TouchState {
    //Flags for received event
    public volatile int flags = 0;
    public volatile int value;

    //Generic code names for the key code of action like back and menu.
    public static int backKeyCode = -999;
    public static int menuKeyCode = -999;
    public static int fireKeyCode = -999;
    public static int exitKeyCode = -999;
    public static int portfolioKeyCode = -999;
    public static int watchlistKeyCode = -999;
    public static int shareSearchKeyCode = -999;
    public static int navBarKeyCode = -999;
    public static int rssKeyCode = -999;

    private long lastEventTime = 0;

    private long pressTime = 0;

    private long dragStartTime = 0;

    //x and y position when screen was pressed or released
    public volatile int startX, startY,
            // x and y position when screen was pressed
            lastX, lastY;

    //States are Nothing (0), Click (1), Continue (2), Travel (3) and Drop (4)
    public volatile int state = 0;

    private volatile boolean pressed = false;

    //when screen is pressed and move happens
    // then we go to dragging mode.
    private volatile boolean dragging = false;

    // gesture
    public Gesture gesture;

    //we need this for just event synchronizing.
    public Object lock = new Object();


    /**
     * Constructor loads the key codes.
     */
    public TouchState() {

        loadKeyCodes();
    }


    /**
     * Add an event flag. Flags other than 1, 2, 4 and 8 are
     * ignored if they come within 500 ms of the last such event.
     */
    public final synchronized void addEvent(int flag, int value) {
        // Only flags other than 1, 2, 4 and 8 are throttled; events closer than 500 ms are
        // dropped.
        long time;
        if (flag != 1 && flag != 2
                && flag != 4 && flag != 8) {
            time = System.currentTimeMillis();
            if (time - lastEventTime < 500)
                return;
            lastEventTime = time;
        }

        // Flags accumulate until clearEvents; only the last value is kept.
        flags |= flag;
        this.value = value;
    }


    /**
     * Clear all events
     */
    public final void clearEvents() {
        flags = 0;
        value = 0;
    }


    /**
     * Add an event flag without any time check.
     */
    public final synchronized void mergeEvent(int flag, int value) {
        flags |= flag;
        this.value = value;
    }

    /**
     * Handles a press on the screen.
     * A press soon after a release near the last position continues that touch.
     */
    public final void onPress(int x, int y) {
        // synchronizing so that there is no problem with threading.
        synchronized (lock) {
            // if it was already pressed, stop any dragging
            if (pressed) {
                dragging = false;
                pressTime = System.currentTimeMillis();
            }

            pressed = true;
            lastX = x;
            lastY = y;

            long time;
            time = System.currentTimeMillis();

            //check was the press shortly after the release
            if (time < pressTime + 250) {
                //check was this event near the last press
                if (x > startX - MCI.MainCanvas.screenWidth / 25 && x < startX + MCI.MainCanvas.screenWidth / 25 &&
                        y > startY - MCI.MainCanvas.screenHeight / 25 && y < startY + MCI.MainCanvas.screenHeight / 25) {
                    // set position
                    startX = x;
                    startY = y;
                    // set state as continue
                    state = 2;

                }
            }
        }
    }

    /**
     * Handles a release of the screen: a click if no drag happened,
     * otherwise a drop.
     */
    public final void onRelease(int x, int y) {
        // check in that it's thread safe.
        synchronized (lock) {
            pressed = false;

            pressTime = System.currentTimeMillis();

            // A continued touch keeps state 2 and returns early, so dragging is not reset here.
            if (state == 2) {
                return;
            } else
                //Either click or drag, not both.
                if (!dragging) {
                    startX = x;
                    startY = y;
                    state = 1;
                } else {
                    state = 4;
                }

            // we are cancelling the dragging.
            dragging = false;

            pressed = false;

        }
    }


    /**
     * Handles a move on the screen. Moving far enough from the
     * pressed position starts dragging.
     */
    public final void onMove(int x, int y) {
        // check in that it's thread safe.
        synchronized (lock) {
            long time = System.currentTimeMillis();

            // check are we going over given limits
            if (!dragging && pressed &&
                    (x < lastX - MCI.MainCanvas.screenWidth / 25 || x > lastX + MCI.MainCanvas.screenWidth / 25
                            || y < lastY - MCI.MainCanvas.screenHeight / 25
                            || y > lastY + MCI.MainCanvas.screenHeight / 25)) {
                dragging = true;
                dragStartTime = time;
                gesture = new Gesture(lastX, lastY);
            }

            // while dragging, the state is travel
            if (dragging) {
                state = 3;
                // we are adding locations and travelled distance
                gesture.add(x, y, dragStartTime, time);
                // Updated each step, so the next segment times from this move.
                dragStartTime = time;
            }
        }
    }


    /**
     * Reads the key codes from the settings.
     */
    public static void loadKeyCodes() {
        // Throws if any stored code is not a number.
        backKeyCode = Integer.parseInt(ShareStore.fetch("BackKeyCode", true));
        menuKeyCode = Integer.parseInt(ShareStore.fetch("MenuKeyCode", true));
        fireKeyCode = Integer.parseInt(ShareStore.fetch("FireKeyCode", true));

        portfolioKeyCode = Integer.parseInt(ShareStore.fetch("PortfolioKeyCode", true));
        watchlistKeyCode = Integer.parseInt(ShareStore.fetch("WatchlistKeyCode", true));
        shareSearchKeyCode = Integer.parseInt(ShareStore.fetch("ShareSearchKeyCode", true));
        navBarKeyCode = Integer.parseInt(ShareStore.fetch("NavBarKeyCode", true));
        rssKeyCode = Integer.parseInt(ShareStore.fetch("RSSKeyCode", true));
        exitKeyCode = Integer.parseInt(ShareStore.fetch("ExitKeyCode", true));
    }
}
