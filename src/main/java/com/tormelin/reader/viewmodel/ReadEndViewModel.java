/*
 * Backs the end-of-book screen. Request 40026 gives the page data and a book list, and request
 * 400261 gives recommended books. A background task downloads a book's first chapter if needed and
 * splits it into lines. Each of the three results has a lazily created LiveData. Both network
 * loads write the same books LiveData, so whichever reply arrives later replaces the other. All
 * LiveData writes use postValue, so results may come from any thread.
 */
package com.tormelin.reader.viewmodel;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.tormelin.analytics.EventReporter;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.readend.Response_40026;
import com.tormelin.beandata.readend.Response_400261;
import com.tormelin.beandata.readend.Response_40026_BookInfo;
import com.tormelin.bookread.lib.readfile.ReadFile;
import com.tormelin.bookread.text.readfile.TextReadFile;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.TextFileParser;
import com.tormelin.common.record.RecordManager;
import com.tormelin.commonlib.analytics.StatisticsManager;
import com.tormelin.commonlib.common.BaseViewModel;
import com.tormelin.commonlib.storage.StorageUtils;
import com.tormelin.commonlib.utils.LogUtils;
import com.tormelin.download.DownloadHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;
import p0.TypeParser;
import q0.ThreadPools;

public class ReadEndViewModel extends BaseViewModel {

    private MutableLiveData<Response_40026> responseLiveData;
    private MutableLiveData<List<Response_40026_BookInfo>> booksLiveData;
    private MutableLiveData<List<String>> textListLiveData;

    public MutableLiveData<List<String>> getTextListLiveData() {
        if (textListLiveData == null) {
            textListLiveData = new MutableLiveData<>();
        }
        return textListLiveData;
    }


    public MutableLiveData<List<Response_40026_BookInfo>> getBooksLiveData() {
        if (booksLiveData == null) {
            booksLiveData = new MutableLiveData<>();
        }
        return booksLiveData;
    }

    public MutableLiveData<Response_40026> getResponseLiveData() {
        if (responseLiveData == null) {
            responseLiveData = new MutableLiveData<>();
        }
        return responseLiveData;
    }

    public void loadReadEnd(String bookId, String localCachePath) {
        RequestBuilder builder = new RequestBuilder();
        builder.addParam("BookId", bookId);
        String url = builder.buildUrl(40026);
        // Start time for the latency report sent when the reply arrives.
        long time = System.currentTimeMillis();

        getNetHelper().pullData(url, new ResultCallback<Response_40026>() {
            @Override
            public void onResult(String url, BaseData<Response_40026> ndData) {
                try {
                    long costTime = System.currentTimeMillis() - time;
                    // The reported duration is the smaller of the server's castTime and the
                    // locally measured time. A failure while reporting is only logged and does not
                    // stop the results from being published.
                    EventReporter.report(50000010L, 8, Math.min(ndData.castTime, costTime),
                            StatisticsManager.getInstance().forRequest(40026).build());
                } catch (Exception e) {
                    LogUtils.logError(e);
                }

                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    // Only the first element of ResponseObject is used.
                    Response_40026 data = ndData.ResponseObject.get(0);
                    getResponseLiveData().postValue(data);
                    getBooksLiveData().postValue(data.books);

                } else {
                    // A failure status clears both the page data and the book list.
                    getResponseLiveData().postValue(null);
                    getBooksLiveData().postValue(null);
                }
            }

            @Override
            public void onError(String url, int errCode) {
                // Network errors clear only the page data; the book list keeps its last value.
                getResponseLiveData().postValue(null);
            }
        }, localCachePath, false, new ClassParser(Response_40026.class));
    }

    public void loadChapterText(Response_40026_BookInfo bookInfo, String bookId) {
        // The callback posts only non-empty lists, so a null or empty result leaves the previous
        // lines in place.
        ChapterTextLoadTask chapterTextLoadTask = new ChapterTextLoadTask(bookInfo, new TextLoadCallback() {
            @Override
            public void onTextLoaded(ArrayList<String> textLists) {
                try {
                    if (textLists != null && textLists.size() > 0) {
                        getTextListLiveData().postValue(textLists);
                    }
                } catch (Exception e) {
                    LogUtils.logError(e);
                }
            }

            @Override
            public void onLoadStart() {

            }
        });
        // bookId reaches doInBackground as params[0]. The task runs on the shared pool rather than
        // AsyncTask's default serial executor.
        chapterTextLoadTask.executeOnExecutor(ThreadPools.getExecutor(), bookId);
    }

    public void onBookSelected(Response_40026_BookInfo book) {

    }

    public void loadRecommendBooks(String bookId) {
        RequestBuilder builder = new RequestBuilder();
        builder.addParam("BookId", bookId);
        String url = builder.buildUrl(400261);

        getNetHelper().pullData(url, new ResultCallback<Response_400261>() {
            @Override
            public void onResult(String url, BaseData<Response_400261> ndData) {
                if (ndData.StatusCode == BaseData.SUCCESS_CODE) {
                    Response_400261 data = ndData.ResponseObject.get(0);
                    getBooksLiveData().postValue(data.books);
                } else {
                    // A failure status clears the page data, not the book list, so books already
                    // shown stay.
                    getResponseLiveData().postValue(null);
                }
            }

            @Override
            public void onError(String url, int errCode) {
                getResponseLiveData().postValue(null);
            }
        }, new TypeParser<Response_400261>() {
        });
    }


    /**
     * Downloads the first chapter of a book if needed and reads it line by line.
     */
    public class ChapterTextLoadTask extends AsyncTask<String, String, ArrayList<String>> {

        private TextLoadCallback callback = null;
        private Response_40026_BookInfo bookInfo;

        public ChapterTextLoadTask(Response_40026_BookInfo bookInfo, TextLoadCallback callback) {
            this.callback = callback;
            this.bookInfo = bookInfo;
        }

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            // Without book info nothing is read and the callback receives null.
            if (bookInfo == null) {
                return null;
            }
            // A missing id is passed on to TextReadFile as an empty string.
            String bookid = "";
            if (params != null && params.length > 0) {
                bookid = params[0];
            }
            String chapterName = bookInfo.chapterName;
            // Paths are relative to the storage root. For example, book "B" and chapter "c1" give
            // "/download/B/c1.zip" and "/download/B/c1.txt".
            String folder = "/download/" + bookInfo.bookName;
            String zipFile = folder + "/" + chapterName + ".zip";
            // replace changes every ".zip" in the path. A chapter named "a.zip" gives the archive
            // "/download/B/a.zip.zip" and the text file "/download/B/a.txt.txt".
            String textFile = zipFile.replace(".zip", ".txt");
            // Names with path parts such as ".." could resolve outside the download folder. Such
            // paths end the task with null.
            if (!isInsideFolder(folder, zipFile) || !isInsideFolder(folder, textFile)) {
                return null;
            }
            // The download runs only when the text file is absent; an existing text file is read
            // directly.
            if (!StorageUtils.exists(textFile)) {
                ResultMessage message = DownloadHelper.getHttpGetDownloadUtils().download(bookInfo.firstChapterUrl, StorageUtils.getStorage().getRootPath() + zipFile, false);
                if (message != null) {
                    // Only result state 0 goes on to parsing.
                    if (message.getResultState() == 0) {
                        String text = "";
                        try {
                            // The parser gets the relative archive path and the chapter name. Its
                            // returned text is only checked for emptiness; the read below depends
                            // on the .txt file existing.
                            text = TextFileParser.parse(zipFile, bookInfo.chapterName);
                        } catch (Throwable e) {
                            try {
                                Map<String, Object> extendParams = new HashMap<>();
                                extendParams.put("bizBookId", bookInfo.bookId);
                                extendParams.put("bizChapterName", bookInfo.chapterName);

                                // Parse failures are reported with the stack trace, chapter URL,
                                // record id, and the book and chapter names. A failure while
                                // reporting is only logged.
                                EventReporter.reportError("ChapterParseError", Log.getStackTraceString(e),
                                        bookInfo.firstChapterUrl,
                                        RecordManager.getInstance().getRecordId(),
                                        "",
                                        extendParams);
                            } catch (Throwable t) {
                                LogUtils.logError(t);
                            }
                        }

                        // parsing failed: remove the downloaded archive
                        if (TextUtils.isEmpty(text)) {
                            File file = new File(StorageUtils.getFilePath(zipFile));
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
            // This runs whether or not a download happened. If no text file exists afterwards, the
            // task returns null.
            ArrayList<String> textLists = new ArrayList<>();
            if (StorageUtils.exists(textFile)) {
                String filePath = StorageUtils.getFilePath(textFile);
                ReadFile textReadFile = new TextReadFile(filePath, 0, bookInfo.firstChapterUrl, bookid, bookInfo.bookName, 0, bookInfo.chapterName);
                try {
                    textReadFile.open();
                    // Reading starts at offset 0 and stops when the position reaches the size or
                    // readLine returns null. Each line becomes one list entry.
                    textReadFile.seek(0, true);
                    long position = textReadFile.getPosition();
                    long size = textReadFile.getSize();
                    String line;
                    while (position < size) {
                        line = textReadFile.readLine();
                        if (line == null) {
                            break;
                        } else {
                            textLists.add(line);
                        }
                        position = textReadFile.getPosition();
                    }
                    textReadFile.close();
                    return textLists;
                } catch (Exception e) {
                    LogUtils.logError(e);
                } finally {
                    textReadFile.close();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread with the list, or with null when nothing was read.
         */
        @Override
        protected void onPostExecute(ArrayList<String> textLists) {
            if (callback != null) {
                callback.onTextLoaded(textLists);
            }
        }

        /**
         * Canonical paths resolve ".." and links. The book folder must lie inside root/download
         * and the target inside the book folder. The separator suffix also rejects root/download
         * itself and siblings such as root/downloadX. Example: bookName "../x" resolves to root/x
         * and fails the first check.
         */
        private boolean isInsideFolder(String folder, String relativePath) {
            try {
                String root = StorageUtils.getStorage().getRootPath();
                File base = new File(root + "/download").getCanonicalFile();
                File dir = new File(root + folder).getCanonicalFile();
                File target = new File(root + relativePath).getCanonicalFile();
                return dir.getPath().startsWith(base.getPath() + File.separator)
                        && target.getPath().startsWith(dir.getPath() + File.separator);
            } catch (IOException e) {
                LogUtils.logError(e);
                return false;
            }
        }


        /**
         * Runs on the main thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {
            if (callback != null) {
                callback.onLoadStart();
            }
        }
    }


    /**
     * Supplied to ChapterTextLoadTask. onLoadStart is called before loading and onTextLoaded after
     * it, both on the main thread.
     */
    public interface TextLoadCallback {

        void onTextLoaded(ArrayList<String> textLists);

        void onLoadStart();

    }


}
