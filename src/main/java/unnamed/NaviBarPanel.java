package unnamed;

public final class NaviBarPanel extends Panel
    implements ResultListener
{

    private TextBlock naviButton;

    public NaviBarPanel()
    {
        super(true);
        naviButton = (TextBlock)addChild(new ActionLabel("-NaviBar-", this));
        naviButton.centered = true;
    }

    public final void onResult(Object result)
    {
        if(result == naviButton)
        {
            open(this.screen);
        }
    }

    /**
     * Leaves redrawNeeded false so the tween, not an immediate repaint, brings the menu onto the
     * screen.
     */
    static void open(AppController host)
    {
        // Show the main menu above the screen and slide it down into place
        MainMenuScreen screen = new MainMenuScreen();
        host.showPopup(screen, 0, 0, false);
        // Starting one screen height above the top makes the menu slide down to 0,0 over 1000
        // ms.
        screen.posY = -screen.height;
        EffectManager.instance.schedule(new PositionTween(screen, 0, 0), 1000L);
        host.redrawNeeded = false;
    }

}
