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
	
	// Moves the animation to 'progress', from 0 at the start to 65535 at the end
	public abstract void step(int progress);
	
}
