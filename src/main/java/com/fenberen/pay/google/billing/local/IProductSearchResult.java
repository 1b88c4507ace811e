package com.fenberen.pay.google.billing.local;

import com.android.billingclient.api.p_2;

/**
 * Callback for a product search, carrying the response code and the product result.
 */
public interface IProductSearchResult {
	public void onSearchComplete(int responseCode, p_2 productResult);
}
