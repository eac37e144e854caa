package unnamed;

/**
 * A filled, blended rectangle drawn in the colour held by typeCode.
 */
public final class LineItem extends Widget
{
    public int typeCode;
    
    public LineItem() {
        typeCode = 1936354047;
    }
    
    public final void paint(final FrameBuffer g) {
        g.setColor(typeCode);
        g.fillBlendedRect(posX, posY, width, height);
    }
}
