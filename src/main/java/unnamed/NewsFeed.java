package unnamed;

/**
 * A stock's name and code, with an optional chart image and a list of items.
 */
public final class NewsFeed {

	private String code = "", name ="";
	public PixelBuffer chart = null;
	public ObjectList items = new ObjectList();

	public NewsFeed(String feedName, String feedUrl) {
		name = feedName;
		code = feedUrl;
	}
	public final String getName() { return name; }
	public final String getCode() { return code; }

}
