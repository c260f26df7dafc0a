package com.zallaro.teacher.util;

import com.alibaba.fastjson.JSON;

public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Objects come back as Maps and arrays as Lists.
     */
    public static Object jsonParse(String json) {
        return JSON.parse(json);
    }
}
