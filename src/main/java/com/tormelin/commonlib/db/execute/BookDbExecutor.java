/*
 * Stores one progress row per book in the read_progress table and reads it back. Both calls hand
 * their work to LocalDb's execute; the query posts its answer to the main looper, while a save
 * reports nothing.
 */
package com.tormelin.commonlib.db.execute;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.tormelin.commonlib.db.entry.ReadProgress;

/**
 * The reading progress of each book, in the local database; calls run on its thread in the order
 * they are made and answer on the main thread.
 */
public class BookDbExecutor {

    private static final BookDbExecutor INSTANCE = new BookDbExecutor();
    private static final String TABLE = "read_progress";
    private static final LocalDb DB = new LocalDb("book.db", "CREATE TABLE " + TABLE
            + " (book_id TEXT PRIMARY KEY, chapter_index INTEGER NOT NULL, offset INTEGER NOT NULL)");

    public static BookDbExecutor getInstance() {
        return INSTANCE;
    }

    /** The book's progress; null when the user has not read it. */
    public void queryReadProgress(String bookId, DbCallback<ReadProgress> callback) {
        DB.execute(() -> {
            ReadProgress progress = DB.run(db -> {
                // book_id is the primary key, so at most one row matches; the cursor closes when
                // the block ends.
                try (Cursor c = db.query(TABLE, new String[]{"chapter_index", "offset"}, "book_id=?",
                        new String[]{bookId}, null, null, null)) {
                    if (!c.moveToFirst()) {
                        // An empty cursor yields null, and the callback still fires with that
                        // null.
                        return null;
                    }
                    ReadProgress saved = new ReadProgress();
                    // Columns come back in projection order: index 0 is chapter_index and index 1
                    // is offset.
                    saved.chapterIndex = c.getInt(0);
                    saved.offset = c.getLong(1);
                    return saved;
                }
            });
            new Handler(Looper.getMainLooper()).post(() -> callback.onComplete(progress));
        });
    }

    public void saveReadProgress(String bookId, int chapterIndex, long offset) {
        DB.execute(() -> {
            ContentValues values = new ContentValues();
            values.put("book_id", bookId);
            values.put("chapter_index", chapterIndex);
            values.put("offset", offset);
            // CONFLICT_REPLACE overwrites any existing row: saving ("b1", 3, 1200) and then ("b1",
            // 4, 50) leaves the single row (b1, 4, 50).
            DB.run(db -> db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE));
        });
    }
}
