/*
 * Copies an optional content URL from a request bundle onto an AdMob AdRequest.Builder.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.tormelin.commonlib.AppContext
import com.google.android.gms.ads.AdRequest

class ContentUrlHelper {

    companion object ContentUrlSetter {

        fun applyContentUrl(
            context: Context?,
            adRequestBuilder: AdRequest.Builder,
            bundle: Bundle?
        ) {
            // A null context, a null bundle or a missing AD_CONTENT_URL key leaves the builder
            // unchanged.
            if (context == null) return

            if (bundle == null) return

            val contentUrl = bundle.getString("AD_CONTENT_URL") ?: return

            // The debug toast appears before the empty check, so it also shows an empty URL.
            if (AppContext.DEBUG) {
                adRequestBuilder.toString()
                Toast.makeText(context, "contentUrl:$contentUrl", Toast.LENGTH_LONG)
                    .show()
            }

            if (contentUrl.isEmpty()) return

            // Any failure from setContentUrl is swallowed so the caller can still build the
            // request.
            try {
                adRequestBuilder.setContentUrl(contentUrl)
            } catch (e: Throwable) {

            }
        }
    }
}
