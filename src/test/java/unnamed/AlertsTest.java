/*
 * Drives one share alert through its whole life on screen: after login it sets an alert from the
 * share menu, reads the new row's cell command from the alert list, edits the price and then
 * deletes the alert. Rows are found by the end of their cell command, not by position. The
 * trailing id taken from the first command ties each later lookup to the same alert.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class AlertsTest {

    /** The alert list's table, once the list shows. */
    static ShareTable alerts() throws Exception {
        return (ShareTable) App.waitFor(ShareAlertListScreen.class).contentPanel.children.elements[1];
    }

    /** The row of the alert whose cell command ends as given, or -1. */
    static int row(ShareTable alerts, String end) {
        for (int r = 0; r < alerts.grid.rowCount; r++) {
            if (alerts.grid.cells[r][0].detail.endsWith(end)) {
                return r;
            }
        }
        return -1;
    }

    static void submit(final ShareAlertScreen screen, final String price) throws Exception {
        App.onLoop(new Runnable() {
            public void run() {
                screen.priceField.valueField.setText(price);
            }
        });
        App.activate(screen.submitCommand);
    }

    @Test
    public void anAlertIsSetThenEditedAndDeletedFromTheList() throws Exception {
        PortfolioTest.login();
        App.menu("AGL...");
        App.menu("Set Alert: AGL");
        submit(App.waitFor(ShareAlertScreen.class), "1500");
        ShareTable alerts = alerts();
        // The alert just set is taken to be the last row of the list.
        int r = alerts.grid.rowCount - 1;
        String command = alerts.grid.cells[r][0].detail;
        assertTrue(command, command.startsWith("EditAlert,AGL,1500,"));
        // The id keeps its leading comma, so a suffix match cannot hit a longer id with the same
        // last digits; e.g. "EditAlert,AGL,1500,42" gives ",42", which "…,142" does not end with.
        String id = command.substring(command.lastIndexOf(','));

        App.select(alerts.grid, r, 0);
        App.menu("Edit Alert: AGL");
        ShareAlertScreen edit = App.waitFor(ShareAlertScreen.class);
        assertEquals("1500", edit.priceField.valueField.getText());
        submit(edit, "1600");
        // alerts() is called again so the lookup reads the table of the list shown after the edit,
        // not the one read before it.
        alerts = alerts();
        assertEquals("1600", alerts.grid.cells[row(alerts, "AGL,1600" + id)][1].label);

        App.select(alerts.grid, row(alerts, id), 0);
        App.menu("Delete Alert: AGL");
        assertEquals(-1, row(alerts(), id));
    }
}
