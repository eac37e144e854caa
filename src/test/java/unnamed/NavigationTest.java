package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class NavigationTest {

    @Test
    public void theNavigationBarOpensTheChosenScreenAndPreviousPageReturns() throws Exception {
        LoginTest.login("demo", "demo123");
        App.waitFor(PortfolioScreen.class);
        java.lang.reflect.Field selected = MainMenuScreen.class.getDeclaredField("selectedIndex");
        selected.setAccessible(true);
        selected.setInt(null, 0);

        App.menu("-NaviBar-");
        assertTrue(AppController.primaryPanel.focused instanceof MainMenuScreen);
        App.press(-4);
        App.press(-5);
        App.waitFor(ShareSearchScreen.class);

        App.menu("Previous Page");
        App.waitFor(PortfolioScreen.class);
    }
}
