package unnamed;

/**
 * A news feed's name and URL, with an optional logo image and its list of items.
 */
public final class NewsFeed {

	/**
	 * The constructor replaces these defaults and stores null arguments as they are.
	 */
	private String url = "", name ="";
	public PixelBuffer logo = null;
	/**
	 * Each feed starts with its own empty item list.
	 */
	public ObjectList items = new ObjectList();

	public NewsFeed(String feedName, String feedUrl) {
		name = feedName;
		url = feedUrl;
	}
	public final String getName() { return name; }
	public final String getUrl() { return url; }

}
