/*
 * Tests the financial news screen against feeds served locally. openNews logs in and opens the
 * news page, and titles collects each row's title, treating every SequentialLayout child as one
 * row. The tests walk items with Next and Prev, add and then delete a feed in RSS Options while
 * checking the stored RSS_URLS value, and show that a feed with no answer brings a message naming
 * its number while the other feed's items stay.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class NewsTest {

    static RssNewsPage openNews() throws Exception {
        PortfolioTest.login();
        App.mainMenu("Financial News");
        return App.waitFor(RssNewsPage.class);
    }

    /** The titles of the news rows, in order. */
    static java.util.List<String> titles(RssNewsPage page) {
        java.util.List<String> titles = new java.util.ArrayList<String>();
        for (int i = 0; i < page.contentPanel.children.size; i++) {
            Widget w = (Widget) page.contentPanel.children.elements[i];
            if (w instanceof SequentialLayout) {
                // Within a row layout the title button is the third child.
                titles.add(((NewsItemButton) ((Container) w).children.elements[2]).getText());
            }
        }
        return titles;
    }

    @Test
    public void theDefaultFeedListsItsItemsAndNextAndPrevWalkThem() throws Exception {
        RssNewsPage page = openNews();
        java.util.List<String> titles = titles(page);
        assertEquals(4, titles.size());
        for (String title : titles) {
            // Every default item's title must name shares that rise, fall or hold steady.
            assertTrue(title, title.matches(".+ shares (rise|fall|hold steady).*"));
        }

        App.activate(App.find(page.contentPanel, titles.get(0)));
        RssNewsDetailScreen detail = App.waitFor(RssNewsDetailScreen.class);
        App.find(detail.contentPanel, "Shares in ");
        App.activate(App.button(detail.contentPanel, "Next"));
        // App.next yields the screen that replaced the current one: Next shows the second title,
        // and Prev the first again.
        detail = (RssNewsDetailScreen) App.next(detail);
        App.find(detail.contentPanel, titles.get(1));
        App.activate(App.button(detail.contentPanel, "Prev"));
        detail = (RssNewsDetailScreen) App.next(detail);
        App.find(detail.contentPanel, titles.get(0));
        App.activate(App.button(detail.contentPanel, "Main"));
        // Main returns to a list showing the same titles in the same order.
        assertEquals(titles, titles(App.waitFor(RssNewsPage.class)));
    }

    @Test
    public void aFeedAddedInRssOptionsIsSavedAndListedThenDeleted() throws Exception {
        RssNewsPage page = openNews();
        App.activate(App.button(page.contentPanel, "RSS Options"));
        RssOptions options = App.waitFor(RssOptions.class);
        App.activate(App.button(options.contentPanel, "Add new feed"));
        TextBlock label = null;
        // The add dialog appears in the popup layer, so the test polls it for the "URL:" label, up
        // to 50 times 100 ms apart. The field to fill is the value field of the label's container.
        for (int i = 0; i < 50 && (label = App.search(PopupManager.instance, "URL:")) == null; i++) {
            Thread.sleep(100);
        }
        final String url = "http://127.0.0.1:" + App.port + "/rss/markets.xml";
        final EditField field = ((LabeledField) label.container).valueField;
        App.onLoop(new Runnable() {
            public void run() {
                field.setText(url);
            }
        });
        App.answer("OK");
        options = (RssOptions) App.next(options);
        App.find(options.contentPanel, url);

        App.activate(App.button(options.contentPanel, "Save"));
        // Stored feeds are joined by "#@#" with each ':' written as "#$#", so the added URL
        // follows the default one.
        assertEquals("http#$#//newsrss.bbc.co.uk/rss/newsonline_uk_edition/business/rss.xml#@#http#$#//127.0.0.1#$#"
            + App.port + "/rss/markets.xml", ShareStore.fetch("RSS_URLS", true));
        java.util.List<String> titles = titles(App.waitFor(RssNewsPage.class));
        // With two feeds there are eight titles: the default feed's four first, then the local
        // feed's, the first of which starts "Mining sector".
        assertEquals(8, titles.size());
        assertTrue(titles.get(0), titles.get(0).matches(".+ shares (rise|fall|hold steady).*"));
        assertTrue(titles.get(4), titles.get(4).startsWith("Mining sector: 3 shares, average move "));

        App.activate(App.button(App.waitFor(RssNewsPage.class).contentPanel, "RSS Options"));
        options = App.waitFor(RssOptions.class);
        // the second feed's row: its URL, then its Delete button
        App.activate((Widget) ((Container) options.contentPanel.children.elements[2]).children.elements[1]);
        options = (RssOptions) App.next(options);
        assertNull(App.search(options.contentPanel, url));
        App.activate(App.button(options.contentPanel, "Save"));
        // After the delete and Save, only the default four remain, and the stored value holds that
        // URL alone.
        assertEquals(4, titles(App.waitFor(RssNewsPage.class)).size());
        assertEquals("http#$#//newsrss.bbc.co.uk/rss/newsonline_uk_edition/business/rss.xml", ShareStore.fetch("RSS_URLS", true));
    }

    @Test
    public void aFeedThatAnswersNothingIsNamedByItsNumber() throws Exception {
        openNews();
        String urls = ShareStore.fetch("RSS_URLS", true);
        // A second feed pointing at port 1 on the local host is appended, and the original value
        // is restored in finally.
        ShareStore.save("RSS_URLS", urls + "#@#http#$#//127.0.0.1#$#1/rss.xml");
        try {
            AppController.show(new RssNewsPage());
            RssNewsPage page = App.waitFor(RssNewsPage.class);
            // Messages shown before may still hold the line: the message is shown or waiting.
            boolean told = false;
            // Checked for up to 200 rounds of 100 ms, looking at the popup on show and at every
            // message still queued.
            for (int i = 0; i < 200 && !told; i++) {
                told = App.search(PopupManager.instance, "Please ensure feed number 2 is correct") != null;
                for (int q = 0; q < PopupManager.instance.messageQueue.size; q++) {
                    told |= ((TextBlock) ((QueuedItem) PopupManager.instance.messageQueue.elements[q]).item).getText().startsWith("Please ensure feed number 2 is correct");
                }
                Thread.sleep(100);
            }
            assertTrue(told);
            // The unanswered feed adds no rows, leaving the default feed's four.
            assertEquals(4, titles(page).size());
        } finally {
            ShareStore.save("RSS_URLS", urls);
        }
    }
}
