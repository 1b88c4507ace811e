/*
 * Runs ndaction URLs through NdActionExecutor from a BaseActivity that setUp starts after
 * ReaderModules.init, then reads with next() the intent each action started. run() returns the
 * executor's accept result, which some tests check as well. A second group stores talks directly
 * in talk.db with storeTalks and opens MessageActivity with messageScreen. Those tests check which
 * rows the screen lists and how a long press removes them.
 */
package com.tormelin.reader.ndaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.tormelin.testing.Waits.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProvider;

import com.fenberen.push.base.PushMessage;
import com.jr.cdxs.spain.R;
import com.tormelin.beandata.user.UserInfoData;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.NetConfig;
import com.tormelin.commonlib.db.execute.TalkRepository;
import com.tormelin.commonlib.ndaction.ActionCallback;
import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.commonlib.user.UserManager;
import com.tormelin.commonlib.utils.LaunchData;
import com.tormelin.commonlib.utils.StoreConfig;
import com.tormelin.reader.ReaderModules;
import com.tormelin.reader.activity.BindPhoneActivity;
import com.tormelin.reader.activity.BookDetail2Activity;
import com.tormelin.reader.activity.MainActivity;
import com.tormelin.reader.activity.MessageActivity;
import com.tormelin.reader.viewmodel.UserViewModel;
import com.tormelin.stubserver.ReaderServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import p0.RequestBuilder;

/** Runs ndaction URLs as a link would carry them, from a screen of the app. */
@RunWith(RobolectricTestRunner.class)
public class NdActionTest {

    private Application app;
    private BaseActivity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReaderModules.init(app);
        // Full setup leaves the host resumed before any action runs from it.
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private boolean run(String url) {
        // A new executor for each call, bound to the host activity.
        return NdActionExecutor.create(host).execute(url);
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void readMsgOpensTheTalkWithItsUserOnlyWhenTheLinkNamesHim() {
        // The head url is percent-encoded in the link and arrives decoded in the extra. The head
        // frame extra is an empty string rather than absent.
        assertTrue(run("ndaction:readmsg(userid=9&nick=Ana&headurl=http%3A%2F%2Fh%2F1.png)"));
        Intent talk = next();
        assertEquals(MessageActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("9", talk.getStringExtra(MessageActivity.KEY_USER_ID));
        assertEquals("Ana", talk.getStringExtra(MessageActivity.KEY_NICK));
        assertEquals("http://h/1.png", talk.getStringExtra(MessageActivity.KEY_HEAD_URL));
        assertEquals("", talk.getStringExtra(MessageActivity.KEY_HEAD_FRAME_URL));

        // With an empty userid nothing is started, so the return value is not checked.
        run("ndaction:readmsg(userid=&nick=Ana&headurl=http%3A%2F%2Fh%2F1.png)");
        assertNull(next());
    }

    @Test
    public void talkToXiaoanClearsTheMessageCountAndOpensTheMessages() {
        // The UserViewModel is scoped to host, the activity the executor runs with, so the
        // action's reset of the count to 0 is visible here.
        UserViewModel user = new ViewModelProvider(host).get(UserViewModel.class);
        user.getMessageCount().setValue(4);
        assertTrue(run("ndaction:talktoxiaoan()"));
        assertEquals(0, (int) user.getMessageCount().getValue());
        assertEquals(MessageActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void goToBindPhoneOpensTheBindScreenUnbound() {
        assertTrue(run("ndaction:gotobindphone()"));
        Intent bind = next();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // getBooleanExtra defaults to true here, so a missing extra would fail the check: the
        // action must put false.
        assertFalse(bind.getBooleanExtra(BindPhoneActivity.KEY_BIND_FLAG, true));
    }

    @Test
    public void toBookDetailOpensTheBookOncePerSecondAndNeedsABookId() {
        assertTrue(run("ndaction:tobookdetail(bookid=454634)"));
        assertEquals("454634", next().getStringExtra(BookDetail2Activity.KEY_BOOK_ID));

        // A second tobookdetail within the same second is refused and starts nothing, even for a
        // different book.
        assertFalse(run("ndaction:tobookdetail(bookid=454635)"));
        assertNull(next());

        // After a second of looper time has passed, the empty bookid alone is why nothing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        run("ndaction:tobookdetail(bookid=)");
        assertNull(next());
    }

    @Test
    public void toBookStoreSetsTheStoreTabAndOpensTheMainScreen() {
        // storeindex=1 ends up in StoreConfig along with a pending go-to-store that takeGoToStore
        // reports, and the main screen is opened.
        assertTrue(run("ndaction:tobookstore(storeindex=1)"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(1, StoreConfig.getInstance().getStoreIndex());
        assertTrue(StoreConfig.getInstance().takeGoToStore());
    }

    @Test
    public void refreshUserInfoReloadsTheUserFromTheServer() throws Exception {
        // Starts the server, points requests at the primary host and clears the user, so a
        // non-null user info can only come from the reload.
        ReaderServer.start();
        RequestBuilder.saveFastestHost(NetConfig.primaryHost);
        UserManager.getInstance().setUserInfo(null);
        assertTrue(run("ndaction:refreshuserinfo()"));
        UserViewModel user = new ViewModelProvider(host).get(UserViewModel.class);
        // The reload finishes asynchronously, so waitFor polls until the view model holds the
        // user, whose id must then be positive.
        waitFor(() -> user.getUserInfo().getValue() != null);
        assertTrue(UserManager.getInstance().getUserInfo().userId > 0);
    }

    @Test
    public void unknownActionsAndOtherUrlsAreRefused() {
        String[] error = new String[1];
        ActionCallback callback = new ActionCallback() {
            @Override
            public void onSuccess() {
                error[0] = "ran";
            }

            @Override
            public void onError(String message) {
                error[0] = message;
            }
        };
        // The five-argument execute reports through the callback: an unknown action name reaches
        // onError with a message starting "no action".
        assertFalse(NdActionExecutor.create(host).execute(null, "ndaction:nosuchaction(a=1)", null, callback, null));
        assertTrue(error[0].startsWith("no action"));
        // A web URL that only carries ndaction in its query is refused and starts nothing.
        assertFalse(run("https://example.com/?ndaction=tobookstore"));
        assertNull(next());
    }

    @Test
    public void aPendingPushRunsOnTheMainScreen() {
        PushMessage push = new PushMessage();
        push.act = "ndaction:gotobindphone()";
        // handleLaunchAction runs the push stored in LaunchData. A second call starts nothing, so
        // the push is used only once.
        LaunchData.getInstance().setPushMessage(push);
        MainActivity.handleLaunchAction(host);
        assertEquals(BindPhoneActivity.class.getName(), next().getComponent().getClassName());
        MainActivity.handleLaunchAction(host);
        assertNull(next());
    }

    /** Signs in user 7 and stores the talks (owner, uid, msg) in talk.db. */
    private void storeTalks(String[]... rows) throws Exception {
        // Signs in user 7, whose talks the message screen then lists.
        UserInfoData me = new UserInfoData();
        me.userId = 7;
        UserManager.getInstance().setUserInfo(me);
        CountDownLatch schema = new CountDownLatch(1);
        // The delete for "nobody" is used only to have the repository ready before the raw
        // inserts. The latch waits up to 5 s for its callback, and the rows then go into the talk
        // table by column name.
        new TalkRepository("7").delete("nobody", n -> schema.countDown());
        assertTrue(schema.await(5, TimeUnit.SECONDS));
        try (SQLiteDatabase db = app.openOrCreateDatabase("talk.db", Context.MODE_PRIVATE, null)) {
            for (String[] row : rows) {
                ContentValues values = new ContentValues();
                values.put("owner", row[0]);
                values.put("uid", row[1]);
                values.put("msg", row[2]);
                db.insert("talk", null, values);
            }
        }
    }

    /** The message screen opened with the extras, once it lists that many rows. */
    private ListView messageScreen(Intent intent, int rows) throws InterruptedException {
        // setClass sends the given extras to MessageActivity. The wait for the expected adapter
        // count covers a list that fills after setup.
        ListView list = Robolectric.buildActivity(MessageActivity.class, intent.setClass(app, MessageActivity.class))
                .setup().get().findViewById(R.id.list_items);
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void messageScreenListsTheMessagesStoredForTheUser() throws Exception {
        // The row owned by 8 is left out. The XML message shows only its Content text, "bye",
        // while the plain one is shown as stored.
        storeTalks(new String[]{"7", "9", "hello, see www.example.com"}, new String[]{"8", "9", "not mine"},
                new String[]{"7", "9", "<root><Content>bye</Content></root>"});
        ListView list = messageScreen(new Intent().putExtra(MessageActivity.KEY_NICK, "Ana"), 2);
        assertEquals("hello, see www.example.com", list.getAdapter().getItem(0).toString());
        assertEquals("bye", list.getAdapter().getItem(1).toString());
    }

    @Test
    public void messageScreenOpenedForAUserListsTheTalksWithThatUser() throws Exception {
        storeTalks(new String[]{"7", "31", "see you"}, new String[]{"7", "44", "hi Pau"});
        // KEY_USER_ID 44 narrows the list to the talk with uid 44.
        ListView list = messageScreen(new Intent().putExtra(MessageActivity.KEY_USER_ID, "44"), 1);
        assertEquals("hi Pau", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void aPlainTalkShowsAsWritten() throws Exception {
        storeTalks(new String[]{"7", "31", "see you Friday <3 & bye"});
        ListView list = messageScreen(new Intent(), 1);
        // Characters such as < and & in a plain message are shown unchanged.
        assertEquals("see you Friday <3 & bye", list.getAdapter().getItem(0).toString());
    }

    @Test
    public void aLongPressRemovesTheTalksWithTheRowsUser() throws Exception {
        storeTalks(new String[]{"7", "9", "one"}, new String[]{"7", "31", "two"}, new String[]{"7", "9", "three"});
        ListView list = messageScreen(new Intent(), 3);
        // Position 2 is the third row, uid 9. Removing by user takes both uid 9 rows and leaves
        // only "two".
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0));
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("two", list.getAdapter().getItem(0).toString());
    }
}
