/*
 * Shows the pending orders for the selected account. buildContent sends a PENDINGORDERS request,
 * extracts order codes and types from the reply, and renders the whole reply as a ShareTable above
 * an account chooser. Picking another account stores its index and shows a fresh page. The menu
 * offers a cancel entry only when the selected table cell reads Pending, and choosing it marks the
 * page busy and starts a CancelOrderThread.
 */
package unnamed;

public final class PendingOrdersPage extends AppController
    implements ChangeListener
{

    ShareTable ordersTable;
    private ChoiceOption accountChooser;
    String orderCodes[];
    String orderTypes[];
    private TextBlock cancelButton;

    public final String getTitle()
    {
        return "Pending Orders";
    }

    public final void buildContent()
    {
        contentPanel = new Panel(false);
        contentPanel.addChild(new TextPanel("Pending Orders"));
        PropertyBag request = Network.createRequest(Network.baseUrl, "PENDINGORDERS");
        request.put("ACCOUNT_NUMBER", AccountRegistry.getSelectedAccount());
        String responseText = Network.send(request);
        // Only the first *-separated section is scanned. Each &-separated row is split on |, its
        // first part on ^, and the text after the ^ on commas; for example, "X^a,CODE,TYPE|..."
        // yields code CODE and type TYPE. A row with no ^ leaves null at its index, so both arrays
        // keep the row count and order.
        String tokens[] = StringUtil.split(responseText, "*");
        String stockTokens[] = StringUtil.split(tokens[0], "&");
        orderCodes = new String[stockTokens.length];
        orderTypes = new String[stockTokens.length];
        for(int i = 0; i < stockTokens.length; i++)
        {
            String innerTokens[] = StringUtil.split(stockTokens[i], "|");
            String codeTokens[] = StringUtil.split(innerTokens[0], "^");
            if(codeTokens.length > 1)
            {
                String actionTokens[] = StringUtil.split(codeTokens[1], ",");
                orderCodes[i] = actionTokens[1];
                orderTypes[i] = actionTokens[2];
            }
        }

        ordersTable = new ShareTable(responseText);
        contentPanel.addChild(ordersTable);
        accountChooser = new ChoiceOption("Choose Account: ", AccountRegistry.loadAccounts(), AccountRegistry.selectedAccount);
        accountChooser.listener = this;
        contentPanel.addChild(accountChooser);
    }

    public final void onChanged(Object source)
    {
        if(source == accountChooser)
        {
            AccountRegistry.selectedAccount = accountChooser.index;
            show(new PendingOrdersPage());
        }
    }

    public final void addMenuItems(FramedBox menu)
    {
        menu.addChild(new DividerWidget(0xffffa500));
        // Reads ordersTable, so buildContent must have run before the menu is built.
        if(ordersTable.grid.selected && ordersTable.grid.getSelectedCell().label.equals("Pending"))
        {
            cancelButton = (TextBlock)menu.addChild(new ActionLabel("Cancel Selected Order", this));
            menu.addChild(new DividerWidget(0xffffa500));
        }
        menu.addChild(new NaviBarPanel());
        menu.addChild(new DividerWidget(0xffffa500));
    }

    public final void onResult(Object action)
    {
        if(action == cancelButton)
        {
            setBusy(true);
            CancelOrderThread thread = new CancelOrderThread(this, this);
            thread.start();
        }
        super.onResult(action);
    }
}
