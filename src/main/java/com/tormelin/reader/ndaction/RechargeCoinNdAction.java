/*
 * Handles the rechargecoin ndaction by copying its URL parameters into an intent for
 * ACTION_RECHARGE and starting it; Builder lets code write such URLs. shouldUrlLoading returns 0
 * when the pay screen starts and -1 when no activity in this package answers the action.
 */
package com.tormelin.reader.ndaction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.fenberen.pay.base.PayPathConst;
import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;

/**
 * ndaction:rechargecoin(code=..&id=..&money=..&shopitemid=..&itemid=..&couponid=..&paysource=..&customdata=..)
 * <p>
 * Opens the pay screen (intent action ACTION_RECHARGE) for that shop item, with the extras that
 * PayBaseActivity reads: code is the pay type, id the pay id. Builder writes such URLs.
 */
public class RechargeCoinNdAction extends NdAction {

    public static final String NAME = "rechargecoin";
    public static final String ACTION_RECHARGE = "com.tormelin.reader.action.RECHARGE";

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity, NdActionHandler handler) {
        // setPackage limits the intent to this app's own components. code and id go in as ints,
        // and the other values go in as the strings getParameter returns.
        Intent intent = new Intent(ACTION_RECHARGE).setPackage(getActivity().getPackageName())
                .putExtra("cd_pay_type", toInt(entity.getParameter("code")))
                .putExtra("cd_pay_id", toInt(entity.getParameter("id")))
                .putExtra("money", entity.getParameter("money"))
                .putExtra(PayPathConst.SHOP_ITEM_ID, entity.getParameter("shopitemid"))
                .putExtra(PayPathConst.ITEM_ID, entity.getParameter("itemid"))
                .putExtra(PayPathConst.COUPON_ID, entity.getParameter("couponid"))
                .putExtra("pay_source", entity.getParameter("paysource"));
        try {
            getActivity().startActivity(intent);
            return 0;
        } catch (ActivityNotFoundException e) {
            return -1;
        }
    }

    /**
     * Parses a parameter, giving 0 for anything that is not a whole number. For example, "12"
     * gives 12, while "abc" or null gives 0, since parseInt throws NumberFormatException for both.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public String getActionType() {
        return NAME;
    }

    public static class Builder {
        private final StringBuilder params = new StringBuilder();

        /**
         * Appends key=value with the value URI-encoded, adding & before every pair after the
         * first. Null or empty values are skipped, so setShopItemId("") adds nothing while
         * setCode(0) adds code=0.
         */
        private Builder add(String key, Object value) {
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                params.append(params.length() == 0 ? "" : "&").append(key).append('=').append(Uri.encode(value.toString()));
            }
            return this;
        }

        public Builder setCode(int code) { return add("code", code); }

        public Builder setId(int id) { return add("id", id); }

        public Builder setMoney(int money) { return add("money", money); }

        public Builder setShopItemId(String shopItemId) { return add("shopitemid", shopItemId); }

        public Builder setItemId(String itemId) { return add("itemid", itemId); }

        public Builder setCouponId(String couponId) { return add("couponid", couponId); }

        public Builder setPaySource(String paySource) { return add("paysource", paySource); }

        public Builder setCustomData(String customData) { return add("customdata", customData); }

        /**
         * Pairs keep their call order; for example, setCode(2).setMoney(99) gives
         * ndaction:rechargecoin(code=2&money=99).
         */
        public String build() {
            return "ndaction:" + NAME + "(" + params + ")";
        }
    }
}
