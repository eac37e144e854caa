package unnamed;

final class LoadScreenTask extends ScheduledTask {
	
	private final boolean show;
	private final AppController screen;
	
	/**
	 * The time argument is not passed on. The task is always created with 0.
	 */
	LoadScreenTask(AppController screen, long time, boolean show) {
	    super(0);
	    this.screen = screen;
	    this.show = show;
	}
	
	public final long run() {
	    this.screen.redrawNeeded = true;
	    this.screen.loading = this.show;
	    // Remove all widgets
	    this.screen.root.clearChildren();
	    // Add those required when loading is on
	    if (this.screen.loading) {
	        // Loading screen
	        this.screen.root.addChild(AppRegistry.handler.logo);
	        // The logo is a shared instance, so this repositions it wherever else it is used.
	        AppRegistry.handler.logo.posX = (this.screen.width - AppRegistry.handler.logo.width) / 2;
	        AppRegistry.handler.logo.posY = (this.screen.height - AppRegistry.handler.logo.height) / 2;
	        // Label: Loading (screen)
	        TextBlock loadingText = new TextBlock("Loading " + this.screen.getTitle());
	        this.screen.root.addChild(loadingText);
	        loadingText.posX = (this.screen.width - loadingText.width) / 2;
	        // Placed one of its own heights below the top, under loadingLabel at y 0.
	        loadingText.posY = (loadingText).height;
	        // Add the loading label
	        this.screen.root.addChild(this.screen.loadingLabel);
	        this.screen.loadingLabel.posX = (this.screen.width - this.screen.loadingLabel.width) / 2;
	        this.screen.loadingLabel.posY = 0;
	        // Hide the label initially
	        this.screen.loadingLabel.visible = false;
	        // Messages and dialogs stay on top while loading
	        this.screen.root.addChild(AppController.popups);
	        // A screen loading for the first time has no screen on its root yet: dialogs need it
	        this.screen.root.setScreen(this.screen);
	    }
	    // We do not really return anything
	    return 0;
	}
	
}
