/*
 * Lists the charge items from PayViewModel as "title  price" rows, and keeps a parallel items list
 * so a tapped row's position maps to its item. A tap builds a Play Billing recharge URL from the
 * coin pay id, the money taken from the price digits and the pay source of the current order info,
 * then runs it as an ndaction.
 */
package com.tormelin.reader.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.fenberen.pay.base.PayConstants;
import com.jr.cdxs.spain.R;
import com.tormelin.beandata.pay.Response_3703;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.ndaction.RechargeActionHelper;
import com.tormelin.reader.pay.viewmodel.PayViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The coin shop: the charge items of PayViewModel; choosing one runs its recharge ndaction.
 */
public class RechargeActivity extends BaseActivity {

    /**
     * Kept in the same order as the adapter's rows. Both are cleared and refilled together on each
     * update, so positions always match.
     */
    private final List<Response_3703.ChargeItem_3703> items = new ArrayList<>();
    private PayViewModel viewModel;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RechargeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_list);
        ((TextView) findViewById(R.id.list_title)).setText(R.string.recharge_title);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.list_items);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> buy(items.get(position)));

        viewModel = new ViewModelProvider(this).get(PayViewModel.class);
        viewModel.getChargeItems().observe(this, chargeItems -> {
            items.clear();
            adapter.clear();
            // A null list from the view model leaves both lists empty.
            if (chargeItems != null) {
                items.addAll(chargeItems);
                for (Response_3703.ChargeItem_3703 item : chargeItems) {
                    adapter.add(item.title + "  " + item.price);
                }
            }
        });
        // Starts the load whose result the observer above receives.
        viewModel.loadPayData(null, null);
    }

    private void buy(Response_3703.ChargeItem_3703 item) {
        // The order info may not have arrived yet; in that case the pay source is passed as null.
        Response_3703 order = viewModel.getOrderInfo().getValue();
        // The price's digits are the money, e.g. "0.99" gives 99.
        int money = Integer.parseInt("0" + item.price.replaceAll("\\D", ""));
        executeNdAction(RechargeActionHelper.buildRechargeUrl(PayConstants.PAY_CATEGORY_CODE_PLAY_BILLING, (int) PayConstants.COIN_PAY_ID, money,
                item.shopItemId, item.itemId, null, order == null ? null : order.paySource, null), null);
    }
}
