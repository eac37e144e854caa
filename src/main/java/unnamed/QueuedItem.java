package unnamed;

/**
 * A popup widget waiting to be shown, with its display time in milliseconds.
 */
final class QueuedItem
{
    Widget item;
    int offset;
    
    public QueuedItem(final Widget item, final int n) {
        this.item = item;
        offset = n;
    }
}
