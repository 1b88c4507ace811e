/*
 * Receives DataPullover results on its looper: parsed data or an ECODE_* error code.
 */
package com.tormelin.common.data;

public interface OnNetLibDataListener<T> {
	public void onPulled(String url, T ndData, DataPullover.PullFlag flag);

	public void onError(String url, int errorCode, DataPullover.PullFlag flag);

}
