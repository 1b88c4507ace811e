/*
 * Receives one loaded page of chapter entries for a readonline request and opens the requested
 * chapter. If ChapterManager already has the chapter's file, the text viewer opens with the
 * action's book id, offset, source and task id. Otherwise a download starts, and
 * ChapterFileLoadCallback finishes the job. On error it hides the loading indicator, shows the
 * message, reports a BookIdError event with the chapter index and book id, and removes the
 * action's record.
 */
package com.tormelin.reader.ndaction;

import android.text.TextUtils;

import com.tormelin.analytics.EventReporter;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.chapter.ChapterManager;
import com.tormelin.commonlib.common.ToastUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.common.record.RecordManager;
import com.tormelin.content.response.ContentResponse;

import java.util.HashMap;

import v0.ChapterOpenParams;

class ReadChapterLoadCallback implements ChapterManager.ChapterCallback {
    final ReadOnLineNdAction action;
    final String bookId;
    final long offset;
    final int source;
    final int chapterIndex;

    @Override
    public void onLoaded(final ContentResponse response, final int chapterIndex, final int pageSize) {
        // The response holds one page of pageSize chapters, so the remainder picks the entry
        // inside it; for example, chapterIndex 23 with pageSize 20 selects entry 3.
        ContentResponse.PandaChapterInfoForBinary chapter = response.pandanotes.get(chapterIndex % pageSize);
        String filePath = ChapterManager.getChapterFile(bookId, chapter);
        if (!TextUtils.isEmpty(filePath)) {
            this.action.hideLoading();
            final ChapterOpenParams params = new ChapterOpenParams(filePath, chapter.name, chapterIndex, null, false, bookId, offset);
            params.source = this.source;
            params.taskId = this.action.taskId;
            TextViewerActivity.open(action.getActivity(), params, false);
            RecordManager.getInstance().removeRecord(action);
        } else {
            // On this branch the loading indicator and the record both stay in place until
            // ChapterFileLoadCallback handles the download result.
            ChapterManager.downloadChapter(bookId, chapterIndex, response, chapter, new ChapterFileLoadCallback(this, chapter));
        }
    }

    @Override
    public void onError(String errorMsg) {
        this.action.hideLoading();
        ToastUtils.show(errorMsg);

        // A failure while reporting is only logged, so the record below is still removed.
        try {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("bizChapterIndex", this.chapterIndex);
            hashMap.put("bizBookId", this.bookId);
            EventReporter.reportEvent("BookIdError", errorMsg, "", RecordManager.getInstance().getRecords(), "", hashMap);
        } catch (Throwable e) {
            LogUtils.log(e);
        }

        RecordManager.getInstance().removeRecord(action);
    }

    ReadChapterLoadCallback(final ReadOnLineNdAction action, final String bookid, final long offset, final int source, final int chapterIndex) {
        this.action = action;
        this.bookId = bookid;
        this.offset = offset;
        this.source = source;
        this.chapterIndex = chapterIndex;
    }
}
