/*
 * Builds the table of default settings: the constructor fills an ObjectMap with string entries for
 * text size, full screen, effects, login, push prices, a news feed list, compatibility mode and
 * nine key-code settings.
 */
package unnamed;

public final class DefaultSettings {
    /**
     * Every value put here is a String, including the numeric key codes.
     */
    ObjectMap settingsStore = new ObjectMap();

    public DefaultSettings() {
        this.settingsStore.put("TextSize", "Medium");
        this.settingsStore.put("Fullscreen", "No");

        this.settingsStore.put("EffectsLevel", "Low");

        this.settingsStore.put("Login_User", "     ");
        this.settingsStore.put("Login_Password", "     ");
        
        this.settingsStore.put("PushPrices", "Yes");
        this.settingsStore.put("RSS_URLS", "http://newsrss.bbc.co.uk/rss/newsonline_uk_edition/business/rss.xml");
        
        
        this.settingsStore.put("Compatibility", "ON");
        // Key codes are stored as text like every other entry, so each holds the decimal string of
        // -999 rather than an int.
        this.settingsStore.put("BackKeyCode", String.valueOf(-999));
        this.settingsStore.put("MenuKeyCode", String.valueOf(-999));
        this.settingsStore.put("FireKeyCode", String.valueOf(-999));
        this.settingsStore.put("PortfolioKeyCode", String.valueOf(-999));
        this.settingsStore.put("WatchlistKeyCode", String.valueOf(-999));
        this.settingsStore.put("ShareSearchKeyCode", String.valueOf(-999));
        this.settingsStore.put("NavBarKeyCode", String.valueOf(-999));
        this.settingsStore.put("RSSKeyCode", String.valueOf(-999));
        this.settingsStore.put("ExitKeyCode", String.valueOf(-999));
    }
}
