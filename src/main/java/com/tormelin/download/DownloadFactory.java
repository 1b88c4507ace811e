/*
 * Holds the download layer's shared retry settings and the base class of its downloaders.
 * HostManager.setRetryHostConfig fills URL_RETRY_MAP. DownloadUtils subclasses perform the
 * transfers and share the property map and quiet stream closing.
 */
package com.tormelin.download;

import android.content.Context;

import com.tormelin.common.ResultMessage;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadFactory {

    /** Always try the substitute host as well (testing). */
    public static boolean FORCE_RETRY = false;
    /** host → substitute host, tried when a request to the host fails. */
    public static final Map<String, String> URL_RETRY_MAP = new ConcurrentHashMap<>();

    public static abstract class DownloadUtils {

        protected final Context context;
        protected Map<String, String> httpProperties = new HashMap<>();

        protected DownloadUtils(Context context) {
            this.context = context;
        }

        public abstract ResultMessage download(String url, String path, boolean flag);

        public abstract byte[] getByteArrays(String url);

        public abstract int getConnectData(String url);

        public void setHttpProperties(Map<String, String> properties) {
            // The given map is stored as is, not copied, so later changes by the caller show up
            // here; null resets it to a new empty map.
            httpProperties = properties == null ? new HashMap<>() : properties;
        }

        protected void closeOs(OutputStream os) {
            close(os);
        }

        protected void closeIs(InputStream is) {
            close(is);
        }

        /**
         * Swallows any close failure, so cleanup in a finally block cannot replace the exception
         * that ended the transfer; a null stream is skipped.
         */
        private static void close(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
