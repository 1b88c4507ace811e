/*
 * Logs each state change it receives through LogUtil, as "state changed: " followed by the state
 * number.
 */
package com.tormelin.common.modelInterfaceImpl;

import com.tormelin.commonlib.commonInterface.StateObserver;
import com.tormelin.commonlib.utils.LogUtil;

/**
 * The reader's state observer: logs each change.
 */
public class StateObserverImpl implements StateObserver {

    @Override
    public void onStateChanged(int state) {
        LogUtil.info("state changed: " + state);
    }
}
