/*
 * Callback interface with one method that takes a result as a plain Object.
 */
package unnamed;

public interface ResultListener {
	void onResult(Object result);
}
