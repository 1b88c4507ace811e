/*
 * Lazily created singleton that sends a push token to the server and forwards incoming JSON push
 * messages to a single listener. registerToken sends the token first and then caches it on the
 * push instance given to setPushInstance. reUploadToken reads the token and type back from that
 * instance and sends them again. Until setPushInstance is called, no token is cached, and
 * reUploadToken and umengPushOnAppStart do nothing.
 */
package com.fenberen.push.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tormelin.commonlib.utils.DebugPrinter;
import com.tormelin.commonlib.utils.DebugSettings;
import com.tormelin.commonlib.utils.LogUtils;

import j0.ContentPuller;

import p0.RequestBuilder;

public class PushManager {
    /**
     * Action id passed to RequestBuilder.buildUrl to build the token registration request.
     */
    private static final int ACTION_ID_REGISTER_PUSH_TOKEN = 41003;
    private OnPushMessageReceivedListener mOnPushMessageReceivedListener;
    private static PushManager mPushManager;
    private BasePushInstance mPushInstance;

    public static PushManager getInstance() {
        if (mPushManager == null) {
            mPushManager = new PushManager();
        }

        return mPushManager;
    }

    private PushManager() {
    }

    /**
     * 注册推送服务器token
     * @param token 推送token
     * @param pushType 推送类型
     */
    public void registerToken(final String token, final int pushType) {
        // The report goes out even when no push instance is set; the instance only keeps the token
        // for a later reUploadToken.
        realReportToken(token, pushType);
        if (mPushInstance != null) {
            mPushInstance.setToken(token);
        }
    }
    
    /**
     * 重新上传token
     */
    public void reUploadToken() {
        if (mPushInstance != null) {
            realReportToken(mPushInstance.getToken(), mPushInstance.getPushType());
        }
    }

    private void realReportToken(String token, int pushType) {
        if (DebugSettings.getInstance().isDebugEnabled()) {
            DebugPrinter.print("======token=" + token);
        }
        // A null or empty token is still printed in debug mode but is never sent.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        RequestBuilder requestBuilder = new RequestBuilder();
        // The same token is sent under both ClientId and MacToken.
        requestBuilder.addParam("ClientId", token);
        requestBuilder.addParam("MacToken", token);
        requestBuilder.addParam("tokentype", pushType);

        String uri = requestBuilder.buildUrl(ACTION_ID_REGISTER_PUSH_TOKEN);
        ContentPuller.getInstance().pullData(uri, null, null);
    }
    
    /**
     * 解析推送消息，将内容转发至有监听的地方
     *
     * @param msg 消息内容
     */
    public void postReceivedPushMessage(String msg) {
        try {
            PushMessage pushMessage = JSON.parseObject(msg, PushMessage.class);
            // A parse exception, or one thrown by the listener, is logged by the catch below. A
            // null parse result or a missing listener drops the message without any log.
            if (mOnPushMessageReceivedListener != null && pushMessage != null) {
                mOnPushMessageReceivedListener.onPushMessageReceived(pushMessage);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
    
    public void setOnPushMessageReceivedListener(OnPushMessageReceivedListener onPushMessageReceivedListener) {
        this.mOnPushMessageReceivedListener = onPushMessageReceivedListener;
    }

    public void setPushInstance(BasePushInstance mPushInstance) {
        this.mPushInstance = mPushInstance;
    }
    
    public void umengPushOnAppStart() {
        if (mPushInstance != null) {
            mPushInstance.umengPushOnAppStart();
        }
    }

    public interface OnPushMessageReceivedListener {
        void onPushMessageReceived(PushMessage pushMessage);
    }
}
