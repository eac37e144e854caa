package unnamed;

/**
 * A label followed by an editable field on one line; the label text is also passed to the field.
 */
public final class LabeledField extends SequentialLayout
{
    public EditField valueField;
    public TextBlock labelText;
    
    public LabeledField(final String text, final String s) {
        super(true);
        labelText = new TextBlock(s);
        addChild(labelText);
        valueField = new EditField(text, s);
        addChild(valueField);
    }
}
