package unnamed;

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
        App.signal("STOP");
        try {
            App.mainMenu("Watchlist");
            App.press(-7);
            App.answer("YES");
        } finally {
            App.signal("CONT");
        }
        assertSame(portfolio, App.waitFor(PortfolioScreen.class));
    }
}
