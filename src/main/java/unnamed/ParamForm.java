package unnamed;

/**
 * Shows a selectable label whose attached view lists labelled parameter controls and a Submit
 * button. Submitting opens a MarketDataPage for the key and title.
 */
final class ParamForm extends TextBlock implements
		ResultListener {
	private String name;
	private String title;
	Param[] params;

	ParamForm(String key, String label) {
		super(label);
		this.name = key;
		this.title = label;
		selectable = true;
	}

	public final void onAttach(FramedBox framedBox) {
		Panel panel = new Panel(true);

		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				TextBlock label = new TextBlock(params[i].label + ":");
				label.textColor = -1;
				panel.addChild(label);
				panel.addChild(params[i].control);
			}
		}
		framedBox.addChild(panel);

		framedBox.addChild(new ButtonWidget("Submit", this));
	}

	public final void onResult(Object obj) {
		// With no params, the literal "NO PARAMS" is sent as the value string.
		if (this.params == null) {
			AppController.show(new MarketDataPage(this.name, "NO PARAMS",
					this.title));
		} else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < params.length; i++) {
				// Values are joined with '|', e.g. text "10" and choice "Buy" give "10|Buy"; an
				// unknown type adds an empty value but keeps its separator.
				if (i > 0) {
					sb.append('|');
				}
				String str;
				switch (params[i].type) {
				case 1: // text field
					str = ((EditField) params[i].control).getText();
					break;
				case 2: // choice field
					str = ((ChoiceOption) params[i].control).selectedText;
					break;
				default:
					str = "";
				}
				sb.append(str);
			}
			AppController.show(new MarketDataPage(this.name, sb.toString(),
					this.title));
		}
	}
}
