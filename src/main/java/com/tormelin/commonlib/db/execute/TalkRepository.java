package com.tormelin.commonlib.db.execute;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tormelin.commonlib.AppContext;
import com.tormelin.commonlib.db.entry.TalkEntry;

import java.util.ArrayList;
import java.util.List;

import q0.ThreadPools;

/**
 * The talk entries of one signed-in user, in the local database; calls run on the app's pool.
 */
public class TalkRepository {

    private static final String TABLE = "talk";

    private final String userId;

    public TalkRepository(String userId) {
        this.userId = userId;
    }

    private static SQLiteDatabase open() {
        return new Helper(AppContext.context).getWritableDatabase();
    }

    /** The user's entries, oldest first. */
    public void loadAll(DbCallback<List<TalkEntry>> callback) {
        ThreadPools.getExecutor().execute(() -> {
            List<TalkEntry> talks = new ArrayList<>();
            try (SQLiteDatabase db = open(); Cursor c = db.query(TABLE, new String[]{"uid", "msg", "is_reply"}, "owner=?",
                    new String[]{userId}, null, null, "_id")) {
                while (c.moveToNext()) {
                    TalkEntry talk = new TalkEntry();
                    talk.uid = c.getString(0);
                    talk.msg = c.getString(1);
                    talk.isReply = c.getInt(2) != 0;
                    talks.add(talk);
                }
            }
            callback.onComplete(talks);
        });
    }

    /** Deletes the user's entries with uid; the callback gets how many went. */
    public void delete(String uid, DbCallback<Integer> callback) {
        ThreadPools.getExecutor().execute(() -> {
            try (SQLiteDatabase db = open()) {
                callback.onComplete(db.delete(TABLE, "owner=? AND uid=?", new String[]{userId, uid}));
            }
        });
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "talk.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT NOT NULL,"
                    + " uid TEXT, msg TEXT, is_reply INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
