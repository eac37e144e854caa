package unnamed;

import java.util.Calendar;
import java.util.Date;

import MCI.MainCanvas;

/**
 * A line chart of a share's price between two dates, with the lowest and highest price and the
 * first and last date written beside it.
 */
public final class PriceChart extends Widget {
	public Date startDate, endDate;
	/** One {time, price, high, low} per point, in the order added. */
	public ObjectList points = new ObjectList();
	private int color;

	/** The dates are the range asked for, as yyyyMMdd. */
	public PriceChart(String[] series, int[] colors, String startDate, String endDate) {
		// Only the first color is used, with the alpha byte forced to opaque.
		color = colors[0] | 0xFF000000;
		width = MainCanvas.screenWidth;
		height = MainCanvas.screenHeight / 2;
		this.startDate = parseDate(startDate);
		this.endDate = parseDate(endDate);
	}

	private static Date parseDate(String date) {
		Calendar c = Calendar.getInstance();
		// Calendar months are zero-based, hence the - 1. The time of day is left as it was at
		// parse.
		c.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8)));
		return c.getTime();
	}

	/** Formats a date as yyyy-MM-dd. */
	public static String formatDate(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int month = c.get(Calendar.MONTH) + 1, day = c.get(Calendar.DAY_OF_MONTH);
		return c.get(Calendar.YEAR) + (month < 10 ? "-0" : "-") + month + (day < 10 ? "-0" : "-") + day;
	}

	public final void addPoint(String series, Date date, long price, long high, long low) {
		// The series is ignored, so all points share one line and one color.
		points.add(new long[]{date.getTime(), price, high, low});
	}

	public final void paint(FrameBuffer g) {
		int line = skin.lineHeight;
		int top = posY + line, bottom = posY + height - line, w = width - 1;
		g.setColor(0xff808080);
		g.drawLine(posX, bottom, posX + w, bottom);
		g.drawLine(posX, top, posX, bottom);
		// An end date before the start date draws only the axes.
		long span = endDate.getTime() - startDate.getTime();
		if (points.size == 0 || span < 0) {
			return;
		}
		// Only the price p[1] sets the scale; high and low are stored but not drawn.
		long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
		for (int i = 0; i < points.size; i++) {
			long[] p = (long[]) points.elements[i];
			min = Math.min(min, p[1]);
			max = Math.max(max, p[1]);
		}
		int lastX = 0, lastY = 0;
		g.setColor(color);
		for (int i = 0; i < points.size; i++) {
			long[] p = (long[]) points.elements[i];
			// A span of 0 puts every point on the left axis. For example, with w 239 a point
			// halfway through the span gets x = posX + 119.
			int x = posX + (span == 0 ? 0 : (int) ((p[0] - startDate.getTime()) * w / span));
			// Equal prices draw a flat line along the bottom.
			int y = bottom - (max == min ? 0 : (int) ((p[1] - min) * (bottom - top) / (max - min)));
			if (i > 0) {
				g.drawLine(lastX, lastY, x, y);
			}
			lastX = x;
			lastY = y;
		}
		skin.drawText(g, Long.toString(max), posX + 2, posY, -1);
		skin.drawText(g, Long.toString(min), posX + 2, bottom - line, -1);
		skin.drawText(g, formatDate(startDate), posX, bottom, -1);
		String last = formatDate(endDate);
		// The end date is aligned to the right edge of the chart.
		skin.drawText(g, last, posX + width - skin.measureText(last), bottom, -1);
	}
}
