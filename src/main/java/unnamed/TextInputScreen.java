/*
 * Shows a native text box in place of the current screen. On OK it copies the typed text into the
 * target label. show must run first, because it saves the screen to return to; active stays true
 * until a command arrives.
 */
package unnamed;

import MCI.METrade2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class TextInputScreen implements CommandListener {

	private TextBox textBox;
	private Displayable previousDisplay;
	private TextBlock target;
	public volatile boolean active = false;
	
	public TextInputScreen(final String title, final int maxSize, final int constraints, final TextBlock label) {
		textBox = new TextBox(title, null, maxSize, constraints);
		textBox.addCommand(new Command("OK", Command.OK, 1));
		textBox.addCommand(new Command("Cancel", Command.CANCEL, 1));
		target = label;

	}

	//event handler
	final public void commandAction(final Command which, final Displayable source) {
		// Cancel leaves the label unchanged but still restores the saved screen, resumes the app
		// and requests a redraw.
		if (which.getCommandType() == Command.OK) {
			target.setText (((TextBox)source).getString());
		}
		METrade2.MainDisplay.setCurrent(previousDisplay);
		METrade2.Main.resume();
		active = false;
		AppController.instance.redrawNeeded = true;

	}

	final public void show() {

		active = true;
		previousDisplay = METrade2.MainDisplay.getCurrent();
		METrade2.MainDisplay.setCurrent(textBox);
		textBox.setCommandListener(this);
	}

}
