/*
 * Drives a position tween and a zoom animation on one widget, forwarding each progress value to
 * both, position first, so they advance together.
 */
package unnamed;

// Runs a position tween and a zoom animation together
public final class CompositeTransition extends Transition {
	
	private ZoomAnimation zoomAnimation;
	private PositionTween positionTween;
	
	public CompositeTransition(Widget owner, int x, int y, int width, int height) {
	    this.owner = owner;
		this.positionTween = new PositionTween(owner, x, y);
	    this.zoomAnimation = new ZoomAnimation(owner, width, height);
	}
	
	public final void step(int progress) {
	    this.positionTween.step(progress);
	    this.zoomAnimation.step(progress);
	}
	
}
