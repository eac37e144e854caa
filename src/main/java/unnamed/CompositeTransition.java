package unnamed;

// Runs a position tween and a slide tween together
public final class CompositeTransition extends Transition {
	
	private ZoomAnimation slideTransition;
	private PositionTween fadeTransition;
	
	public CompositeTransition(Widget owner, int fromX, int fromY, int toX, int toY) {
	    this.owner = owner;
		this.fadeTransition = new PositionTween(owner, fromX, fromY);
	    this.slideTransition = new ZoomAnimation(owner, toX, toY);
	}
	
	public final void step(int deltaTime) {
	    this.fadeTransition.step(deltaTime);
	    this.slideTransition.step(deltaTime);
	}
	
}
