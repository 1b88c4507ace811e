/*
 * Generic response envelope holding a status code, description and action id beside a list of
 * payload items; get() returns the first item, or null when the list is null or empty.
 */
package com.tormelin.beandata.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseData<T> implements Serializable {

    public static final int SUCCESS_CODE = 10000;
    public String St;
    public int StatusCode;
    public String Description;
    public int ActionId;
    public List<T> ResponseObject = new ArrayList<>();
    public long castTime=0;

    public T get(){
        if (ResponseObject != null && ResponseObject.size() > 0)
            return ResponseObject.get(0);
        return null;
    }

    public void setSt(String st) {
        this.St=st;
    }
}
