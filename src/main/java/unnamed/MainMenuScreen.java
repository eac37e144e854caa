package unnamed;

import MCI.MainCanvas;
import MCI.METrade2;

// Swiping main menu
public final class MainMenuScreen extends Widget {
	
	/**
	 * Height holds two text lines, the 36-pixel icon row and the divider. Icons are centred by
	 * subtracting 18, half of 36.
	 */
	public MainMenuScreen() {
	    this.selectable = true;
	    this.width = MainCanvas.screenWidth;
	    this.height = 2 * skin.lineHeight + 36 + Resources.menuDivider.height;
	    this.posX = 0;
	    this.posY = 0;
	    // The order of these entries must match the case numbers in activate.
	    menuItems[0] = new IconText(iconPortfolio, "Portfolio");
	    menuItems[1] = new IconText(iconShareSearch, "Share Search");
	    menuItems[2] = new IconText(iconWatchlist, "Watchlist");
	    menuItems[3] = new IconText(iconMarketMonitors, "Market Data");
	    menuItems[4] = new IconText(iconOptions, "Options");
	    menuItems[5] = new IconText(iconNews, "Financial News");
	    menuItems[6] = new IconText(iconFriends, "Invite A Friend");
	    menuItems[7] = new IconText(iconExit, "Exit");
	    menuItems[8] = new IconText(iconAlerts, "Alerts");
	    this.invalidate();
	}
	
	private static PixelBuffer iconPortfolio = PixelBuffer.loadResource("/img/icons/portfolio.png");
	private static PixelBuffer iconShareSearch = PixelBuffer.loadResource("/img/icons/sharesearch.png");
	private static PixelBuffer iconWatchlist = PixelBuffer.loadResource("/img/icons/watchlist.png");
	private static PixelBuffer iconMarketMonitors = PixelBuffer.loadResource("/img/icons/marketmonitors.png");
	private static PixelBuffer iconOptions = PixelBuffer.loadResource("/img/icons/options.png");
	private static PixelBuffer iconNews = PixelBuffer.loadResource("/img/icons/news.png");
	private static PixelBuffer iconFriends = PixelBuffer.loadResource("/img/icons/friends.png");
	private static PixelBuffer iconExit = PixelBuffer.loadResource("/img/icons/exit.png");
	private static PixelBuffer iconAlerts = PixelBuffer.loadResource("/img/icons/alert.png");
	
	/**
	 * Static, so the selection survives across new menu instances.
	 */
	private static int selectedIndex = 0;
	
	int scrollOffset = 0;
	
	private IconText[] menuItems = new IconText[9];
	
	public final void paint(FrameBuffer g) {
	    // Remember current clip and translation
	    int cx = g.clipX;
	    int cy = g.clipY;
	    int cw = g.clipWidth;
	    int ch = g.clipHeight;
	    int offsetX = g.offsetX;
	    int offsetY = g.offsetY;
	    // Reset offsets, translate to local coordinates
	    g.translate(-offsetX, -offsetY);
	    g.setClip(0, 0, this.width, this.height);
	    // Fill background according to the effect level
	    if (EffectManager.level == EffectManager.LEVEL_OFF) {
	        g.setColor(0xFF000000);
	    }
	    if (EffectManager.level == EffectManager.LEVEL_NORMAL) {
	        g.setColor(0xD5000000);
	    }
	    if (EffectManager.level == EffectManager.LEVEL_HIGH) {
	        g.blur(165, 0, this.posY, this.width, this.height);
	        g.setColor(0x88000000);
	    }
	    g.fillBlendedRect(0, this.posY, this.width, this.height);
	    // Do dirty scrolling calculations
	    this.width = MainCanvas.screenWidth;
	    int sliderPart = this.width / 6;
	    // Extra neighbours are added while scrolled far. Example: width 240 gives sliderPart 40,
	    // and scrollOffset 100 gives 3 + 2 = 5 items each side.
	    int[] nextIndices = new int[3 + Math.abs(this.scrollOffset) / sliderPart];
	    int[] previousIndices = new int[nextIndices.length];
	    int i;
	    for (i = 0; i < nextIndices.length; i++) {
	        nextIndices[i] = selectedIndex + i + 1;
	        // Indices wrap around the 9 items. Example: selectedIndex 8 gives next 0,1,2 and
	        // previous 7,6,5.
	        while (nextIndices[i] >= menuItems.length) {
	            nextIndices[i] -= menuItems.length;
	        }
	
	        previousIndices[i] = selectedIndex - i - 1;
	        while (previousIndices[i] < 0) {
	            previousIndices[i] += menuItems.length;
	        }
	
	    }
	    // Draw current menu item
	    g.drawImage(menuItems[selectedIndex].icon, -18 + this.screen.width / 2 + this.scrollOffset, this.screen.originY + this.posY + 3); 
	    // If a wide screen (not using multiple rows)
	    if (this.width > 150) {
	        // Draw the surrounding item icons
	        for (i = 0; i < nextIndices.length; i++) {
	            // The centre icon sits at 3/6 of the width. Next items go at 4/6, 5/6, ... and
	            // previous items at 2/6, 1/6, 0, ...
	            g.drawImage(menuItems[nextIndices[i]].icon, -18 + (i + 4) * this.screen.width / 6 + this.scrollOffset, this.posY + 3); 
	            g.drawImage(menuItems[previousIndices[i]].icon, -18 + (2 - i) * this.screen.width / 6 + this.scrollOffset, this.posY + 3);
	        }
	    }
	    else {
	        // For a narrow screen, the next/previous icons
	        // are moved inwards (to be visible)
	        for (i = 0; i < nextIndices.length; i++) {
	            // The centre sits at 2/4. Next items start at 3/4 and previous items at 1/4.
	            g.drawImage(menuItems[nextIndices[i]].icon, -18 + (i + 3) * this.screen.width / 4 + this.scrollOffset, this.posY + 3); 
	            g.drawImage(menuItems[previousIndices[i]].icon, -18 + (1 - i) * this.screen.width / 4 + this.scrollOffset, this.posY + 3);
	        }
	    }
	    // Draw the text of the current menu item
	    int textWidth = this.skin.measureText(menuItems[selectedIndex].text);
	    // The label is centred horizontally, below the 36-pixel icon row.
	    this.skin.drawText(g, menuItems[selectedIndex].text, this.width / 2 - textWidth / 2, 36 + this.posY + 2 * this.skin.lineHeight / 3, -1);
	    // Border bottom
	    for (i = 0; i < this.width; i += Resources.menuDivider.width) {
	        g.drawImage(Resources.menuDivider, this.posX + i, this.posY + this.height - Resources.menuDivider.height);
	    }
	    // Reset the clipping and translate to remembered values
	    // (Otherwise the canvas will not be painted properly)
	    g.setClip(cx, cy, cw, ch);
	    g.translate(offsetX, offsetY);
	}
	
	/**
	 * Only the 36x36 centre icon is the touch target. Focusing also resets the screen's scroll.
	 */
	public final void getFocusBounds(Rect target, int x, int y) {
	    // Screen listener rectangle
	    int touchHeight = 36;
	    target.setBounds(-18 + this.screen.width / 2, 3, 36, touchHeight);
	    // Reset the screen's scroll position
	    this.screen.scrollY = 0;
	    this.screen.originY = 0;
	}
	
	/**
	 * Case numbers are positions in menuItems, fixed by the constructor.
	 */
	public final boolean activate() {
		switch (selectedIndex) {
	    case 0:
	        AppController.show(new PortfolioScreen());
	        break;
	    case 1:
	        AppController.show(new ShareSearchScreen());
	        break;
	    case 2:
	        AppController.show(new WatchlistScreen());
	        break;
	    case 3:
	        AppController.show(new MarketListPage());
	        break;
	    case 4:
	        AppController.show(new OptionsScreen());
	        break;
	    case 5:
	        AppController.show(new RssNewsPage());
	        break;
	    case 6:
	        AppController.show(new InviteFriendScreen());
	        break;
	    case 7:
	        // Exit pauses about half a second between destroyApp and notifyDestroyed. An
	        // interruption during the sleeps is ignored.
	        AppController.instance.shutdown();
	        METrade2.MainMIDlet.destroyApp(true);
	        try {
	            Thread.sleep(250);
	            Thread.yield();
	            Thread.sleep(250);
	        }
	        catch (Exception e) {}
	        METrade2.MainMIDlet.notifyDestroyed();
	        break;
	    case 8:
	        AppController.show(new ShareAlertListScreen());
	        break;
		}
	    return true;
	}
	
	// Interface action handler
	public final boolean moveFocus(int dx,int dy) {
	    // dx and dy are summed, so either axis moves the selection. Opposite values cancel out.
	    int i = dx + dy;
	    // Slide screen by an offset equal to one sixth / fourth the screen width (pixels)
	    // This will shift the next icon fully to the middle
	    if (MainCanvas.screenWidth > 150) {
	        // The offset shifts by one slot in the move direction. After the index changes, the
	        // icons are first drawn where they were, and the scheduled transition then moves them.
	        this.scrollOffset += i * this.width / 6;
	    }
	    else {
	        this.scrollOffset += i * this.width / 4;
	    }
	    // Increment/decrement current tab
	    selectedIndex += i;
	    // Wraps around, so moving past either end reaches the other end.
	    if (selectedIndex >= menuItems.length) {
	        selectedIndex -= menuItems.length;
	    }
	    if (selectedIndex < 0) {
	        selectedIndex += menuItems.length;
	    }
	    // Animate scroll to final settings
	    MenuSlideTransition listener = new MenuSlideTransition(this);
	    EffectManager.instance.cancel(listener);
	    // Any pending slide is cancelled before the new 300 one is scheduled.
	    EffectManager.instance.schedule(listener, 300);
	    return true;
	}
	
	private int dragAccumulator = 0;
	
	/**
	 * Activates when x falls within the central 36-pixel band. y is not checked.
	 */
	public final void onDrag(int x, int y) {
	    if (x > this.width / 2 - 18 && x < this.width / 2 + 18) {
	        this.activate();
	    }
	}
	
	public final boolean onTouch(int x, int y) {
	    this.onDrag(x, y);
	    return true;
	}
	
	/**
	 * Swipe lengths accumulate across gestures until they exceed width/7 (34 px at width 240). A
	 * rightward swipe selects the previous item.
	 */
	public final boolean onGesture(Gesture gesture) {
	    // Calculate difference (swipe length and direction)
	    dragAccumulator += gesture.endX - gesture.startX;
	    // If it's enough to slide at least one item, shift next one to center
	    // Accordingly, change selection
	    if (dragAccumulator > this.width / 7) {
	        this.moveFocus(-1, 0);
	        dragAccumulator = 0;
	    }
	    if (dragAccumulator < -this.width / 7) {
	        this.moveFocus(1, 0);
	        dragAccumulator = 0;
	    }
	    // Tell that we processed the event and nobody else should
	    return true;
	}
	
}
