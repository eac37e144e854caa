package unnamed;

// Shows a form for entering a friend's name, email address and cellphone
// number and submitting an invitation.
public final class InviteFriendScreen extends AppController {
	
	private LabeledField nameField;
	private LabeledField emailField;
	private LabeledField phoneField;
	private ButtonWidget submitButton;
	
	public final String getTitle() {
	    return "Invite A Friend";
	}
	
	public final void buildContent() {
	    this.contentPanel = new Panel(false);
	    // Spacing is one third of a text line.
	    this.contentPanel.spacing = this.contentPanel.skin.lineHeight / 3;
	    // Display the title of the form ("Invite A Friend")
	    this.contentPanel.addChild(new TextPanel("Invite A Friend"));
	    // Create the fields of the form
	    this.nameField = new LabeledField("    ", "Friend's Name");
	    this.emailField = new LabeledField("    ", "Friend's Email");
	    this.phoneField = new LabeledField("    ", "Friend's Cellphone");
	    this.contentPanel.addChild(nameField);
	    this.contentPanel.addChild(emailField);
	    this.contentPanel.addChild(phoneField);
	    // Create the action button
	    this.submitButton = new ButtonWidget("Submit", this);
	    this.contentPanel.addChild(this.submitButton);
	}
	
	/**
	 * This screen is the submit button's listener, so only that button triggers sending.
	 */
	public final void onResult(Object button) {
	    if (button == this.submitButton) {
	        // Send information to server
	        new InviteFriendTask(this.nameField, this.emailField, this.phoneField);
	        // Show confirmation message
	        PopupManager.showMessage("Sending Invite...");
	        // And jump right back to the form (to clear fields)
	        AppController.show(new InviteFriendScreen());
	    }
	}
	
	/**
	 * DividerWidget ignores its argument, so the value passed has no effect.
	 */
	public final void addMenuItems(FramedBox screen) {
	    screen.addChild(new DividerWidget(0xffffa500));
	    screen.addChild(new NaviBarPanel());
	    screen.addChild(new DividerWidget(0xffffa500));
	}
	
}
