package unnamed;

final class NewsItemButton
extends AlertBox {
    StockInfo feed;
    Symbol item;

    public NewsItemButton(RssNewsPage page, String text, ResultListener listener, StockInfo feed, Symbol item, int maxWidth) {
        super(text, listener, maxWidth);
        this.feed = feed;
        this.item = item;
        // White text instead of the orange that AlertBox sets.
        this.colorIndex = -1;
    }
}
