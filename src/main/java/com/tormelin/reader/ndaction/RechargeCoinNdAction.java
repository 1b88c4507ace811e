package com.tormelin.reader.ndaction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;

/**
 * ndaction:rechargecoin(code=..&id=..&money=..&shopitemid=..&itemid=..&couponid=..&paysource=..&customdata=..)
 * <p>
 * Opens the recharge screen (intent action ACTION_RECHARGE) for that shop item, the parameters as
 * extras. Builder writes such URLs.
 */
public class RechargeCoinNdAction extends NdAction {

    public static final String NAME = "rechargecoin";
    public static final String ACTION_RECHARGE = "com.tormelin.reader.action.RECHARGE";
    private static final String[] PARAMS = {"code", "id", "money", "shopitemid", "itemid", "couponid", "paysource", "customdata"};

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity, NdActionHandler handler) {
        Intent intent = new Intent(ACTION_RECHARGE).setPackage(getActivity().getPackageName());
        for (String param : PARAMS) {
            intent.putExtra(param, entity.getParameter(param));
        }
        try {
            getActivity().startActivity(intent);
            return 0;
        } catch (ActivityNotFoundException e) {
            return -1;
        }
    }

    @Override
    public String getActionType() {
        return NAME;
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
