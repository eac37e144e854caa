package unnamed;

final class CancelOrderThread extends Thread 
{
	private final PendingOrdersPage busyPage;
	private final PendingOrdersPage order;
	
	CancelOrderThread(PendingOrdersPage order, PendingOrdersPage busyPage)
	{
		this.order=order;
		this.busyPage=busyPage;
	}
	public void run()
	{
		PropertyBag request;

	
		// An answer of 2 aborts and clears the busy flag on busyPage; any other answer sends the
		// cancel for the selected row.
		if (Dialogs.show("Are you sure you wish to cancel this order?", 1) == 2) 
		{
			busyPage.setBusy(false);
		} else 
		{
			(request = Network.createRequest(Network.baseUrl, "CANCELORDER")).put(
					"PERSONALEXPOSURE", order.orderCodes[order.ordersTable.grid.selectedRow]);
			request.put("STOPTYPE", order.orderTypes[order.ordersTable.grid.selectedRow]);
			PopupManager.showMessage(Network.send(
					request), 5000);
		

			// Reopens a fresh pending orders page so the list reflects the cancellation.
			AppController.show(new PendingOrdersPage());
		}
	}

}
