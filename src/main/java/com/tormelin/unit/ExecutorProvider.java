/*
 * Asked by UnitManager.getExecutor on every call, so it may hand back a different executor each
 * time.
 */
package com.tormelin.unit;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {

    ExecutorService getExecutor();
}
