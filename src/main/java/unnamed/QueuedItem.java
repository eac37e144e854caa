/*
 * A message widget waiting in PopupManager's queue, with its display time in milliseconds.
 */
package unnamed;

final class QueuedItem
{
    Widget item;
    int duration;
    
    public QueuedItem(final Widget item, final int duration) {
        this.item = item;
        this.duration = duration;
    }
}
