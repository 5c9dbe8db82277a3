// Stand-in for the in-app billing library: every purchase is answered as cancelled, nothing is ever bought.
package net.robotmedia.billing;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public final class BillingController {
	private static final List<IBillingObserver> sObservers = new ArrayList<>();
	private static boolean sPaidForTests;

	private BillingController() {
	}

	public static void registerObserver(IBillingObserver pObserver) {
		sObservers.add(pObserver);
	}

	public static void unregisterObserver(IBillingObserver pObserver) {
		sObservers.remove(pObserver);
	}

	// Only a test's own call may set this; nothing in the program does.
	public static void setPaidForTests(boolean pPaid) {
		sPaidForTests = pPaid;
	}

	/**
	 * Answers at once, on the calling thread, with user-cancelled unless the test flag is set,
	 * whereas the library sends the request to Google Play billing and reports back later.
	 */
	public static void requestPurchase(Context pContext, String pItemId, boolean pConfirm) {
		List<IBillingObserver> observers = new ArrayList<>(sObservers);
		if (!sPaidForTests) {
			for (IBillingObserver observer : observers) {
				observer.onRequestPurchaseResponse(pItemId, BillingRequest.ResponseCode.RESULT_USER_CANCELED);
			}
			return;
		}
		for (IBillingObserver observer : observers) {
			observer.onRequestPurchaseResponse(pItemId, BillingRequest.ResponseCode.RESULT_OK);
		}
		for (IBillingObserver observer : observers) {
			observer.onPurchaseStateChanged(pItemId, Transaction.PurchaseState.PURCHASED);
		}
	}
}
