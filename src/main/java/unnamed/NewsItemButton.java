package unnamed;

final class NewsItemButton
extends ActionLabel {
    NewsFeed feed;
    NewsItem item;

    public NewsItemButton(RssNewsPage page, String text, ResultListener listener, NewsFeed feed, NewsItem item, int maxWidth) {
        super(text, listener, maxWidth);
        this.feed = feed;
        this.item = item;
        // White text instead of the orange that ActionLabel sets.
        this.textColor = -1;
    }
}
