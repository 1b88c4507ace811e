/*
 * Shared LiveData that keeps one ChapterCache for the current book and fills it with chapter-list
 * pages of 100 on demand. getChapter returns a cached chapter or falls through to loadChapter.
 * loadChapter clears the cache when the book changes and otherwise pulls only pages that are
 * missing. pullChapterPage gets the request URL from CommonInterfaceManager and fetches it through
 * ContentPuller. It appends the parsed chapters and sets an error text or clears it, then
 * publishes the same cache object again through setValue.
 */
package com.tormelin.chapter.livedata;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.tormelin.commonlib.commonInterface.CommonInterfaceManager;
import com.tormelin.commonlib.utils.LogUtil;
import com.tormelin.apilib.analysis.ResponseAnalyzer;
import com.tormelin.content.response.ContentResponse;
import com.tormelin.netprotocol.BaseNdData;

import chapterdata.ChapterCache;
import chapterdata.ChapterItem;
import j0.ContentPuller;
import interfaceparam.InterfaceParams;
import x.PullListener;

import java.util.HashMap;

public class ChapterLiveData extends LiveData<ChapterCache> {

    /**单例对象 */
    private static ChapterLiveData instance;

    /**
     * Created on the first call; later calls return that same instance.
     */
    public static ChapterLiveData getInstance(){
        if (instance == null){
            instance = new ChapterLiveData();
        }
        return instance;
    }

    private ChapterLiveData(){
        // Starting with a ChapterCache makes getValue non-null from construction on.
        super(new ChapterCache());
    }

    /**
     * 查询协议
     *
     * @param inputparam 解析的参数名
     * @param mark       执行的业务
     * @return 返回协议
     */
    private String queryInterfaceString(HashMap<String, Object> inputparam, Integer mark) {
        InterfaceParams params = new InterfaceParams();
        params.input = inputparam;
        params.data = mark;
        // The URL comes back only when the call returns 0 and has replaced params.data, which
        // starts as the Integer mark, with a String; otherwise the result is null.
        if (CommonInterfaceManager.INSTANCE.CommonInterfaceID(1, 10001, params) == 0) {
            if (params.data instanceof String) return (String) params.data;
        }

        return null;
    }

    /**
     * 章节列表页拉协议
     *
     * @param chapterIndex 章节索引(从 0 开始)
     */
    private void pullChapterPage(final int chapterIndex) {
        // 100 章节一页 格式化成实际的页码(从 1 开始)
        int pageIndex = chapterIndex / 100 + 1;

        // E.g. chapterIndex 250 gives pageIndex 3, which holds chapters 200 to 299.
        HashMap<String,Object> inputParams = new java.util.HashMap<>();
        ChapterCache chapterCache = instance.getValue();
        if ( chapterCache != null) {
            inputParams.put("BookId",chapterCache.bookId);
            // Clears the previous error so observers don't see it once the new page arrives.
            chapterCache.error = null;
        }
        inputParams.put("ps", 100);// 每次拉100章
        inputParams.put("pi", pageIndex);
        String url = queryInterfaceString(inputParams, 1007);
        // With no URL nothing is requested and observers get no update.
        if (!TextUtils.isEmpty(url)) {
            PullListener callback = new PullListener<ContentResponse>() {
                @Override
                public void onPulled(String url, ContentResponse ndData) {
                    ChapterCache chapterCache = instance.getValue();
                    if (ndData.resultState == BaseNdData.RESULT_SUCCSSED) {
                        // The page's chapters are numbered from its first index on.
                        int index = (pageIndex - 1) * 100;
                        for (ContentResponse.PandaChapterInfoForBinary info : ndData.pandanotes) {
                            chapterCache.chapters.add(new ChapterItem(index++, ndData));
                        }
                        // The error is set when the requested index is still not cached after the
                        // page was added.
                        chapterCache.error = chapterCache.findChapter(chapterIndex) == null ? "no chapter " + chapterIndex : null;
                    } else {
                        chapterCache.error = ndData.errMsg;
                    }
                    // Observers receive the same cache object again, now holding the new chapters
                    // or an error.
                    setValue(chapterCache);
                }

                @Override
                public void onError(String url, int errorCode) {
                    LogUtil.info("=====================url");
                    ChapterCache chapterCache = instance.getValue();
                    chapterCache.error = "chapter list error " + errorCode;
                    setValue(chapterCache);
                }
            };

            ContentPuller.getInstance().pullData(url, callback, new ResponseAnalyzer<ContentResponse>() {
                @Override
                public ContentResponse analysis(byte[] body) {
                    ContentResponse response = new ContentResponse();
                    response.parseData(body);
                    return response;
                }
            });
        }
    }

    /**
     * 达到目标章节
     *
     * @param bookId 书Id
     * @param chapterIndex 目标章节 index
     * @return 看目录是否已存在，存在直接返回，不存在返回空
     */
    public ChapterItem getChapter(String bookId,final int chapterIndex){
        ChapterCache chapterCache = instance.getValue();
        if (chapterCache != null) {
            if (chapterCache.bookId.equalsIgnoreCase(bookId)) {
                ChapterItem chapterItem = chapterCache.findChapter(chapterIndex);
                if (chapterItem != null) {
                    // On a miss the method returns null, and the chapter reaches callers later
                    // through observers.
                    return chapterItem;
                } else {
                    loadChapter(bookId,chapterIndex);
                }
            } else {
                loadChapter(bookId,chapterIndex);
            }
        }

        return null;
    }

    /**
     * 达到目录目标位置 确保目标位置的目录接收就绪
     *
     * @param bookId 书Id
     * @param chapterIndex 目标章节 index
     */
    public void loadChapter(String bookId,int chapterIndex) {
        ChapterCache chapterCache = instance.getValue();
        if (chapterCache != null) {
            if (chapterCache.bookId.equalsIgnoreCase(bookId)) {
                if (chapterCache.findChapter(chapterIndex) == null) {
                    // An index that is already cached starts no request.
                    pullChapterPage(chapterIndex);
                }
            } else {
                // 从头从新拉起
                chapterCache.bookId = bookId;
                // Chapters of the previous book are dropped before the first page of the new one
                // is pulled.
                chapterCache.chapters.clear();
                pullChapterPage(chapterIndex);
            }
        }
    }
}
