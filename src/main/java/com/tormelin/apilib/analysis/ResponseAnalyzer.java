/*
 * Implementations decide the format; the interface only maps raw bytes to T.
 */
package com.tormelin.apilib.analysis;

/**
 * Turns the bytes of a response into its object.
 */
public interface ResponseAnalyzer<T> {

    T analysis(byte[] data);
}
