/*
 * Holds one outgoing request payload together with its content type. The overload a caller picks
 * decides the type: bytes are sent as form-urlencoded and a String as JSON, and the other payload
 * field stays null.
 */
package com.tormelin.common.data;

public class RequestData {
    public static final String APPLICATION_JSON ="application/json";
    public static final String APPLICATION_X_WWW_FORM_URLENCODED="application/x-www-form-urlencoded";

    public String contentType;
    public byte[] byteData;
    public String jsonData;

    public static RequestData create(byte[] byteData) {
        RequestData result =new RequestData();
        result.contentType = APPLICATION_X_WWW_FORM_URLENCODED;
        result.byteData = byteData;
        return result;
    }

    public static RequestData create(String jsonData) {
        RequestData result =new RequestData();
        result.contentType = APPLICATION_JSON;
        result.jsonData = jsonData;
        return result;
    }
}
