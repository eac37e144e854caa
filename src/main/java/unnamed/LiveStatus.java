package unnamed;

/**
 * Asks the server once for LIVESTATUS and caches whether the answer was exactly "Y".
 */
public final class LiveStatus {
	private static boolean live = false;
	private static boolean loaded = false;

	public static boolean isLive() {
		// Later calls reuse the cached answer without a network request.
		if (!loaded) {
			String response;
			if ((response = Network.send(
					Network.createRequest(Network.baseUrl, "LIVESTATUS"))).equals("Y")) {
				live = true;
			} else {
				live = false;
			}
			loaded = true;
		}

		return live;
	}
	
	public static boolean isPushEnabled(){
		if(!isLive()){
			return false;
		}
		String option = ShareStore.fetch("PushPrices",true);
		if(option.equals("Yes")){
			return true;
		}
		return false;
	}
}
