/*
 * Shows the editable options as choice controls pre-filled from ShareStore, and on Submit writes
 * each selection back and applies it. buildContent adds the push-prices row only when a network
 * session exists, offering just No when prices are not live. onResult saves text size, full
 * screen, push prices, effects level and compatibility in that order, each before the call that
 * applies it, then rebuilds the screen. The choice texts match the string values in
 * DefaultSettings.
 */
package unnamed;

import MCI.METrade2;
import MCI.MainCanvas;

public final class OptionsScreen
extends AppController {
    private ChoiceOption textSizeChoice;
    private ChoiceOption fullScreenChoice;
    private ChoiceOption effectsChoice;
    private ChoiceOption compatibilityChoice;
    private ChoiceOption pushPricesChoice;
    private ButtonWidget submitButton;
    /**
     * Holders for the nine configurable keys, each created empty in the constructor.
     */
    IntHolder backKey;
    IntHolder menuKey;
    IntHolder fireKey;
    IntHolder portfolioKey;
    IntHolder watchlistKey;
    IntHolder shareSearchKey;
    IntHolder navBarKey;
    IntHolder rssKey;
    IntHolder exitKey;

    public OptionsScreen() {
        this.backKey = new IntHolder();
        this.menuKey = new IntHolder();
        this.fireKey = new IntHolder();
        this.portfolioKey = new IntHolder();
        this.watchlistKey = new IntHolder();
        this.shareSearchKey = new IntHolder();
        this.navBarKey = new IntHolder();
        this.rssKey = new IntHolder();
        this.exitKey = new IntHolder();
    }

    public final String getTitle() {
        return "Options";
    }

    public final void buildContent() {
        this.contentPanel = new Panel(false);
        this.contentPanel.spacing = this.contentPanel.skin.lineHeight / 3;
        this.contentPanel.addChild(new TextPanel("Options"));

        this.textSizeChoice = ChoiceOption.of("Text Size: ", new String[]{"Tiny", "Small", "Medium", "Large"}, ShareStore.fetch("TextSize", true));
        this.contentPanel.addChild(this.textSizeChoice);

        String[] yesNo = new String[]{"Yes", "No"};
        this.fullScreenChoice = ChoiceOption.of("Full Screen: ", yesNo, ShareStore.fetch("Fullscreen", true));
        this.contentPanel.addChild(this.fullScreenChoice);
        // pushPricesChoice is created only with a session; onResult checks the same condition
        // before reading it, since it is otherwise null.
        if (Network.session != null) {
            if (LiveStatus.isLive()) {
                this.pushPricesChoice = ChoiceOption.of("Push Prices: ", yesNo, ShareStore.fetch("PushPrices", true));
                this.contentPanel.addChild(new TextBlock("Live Prices: Yes"));
            } else {
                // When prices are not live the only choice is No, so saving this row stores No.
                this.pushPricesChoice = ChoiceOption.of("Push Prices: ", new String[]{"No"}, "No");
                this.contentPanel.addChild(new TextBlock("Live Prices: No"));
            }
            this.contentPanel.addChild(this.pushPricesChoice);
        }
        this.effectsChoice = ChoiceOption.of("Effects Level: ", new String[]{"High", "Low", "Off"}, ShareStore.fetch("EffectsLevel", true));
        this.contentPanel.addChild(this.effectsChoice);

        this.compatibilityChoice = ChoiceOption.of("Compatibility Mode: ", new String[]{"ON", "OFF"}, ShareStore.fetch("Compatibility", true));
        this.contentPanel.addChild(this.compatibilityChoice);
        this.contentPanel.addChild(new KeySettingsPage(this));
        this.submitButton = (ButtonWidget)this.contentPanel.addChild(new ButtonWidget("Submit", this));
    }

    public final void onResult(Object object) {
        // A null result opens the RSS options screen; execution still falls through to the checks
        // below and to super.onResult.
        if (object == null) {
            AppController.show(new RssOptions());
        }
        if (object == this.submitButton) {
            // Each value is saved before the call that applies it.
            ShareStore.save("TextSize", this.textSizeChoice.selectedText);
            MainCanvas.loadAssets();

            ShareStore.save("Fullscreen", this.fullScreenChoice.selectedText);
            METrade2.Main.applyFullScreen();

            if (Network.session != null) {
                ShareStore.save("PushPrices", this.pushPricesChoice.selectedText);
            }
            ShareStore.save("EffectsLevel", this.effectsChoice.selectedText);
            EffectManager.loadLevel();
            FrameBuffer.loadEffectsLevel();

            ShareStore.save("Compatibility", this.compatibilityChoice.selectedText);
            // The screen is rebuilt only after all five values are stored.
            reload();
            AppController.instance.refresh();
        }
        super.onResult(object);
    }
}
