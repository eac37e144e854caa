package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class PushPricesTest {

    /** Sets the stand-in's LIVESTATUS and clears the app's answer to it, as a fresh start has none. */
    static void live(String yn) throws Exception {
        App.start();
        App.control("live?" + yn);
        // The field is private, so it is reset by reflection. The next check then asks the server
        // again.
        java.lang.reflect.Field loaded = LiveStatus.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
    }

    /** The AGL row's price and value, after the given time. */
    static String agl(PortfolioScreen screen, long millis) throws Exception {
        Thread.sleep(millis);
        ValueItem[] row = PortfolioTest.row(screen, "AGL");
        // Column 4 is the price in cents and column 2 the value in rands, joined by one space.
        return row[4].label + " " + row[2].label;
    }

    /** Waits up to five seconds for the AGL row to change, and returns what it then shows. */
    static String nextChange(PortfolioScreen screen) throws Exception {
        String shown = agl(screen, 0);
        String pushed = shown;
        for (int i = 0; i < 10 && pushed.equals(shown); i++) {
            pushed = agl(screen, 500);
        }
        assertNotEquals(shown, pushed);
        return pushed;
    }

    @Test
    public void aPushedPriceChangeShowsInThePortfolio() throws Exception {
        live("Y");
        try {
            PortfolioTest.login();
            AppController.show(new OptionsScreen());
            OptionsScreen options = App.waitFor(OptionsScreen.class);
            App.activate(App.find(options.contentPanel, "Push Prices").container);
            App.activate(App.find(AppController.primaryPanel, "Yes"));
            App.activate(App.button(options.contentPanel, "Submit"));
            App.waitFor(OptionsScreen.class);
            App.press(-7);
            PortfolioScreen portfolio = App.waitFor(PortfolioScreen.class);
            String pushed = nextChange(portfolio);
            // The value follows: 100 shares at the price in cents is that many rands.
            String[] priceValue = pushed.split(" ");
            // For example, 100 shares at 31250c make 3125000c, shown as "31250.00" beside a price
            // of "31250".
            assertEquals(priceValue[0] + ".00", priceValue[1]);
            // When the server closes the connection, the client opens a new one and prices go on.
            App.control("drop");
            // The two seconds let the server close at its next tick and the client reconnect
            // before the next change is awaited.
            Thread.sleep(2000);
            nextChange(portfolio);
        } finally {
            // Live status is turned off even on failure, so other tests run without push.
            live("N");
        }
    }

    @Test
    public void withoutTheEntitlementNoPricesArePushed() throws Exception {
        live("N");
        PortfolioScreen portfolio = PortfolioTest.login();
        // Three seconds span at least two one-second server ticks. Without push the row must stay
        // the same.
        assertEquals(agl(portfolio, 0), agl(portfolio, 3000));
    }
}
