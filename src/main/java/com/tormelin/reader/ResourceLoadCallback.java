/*
 * Receives the load result from DynamicResources and writes the source count and language to the
 * info log; it changes no state.
 */
package com.tormelin.reader;

import com.tormelin.commonlib.utils.LogUtil;
import com.tormelin.resource.dynamic.DynamicResources;

/**
 * Logs how many dynamic resource sources were loaded.
 */
public class ResourceLoadCallback implements DynamicResources.LoadCallback {

    @Override
    public void onLoaded(int sourceCount, String language) {
        LogUtil.info("dynamic resources: " + sourceCount + " sources, language " + language);
    }
}
