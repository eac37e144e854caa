/*
 * The top page, named Xchange with version 1.3. On first load it sets a CornerBox background and a
 * logo image. buildContent puts a row of three images at the top of the frame (the menu logo,
 * exitButton and helpButton) and pushes the frame's existing children below that row.
 * setupCommands adds a Previous Page label. onResult goes back for that label and exits the app
 * for exitButton; it takes no action for helpButton.
 */
package unnamed;

public final class MainPage extends BasePage implements ResultListener {
    private TextBlock backCommand;
    private ImageItem helpButton;
    private ImageItem exitButton;

    public MainPage() {
        super("Xchange", "1.3");
    }

    public final void loadResources() {
        this.background = new CornerBox();
        this.logo = new ImageItem("/img/Xchnge.png");
    }

    public final void buildContent(FramedBox frame) {
        SequentialLayout layout = new SequentialLayout(true);

        ImageItem logoItem = new ImageItem(Resources.menuLogo, 0, 0);
        layout.addChild(logoItem);

        ImageItem exit = new ImageItem(Resources.menuClose, 0, 0);
        this.exitButton = exit;
        exit.actionListener = this;
        layout.addChild(exit);

        ImageItem help = new ImageItem(Resources.menuRefresh, 0, 0);
        this.helpButton = help;
        help.actionListener = this;
        layout.addChild(help);

        this.exitButton.selectable = true;
        this.helpButton.selectable = true;
        layout.selectable = true;
        // Focus starts on helpButton.
        layout.setFocused(help);

        frame.skipDecoration = false;
        // Inserted at index 0 so the row comes first among the frame's children. The loop below
        // also shifts the row itself, which is why its posY is set to 2 afterwards.
        frame.insertChild(layout, 0);

        // push the existing children down below the inserted button row
        int amount = layout.height != 0 ? layout.height : 0;
        // Every child moves down by the row's height, the new row included.
        int index = 0;
        Container container = frame;

        while (index < container.children.size) {
            Widget child = (Widget) container.children.elements[index];
            child.posX += 0;
            child.posY += amount;
            index++;
        }

        layout.posY = 2;
        // helpButton sits 5 in from the frame's right edge, with exitButton directly to its left.
        this.helpButton.posX = frame.width - this.helpButton.width - 5;
        this.exitButton.posX = frame.width - this.helpButton.width - this.exitButton.width - 5;
        // Centering runs only when the frame's needsRepaint is set; KeySettingsPage clears that
        // flag on the box it fills.
        if (frame.needsRepaint) {
            frame.centerChildren(frame.width);
        }
    }

    public final void onResult(Object source) {
        if (source == this.backCommand) {
            AppController.goBack();
        }

        if (source == this.exitButton) {
            AppController.instance.exit();
        }

    }

    public final void setupCommands(FramedBox frame) {
        // The label added to the frame is kept so onResult can recognise it by identity.
        this.backCommand = (TextBlock) frame.addChild(new ActionLabel("Previous Page", this));
    }
}
