/*
 * Callback interface delivering a product lookup's response code and details.
 */
package com.fenberen.pay.google.billing.local;

import com.android.billingclient.api.ProductDetails;

public interface IProductSearchResult {
	public void onSearchComplete(int responseCode, ProductDetails productResult);
}
