/*
 * Container that lays children out left to right: each child after the first is placed after the
 * previous one plus spacing, width grows by each child's width plus spacing, and height follows
 * the tallest child.
 */
package unnamed;

public class SequentialLayout extends Container {

	/**
	 * The wrap flag is ignored; the superclass always gets true.
	 */
	public SequentialLayout(boolean wrap) {
		super(true);
	}

	public final Widget addChild(Widget child) {
		if (child.height > this.height) {
			this.height = child.height;
		}

		this.width += child.width + this.spacing;
		if (this.children.size == 0) {
			super.addChild(child);
			return child;
		} else {
			Widget previous = (Widget) this.children.elements[this.children.size - 1];
			super.addChild(child);
			child.posX = previous.posX + previous.width + this.spacing;
			child.invalidate();
			return child;
		}
	}

	public final void clearChildren() {
		super.clearChildren();
		this.width = 0;
		this.height = 0;
	}
}
