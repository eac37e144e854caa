package unnamed;

import org.junit.Test;

import MCI.App;

public class NavigationTest {

    @Test
    public void theNavigationBarOpensTheChosenScreenAndPreviousPageReturns() throws Exception {
        LoginTest.login("demo", "demo123");
        App.waitFor(PortfolioScreen.class);
        App.mainMenu("Share Search");
        App.waitFor(ShareSearchScreen.class);

        App.menu("Previous Page");
        App.waitFor(PortfolioScreen.class);
    }
}
