/*
 * Holds a book's saved chapter index and offset, as BookDbExecutor reads them back.
 */
package com.tormelin.commonlib.db.entry;

/**
 * Where the user left a book: the chapter and the offset in it.
 */
public class ReadProgress {

    public int chapterIndex;
    public long offset;
}
