/*
 * Sends an invite request on its own thread, which the constructor starts. run reads the name,
 * email and cell text from the three fields and sends them as an INVITEAFRIEND request. It then
 * shows the reply in a popup.
 */
package unnamed;

final class InviteFriendTask extends Thread {
    private LabeledField nameField;
    private LabeledField emailField;
    private LabeledField cellField;

    InviteFriendTask(LabeledField nameField, LabeledField emailField, LabeledField cellField) {
        this.nameField = nameField;
        this.emailField = emailField;
        this.cellField = cellField;
        this.start();
    }

    public final void run() {
        PropertyBag pb = Network.createRequest(Network.baseUrl, "INVITEAFRIEND");
        // The field text is read when run executes on the new thread, not when the task is built.
        pb.put("NAMETOINVITE", this.nameField.valueField.getText());
        pb.put("EMAIL", this.emailField.valueField.getText());
        pb.put("CELL", this.cellField.valueField.getText());
        String result = Network.send(pb);
        PopupManager.showMessage(new StringBuffer().append("Invite a Friend: ").append(result).toString());
    }
}
