/*
 * Checks that a GooglePayActivity reacts only to an order whose callerHashCode matches its own
 * hashCode. An order carrying another hash leaves the page open. The same order object, given the
 * page's own hash and sent again, finishes it. Host init runs first so the page can be built from
 * its pay type and id extras.
 */
package com.fenberen.pay.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.fenberen.pay.base.data.PayCreateOrderResult;
import com.fenberen.pay.google.billing.GooglePayActivity;
import com.tormelin.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.concurrent.atomic.AtomicReference;

/** A pay page and the orders OrderObservable tells every open pay page of. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PayBaseActivityTest {

    @Test
    public void aPayPageIgnoresAnotherPagesOrderAndEndsOnItsOwn() throws Exception {
        Waits.hostInit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GooglePayActivity.class)
                .putExtra("cd_pay_type", 12).putExtra("cd_pay_id", 1);
        AtomicReference<GooglePayActivity> page = new AtomicReference<>();
        AtomicReference<Boolean> closedByOther = new AtomicReference<>();
        // One turn of the main thread, so the page's own order from the server can't come between.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            page.set(Robolectric.buildActivity(GooglePayActivity.class, intent).setup().get());
            PayCreateOrderResult order = new PayCreateOrderResult();
            // The page's hash plus one can never be this page's hash, so the order stands for one
            // made by another pay page.
            order.callerHashCode = page.get().hashCode() + 1;
            OrderObservable.getInstance().setOrderData(order);
            // Read between the two notifications, so it records only the effect of the foreign
            // order.
            closedByOther.set(page.get().isFinishing());
            // The same object is reused with the page's own hash, and setOrderData is called again
            // to send it out.
            order.callerHashCode = page.get().hashCode();
            OrderObservable.getInstance().setOrderData(order);
        });
        assertFalse(closedByOther.get());
        // The page is finished only after the order carrying its own hash.
        assertTrue(page.get().isFinishing());
    }
}
