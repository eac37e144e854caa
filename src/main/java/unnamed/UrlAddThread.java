/*
 * Asks for a new feed URL in a dialog and, on confirmation, appends it to the owner's feed list
 * and shows a fresh RssOptions screen built on that list.
 */
package unnamed;

final class UrlAddThread extends Thread { //handles feed URL modification
    UrlAddThread(final RssOptions options)
    {
        owner = options;
    }
    
    public final void run()
    {
        Panel body = new Panel(true);
        
        TextBlock description = new TextBlock("Enter your new URL below");
        body.addChild(description);
        
        LabeledField urlField=new LabeledField("            ", "URL:");
        urlField.valueField.actionListener = urlField.valueField;
        
        body.addChild(urlField);
        
        // Limits the entry to the space left in the panel after the label.
        urlField.valueField.maxWidth=body.width-urlField.labelText.width;
        
        // Only result 3 adds the URL; any other result leaves the list unchanged.
        final int chosenAction=Dialogs.show(body, 4);
        
        if(chosenAction==3)
        {
            owner.feedList.lines.add(urlField.valueField.getText());
            AppController.show(new RssOptions(owner.feedList));
        }
    }
    
    private final RssOptions owner;
}
