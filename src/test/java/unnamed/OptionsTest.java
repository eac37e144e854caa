/*
 * Tests the options screen. A chosen text size is stored under "TextSize" and changes the canvas
 * font's cell height. A captured key is stored under "PortfolioKeyCode" and afterwards opens the
 * portfolio. submitTextSize opens the Text Size picker through its label's container, picks the
 * entry and submits. It then waits a second before returning the options screen.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;
import MCI.MainCanvas;

public class OptionsTest {

    /** Picks a text size and presses Submit. */
    private static OptionsScreen submitTextSize(String size) throws Exception {
        OptionsScreen screen = App.waitFor(OptionsScreen.class);
        App.activate(App.find(screen.contentPanel, "Text Size").container);
        App.activate(App.find(AppController.primaryPanel, size));
        App.activate(App.button(screen.contentPanel, "Submit"));
        Thread.sleep(1000);
        return App.waitFor(OptionsScreen.class);
    }

    @Test
    public void aLargeTextSizeIsStoredAndLoaded() throws Exception {
        App.start();
        AppController.show(new OptionsScreen());
        submitTextSize("Large");
        assertEquals("Large", ShareStore.fetch("TextSize", true));
        // Large gives 18-pixel font cells, and switching back to Medium gives 14.
        assertEquals(18, MainCanvas.font.cellHeight);
        submitTextSize("Medium");
        assertEquals(14, MainCanvas.font.cellHeight);
    }

    @Test
    public void aCapturedPortfolioKeyOpensThePortfolio() throws Exception {
        PortfolioTest.login();
        AppController.show(new OptionsScreen());
        final OptionsScreen screen = App.waitFor(OptionsScreen.class);
        final Widget keys = App.button(screen.contentPanel, "Key Settings");
        App.onLoop(new Runnable() {
            public void run() {
                // Focus is moved on the loop onto Key Settings, so the following key press opens
                // the key settings.
                screen.contentPanel.setFocused(keys);
            }
        });
        App.press(-5);
        App.find(AppController.primaryPanel, "Previous Page");
        // The key's row is the container of the "Portfolio: " label; focus is set on it within its
        // own parent.
        final Container portfolioKey = App.find(AppController.primaryPanel, "Portfolio: ").container;
        App.onLoop(new Runnable() {
            public void run() {
                portfolioKey.container.setFocused(portfolioKey);
            }
        });
        App.press('9');
        App.activate(App.button(AppController.primaryPanel, "Accept"));
        App.waitFor(OptionsScreen.class);
        // The char '9' has code 57, which is the value stored.
        assertEquals("57", ShareStore.fetch("PortfolioKeyCode", true));

        App.press('9');
        App.waitFor(PortfolioScreen.class);
        // The stored key code is overwritten and TouchState reloads the codes, so the running app
        // picks up the replaced value.
        ShareStore.save("PortfolioKeyCode", "-999");
        TouchState.loadKeyCodes();
    }
}
