/*
 * Exercises the network layer against the server that ReaderServer.start() brings up before each
 * test. It covers JSON pulls through ContentPuller and their file cache, error codes, a file
 * download, a binary response decoded by the protocol parsers, and ResultMessage's parcel form.
 * pull() turns the asynchronous callback into a return value by driving the main looper until an
 * answer arrives. tokenUrl and tokenCount build and read the 41003 requests that the cache test
 * compares.
 */
package com.tormelin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tormelin.beandata.base.BaseData;
import com.tormelin.beandata.response.Response_20002_AmountNotEnough;
import com.tormelin.call.Call;
import com.tormelin.common.ResultMessage;
import com.tormelin.common.data.PullConstant;
import com.tormelin.content.response.parser.ProtocolParserFactory;
import com.tormelin.download.DownloadHelper;
import com.tormelin.netprotocol.ProtocolReader;
import com.tormelin.stubserver.ReaderServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import j0.ContentPuller;
import p0.ClassParser;
import p0.RequestBuilder;
import p0.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    @Before
    public void startServer() throws Exception {
        ReaderServer.start();
    }

    /** Pulls through the app's puller and waits for its answer on the main looper. */
    private static Object pull(String url) throws InterruptedException {
        // The answer is either the BaseData from onResult or the Integer code from onError, so
        // callers tell success from failure by its type.
        AtomicReference<Object> answer = new AtomicReference<>();
        ContentPuller.getInstance().pullData(url, new ResultCallback<JSONObject>() {
            @Override
            public void onResult(String u, BaseData<JSONObject> data) {
                answer.set(data);
            }

            @Override
            public void onError(String u, int code) {
                answer.set(code);
            }
        }, new ClassParser<>(JSONObject.class));
        // Polls up to 500 times with 10 ms sleeps, about 5 s in all, idling the main looper each
        // turn because the callback is delivered there. No answer by then fails the test.
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer for " + url, answer.get());
        return answer.get();
    }

    private static String tokenUrl(String user, String token) {
        // A different user and token give a different URL, which lets the cache test put an
        // unrelated pull between two pulls of the same URL.
        return new RequestBuilder().addParam("ClientId", token).addParam("userid", user).buildUrl(41003);
    }

    @SuppressWarnings("unchecked")
    private static int tokenCount(Object answer) {
        BaseData<JSONObject> data = (BaseData<JSONObject>) answer;
        // Asserts the success status before reading tokenCount from the JSON body, so an error
        // answer fails here rather than yielding a wrong count.
        assertEquals(BaseData.SUCCESS_CODE, data.StatusCode);
        return data.get().getIntValue("tokenCount");
    }

    @Test
    public void pullsAreParsedThenServedFromTheCacheWhileFreshAndWhenOffline() throws Exception {
        String url = tokenUrl("7001", "token-a");
        int first = tokenCount(pull(url));

        // An unrelated pull comes in between, so the repeat of url still has to be served from
        // what was stored for it.
        pull(tokenUrl("7002", "token-b"));
        assertEquals("a second pull within the cache time is the cached answer", first, tokenCount(pull(url)));

        // Backdates every file in the pull cache directory by two days (2 × 86,400,000 ms), then
        // clears the active network. The same tokenCount must still come back, so an overdue entry
        // is served when offline.
        File cacheDir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pull");
        File[] cached = cacheDir.listFiles();
        assertNotNull(cached);
        for (File file : cached) {
            assertTrue(file.setLastModified(System.currentTimeMillis() - 2 * 86400000L));
        }
        // Going offline means clearing the active network info on the ConnectivityManager of
        // Call.baseContext.
        ConnectivityManager cm = (ConnectivityManager) Call.baseContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("offline, the overdue cache is served", first, tokenCount(pull(url)));
    }

    @Test
    public void anErrorStatusReachesOnErrorWithItsCode() throws Exception {
        // Request 99999 gets an error status, so pull returns onError's code, which must be
        // ECODE_RESPONES_ERROR.
        assertEquals(PullConstant.ECODE_RESPONES_ERROR, pull(new RequestBuilder().buildUrl(99999)));
    }

    @Test
    public void aDownloadWritesTheFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "download/chapter1.txt");
        // The download runs synchronously; both the returned result code and the exact bytes
        // written, read back as UTF-8, are checked.
        ResultMessage result = DownloadHelper.getHttpDownloadUtils().download("http://127.0.0.1:18080/files/chapter1.txt", target.getPath(), false);
        assertEquals(ResultMessage.RESULT_SUCCESS, result.getResultCode());
        assertEquals("A chapter file served by the stand-in server.\n", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aBinaryResponseParsesThroughTheProtocolParsers() throws Exception {
        // The user id comes from the first element of ResponseObject in the account request's
        // JSON. It is then sent with the 20002 request for book 1.
        byte[] user = DownloadHelper.getHttpDownloadUtils().getByteArrays(new RequestBuilder().buildUrl(PullConstant.QT_ACCOUNT));
        String userId = JSON.parseObject(new String(user, StandardCharsets.UTF_8)).getJSONArray("ResponseObject").getJSONObject(0).getString("userId");
        byte[] body = DownloadHelper.getHttpDownloadUtils().getByteArrays(new RequestBuilder().addParam("bookid", "1").addParam("userid", userId).buildUrl(20002));
        // The raw bytes go through ProtocolParserFactory's parser for the response class. The
        // asserts reach into nested lists and objects, so nested types must be parsed too.
        Response_20002_AmountNotEnough amount = ProtocolParserFactory.createParser(Response_20002_AmountNotEnough.class).parse(new ProtocolReader(body));
        assertEquals(30, amount.chargeMoney);
        assertEquals("Recharge help", amount.footLinks.get(0).title);
        assertEquals("Pay by card", amount.chargeTabInfo.get(0).thirdPaymentInfo.chargeDesc);
        assertEquals(100L, amount.newShopScreen.payInfoList.get(0).minMoney);
        assertEquals("chapter", amount.newShopScreen.paySource);
        assertEquals("-", amount.separator);
    }

    @Test
    public void resultMessageKeepsItsItemsThroughAParcel() {
        ResultMessage message = new ResultMessage(ResultMessage.RESULT_SUCCESS, "done", "tag", "a", "b");
        message.setTitle("title");
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Rewinds the parcel, because writing leaves its position at the end and reading from
        // there would find no data.
        parcel.setDataPosition(0);
        ResultMessage copy = ResultMessage.CREATOR.createFromParcel(parcel);
        // The items, which are the trailing varargs given to the constructor, and the title must
        // both survive the round trip.
        assertEquals(message.getItems(), copy.getItems());
        assertEquals("title", copy.getTitle());
    }
}
