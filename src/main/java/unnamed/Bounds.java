/*
 * Holds minimum and maximum x and y limits, starting at 0 and 999999.
 */
package unnamed;

final class Bounds {
    
	Bounds(Object owner) {
	    this.minX = 0;
	    this.maxX = 999999;
	    this.minY = 0;
	    this.maxY = 999999;
	}
	
	public int minX;
	public int maxX;
	public int minY;
	public int maxY;
	
}
