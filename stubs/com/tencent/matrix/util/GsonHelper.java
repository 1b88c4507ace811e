/*
 * Stand-in for Tencent Matrix (no registry serves it): JSON through fastjson.
 */
package com.tencent.matrix.util;

import com.alibaba.fastjson.JSON;

public class GsonHelper {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
