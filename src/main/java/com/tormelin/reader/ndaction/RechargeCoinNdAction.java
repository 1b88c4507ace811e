package com.tormelin.reader.ndaction;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tormelin.commonlib.ndaction.ActionCallback;
import com.tormelin.commonlib.ndaction.NdActionExecutor;

import java.util.Map;

/**
 * ndaction:rechargecoin(code=..&id=..&money=..&shopitemid=..&itemid=..&couponid=..&paysource=..&customdata=..)
 * <p>
 * Recharge with the given shop item. Builder writes such URLs.
 */
public class RechargeCoinNdAction implements NdActionExecutor.Action {

    public static final String NAME = "rechargecoin";

    @Override
    public void run(Activity activity, String url, Map<String, String> params, ActionCallback callback) {
        if (callback != null) {
            callback.onError("recharge is not available");
        }
    }

    public static class Builder {
        private final StringBuilder params = new StringBuilder();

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

        public String build() {
            return "ndaction:" + NAME + "(" + params + ")";
        }
    }
}
