/*
 * Performs HTTP GET downloads either to a file or into memory, streaming through the HttpRequest
 * built in the constructor with headers from UrlChecker. download resolves the path, creates
 * parent folders and maps the result of downloadFile to a ResultMessage state. getByteArrays and
 * readByteFromInputStream buffer a body in 8192-byte chunks and report IO failures to the
 * NetConfigInitiator listener when one is set. getConnectData uses the shared OkHttp client only
 * to test reachability. getInputStream hands an open stream to the caller, who then owns it, for
 * example by passing it to readByteFromInputStream.
 */
package com.tormelin.download;

import android.content.Context;
import android.text.TextUtils;

import com.tormelin.common.ResultMessage;
import com.tormelin.commonlib.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import fileutil.FilePathUtils;

final public class HttpGetDownloadUtils extends DownloadFactory.DownloadUtils {
	
	private Context context;
	HttpRequest httpRequest;

	protected HttpGetDownloadUtils(Context context) {
		super(context);
		this.context = context;
		// Wraps an OkHttp-backed request in a proxy request; every stream-based method here goes
		// through this one instance.
		httpRequest = new HttpProxyRequest(new OkHttpRequest());

	}
	
	/**
	 * Streams the body into fileName and returns true only when the copy and flush finish without
	 * an IOException. On failure, any partly written file stays on disk and false is returned. All
	 * three streams are handed to the close helpers in finally.
	 */
	private boolean downloadFile(String fileName, String uri) {
		InputStream is = null;
		BufferedInputStream bis = null;
		OutputStream os = null;
		boolean res = false;
		try {

			is = httpRequest.get(uri,UrlChecker.createHeaders(uri));
			bis = new BufferedInputStream(is);
			os = new FileOutputStream(fileName);
			byte[] data = new byte[8192];
			int bytes;
			// read returns -1 at end of stream. Each pass writes only the bytes actually filled;
			// for example, a final read of 300 bytes writes data[0..299].
			while ((bytes = bis.read(data)) != -1) {
				os.write(data, 0, bytes);
			}
			os.flush();
			res = true;
		} catch (IOException e) {
			LogUtils.logException(e);
		} finally {
			closeOs(os);
			closeIs(bis);
			closeIs(is);
		}
		return res;
	}

	@Override
	public ResultMessage download(String url, String fileName, boolean repeatDownload) {
		// The -90 start value is always replaced, so only ERROR_IO or RESULT_SUCCESS is returned.
		ResultMessage result = new ResultMessage(-90);
		int state = 0;
		if (TextUtils.isEmpty(url)) {
			state = ResultMessage.ERROR_IO;
			result.setResultState(state);
			return result;
		}

		// The name is made absolute before the File is built, so exists and mkdirs act on the
		// final location.
		fileName = FilePathUtils.getAbsolutePath(fileName);
		File destFile = new File(fileName);
		if (!destFile.exists()) {
			// 创建目录
			destFile.getParentFile().mkdirs();
		}
		
		boolean download = downloadFile(fileName, url);
		
		// Success needs both a clean copy and the file being present afterwards. An empty URL was
		// already rejected above with ERROR_IO.
		if(download && destFile.exists()) {
			state = ResultMessage.RESULT_SUCCESS;
		} else {
			state = ResultMessage.ERROR_IO;
		}

		result.setResultState(state);

		return result;
	}

	/**
	 * Returns the whole body as a byte array, or null after an IOException. A zero-length body
	 * yields an empty array, not null.
	 */
	public byte[] getByteArrays(String uri) {
		InputStream is = null;
		BufferedInputStream bis = null;
		OutputStream os = null;
		try {
			is = httpRequest.get(uri,UrlChecker.createHeaders(uri));
			bis = new BufferedInputStream(is);
			ByteArrayOutputStream stream = null;
			// os refers to the same stream, so the finally block can close it through closeOs.
			os = stream = new ByteArrayOutputStream();
			byte[] data = new byte[8192];
			int bytes;
			while ((bytes = bis.read(data)) != -1) {
				stream.write(data, 0, bytes);
			}
			stream.flush();
			return stream.toByteArray();
		} catch (IOException e) {
			LogUtils.logException(e);
			// The error listener is optional and is checked for null before each report.
			if (NetConfigInitiator.getInstance().getNetErrorListener() != null) {
				NetConfigInitiator.getInstance().getNetErrorListener().onNetError(uri, e);
			}
		} finally {
			closeOs(os);
			closeIs(bis);
			closeIs(is);
		}
		return null;
	}

	/**
	 * Returns 200 when the GET completes with a successful (2xx) status and -1 otherwise,
	 * including when execute throws. The real status code is not passed through, so a 204 also
	 * reports 200.
	 */
	public int getConnectData(String uri) {
		int responseCode = -1;
		OkHttpClient client = OkhttpManager.getInstance().getOkHttpClient();
		Response response = null;
		Request r = new Request.Builder().get().url(uri).build();
		try {
			response = client.newCall(r).execute();
		} catch (IOException e) {
			LogUtils.logException(e);
		}
		if (response != null && response.isSuccessful()) {
			responseCode = 200;
		}
		// The response is closed whenever one was received, successful or not, to release its
		// connection.
		if (response != null) {
			response.close();
		}
		return responseCode;
	}

	/**
	 * Returns the raw stream, or null after an IOException; the caller must close it.
	 */
	public InputStream getInputStream(String uri) {
		InputStream is = null;
		try {
			is = httpRequest.get(uri,UrlChecker.createHeaders(uri));
		} catch (IOException e) {
			LogUtils.logException(e);
		}
		return is;
	}

	/**
	 * Drains a caller-supplied stream, such as one from getInputStream, and passes it to closeIs
	 * in finally, so the stream must not be used afterwards. Returns null on an IOException after
	 * notifying the listener.
	 */
	public byte[] readByteFromInputStream(String uri, InputStream is) {
		BufferedInputStream bis = null;
		OutputStream os = null;
		try {
			bis = new BufferedInputStream(is);
			ByteArrayOutputStream stream = null;
			os = stream = new ByteArrayOutputStream();
			byte[] data = new byte[8192];
			int bytes;
			while ((bytes = bis.read(data)) != -1) {
				stream.write(data, 0, bytes);
			}
			stream.flush();
			return stream.toByteArray();
		} catch (IOException e) {
			LogUtils.logException(e);
			if (NetConfigInitiator.getInstance().getNetErrorListener() != null) {
				NetConfigInitiator.getInstance().getNetErrorListener().onNetError(uri, e);
			}
		} finally {
			closeOs(os);
			closeIs(bis);
			closeIs(is);
		}
		return null;
	}
}
