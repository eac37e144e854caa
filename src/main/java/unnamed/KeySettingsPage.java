/*
 * A settings button whose page edits nine key bindings and offers Reset and Accept buttons.
 * onAttach fills the given FramedBox with one form row per key and a row holding the two buttons,
 * then clears the box's needsRepaint and sets skipDecoration. onResult handles the two buttons.
 * Each writes all nine key codes to ShareStore, then reloads key codes in TouchState and reloads
 * the settings screen.
 */
package unnamed;

/**
 * Each ItemForm is tied both to a stored key name and to a key holder on the settings screen;
 * onResult saves those same holders under the same names, so the two lists must stay in step.
 */
final class KeySettingsPage extends ButtonWidget implements ResultListener {
    /**
     * Settings screen whose key holders the forms edit and whose values Accept saves.
     */
    private OptionsScreen settings;
    private Widget acceptButton;
    private Widget resetButton;

    public KeySettingsPage(OptionsScreen screen) {
        super("Key Settings", null);
        this.settings = screen;
    }

    /**
     * Both flags on the box are set after all children are added. These additions therefore still
     * get FramedBox's offset and margins, unless the box already had skipDecoration set; later
     * additions skip them.
     */
    public final void onAttach(FramedBox box) {
        box.addChild(new ItemForm("Back button: ", "BackKeyCode", this.settings.backKey));
        box.addChild(new ItemForm("Menu button: ", "MenuKeyCode", this.settings.menuKey));
        box.addChild(new ItemForm("Selection button: ", "FireKeyCode", this.settings.fireKey));
        box.addChild(new ItemForm("Portfolio: ", "PortfolioKeyCode", this.settings.portfolioKey));
        box.addChild(new ItemForm("Watchlist: ", "WatchlistKeyCode", this.settings.watchlistKey));
        box.addChild(new ItemForm("Share Search: ", "ShareSearchKeyCode", this.settings.shareSearchKey));
        box.addChild(new ItemForm("NavBar: ", "NavBarKeyCode", this.settings.navBarKey));
        box.addChild(new ItemForm("RSS News: ", "RSSKeyCode", this.settings.rssKey));
        box.addChild(new ItemForm("Exit: ", "ExitKeyCode", this.settings.exitKey));
        SequentialLayout actions = new SequentialLayout(true);
        // Spacing of 10 between the Reset and Accept buttons.
        actions.spacing = 10;
        ButtonWidget reset_btn = new ButtonWidget("Reset", this);
        // The value returned by addChild is kept as the button reference, because onResult matches
        // the source against it by identity.
        this.resetButton = actions.addChild(reset_btn);
        ButtonWidget accept_btn = new ButtonWidget("Accept", this);
        this.acceptButton = actions.addChild(accept_btn);
        box.addChild(actions);
        box.needsRepaint = false;
        box.skipDecoration = true;
    }

    public final boolean activate() {
        // Returns false and does nothing else.
        return false;
    }

    public final void onResult(Object source) {
        // Sources are matched by identity, so any other source changes nothing. Accept stores each
        // holder's current value as decimal text. TouchState.loadKeyCodes and settings.reload run
        // only after all nine saves.
        if (source == this.acceptButton) {
            ShareStore.save("BackKeyCode", Integer.toString(this.settings.backKey.value));
            ShareStore.save("MenuKeyCode", Integer.toString(this.settings.menuKey.value));
            ShareStore.save("FireKeyCode", Integer.toString(this.settings.fireKey.value));
            ShareStore.save("PortfolioKeyCode", Integer.toString(this.settings.portfolioKey.value));
            ShareStore.save("WatchlistKeyCode", Integer.toString(this.settings.watchlistKey.value));
            ShareStore.save("ShareSearchKeyCode", Integer.toString(this.settings.shareSearchKey.value));
            ShareStore.save("NavBarKeyCode", Integer.toString(this.settings.navBarKey.value));
            ShareStore.save("RSSKeyCode", Integer.toString(this.settings.rssKey.value));
            ShareStore.save("ExitKeyCode", Integer.toString(this.settings.exitKey.value));
            TouchState.loadKeyCodes();
            this.settings.reload();
        }

        if (source == this.resetButton) {
            // -999 marks a key code as unset so the defaults are used again
            ShareStore.save("BackKeyCode", Integer.toString(-999));
            ShareStore.save("MenuKeyCode", Integer.toString(-999));
            ShareStore.save("FireKeyCode", Integer.toString(-999));
            ShareStore.save("PortfolioKeyCode", Integer.toString(-999));
            ShareStore.save("WatchlistKeyCode", Integer.toString(-999));
            ShareStore.save("ShareSearchKeyCode", Integer.toString(-999));
            ShareStore.save("NavBarKeyCode", Integer.toString(-999));
            ShareStore.save("RSSKeyCode", Integer.toString(-999));
            ShareStore.save("ExitKeyCode", Integer.toString(-999));
            TouchState.loadKeyCodes();
            this.settings.reload();
            // Only Reset moves the settings screen's cursor; Accept leaves it where it is.
            this.settings.setCursor(16, 0);
        }
    }
}
