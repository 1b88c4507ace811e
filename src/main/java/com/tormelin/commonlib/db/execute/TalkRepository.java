/*
 * All users' talk entries share one table, and the owner column scopes every query and delete to
 * this repository's user id. Each call queues a task that runs its SQL through LocalDb.run and
 * hands the result to the callback, still on the database thread.
 */
package com.tormelin.commonlib.db.execute;

import android.database.Cursor;

import com.tormelin.commonlib.db.entry.TalkEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The talk entries of one signed-in user, in the local database; calls run on its thread in the
 * order they are made, so a load after a delete sees the delete.
 */
public class TalkRepository {

    private static final String TABLE = "talk";
    /**
     * One LocalDb is shared by every repository instance. owner holds the user id, and is_reply
     * stores the flag as 0 or 1.
     */
    private static final LocalDb DB = new LocalDb("talk.db", "CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + " owner TEXT NOT NULL, uid TEXT, msg TEXT, is_reply INTEGER NOT NULL DEFAULT 0)");

    private final String userId;

    public TalkRepository(String userId) {
        this.userId = userId;
    }

    /** The user's entries, oldest first. */
    public void loadAll(DbCallback<List<TalkEntry>> callback) {
        DB.execute(() -> callback.onComplete(DB.run(db -> {
            List<TalkEntry> talks = new ArrayList<>();
            try (Cursor c = db.query(TABLE, new String[]{"uid", "msg", "is_reply"}, "owner=?",
                    new String[]{userId}, null, null, "_id")) {
                while (c.moveToNext()) {
                    TalkEntry talk = new TalkEntry();
                    talk.uid = c.getString(0);
                    talk.msg = c.getString(1);
                    // Any nonzero is_reply reads as a reply.
                    talk.isReply = c.getInt(2) != 0;
                    talks.add(talk);
                }
            }
            return talks;
        })));
    }

    /** Deletes the user's entries with uid; the callback gets how many went. */
    public void delete(String uid, DbCallback<Integer> callback) {
        DB.execute(() ->
                callback.onComplete(DB.run(db -> db.delete(TABLE, "owner=? AND uid=?", new String[]{userId, uid}))));
    }
}
