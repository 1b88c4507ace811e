/*
 * loadChapter finds the chapter-list page that holds a chapter, either from ChapterLiveData's
 * cache at once or by waiting on the LiveData's later updates. Separately, getChapterFile and
 * downloadChapter build the same file path for a chapter through chapterFile, so a finished
 * download is exactly what getChapterFile later finds. Downloads run on the ThreadPools executor.
 */
package com.tormelin.chapter;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.tormelin.chapter.livedata.ChapterLiveData;
import com.tormelin.common.ResultMessage;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.download.DownloadHelper;
import com.tormelin.reader.common.ReaderConfig;

import java.io.File;

import chapterdata.ChapterCache;
import chapterdata.ChapterItem;
import q0.ThreadPools;

/**
 * A book's chapters: the page of the chapter list (ChapterLiveData) that holds a chapter, and the
 * chapter files, downloaded into ReaderConfig's books folder. Callbacks run on the main thread.
 */
public class ChapterManager {

    /**
     * Passed unchanged as pageSize to every ChapterCallback.onLoaded.
     */
    public static final int PAGE_SIZE = 100;

    public interface ChapterCallback {
        void onLoaded(ContentResponse response, int chapterIndex, int pageSize);

        void onError(String message);
    }

    public interface FileCallback {
        /** path is "" when the chapter could not be had, e.g. it is not the user's to read. */
        void onLoaded(String path, String chapterName, int chapterIndex);
    }

    /** Must run on the main thread. */
    public static void loadChapter(String bookId, int chapterIndex, ChapterCallback callback) {
        ChapterLiveData chapters = ChapterLiveData.getInstance();
        ChapterItem cached = chapters.getChapter(bookId, chapterIndex);
        if (cached != null) {
            callback.onLoaded(cached.page, chapterIndex, PAGE_SIZE);
            return;
        }
        // observeForever needs the main thread, and when the LiveData already holds a value it
        // calls onChanged with that value straight away. The wait ends at the first update that
        // either holds this book's chapter or carries an error; every other update is ignored.
        chapters.observeForever(new Observer<ChapterCache>() {
            @Override
            public void onChanged(ChapterCache cache) {
                ChapterItem item = bookId.equalsIgnoreCase(cache.bookId) ? cache.findChapter(chapterIndex) : null;
                if (item == null && cache.error == null) {
                    return;
                }
                // The observer is removed before the callback runs, so each wait fires at most one
                // callback.
                chapters.removeObserver(this);
                if (item != null) {
                    callback.onLoaded(item.page, chapterIndex, PAGE_SIZE);
                } else {
                    callback.onError(cache.error);
                }
            }
        });
    }

    /** The chapter's downloaded file; null while it is not downloaded. */
    public static String getChapterFile(String bookId, ContentResponse.PandaChapterInfoForBinary chapter) {
        File file = chapterFile(bookId, chapter);
        // isFile is false both for a missing path and for a directory with that name.
        return file.isFile() ? file.getPath() : null;
    }

    public static void downloadChapter(String bookId, int chapterIndex, ContentResponse response,
                                       ContentResponse.PandaChapterInfoForBinary chapter, FileCallback callback) {
        File file = chapterFile(bookId, chapter);
        ThreadPools.getExecutor().execute(() -> {
            boolean done = DownloadHelper.getHttpDownloadUtils().download(chapter.url, file.getPath(), false)
                    .getResultCode() == ResultMessage.RESULT_SUCCESS;
            // Any result code other than RESULT_SUCCESS is reported as the empty path "".
            new Handler(Looper.getMainLooper()).post(() -> callback.onLoaded(done ? file.getPath() : "", chapter.name, chapterIndex));
        });
    }

    private static File chapterFile(String bookId, ContentResponse.PandaChapterInfoForBinary chapter) {
        // For example, book "42" with chapterId 7 gives <books dir>/42/7.txt.
        return new File(ReaderConfig.getBooksDir(), bookId + "/" + chapter.chapterId + ".txt");
    }
}
