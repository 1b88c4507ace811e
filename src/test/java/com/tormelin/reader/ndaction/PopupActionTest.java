/*
 * Drives ndaction links through NdActionExecutor on a BaseActivity host and checks what each
 * handler produces: a popup, a dialog, a toast or a started recharge intent. Under
 * INSTRUMENTATION_TEST looper mode the test body runs off the main thread, so the host is built
 * with runOnMainSync and handlers are run the same way. Results that show up later are polled with
 * waitFor. The boolean that run returns means the link was accepted; an identical link repeated at
 * once must return false. Tests that need a user first sign one in with signInNewUser.
 */
package com.tormelin.reader.ndaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.tormelin.testing.Waits.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fenberen.pay.base.PayConstants;
import com.fenberen.pay.base.PayPathConst;
import com.jr.cdxs.spain.R;
import com.tormelin.commonlib.common.BaseActivity;

import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.reader.batch.WholeBookBuyDialog;



import com.tormelin.testing.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;


import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;



/** The popup handlers against the server stand-in, with the app's host init done. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PopupActionTest {

    private Application app;
    private BaseActivity host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before the host activity is built, so every test starts from the app's host init.
        Waits.hostInit();
        AtomicReference<BaseActivity> activity = new AtomicReference<>();
        // runOnMainSync blocks until the main thread has built and set up the activity, so the
        // AtomicReference is filled before it is read below.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> activity.set(Robolectric.buildActivity(BaseActivity.class).setup().get()));
        host = activity.get();
    }

    private boolean run(String url) {
        AtomicBoolean done = new AtomicBoolean();
        // A fresh executor is created for each link, so a refused repeat must come from state the
        // handlers keep between calls and not from the executor instance.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> done.set(NdActionExecutor.create(host).execute(url)));
        return done.get();
    }

    private PopupWindow popupShowing() throws InterruptedException {
        // Showing is asynchronous, so this polls until the latest popup both exists and is
        // showing; a popup that was already dismissed does not end the wait.
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    private static String text(View panel) {
        return ((TextView) panel.findViewById(R.id.popup_text)).getText().toString();
    }

    private Intent nextRecharge() {
        // getNextStartedActivity takes the intent off the queue, so each call sees the next start;
        // if nothing was started, getAction throws on null instead of failing the assertion.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RechargeCoinNdAction.ACTION_RECHARGE, intent.getAction());
        return intent;
    }

    @Test
    public void vipOffersOpenOncePerSecondAndAChosenOneIsBoughtThroughToCheckInCard() throws Exception {
        assertTrue(run("ndaction:showvippayview(selectIndex=1)"));
        // The identical link sent right after the first is refused, so the offers open at most
        // once per second.
        assertFalse(run("ndaction:showvippayview(selectIndex=1)"));
        ListView offers = popupShowing().getContentView().findViewById(R.id.popup_items);
        assertEquals(2, offers.getCount());
        // selectIndex=1 preselects the second of the two offers.
        assertEquals(1, offers.getCheckedItemPosition());

        // Position 0 is clicked, not the preselected one, so the extras checked below are those of
        // the first offer: item reader.vip.month, money "499" and pay type 12.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> offers.performItemClick(offers, 0, 0));
        Intent pay = nextRecharge();
        assertEquals("reader.vip.month", pay.getStringExtra(PayPathConst.SHOP_ITEM_ID));
        assertEquals("499", pay.getStringExtra("money"));
        assertEquals(12, pay.getIntExtra("cd_pay_type", 0));
    }

    @Test
    public void wholeBookOfferOpensWithItsPricesOrToastsWhyNot() throws Exception {
        // An empty bookid is refused at once with false, and nothing is opened.
        assertFalse(run("ndaction:openwholebookpurchasealert(bookid=)"));
        assertTrue(run("ndaction:openwholebookpurchasealert(bookid=7)"));
        AtomicReference<Fragment> dialog = new AtomicReference<>();
        // The dialog is looked up by the fragment tag equal to WholeBookBuyDialog's class name;
        // the wait also needs its view and non-empty text, because the text is filled in after the
        // view exists.
        waitFor(() -> {
            dialog.set(host.getSupportFragmentManager().findFragmentByTag(WholeBookBuyDialog.class.getName()));
            return dialog.get() != null && dialog.get().getView() != null
                    && !text(dialog.get().getView()).isEmpty();
        });
        assertEquals("All chapters of book 7, for good\n9.99 (was 19.99)", text(dialog.get().requireView()));
        assertFalse(((WholeBookBuyDialog) dialog.get()).isCancelable());
        // The action button starts the recharge for the book's item, reader.book.7.
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> dialog.get().requireView().findViewById(R.id.popup_action).performClick());
        assertEquals("reader.book.7", nextRecharge().getStringExtra(PayPathConst.SHOP_ITEM_ID));

        // The return value is not checked here; book 8's only outcome is the toast polled below.
        run("ndaction:openwholebookpurchasealert(bookid=8)");
        waitFor(() -> "This book is not sold whole".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bonusChapterViewShowsTheSubscriptionOfItsIdAndType() throws Exception {
        assertTrue(run("ndaction:tobonuschapterview(type=2&Id=55)"));
        // The text puts Id first and type in parentheses: type=2&Id=55 gives "Bonus chapter 55
        // (2)".
        assertEquals("Bonus chapter 55 (2)", text(popupShowing().getContentView()));
    }

    /** A user that the server makes (1002), signed in through refreshuserinfo as at launch. */
    private void signInNewUser() throws InterruptedException {
        // Clearing the user first makes the wait below meaningful: it ends only once
        // refreshuserinfo has stored a user.
        UserManager.getInstance().setUserInfo(null);
        run("ndaction:refreshuserinfo()");
        waitFor(() -> UserManager.getInstance().getUserInfo() != null);
    }

    @Test
    public void activityAlertShowsTheTasksAndTheUsersBalancesOncePerSecond() throws Exception {
        signInNewUser();
        assertTrue(run("ndaction:showactivityalert()"));
        assertFalse(run("ndaction:showactivityalert()"));
        String shown = text(popupShowing().getContentView());
        // Only the ends of the text are pinned, the first task line followed by the balances and
        // then the last task line, so lines in between may change.
        assertTrue(shown, shown.startsWith("Watch 3 videos  +30 gift coins\n\nCoins 10 · Gift coins 30 · Points 45"));
        assertTrue(shown, shown.endsWith("Read 30 minutes today  +10 points"));
    }

    @Test
    public void halfChargeShowsTheBooksPriceAndItsRechargeRunsTheCoinShopsCharge() throws Exception {
        signInNewUser();
        assertTrue(run("ndaction:openhalfcharge(bookid=454634)"));
        View panel = popupShowing().getContentView();
        // The panel names the chapter's cost, 20 coins, for the signed-in user who lacks them.
        assertEquals("Not enough coins for this chapter\nRecharge to keep reading\nCosts 20 coins", text(panel));
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> panel.findViewById(R.id.popup_action).performClick());
        Intent pay = nextRecharge();
        // The half-charge button pays through the coin shop's pay id with its 60-coin item, not
        // with a book item.
        assertEquals(PayConstants.COIN_PAY_ID, pay.getIntExtra("cd_pay_id", 0));
        assertEquals("reader.coins.60", pay.getStringExtra(PayPathConst.SHOP_ITEM_ID));
    }
}
