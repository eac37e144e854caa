package unnamed;

/**
 * Fetches the quantity of the share held, for the trade screen.
 */
final class CostUpdateThread extends TradeUpdateThread {

	CostUpdateThread(ShareTradeScreen screen) {
		// The parent thread is given the screen's stock code and the label to fill.
		super(screen.stockCode, screen.heldLabel);
	}
}
