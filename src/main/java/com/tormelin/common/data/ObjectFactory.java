/*
 * Creates pooled objects; ObjectPoolCenter.recycle calls release even when it then drops the
 * object.
 */
package com.tormelin.common.data;

public interface ObjectFactory<T> {

    T create();

    void release(T object);
}
