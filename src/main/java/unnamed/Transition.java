package unnamed;

// Abstract effect with time
public abstract class Transition {
	
	// Widget the animation applies to
	public Widget owner;
	
	// Time of beginning animation
	public long startTime;
	// Time of ending animation
	public long endTime;
	// Set once the animation has started
	public boolean started = false;
	// Set once the animation has finished
	public boolean finished = false;
	
	// Advances the animation by 'deltaTime'
	public abstract void step(int deltaTime);
	
}
