/*
 * Builds the login screen: a logo, user and masked password fields prefilled from ShareStore, a
 * save-password choice, a Submit button, a hidden expiry notice and a footer. Submit from the form
 * or from the menu starts a LoginThread on this screen, Options opens an OptionsScreen and Exit
 * shuts the app down. onResult handles all of these by comparing the source object against the
 * stored widgets.
 */
package unnamed;

import MCI.METrade2;
import MCI.MainCanvas;

public final class LoginScreen extends AppController
{
    LabeledField userField;
    LabeledField passwordField;
    private Container formBody;
    private Container loginForm;
    ChoiceOption saveChoice;
    TextBlock expiredNotice;
    private TextBlock submitButton;
    private ButtonWidget submitCommand;
    private TextBlock optionsButton;
    private TextBlock exitButton;
    
    public final void buildContent() {
        formBody = new Panel(false);
        formBody.addChild(new TextBlock(""));
        formBody.addChild(new ImageItem("/img/Xchnge.png"));
        formBody.addChild(new TextBlock(""));
        loginForm = new Panel(true);
        loginForm.spacing = MainCanvas.font.lineHeight / 2;
        userField = new LabeledField(ShareStore.fetch("Login_User", true), "Login: ");
        loginForm.addChild(userField);
        passwordField = new LabeledField(ShareStore.fetch("Login_Password", true), "Password: ");
        final EditField valueField;
        (valueField = passwordField.valueField).masked = true;
        valueField.setText(valueField.getText());
        loginForm.addChild(passwordField);
        final String[] yesNo = {"Yes", "No"};
        // A stored password of exactly five spaces starts the choice on index 1, "No"; any other
        // stored value starts it on index 0, "Yes".
        if ("     ".equals(ShareStore.fetch("Login_Password", true))) {
            saveChoice = new ChoiceOption("Save Password: ", yesNo, 1);
        }
        else {
            saveChoice = new ChoiceOption("Save Password: ", yesNo, 0);
        }
        loginForm.addChild(saveChoice);
        // Each field gets the form width minus its own label width, so label and field together
        // span the form.
        userField.valueField.setMinWidth(loginForm.width - userField.labelText.width);
        passwordField.valueField.setMinWidth(loginForm.width - passwordField.labelText.width);
        formBody.addChild(loginForm);
        submitCommand = (ButtonWidget)formBody.addChild(new ButtonWidget("Submit", this));
        expiredNotice = new TextBlock("Your account has expired. Please ensure you convert to a licensed Marketline account by paying for your annual license fee. Contact accounts@marketline.example for more information.");
        expiredNotice.boldText = true;
        expiredNotice.textColor = -43691;
        expiredNotice.selectable = false;
        // The notice starts hidden and unselectable but stays in the layout, so it can be shown
        // later without rebuilding the form.
        expiredNotice.visible = false;
        formBody.addChild(expiredNotice);
        contentPanel.addChild(formBody);
        final ScrollContainer scrollContainer = new ScrollContainer(true);
        // Setting posY to contentHeight minus the footer's own height puts the footer's bottom
        // edge on the bottom of the content area.
        final TextBlock textBlock;
        (textBlock = new TextBlock(AppRegistry.handler.footerText)).posY = contentHeight - textBlock.height;
        scrollContainer.addChild(textBlock);
        contentPanel.addChild(scrollContainer);
    }
    
    public final void addMenuItems(final FramedBox screen) {
        submitButton = (TextBlock)screen.addChild(new ActionLabel("Submit", this));
        screen.addChild(new DividerWidget(-23296));
        optionsButton = (TextBlock)screen.addChild(new ActionLabel("Options", this));
        exitButton = (TextBlock)screen.addChild(new ActionLabel("Exit", this));
    }
    
    public final void onResult(final Object o) {
        // The base handling runs before any of the comparisons below.
        super.onResult(o);
        if (o == submitButton || o == submitCommand) {
            new LoginThread(this);
        }
        if (o == optionsButton) {
            show(new OptionsScreen());
        }
        if (o == exitButton) {
            // Exit runs in this order: shutdown, then destroyApp, then two 250 ms pauses with a
            // yield between them, then notifyDestroyed. An exception during the pauses is
            // swallowed and the exit still completes.
            shutdown();
            METrade2.MainMIDlet.destroyApp(true);
            try {
                Thread.sleep(250L);
                Thread.yield();
                Thread.sleep(250L);
            }
            catch (Exception ex) {}
            METrade2.MainMIDlet.notifyDestroyed();
        }
    }
}
