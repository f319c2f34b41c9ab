/*
 * Unpacks server responses wrapped in a JSON envelope whose Result flag says whether the call
 * succeeded and whose Data field holds the payload as a JSON string. Each analyze method parses
 * the envelope with Gson, then parses Data a second time into one object, a list of objects, or
 * nothing, and reports the outcome in a Result whose errorCode is OK or FAIL. Only the payload
 * parse is inside a try. The envelope parse is not guarded, so malformed envelope text throws to
 * the caller.
 */
package com.wk.game.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {

    public static final String KEY = "YOUR_DES_KEY";

    public static final String ANALYZE_ERROR = "解析失败";

    private JsonUtils() {
    }


    @SuppressWarnings("unchecked")
    public static <T> Result<T> analyzeObjectJson(String json, Class<T> cls) {

        Result<T> result = new Result<T>();
        ObjectJson objectJson = parseJSON(json, ObjectJson.class);
        // Precondition: json must be non-empty envelope text. Gson returns null for empty input,
        // and the flag is read without a check.
        if (objectJson.result) {

            // errorCode is set to OK before the payload is parsed and turned back to FAIL if that
            // parse throws. OK therefore means both the envelope flag and the payload parse
            // succeeded.
            result.errorCode = Result.OK;
            try {
                String objData = objectJson.objData;
                Log.e("Object",objData);
                result.data = parseJSON(objData, cls);
            } catch (Exception e) {
                result.errorCode = Result.FAIL;
                result.errorMsg = ANALYZE_ERROR;
            }
        } else {
            // A false Result flag leaves errorMsg null. ANALYZE_ERROR marks only payload parse
            // failures.
            result.errorCode = Result.FAIL;
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> analyzeEmptyDataJson(String json) {

        Result<T> result = new Result<T>();
        ObjectJson objectJson = parseJSON(json, ObjectJson.class);
        if (objectJson.result) {
            result.errorCode = Result.OK;
        } else {
            result.errorCode = Result.FAIL;
        }
        return result;
    }

    public static <T> Result<T> analyzeArrayJson(String json, Class<T> cls) {
        Result<T> result = new Result<T>();
        ObjectJson objectJson = parseJSON(json, ObjectJson.class);
        if (objectJson.result) {
            result.errorCode = Result.OK;
            try {
                String objData = objectJson.objData;
                objData = decode(objData);
                Log.e("Array",objData);
                // Data must hold a JSON array. Each element is converted to cls on its own and the
                // list goes into data, so callers read it with getDataList. An empty array gives
                // an empty list with OK.
                JsonArray objArray = new JsonParser().parse(objData).getAsJsonArray();
                List<T> dataList = new ArrayList<T>();
                for (int i = 0; i < objArray.size(); i++) {
                    JsonElement obj = objArray.get(i);
                    T data = new Gson().fromJson(obj, cls);
                    dataList.add(data);
                }
                result.data = dataList;
            } catch (Exception e) {
                result.errorCode = Result.FAIL;
                result.errorMsg = ANALYZE_ERROR;
            }
        } else {
            result.errorCode = Result.FAIL;
        }
        return result;
    }




    public static class Result<T> {
        public static final int OK = 5596791;
        public static final int FAIL = 5596792;

        /**
         * Starts at 0, which is neither OK nor FAIL, until an analyze method sets it.
         */
        public int errorCode;
        public String errorMsg;
        /**
         * Untyped; getData and getDataList only cast it. Calling the one that does not match the
         * analyze method used fails with ClassCastException where the value is used.
         */
        public Object data;

        @SuppressWarnings("unchecked")
        public T getData() {
            return (T) data;
        }

        @SuppressWarnings("unchecked")
        public List<T> getDataList() {
            return (List<T>) data;
        }
    }

    /**
     * Fields map to the envelope keys through SerializedName. Data is declared as String, so the
     * payload must arrive as a quoted JSON string, not a nested object.
     */
    private static class ObjectJson {
        @SerializedName("Result")
        boolean result;
        @SerializedName("Key")
        String key;
        @SerializedName("MSG_CODE")
        String msgCode;
        @SerializedName("Data")
        String objData;
    }

    public static <T> T parseJSON(String json, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(json, cls);
    }

    /**
     * listBeanType carries the full generic type, for example a TypeToken's getType for a List of
     * beans, so element types survive erasure.
     */
    public static <T> T parseJSONArray(String json, Type listBeanType) {
        Gson gson = new Gson();
        return gson.fromJson(json, listBeanType);
    }

    // Data is passed through unchanged
    private static String decode(String objData) {
        return objData;
    }
}
