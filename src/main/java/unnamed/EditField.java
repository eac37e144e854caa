package unnamed;

public final class EditField extends TextBlock implements ResultListener {
	public ChangeListener listener = null;
	public int constraints = 0;
	public int maxLength = 100;
	public int maxWidth = 9999;
	public boolean masked = false;
	private String maskedText;
	private PixelBuffer leftCap = Resources.fieldLeft;
	private PixelBuffer middleTile = Resources.fieldMiddle;
	private PixelBuffer rightCap = Resources.fieldRight;
	public boolean enabled = true;
	private int minWidth = 0;

	public final void onAttach(FramedBox framedBox) {
		if (!enabled) {
			return;
		}
		framedBox.addChild(new ActionLabel("Edit", this));
	}

	public final void onResult(Object source) {
		if (!enabled) {
			return;
		}
		TextInputScreen textInputScreen = new TextInputScreen("Enter text",
				maxLength, constraints, this);
		textInputScreen.show();
	}

	/**
	 * Re-applies the current text so the new minimum width takes effect immediately.
	 */
	public final void setMinWidth(int min) {
		minWidth = min;
		setText(getText());
	}

	public EditField(String text, String prompt) {
		super(text);

		width = skin.measureText(text) + leftCap.width;
		height = middleTile.height;
		selectable = true;
	}

	/**
	 * When masked, the real text is kept in maskedText and the shown text replaces every non-space
	 * character with '*', keeping spaces; e.g. "ab c" shows "** *". Width is then clamped to
	 * maxWidth, then raised to minWidth, so minWidth wins if they conflict.
	 */
	public void setText(String text) {
		if (masked) {
			maskedText = text;
			text = "";
			while (text.length() < maskedText.length()) {
				if (maskedText.substring(text.length(), text.length() + 1)
						.equals(" ")) {
					text = text + " ";
				} else {
					text = text + "*";
				}
			}
		}
		super.setText(text);
		this.width = skin.measureText(text) + leftCap.width;
		if (this.width > maxWidth) {
			this.width = maxWidth;
		}
		if (this.width < minWidth) {
			this.width = minWidth;
		}
		this.height = middleTile.height;
		if (listener != null) {
			this.listener.onChanged(this);
		}
		invalidate();
	}

	/**
	 * Returns the unmasked text once masked text has been set.
	 */
	public String getText() {
		if (!this.masked || maskedText == null) {
			return super.getText();
		}
		return maskedText;
	}

	/**
	 * Draws the left cap, tiles the middle glyph until the end cap's slot, then the end cap, and
	 * centres the text in both directions.
	 */
	public void paint(FrameBuffer g) {
		g.drawImage(leftCap, posX, posY);
		int x = leftCap.width;
		while (x < width - rightCap.width) {
			g.drawImage(middleTile, posX + x, posY);
			x += middleTile.width;
		}
		g.drawImage(rightCap, posX + width - rightCap.width, posY);
		int textWidth = this.skin.measureText(this.chars, 0, this.chars.length);
		int sx = posX + (width - textWidth) / 2;
		int sy = posY + (height - this.skin.lineHeight) / 2;
		this.skin.drawText(g, this.chars, 0, this.chars.length, sx, sy,
				0xff000000);
	}

	/**
	 * Entering from below starts on the last visible line; otherwise the first.
	 */
	public void select(boolean enter) {
		this.selected = true;
		if (enter) {
			this.scrollOffset = (this.height / this.skin.lineHeight) - 1;
		} else {
			this.scrollOffset = 0;
		}
	}

	public final void getFocusBounds(Rect rect, int offsetX, int offsetY) {
		if (this.fitsOneLine) {
			rect.setBounds(this.posX + offsetX, this.posY + offsetY, this.width,
					this.height);
			return;
		}
		rect.setBounds(this.posX + offsetX, (this.posY + offsetY)
				+ (this.skin.lineHeight * this.scrollOffset), this.width,
				this.skin.lineHeight);
	}

	/**
	 * Multi-line fields treat x + y as a line step and accept it only while the offset stays
	 * within the lines that fit; a refused step leaves the offset where it was.
	 */
	public final boolean moveFocus(int x, int y) {
		if (this.fitsOneLine) {
			return super.moveFocus(x, y);
		}
		scrollOffset += x + y;
		if ((scrollOffset < 0) || (scrollOffset >= this.height / this.skin.lineHeight)) {
			// The refused step is undone, so the offset stays on a line that fits.
			scrollOffset -= x + y;
			return false;
		}
		return true;
	}
}
