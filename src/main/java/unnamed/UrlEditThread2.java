package unnamed;

/**
 * Shows a dialog and, if it returns 3, adds the entered text to the feed list and reopens the
 * options with that list.
 */
final class UrlEditThread2 extends Thread { //handles feed URL modification
    UrlEditThread2(final RssOptions selfApp)
    {
        owner = selfApp;
    }
    
    public final void run()
    {
        Panel displayContents = new Panel(true);
        
        TextBlock description = new TextBlock("Enter your new URL below");
        displayContents.addChild(description);
        
        LabeledField result=new LabeledField("            ", "URL:");
        // The field listens to its own actions.
        result.valueField.actionListener = result.valueField;
        
        displayContents.addChild(result);
        
        // Limits the field to the panel width minus the label width.
        result.valueField.maxValue=displayContents.width-result.labelText.width;
        
        final int chosenAction=Dialogs.show(displayContents, 4);
        
        if(chosenAction==3)
        {
            owner.feedList.lines.add(result.valueField.getText());
            AppController.show(new RssOptions(owner.feedList));
        }
    }
    
    private final RssOptions owner;
}
