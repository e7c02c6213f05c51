// Stand-in for the billing library's purchase (billing is not rebuilt): an order id and a SKU.
package com.game.billing;

public class Purchase {
	private final String _orderId;
	private final String _sku;

	public Purchase(String orderId, String sku) {
		_orderId = orderId;
		_sku = sku;
	}

	public String getOrderId() {
		return _orderId;
	}

	public String getSku() {
		return _sku;
	}
}
