/*
 * Shows short messages and modal dialogs that slide in from the bottom edge over one second. init
 * must run first: it creates the single instance and its two banner images, and every static show
 * method does nothing while instance is null. A message is shown at once only while pendingCount
 * is zero; otherwise it waits in messageQueue as a QueuedItem. Each shown message gets a
 * DismissPopupTask that is due n milliseconds later.
 */
package unnamed;

import MCI.MainCanvas;

public final class PopupManager extends ScrollContainer
{
    public static PopupManager instance;
    static int pendingCount;
    ObjectList messageQueue;
    
    PopupManager() {
        super(false);
        messageQueue = new ObjectList();
    }
    
    public static void init() {
        instance = new PopupManager();
        AppController.topBanner = new ImageItem(Resources.moreUp, 0, 0);
        AppController.bottomBanner = new ImageItem(Resources.moreDown, 0, 0);
        instance.addChild(AppController.topBanner);
        instance.addChild(AppController.bottomBanner);
    }
    
    final void showItem(final Widget item, final int n) {
        if (item instanceof TextBlock) {
            ((TextBlock)item).textColor = -1;
        }
        // The item is centred horizontally and parked just below the screen, then tweened up until
        // its bottom edge meets the screen's bottom edge; for example, width 100 on a 240-wide
        // screen gives posX 70.
        item.posX = MainCanvas.screenWidth / 2 - item.width / 2;
        item.posY = MainCanvas.screenHeight;
        EffectManager.instance.schedule(new PositionTween(item, item.posX, MainCanvas.screenHeight - item.height), 1000L);
        this.addChild(item);
        EventHub.instance.register(new DismissPopupTask(this, System.currentTimeMillis() + n, item));
    }
    
    private void enqueue(final Widget widget, final int n) {
        // The count rises for both shown and queued messages, so any nonzero value means a message
        // has already been shown or queued.
        if (PopupManager.pendingCount != 0) {
            messageQueue.add(new QueuedItem(widget, n));
            ++PopupManager.pendingCount;
            return;
        }
        showItem(widget, n);
        ++PopupManager.pendingCount;
    }
    
    public static void showMessage(final String s) {
        if (PopupManager.instance != null) {
            // The default display time is 3500 ms.
            PopupManager.instance.enqueue(new BorderedTextWidget(s), 3500);
        }
    }
    
    public static void showMessage(final String s, final int n) {
        if (PopupManager.instance != null) {
            PopupManager.instance.enqueue(new BorderedTextWidget(s), n);
        }
    }
    
    public static void showDialog(final Dialog dialog, final int n) {
        if (PopupManager.instance != null) {
            final PopupManager instance = PopupManager.instance;
            final int delay = 0;
            final Container container = dialog;
            container.posX = MainCanvas.screenWidth / 2 - container.width / 2;
            container.posY = MainCanvas.screenHeight;
            // Unlike messages, a dialog is tweened to the vertical centre of the screen.
            EffectManager.instance.schedule(new PositionTween(container, container.posX, MainCanvas.screenHeight / 2 - container.height / 2), 1000L);
            instance.addChild(container);
            // Focus moves from the root to this manager and then from the manager to the dialog,
            // and screen input stays off until hideDialog.
            AppController.instance.root.setFocused(PopupManager.instance);
            PopupManager.instance.setFocused(container);
            AppController.instance.inputEnabled = false;
            // The dialog keeps its place on the screen, so the view neither follows its focus nor drags.
            AppController.instance.bounceEnabled = false;
            if (delay != 0) {
                EventHub.instance.register(new HidePanelTask(instance, System.currentTimeMillis() + delay, container));
            }
        }
    }
    
    public static void hideDialog(final Container container) {
        container.selectable = false;
        final AppController app;
        (app = AppController.instance).inputEnabled = true;
        app.bounceEnabled = true;
        // Focus goes back to the first of primaryPanel, sidePanel or contentPanel that qualifies;
        // if the root has no children, focus is left alone.
        if (app.root.children.size > 0) {
            if (AppController.primaryPanel.hasFocusableChild()) {
                app.root.setFocused(AppController.primaryPanel);
            }
            else if (app.sidePanel.hasFocusableChild()) {
                app.root.setFocused(app.sidePanel);
            }
            else if (app.root.children.contains(app.contentPanel)) {
                app.root.setFocused(app.contentPanel);
            }
        }
        EffectManager.instance.schedule(new PositionTween(container, container.posX, MainCanvas.screenHeight), 1000L);
        // Removal is due after 1000 ms, the same length as the slide-out tween, so the dialog is
        // removed once the slide has run.
        EventHub.instance.register(new RemovePanelTask(System.currentTimeMillis() + 1000L, container));
    }
    
    /**
     * Drops every shown and queued message.
     */
    public final void dispose() {
        clearChildren();
        messageQueue.clear();
    }

    static {
        PopupManager.pendingCount = 0;
    }
}
