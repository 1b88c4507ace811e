package push;

import android.content.Context;
import android.text.TextUtils;

import com.fenberen.push.base.PushMessage;
import com.tormelin.commonlib.utils.LaunchData;

/**
 * A received push: its ndaction waits in LaunchData until the app next comes to the front.
 */
public class PushDispatcher {

    public static void dispatch(Context context, PushMessage message) {
        if (message != null && !TextUtils.isEmpty(message.act)) {
            LaunchData.getInstance().setPushMessage(message);
        }
    }
}
