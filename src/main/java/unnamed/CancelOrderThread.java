package unnamed;

final class CancelOrderThread extends Thread 
{
	private final PendingOrdersPage stopOrder;
	private final PendingOrdersPage order;
	
	CancelOrderThread(PendingOrdersPage order, PendingOrdersPage stopOrder)
	{
		this.order=order;
		this.stopOrder=stopOrder;
	}
	public void run()
	{
		PropertyBag request;
		String strAwait;
		String statBarStr2 = "Are you sure you wish to cancel this order?";

	
		// An answer of 2 aborts and clears the busy flag on stopOrder; any other answer sends the
		// cancel for the selected row.
		if (Dialogs.show(statBarStr2, 1) == 2) 
		{
			stopOrder.setBusy(false);
		} else 
		{
			(request = Network.createRequest(Network.baseUrl, "CANCELORDER")).put(
					"PERSONALEXPOSURE", order.orderCodes[order.ordersTable.grid.selectedRow]);
			request.put("STOPTYPE", order.orderTypes[order.ordersTable.grid.selectedRow]);
			PopupManager.showMessage(strAwait = Network.send(
					request), 5000);
		

			// Reopens a fresh pending orders page so the list reflects the cancellation.
			AppController.show(new PendingOrdersPage());
		}
	}

}
