/*
 * Fetches HTTP resources either into a file or into memory. It returns result codes or null on I/O
 * failure instead of throwing. Most GET and POST calls go through an HttpProxyRequest that wraps
 * an OkHttpRequest, so host-fallback retries apply to them. getConnectData instead uses the shared
 * OkHttpClient directly. The in-memory readers also pass I/O errors to the net error listener from
 * NetConfigInitiator when one is registered.
 */
package com.tormelin.download;

import android.content.Context;
import android.text.TextUtils;

import com.tormelin.common.ResultMessage;
import com.tormelin.common.data.RequestData;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import storage.StoragePath;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * 网络下载和获取网络数据的方法
 *
 */
public final class HttpDownloadUtils extends DownloadFactory.DownloadUtils {
    private Context context;

    HttpRequest httpRequest;

    protected HttpDownloadUtils(Context context) {
        super(context);
        this.context = context;
        // Wrapping the OkHttp backend means every get/post below goes through
        // HttpProxyRequest.execute and its host-replacement retry.
        httpRequest = new HttpProxyRequest(new OkHttpRequest());
    }

    /**
     * download file
     *
     * @param filePath ：path to save file;
     * @param sUrl     ：uri which to be download;
     */
    @Override
    public ResultMessage download(String sUrl, String filePath, boolean isSD) {
        // Placeholder code; both return paths overwrite it with success or ERROR_IO.
        ResultMessage resultMessage = new ResultMessage(-90);
        // A null or empty URL throws instead of returning a result, so the code set on the next
        // line never reaches the caller.
        if (TextUtils.isEmpty(sUrl)) {
            resultMessage.setResultCode(ResultMessage.ERROR_IO);
            throw new NullPointerException("URL is null");
        }
        String strFileName = StoragePath.resolve(filePath);

        File tmp = new File(strFileName);
        // Only the missing parent directories are created; an existing file at this path is
        // truncated by the FileOutputStream in downloadFile.
        if (!tmp.exists()) {
            tmp.getParentFile().mkdirs();
        }

        boolean success = downloadFile(strFileName, sUrl);

        resultMessage.setResultCode(success ? ResultMessage.RESULT_SUCCESS : ResultMessage.ERROR_IO);

        return resultMessage;
    }

    protected boolean downloadFile(String strFileName, String sUrl) {
        boolean success = false;
        InputStream in = null;
        BufferedInputStream bis = null;
        OutputStream os = null;
        try {
            in = httpRequest.get(sUrl, UrlChecker.createHeaders(sUrl));
            bis = new BufferedInputStream(in);
            os = new FileOutputStream(strFileName);
            // 读取字节并写入文件
            byte[] buf = new byte[8192];
            // The loop reads up to 8192 bytes per pass and writes exactly the count read. For
            // example, a 20000-byte body may arrive as 8192, 8192, then 3616 bytes. The initial -1
            // is replaced before first use.
            for (int i = -1; (i = bis.read(buf)) != -1; ) {
                os.write(buf, 0, i);
            }
            os.flush();
            // True only after every byte is copied and flushed; an IOException midway leaves a
            // partial file on disk and returns false.
            success = true;
        } catch (IOException e) {
            LogUtils.logException(e);
        } finally {
            // The streams are closed in reverse order of opening.
            closeOs(os);
            closeIs(bis);
            closeIs(in);
        }
        return success;
    }

    @Override
    public byte[] getByteArrays(String url) {
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        // Stays null when the request or read throws, so callers must null-check.
        byte[] byteAry = null;
        try {
            is = httpRequest.get(url, UrlChecker.createHeaders(url));
            bis = new BufferedInputStream(is);
            baos = new ByteArrayOutputStream();

            int len;
            byte[] buffer = new byte[8192];
            while ((len = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            byteAry = baos.toByteArray();
        } catch (IOException e) {
            LogUtils.logException(e);
            if(NetConfigInitiator.getInstance().getNetErrorListener() != null){
                NetConfigInitiator.getInstance().getNetErrorListener().onNetError(url,e);
            }
        } finally {
            closeOs(baos);
            closeIs(bis);
            closeIs(is);
        }
        return byteAry;
    }

    @Override
    public int getConnectData(String sUrl) {
        // This call bypasses httpRequest, so it gets no host-fallback retry and no headers from
        // UrlChecker.
        OkHttpClient mOkHttpClient = OkhttpManager.getInstance().getOkHttpClient();
        Request request = new Request.Builder().get()
                .url(sUrl).build();
        Response response = null;
        try {
            response = mOkHttpClient.newCall(request).execute();
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        // Any 2xx status maps to 200. A non-2xx status or a thrown IOException maps to -1. The
        // response is closed either way.
        boolean ok = response != null && response.isSuccessful();
        if (response != null) {
            response.close();
        }
        return ok ? 200 : -1;
    }

    /**
     * Drains a stream the caller already holds and closes it afterwards; errSrcUrl is used only
     * when reporting a failure to the listener.
     */
    public byte[] readByteFromInputStream(String errSrcUrl, InputStream is) {
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        byte[] byteAry = null;
        try {
            bis = new BufferedInputStream(is);
            baos = new ByteArrayOutputStream();

            int len;
            byte[] buffer = new byte[8192];
            while ((len = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            byteAry = baos.toByteArray();
        } catch (IOException e) {
            LogUtils.logException(e);
            if(NetConfigInitiator.getInstance().getNetErrorListener() != null){
                NetConfigInitiator.getInstance().getNetErrorListener().onNetError(errSrcUrl,e);
            }
        } finally {
            closeOs(baos);
            closeIs(bis);
            closeIs(is);
        }
        return byteAry;
    }

    /**
     * Same read-into-memory and null-on-failure behaviour as the GET version. The body here comes
     * from ins, posted as form-urlencoded.
     */
    public byte[] getByteArrays(String url, RequestData ins) {
        InputStream is = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;
        byte[] byteAry = null;
        try {

            is = httpRequest.post(url, UrlChecker.createHeaders(url),"application/x-www-form-urlencoded", ins);
            bis = new BufferedInputStream(is);
            baos = new ByteArrayOutputStream();

            int len;
            byte[] buffer = new byte[8192];
            while ((len = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
            byteAry = baos.toByteArray();
        } catch (IOException e) {
            LogUtils.logException(e);
            if(NetConfigInitiator.getInstance().getNetErrorListener() != null){
                NetConfigInitiator.getInstance().getNetErrorListener().onNetError(url,e);
            }
        } finally {
            closeOs(baos);
            closeIs(bis);
            closeIs(is);
        }
        return byteAry;
    }
}
