/*
 * Shows an optional title and the current option's text, and lets the user change that option. A
 * change comes from an attached "Change Option" action, which opens a popup of LevelItems, or from
 * cycling while editing is true. Every real change updates index, selectedText and the label, then
 * notifies listener if one is set.
 */
package unnamed;

public final class ChoiceOption extends SequentialLayout implements
		ResultListener {
	private String[] options;
	public int index;
	public String selectedText;
	public TextBlock label;
	private TextBlock title;
	public boolean editing = false;
	public ChangeListener listener = null;

	/**
	 * Finds the first option equal to selectedValue by linear search and throws if none matches;
	 * e.g. options {"A","B"} with "B" gives index 1.
	 */
	public static ChoiceOption of(String title, String[] options,
			String selectedValue) {
		int i = 0;
		while (i < options.length && !options[i].equals(selectedValue)) {
			i++;
		}
		if (i == options.length) {
			throw new RuntimeException("ChoiceArray does not contain: "
					+ selectedValue);
		} else {
			return new ChoiceOption(title, options, i);
		}

	}

	public ChoiceOption(String title, String[] options, int selected) {
		super(true);
		this.options = options;
		this.index = selected;
		this.selectedText = options[selected];

		if (title != null) {
			this.title = (TextBlock) addChild(new TextBlock(title, 0, 0));
		}
		label = new TextBlock(selectedText);
		label.selectable = true;
		addChild(label);
	}

	private TextBlock changeItem;
	private BorderFrame menu = new BorderFrame();

	public final void onAttach(FramedBox framedBox) {
		changeItem = new ActionLabel("Change Option", this);
		framedBox.addChild(changeItem);
	}

	public final void onResult(Object obj) {
		// While editing, any result moves to the next option and wraps from the last to 0; e.g.
		// with 3 options, index 2 becomes 0.
		if (editing) {
			index++;
			if (index >= options.length) {
				index = 0;
			}
			selectedText = options[index];
			label.setText(selectedText);
			if (listener != null) {
				listener.onChanged(this);
			}
			return;
		}
		if (obj == changeItem) {
			menu.clearChildren();
			menu.spacing = menu.skin.lineHeight / 4;
			LevelItem item;

			// The current option is listed first, then the rest in array order.
			item = new LevelItem(options[index], index, this);
			item.textColor = 0xff000000;
			menu.addChild(item);
			for (int i = 0; i < options.length; i++) {
				if (i != index) {
					item = new LevelItem(options[i], i, this);
					item.textColor = 0xff000000;
					menu.addChild(item);
				}
			}
			// The menu is made at least as wide as the space right of the title, and the popup
			// opens at the title's right edge.
			if (menu.width < width - title.width) {
				menu.width = width - title.width;
			}
			menu.centerChildren(menu.width);
			Rect bounds = getBounds();
			screen.showPopup(menu, bounds.x + title.width, bounds.y,
					true);
			this.container.children.indexOf(this);
			screen.redrawNeeded = true;
		}
		if ((obj instanceof LevelItem)) {
			// Picking the option that is already selected changes nothing and does not notify the
			// listener.
			if (index != ((LevelItem) obj).level) {
				index = ((LevelItem) obj).level;
				selectedText = options[index];
				label.setText(selectedText);
				if (listener != null) {
					listener.onChanged(this);
				}
			}
		}
	}

	/**
	 * Behaves as if the Change Option action were chosen, so while editing is true it cycles the
	 * option instead of opening the popup.
	 */
	public final boolean activate() {
		onResult(changeItem);
		return true;
	}

}
