// Stand-in for the in-app billing library's transaction type (purchase states only).
package net.robotmedia.billing;

public class Transaction {
	public enum PurchaseState {
		PURCHASED
	}
}
