/*
 * Registers one provider route: the path maps to GooglePayInstance in group "cd_pay_play_billing".
 * ARouter takes the group from the path's first segment, so the path and the group must change
 * together.
 */
package com.fenberen.pay.google.billing;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The module's ARouter routes (its @Route classes), handed to ARouter when it starts.
 */
public class PlayBillingRoutes implements IRouteGroup {

    private static final String PAY_INSTANCE = "/cd_pay_play_billing/handle_init_and_commit";

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put(PAY_INSTANCE, RouteMeta.build(RouteType.PROVIDER, GooglePayInstance.class, PAY_INSTANCE,
                "cd_pay_play_billing", null, -1, Integer.MIN_VALUE));
    }
}
