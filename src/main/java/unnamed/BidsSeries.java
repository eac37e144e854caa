package unnamed;

import MCI.MainCanvas;

/**
 * A live chart of named series, such as bid, offer and last trade: each update adds a point to
 * its series, and the latest values are listed under the chart in the series' colours.
 */
public final class BidsSeries extends Widget {
	/**
	 * Each series keeps at most this many points, and the chart always spreads them over this many
	 * slots.
	 */
	private static final int POINTS = 40;
	private String[] names;
	private int[] colors;
	private boolean[] bolds;
	private long[][] values;
	private int[] counts;
	public boolean running = true;

	public BidsSeries(String[] names, int[] colors, boolean[] bolds) {
		this.names = names;
		this.colors = colors;
		this.bolds = bolds;
		values = new long[names.length][POINTS];
		counts = new int[names.length];
		width = MainCanvas.screenWidth;
		// The height is four lines of chart plus one legend line per series.
		height = skin.lineHeight * 4 + skin.lineHeight * names.length;
	}

	/** Adds a value to the named series; ignored while stopped. */
	public final void update(String name, long value) {
		if (!running) {
			return;
		}
		for (int s = 0; s < names.length; s++) {
			// A name that matches no series is ignored, but it still causes a redraw.
			if (names[s].equals(name)) {
				// A full series drops its oldest point, so only the latest 40 are kept.
				if (counts[s] == POINTS) {
					System.arraycopy(values[s], 1, values[s], 0, POINTS - 1);
					counts[s]--;
				}
				values[s][counts[s]++] = value;
			}
		}
		invalidate();
	}

	/** Starts taking updates again. */
	public final void refresh() {
		running = true;
		invalidate();
	}

	public final void paint(FrameBuffer g) {
		int chart = skin.lineHeight * 4, line = skin.lineHeight;
		// One minimum and maximum are taken across all series, so they share a vertical scale.
		long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
		for (int s = 0; s < names.length; s++) {
			for (int i = 0; i < counts[s]; i++) {
				min = Math.min(min, values[s][i]);
				max = Math.max(max, values[s][i]);
			}
		}
		for (int s = 0; s < names.length; s++) {
			// The colour is made opaque whatever alpha it was given.
			g.setColor(colors[s] | 0xFF000000);
			for (int i = 1; i < counts[s]; i++) {
				// x spreads over all 40 slots even before the series fills, so a short series
				// draws in the left part. Example: width 240 puts point i at i * 239 / 39.
				g.drawLine(posX + (i - 1) * (width - 1) / (POINTS - 1), posY + y(values[s][i - 1], min, max, chart),
						posX + i * (width - 1) / (POINTS - 1), posY + y(values[s][i], min, max, chart));
			}
			skin.bold = bolds[s];
			skin.drawText(g, names[s] + ": " + (counts[s] == 0 ? "-" : Long.toString(values[s][counts[s] - 1])), posX, posY + chart + s * line, colors[s]);
			skin.bold = false;
		}
	}

	private static int y(long value, long min, long max, int chart) {
		// The largest value is at the top and the smallest at chart - 1, and a flat chart draws in
		// the middle. Example: chart 40, min 10, max 20 and value 15 give 5 * 39 / 10 = 19.
		return max == min ? chart / 2 : (int) ((max - value) * (chart - 1) / (max - min));
	}
}
