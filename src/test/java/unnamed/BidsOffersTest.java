/*
 * Checks the share details and price graph against the server's own replies by sending, through
 * Network, the same requests the screens make. The details reply is cut at its first '*', split
 * into rows on '&' and into cells on '|', and matched cell by cell against the grid. The graph
 * reply's record count must equal the chart's point count. A second test shows that a share whose
 * graph has no records still keeps a one-year range ending today.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;

import MCI.App;

public class BidsOffersTest {

    @Test
    public void detailsListTheShareBidsAndOffersAndItsGraphHasOnePointPerRecord() throws Exception {
        PortfolioTest.login();
        App.menu("AGL...");
        App.menu("AGL - Details");
        BidsOffersPage details = App.waitFor(BidsOffersPage.class);
        ShareTable table = (ShareTable) details.contentPanel.children.elements[1];
        PropertyBag request = Network.createRequest(Network.baseUrl, "BIDSOFFERS");
        request.put("SHARECODE", "AGL");
        String reply = Network.send(request);
        App.find(table, "AGL - Anglo American");
        // e.g. "A|1&B|2*rest" gives rows "A|1" and "B|2", each compared with the grid row of the
        // same index.
        String[] rows = reply.split("\\*")[0].split("&");
        assertEquals(rows.length, table.grid.rowCount);
        for (int r = 0; r < rows.length; r++) {
            String[] cells = rows[r].split("\\|");
            for (int c = 0; c < cells.length; c++) {
                assertEquals(cells[c], table.grid.cells[r][c].label);
            }
        }
        // The second grid's last-trade cell must appear in the reply between "Last Trade(c)|" and
        // the next '&'.
        assertTrue(reply.contains("Last Trade(c)|" + table.secondGrid.cells[1][1].label + "&"));

        App.menu("AGL...");
        App.menu("Graph: AGL");
        StockGraphPage graph = App.waitFor(StockGraphPage.class);
        Calendar day = Calendar.getInstance();
        request = Network.createRequest(Network.baseUrl, "GETGRAPHDATA");
        request.put("StockCode", "AGL");
        // Dates go out without hyphens but come from the chart's own formatDate, and the range
        // runs from one year ago to today.
        request.put("LastDate", PriceChart.formatDate(day.getTime()).replace("-", ""));
        day.add(Calendar.YEAR, -1);
        request.put("FirstDate", PriceChart.formatDate(day.getTime()).replace("-", ""));
        // Each '&'-separated record of the reply must become exactly one chart point.
        int records = Network.send(request).split("&").length;
        assertTrue(records > 200);
        assertEquals(records, ((PriceChart) graph.contentPanel.children.elements[1]).points.size);
    }

    @Test
    public void aGraphWithoutRecordsKeepsTheYearAskedFor() throws Exception {
        PortfolioTest.login();
        AppController.show(new StockGraphPage("KIO"));
        PriceChart chart = (PriceChart) App.waitFor(StockGraphPage.class).contentPanel.children.elements[1];
        assertEquals(0, chart.points.size);
        Calendar day = Calendar.getInstance();
        assertEquals(PriceChart.formatDate(day.getTime()), PriceChart.formatDate(chart.endDate));
        day.add(Calendar.YEAR, -1);
        assertEquals(PriceChart.formatDate(day.getTime()), PriceChart.formatDate(chart.startDate));
    }
}
