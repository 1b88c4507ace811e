/*
 * Covers the coin shop list, a purchase run through GooglePayActivity, the order fix that commits
 * stored paid orders, lookups in OrderDBExecutor and signature checks in Security. Name order
 * makes aPaidOrder… run first, before the later tests can leave a fix run unfinished. start builds
 * an activity on the main thread. await turns a store call that answers through a DbCallback into
 * a blocking result. order makes a stored order in state 2 whose Play order id and purchase info
 * derive from its cdOrderId.
 */
package com.tormelin.reader.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.tormelin.testing.Waits.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.Purchase;
import com.fenberen.pay.base.PayPathConst;
import com.fenberen.pay.google.billing.GooglePayActivity;
import com.fenberen.pay.google.billing.Security;
import com.fenberen.pay.google.billing.local.OrderDBExecutor;
import com.fenberen.pay.google.billing.local.OrderItem;
import com.jr.cdxs.spain.R;

import com.tormelin.commonlib.db.execute.DbCallback;



import com.tormelin.testing.Waits;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;



/**
 * The coin shop, the Play purchase and the order fix, with the app's host init done. The order
 * fix runs once at a time in the process (GooglePayInstance is one provider), and a run whose end
 * a test's end cut off never ends; so the order fix's test runs first (names in order).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PayTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Waits.hostInit();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        AtomicReference<T> activity = new AtomicReference<>();
        // runOnMainSync blocks until setup has finished on the main thread, so the activity is
        // ready when it is returned.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> activity.set(Robolectric.buildActivity(type, intent).setup().get()));
        return activity.get();
    }

    private static OrderItem order(String cdOrderId, String signature) {
        OrderItem item = new OrderItem();
        item.cdOrderId = cdOrderId;
        // For cdOrderId FIX1 this gives orderId "GPA.FIX1" and purchaseInfo
        // {"orderId":"GPA.FIX1"}; the state 2 set below is the status the order fix test queries
        // for what is left.
        item.orderId = "GPA." + cdOrderId;
        item.purchaseInfo = "{\"orderId\":\"GPA." + cdOrderId + "\"}";
        item.signature = signature;
        item.state = 2;
        return item;
    }

    /** What the order store's callback gets. */
    @SuppressWarnings("rawtypes")
    private static Object await(Consumer<DbCallback> query) throws InterruptedException {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // The value is wrapped in an array so that a null answer still ends the wait; the lookup
        // test relies on this to assert a missing order.
        query.accept(value -> answer.set(new Object[]{value}));
        waitFor(() -> answer.get() != null);
        return answer.get()[0];
    }

    @Test
    public void theCoinShopListsTheItemsAndAChosenOneEndsUnpaid() throws Exception {
        RechargeActivity shop = start(RechargeActivity.class, new Intent(app, RechargeActivity.class));
        ListView list = shop.findViewById(R.id.list_items);
        // The shop's items load asynchronously; the list is ready once it holds all three.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("60 coins  0.99", list.getAdapter().getItem(0));

        // Clicking the first item queues the pay intent with pay type 12 and item reader.coins.60.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> list.performItemClick(list, 0, 0));
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(12, pay.getIntExtra("cd_pay_type", 0));
        assertEquals("reader.coins.60", pay.getStringExtra(PayPathConst.SHOP_ITEM_ID));

        // The queued intent is pointed at GooglePayActivity and started here; the purchase ends
        // unpaid, so the activity finishes with the pay_failed toast, RESULT_CANCELED and result
        // extras pay code "12", money "99" and item coins_60.
        GooglePayActivity payment = start(GooglePayActivity.class, pay.setClass(app, GooglePayActivity.class));
        waitFor(payment::isFinishing);
        assertEquals(app.getString(R.string.pay_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        Intent result = shadowOf(payment).getResultIntent();
        assertEquals("12", result.getStringExtra("pay_code"));
        assertEquals("99", result.getStringExtra("money"));
        assertEquals("coins_60", result.getStringExtra(PayPathConst.ITEM_ID));
    }

    @Test
    public void aPaidOrderIsCommittedByTheOrderFixAndOneTheServerRefusesIsKept() throws Exception {
        OrderDBExecutor store = OrderDBExecutor.getInstance();
        // FIX1 is stored twice with a signature and FIX2 with an empty one; opening the shop below
        // runs the order fix.
        for (OrderItem item : new OrderItem[]{order("FIX1", "sig"), order("FIX1", "sig"), order("FIX2", "")}) {
            await(done -> store.addOrder(item, done));
        }
        start(RechargeActivity.class, new Intent(app, RechargeActivity.class));
        waitFor(() -> {
            try {
                // Each poll reruns the state-2 query; it passes once both FIX1 copies are
                // committed and gone and only FIX2 is left.
                List<?> left = (List<?>) await(done -> store.getOrdersByStatus(2, done));
                return left.size() == 1 && "FIX2".equals(((OrderItem) left.get(0)).cdOrderId);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void theOrderStoreFindsAPurchaseByItsServerOrderElseByItsPlayOrder() throws Exception {
        OrderDBExecutor store = OrderDBExecutor.getInstance();
        // A new order (state 1), which no order fix running meanwhile commits and deletes.
        OrderItem created = order("FIND1", "sig");
        created.state = 1;
        await(done -> store.addOrder(created, done));
        // The first purchase matches FIND1 through its account id despite an unrelated order id,
        // the second through its order id GPA.FIND1 with an empty account id, and the third
        // matches neither and yields null.
        Purchase serverOrder = purchase("FIND1", "GPA.other"), playOrder = purchase("", "GPA.FIND1"), unknown = purchase("none", "none");
        assertEquals("FIND1", ((OrderItem) await(done -> store.getOrderByPurchase(serverOrder, done))).cdOrderId);
        assertEquals("FIND1", ((OrderItem) await(done -> store.getOrderByPurchase(playOrder, done))).cdOrderId);
        assertEquals(null, await(done -> store.getOrderByPurchase(unknown, done)));
    }

    private static Purchase purchase(String accountId, String orderId) throws Exception {
        // The JSON carries only the account id and order id fields the lookup reads; the signature
        // is the fixed "sig".
        return new Purchase("{\"obfuscatedAccountId\":\"" + accountId + "\",\"orderId\":\"" + orderId + "\"}", "sig");
    }

    @Test
    public void securityAcceptsOnlyWhatTheKeySigned() throws Throwable {
        // A fresh RSA key signs the data with SHA1withRSA over its UTF-8 bytes, and the signature
        // and public key are Base64-encoded, the forms verifyPurchase takes.
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String data = "{\"orderId\":\"GPA.1\"}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);
        String key = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.DEFAULT);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // Changing one character of the data, GPA.1 to GPA.2, fails verification, and the built-in
        // key rejects a signature made with the fresh key.
        assertFalse(Security.verifyPurchase(key, data.replace('1', '2'), signature));
        assertFalse(Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, data, signature));
        assertNotNull(Security.BASE_64_ENCODED_PUBLIC_KEY);
    }
}
