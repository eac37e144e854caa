/*
 * Tests moving between screens: opening one from the navigation bar and returning with "Previous
 * Page", cancelling a screen while it loads, and pausing and resuming the app before any screen
 * exists. The STOP and CONT signals bracket the cancel test. Afterwards the very same portfolio
 * screen object must be the one shown.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import MCI.App;

public class NavigationTest {

    @Test
    public void theNavigationBarOpensTheChosenScreenAndPreviousPageReturns() throws Exception {
        PortfolioTest.login();
        App.mainMenu("Share Search");
        App.waitFor(ShareSearchScreen.class);

        App.menu("Previous Page");
        App.waitFor(PortfolioScreen.class);
    }

    @Test(timeout = 60000)
    public void cancellingALoadingScreenReturnsToThePreviousOneAndTheLoopRunsOn() throws Exception {
        PortfolioScreen portfolio = PortfolioTest.login();
        // STOP is paired with CONT in finally, so the signal is lifted even when an assertion
        // fails.
        App.signal("STOP");
        try {
            App.mainMenu("Watchlist");
            App.press(-7);
            // Answering NO keeps the loading screen, which must still sit scrolled to the top.
            App.answer("NO");
            Thread.sleep(1500);
            assertEquals(0, AppController.instance.scrollY);
            App.press(-7);
            App.answer("YES");
            Thread.sleep(1500);
            // The screen YES returns to loads again, and its loading screen stays in view too.
            assertEquals(0, AppController.instance.scrollY);
        } finally {
            App.signal("CONT");
        }
        assertSame(portfolio, App.waitFor(PortfolioScreen.class));
    }

    @Test(timeout = 60000)
    public void aPauseAndResumeBeforeTheFirstScreenIsShownLetTheLoopRunOn() throws Exception {
        App.start();
        final Throwable[] failure = {null};
        App.onLoop(new Runnable() {
            public void run() {
                // As while the loop still loads its assets: no screen exists yet.
                AppController shown = AppController.instance;
                // The shown screen is put back in finally, and any throwable from pause or resume
                // is kept in failure so it can be checked after onLoop returns.
                AppController.instance = null;
                try {
                    org.microemu.MIDletBridge.getMIDletAccess().pauseApp();
                    org.microemu.MIDletBridge.getMIDletAccess().startApp();
                } catch (Throwable t) {
                    failure[0] = t;
                } finally {
                    AppController.instance = shown;
                }
            }
        });
        assertNull(failure[0]);
        // App.idle then confirms that the loop still runs after the pause and resume.
        App.idle();
    }
}
