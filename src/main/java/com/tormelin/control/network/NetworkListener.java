/*
 * Receives a network result, either as a map or as the raw response string.
 */
package com.tormelin.control.network;

import java.util.Map;

public interface NetworkListener {

    void onResult(Map<String, Object> result);

    void onResponse(String response);
}
