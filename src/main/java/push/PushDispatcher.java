/*
 * Decides where a push message's act goes. Nothing happens if the message or its act is missing.
 * With a live top activity, the act runs against that activity on the main thread. Otherwise the
 * message is stored in LaunchData instead.
 */
package push;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenberen.push.base.PushMessage;
import com.tormelin.commonlib.ndaction.NdActionExecutor;
import com.tormelin.commonlib.utils.LaunchData;
import com.tormelin.frame.activity.ActivityLifeHolder;
import com.tormelin.frame.activity.ActivityLifeTracker;

/**
 * A received push: its ndaction runs at once on the app's top screen; with no screen open it waits
 * in LaunchData until the app next comes to the front.
 */
public class PushDispatcher {

    public static void dispatch(Context context, PushMessage message) {
        if (message == null || TextUtils.isEmpty(message.act)) {
            return;
        }
        // A top activity can only be found when the passed context is an ActivityLifeHolder. Any
        // other context stores the message.
        ActivityLifeTracker life = context instanceof ActivityLifeHolder ? ((ActivityLifeHolder) context).getActivityLife() : null;
        Activity front = life == null ? null : life.getTopActivity();
        if (front == null || front.isFinishing()) {
            LaunchData.getInstance().setPushMessage(message);
            return;
        }
        // Posted to the main looper, so the action runs on the UI thread whatever thread dispatch
        // was called on. The activity is the one that was on top when dispatch ran.
        new Handler(Looper.getMainLooper()).post(() -> NdActionExecutor.create(front).execute(message.act));
    }
}
