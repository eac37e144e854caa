package unnamed;

final class NewsItemButton
extends AlertBox {
    StockInfo feed;
    Symbol item;

    public NewsItemButton(RssNewsPage rssNewsPage, String string, ResultListener resultListener, StockInfo stockInfo, Symbol symbol, int n) {
        super(string, resultListener, n);
        this.feed = stockInfo;
        this.item = symbol;
        // Starts with no item selected.
        this.colorIndex = -1;
    }
}
