package unnamed;

/**
 * One market data parameter from the market list: its label, its type (1 a text field, 2 a
 * choice), the starting value, and for a choice the options separated by ",".
 */
final class Param {
	String label;
	int type;
	Widget control;

	Param(String label, String type, String value, String options) {
		this.label = label;
		// A non-numeric type throws NumberFormatException. Any value other than 2 makes a text
		// field.
		this.type = Integer.parseInt(type);
		if (this.type == 2) {
			control = ChoiceOption.of("", StringUtil.split(options, ","), value);
		} else {
			control = new EditField(value, label);
		}
	}
}
