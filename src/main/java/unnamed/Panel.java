package unnamed;

/**
 * A container that stacks its children top to bottom, each below the previous one plus spacing.
 * Width is the widest child; height grows by every child's height plus spacing.
 */
public class Panel extends Container {

	public Panel(boolean wrap) {
		super(wrap);
	}

	public Widget addChild(Widget child) {
		// The first child keeps its own posY; each later child goes under the last one.
		if (children.size > 0) {
			Widget previous = (Widget) children.elements[children.size - 1];
			child.posY = previous.posY + previous.height + spacing;
		}
		super.addChild(child);
		if (child.width > width) {
			width = child.width;
		}
		// Spacing is also added after the last child, so height is one spacing more than the
		// content.
		height += child.height + spacing;
		return child;
	}

	public void clearChildren() {
		super.clearChildren();
		width = 0;
		height = 0;
	}
}
