package unnamed;

/**
 * Holds the shared handler instance.
 */
public final class AppRegistry {
    /**
     * Created once when the class loads and shared by all users.
     */
    public static BasePage handler = new MainPage();
}
