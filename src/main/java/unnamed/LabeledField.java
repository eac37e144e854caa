/*
 * Places a label TextBlock, then an EditField holding the text, in one sequential layout; both
 * stay public for callers.
 */
package unnamed;

public final class LabeledField extends SequentialLayout
{
    public EditField valueField;
    public TextBlock labelText;
    
    public LabeledField(final String text, final String label) {
        super(true);
        labelText = new TextBlock(label);
        addChild(labelText);
        valueField = new EditField(text, label);
        addChild(valueField);
    }
}
