package unnamed;

import static org.junit.Assert.*;

import java.util.Scanner;

import org.junit.Test;

import MCI.App;

public class TradeTest {

    /** The stand-in's pending orders of demo, one "code|account|share|..." line each. */
    static String pendingOrders() throws Exception {
        Scanner in = new Scanner(new java.net.URL("http://127.0.0.1:" + App.port + "/control/orders?user=demo").openStream()).useDelimiter("\\A");
        return in.hasNext() ? in.next() : "";
    }

    @Test
    public void aLimitOrderIsPlacedListedAsPendingAndCancelled() throws Exception {
        PortfolioTest.login();
        App.menu("AGL...");
        App.menu("Trade: AGL");
        final ShareTradeScreen trade = App.waitFor(ShareTradeScreen.class);
        App.onLoop(new Runnable() {
            public void run() {
                trade.orderPriceField.setText("1500");
                trade.orderQtyField.setText("10");
            }
        });
        assertEquals("R 150", App.find(trade.contentPanel, "R ").getText());
        App.menu("Submit");
        App.find(App.answer("YES"), "Buy 10 AGL at 1500c: R 150.00");

        PendingOrdersPage orders = App.waitFor(PendingOrdersPage.class);
        int row = orders.ordersTable.grid.rowCount - 1;
        ValueItem[] cells = orders.ordersTable.grid.cells[row];
        assertEquals("AGL Buy 10 1500 Pending", cells[0].label + " " + cells[1].label + " " + cells[2].label + " " + cells[3].label + " " + cells[4].label);
        String code = orders.orderCodes[row];
        assertTrue(pendingOrders().contains(code + "|"));

        App.select(orders.ordersTable.grid, row, 4);
        App.menu("Cancel Selected Order");
        App.answer("NO");
        assertTrue(pendingOrders().contains(code + "|"));
        App.menu("Cancel Selected Order");
        App.answer("YES");
        orders = App.waitFor(PendingOrdersPage.class);
        assertFalse(pendingOrders().contains(code + "|"));
        assertFalse(java.util.Arrays.asList(orders.orderCodes).contains(code));
    }
}
