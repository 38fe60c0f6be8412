/*
 * Converts cursor rows into JSON text, and ContentValues or beans into HTTP name-value pairs.
 * cursorToJson and cursorToJsonIfNewer build JSON by hand, writing every non-null column as a
 * quoted string and the data15 column through blobToString. cursorToJsonList does the same row
 * walk but lets Gson build the text. The cursor methods move the cursor to the first row and leave
 * it past the last, so callers must reposition it before reading again.
 */
package com.melnotra.contacts.util;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.melnotra.contacts.model.BaseBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 类型转换工具<br />
 * 1.Cursor对象转CV对象 2.Cursor对象转JSON字符串 3.ContentValues与Bean对象转BasicNameValuePair列表
 * 
 */
public class CursorJsonUtils {

    /**
     * 取出Cursor中的第一条记录到ContentValues中
     * 
     * @param c
     * @param columns
     * @return
     */
    public static ContentValues getContentValuesFromCursor(Cursor c, String[] columns) {
        // Only the first row is read, each listed column as a string; an empty cursor yields null
        // rather than empty values.
        if (c.moveToFirst()) {
            ContentValues ret = new ContentValues();
            for (int i = 0; i < columns.length; i++) {
                ret.put(columns[i], c.getString(c.getColumnIndex(columns[i])));
            }
            return ret;
        }
        return null;
    }

    /**
     * 将Cursor中的所有记录转换为JSON数组字符串
     */

    public static String cursorToJson(Cursor cursor) {

        StringBuffer ret = new StringBuffer("[");

        int count = cursor.getCount();

        cursor.moveToFirst();

        for (int i = 0; i < count; i++) {

            StringBuffer entry = new StringBuffer();

            entry.append("{");

            int colMax = cursor.getColumnCount();

            for (int j = 0; j < colMax; j++) {

                // Only the data15 column is read as a blob; every other column is read with
                // getString, and columns whose value is null are left out of the object.
                if (!"data15".equals(cursor.getColumnName(j))) {

                    if (null != cursor.getString(j)) {

                        // A row with name "Ann" and a null phone becomes {"name":"Ann"}.
                        entry.append("\"").append(cursor.getColumnName(j)).append("\"")
                                .append(":").append("\"")
                                .append(StringUtil.stripLineBreaks(cursor.getString(j)))
                                .append("\"").append(",");

                    }

                } else {
                    if (null != cursor.getBlob(j)) {

                        entry.append("\"")
                                .append(cursor.getColumnName(j))
                                .append("\"")
                                .append(":")
                                .append("\"")
                                .append(CursorJsonUtils.blobToString(cursor.getBlob(j))).append(
                                        "\"").append(",");
                    }

                }
            }

            // Drops the trailing comma left by the last column before closing the object.
            String entryStr = entry.substring(0, entry.length() - 1).toString();

            entryStr += "},";

            ret.append(entryStr);

            cursor.moveToNext();

        }

        // 去掉最后一个","
        String result = null;
        // With no rows the buffer is just "[", giving "[]"; otherwise its trailing comma is cut,
        // so two rows give [{...},{...}].
        if (ret.length() > 1) {
            result = ret.substring(0, ret.length() - 1);
            result += "]";
        } else {
            result = ret.toString() + "]";
        }
        Logger.log("utils", "cursor2json:" + result);
        return result;
    }

    /**
     * 按最近有改动的手机端的数据
     * 
     * @param cursor
     * @param syncedVersions
     * @return
     */
    public static String cursorToJsonIfNewer(Cursor cursor, HashMap<String, Integer> syncedVersions,
            String id, String ver) {

        // 拼接json的字符串

        StringBuffer ret = new StringBuffer("[");

        int count = cursor.getCount();

        String idStr; // 取得的ID
        Integer verInt; // 对应ID的版本号

        cursor.moveToFirst();

        for (int i = 0; i < count; i++) {
            // id and ver are column names; syncedVersions maps an id's string value to the version
            // already synced.
            idStr = cursor.getString(cursor.getColumnIndex(id));

            verInt = syncedVersions.get(idStr);

            // A row is included when its id has no synced version or the synced one is lower: with
            // {"7":3}, id 7 at version 4 is written, id 7 at version 3 is skipped, and id 8 is
            // always written. Integer.valueOf runs only when a synced version exists, and it
            // throws NumberFormatException if the ver value is not an integer.
            if (verInt == null
                    || verInt < Integer.valueOf(cursor.getString(cursor.getColumnIndex(ver)))) {
                StringBuffer entry = new StringBuffer();

                entry.append("{");

                int colMax = cursor.getColumnCount();

                for (int j = 0; j < colMax; j++) {

                    if (!"data15".equals(cursor.getColumnName(j))) {

                        if (null != cursor.getString(j)) {
                            entry.append("\"").append(cursor.getColumnName(j)).append("\"")
                                    .append(":").append("\"")
                                    .append(StringUtil.stripLineBreaks(cursor.getString(j)))
                                    .append("\"").append(",");

                        }

                    } else {
                        if (null != cursor.getBlob(j)) {

                            entry.append("\"")
                                    .append(cursor.getColumnName(j))
                                    .append("\"")
                                    .append(":")
                                    .append("\"")
                                    .append(CursorJsonUtils.blobToString(cursor.getBlob(j)))
                                    .append("\"").append(",");
                        }

                    }
                }

                String entryStr = entry.substring(0, entry.length() - 1).toString();

                entryStr += "},";

                ret.append(entryStr);

            }

            // Advances for skipped rows too, keeping the counter and the cursor position in step.
            cursor.moveToNext();

        }

        // 去掉最后一个","
        String result = null;
        // If every row was skipped this yields "[]", the same as for an empty cursor.
        if (ret.length() > 1) {
            result = ret.substring(0, ret.length() - 1);
            result += "]";
        } else {
            result = ret.toString() + "]";
        }
        Logger.log("utils", "cursor2json:" + result);
        return result;
    }

    public static String blobToString(byte[] base64) {
        String res = null;
        if (null != base64) {
            try {
                // ISO-8859-1 maps each byte 0–255 to the char with the same code, so the string
                // has one char per byte and turns back into the same bytes; null input returns
                // null.
                res = new String(base64, "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 将一个ContentValues对象的值，转换为BasicNameValuePair列表<br/>
     * 并且可以传入前缀
     * 
     * @param cv
     * @param columns
     * @param prefix
     * @return
     */
    public static ArrayList<BasicNameValuePair> toNameValuePairs(ContentValues cv,
            String[] columns, String prefix) {
        ArrayList<BasicNameValuePair> ret = new ArrayList<BasicNameValuePair>();
        // A prefix "contact" turns column "name" into "contact.name"; a null prefix leaves keys
        // bare.
        prefix = prefix != null ? prefix + "." : "";

        for (int i = 0; i < columns.length; i++) {
            // Columns absent from cv are skipped, so the list follows the order of columns and may
            // be shorter.
            if (cv.containsKey(columns[i])) {
                ret.add(new BasicNameValuePair(prefix + columns[i], cv.getAsString(columns[i])));
            }
        }
        return ret;
    }

    /**
     * 将一个Bean对象转为BasicNameValuePair列表
     * 
     * @param bean
     * @param prefix
     * @return
     */
    public static ArrayList<BasicNameValuePair> beanToNameValuePairs(BaseBean bean, String prefix) {
        // Uses the ContentValues the bean already holds, and builds them with parse2ContentValues
        // only when none are set.
        ContentValues cv = bean.getContentValues() == null ? bean
                .parse2ContentValues() : bean.getContentValues();
        ArrayList<BasicNameValuePair> ret = new ArrayList<BasicNameValuePair>();
        prefix = prefix != null ? prefix + "." : "";

        Iterator<Map.Entry<String, Object>> it = cv.valueSet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> item = it.next();
            // Null values are sent as empty strings and all others via toString, so every key in
            // the ContentValues produces one pair.
            ret.add(new BasicNameValuePair(prefix + item.getKey(), item.getValue() == null ? ""
                    : item.getValue().toString()));
        }
        return ret;
    }

    /**
     * 打印cursor的列名，方便开发调试
     * 
     * @param cursor
     */
    public static void logColumns(Cursor cursor) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            Logger.log("meta", "column" + i + ":" + cursor.getColumnName(i));
        }
    }

    /**
     * 封装一份Gson包装出来的json
     * 
     * @param cursor
     * @return
     */
    public static String cursorToJsonList(Cursor cursor) {
        ArrayList<HashMap<String, Object>> entries = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> entry = null;
        cursor.moveToFirst();
        // Like cursorToJson, this skips null columns and reads only data15 as a blob, but it
        // stores the raw byte[] in the map.
        for (int i = 0; i < cursor.getCount(); i++) {
            entry = new HashMap<String, Object>();
            for (int j = 0; j < cursor.getColumnCount(); j++) {
                if (!"data15".equals(cursor.getColumnName(j))) {
                    if (null != cursor.getString(j)) {
                        entry.put(cursor.getColumnName(j), cursor.getString(j));
                    }
                } else {
                    if (null != cursor.getBlob(j)) {
                        entry.put(cursor.getColumnName(j), cursor.getBlob(j));
                    }
                }
            }
            entries.add(entry);
            cursor.moveToNext();
        }
        Gson gson = new Gson();
        // The type token gives Gson the list-of-maps type; Gson escapes string values itself and
        // writes a byte[] as a JSON array of numbers.
        String result = gson.toJson(entries, new MapListTypeToken().getType());
        Logger.log("utils", "cursor2json2:" + result);
        return result;
    }

}
