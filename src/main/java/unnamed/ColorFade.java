/*
 * Fades a ValueItem's background from its current colour to a target by interpolating each ARGB
 * channel separately, as step receives progress from 0 to 65535.
 */
package unnamed;

public final class ColorFade extends Transition {
	private int startAlpha;
	private int startRed;
	private int startGreen;
	private int startBlue;
	private int endAlpha;
	private int endRed;
	private int endGreen;
	private int endBlue;
	private ValueItem target;

	/**
	 * Splits both colours into 8-bit ARGB channels; the start colour is the target's current
	 * background colour.
	 */
	public ColorFade(ValueItem target, int endColor) {
		this.target = target;
		int startColor = target.backColor;

		// The unsigned shift alone leaves only the top 8 bits, so alpha needs no mask.
		this.startAlpha = (startColor >>> 24);
		this.startRed = startColor >>> 16 & 0xFF;
		this.startGreen = startColor >>> 8 & 0xFF;
		this.startBlue = startColor & 0xFF;

		this.endAlpha = endColor >>> 24;
		this.endRed = endColor >>> 16 & 0xFF;
		this.endGreen = endColor >>> 8 & 0xFF;
		this.endBlue = (endColor & 0xFF);
	}

	public final void step(int progress) {
		// Progress 0 yields the start channel and 65535 the end; e.g. red 0 to 255 at 32768 gives
		// 255*32768/65535 = 127.
		int alpha = this.startAlpha
				+ ((this.endAlpha - this.startAlpha) * progress / 65535);
		int red = this.startRed
				+ ((this.endRed - this.startRed) * progress / 65535);
		int green = this.startGreen
				+ ((this.endGreen - this.startGreen) * progress / 65535);
		int blue = this.startBlue
				+ ((this.endBlue - this.startBlue) * progress / 65535);

		// The channels are repacked into one ARGB int for the target.
		int argb = (alpha << 24 | ((red << 16) & 0xFF0000)
				| ((green << 8) & 0xFF00) | blue);
		this.target.setBackColor(argb);
	}
}
