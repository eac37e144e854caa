/*
 * Shows a one-year price chart for one stock code. Building the content takes today and the same
 * date a year earlier as dash-free date strings and requests graph data for that range. It then
 * parses the reply into chart points. Reload shows a fresh page for the same code.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class StockGraphPage extends AppController {
    private String stockCode;
    
    public StockGraphPage(String stockCode) {
        this.stockCode = stockCode;
    }

    public final void reload() {
        try {
            AppController.show(new StockGraphPage(stockCode));
        } catch (Exception ex) {
            ex.printStackTrace();
            PopupManager.showMessage(ex.toString());
        }
    }

    public final String getTitle() {
        return "Graph for " + stockCode;
    }

    public final void buildContent() {
        this.contentPanel = new Panel(false);
        Calendar calendar = Calendar.getInstance();
		
		String endDate = PriceChart.formatDate(calendar.getTime());
		endDate = StringUtil.replaceAll(endDate, "-", "");
        // Moving YEAR back by one keeps the month and day, so the requested range spans one
        // calendar year.
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
	    
		String startDate = PriceChart.formatDate(calendar.getTime());
		startDate = StringUtil.replaceAll(startDate, "-", "");
		this.contentPanel.addChild(new TextPanel(new StringBuffer().append("Graph for ").append(this.stockCode).toString()));
		
        PropertyBag pb = Network.createRequest(Network.baseUrl, "GETGRAPHDATA");
        pb.put("StockCode", this.stockCode);
        pb.put("FirstDate", startDate);
        pb.put("LastDate", endDate);
        
        String response = Network.send(pb);
		PriceChart pc = new PriceChart(new String[]{this.stockCode}, new int[]{0xFF00}, startDate, endDate);
		// The reply is a list of records separated by "&", each with fields separated by "|": a
		// time in milliseconds followed by three numbers passed to addPoint.
		String[] splitData = StringUtil.split(response, "&");
		// The extreme starting values make the first valid record set both bounds.
		long smallestDateVal = Long.MAX_VALUE, largestDateVal = Long.MIN_VALUE;
		Date date;
		
		for (int i = 0; i < splitData.length; i++) {
			try {
				String[] tempData = StringUtil.split(splitData[i], "|");
				date = new Date(Long.parseLong(tempData[0]));
				pc.addPoint(this.stockCode, date, Long.parseLong(tempData[1]), Long.parseLong(tempData[2]), Long.parseLong(tempData[3]));
				if (date.getTime() < smallestDateVal) {
					smallestDateVal = date.getTime();
				}
				if (date.getTime() > largestDateVal) {
					largestDateVal = date.getTime();
				}
			} catch (Exception ex) {
				System.out.println(ex.getMessage());
			}
		}
		// The chart range is narrowed to the dates actually received; with no valid record it
		// stays the year asked for.
		if (smallestDateVal <= largestDateVal) {
			pc.startDate = new Date(smallestDateVal);
			pc.endDate = new Date(largestDateVal);
		}
		this.contentPanel.addChild(pc);
    }

	public final void addMenuItems(FramedBox menu) {
		menu.addChild(new DividerWidget(0xFFFFA500));
		menu.addChild(new NaviBarPanel());
		menu.addChild(new DividerWidget(0xFFFFA500));
	}


}
