/*
 * Opens readonline links against books that ReaderServer serves and checks which activity starts,
 * the chapter and offset extras, the saved read progress, the record list and the analytics
 * events. This class keeps Robolectric's default looper mode and builds the host directly. setUp
 * starts the server, saves NetConfig.primaryHost through RequestBuilder.saveFastestHost and runs
 * ReaderModules.init before the host exists. open requires the link to be accepted and then polls
 * for the next started intent. progress turns BookDbExecutor's callback into a returned value.
 */
package com.tormelin.reader.ndaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.tormelin.testing.Waits.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jr.cdxs.spain.R;
import com.tormelin.analytics.Analytics;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.common.record.RecordManager;
import com.tormelin.commonlib.common.BaseActivity;
import com.tormelin.commonlib.common.NetConfig;
import com.tormelin.commonlib.db.entry.ReadProgress;
import com.tormelin.commonlib.db.execute.BookDbExecutor;
import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.reader.ReaderModules;
import com.tormelin.reader.pay.RechargeActivity;
import com.tormelin.stubserver.ReaderServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import p0.RequestBuilder;

/** readonline links, against the server stand-in's books. */
@RunWith(RobolectricTestRunner.class)
public class ReadOnlineTest {

    private Application app;
    private BaseActivity host;

    @Before
    public void setUp() throws Exception {
        ReaderServer.start();
        app = RuntimeEnvironment.getApplication();
        RequestBuilder.saveFastestHost(NetConfig.primaryHost);
        ReaderModules.init(app);
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private Intent open(String url) throws InterruptedException {
        // Acceptance is synchronous; the started activity may only appear later, hence the wait.
        assertTrue(NdActionExecutor.create(host).execute(url));
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(() -> {
            if (started.get() == null) {
                // Each poll takes one intent off the queue, and the first non-null one ends the
                // wait.
                started.set(shadowOf(app).getNextStartedActivity());
            }
            return started.get() != null;
        });
        return started.get();
    }

    private static ReadProgress progress(String bookId) throws InterruptedException {
        AtomicReference<ReadProgress[]> answer = new AtomicReference<>();
        // The answer is wrapped in a one-element array so that a null ReadProgress, meaning
        // nothing is saved, still counts as an answer and ends the wait.
        BookDbExecutor.getInstance().queryReadProgress(bookId, p -> answer.set(new ReadProgress[]{p}));
        waitFor(() -> answer.get() != null);
        return answer.get()[0];
    }

    @Test
    public void aBookOpensOnItsChapterAndLeavingItSavesWhereTheUserWas() throws Exception {
        // chapterindex is zero-based: index 2 opens the text that starts "Chapter 3".
        Intent reader = open("ndaction:readonline(bookid=1&chapterindex=2)");
        assertEquals(TextViewerActivity.class.getName(), reader.getComponent().getClassName());
        ActivityController<TextViewerActivity> screen = Robolectric.buildActivity(TextViewerActivity.class, reader).setup();
        String text = ((TextView) screen.get().findViewById(R.id.reader_text)).getText().toString();
        assertTrue(text, text.startsWith("Chapter 3\n\nThe lighthouse keeper"));
        // Leaving the reader is what saves the progress, and the save is asynchronous, so the
        // store is polled until chapter 2 appears.
        screen.pause();
        waitFor(() -> {
            try {
                ReadProgress saved = progress("1");
                return saved != null && saved.chapterIndex == 2;
            } catch (InterruptedException e) {
                // The wait's condition cannot throw the checked InterruptedException, so it is
                // rethrown unchecked.
                throw new IllegalStateException(e);
            }
        });
        // Without chapterindex the link resumes at the saved chapter, 2.
        assertEquals(2, open("ndaction:readonline(bookid=1)").getIntExtra(TextViewerActivity.KEY_CHAPTER_INDEX, -1));
    }

    @Test
    public void theSavedOffsetHoldsOnlyForTheSameChapterFromSourceZero() throws Exception {
        // Stores chapter 4 at offset 40 for the book, then waits until the write can be read back.
        BookDbExecutor.getInstance().saveReadProgress("454634", 4, 40);
        waitFor(() -> {
            try {
                ReadProgress saved = progress("454634");
                return saved != null && saved.offset == 40;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        Intent resumed = open("ndaction:readonline(bookid=454634&chapterindex=4)");
        assertEquals(40, resumed.getLongExtra(TextViewerActivity.KEY_OFFSET, -1));
        String text = ((TextView) Robolectric.buildActivity(TextViewerActivity.class, resumed).setup().get().findViewById(R.id.reader_text)).getText().toString();
        // The reader starts its text at the carried offset 40, which is mid-sentence.
        assertTrue(text, text.startsWith(" the ships every evening"));
        // The offset is kept only for the same chapter with no source or source 0; source=1 or
        // chapter 5 both give 0.
        assertEquals(0, open("ndaction:readonline(bookid=454634&chapterindex=4&source=1)").getLongExtra(TextViewerActivity.KEY_OFFSET, -1));
        assertEquals(0, open("ndaction:readonline(bookid=454634&chapterindex=5)").getLongExtra(TextViewerActivity.KEY_OFFSET, -1));
    }

    @Test
    public void aChapterBeyondTheFirstPageLoadsItsOwnPage() throws Exception {
        // Chapter 112 lies past the first page of the book's chapter list, and its name, index
        // plus one, "Chapter 113", must come from loading that page.
        Intent reader = open("ndaction:readonline(bookid=1&chapterindex=112)");
        assertEquals(112, reader.getIntExtra(TextViewerActivity.KEY_CHAPTER_INDEX, -1));
        assertEquals("Chapter 113", reader.getStringExtra(TextViewerActivity.KEY_CHAPTER_NAME));
    }

    @Test
    public void aChapterNotTheUsersOpensTheRecharge() throws Exception {
        // A chapter the user does not own starts RechargeActivity instead of the reader, and no
        // record is left behind.
        assertEquals(RechargeActivity.class.getName(), open("ndaction:readonline(bookid=1&chapterindex=125)").getComponent().getClassName());
        assertTrue(RecordManager.getInstance().getRecords().isEmpty());
    }

    @Test
    public void anEmptyBookIdRefusesAndLeavesNoRecord() {
        // An empty bookid is refused at once, before any record is made.
        assertFalse(NdActionExecutor.create(host).execute("ndaction:readonline(bookid=)"));
        assertTrue(RecordManager.getInstance().getRecords().isEmpty());
    }

    @Test
    public void aBookTheServerLacksToastsAndReportsWithTheRunningRecord() throws Exception {
        // The unknown book is accepted at first and fails later: the toast, then the last
        // analytics event BookIdError, carrying the book id and the records that hold this link.
        // No records remain afterwards.
        assertTrue(NdActionExecutor.create(host).execute("ndaction:readonline(bookid=999)"));
        waitFor(() -> "no such book".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> report = Analytics.getEvents().get(Analytics.getEvents().size() - 1);
        assertEquals("BookIdError", report.get("event"));
        assertEquals("999", report.get("bizBookId"));
        assertTrue(report.get("records").toString().contains("readonline(bookid=999)"));
        assertTrue(RecordManager.getInstance().getRecords().isEmpty());
    }
}
