package unnamed;

final class ItemForm extends SequentialLayout {

	private TextBlock item;

	/**
	 * Shows a caption and a bold orange value item. The stored value under name is parsed into
	 * source.value first, so a non-integer value throws NumberFormatException here.
	 */
	public ItemForm(final String text, final String name, final IntHolder source) {
		super(true);

		TextBlock nameLabel = new TextBlock(text);
		addChild(nameLabel);
		String val = ShareStore.fetch(name, true);
		source.value = Integer.parseInt(val);

		item = ItemFactory.create(source);
		((TextBlock)item).boldText = true;
		item.colorIndex = 0xffffa500;
		addChild(item);

	}

}
