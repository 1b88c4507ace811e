/*
 * Carries what the reader screen needs to open a chapter. All fields are fixed by the constructor
 * except source and taskId, which stay 0 and null until a caller assigns them.
 */
package v0;

import android.os.Bundle;

/**
 * What the reader screen opens: a chapter's file at an offset (in characters), with where the
 * reading came from (source, taskId).
 */
public class ChapterOpenParams {

    public final String path;
    public final String chapterName;
    public final int chapterIndex;
    /** Extras for the reader screen's intent; null for none. */
    public final Bundle extras;
    /** Replaces a reader screen already open. */
    public final boolean clearTop;
    public final String bookId;
    /**
     * A long, so offsets beyond int range still fit.
     */
    public final long offset;
    public int source;
    public String taskId;

    public ChapterOpenParams(String path, String chapterName, int chapterIndex, Bundle extras, boolean clearTop,
                             String bookId, long offset) {
        this.path = path;
        this.chapterName = chapterName;
        this.chapterIndex = chapterIndex;
        this.extras = extras;
        this.clearTop = clearTop;
        this.bookId = bookId;
        this.offset = offset;
    }
}
