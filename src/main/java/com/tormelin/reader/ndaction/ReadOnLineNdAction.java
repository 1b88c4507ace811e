/*
 * Handles the readonline action, which opens a book in the text viewer at a chosen chapter. It
 * parses bookid, chapterindex, source and taskid from the action and looks up the saved reading
 * progress in the book database. From that it picks the chapter and offset, then hands off to
 * ChapterManager through ReadChapterLoadCallback. While the flow runs, the action is registered
 * with RecordManager; the callbacks read taskId and hide the loading indicator shown here.
 */
package com.tormelin.reader.ndaction;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.tormelin.commonlib.AppContext;
import com.tormelin.commonlib.db.entry.ReadProgress;
import com.tormelin.commonlib.db.execute.BookDbExecutor;
import com.tormelin.commonlib.db.execute.DbCallback;
import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.commonlib.utils.LogUtil;
import com.tormelin.common.record.Recordable;
import com.tormelin.common.record.RecordManager;
import com.tormelin.chapter.ChapterManager;
import com.tormelin.reader.common.ReaderConfig;

public class ReadOnLineNdAction extends NdAction implements Recordable {
    /**
     * Template filled by create: the two %s take the bookid and linksdk values, in that order.
     */
    private static final String ACTION_STRING = "ndaction:readonline(bookid=%s&linksdk=%s)";
    /**
     * Package-visible so the chapter callbacks can copy it into ChapterOpenParams; it is set from
     * the taskid parameter on each call.
     */
    String taskId;
    /**
     * Stored only so getRecordInfo can describe this action.
     */
    private String url;

    public static final String PARAM_BOOK_ID = "bookid";

    public static final String PARAM_CHAPTER_INDEX = "chapterindex";

    public static final String PARAM_DIRECTIONAL_TASK = "taskid";
    private NdActionHandler ndActionHandler = null;

    private void toRead(String bookid, int chapterIndex, long offset, final int source) {

        // Reader configuration is set up lazily, before the first chapter load.
        if (!ReaderConfig.isInitialized())
            ReaderConfig.initialize();

        ChapterManager.loadChapter(bookid, chapterIndex, new ReadChapterLoadCallback(ReadOnLineNdAction.this, bookid, offset, source, chapterIndex));

    }

    @Override
    protected void finalize() throws Throwable {
        RecordManager.getInstance().removeRecord(this);
        super.finalize();
    }

    @Override
    protected int shouldUrlLoading(WebView webView, Entity entity,
                                   NdActionHandler handler) {
        ndActionHandler = handler;
        // Added on every call. The empty-bookid check, ReadChapterLoadCallback and
        // ChapterFileLoadCallback remove it on each of their outcomes.
        RecordManager.getInstance().addRecord(this);

        if (AppContext.DEBUG) {
            LogUtil.info("=====stack======" + Log.getStackTraceString(new Throwable()));
        }

        url = entity.getUrl();
        final String bookid = entity.getParameter(PARAM_BOOK_ID);

        String item = entity.getParameter(PARAM_CHAPTER_INDEX);
        // A missing or non-numeric chapterindex leaves -1, which the progress callback treats as
        // no usable chapter.
        int chapterIndex = -1;
        try {
            chapterIndex = Integer.parseInt(item);
        } catch (Throwable e) {

        }

        item = entity.getParameter("source");
        // A missing or non-numeric source stays 0, and only source 0 may resume at the saved
        // offset.
        int source = 0;
        try {
            source = Integer.parseInt(item);
        } catch (Throwable e) {

        }

        try {
            this.taskId = entity.getParameter(PARAM_DIRECTIONAL_TASK);
        } catch (Throwable e) {

        }

        // An empty bookid returns -1, and the record added above goes again.
        if (TextUtils.isEmpty(bookid)) {
            RecordManager.getInstance().removeRecord(this);
            return -1;
        }
        // 显示等待条
        showLoading();

        // 先查数据库中的阅读进度
        final int requestedIndex = chapterIndex;
        final int readSource = source;
        BookDbExecutor.getInstance().queryReadProgress(bookid,
                new DbCallback<ReadProgress>() {
                    @Override
                    public void onComplete(ReadProgress readProgress) {
                        // Example: with saved progress at chapter 5, offset 1200, a request for
                        // chapter 5 with source 0 opens at 1200. Chapter 5 with source 2, or
                        // chapter 7 with any source, opens at 0.
                        if (readProgress != null && requestedIndex >= 0) {
                            boolean sameChapter = readProgress.chapterIndex == requestedIndex;
                            toRead(bookid, requestedIndex, sameChapter && readSource == 0 ? readProgress.offset
                                    : 0, readSource);
                        } else {

                            // No usable chapterindex: reopen the saved chapter at offset 0. With
                            // no saved progress, open max(requestedIndex, 0), so -1 becomes
                            // chapter 0.
                            toRead(bookid,
                                    readProgress == null ? Math.max(
                                            requestedIndex, 0)
                                            : readProgress.chapterIndex, 0, readSource);
                        }
                    }
                });

        return 0;
    }

    /**
     * Builds the action string for a book; for example, bookid 123 and linksdk 1 give
     * ndaction:readonline(bookid=123&linksdk=1).
     */
    public static String create(String bookid, String linksdk) {
        return String.format(ACTION_STRING, bookid, linksdk);
    }

    private void notifyActivityFinish() {
    }

    @Override
    public String getActionType() {
        return "readonline";
    }

    @Override
    public String getRecordInfo() {
        // Identifies this action among RecordManager's records, which ReadChapterLoadCallback
        // includes in its error report.
        return getClass().getName() + "==url=" + url;
    }

}
