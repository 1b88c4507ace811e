/*
 * Wraps one SQLite database file: execute queues tasks on one background thread, and run opens the
 * database, applies the work and closes it again. The schema runs only when the file is first
 * created. run is synchronized, so only one caller holds the database at a time.
 */
package com.tormelin.commonlib.db.execute;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tormelin.commonlib.AppContext;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * A local database of the app's files, made from its schema on first use; work on it runs one call
 * at a time, and calls handed to execute run on the database's own thread in the order they come.
 */
class LocalDb {

    private final String name;
    private final String schema;
    /**
     * With a single thread, queued tasks run one after another in the order they were handed in.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    LocalDb(String name, String schema) {
        this.name = name;
        this.schema = schema;
    }

    /** Runs the task on the database's thread, after the tasks handed in before it. */
    void execute(Runnable task) {
        queue.execute(task);
    }

    synchronized <T> T run(Function<SQLiteDatabase, T> work) {
        // Each call makes a fresh helper and connection, and try-with-resources closes them before
        // the result returns. Work must not keep the database or a cursor.
        try (SQLiteDatabase db = new Helper(AppContext.context).getWritableDatabase()) {
            return work.apply(db);
        }
    }

    private class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            // Fixed version 1 and the default cursor factory.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(schema);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
