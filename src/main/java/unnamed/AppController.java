package unnamed;

import MCI.METrade2;
import MCI.MainCanvas;

/**
 * Base class of every screen, and the navigator between them.
 * <p/>
 * The current screen is {@link #instance}; {@link #show} makes another screen current and builds
 * it on a worker thread while the loading screen shows. A screen's {@link #root} holds its content
 * panel, its side panel, the popup layer shared by all screens ({@link #primaryPanel}), the
 * selection corners and the message layer. The main loop hands it input through
 * {@link #dispatchInput} and asks it to draw through {@link #renderFrame}.
 */
public abstract class AppController implements ResultListener {
	public static AppController instance;
	/** The screen shown before the current one. */
	public static AppController secondary;
	public static FrameBuffer pixelBuffer;
	public static PopupManager popups;
	public static ImageItem topBanner, bottomBanner;
	/** Holds the open menu or popup, over the content of whichever screen is current. */
	public static Container primaryPanel = new Container(false);

	public Container root = new Container(false);
	public Container contentPanel;
	public Container sidePanel = new Container(false);
	public int scrollX, scrollY, originY;
	public int width, height, viewWidth, viewHeight, contentWidth, contentHeight;
	/** Bounds of the focused widget, in content coordinates. */
	public Rect viewport = new Rect();
	public boolean bounceEnabled = true;
	/** Set while the screen builds or waits for the server; input other than back is ignored. */
	public volatile boolean loading = false;
	/** Cleared while a dialog shows. */
	public boolean inputEnabled = true;
	/** Set while loading, unless a dialog asks for an answer: touch is then ignored. */
	public boolean blocked = false;
	public volatile boolean redrawNeeded = true;
	public TextBlock loadingLabel = new TextBlock("Please wait...");
	public Widget returnTo;

	/** Builds the screen's content into contentPanel. */
	public void buildContent() {
	}

	/** Adds the screen's own entries to its soft-key menu. */
	public void addMenuItems(FramedBox menu) {
	}

	public void onResult(Object source) {
	}

	/** Stops the screen's live prices when it is left or the app pauses. */
	public void pauseUpdates() {
	}

	/** Starts them again when the app resumes. */
	public void restartUpdates() {
	}

	public String getTitle() {
		return AppRegistry.handler.name;
	}

	/**
	 * Makes the screen current and builds it again on a worker thread, so that a build waiting for
	 * the server does not stop the main loop. Safe to call from any thread.
	 */
	public static void show(final AppController next) {
		AppRegistry.handler.ensureLoaded();
		if (instance != null) {
			// The old screen's popup is closed and its live prices are stopped before the switch.
			instance.exit();
			instance.pauseUpdates();
			// Showing the same screen again, as reload does, leaves the back target unchanged.
			if (instance != next) {
				secondary = instance;
			}
		}
		instance = next;
		next.width = next.viewWidth = next.contentWidth = MainCanvas.screenWidth;
		next.height = next.viewHeight = next.contentHeight = MainCanvas.screenHeight;
		next.scrollX = 0;
		next.scrollY = 0;
		// This is set before the build thread starts, so input other than back is ignored until
		// the build ends.
		next.loading = true;
		next.setBusy(true);
		new Thread() {
			public void run() {
				try {
					// A fresh panel is made each time, so a rebuild never adds to old content.
					next.contentPanel = new Panel(false);
					next.buildContent();
				} catch (Exception e) {
					e.printStackTrace();
					PopupManager.showMessage(e.toString());
				}
				next.setBusy(false);
			}
		}.start();
	}

	/** Shows the previous screen again. */
	public static void goBack() {
		// Nothing happens when no screen came before. Going back makes the current screen the
		// previous one, so pressing back twice returns here.
		if (secondary != null) {
			show(secondary);
		}
	}

	/** Builds this screen again. */
	public void reload() {
		show(this);
	}

	/**
	 * Shows or hides the loading screen; when it is hidden the screen's panels come back on the next
	 * frame.
	 */
	public void setBusy(boolean busy) {
		EventHub.instance.register(new LoadScreenTask(this, 0, busy));
	}

	/** Stops loading and shows what has been built. */
	public void close() {
		setBusy(false);
	}

	/** Logs out before the app is destroyed. */
	public void shutdown() {
		pauseUpdates();
		Network.logout();
	}

	/**
	 * The soft-key menu: the screen's entries, the focused widget's entries, then "Previous Page"
	 * and the header row.
	 */
	public FramedBox getFrame() {
		AppRegistry.handler.ensureLoaded();
		FramedBox frame = new FramedBox();
		addMenuItems(frame);
		root.onAttach(frame);
		AppRegistry.handler.setupCommands(frame);
		AppRegistry.handler.buildContent(frame);
		return frame;
	}

	/** Opens a popup at x, y in content coordinates; animated, it slides in from the right. */
	public void showPopup(Widget popup, int x, int y, boolean animate) {
		exit();
		// Animated popups start just past the right edge of the visible area.
		popup.posX = animate ? scrollX + viewWidth : x;
		popup.posY = y;
		primaryPanel.addChild(popup);
		if (animate) {
			EffectManager.instance.schedule(new PositionTween(popup, x, y), 300L);
		}
		root.setFocused(primaryPanel);
	}

	/** Opens a popup beside the focused widget, above it when it would not fit below. */
	public void showPopup(Widget popup, boolean animate) {
		// The right edges are aligned and x is clamped to 0. Example: viewport x 100 with width 40
		// and a popup width of 60 give x 80.
		int x = viewport.x + viewport.width - popup.width;
		if (x < 0) {
			x = 0;
		}
		int y = viewport.y + viewport.height;
		// y - scrollY is the popup's top in view coordinates.
		if (y - scrollY >= viewHeight - popup.height) {
			y -= popup.height;
		}
		showPopup(popup, x, y, animate);
	}

	/** Closes the open popup and gives focus back to the content. */
	public void exit() {
		// With no popup open, focus is left where it is.
		if (primaryPanel.children.size == 0) {
			return;
		}
		for (int i = 0; i < primaryPanel.children.size; i++) {
			((Widget) primaryPanel.children.elements[i]).invalidate();
		}
		primaryPanel.clearChildren();
		// While the screen is loading, its content panel is not yet attached.
		if (root.children.contains(contentPanel)) {
			root.setFocused(contentPanel);
		}
	}

	/** Called before a widget's action runs: closes the popup it came from and redraws. */
	public void refresh() {
		exit();
		redrawNeeded = true;
	}

	/** Moves the selection corners. */
	public void setCursor(int x, int y) {
		AppRegistry.handler.background.posX = x;
		AppRegistry.handler.background.posY = y;
	}

	/**
	 * Arrows move the focus, fire activates the focused widget or opens the menu, the focused
	 * widget may take any other key, then the menu, back and exit keys and the shortcuts act. Until
	 * a menu or back key is set in Key Settings, the left and right soft keys serve.
	 */
	public void dispatchInput(int flags, int keyCode) {
		// -999 means no key was set. In that case -7 serves as back and -6 as menu.
		boolean back = keyCode == TouchState.backKeyCode || (TouchState.backKeyCode == -999 && keyCode == -7);
		// While a dialog shows, inputEnabled is false, so keys still reach the dialog during
		// loading.
		if (loading && inputEnabled) {
			if (back) {
				new CancelLoadThread(this, root.focused).start();
			}
			return;
		}
		// Bits 1 and 2 move up and down, and bits 4 and 8 move left and right. Bit 16 fires.
		if ((flags & 15) != 0) {
			root.moveFocus((flags & 4) != 0 ? -1 : (flags & 8) != 0 ? 1 : 0, (flags & 1) != 0 ? -1 : (flags & 2) != 0 ? 1 : 0);
		} else if ((flags & 16) != 0 || keyCode == TouchState.fireKeyCode) {
			// When the focused widget takes no action, the soft-key menu opens instead.
			if (!root.activate()) {
				showPopup(getFrame(), true);
			}
		} else if (root.onKey(keyCode) || !inputEnabled) {
			return;
		} else if (keyCode == TouchState.menuKeyCode || (TouchState.menuKeyCode == -999 && keyCode == -6)) {
			if (primaryPanel.children.size > 0) {
				exit();
			} else {
				showPopup(getFrame(), true);
			}
		} else if (back) {
			if (primaryPanel.children.size > 0) {
				exit();
			} else {
				goBack();
			}
		} else if (keyCode == TouchState.exitKeyCode) {
			shutdown();
			METrade2.MainMIDlet.destroyApp(true);
			METrade2.MainMIDlet.notifyDestroyed();
		} else if (Network.session != null) {
			if (keyCode == TouchState.portfolioKeyCode) {
				show(new PortfolioScreen());
			} else if (keyCode == TouchState.watchlistKeyCode) {
				show(new WatchlistScreen());
			} else if (keyCode == TouchState.shareSearchKeyCode) {
				show(new ShareSearchScreen());
			} else if (keyCode == TouchState.rssKeyCode) {
				show(new RssNewsPage());
			} else if (keyCode == TouchState.navBarKeyCode) {
				NaviBarPanel.open(this);
			}
		}
	}

	/**
	 * Draws the whole screen when a redraw is needed, otherwise only the regions that changed.
	 */
	public void renderFrame() {
		// Panels are attached once, on the first frame after loading ends with an empty root.
		if (!loading && root.children.size == 0) {
			attachPanels();
		}
		blocked = loading && inputEnabled;
		FrameBuffer g = pixelBuffer;
		if (redrawNeeded) {
			redrawNeeded = false;
			// The banners show when there is content above or below the visible area.
			topBanner.visible = scrollY > 0;
			bottomBanner.visible = scrollY + viewHeight < contentHeight;
			topBanner.posX = bottomBanner.posX = viewWidth - topBanner.width;
			bottomBanner.posY = viewHeight - bottomBanner.height;
			g.resetClip();
			g.clear();
			// The translate is undone afterwards, so the offset is back to what it was for the
			// next frame.
			g.translate(-scrollX, -scrollY);
			root.paint(g);
			g.translate(scrollX, scrollY);
			// The full repaint covers any pending regions, so they are dropped.
			RepaintQueue.instance.dirtyRects.clear();
			MainCanvas.fullRepaint = true;
		} else if (RepaintQueue.instance.dirtyRects.size > 0) {
			RepaintQueue.instance.drawAll(g, root, scrollX, scrollY);
			RepaintQueue.instance.dirtyRects.clear();
			// Drawing the regions narrows the clip, so it is reset afterwards.
			g.resetClip();
		}
	}

	private void attachPanels() {
		root.addChild(contentPanel);
		root.addChild(sidePanel);
		root.addChild(primaryPanel);
		root.addChild(popups);
		// The selection corners narrow the clip and leave it so: they are drawn last.
		root.addChild(AppRegistry.handler.background);
		root.setScreen(this);
		root.setFocused(contentPanel);
		// The scroll limits follow the built panel's size, which is read only when the panels are
		// attached.
		contentWidth = contentPanel.width;
		contentHeight = contentPanel.height;
		redrawNeeded = true;
	}
}
