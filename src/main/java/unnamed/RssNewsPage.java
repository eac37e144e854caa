package unnamed;

public final class RssNewsPage extends AppController
{

    private static ObjectMap feeds = null;
    private ButtonWidget optionsPanel;

    /**
     * The no-argument constructor clears the shared feed cache so build() fetches again. The
     * boolean constructor keeps the cached feeds.
     */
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

    public final void onResult(Object action)
    {
        if(action instanceof NewsItemButton)
        {
            NewsItemButton nib = (NewsItemButton)action;
            show(new RssNewsDetailScreen(nib.feed, nib.item));
        }
        if(action == optionsPanel)
            show(new RssOptions());
    }

    public final void buildContent()
    {
        contentPanel = new Panel(false);
        contentPanel.addChild(new TextPanel("RSS News"));
        optionsPanel = (ButtonWidget)contentPanel.addChild(new ButtonWidget("RSS Options", this));
        optionsPanel.posX = (width - optionsPanel.width) / 2;
        // Each feed URL is used as both name and code. A feed that fails to load still stays in
        // the map, and the error is reported with a 1-based feed number.
        if(feeds == null)
        {
            ResponseParser dp = new ResponseParser();
            dp.parse(ShareStore.fetch("RSS_URLS", true));
            feeds = new ObjectMap();
            for(int i = 0; i < dp.lines.size; i++)
            {
                StockInfo info = new StockInfo((String)dp.lines.elements[i], (String)dp.lines.elements[i]);
                feeds.put(info.getName(), info);
                FeedLoader fl = new FeedLoader(info);
                try
                {
                    fl.loadFeed();
                }
                catch(Exception e)
                {
                    PopupManager.showMessage((new StringBuffer()).append("Please ensure feed number ").append(Integer.toString(i + 1)).append(" is correct as it returned an error.").toString(), 6000);
                    e.printStackTrace();
                }
            }

        }
        // Adds one row per item: the feed image, a 10px gap, then a button as wide as the space
        // left after the image and gap.
        for(int f = 0; f < feeds.values.size; f++)
        {
            StockInfo fi = (StockInfo)feeds.values.elements[f];
            ObjectList items = fi.items;
            for(int i = 0; i < items.size; i++)
            {
                SequentialLayout sl = new SequentialLayout(true);
                Symbol item = (Symbol)items.elements[i];
                sl.addChild(new ImageItem(fi.chart, 0, 0));
                sl.addChild(new Spacer(10, 10));
                String code = item.getCode();
                sl.addChild(new NewsItemButton(this, code, this, fi, item, width - fi.chart.width - 10));
                contentPanel.addChild(sl);
                contentPanel.addChild(new Spacer(10, 10));
            }

        }

    }

    public final void addMenuItems(FramedBox menu)
    {
        menu.addChild(new NaviBarPanel());
    }

}
