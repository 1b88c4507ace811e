/*
 * TalkRepository completes each database call with its result through this callback.
 */
package com.tormelin.commonlib.db.execute;

/**
 * Told the result of a database call; it runs on the database's thread.
 */
public interface DbCallback<T> {

    void onComplete(T data);
}
