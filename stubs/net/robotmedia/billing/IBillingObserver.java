// Stand-in for the in-app billing library's observer interface.
package net.robotmedia.billing;

public interface IBillingObserver {
	void onRequestPurchaseResponse(String pItemId, BillingRequest.ResponseCode pResponse);

	void onPurchaseStateChanged(String pItemId, Transaction.PurchaseState pState);
}
