package unnamed;

/**
 * Widget that draws tinted corner images around its bounds.
 */
public final class CornerBox extends Widget {
    //Resource references
    private static PixelBuffer topLeftCorner = Resources.selectorTopLeft,
            topRightCorner = Resources.selectorTopRight, bottomLeftCorner = Resources.selectorBottomLeft,
            bottomRightCorner = Resources.selectorBottomRight;


    /**
     * Paint this widget to the screen.
     * Only the corner images are painted.
     *
     * @param g Graphics object to paint to.
     */
    public final void paint(FrameBuffer g) {
        // The clip is enlarged by 2 pixels left and top and by 4 and 5 in size, so the corners may
        // be drawn outside the bounds.
        g.intersectClip(posX - 2, posY - 2, width + 4, height + 5);

        g.setColor(0xffffa500);

        g.drawTintedImage(topLeftCorner, posX - 1, posY - 2);
        // All corner offsets use the top-left image size, so the four corner images are expected
        // to match in size.
        g.drawTintedImage(topRightCorner, posX + width - topLeftCorner.width + 1, posY - 2);
        g.drawTintedImage(bottomLeftCorner, posX - 1, posY + height - topLeftCorner.height + 3);
        g.drawTintedImage(bottomRightCorner, posX + width - topLeftCorner.width + 1,
                posY + height - topLeftCorner.height + 3);
    }

    public final Rect getBounds() {
        // Temporarily grows the fields to match the painted area, then restores them, so repaints
        // cover the corners.
        posX -= 2;
        posY -= 2;
        width += 4;
        height += 5;
        Rect r = super.getBounds();
        posX += 2;
        posY += 2;
        width -= 4;
        height -= 5;
        return r;
    }
}
