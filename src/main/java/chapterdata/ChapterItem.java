/*
 * An immutable pair; ChapterCache.findChapter compares its index when looking a chapter up.
 */
package chapterdata;

import com.tormelin.content.response.ContentResponse;

/**
 * A chapter of the cached list: its index in the book and the list page that holds it.
 */
public class ChapterItem {

    public final int index;
    public final ContentResponse page;

    public ChapterItem(int index, ContentResponse page) {
        this.index = index;
        this.page = page;
    }
}
