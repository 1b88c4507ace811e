/*
 * Handles the tobonuschapterview action by reading the type and Id parameters and showing a
 * SubscriptionDetailPopWindow for them, with the handler passed along, while the host activity is
 * alive.
 */
package com.tormelin.reader.ndaction;

import android.webkit.WebView;

import com.tormelin.commonlib.ndaction.NdAction;
import com.tormelin.commonlib.ndaction.NdActionHandler;
import com.tormelin.content.popupwindow.SubscriptionDetailPopWindow;

public class OpenSubcriptionDetailAlertNdAction extends NdAction {

	@Override
	protected int shouldUrlLoading(WebView webView, Entity entity,
								   NdActionHandler handler) {

		// Neither parameter is checked, so the popup receives whatever getParameter returns.
		String type = entity.getParameter("type");
		String Id = entity.getParameter("Id");
		if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
			SubscriptionDetailPopWindow popWindow = new SubscriptionDetailPopWindow(getActivity(), Id, type, handler);
			popWindow.show();
		}

		return 0;
	}

	@Override
	public String getActionType() {
		return "tobonuschapterview";
	}

}
