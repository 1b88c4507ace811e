/*
 * Base for response records rebuilt from a byte buffer: each subclass implements parseData, which
 * the byte-array constructor calls, and fills resultState and errMsg plus its own fields. The
 * class also holds the shared result codes and a Pagination holder. Its helpers turn strings into
 * numbers and booleans, returning a default instead of throwing. Other helpers split "#"-separated
 * text and strip one pair of enclosing quote marks from values.
 */
package com.tormelin.netprotocol;

import android.text.TextUtils;

import java.io.Serializable;

public abstract class BaseNdData implements Serializable {
    protected static final long serialVersionUID = 1L;
    public static final String SEPARATOR = "#";
    /**
     * 操作成功
     */
    public static final int RESULT_SUCCSSED = 10000;
    /**
     * 通用错误码
     */
    public static final int RESULT_COMMONERROR = 10001;
    /**
     * 页面data结构不正确或未赋值
     */
    public static final int RESULT_SERVEREXCEPTION = 10002;
    /**
     * 需要重新登录
     */
    public static final int ERROR_RELOGIN = 10003;

    /**
     * 请求的资源需要充值
     */
    public static final int RESULT_NEED_CHARGE = 10011;

    /**
     * 剩余点数不足
     */
    public static final int RESULT_JIFEN_NOT_ENOUGH = 10014;
    /**
     * 领取的Xml结构中 Type节点的值，特指新用户礼券
     */
    public static final int DISPENSE_XML_ND_NEWUSER = 10015;

    public static final int RESULT_SEVER_RESPONSE_ERROR = -99;   //服务器返回空数据

    protected final byte ND_TYPE_INT = 0;
    protected final byte ND_TYPE_LONG = 1;
    protected final byte ND_TYPE_DOUBLE = 2;
    protected final byte ND_TYPE_FLOAT = 3;
    protected final byte ND_TYPE_STRING = 4;

    public long castTime = 0;// 请求时间统计
    private static final String TAG = "BaseNdData";
    /**
     * 状态值
     */
    public int resultState;

    /**
     * 错误提示
     */
    public String errMsg;

    public static class Pagination implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 总记录数
         */
        public int recordNum;
        /**
         * 单页记录数
         */
        public int pageSize;
        /**
         * 当前页码
         */
        public int pageIndex;
        /**
         * 总页数
         */
        public int pageNum;

        /**
         * Copies all four counters from aPage; a null argument leaves this page unchanged.
         */
        public void setPageInfo(Pagination aPage) {
            if (aPage != null) {
                recordNum = aPage.recordNum;
                pageSize = aPage.pageSize;
                pageIndex = aPage.pageIndex;
                pageNum = aPage.pageNum;
            }
        }

        @Override
        public String toString() {
            return "recordNum: " + recordNum + ", pageSize: " + pageSize + ", pageIndex: " + pageIndex + ", pageNum: " + pageNum;
        }
    }

    /**
     * 从数据流中恢复本条数据
     */
    public abstract void parseData(byte[] aBuf);


    protected static float parseFloat(String aValue) {
        return parseFloat(aValue, 0);
    }

    protected static int parseInt(String aValue) {
        return parseInt(aValue, 0);
    }

    protected static long parseLong(String aValue) {
        return parseLong(aValue, 0);
    }

    /**
     * 分割字符串（默认以"#"为分隔符）
     */
    protected static String[] split(String aInput) {
        return split(aInput, SEPARATOR);
    }

    /**
     * When no sign is given, these are tried in this order: single quote first, then double quote.
     */
    private static final String[] INTERPUNCTIONS = new String[]{
            "'", "\""
    };

    /**
     * 针对json数据这种
     * <p>
     * 特指由于json中有些参数是"\"dddd\""格式，带着阳性标点符号，
     * <p>
     * 但是强转为java.lang.String后会报   can't convert '"' to integral
     * <p>
     * 所以将数据去头去尾假定某个标点符号，如果后边有字符串则不处理，如果没有可以去除一个
     * <p>
     * 例如：bookType。  "书籍标签": "'校园','恋爱','名著','重生','彻底完结'"
     * 的时候，不可去除正反单引号
     */
    protected static String withoutForeAftInterpunction(String value, String interpunction) {
        // With an empty sign each quote is tried once, in order. So 'a' wrapped in double quotes
        // loses only the double quotes and keeps its single quotes, because the single-quote pass
        // has already run.
        if (TextUtils.isEmpty(interpunction)) {
            for (String interpunction_local : INTERPUNCTIONS) {
                value = withoutForeAftSingleSign(value, interpunction_local);
            }
        } else {
            value = withoutForeAftSingleSign(value, interpunction);
        }
        // Trimming happens after stripping, so spaces just inside the quotes are removed, while
        // spaces outside them stop the quotes from being stripped.
        if (!TextUtils.isEmpty(value)) {
            value = value.trim();
        }
        return value;
    }

    private static String withoutForeAftSingleSign(String value, String interpunction) {
        if (!TextUtils.isEmpty(value) && value.length() > 1 && value.startsWith(interpunction) && value.endsWith(interpunction)) {
            String stripped = value.substring(1, value.length() - 1);
            int indexIn = stripped.indexOf(interpunction);
            // only strip when the sign does not occur again further inside
            if (indexIn <= 0) {
                value = stripped;
            }
        }
        return value;
    }

    protected static boolean parseBoolean(String aValue) {
        boolean ret = false;
        // Only "1" or "true" in any case gives true; a null value throws inside the try and is
        // caught, giving false.
        try {
            ret = "1".equals(aValue) || "true".equals(aValue.toLowerCase());
        } catch (Exception e) {
        }
        return ret;
    }

    protected static float parseFloat(String aValue, float aDefVal) {
        float ret = aDefVal;
        try {
            ret = Float.parseFloat(aValue);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Null, empty or malformed text, such as "12.5" or a value out of int range, returns aDefVal.
     */
    protected static int parseInt(String aValue, int aDefVal) {
        int ret = aDefVal;
        try {
            ret = Integer.parseInt(aValue);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 将String 转成 long类型
     */
    protected static long parseLong(String aValue, long aDefVal) {
        long ret = aDefVal;
        try {
            ret = Long.parseLong(aValue);
        } catch (Exception e) {
        }
        return ret;
    }

    protected static String[] split(String aInput, String aDelimiter) {
        String[] ret = null;
        if (!TextUtils.isEmpty(aInput)) {
            // Returns null, not an empty array, for null or empty input; the delimiter is a
            // regular expression and trailing empty pieces are dropped, so "a#b##" gives [a, b].
            ret = aInput.split(aDelimiter);
        }
        return ret;
    }

    public BaseNdData(byte[] content) {
        // parseData runs before the subclass's own field initializers, so a subclass field given
        // an initial value is reset after parseData has set it.
        parseData(content);
    }

    public BaseNdData() {
    }

}
