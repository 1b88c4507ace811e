/*
 * Defines the helper that builds the auth and share views inside a given layout. ChangduShareApi
 * creates one in init and forwards its config calls to it.
 */
package com.tormelin.share;

import android.view.ViewGroup;

import sharecore.ShareBase;

public interface ShareViewApi extends ShareBase {
    /**
     * 配置授权素材视图
     * @param authLayout
     * @param authViewCallback
     */
    void configAuthView(ViewGroup authLayout, ShareViewCallback authViewCallback);

    /**
     * 配置分享素材视图
     * @param shareLayout
     * @param shareViewCallback
     */
    void configSharedView(ViewGroup shareLayout,int[] platforms,ShareViewCallback shareViewCallback);

    /**
     * ChangduShareApi's shorter overload calls this with viewVersion 0.
     */
    void configSharedView(ViewGroup shareLayout,int[] platforms,ShareViewCallback shareViewCallback, int viewVersion);
}
