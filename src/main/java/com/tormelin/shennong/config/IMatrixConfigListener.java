/*
 * Registered through SnServerConfig.addListener and called on the thread that loads the config.
 */
package com.tormelin.shennong.config;

public interface IMatrixConfigListener {

    void onLoaded();

    void onChanged();
}
