package com.tormelin.reader;

import android.app.Application;

import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.reader.ndaction.RechargeCoinNdAction;

/**
 * The reader's ndaction handlers, registered on the host path.
 */
public class ReaderModules {

    public static void init(Application app) {
        NdActionExecutor.register(RechargeCoinNdAction.NAME, new RechargeCoinNdAction());
    }
}
