package unnamed;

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
}
