/*
 * A table cell's text together with its position, size, colors and flags, tied to the TableView it
 * belongs to. The constructor stores the text and the row, and marks the text numeric if it parses
 * as a long once separator characters are turned into digits. setText and setBackColor queue a
 * repaint of the cell's area. setText also notifies the listener afterwards.
 */
package unnamed;

public final class ValueItem implements TextHolder {
    public String label = "";
    public int offsetX;
    public int offsetY;
    public int width;
    public int height;
    public volatile int color;
    public volatile int backColor;
    public boolean shareable = false;
    private volatile long timestamp = 0L;
    public boolean highlighted = false;
    public boolean indexed = false;
    public String linkTarget = null;
    public boolean numeric = false;
    public int rowColor;
    public String detail;
    public boolean editable = false;
    private TableView host;
    public PixelBuffer icon;
    public ChangeListener listener = null;
    /**
     * Holds the row index passed to the constructor.
     */
    public int level;

    /**
     * Only the text, the table and the row are stored; both IntBox arguments and col are ignored.
     */
    public ValueItem(String text, IntBox rowSize, IntBox colSize, TableView host, int row, int col) {
        this.level = row;
        this.label = text;
        // Text starts white.
        this.color = -1;
        // the label counts as numeric if it parses once separators are replaced by digits
        String replaced_dot = text.replace('.', '1');
        // For example, "1,234.5%" becomes "11234151" and parses, so it counts as numeric, and a
        // lone "-" becomes "1". Text that still contains letters fails to parse.
        String replaced_comma = replaced_dot.replace(',', '1');
        String replaced_percent = replaced_comma.replace('%', '1');
        String replaced_space = replaced_percent.replace(' ', '1');
        String replaced_colon = replaced_space.replace(':', '1');
        String replaced_dash = replaced_colon.replace('-', '1');

        try {
            // Any parse failure leaves numeric false, including empty text or more digits than a
            // long can hold.
            Long.parseLong(replaced_dash);
            this.numeric = true;
        } catch (Exception exception) {
        }

        this.host = host;
    }

    public final void setText(String string) {
        this.label = string;
        this.updateLayout();
        if (this.listener != null) {
            // The listener is called after the repaint is queued.
            this.listener.onChanged(this);
        }
    }

    public final void setBackColor(int i) {
        this.backColor = i;
        this.updateLayout();
    }

    public final String getText() {
        return this.label;
    }

    private void updateLayout() {
        // The dirty rectangle is the table's origin shifted by offsetX and offsetY and sized to
        // width and height. A table at 10,20 with offsets 5,30 and a size of 40 by 12 gives a 40
        // by 12 rectangle at 15,50.
        Rect rect = this.host.getBounds();
        rect.width = this.width;
        rect.height = this.height;
        rect.x += this.offsetX;
        rect.y += this.offsetY;
        RepaintQueue.instance.add(rect);
    }
}
