/*
 * Selectable, centered text block holding a result listener; both constructors set the same
 * listener, text color and centering.
 */
package unnamed;

// Selectable text block that reports activation to a listener
public class ActionLabel extends TextBlock {
	
	public ActionLabel(String text, ResultListener handler) {
	    super(text);
	    this.actionListener = handler;
		this.selectable = true;
	    this.textColor = -23296;
		this.centered = true;
	}
	
	/**
	 * Same setup as the first constructor, but passes a maximum width to the text block.
	 */
	public ActionLabel(String text, ResultListener handler, int maxWidth) {
	    super(text, 0, 0, maxWidth);
	    this.actionListener = handler;
		this.selectable = true;
	    this.textColor = -23296;
		this.centered = true;
	}
	
}
