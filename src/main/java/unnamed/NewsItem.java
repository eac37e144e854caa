package unnamed;

public final class NewsItem {

	/**
	 * The constructor overwrites these defaults, so null arguments give null from the getters.
	 */
	private String title = "";
	private String description = "";

	/**
	 * Only the title and description are kept; the other arguments are ignored.
	 */
	public NewsItem(String title, String publisher, String description, String pubDate,
			NewsFeed info) {
		this.title = title;
		this.description = description;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getDescription() {
		return this.description;
	}
}
