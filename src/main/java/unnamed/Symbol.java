package unnamed;

public final class Symbol {

	private String code = "";
	private String name = "";

	/**
	 * Only code and name are kept; the other arguments are ignored.
	 */
	public Symbol(String code, String publisher, String name, String pubDate,
			StockInfo info) {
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
