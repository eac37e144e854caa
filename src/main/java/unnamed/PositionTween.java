package unnamed;

/**
 * A Transition implementation which adjusts the x and y
 * position of a Widget over time.
 */
public final class PositionTween extends Transition {

    private int startX;

    private int startY;

    private int endX;

    private int endY;

    /**
     * Creates a new PositionTween.
     *
     * @param object The Widget to apply the Transition to.
     *
     * @param endX The x position for the Widget to move to.
     *
     * @param endY The y position for the Widget to move to.
     */
    public PositionTween(Widget object, int endX, int endY) {
        owner = object;

        // Record the Widget's current position.
        startX = object.posX;
        startY = object.posY;

        this.endX = endX;
        this.endY = endY;
    }

    // From Transition.
    public final void step(int progress) {
        owner.invalidate();
        owner.posX = startX + (endX - startX) * progress / 65535;
        owner.posY = startY + (endY - startY) * progress / 65535;
        owner.invalidate();
    }
}
