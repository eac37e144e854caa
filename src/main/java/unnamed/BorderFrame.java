package unnamed;

/**
 * A Border box that draws images along its edges.
 * The background and the edges are filled by repeating their images
 * inside a clip, the corners are drawn once.
 */
final class BorderFrame extends Panel {
    //Resource references
    private static PixelBuffer fillTile = Resources.dropDownBackground, bottomEdge = Resources.dropDownBottomMiddle,
            bottomLeftCorner = Resources.dropDownBottomLeft, bottomRightCorner = Resources.dropDownBottomRight,
            leftEdge = Resources.dropDownLeft, rightEdge = Resources.dropDownRight,
            topEdge = Resources.dropDownTopMiddle, topLeftCorner = Resources.dropDownTopLeft,
            topRightCorner = Resources.dropDownTopRight;


    /**
     * Default constructor, nothing special.
     */
    public BorderFrame() {
        super(false);
    }


    /**
     * Paint the background, the border and then the children.
     * Clipping is set to the frame's bounds during the function.
     *
     * @param clip Clipping region to draw within, NOTE: This clip
     *             may be bigger than the widget's bounds!
     */
    public final void paintClipped(FrameBuffer g, Rect clip) {


        int x, y;
        int cx, cy, cw, ch;

        Rect box = getBounds();
        if (!box.intersects(clip))
            return;

        // Saves the frame-clipped region so each edge step can restore it after narrowing the
        // clip.
        g.intersectClip(posX, posY, width, height);
        cx = g.clipX;
        cy = g.clipY;
        cw = g.clipWidth;
        ch = g.clipHeight;

        // Background tiles stay inside the border; tiles are repeated and cut at the clip edge.
        g.intersectClip(posX + leftEdge.width, posY + topEdge.height,
                width - rightEdge.width - leftEdge.width,
                height - bottomEdge.height - topEdge.height);

        //Draw background
        for (y = topEdge.height; y < height - bottomEdge.height; y += fillTile.height)
            for (x = leftEdge.width; x < width - rightEdge.width; x += fillTile.width)
                g.drawImage(fillTile, posX + x, posY + y);

        // Restores the frame clip before the next strip; without it later edges would be clipped
        // away.
        g.setClip(cx, cy, cw, ch);

        //Draw top corners
        g.drawImage(topLeftCorner, posX, posY);

        //Set up clip for the top edge
        g.intersectClip(posX + topLeftCorner.width, posY,
                width - topRightCorner.width - topLeftCorner.width,
                topEdge.height);

        //Keep drawing until the end of the clip is reached
        for (x = topLeftCorner.width; x < width - topRightCorner.width; x += topEdge.width)
            g.drawImage(topEdge, posX + x, posY);

        g.setClip(cx, cy, cw, ch);

        //Draw topright corner
        g.drawImage(topRightCorner, posX + width - topRightCorner.width, posY);

        //Draw left edge
        g.intersectClip(posX, posY + topLeftCorner.height, leftEdge.width,
                height - bottomLeftCorner.height - topLeftCorner.height);

        // Edges start below the top corner and stop above the bottom corner, so corners are not
        // overdrawn.
        for (y = topLeftCorner.height; y < height - bottomLeftCorner.height; y += leftEdge.height)
            g.drawImage(leftEdge, posX, posY + y);

        g.setClip(cx, cy, cw, ch);

        //Draw right edge
        g.intersectClip(posX + width - rightEdge.width, posY + topRightCorner.height,
                rightEdge.width, height - bottomRightCorner.height - topRightCorner.height);


        for (y = topRightCorner.height; y < height - bottomRightCorner.height; y += rightEdge.height)
            g.drawImage(rightEdge, posX + width - rightEdge.width, posY + y);

        g.setClip(cx, cy, cw, ch);

        //Draw bottom corners
        g.drawImage(bottomLeftCorner, posX, posY + height - bottomLeftCorner.height - 1);

        //Draw bottom edge
        g.intersectClip(posX + bottomLeftCorner.width, posY + height - bottomEdge.height,
                width - bottomRightCorner.width - bottomLeftCorner.width,
                bottomEdge.height);


        for (x = bottomLeftCorner.width; x < width - bottomRightCorner.width; x += bottomEdge.width) {
            g.drawImage(bottomEdge, posX + x, posY + height - bottomEdge.height);
        }

        g.setClip(cx, cy, cw, ch);

        g.drawImage(bottomRightCorner, posX + width - bottomRightCorner.width,
                posY + height - bottomRightCorner.height - 1);

        // Children paint after the border so they appear above it.
        super.paintClipped(g, clip);
        // Clears the clip so later painting is not limited to this frame.
        g.resetClip();
    }


    /**
     * Paint the frame to the screen buffer given.
     *
     * @param g PixelBuffer to draw to.
     */
    public final void paint(FrameBuffer g) {
        paintClipped(g, getBounds());
    }


    /**
     * Children at the origin are moved in by 2 pixels, and the frame grows by 4 to keep a 2-pixel
     * margin on both sides.
     */
    public final Widget addChild(Widget child) {
        int oldWidth = width;
        int oldHeight = height;
        child = super.addChild(child);
        if (child.posX == 0) {
            child.posX += 2;
        }
        if (child.posY == 0) {
            child.posY += 2;
        }
        if (width > oldWidth) {
            width += 4;
        }
        // Height gains the margin only on the first child, when the frame had no height yet.
        if (oldHeight == 0) {
            height += 4;
        }
        return child;
    }

}
