/*
 * A framed popup with either a title text or a given container, followed by action labels chosen
 * by type: 1 adds YES and NO, 2 adds OK, 3 adds DISMISS, 4 adds OK and CANCEL, and any other type
 * adds none. The dialog listens to its own labels. Any result hides the dialog through
 * PopupManager, marks it finished and forwards the result to the optional listener.
 */
package unnamed;

public final class Dialog extends FramedBox
    implements ResultListener
{
    private ResultListener resultListener;
    private boolean finished = false;

    public Dialog(String title, int type, ResultListener listener)
    {
        resultListener = listener;
        TextBlock header = new TextBlock(title);
        header.textColor = -1;
        addChild(header);
        switch(type)
        {
        case 1:
            addChild(new ActionLabel("YES", this));
            addChild(new ActionLabel("NO", this));
            break;

        case 2:
            addChild(new ActionLabel("OK", this));
            break;

        case 3:
            addChild(new ActionLabel("DISMISS", this));
            break;

        case 4:
            addChild(new ActionLabel("OK", this));
            addChild(new ActionLabel("CANCEL", this));
            break;
        }
        focusFirstEnabled();
    }

    public Dialog(Container container, int type, ResultListener listener)
    {
        resultListener = listener;
        addChild(container);
        switch(type)
        {
        case 1:
            addChild(new ActionLabel("YES", this));
            addChild(new ActionLabel("NO", this));
            break;

        case 2:
            addChild(new ActionLabel("OK", this));
            break;

        case 3:
            addChild(new ActionLabel("DISMISS", this));
            break;

        case 4:
            addChild(new ActionLabel("OK", this));
            addChild(new ActionLabel("CANCEL", this));
            break;
        }
        focusFirstEnabled();
    }

    /**
     * Hiding and setting the flag happen before forwarding, so isFinished() is already true when
     * the listener runs; with a null listener the dialog is only closed.
     */
    public final void onResult(Object result)
    {
        PopupManager.hideDialog(this);
        finished = true;
        if(resultListener != null)
            resultListener.onResult(result);
    }

    public final boolean isFinished()
    {
        return finished;
    }
}
