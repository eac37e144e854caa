package unnamed;

/**
 * A filled, blended rectangle drawn in its colour.
 */
public final class LineItem extends Widget
{
    public int color;
    
    public LineItem() {
        color = 1936354047;
    }
    
    public final void paint(final FrameBuffer g) {
        g.setColor(color);
        g.fillBlendedRect(posX, posY, width, height);
    }
}
