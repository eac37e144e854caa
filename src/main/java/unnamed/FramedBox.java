/*
 * A Panel that paints itself as a framed box and then paints its children on top. The box has a
 * tiled interior, four corner images and edges tiled between the corners, all taken from the
 * shared menu images in Resources when the class loads. paint hands the box's own bounds to
 * paintClipped. paintClipped narrows the clip to the box and restores that narrowed clip between
 * edge passes. addChild moves a new child off the frame and enlarges the box unless skipDecoration
 * is set. needsRepaint is only stored here; MainPage reads it to decide whether to center
 * children.
 */
package unnamed;

public class FramedBox extends Panel {
    private static PixelBuffer fillTile;
    private static PixelBuffer bottomEdge;
    private static PixelBuffer bottomLeftCorner;
    private static PixelBuffer bottomRightCorner;
    private static PixelBuffer leftEdge;
    private static PixelBuffer rightEdge;
    private static PixelBuffer topEdge;
    private static PixelBuffer topLeftCorner;
    private static PixelBuffer topRightCorner;
    public boolean needsRepaint = true;
    public boolean skipDecoration = false;

    static {
        bottomLeftCorner = Resources.menuBottomLeft;
        bottomRightCorner = Resources.menuBottomRight;
        topLeftCorner = Resources.menuTopLeft;
        topRightCorner = Resources.menuTopRight;
        bottomEdge = Resources.menuBottomMiddle;
        leftEdge = Resources.menuLeft;
        rightEdge = Resources.menuRight;
        topEdge = Resources.menuTopMiddle;
        fillTile = Resources.menuBackground;
    }

    public FramedBox() {
        super(false);
    }

    /**
     * Returns without drawing when the box is outside rect. Otherwise it narrows the clip to the
     * box and saves that narrowed clip, not the caller's. Each edge pass can then narrow the clip
     * further and go back to the box clip afterwards. At the end the clip is reset rather than
     * restored to the caller's.
     */
    public final void paintClipped(FrameBuffer graphics, Rect rect) {
        if (this.getBounds().intersects(rect) == false) {
            return;
        }

        graphics.intersectClip(this.posX, this.posY, this.width, this.height);
        int save_clipX = graphics.clipX;
        int save_clipY = graphics.clipY;
        int save_clipW = graphics.clipWidth;
        int save_clipH = graphics.clipHeight;

        // At the high effect level the area behind the box is blurred first, so the fill and frame
        // are drawn over the blur.
        if (EffectManager.level == EffectManager.LEVEL_HIGH) {
            graphics.blur(165, this.posX, this.posY, this.width, this.height);
        }

        // tile the interior, then draw each edge clipped between its corners
        int y = topEdge.height;

        // Tiles start at the inner edge of the frame and step by the tile size, so the last tile
        // in a row or column can run past the inner area. For example, with width 100, edges 6
        // wide and a tile 16 wide, x takes 6, 22, 38, 54, 70 and 86. The last tile covers 86 to
        // 101, so the right edge drawn later is painted over it, and the box clip cuts off the
        // part past 100.
        while (y < this.height - bottomEdge.height) {
            int x = leftEdge.width;

            while (x < this.width - rightEdge.width) {
                graphics.drawImage(fillTile, this.posX + x, this.posY + y);
                x += fillTile.width;
            }

            y += fillTile.height;
        }

        graphics.drawImage(topLeftCorner, this.posX, this.posY);
        // The top edge is clipped to the gap between the two top corners, so the repeated tiles
        // stop where the top-right corner begins.
        graphics.intersectClip(this.posX + topLeftCorner.width, this.posY, this.width - topRightCorner.width - topLeftCorner.width, topEdge.height);
        int x = topLeftCorner.width;

        while (x < this.width - topRightCorner.width) {
            graphics.drawImage(topEdge, this.posX + x, this.posY);
            x += topEdge.width;
        }

        // Goes back to the box clip before drawing the corner, because the edge clip would hide
        // it.
        graphics.setClip(save_clipX, save_clipY, save_clipW, save_clipH);
        graphics.drawImage(topRightCorner, this.posX + this.width - topRightCorner.width, this.posY);
        // The left edge is clipped to the height between the top-left and bottom-left corners; the
        // right edge below is clipped the same way.
        graphics.intersectClip(this.posX, this.posY + topLeftCorner.height, leftEdge.width, this.height - bottomLeftCorner.height - topLeftCorner.height);
        y = topLeftCorner.height;

        while (y < this.height - bottomLeftCorner.height) {
            graphics.drawImage(leftEdge, this.posX, this.posY + y);
            y += leftEdge.height;
        }

        graphics.setClip(save_clipX, save_clipY, save_clipW, save_clipH);
        graphics.intersectClip(this.posX + this.width - rightEdge.width, this.posY + topRightCorner.height, rightEdge.width, this.height - bottomRightCorner.height - topRightCorner.height);
        y = topRightCorner.height;

        while (y < this.height - bottomRightCorner.height) {
            graphics.drawImage(rightEdge, this.posX + this.width - rightEdge.width, this.posY + y);
            y += rightEdge.height;
        }

        graphics.setClip(save_clipX, save_clipY, save_clipW, save_clipH);
        graphics.drawImage(bottomLeftCorner, this.posX, this.posY + this.height - bottomLeftCorner.height - 1);
        graphics.intersectClip(this.posX + bottomLeftCorner.width, this.posY + this.height - bottomEdge.height, this.width - bottomRightCorner.width - bottomLeftCorner.width, bottomEdge.height);
        x = bottomLeftCorner.width;

        while (x < this.width - bottomRightCorner.width) {
            graphics.drawImage(bottomEdge, this.posX + x, this.posY + this.height - bottomEdge.height);
            x += bottomEdge.width;
        }

        graphics.setClip(save_clipX, save_clipY, save_clipW, save_clipH);
        graphics.drawImage(bottomRightCorner, this.posX + this.width - bottomRightCorner.width, this.posY + this.height - bottomRightCorner.height - 1);
        // Children are painted after the frame and inside the box clip, so they appear on top of
        // it and are cut off at the box.
        super.paintClipped(graphics, rect);
        graphics.resetClip();
    }

    public final void paint(FrameBuffer graphics) {
        Rect bounds = this.getBounds();
        this.paintClipped(graphics, bounds);
    }

    /**
     * With skipDecoration set, the child is added as it is, without the nudge and margins below.
     */
    public final Widget addChild(Widget newChild) {
        if (this.skipDecoration) {
            return super.addChild(newChild);
        }

        // super.addChild may change width and height, so the old values are kept to find out
        // whether it did.
        int origWidth = this.width;
        int origHeight = this.height;
        Widget result = super.addChild(newChild);
        // Only a child placed at 0 on an axis is moved 2 in on that axis to clear the frame; any
        // other position is kept.
        if (result.posX == 0) {
            result.posX = 2;
        }

        if (result.posY == 0) {
            result.posY = 2;
        }

        // Width gains 4 (2 on each side) only when the new child widened the box. Height gains 4
        // only when the box started at height 0. For example, if super.addChild grows an empty box
        // to 50 by 10, the box ends at 54 by 14.
        if (this.width > origWidth) {
            this.width += 4;
        }

        if (origHeight == 0) {
            this.height += 4;
        }

        return result;
    }
}
