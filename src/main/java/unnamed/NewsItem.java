package unnamed;

public final class NewsItem {

	private String code = "";
	private String name = "";

	/**
	 * Only code and name are kept; the other arguments are ignored.
	 */
	public NewsItem(String code, String publisher, String name, String pubDate,
			NewsFeed info) {
		this.code = code;
		this.name = name;
	}

	public final String getCode() {
		return this.code;
	}

	public final String getName() {
		return this.name;
	}
}
