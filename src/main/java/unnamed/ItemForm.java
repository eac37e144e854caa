/*
 * Loads the integer stored under name into source, then shows the text label beside a bold orange
 * label built from source.
 */
package unnamed;

final class ItemForm extends SequentialLayout {

	private TextBlock item;

	public ItemForm(final String text, final String name, final IntHolder source) {
		super(true);

		TextBlock nameLabel = new TextBlock(text);
		addChild(nameLabel);
		// Parsing must come first so the key label is created from the loaded value; non-numeric
		// stored text throws.
		source.value = Integer.parseInt(ShareStore.fetch(name, true));

		item = KeyCodeLabel.create(source);
		item.boldText = true;
		item.textColor = 0xffffa500;
		addChild(item);

	}

}
