/*
 * Keeps an ordered list of child widgets and tracks which one has focus, by both reference and
 * index. Visible children are painted in list order after translating by the container's own
 * position. Focus moves by first letting the focused child move within itself, then stepping the
 * index past unselectable children. Keys, activation, focus bounds and attach events go only to
 * the focused child, so input follows the focus chain down to a leaf.
 */
package unnamed;

import MCI.MainCanvas;

public class Container extends Widget {

	public ObjectList children = new ObjectList();
	private int focusIndex;
	public Widget focused;
	private boolean wrapFocus;
	public boolean dirty = false;
	public int spacing = 0;

	public Container(boolean wrap) {
		wrapFocus = wrap;
		skin = MainCanvas.font;

		selectable = false;
	}

	public final void setScreen(AppController s) {
		super.setScreen(s);
		for (int i = 0; i < children.size; ++i) {
			Widget child = (Widget)children.elements[i];
			child.setScreen(s);
		}
	}

	public Widget addChild(Widget child) {
		child.container = this;
		child.setScreen(screen);
		children.add(child);
		// The first selectable child added takes focus and makes this container selectable;
		// attachChild does not do this.
		if ((focused == null) && (child.selectable)) {
			child.select(false);
			focusIndex = children.indexOf(child);
			focused = child;
			selectable = true;
		}
		child.invalidate();
		return child;
	}

	public final void attachChild(Widget child) {
		child.container = this;
		child.setScreen(screen);
		children.add(child);
		child.invalidate();
	}

	public final void insertChild(Widget child, int index) {
		addChild(child);
		children.remove(child);
		// always inserted at the front
		children.add(0, child);
		// Moving the child to the front shifts the indexes after it, so the focus index has to be
		// looked up again.
		if (focused != null) {
			focusIndex = children.indexOf(focused);
		}
	}

	public void clearChildren() {
		children.clear();
		focused = null;
		selectable = false;
	}

	public void paint(FrameBuffer g) {

		g.translate(posX, posY);

		int size = children.size;
		for (int i = 0; i < size; ++i) {

			Widget child = (Widget)children.elements[i];
			if (!child.visible) continue;

			child.paint(g);

		}

		g.translate(-posX, -posY);
	}

	public void paintClipped(FrameBuffer g, Rect inval) {
		g.translate(posX, posY);

		int size = children.size;
		for (int i = 0; i < size; ++i) {

			Widget child = (Widget)children.elements[i];
			if (!child.visible) continue;

			// Nested containers always recurse, so each of their children gets its own clip test.
			if (inval.intersects(child.getBounds()) || child instanceof Container) {
				child.paintClipped(g, inval);
			}

		}

		g.translate(-posX, -posY);
	}

	/**
	 * Returns true when focus moved within this container, otherwise the inverse of wrapFocus so
	 * the parent can step on. The index moves by x + y per step; e.g. focus at 2 of 5 children,
	 * with 3 and 4 unselectable, runs past the end, restores 2 and returns !wrapFocus.
	 */
	public final boolean moveFocus(int x, int y) {

		if (focused == null) return !wrapFocus;

		int oldIndex = focusIndex;

		boolean handled = focused.moveFocus(x, y);
		while (!handled) {
			focusIndex += x + y;
			if ((focusIndex >= 0) && (focusIndex < children.size)) {
				if (((Widget)children.elements[focusIndex]).selectable) {
					handled = true;
					// success 
				}
			} else {
				// end of Container focus.
				focusIndex = oldIndex;
				return !wrapFocus;
			}
		}

		// do we have to re-focus?
		if (oldIndex != focusIndex) {
			(((Widget)children.elements[oldIndex])).deselect();
			(((Widget)children.elements[focusIndex])).select((x + y) <= 0);

			focused = (Widget)children.elements[focusIndex];
		}
		// success.
		return true;
	}


	/**
	 * Clears only the old child's flag and not its nested focus; a container child without a
	 * selectable focus is given its first focusable descendant.
	 */
	public final void setFocused(Widget child) {
		if (focused != null) focused.selected = false;

		focused = child;
		focusIndex = children.indexOf(child);
		focused.selected = true;

		if (child instanceof Container) {
			Container cc = (Container)child;
			if (cc.focused == null) {
				cc.focusFirstEnabled();
			} else {
				if (!cc.focused.selectable) {
					cc.focusFirstEnabled();
				}
			}
		}
	}
	public final void focusFirstEnabled() {
		for (int i = 0; i < children.size; ++i) {
			Widget child = (Widget)children.elements[i];
			if (child instanceof Container) {
				Container cc = (Container)child;
				if (cc.hasFocusableChild()) {
					setFocused(child);
					return;
				}
			} else {
				if (child.selectable) {
					setFocused(child);
					return;
				}
			}
		}
	}

	public final void select(boolean forward) {
		if (focused == null) return;

		focused.select(forward);
	}

	public final void deselect() {
		selected = false;
		if (focused == null) return;
		( focused).deselect();
	}

	public boolean activate() {
		if (focused == null) return false;
		return focused.activate();
	}

	public final boolean onKey(int action) {
		if (focused != null) return focused.onKey(action);
		return false;
	}

	public final void getFocusBounds(Rect clip, int x, int y) {
		if (focused == null) return;

		focused.getFocusBounds(clip, x + posX, y + posY);
	}

	public void onAttach(FramedBox scr) {
		if (focused == null) return;
		focused.onAttach(scr);
	}

	/**
	 * The point is in the parent's coordinates. A selectable leaf under it is returned at once,
	 * while a hit inside a nested container is kept only from the first container that found one.
	 */
	public final Widget childAt(int x, int y) {
		x -= posX; y -= posY;
		Widget ret = null;
		for (int i = 0; i < children.size; ++i) {
			Widget child = (Widget)children.elements[i];
			if (!child.visible) continue;

			if (child instanceof Container) {
				if (ret == null) ret = ((Container)child).childAt(x, y); 
			} else {
				if ((child.posX <= x) && (child.posX + child.width > x) &&
					(child.posY <= y) && (child.posY + child.height > y)) {
					if (child.selectable) return child;
				}
			}
		}
		return ret;
	}


	public final Widget focusedLeaf() {
		if (focused instanceof Container) {
			return ((Container)focused).focusedLeaf();
		}
		return focused;
	}

	/**
	 * Only TextBlock children are moved; e.g. width 240 and a TextBlock 100 wide gives posX 70.
	 */
	public final void centerChildren(int width) {
		for (int i = 0; i < children.size; ++i) {
			Widget child = (Widget)children.elements[i];
			if (child instanceof Container) {
				((Container)child).centerChildren(width);
			} else if (child instanceof TextBlock) {
				child.posX = (width - child.width) / 2;
			}
		}
	}
	/**
	 * Scans every child without stopping early.
	 */
	public boolean hasFocusableChild() {
		boolean ret = false;
		for (int i = 0; i < children.size; ++i) {
			Widget child = (Widget)children.elements[i];
			if (child instanceof Container) {
				if (((Container)child).hasFocusableChild()) ret = true;
			}
			if (child.selectable) ret = true;
		}
		return ret;
	}

}
