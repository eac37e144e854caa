/*
 * Places, lists and cancels a limit order through the trade screens, checking each step against
 * both the app's screens and the control view of pending orders. It first opens FSR trading on the
 * second account to see that the cash and held figures follow the chosen account. It then switches
 * back and buys AGL. It finds the new order in the pending list by its code and cancels it, after
 * first declining the confirmation once.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class TradeTest {

    @Test
    public void aLimitOrderIsPlacedListedAsPendingAndCancelled() throws Exception {
        PortfolioTest.chooseAccount(PortfolioTest.login(), "ACC1001", "ACC1002");
        App.menu("FSR...");
        App.menu("Trade: FSR");
        ShareTradeScreen second = App.waitFor(ShareTradeScreen.class);
        // Waits up to five seconds while either label still shows a Fetching placeholder.
        for (int i = 0; i < 50 && (second.cashLabel.getText() + second.heldLabel.getText()).contains("Fetching"); i++) {
            Thread.sleep(100);
        }
        assertEquals("800000 1000", second.cashLabel.getText() + " " + second.heldLabel.getText());
        App.press(-7);
        PortfolioTest.chooseAccount(App.waitFor(PortfolioScreen.class), "ACC1002", "ACC1001");
        App.menu("AGL...");
        App.menu("Trade: AGL");
        final ShareTradeScreen trade = App.waitFor(ShareTradeScreen.class);
        App.onLoop(new Runnable() {
            public void run() {
                trade.orderPriceField.setText("1500");
                trade.orderQtyField.setText("10");
            }
        });
        // A price of 1500c times 10 shares is 15000c, which is shown as R 150.
        assertEquals("R 150", App.find(trade.contentPanel, "R ").getText());
        App.menu("Submit");
        App.find(App.answer("YES"), "Buy 10 AGL at 1500c: R 150.00");

        PendingOrdersPage orders = App.waitFor(PendingOrdersPage.class);
        // The test takes the newly placed order to be the last row of the table.
        int row = orders.ordersTable.grid.rowCount - 1;
        ValueItem[] cells = orders.ordersTable.grid.cells[row];
        assertEquals("AGL Buy 10 1500 Pending", cells[0].label + " " + cells[1].label + " " + cells[2].label + " " + cells[3].label + " " + cells[4].label);
        String code = orders.orderCodes[row];
        assertTrue(App.control("orders?user=demo").contains(code + "|"));

        App.select(orders.ordersTable.grid, row, 4);
        App.menu("Cancel Selected Order");
        // Declining the confirmation must leave the order pending on the server, as the next check
        // confirms.
        App.answer("NO");
        assertTrue(App.control("orders?user=demo").contains(code + "|"));
        App.menu("Cancel Selected Order");
        App.answer("YES");
        orders = App.waitFor(PendingOrdersPage.class);
        assertFalse(App.control("orders?user=demo").contains(code + "|"));
        assertFalse(java.util.Arrays.asList(orders.orderCodes).contains(code));
    }
}
