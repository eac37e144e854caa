/*
 * Edits one RSS feed URL on a worker thread: it shows a text input bound to an empty TextBlock,
 * polls every 100 ms until the input closes, then either rejects an empty entry or writes the text
 * into feedList.lines at index and reopens RssOptions with the updated list.
 */
package unnamed;

final class UrlEditThread
extends Thread {
    private final int index;
    private final RssOptions screen;

    UrlEditThread(RssOptions screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void run() {
        TextBlock textBlock = new TextBlock("");
        TextInputScreen textInputScreen = new TextInputScreen("Edit URL:", 256, 0, textBlock);
        textInputScreen.show();
        // Polling sleeps only this worker thread while the input screen is active.
        do {
            if (!textInputScreen.active) break;
            try {
                Thread.sleep(100);
                continue;
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        } while (true);
        // An empty entry leaves the stored URL as it was and clears the screen's busy flag.
        if (textBlock.getText().equals("")) {
            PopupManager.showMessage("You must enter a url!", 5000);
            this.screen.setBusy(false);
            return;
        }
        this.screen.feedList.lines.elements[this.index] = textBlock.getText();
        AppController.show(new RssOptions(this.screen.feedList));
    }
}
