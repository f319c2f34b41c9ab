/*
 * Builds JSON-like text by hand from maps, wrapping keys and string values in single quotes rather
 * than double quotes. createJson writes one map as an object. String, Integer, Boolean and Double
 * values are written inline, and List values are handed to createJsonArray. createJsonArray writes
 * each map in the list as an object, using the same value rules and recursing for nested lists.
 * Values of any other type, including null, are skipped with their key. Fields appear in the map's
 * iteration order.
 */
package com.wk.game.api;

import android.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 构建json
 */

public class ApiHelper {

    /**
     * Only static methods; the class is never instantiated.
     */
    private ApiHelper() {
    }

    public static <T extends Map<String, Object>> String createJson(T map) {
        StringBuffer data = new StringBuffer();

        data.append("{");

        // An empty map yields "{}" and skips the log call below.
        if (map.isEmpty()) {
            data.append("}");
        } else {
            Set<String> keys = map.keySet();
            Iterator<String> iKey = keys.iterator();
            while (iKey.hasNext()) {
                String key = iKey.next();
                Object obj = map.get(key);
                if (obj instanceof String) {
                    // Backslashes are doubled before quotes are escaped, so the backslash added
                    // for a quote is not doubled again; for example it's becomes it\'s, whereas
                    // the reverse order would give it\\'s.
                    if (((String) obj).contains("\\")) {
                        obj = ((String) obj).replace("\\", "\\\\");
                    }
                    if (((String) obj).contains("'")) {
                        obj = ((String) obj).replace("'", "\\'");
                    }
                    data.append("'");
                    data.append(key);
                    data.append("':'");
                    data.append((String) obj);
                    data.append("',");
                } else if (obj instanceof Integer) {
                    data.append("'");
                    data.append(key);
                    data.append("':");
                    data.append((Integer) obj);
                    data.append(",");
                } else if (obj instanceof Boolean) {
                    data.append("'");
                    data.append(key);
                    data.append("':");
                    data.append((Boolean) obj);
                    data.append(",");
                } else if (obj instanceof Double) {
                    data.append("'");
                    data.append(key);
                    data.append("':");
                    data.append((Double) obj);
                    data.append(",");
                } else if (obj instanceof List) {
                    data.append("'");
                    data.append(key);
                    data.append("':");
                    // The raw cast is accepted by the compiler, but each element is read as a Map
                    // in createJsonArray, so a list of non-map elements throws ClassCastException
                    // there.
                    String listValue = createJsonArray((List) obj);
                    data.append(listValue);
                    data.append(",");
                }
            }
            // Each field ends with a comma, so the last one is dropped before closing; e.g. a=1,
            // b="x" gives {'a':1,'b':'x', and then {'a':1,'b':'x'}. If every value was skipped,
            // the buffer is only "{" and becomes "{}".
            String strTmp = data.toString().endsWith(",") ? data.substring(0, data.length() - 1) : data.toString();
            data = new StringBuffer(strTmp);
            data.append("}");
            // Logs the finished text at error level on every non-empty call.
            Log.e("json", data.toString());
        }

        return data.toString();
    }

    /**
     * json数组
     */
    public static <T extends Map<String, Object>> String createJsonArray(List<T> list) {
        StringBuffer data = new StringBuffer();
        data.append("[");
        // An empty list yields "[]".
        if (list.size() == 0) {
            data.append("]");
        } else {
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                if (map.isEmpty()) {
                    // An empty map is written as {} plus the element separator; no field trimming
                    // is needed.
                    data.append("{},");
                    continue;
                }
                data.append("{");
                Set<String> keys = map.keySet();
                Iterator<String> iKey = keys.iterator();
                while (iKey.hasNext()) {
                    String key = iKey.next();
                    Object obj = map.get(key);
                    if (obj instanceof String) {
                        if (((String) obj).contains("\\")) {
                            obj = ((String) obj).replace("\\", "\\\\");
                        }
                        if (((String) obj).contains("'")) {
                            obj = ((String) obj).replace("'", "\\'");
                        }
                        data.append("'");
                        data.append(key);
                        data.append("':'");
                        data.append((String) obj);
                        data.append("',");
                    } else if (obj instanceof Integer) {
                        data.append("'");
                        data.append(key);
                        data.append("':");
                        data.append((Integer) obj);
                        data.append(",");
                    } else if (obj instanceof Boolean) {
                        data.append("'");
                        data.append(key);
                        data.append("':");
                        data.append((Boolean) obj);
                        data.append(",");
                    } else if (obj instanceof Double) {
                        data.append("'");
                        data.append(key);
                        data.append("':");
                        data.append((Double) obj);
                        data.append(",");
                    } else if (obj instanceof List) {
                        data.append("'");
                        data.append(key);
                        data.append("':");
                        String listValue = createJsonArray((List) obj);
                        data.append(listValue);
                        data.append(",");
                    }
                }
                // Only the trailing comma of the current object's last field is removed. Earlier
                // elements in the buffer end in "}," and are not touched, because the check looks
                // only at the final character.
                String strTmp = data.toString().endsWith(",") ? data.substring(0, data.length() - 1) : data.toString();
                data = new StringBuffer(strTmp);
                data.append("},");
            }
            // The list is non-empty here and every element ended with ",", so dropping one
            // character removes the final separator; e.g. [{'a':1},{}, becomes [{'a':1},{}].
            String strTmp = data.substring(0, data.length() - 1);
            data = new StringBuffer(strTmp);
            data.append("]");
        }
        return data.toString();
    }


}
