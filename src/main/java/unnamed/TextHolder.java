/*
 * Something whose text can be set and read back as a string.
 */
package unnamed;

public interface TextHolder {
	public void setText(String s);
	public String getText();
}
