/*
 * Receives the result of the chapter download started by ReadChapterLoadCallback and finishes the
 * readonline flow. It hides the loading indicator first. An empty path opens the recharge page;
 * otherwise the text viewer opens with the book id, offset, source and task id held by the outer
 * callback and its action.
 */
package com.tormelin.reader.ndaction;

import android.text.TextUtils;

import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.chapter.ChapterManager;
import com.tormelin.common.record.RecordManager;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.reader.pay.RechargeActivity;

import v0.ChapterOpenParams;

class ChapterFileLoadCallback implements ChapterManager.FileCallback {
    /**
     * Chapter entry from the loaded content page; only its name is used, taking the place of the
     * chapterName argument.
     */
    final ContentResponse.PandaChapterInfoForBinary chapter;
    final ReadChapterLoadCallback outer;

    @Override
    public void onLoaded(final String filepath, final String chapterName, final int chapterIndex) {
        outer.action.hideLoading();
        if (TextUtils.isEmpty(filepath)) {
            // 未取得章节文件，打开充值页
            RechargeActivity.start(outer.action.getActivity());
        } else {
            ChapterOpenParams params = new ChapterOpenParams(filepath, chapter.name, chapterIndex,
                    null, false, this.outer.bookId, this.outer.offset);
            params.source = this.outer.source;
            params.taskId = this.outer.action.taskId;
            TextViewerActivity.open(this.outer.action.getActivity(), params, false);
        }

        // Runs after either branch, so the action's record is cleared however the download ends.
        RecordManager.getInstance().removeRecord(this.outer.action);
    }

    ChapterFileLoadCallback(final ReadChapterLoadCallback outer, final ContentResponse.PandaChapterInfoForBinary chapter) {
        this.outer = outer;
        this.chapter = chapter;
    }
}
