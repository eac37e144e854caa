package unnamed;

import MCI.MainCanvas;

/**
 * A single-line caption bar. It is the full screen width, with an underlined label over an opaque
 * black line exactly as tall as the label.
 */
public final class TextPanel extends Container {
	public TextBlock textItem;

	public TextPanel(final String caption) {
		super(true);

		textItem = new TextBlock(caption);
		textItem.boldText = false;
		textItem.textColor = 0xff00c3ff;

		// create the base item
		LineItem line = new LineItem();

		// A width of 10000 makes the line item wider than any screen, so it fills the row.
		line.width = 10000;
		line.height = textItem.height;

		// opaque black
		line.color = 0xff000000;
		// The line is added before the label.
		addChild(line);

		// set width
		this.width = MainCanvas.screenWidth;

		// add to list
		addChild(textItem);

		textItem.centered = false;
		textItem.underlined = true;

		this.height = textItem.height;

	}

	/**
	 * Adds a status light to the caption; the caller places it.
	 */
	public final void setIndicator(Widget indicator) {
		addChild(indicator);
	}

}
