/*
 * Registers each reader ndaction handler with NdActionExecutor as a constructor reference, so no
 * handler object is created here. init has to run before an action is executed, as
 * MainActivity.handleLaunchAction does, for these handlers to be available. A second call repeats
 * every registration.
 */
package com.tormelin.reader;

import android.app.Application;

import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.reader.ndaction.OpenHalfChargeNdAction;
import com.tormelin.reader.ndaction.OpenSubcriptionDetailAlertNdAction;
import com.tormelin.reader.ndaction.OpenWholeBookPurchaseAlertNdAction;
import com.tormelin.reader.ndaction.ReadMsgNdAction;
import com.tormelin.reader.ndaction.ReadOnLineNdAction;
import com.tormelin.reader.ndaction.RechargeCoinNdAction;
import com.tormelin.reader.ndaction.RefreshUserInfoNdAction;
import com.tormelin.reader.ndaction.ShowActivityAlertNdAction;
import com.tormelin.reader.ndaction.ShowVipPayViewNdAction;
import com.tormelin.reader.ndaction.TalkToXiaoanNdAction;
import com.tormelin.reader.ndaction.ToCheckInCardNdAction;
import com.tormelin.reader.ndaction.ToBindPhoneNdAction;
import com.tormelin.reader.ndaction.ToBookDetailNdAction;
import com.tormelin.reader.ndaction.ToBookStoreNdAction;

/**
 * The reader's ndaction handlers, registered on the host path.
 */
public class ReaderModules {

    public static void init(Application app) {
        // Each ::new is a factory, so a handler is built only when NdActionExecutor invokes it.
        NdActionExecutor.register(RechargeCoinNdAction::new);
        NdActionExecutor.register(ReadMsgNdAction::new);
        NdActionExecutor.register(TalkToXiaoanNdAction::new);
        NdActionExecutor.register(ToBindPhoneNdAction::new);
        NdActionExecutor.register(ToBookDetailNdAction::new);
        NdActionExecutor.register(ToBookStoreNdAction::new);
        NdActionExecutor.register(RefreshUserInfoNdAction::new);
        NdActionExecutor.register(ShowVipPayViewNdAction::new);
        NdActionExecutor.register(ToCheckInCardNdAction::new);
        NdActionExecutor.register(OpenWholeBookPurchaseAlertNdAction::new);
        NdActionExecutor.register(OpenSubcriptionDetailAlertNdAction::new);
        NdActionExecutor.register(ShowActivityAlertNdAction::new);
        NdActionExecutor.register(OpenHalfChargeNdAction::new);
        NdActionExecutor.register(ReadOnLineNdAction::new);
    }
}
