/*
 * A mutable holder that the loader fills. findChapter scans chapters in list order and returns the
 * first with the given index, or null when none matches.
 */
package chapterdata;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters of one book's list loaded so far, and why the last page load failed (null when it
 * did not).
 */
public class ChapterCache {

    public String bookId = "";
    public final List<ChapterItem> chapters = new ArrayList<>();
    public String error;

    public ChapterItem findChapter(int index) {
        for (ChapterItem chapter : chapters) {
            if (chapter.index == index) {
                return chapter;
            }
        }
        return null;
    }
}
