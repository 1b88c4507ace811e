/*
 * Carries the outcome of a request. It holds a result code to compare against the constants at the
 * bottom: 0 for success, 1 for cached, negative codes for specific failures and 10000 for an
 * unknown one. It also holds optional texts, a list of items, and a string map of extras that
 * keeps the default URL under a reserved key. Being Parcelable, readFromParcel and writeToParcel
 * must handle the same fields in the same order, and CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.tormelin.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ResultMessage implements Parcelable {
    /**
     * Initialized here so that the Parcel constructor, which runs after field initializers, fills
     * an existing empty map. The map also stores the default URL under DEFAULT_URL_KEY.
     */
    private HashMap<String, String> extras = new HashMap<>();
    /**
     * Starts at 0, the value of RESULT_SUCCESS; getResultState and setResultState read and write
     * this same field.
     */
    private int resultCode = 0;
    private String message = null;
    private String tag = null;
    private String description = null;
    private int statusCode = 0;
    private boolean success;
    /**
     * Stays non-null unless replaced through setExtras-style code, since setItems ignores null;
     * getItems returns this live list, not a copy.
     */
    private List<String> items = new ArrayList<>();
    private String extra;
    private String title;
    private String tip;
    private String detail;
    private String hint;
    private String reportUrl;
    private int errorType;
    private int source = 0;

    /**
     * success and the public fields below are not written by writeToParcel, so an instance rebuilt
     * from a parcel has them at their defaults of 0, false or null.
     */
    public int retryInterval;
    public boolean canRetry = false;
    public int cacheTime;
    public int dataType;
    public String actionUrl;

    /**
     * Alias of getResultCode; both return resultCode.
     */
    public int getResultState() {
        return resultCode;
    }

    public void setResultState(int resultState) {
        resultCode = resultState;
    }

    public ResultMessage(int resultCode) {
        this.resultCode = resultCode;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both methods, or every value after it is read from the wrong slot.
     */
    public void readFromParcel(Parcel data) {
        resultCode = data.readInt();
        message = data.readString();
        tag = data.readString();
        title = data.readString();
        statusCode = data.readInt();
        description = data.readString();
        // Entries are added to the current extras map, which for an instance built from a parcel
        // is the empty map from the field initializer.
        data.readMap(extras, getClass().getClassLoader());
        source = data.readInt();
        reportUrl = data.readString();
        data.readStringList(items);
        tip = data.readString();
        hint = data.readString();
        detail = data.readString();
        extra = data.readString();
        errorType = data.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        dest.writeString(this.message);
        dest.writeString(this.tag);
        dest.writeString(this.title);
        dest.writeInt(this.statusCode);
        dest.writeString(this.description);
        dest.writeMap(extras);
        dest.writeInt(source);
        dest.writeString(this.reportUrl);
        dest.writeStringList(this.items);
        dest.writeString(this.tip);
        dest.writeString(this.hint);
        dest.writeString(this.detail);
        dest.writeString(this.extra);
        dest.writeInt(this.errorType);
    }

    public static final Parcelable.Creator<ResultMessage> CREATOR = new Parcelable.Creator<ResultMessage>() {
        public ResultMessage createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which calls readFromParcel.
            return new ResultMessage(source);
        }

        public ResultMessage[] newArray(int size) {
            return new ResultMessage[size];
        }
    };

    /**
     * The default URL is stored in extras, so it is parcelled as part of the map rather than as
     * its own field. A call such as new ResultMessage(code, msg, tag, item) with a single item
     * also selects this constructor, because Java prefers a fixed-arity overload to a varargs one.
     * In that case tag and item land in defaultUrl and reportUrl.
     */
    public ResultMessage(int resultCode, String message, String defaultUrl, String reportUrl) {
        this.resultCode = resultCode;
        this.message = message;
        this.reportUrl = reportUrl;
        extras.put(DEFAULT_URL_KEY, defaultUrl);
    }

    public ResultMessage(int resultCode, String message, String tag, String... items) {
        this.resultCode = resultCode;
        this.message = message;
        this.tag = tag;
        // A null or empty varargs array leaves items empty; otherwise every element is appended in
        // order.
        if (items != null && items.length > 0) this.items.addAll(Arrays.asList(items));
    }

    public ResultMessage(Parcel source) {
        readFromParcel(source);
    }

    /**
     * Call.getDownloadFile counts a download as successful only when the result code equals this
     * value.
     */
    public final static int RESULT_SUCCESS = 0;
    /**
     * 请求失败
     */
    public final static int DEFAULT_ERROR = 10000;


    public final static int RESULT_CACHED = 1;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A reserved key inside extras: putExtra with this key overwrites the default URL, and
     * setExtras replaces it with whatever the new map holds.
     */
    private static final String DEFAULT_URL_KEY = "__default_url";

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<String> getItems() {
        return items;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }

    public int getErrorType() {
        return errorType;
    }

    public int getSource() {
        return source;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getTip() {
        return tip;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Returns null when no default URL was set, or when setExtras replaced the map with one
     * lacking this key.
     */
    public String getDefaultUrl() {
        return extras.get(DEFAULT_URL_KEY);
    }

    /**
     * Returns the live map, so a caller's changes show up in this object and in what gets
     * parcelled.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public boolean getSuccess() {
        return success;
    }

    public void putExtra(String key, String value) {
        this.extras.put(key, value);
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * @param extra the extra to set
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * @param reportUrl the reportUrl to set
     */
    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /**
     * @param statusCode the statusCode to set
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setItems(List<String> items) {
        // A null argument is ignored and the current list kept; a non-null list is stored as is,
        // not copied.
        if (items != null) this.items = items;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDefaultUrl(String defaultUrl) {
        this.extras.put(DEFAULT_URL_KEY, defaultUrl);
    }

    public void setExtras(HashMap<String, String> extras) {
        // Replaces the whole map, including any default URL held under DEFAULT_URL_KEY.
        this.extras = extras;
    }

    public void addItem(String item) {
        this.items.add(item);
    }


    /**
     * Same value as DEFAULT_ERROR, so a code of 10000 matches both names.
     */
    public final static int ERROR_UNKNOWN = 10000;

    /**
     * Every failure code except the 10000 unknown error is negative, so none can equal
     * RESULT_SUCCESS (0) or RESULT_CACHED (1).
     */
    public final static int ERROR_LOGIN_REQUIRED = -90; //需要登录
    public final static int ERROR_CANCELLED = -11;//请求被取消
    public final static int ERROR_NO_NETWORK = -12;//无法连接到网络
    public final static int ERROR_TIMEOUT = -13;//请求超时
    public final static int ERROR_SERVER = -14;//无效的服务器响应
    public final static int ERROR_IO = -9;//IO操作失败
    public final static int ERROR_DATA_INVALID = -20;//数据无效
    public final static int ERROR_PARSE = -21;//解析失败

    /**
     * Public and separate from message; no constructor here sets it, and it is not parcelled.
     */
    public String errorMessage = null;
}
