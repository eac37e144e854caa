package unnamed;

/**
 * Base class for gui widgets.
 * <p/>
 * Contains (positional & size) information shared by all widgets and
 * abstract methods.
 */
public abstract class Widget {
    public ResultListener actionListener;
    public BitmapFont skin = MCI.MainCanvas.font;
    public AppController screen = null;
    public boolean visible = true;
    public boolean selected = false;
    public boolean selectable = false;
    /**
     * If true the screen is refreshed before the action listener is notified.
     */
    private boolean notifyOnClick = true;

    /**
     * Position of widget relative to container.
     * i.e. if widget is first in a container it's posX = 0 and posY = 0.
     */
    public int posX, posY, width, height;

    /**
     * This widget's container.
     * This is not the same as screen.
     *
     * @see Container#addChild(Widget)
     */
    public Container container;

    public abstract void paint(FrameBuffer g);

    /**
     * Default implementation simply calls paint every time.
     *
     * @param g
     * @param clip Clip to draw inside of!!!
     */
    public void paintClipped(FrameBuffer g, Rect clip) {
        paint(g);
    }

    /**
     * set the screen for this item.
     *
     * @param screen Screen that widget is added to.
     */
    public void setScreen(AppController screen) {
        this.screen = screen;
    }

    /**
     * Moves the focus within this selectable widget by x and y; a plain widget has none to move.
     *
     * @return true if the move is taken here, which for a plain widget is while it is not selected.
     */
    public boolean moveFocus(int x, int y) {
        // Only selectable widgets may be asked; otherwise this throws.
        if (!selectable)
            throw new RuntimeException("Attempt to select an inselectable object!");
        return (!selected);
    }

    /**
     * Method called when this widget is selected, or the cursor has
     * been positioned over it.
     *
     * @param cursor boolean true if widget is to be selected
     *               (you may want to highlight it or whatever).
     */
    public void select(boolean cursor) {
        if (!selectable)
            throw new RuntimeException("Attempt to select an inselectable object!");
        selected = true;
    }

    /**
     * Clears the selection of this widget.
     */
    public void deselect() {
        selected = false;
    }

    /**
     * Fires the widget's actionListener.
     *
     * @return true if a listener was notified
     */
    public boolean activate() {
        if (actionListener != null) {
            // The screen is refreshed before the listener runs, so the listener sees an up-to-date
            // display.
            if (notifyOnClick) {
                // Requires screen to be set through setScreen before activation.
                screen.refresh();
            }
            actionListener.onResult(this);
            return true;
        }
        return false;
    }

    /**
     * Called by a form to give this widget a key event.
     * Return true if you want to consume the event and false otherwise.
     *
     * @param keyCode
     * @return true to consume the event.
     */
    public boolean onKey(int keyCode) {
        return false;
    }

    /**
     * Stores this widget's bounds, offset by the given x and y, in the rect.
     *
     * @param rect Rect object to keep values in
     */
    public void getFocusBounds(Rect rect, int x, int y) {
        rect.setBounds(posX + x, posY + y, width, height);
    }

    /**
     * Hook for widgets that need the given box; does nothing by default.
     */
    public void onAttach(FramedBox c) {
    }

    public final void invalidate() {
        // Does nothing until a repaint queue exists.
        if (RepaintQueue.instance != null)
            RepaintQueue.instance.add(getBounds());
    }


    /**
     * Find the bounds of the widget using it's absolute position.
     * It's expensive so don't use it unless you have to.
     *
     * @return Rect with absolute position of widget.
     */
    public Rect getBounds() {
        // Adds every container offset up the chain to get screen coordinates.
        int x = posX;
        int y = posY;
        Container c = this.container;
        while (c != null) {
            x += c.posX;
            y += c.posY;
            c = c.container;
        }

        Rect r = new Rect();
        r.setBounds(x, y, width, height);
        return r;
    }

    /**
     * Handle drag events; does nothing by default.
     */
    public void onDrag(int x, int y) {
    }

    /**
     * Handle a new pressed event to the screen.
     *
     * @param x X coordinate relative to screen.
     * @param y Y coordinate relative to screen.
     * @return true if event was consumed
     */
    public boolean onTouch(int x, int y) {
        return false;
    }

    /**
     * Handle a gesture; not consumed by default.
     */
    public boolean onGesture(Gesture gesture) {
        return false;
    }
}
