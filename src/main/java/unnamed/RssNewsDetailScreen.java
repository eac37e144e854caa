/*
 * Shows one item of a news feed, its title, scrollable description and the feed logo, under a row
 * of Next, Main, Prev and NaviBar buttons. Next and Prev find the item's position in feed.items
 * and open a new screen for the neighbour, stopping at either end; Main returns to the news page
 * and NaviBar slides the main menu down from above the screen. reload rebuilds the screen for the
 * same item and reports any failure in a popup.
 */
package unnamed;

import MCI.MainCanvas;

public final class RssNewsDetailScreen
extends AppController {
    private NewsFeed feed;
    private NewsItem item;
    private ButtonWidget nextButton;
    private ButtonWidget prevButton;
    private ButtonWidget mainButton;
    private ButtonWidget naviBarButton;

    /**
     * feed holds the items list and logo that are used for paging and display.
     */
    public RssNewsDetailScreen(NewsFeed feed, NewsItem item) {
        this.feed = feed;
        this.item = item;
    }

    public final void reload() {
        try {
            AppController.show(new RssNewsDetailScreen(this.feed, this.item));
        }
        catch (Exception exception) {
            exception.printStackTrace();
            PopupManager.showMessage(exception.toString());
        }
    }

    public final String getTitle() {
        return "RSS News Detail";
    }

    public final void buildContent() {
        this.contentPanel = new Panel(false);
        this.contentPanel.spacing = this.contentPanel.skin.lineHeight / 2;

        this.contentPanel.addChild(new TextPanel("RSS News"));

        SequentialLayout sequentialWidget = new SequentialLayout(true);

        this.nextButton = new ButtonWidget("Next", this);
        this.mainButton = new ButtonWidget("Main", this);
        this.prevButton = new ButtonWidget("Prev", this);
        this.naviBarButton = new ButtonWidget("-NaviBar-", this);

        sequentialWidget.addChild(this.nextButton);
        sequentialWidget.addChild(this.mainButton);
        sequentialWidget.addChild(this.prevButton);
        sequentialWidget.addChild(this.naviBarButton);

        // Spread the remaining screen width evenly between the buttons
        int spareWidth = MainCanvas.screenWidth - sequentialWidget.width;
        // Example: a 240-wide screen and a 180-wide row leave 60, so with four buttons the gap is
        // 20 and buttons 1 to 3 shift right by 20, 40 and 60.
        int gap = spareWidth / (sequentialWidget.children.size - 1);
        sequentialWidget.width--;
        for (int i = 1;i < sequentialWidget.children.size;i++) {
            Widget button = (Widget)sequentialWidget.children.elements[i];
            button.posX += gap * i;
        }
        this.contentPanel.addChild(sequentialWidget);

        TextBlock textBlock = new TextBlock(this.item.getTitle());
        textBlock.selectable = true;
        this.contentPanel.addChild(textBlock);
        this.contentPanel.addChild(new DividerWidget(0));

        textBlock = new TextBlock(this.item.getDescription());
        textBlock.selectable = true;
        textBlock.scrollable = true;
        this.contentPanel.addChild(textBlock);

        // The logo is centred horizontally on the screen.
        ImageItem imageItem = new ImageItem(this.feed.logo, width / 2 - this.feed.logo.width / 2, 0);
        imageItem.selectable = true;
        this.contentPanel.addChild(imageItem);
    }

    public final void onResult(Object object) {
        int n;
        // indexOf throws if the item is not in the list; the +1 test stops Next at the last item.
        if (object == this.nextButton && (n = this.feed.items.indexOf(this.item)) + 1 < this.feed.items.size) {
            AppController.show(new RssNewsDetailScreen(this.feed, (NewsItem)this.feed.items.elements[n + 1]));
        }
        // Index 0 has no previous item, so Prev does nothing there.
        if (object == this.prevButton && (n = this.feed.items.indexOf(this.item)) != 0) {
            AppController.show(new RssNewsDetailScreen(this.feed, (NewsItem)this.feed.items.elements[n - 1]));
        }
        if (object == this.mainButton) {
            AppController.show(new RssNewsPage(false));
        }
        if (object == this.naviBarButton) {
            MainMenuScreen mainMenuScreen = new MainMenuScreen();
            AppController.instance.showPopup(mainMenuScreen, 0, 0, false);
            // The menu starts one menu height above the top edge and is then tweened to (0, 0).
            mainMenuScreen.posY = - mainMenuScreen.height;
            EffectManager.instance.schedule(new PositionTween(mainMenuScreen, 0, 0), 1000);
        }
    }

    public final void addMenuItems(FramedBox framedBox) {
        framedBox.addChild(new NaviBarPanel());
    }
}
