/*
 * Base for a page with a name and version, a logo, a background and a footer built from name and
 * version. Subclasses fill a FramedBox with content and commands, and handle results. Resources
 * load on first use through ensureLoaded.
 */
package unnamed;

public abstract class BasePage {
    public String name;
    public String version;
    public Widget logo;
    public Transition commandGroup = null;
    public Widget background;
    public String footerText;
    private boolean loaded = false;

    public BasePage(String name, String version) {
        this.name = name;
        this.version = version;
        this.footerText = name + " " + version;
    }

    public abstract void buildContent(FramedBox box);

    public abstract void onResult(Object object);

    public abstract void setupCommands(FramedBox box);

    public final void ensureLoaded() {
        if (this.loaded) {
            return;
        }

        this.loadResources();
        // The flag is set only after loadResources returns, so a load that throws is tried again
        // on the next call.
        this.loaded = true;
    }

    protected abstract void loadResources();
}
