package unnamed;

// Selectable text block that reports activation to a listener
public class AlertBox extends TextBlock {
	
	public AlertBox(String text, ResultListener handler) {
	    super(text);
	    this.actionListener = handler;
		this.selectable = true;
	    this.textColor = -23296;
		this.centered = true;
	}
	
	public AlertBox(String text, ResultListener handler, int maxWidth) {
	    super(text, 0, 0, maxWidth);
	    this.actionListener = handler;
		this.selectable = true;
	    this.textColor = -23296;
		this.centered = true;
	}
	
}
