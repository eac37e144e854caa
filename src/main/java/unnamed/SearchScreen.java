/*
 * Shows a share search form with a text field and a Submit button, and also puts a Submit
 * ActionLabel on the canvas it is attached to. Either Submit starts one search: the screen drops
 * any earlier results, shows a loading label and passes itself to a ShareSearchThread.
 */
package unnamed;

public final class SearchScreen extends Panel implements ResultListener {
    EditField searchField;
    private TextBlock submitItem;
    private ButtonWidget submitButton;
    ShareTable resultsTable;
    private TextBlock loadingLabel=new TextBlock("Loading...");
    
    Container container=new Panel(true);
    TextPanel title;
    
    /**
     * Set on the first accepted Submit; while true, further presses are ignored and onAttach adds
     * no Submit label.
     */
    boolean submitted=false;
    
    public SearchScreen() {
        super(true);
        
        title = new TextPanel("Share Search");
        container.addChild(title);
        
        Container searchRow=new SequentialLayout(true);
    
        searchRow.addChild(new TextBlock("Search for: ", 0, 0));
        
        searchField=new EditField("          ", "Enter Search String");
        searchRow.addChild(searchField);
        
        container.addChild(searchRow);

        submitButton=new ButtonWidget("Submit",this);
        container.addChild(submitButton);
        
        addChild(container);
    }

    public final void onAttach(FramedBox canvas) {
        super.onAttach(canvas);
        
        if(!submitted) {
            submitItem=(TextBlock)canvas.addChild(new ActionLabel("Submit", this));
            canvas.addChild(new DividerWidget(0xFFFFA500));
        }
    }
    
    public final void onResult(Object source) {
        if(!submitted && (source==submitItem || source==submitButton)) {
            submitted=true;
           
            // An earlier results table is removed by rebuilding the children from the form
            // container alone, followed by a screen refresh.
            if(resultsTable!=null) {
                clearChildren();
                addChild(container);
                resultsTable=null;
                screen.refresh();
                screen.redrawNeeded=true;
            }
            
            addChild(new TextBlock(""));
            addChild(loadingLabel);
            
            new ShareSearchThread(this);
        }
    }
}
