/*
 * Fetches protocol data over HTTP and hands the results or error codes to listeners through this
 * Handler's looper. pullNdData submits a PriorityDataCallable to the shared executor. That task
 * either replays a fresh cache file or calls getNdData. getNdData downloads the bytes, parses them
 * with a ResponseAnalyzer, writes the download time into a public castTime field by reflection,
 * may save the raw bytes as a cache file, and posts MSG_PULL_DATA or MSG_ON_ERROR. handleMessage
 * unpacks the Enta carried by each message and calls onPulled or onError while hasDestroy is
 * false. getNdDataPath builds cache file names by hashing the sorted query parameters.
 */
package com.tormelin.common.data;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tormelin.apilib.analysis.ResponseAnalyzer;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.base.CacheTimeData;
import com.tormelin.common.executor.PriorityTask;
import com.tormelin.common.executor.PullTaskListener;
import com.tormelin.common.executor.TaskExecutorManager;
import com.tormelin.common.executor.ThreadPriorityConfig;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.download.DownloadHelper;
import com.tormelin.download.HttpDownloadUtils;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.syncdata.SyncDataConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Future;

public class DataPullover extends Handler implements PullConstant,
		PullTaskListener {

	public static final String PAHT_TEMP = "";

	/**
	 * %1$s is replaced by the first format argument, so the argument "abc" gives "abc.dat".
	 */
	public static final String PATH_FORMAT_DATA = "%1$s.dat";

	/**
	 * Carries the caller's flag value unchanged into the listener callbacks. No method in this
	 * class changes isOverdue.
	 */
	public static class PullFlag {
		public int flag;

		public boolean isOverdue = false;

		public PullFlag(int flag) {
			this.flag = flag;
		}
	}

	/**
	 * Message payload. The first constructor fills ndData for MSG_PULL_DATA and the second fills
	 * resultCode for error messages. handleMessage reads only the field that matches the message
	 * type.
	 */
	public static class Enta<O> {
		public String url;

		public O ndData;

		public PullFlag flag;

		public int resultCode;

		public OnNetLibDataListener<O> pullDataListener;

		public Enta(String url, O ndData, PullFlag flag,
				OnNetLibDataListener<O> pullDataListener) {
			this.url = url;
			this.ndData = ndData;
			this.flag = flag;
			this.pullDataListener = pullDataListener;
		}

		public Enta(String url, int resultCode, PullFlag flag,
				OnNetLibDataListener<O> pullDataListener) {
			this.url = url;
			this.resultCode = resultCode;
			this.flag = flag;
			this.pullDataListener = pullDataListener;
		}

	}

	public enum Protocol {
		QT,
		ACT,
		DOM
	}

	/**
	 * Returns 0 for every type. The getNdData methods therefore fail their precondition only when
	 * the url is empty, which gives ECODE_ARGS_ERROR.
	 */
	public static int checkCondition(Protocol type) {
		return 0;
	}

	/**
	 * handleMessage skips all listener callbacks while this is true. init sets it to false.
	 */
	private boolean hasDestroy;

	/**
	 * handleMessage resets this to -1 after each data or error message.
	 */
	private int mDownloadSessionId;

	/**
	 * Read once per instance. Every task this instance submits uses this priority, and destroy
	 * passes the same value to cancelTasks and removeTasks.
	 */
	private final int priority = ThreadPriorityConfig.getInstance().getPriority();

	/**
	 * Executor task that also holds the listener, so getNdData can reach it through
	 * getPullDataListener when it builds an Enta. After destory the listener is null, messages
	 * carry no listener, and handleMessage skips the callback.
	 */
	public static abstract class PriorityDataCallable<O> extends PriorityTask<O> {
		private OnNetLibDataListener<O> pullDataListener;

		public PriorityDataCallable(int priority, int priorityLevel,
				OnNetLibDataListener<O> pullDataListener) {
			super(priority, priorityLevel);
			this.pullDataListener = pullDataListener;
		}

		@Override
		public void destory() {
			super.destory();
			this.pullDataListener = null;
		}

		public OnNetLibDataListener<O> getPullDataListener() {
			return pullDataListener;
		}
	}

	public DataPullover(Looper looper) {
		super(looper);
		init();
	}

	/**
	 * Uses the Handler default constructor, so messages are delivered on the looper of the thread
	 * that creates the instance.
	 */
	public DataPullover() {
		super();
		init();
	}

	private void init() {
		hasDestroy = false;
	}

	/**
	 * True only for the three listed BaseNdData codes. stateCode is unboxed for the comparison,
	 * and the callers pass only values that have passed an instanceof Integer check.
	 */
	public boolean canWriterCache(Integer stateCode) {
		return (stateCode == BaseNdData.RESULT_SUCCSSED)
				|| (stateCode == BaseNdData.RESULT_NEED_CHARGE)
				|| (stateCode == BaseNdData.DISPENSE_XML_ND_NEWUSER);
	}

	/**
	 * Drops queued messages of these three types before they reach listeners. Messages whose what
	 * is ECODE_RESPONES_ERROR stay in the queue.
	 */
	public void cancel() {
		removeMessages(MSG_UPDATE_DATA);
		removeMessages(MSG_PULL_DATA);
		removeMessages(MSG_ON_ERROR);
	}

	/**
	 * Stops executor tasks only. Queued messages and hasDestroy are left unchanged.
	 */
	public void destroy() {
		try {
			TaskExecutorManager.getInstance().cancelTasks(priority);
			TaskExecutorManager.getInstance().removeTasks(priority);
		} catch (Exception e) {
			LogUtils.logException(e);
		}
	}

	public void finish() {
		cancel();
	}

	/**
	 * Returns null when there is no analyzer or when the stored bytes come back null or empty.
	 * Otherwise it parses the bytes exactly as a fresh download would be parsed.
	 */
	public <T> T getCacheData(String path,
			ResponseAnalyzer<T> analysisApi) {
		byte[] data = null;
		if (analysisApi != null && (data = PullHelper.getNdData(path)) != null
				&& data.length > 0) {
			return analysisApi.analysis(data);
		}
		return null;
	}

	/**
	 * The analyzer builds clazz through its byte[] constructor. Only QT and ACT produce an
	 * instance; DOM gives null.
	 */
	public final <T> T getNdData(Protocol protocol, String url, Class<T> clazz) {
		return getNdData(url, null, null, null, data -> newInstanceByClass(protocol, clazz, data));
	}

	public final <T> T getNdData(Protocol protocol,
			 int upDateFlag, String url,
			ResponseAnalyzer<T> analysisApi) {
		return getNdData(url, null, null, null, analysisApi);
	}

	/**
	 * Defaults: sessionId -1 and pullAfterSave false.
	 */
	public <T> T getNdData(String url, PullFlag pullFlag,
			String filePath, PriorityDataCallable<T> pullDataListener,
			ResponseAnalyzer<T> analysisApi) {
		return getNdData(url, pullFlag, filePath, pullDataListener,
				analysisApi, -1);
	}

	public <T> T getNdData(String url, PullFlag pullFlag,
			String filePath, PriorityDataCallable<T> pullDataListener,
			ResponseAnalyzer<T> analysisApi, int sessionId) {
		return getNdData(url, pullFlag, filePath, pullDataListener,
				analysisApi, sessionId, false);
	}

	/**
	 * Blocking, so callers run it on an executor thread as pullNdData does. It returns the parsed
	 * download, or null on any error and also when data comes from the offline cache, which
	 * reaches only the listener. Every outcome is also posted to the handler.
	 */
	public <T> T getNdData(String url, PullFlag pullFlag,
			String filePath, PriorityDataCallable<T> pullDataListener,
			ResponseAnalyzer<T> analysisApi, int sessionId,
			boolean pullAfterSave) {
		// A zero errorCode means the request proceeds. Any failure set further down is reported
		// once by the block at the end.
		int errorCode = (TextUtils.isEmpty(url)) ? DataPullover.ECODE_ARGS_ERROR
				: checkCondition(null);
		T result = null;
		if (errorCode == 0) {
			if (DownloadHelper.isConnected()) {
				long starTime = System.currentTimeMillis();
				// Starts as an empty array, so a failed download is handled by the empty-response
				// branch instead of throwing.
				byte[] data = new byte[0];
				try {
					data = DownloadHelper.getHttpDownloadUtils().getByteArrays(
							url);
				} catch (Exception e) {
					LogUtils.logException(e);
				}
				// Wall-clock milliseconds spent on the download alone, before parsing.
				long castTime = (System.currentTimeMillis() - starTime);
				if (data != null && data.length > 0) {
					try {
						if (analysisApi != null) {
							result = analysisApi.analysis(data);
						}
						if (result != null) {
							Class clazz = result.getClass();

							try {
								// getField finds public fields only, inherited ones included. A
								// result type without castTime is logged and otherwise delivered
								// unchanged.
								Field field = clazz.getField("castTime");
								field.setAccessible(true);
								field.set(result, castTime);
								field.setAccessible(false);
							} catch (NoSuchFieldException e) {
								LogUtils.logException(e);
							} catch (SecurityException e) {
								LogUtils.logException(e);
							} catch (IllegalAccessException e) {
								LogUtils.logException(e);
							} catch (IllegalArgumentException e) {
								LogUtils.logException(e);
							}
						}
						// 先保存后推送时不检查状态码,直接写入缓存
						boolean canSave = pullAfterSave;
						// Without pullAfterSave (or with no file to save to) the listener is notified
						// before the cache decision, so its callback may run before the file is written.
						if (!pullAfterSave || TextUtils.isEmpty(filePath)) {
							// Fires before the cache check and before the write. With no filePath
							// this is the only success message.
							obtainMessage(MSG_PULL_DATA,
									new Enta(url, result, pullFlag,
											pullDataListener == null ? null
													: pullDataListener
															.getPullDataListener()))
									.sendToTarget();
						}
						if (!TextUtils.isEmpty(filePath)) {
							if (!pullAfterSave) {
								// If result is null, getClass throws here, and the outer catch
								// turns that into ECODE_PARSE_DATA_ERROR.
								Class clazz = result.getClass();
								Field field = null;
								try {
									// StatusCode is checked first. resultState is read only when
									// StatusCode is missing, is not an Integer, or holds a code
									// that canWriterCache rejects.
									field = clazz.getField("StatusCode");
									field.setAccessible(true);
									Object code = field.get(result);

									if (code instanceof Integer) {
										canSave = canWriterCache((Integer) code);
									}

								} catch (NoSuchFieldException e) {
									LogUtils.logException(e);
								} catch (IllegalAccessException e) {
									LogUtils.logException(e);
								}

								try {
									if (!canSave) {
										field = clazz.getField("resultState");
										field.setAccessible(true);
										Object code = field.get(result);
										if (code instanceof Integer) {
											canSave = canWriterCache((Integer) code);
										}

									}
								} catch (NoSuchFieldException e) {
									LogUtils.logException(e);
								} catch (IllegalAccessException e) {
									LogUtils.logException(e);
								}
							}

							// Saves the raw response bytes, not the parsed object, so getCacheData
							// can parse them again later.
							if (canSave) {
								PullHelper.synchSaveNdData(data, new File(
										filePath));
							}

							// Posted only after the save, so the listener runs with the cache file
							// already written.
							if (pullAfterSave) {
								obtainMessage(MSG_PULL_DATA,
										new Enta(url, result, pullFlag,
												pullDataListener == null ? null
														: pullDataListener
																.getPullDataListener()))
										.sendToTarget();
							}
						}
					} catch (Exception e) {
						// Reported by the errorCode block below, after any success message already
						// sent.
						errorCode = DataPullover.ECODE_PARSE_DATA_ERROR;
					}
				} else {
					// Uses the error code itself as the message what. handleMessage treats it the
					// same as MSG_ON_ERROR.
					obtainMessage(ECODE_RESPONES_ERROR,
							new Enta(url, ECODE_RESPONES_ERROR, pullFlag,
									pullDataListener == null ? null
											: pullDataListener
													.getPullDataListener()))
							.sendToTarget();
				}
			} else {
				// Offline fallback: the cached copy is delivered if it parses. Otherwise
				// ECODE_NETWORK_NOT_ALIVE is reported.
				T cacheData = getCacheData(filePath, analysisApi);
				if (cacheData != null) {
					obtainMessage(MSG_PULL_DATA,
							new Enta(url, cacheData, pullFlag,
									pullDataListener == null ? null
											: pullDataListener
													.getPullDataListener()))
							.sendToTarget();
				} else {
					obtainMessage(MSG_ON_ERROR,
							new Enta(url, ECODE_NETWORK_NOT_ALIVE, pullFlag,
									pullDataListener == null ? null
											: pullDataListener
													.getPullDataListener()))
							.sendToTarget();
				}
			}
		}

		if (errorCode != 0) {
			obtainMessage(MSG_ON_ERROR,
					new Enta(url, errorCode, pullFlag, pullDataListener != null ? pullDataListener.getPullDataListener() : null))
					.sendToTarget();
		}
		return result;
	}

	/**
	 * Runs on this handler's looper. Listener exceptions are logged, so one failing callback does
	 * not stop the looper. onError receives Enta.resultCode, the ECODE_* kind of error.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_PULL_DATA:
			if (msg.obj instanceof Enta) {
				Enta entry = (Enta) msg.obj;
				if (null != entry.pullDataListener && !hasDestroy) {
					try {
						entry.pullDataListener.onPulled(entry.url, entry.ndData,
								entry.flag);
					} catch (Exception e) {
						LogUtils.logException(e);
					}
				}
			}
			// Reset after every data message, whether or not a listener was called.
			mDownloadSessionId = -1;
			break;
		case ECODE_RESPONES_ERROR:
		case MSG_ON_ERROR:
			if (msg.obj instanceof Enta) {
				Enta entry = (Enta) msg.obj;
				if (null != entry.pullDataListener && !hasDestroy) {
					try {
						entry.pullDataListener.onError(entry.url, entry.resultCode,
								entry.flag);
					} catch (Exception e) {
						LogUtils.logException(e);
					}
				}
			}
			mDownloadSessionId = -1;
			break;
		default:
			break;
		}
	}

	/**
	 * Uses DELAY_UPDATE_DATA, ten minutes.
	 */
	public final boolean isOverdue(String filePath) {
		return isOverdue(filePath, DELAY_UPDATE_DATA);
	}

	/**
	 * True when the path is empty, the file is missing, or the file is at least expireDate ms old.
	 * Example: a file modified 300,000 ms ago checked against 600,000 gives 300,000 < 600,000,
	 * which is not overdue.
	 */
	public boolean isOverdue(String filePath, long expireDate) {
		boolean isOverdue = true;
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				long lastTime = file.lastModified();
				long diff = System.currentTimeMillis() - lastTime;
				// 在更新时间内
				if (diff < expireDate) {
					isOverdue = false;
				}
			}
		}
		return isOverdue;
	}

	/**
	 * Passes a null analyzer. getCacheData then returns null, so the task always downloads, and
	 * getNdData returns null while still notifying the listener.
	 */
	public <T> Future<?> pullNdData(final String url, PullFlag flag,
			final String filePath, OnNetLibDataListener<T> listener,
			boolean isForcePull) {
		return pullNdData(url, flag, filePath, listener, isForcePull, null);
	}

	/**
	 * Off the caller's thread, it replays the cache when the cache parses and is fresh. Otherwise
	 * it downloads through getNdData. isForcePull skips the cache entirely.
	 */
	public <T> Future<?> pullNdData(final String url, final PullFlag pullFlag,
			final String filePath, OnNetLibDataListener<T> pullDataListener,
			boolean isForcePull, ResponseAnalyzer<T> analysisApi) {
		Future<?> future = TaskExecutorManager.getInstance().getExecutor().submit(new PriorityDataCallable<T>(
				priority, 1,
				pullDataListener) {
			@Override
			public T call() throws Exception {
				T cacheData = null;
				boolean isOverdue = isForcePull;
				if (!isOverdue) {
					cacheData = getCacheData(filePath, analysisApi);
					// A missing or unparsable cache counts as overdue whatever the file's age.
					isOverdue = (cacheData == null);
					if (!TextUtils.isEmpty(filePath)) {
						try {
							File file = new File(filePath);
							if (file.exists()) {
								long lastTime = file.lastModified();
								long diff = (System.currentTimeMillis() - lastTime);
								// Default freshness window of one day: 24 × 60 × 60 × 1000 =
								// 86,400,000 ms.
								long offset = 86400000;
								if (cacheData instanceof BaseData) {
									BaseData baseData = (BaseData) cacheData;
									Object data = baseData.get();
									if (data instanceof CacheTimeData) {
										// The parsed data may carry its own window in seconds. For
										// example, 3600 becomes 3,600,000 ms, so a file 4,000,000
										// ms old is refetched.
										offset = ((CacheTimeData) data).nextUpdateTimeSpan * 1000;
									}
								}

								// A negative age means the file's timestamp is in the future,
								// which also counts as stale. Exceptions in this check leave the
								// earlier decision in place.
								if (diff < 0 || diff > offset) {
									isOverdue = true;
								}
							}
						} catch (Exception e) {
						}
					}
				}

				if (!isOverdue) {
					obtainMessage(MSG_PULL_DATA,
							new Enta<T>(url, cacheData, pullFlag,
									getPullDataListener())).sendToTarget();
					return cacheData;
				}
				// Passes the task itself so getNdData can take the listener from it.
				return getNdData(url, pullFlag, filePath, this, analysisApi);
			}

		});

		return future;
	}

	public <T> Future<?> pullNdData(final String url, Class<T> clazz,
			PullFlag pullFlag, final String filePath,
			OnNetLibDataListener<T> pullDataListener, boolean isForcePull,
			boolean isConsiderNetwork, ResponseAnalyzer<T> analysisApi) {
		Future<?> future = TaskExecutorManager.getInstance().getExecutor().submit(new PriorityDataCallable<T>(
				priority, 1,
				pullDataListener) {
			@Override
			public T call() throws Exception {
				if (isConsiderNetwork) {
					DownloadHelper.isConnected();
				}

				getCacheData(filePath, analysisApi);

				// Downloads on every call, whatever the cache state.
				return getNdData(url, pullFlag, filePath, this, analysisApi);
			}
		});

		return future;
	}

	public <T> Future<?> pullNdData4Post(final String url, final String filePath,
			OnNetLibDataListener<T> pullDataListener, final RequestData requestData, final ResponseAnalyzer<T> analysisApi) {
		Future<?> future = TaskExecutorManager.getInstance().getExecutor().submit(new PriorityDataCallable<T>(
				priority, 1,
				pullDataListener) {
			@Override
			public T call() throws Exception {
				return getNdData4Post(url, filePath, this, requestData, analysisApi);
			}
		});

		return future;
	}

	public <T> T getNdData4Post(String url, String filePath,
			PriorityDataCallable<T> pullDataListener, RequestData requestData, ResponseAnalyzer<T> analysisApi) {
		return getNdData4Post(url, filePath, pullDataListener, requestData, -1, analysisApi);
	}

	/**
	 * POST提交协议数据
	 */
	public <T> T getNdData4Post(String url, String filePath,
			PriorityDataCallable<T> pullDataListener, RequestData requestData, int sessionId, ResponseAnalyzer<T> analysisApi) {
		// POST variant. It does no connectivity check, uses no cache, and sends a null flag. An
		// empty or null response becomes ECODE_NETWORK_NOT_ALIVE.
		int errorCode = (TextUtils.isEmpty(url)) ? DataPullover.ECODE_ARGS_ERROR
				: checkCondition(null);
		T result = null;
		if (errorCode == 0) {
			// Cast so that setHttpProperties can apply the sync configuration before the request.
			HttpDownloadUtils downloadUtils = (HttpDownloadUtils) DownloadHelper.getHttpDownloadUtils();
			downloadUtils.setHttpProperties(SyncDataConfig.getHttpProperties());
			long starTime = System.currentTimeMillis();
			byte[] data = downloadUtils.getByteArrays(url, requestData);
			long castTime = (System.currentTimeMillis() - starTime);
			if (data != null && data.length > 0) {
				try {
					if (analysisApi != null) {
						result = analysisApi.analysis(data);
					}
					// Catching Throwable also covers a null result: the NullPointerException is
					// logged and success is still posted with null data.
					try {
						Field field = result.getClass().getField("castTime");
						field.setAccessible(true);
						field.set(result, castTime);
						field.setAccessible(false);
					} catch (NoSuchFieldException e) {
						LogUtils.logException(e);
					} catch (SecurityException e) {
						LogUtils.logException(e);
					} catch (IllegalAccessException e) {
						LogUtils.logException(e);
					} catch (Throwable e) {
						LogUtils.logException(e);
					}
					obtainMessage(MSG_PULL_DATA,
							new Enta(url, result, null, pullDataListener == null ? null
                                        : pullDataListener.getPullDataListener()))
							.sendToTarget();
				} catch (Exception e) {
					// Only analyzer failures reach this catch, and it posts the parse error
					// immediately.
					obtainMessage(MSG_ON_ERROR,
							new Enta(url, ECODE_PARSE_DATA_ERROR, null, pullDataListener == null ? null
                                        : pullDataListener.getPullDataListener()))
							.sendToTarget();
				}
			} else {
				errorCode = ECODE_NETWORK_NOT_ALIVE;
			}
		}

		if (errorCode != 0) {
			obtainMessage(MSG_ON_ERROR,
					new Enta(url, errorCode, null,
							pullDataListener == null ? null : pullDataListener
									.getPullDataListener())).sendToTarget();
		}
		return result;
	}

	/**
	 * Returns null for a null argument, for DOM, and for any construction failure, since
	 * exceptions are dropped.
	 */
	private <T> T newInstanceByClass(Protocol protocol, Class<T> clazz, byte[] data) {
		T result = null;
		if (protocol == null || clazz == null) {
			return null;
		}
		try {
			switch (protocol) {
			case QT:
			case ACT:
				result = newInstanceClass(clazz, data);
				break;
			default:
				break;

			}
		} catch (Exception e) {
		}
		return result;
	}

	public void release() {
		cancel();
	}

	/**
	 * Needs a public constructor that takes exactly one byte[].
	 */
	public <T> T newInstanceClass(Class<T> clazz, byte[] buf)
			throws Exception {
		return clazz.getConstructor(new Class[] { byte[].class }).newInstance(
				new Object[] { buf });
	}

	/**
	 * Builds a cache key from the query only: the scheme, host and path are ignored. Example:
	 * "?b=2&a=1&sign=x" is sorted by the TreeMap into "a=1, b=2, ", and the result is
	 * String.valueOf of that text's hashCode, possibly with a minus sign. It returns null for an
	 * empty url, when no parameter survives, or when parsing throws.
	 */
	public String getNdDataPath(String url) {
		String path = null;
		try {
			StringBuilder builder = new StringBuilder();
			if (!TextUtils.isEmpty(url)) {
				// 清除掉签名信息
				Uri uri = Uri.parse(url);
				Set<String> queryParams = uri.getQueryParameterNames();
				Iterator<String> iterator = queryParams.iterator();

				String param;
				TreeMap<String, Object> arg = new TreeMap<String, Object>();
				while (iterator.hasNext()) {
					param = iterator.next();
					// Leaving out sign (any letter case) lets re-signed requests share a cache
					// entry. For repeated keys, getQueryParameter keeps the first value.
					if (!TextUtils.isEmpty(param) && !param.equalsIgnoreCase("sign")) {
						arg.put(param, uri.getQueryParameter(param));
					}
				}

				if (arg.size() > 0) {
					Map.Entry<String, Object> entry;
					String key;
					Object value;
					for (Iterator<Map.Entry<String, Object>> it = arg.entrySet()
							.iterator(); it.hasNext();) {
						entry = it.next();
						if (entry == null) {
							continue;
						}
						key = entry.getKey();
						value = entry.getValue();

						boolean isCopy = true;
						if (TextUtils.isEmpty(key)) {
							isCopy = false;
						}
						// nickname is left out by an exact, case-sensitive match.
						if (key.equals("nickname")) {
							isCopy = false;
						}
						if (value == null) {
							isCopy = false;
						}

						if (!isCopy) {
							continue;
						}

						builder.append(key);
						builder.append("=");
						builder.append(value);
						builder.append(", ");
					}
					String text = builder.toString();
					path = String.valueOf(text.hashCode());
				}  
			}
		} catch (Exception e) {

		}
		return path;
	}

}
