/*
 * Lists RSS news items, one row per item, each holding the feed logo, a spacer and a button that
 * opens the item's detail screen. Feeds are kept in a static ObjectMap keyed by feed name and are
 * built on the first build after a reset from the RSS_URLS entry, with each feed loaded in turn.
 * The no-argument constructor clears that cache so the next build reloads it, while the boolean
 * constructor leaves it as it is.
 */
package unnamed;

public final class RssNewsPage extends AppController
{

    private static ObjectMap feeds = null;
    private ButtonWidget optionsButton;

    public RssNewsPage()
    {
        feeds = null;
    }

    public RssNewsPage(boolean keepFeeds)
    {
    }

    public final String getTitle()
    {
        return "RSS News";
    }

    /**
     * A NewsItemButton carries its own feed and item, so any such result opens that item's detail
     * screen directly.
     */
    public final void onResult(Object action)
    {
        if(action instanceof NewsItemButton)
        {
            NewsItemButton button = (NewsItemButton)action;
            show(new RssNewsDetailScreen(button.feed, button.item));
        }
        if(action == optionsButton)
            show(new RssOptions());
    }

    public final void buildContent()
    {
        contentPanel = new Panel(false);
        contentPanel.addChild(new TextPanel("RSS News"));
        optionsButton = (ButtonWidget)contentPanel.addChild(new ButtonWidget("RSS Options", this));
        optionsButton.posX = (width - optionsButton.width) / 2;
        if(feeds == null)
        {
            ResponseParser parser = new ResponseParser();
            parser.parse(ShareStore.fetch("RSS_URLS", true));
            feeds = new ObjectMap();
            // Each parsed RSS_URLS line is passed as both NewsFeed arguments. A feed that throws
            // while loading is reported by its 1-based position (the third line gives feed number
            // 3), and it stays in the map because put runs before loading.
            for(int i = 0; i < parser.lines.size; i++)
            {
                NewsFeed info = new NewsFeed((String)parser.lines.elements[i], (String)parser.lines.elements[i]);
                feeds.put(info.getName(), info);
                FeedLoader loader = new FeedLoader(info);
                try
                {
                    loader.loadFeed();
                }
                catch(Exception e)
                {
                    PopupManager.showMessage((new StringBuffer()).append("Please ensure feed number ").append(Integer.toString(i + 1)).append(" is correct as it returned an error.").toString(), 6000);
                    e.printStackTrace();
                }
            }

        }
        // Rows are added feed by feed in the map's insertion order, then item by item within each
        // feed.
        for(int f = 0; f < feeds.values.size; f++)
        {
            NewsFeed feed = (NewsFeed)feeds.values.elements[f];
            ObjectList items = feed.items;
            for(int i = 0; i < items.size; i++)
            {
                SequentialLayout row = new SequentialLayout(true);
                NewsItem item = (NewsItem)items.elements[i];
                row.addChild(new ImageItem(feed.logo, 0, 0));
                row.addChild(new Spacer(10, 10));
                String code = item.getTitle();
                // The button width leaves room for the logo and the 10-wide spacer in the same
                // row.
                row.addChild(new NewsItemButton(this, code, this, feed, item, width - feed.logo.width - 10));
                contentPanel.addChild(row);
                contentPanel.addChild(new Spacer(10, 10));
            }

        }

    }

    public final void addMenuItems(FramedBox menu)
    {
        menu.addChild(new NaviBarPanel());
    }

}
