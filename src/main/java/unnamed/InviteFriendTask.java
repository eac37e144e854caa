package unnamed;

/**
 * The constructor starts the thread, so the work begins as soon as the object exists; callers need
 * not call start.
 */
final class InviteFriendTask extends Thread {
    private LabeledField nameField;
    private LabeledField emailField;
    private LabeledField cellField;

    InviteFriendTask(LabeledField labeledfield, LabeledField labeledfield1, LabeledField labeledfield2) {
        this.nameField = labeledfield;
        this.emailField = labeledfield1;
        this.cellField = labeledfield2;
        this.start();
    }

    /**
     * Runs off the UI thread because Network.send blocks until the server answers.
     */
    public final void run() {
        PropertyBag pb = Network.createRequest(Network.baseUrl, "INVITEAFRIEND");
        LabeledField namefield = this.nameField;
        // The field texts are read when the thread runs, not when the task is built.
        String name_value = namefield.valueField.getText();
        pb.put("NAMETOINVITE", name_value);
        LabeledField emailfield = this.emailField;
        String email_value = emailfield.valueField.getText();
        pb.put("EMAIL", email_value);
        LabeledField cellfield = this.cellField;
        String cell_value = cellfield.valueField.getText();
        pb.put("CELL", cell_value);
        String result = Network.send(pb);
        // Whatever send returns, error text included, is shown to the user after the fixed prefix.
        PopupManager.showMessage(new StringBuffer().append("Invite a Friend: ").append(result).toString());
    }
}
