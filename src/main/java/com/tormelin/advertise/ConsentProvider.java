/*
 * Host consent hook: isAllowed gates ads at init, and getGDPRResult gates each SDK start.
 */
package com.tormelin.advertise;

public interface ConsentProvider {

    boolean isAllowed();

    boolean getGDPRResult();
}
