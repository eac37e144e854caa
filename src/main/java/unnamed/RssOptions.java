/*
 * Lists the feed URLs stored under RSS_URLS, one row per feed with its own delete button, plus
 * buttons to add a feed and save. Adding and editing run on separate threads that get this screen.
 * A delete removes the URL from the in-memory list and rebuilds the screen around that same list,
 * so nothing is written until Save. Save joins the list into one escaped string, stores it under
 * RSS_URLS and returns to the news page.
 */
package unnamed;

/**
 * The UI for adding/deleting feeds.
 */
public final class RssOptions extends AppController {
    private ButtonWidget[] deleteButtons;
    private ActionLabel[] feedFields;
    private ButtonWidget addButton;
    private ButtonWidget saveButton;


    ResponseParser feedList = null;


    public RssOptions() {
        feedList = new ResponseParser();
        // Each parsed line in feedList.lines becomes one row on the screen.
        feedList.parse(ShareStore.fetch("RSS_URLS", true));
    }

    /**
     * Used after a delete so the shortened list carries over to the rebuilt screen without
     * reloading or saving it.
     */
    public RssOptions(ResponseParser feedList) {
        this.feedList = feedList;
    }

    public final String getTitle() {
        return "RSS Options";
    }


    public final void buildContent() {
        contentPanel = new Panel(false);
        contentPanel.spacing = contentPanel.skin.lineHeight / 3;

        contentPanel.addChild(new TextPanel("RSS Feed Options"));

        deleteButtons = new ButtonWidget[feedList.lines.size];
        feedFields = new ActionLabel[feedList.lines.size];

        for (int i = 0; i < feedList.lines.size; i++) {
            SequentialLayout line = new SequentialLayout(true);
            deleteButtons[i] = new ButtonWidget("Delete", this);
            // The label width is the screen width minus the delete button's width, so each label
            // and button pair fills one row.
            feedFields[i] = new ActionLabel((String) feedList.lines.elements[i], this, width - deleteButtons[i].width);

            line.addChild(feedFields[i]);
            line.addChild(deleteButtons[i]);
            contentPanel.addChild(line);
        }

        addButton = (ButtonWidget) contentPanel.addChild(new ButtonWidget("Add new feed", this));
        saveButton = (ButtonWidget) contentPanel.addChild(new ButtonWidget("Save", this));
    }


    public final void onResult(Object source) {
        //Add a new feed
        if (source == addButton) {
            UrlAddThread updateThread = new UrlAddThread(this);
            updateThread.start();
        }
        //Save all alterations
        if (source == saveButton) {

            ResponseParser feedList = this.feedList;

            StringBuffer buf = new StringBuffer();
            String url;

            for (int i = 0; i < feedList.lines.size; i++) {
                if (i > 0)
                    buf.append("#@#");
                url = (String) feedList.lines.elements[i];
                //Replace ":"s with the escape value
                url = StringUtil.replaceAll(url, ":", "#$#");
                buf.append(url);
            }

            ShareStore.save("RSS_URLS", buf.toString());

            //Bounce back to the main RSS screen
            AppController.show(new RssNewsPage());
        }


        // Index i links each delete button and label to the feed at the same position in
        // feedList.lines, because buildContent created them in that order.
        for (int i = 0; i < deleteButtons.length; i++) {
            //Delete a feed
            if (source == deleteButtons[i]) {
                //Remove the feed at the same index as the delete button that was pressed
                feedList.lines.removeAt(i);
                //Refresh the screen (this time minus the removed feed)
                AppController.show(new RssOptions(feedList));
            }
            //Edit a feed
            if (source == feedFields[i]) {
                UrlEditThread updateThread = new UrlEditThread(this, i);
                updateThread.start();
            }
        }

        // Every source, whether handled above or not, also reaches the base controller's handler.
        super.onResult(source);
    }
}
