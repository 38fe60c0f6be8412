/*
 * Reads, groups, compares and deletes rows of the Android call log through the inherited
 * ContentResolver. Every query walks its cursor by position, turns each row into a PhoneVO through
 * readPhoneVO, and closes the cursor in a finally block. Grouping methods build a key from each
 * number with PhoneNumberUtils.toCallerIDMinMatch. Because rows come newest first, the first row
 * seen for a key is the one kept, and later rows only raise its timesContacted. reloadCalls and
 * refreshCalls fill a caller-owned key-to-record map, which callers pass back in later to detect
 * whether the log has changed.
 */
package com.melnotra.contacts.business;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.telephony.PhoneNumberUtils;

import com.melnotra.contacts.dao.sys.ContactDataDao;
import com.melnotra.contacts.model.ContactsDataVO;
import com.melnotra.contacts.model.PhoneVO;
import com.melnotra.contacts.util.CheckUtil;
import com.melnotra.contacts.util.CrashReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 通话记录基础业务类
 */
public class CallLogBusiness extends BaseBusiness {

    /**
     * Projection for getRecentCalls. match_number is the last seven characters of numbers longer
     * than seven, e.g. "13812345678" → substr from position 5 → "2345678"; shorter numbers are
     * used whole. max(date) is only meaningful together with the GROUP BY that the selection
     * string injects.
     */
    final static String[] callLogColumns = new String[] {
            Calls._ID, Calls.NUMBER, Calls.DATE, Calls.DURATION, Calls.TYPE, Calls.CACHED_NAME,
            Calls.CACHED_NUMBER_TYPE, Calls.CACHED_NUMBER_LABEL, "max(date) as max_date",
            "case when length(number)>7 then substr(number,length(number)-6) else number end as match_number"
    };

    public CallLogBusiness() {
        super();
    }

    public CallLogBusiness(Context context) {
        super(context);
    }

    /**
     * 从当前游标中读取一个通话记录
     *
     * @param cursor
     * @return 读取失败时返回null
     */
    private PhoneVO readPhoneVO(Cursor cursor) {
        // Also returns null when the cursor is empty. A failed read of any column is reported and
        // yields null, so every caller skips that row instead of failing.
        if (cursor == null || cursor.getCount() == 0) {
            return null;
        }

        PhoneVO phoneRecord = null;
        try {
            phoneRecord = new PhoneVO();
            phoneRecord.setName(cursor.getString(cursor.getColumnIndex(Calls.CACHED_NAME)));
            phoneRecord.setNumber(cursor.getString(cursor.getColumnIndex(Calls.NUMBER)));
            phoneRecord.setCallTime(cursor.getLong(cursor.getColumnIndex(Calls.DATE)));
            // Starts every record at one contact; the grouping methods add one for each further
            // row with the same key.
            phoneRecord.setTimesContacted(1);
            phoneRecord.setId(cursor.getString(cursor.getColumnIndex(Calls._ID)));
            phoneRecord.setType(cursor.getInt(cursor.getColumnIndex(Calls.TYPE)));
            phoneRecord.setDuration(cursor.getInt(cursor.getColumnIndex(Calls.DURATION)));
        } catch (Exception ex) {
            CrashReporter.report(ex, "\u521b\u5efa\u901a\u8bdd\u8bb0\u5f55\u6a21\u578b\u5bf9\u8c61\u65f6\u51fa\u9519");
            phoneRecord = null;
        }
        return phoneRecord;
    }

    /**
     * 从通话记录表中读取前100条通话记录记录
     */
    public ArrayList<PhoneVO> getRecentCalls() {
        Cursor cursor = null;
        ArrayList<PhoneVO> records = new ArrayList<PhoneVO>();
        try {
            // 通过selection追加group by，按号码后7位归类
            cursor = resolver.query(Calls.CONTENT_URI, callLogColumns, "1=1) group by(match_number",
                    null, "date DESC LIMIT 100");

            if (cursor != null) {
                // Rows that readPhoneVO cannot read are dropped, so the list can be shorter than
                // the cursor.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    PhoneVO phoneRecord = readPhoneVO(cursor);
                    if (phoneRecord != null) {
                        records.add(phoneRecord);
                    }
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return records;
    }

    /**
     * 获取单个联系人的通话记录
     */
    public ArrayList<PhoneVO> getContactCalls(String rid) {
        ArrayList<PhoneVO> records = new ArrayList<PhoneVO>();
        try {
            ContactDataDao contactDataDao = new ContactDataDao(contextWrapper);
            // rid is placed straight into the SQL text, so it must be a numeric raw contact id.
            String selection = "raw_contact_id=" + rid + " AND mimetype='vnd.android.cursor.item/phone_v2'";

            List<ContactsDataVO> dataList = contactDataDao.query(new String[] {
                "data1"
            }, selection, null, null);

            // Starts from "0" so that each number can be appended as " or …". With two numbers the
            // result is "0 or PHONE_NUMBERS_EQUAL(number , ?,0) or PHONE_NUMBERS_EQUAL(number ,
            // ?,0)", bound to two args.
            String selections = "0";
            List<String> selectionArgs = new ArrayList<String>();
            if (!CheckUtil.isEmpty(dataList)) {
                for (ContactsDataVO vo : dataList) {
                    String number = vo.getData1();
                    selections += " or PHONE_NUMBERS_EQUAL(number , ?,0)";
                    selectionArgs.add(String.valueOf(number));
                }
            }
            // An unchanged "0" means the contact has no phone numbers; the query is skipped rather
            // than run with a condition that is always false.
            if (selections.equals("0")) {
                return records;
            }

            Cursor cursor = null;
            try {
                cursor = resolver.query(Calls.CONTENT_URI, null, selections,
                        selectionArgs.toArray(new String[selectionArgs.size()]), "date DESC");

                if (cursor != null) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        PhoneVO phoneRecord = readPhoneVO(cursor);
                        if (phoneRecord != null) {
                            records.add(phoneRecord);
                        }
                    }
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e, "\u83b7\u53d6\u5355\u4e2a\u8054\u7cfb\u4eba\u7684\u901a\u8bdd\u8bb0\u5f55\u65f6\u51fa\u9519");
        }

        return records;
    }

    /**
     * 根据号码查询该号码的通话记录，最多返回mostCalls个记录
     *
     * @param number 查询的电话号码
     * @param mostCalls 最多返回的记录数
     */
    public ArrayList<PhoneVO> getCallsByNumber(String number, int mostCalls) {
        Cursor cursor = null;
        ArrayList<PhoneVO> records = new ArrayList<PhoneVO>();
        try {
            String selection = Calls.NUMBER + "=?";
            cursor = resolver.query(Calls.CONTENT_URI, null, selection, new String[] {
                String.valueOf(number)
            }, "date DESC LIMIT " + mostCalls);

            if (cursor != null) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    PhoneVO phoneRecord = readPhoneVO(cursor);
                    if (phoneRecord != null) {
                        records.add(phoneRecord);
                    }
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * 获取指定号码列表的通话记录
     *
     * @return
     */
    public ArrayList<PhoneVO> getCallsForNumbers(List<PhoneVO> numbers) {
        ArrayList<PhoneVO> records = new ArrayList<PhoneVO>();
        // Returns early on an empty list. This also guarantees that the comma trimmed later
        // exists.
        if (CheckUtil.isEmpty(numbers)) {
            return records;
        }

        String phones = "";
        List<String> selectionArgs = new ArrayList<String>();
        for (PhoneVO phone : numbers) {
            // Builds one placeholder per entry, e.g. three numbers give "?,?,?,", which is then
            // trimmed to "?,?,?". A null number is bound as the text "null".
            phones += "?,";
            selectionArgs.add(String.valueOf(phone.getNumber()));
        }
        phones = phones.substring(0, phones.length() - 1);

        Cursor cursor = null;
        try {
            String selection = Calls.NUMBER + " in (" + phones + ")";
            cursor = resolver.query(Calls.CONTENT_URI, null, selection,
                    selectionArgs.toArray(new String[selectionArgs.size()]), "date DESC");

            if (cursor != null) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    PhoneVO phoneRecord = readPhoneVO(cursor);
                    if (phoneRecord != null) {
                        records.add(phoneRecord);
                    }
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return records;
    }

    /**
     * 加载最近100条通话记录，并对同一号码进行归类
     *
     * @param phoneRecords 用来存放加载的记录
     */
    public void loadGroupedCalls(ArrayList<PhoneVO> phoneRecords) {
        if (phoneRecords == null) {
            return;
        }
        // The list is cleared first, so the indexes stored in numberIndex line up with positions
        // in phoneRecords.
        phoneRecords.clear();
        Cursor cursor = null;
        try {
            cursor = resolver.query(Calls.CONTENT_URI, null, null, null, "date DESC LIMIT 100");

            if (cursor != null) {
                HashMap<String, Integer> numberIndex = new HashMap<String, Integer>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    String key = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                    key = PhoneNumberUtils.toCallerIDMinMatch(key);

                    if (numberIndex.containsKey(key)) {
                        int index = numberIndex.get(key);
                        PhoneVO phoneRecord = phoneRecords.get(index);
                        phoneRecord.setTimesContacted(phoneRecord.getTimesContacted() + 1);
                    } else {
                        // If this row cannot be read, its key is not recorded, so a later and
                        // older row with the same key may become the group's record.
                        PhoneVO phoneRecord = readPhoneVO(cursor);
                        if (phoneRecord != null) {
                            phoneRecords.add(phoneRecord);
                            numberIndex.put(key, phoneRecords.size() - 1);
                        }
                    }
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 加载指定类型的通话记录
     *
     * @param phoneRecords
     * @param type 1：来电；2：去电；3：未接
     * @return
     */
    public boolean loadCallsByType(List<PhoneVO> phoneRecords, int type) {
        if (phoneRecords == null) {
            phoneRecords = new ArrayList<PhoneVO>();
        } else {
            phoneRecords.clear(); // 应该先清理
        }
        Cursor cursor = null;
        try {
            // type is an int, so concatenating it into the SQL text only ever adds a number.
            String typeFilter = Calls.TYPE + "=" + type;
            cursor = resolver.query(Calls.CONTENT_URI, null, typeFilter, null, "date DESC");
            if (cursor != null) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    PhoneVO phoneRecord = readPhoneVO(cursor);
                    if (phoneRecord != null) {
                        // PhoneNumberUtils.toCallerIDMinMatch 获取已数字形式保存的最小匹配位
                        // 当通话记录中的最后7（具体根据国家和地区而定）位数字和已保存的电话号码的最后7位数字相同
                        // PhoneNumberUtils.compare方法就返回true
                        // 使用该方法可以对通话记录进行最小匹配，得到的结果和PhoneNumberUtils.compare方法得到的结果是一致的
                        phoneRecord.setNumberKey(PhoneNumberUtils.toCallerIDMinMatch(phoneRecord
                                .getNumber()));
                        phoneRecords.add(phoneRecord);
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e, "\u52a0\u8f7d\u672a\u63a5/\u6765\u7535/\u53bb\u7535\u901a\u8bdd\u8bb0\u5f55");
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * 重新加载数据(如果发现数据有变化立即刷新数据)
     *
     * @param result 用来存放所有的记录数据
     * @param refreshData 用来检测通话记录是否有变化
     * @return
     */
    public boolean reloadCalls(List<PhoneVO> result, HashMap<String, PhoneVO> refreshData) {
        List<PhoneVO> source = new ArrayList<PhoneVO>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(Calls.CONTENT_URI, null, null, null, "date DESC");

            if (cursor != null) {
                // 数据为空直接加载
                if (result.isEmpty()) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);

                        String key = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                        key = PhoneNumberUtils.toCallerIDMinMatch(key);
                        // On a first load, keys already in refreshData are skipped. A caller
                        // starting from an empty result should therefore pass an empty map.
                        if (!refreshData.containsKey(key)) {
                            PhoneVO phoneRecord = readPhoneVO(cursor);
                            if (phoneRecord != null) {
                                phoneRecord.setNumberKey(key);
                                result.add(phoneRecord);
                                refreshData.put(key, phoneRecord);
                            }
                        }
                    }
                    return true;
                } else {
                    // The map is rebuilt from the current log, while the new records go into
                    // source and not into result, so result still holds the old view for the
                    // comparison below.
                    refreshData.clear();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        String key = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                        key = PhoneNumberUtils.toCallerIDMinMatch(key);
                        if (!refreshData.containsKey(key)) {
                            PhoneVO phoneRecord = readPhoneVO(cursor);
                            if (phoneRecord != null) {
                                phoneRecord.setNumberKey(key);
                                source.add(phoneRecord);
                                refreshData.put(key, phoneRecord);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            CrashReporter.report(e, "\u91cd\u65b0\u52a0\u8f7d-\u6570\u636e\u52a0\u8f7d\u65f6\u51fa\u9519");
            return false;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        // 比对数据
        try {
            // Different key counts mean a number was added or removed. Equal counts still need the
            // per-key check. Example: result holds k1 with id 5, and the newest k1 row is now id
            // 7, so the ids differ and needUpdate is true.
            boolean needUpdate = (result.size() != refreshData.size());
            if (!needUpdate) {
                for (PhoneVO phoneRecord : result) {
                    String key = phoneRecord.getNumberKey();
                    if (!refreshData.containsKey(key)) {
                        needUpdate = true;
                        break;
                    }
                    PhoneVO model = refreshData.get(key);
                    // Comparing ids of the newest row per key detects a new call to an existing
                    // number even when the set of keys is the same.
                    if (!model.getId().equals(phoneRecord.getId())) {
                        needUpdate = true;
                        break;
                    }
                }
            }

            if (needUpdate) {
                result.clear();
                result.addAll(source);
            }

            source.clear();

            return needUpdate;
        } catch (Exception ex) {
            CrashReporter.report(ex, "\u91cd\u65b0\u52a0\u8f7d-\u6570\u636e\u52a0\u8f7d\u5b8c\u6210\u540e\u6bd4\u5bf9\u65f6\u51fa\u9519");
            // A failed comparison returns true, so the caller treats the data as changed.
            return true;
        }
    }

    /**
     * 刷新数据
     *
     * @param result 未使用
     * @param refreshData 用来检测通话记录是否有变化
     * @param source 用来存放新加载的记录数据
     * @return
     */
    public boolean refreshCalls(List<PhoneVO> result, HashMap<String, PhoneVO> refreshData,
            List<PhoneVO> source) {

        Cursor cursor = null;
        try {
            cursor = resolver.query(Calls.CONTENT_URI, null, null, null, "date DESC");

            if (cursor != null) {
                refreshData.clear();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String key = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                    key = PhoneNumberUtils.toCallerIDMinMatch(key);
                    if (!refreshData.containsKey(key)) {
                        PhoneVO phoneRecord = readPhoneVO(cursor);
                        if (phoneRecord != null) {
                            phoneRecord.setNumberKey(key);
                            source.add(phoneRecord);
                            refreshData.put(key, phoneRecord);
                        }
                    }
                }
            }
            return true;

        } catch (Exception e) {
            CrashReporter.report(e, "\u5237\u65b0-\u6570\u636e\u52a0\u8f7d\u65f6\u51fa\u9519");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 获取通话记录，并对同一号码按最小后缀位数进行归类 只有手机号码位数至少7为,且最后7位相同的电话号码才会归类在一起
     *
     * @return
     */
    public ArrayList<PhoneVO> getAllGroupedCalls() {
        ArrayList<PhoneVO> records = new ArrayList<PhoneVO>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(Calls.CONTENT_URI, null, null, null, "date DESC");

            if (cursor != null) {
                HashMap<String, Integer> numberIndex = new HashMap<String, Integer>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    String key = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
                    key = PhoneNumberUtils.toCallerIDMinMatch(key);

                    if (numberIndex.containsKey(key)) {
                        int index = numberIndex.get(key);
                        PhoneVO phoneRecord = records.get(index);
                        phoneRecord.setTimesContacted(phoneRecord.getTimesContacted() + 1);
                    } else {
                        PhoneVO phoneRecord = readPhoneVO(cursor);
                        if (phoneRecord != null) {
                            records.add(phoneRecord);
                            numberIndex.put(key, records.size() - 1);
                        }
                    }
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return records;
    }

    /**
     * 获取与指定电话号码匹配的通话记录
     *
     * @return
     */
    public ArrayList<PhoneVO> getCallsMatchingNumber(String number) {
        Cursor cursor = null;
        ArrayList<PhoneVO> records = new ArrayList<PhoneVO>();
        // Empty input returns an empty list without querying.
        if (CheckUtil.isEmpty(number)) {
            return records;
        }
        try {
            // PHONE_NUMBERS_EQUAL compares phone numbers in SQL, so stored numbers written in a
            // different format can still match the argument.
            cursor = resolver.query(Calls.CONTENT_URI, null, "PHONE_NUMBERS_EQUAL(number , ?,0)",
                    new String[] {
                        String.valueOf(number)
                    }, "date DESC");

            if (cursor != null) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);

                    PhoneVO phoneRecord = readPhoneVO(cursor);
                    if (phoneRecord != null) {
                        records.add(phoneRecord);
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.report(e, "\u83b7\u53d6\u6307\u5b9a\u7535\u8bdd\u53f7\u7801\u7684\u901a\u8bdd\u8bb0\u5f55\u65f6\u51fa\u9519");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return records;
    }

    /**
     * 更新最后一次的通话记录的时间
     */
    public void updateLastCallDuration(int duration) {
        Cursor cursor = null;
        String id;
        int lastCallLength;
        try {
            cursor = resolver.query(Calls.CONTENT_URI, null, null, null, "date DESC LIMIT 1");

            if (cursor == null) {
                return;
            }

            if (cursor.getCount() == 0) {
                return;
            }

            cursor.moveToPosition(0);
            id = cursor.getString(cursor.getColumnIndex(Calls._ID));
            lastCallLength = cursor.getInt(cursor.getColumnIndex(Calls.DURATION));
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        if (lastCallLength <= 0) {
            ContentValues values = new ContentValues(1);
            values.put(Calls.DURATION, duration);
            resolver.update(Calls.CONTENT_URI, values, Calls._ID + "=" + id, null);
        }
    }

    /**
     * 获取通话记录的个数
     */
    public int getCallCount() {
        Cursor cursor = null;
        try {
            // Loads every row with all columns only to read the count.
            cursor = resolver.query(Calls.CONTENT_URI, null, null, null, null);

            if (cursor != null) {
                return cursor.getCount();
            }
            return 0;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 根据普通号码删除通话记录
     *
     * @param number
     */
    public void deleteCallsByNumber(String number) {
        // Deletes every row whose number compares equal under PHONE_NUMBERS_EQUAL, not just exact
        // text matches.
        String where = "PHONE_NUMBERS_EQUAL(number , ?,0)";
        resolver.delete(Calls.CONTENT_URI, where, new String[] {
            String.valueOf(number)
        });
    }

    /**
     * 获取最后一个通话记录
     *
     * @return
     */
    public PhoneVO getLastCall() {
        Cursor cursor = null;
        try {
            cursor = resolver.query(Calls.CONTENT_URI, null, null, null, "date DESC LIMIT 1");

            if (cursor == null) {
                return null;
            }

            if (cursor.getCount() == 0) {
                return null;
            }

            PhoneVO phoneRecord = null;
            cursor.moveToPosition(0);
            // Returns null when the log is empty or when the newest row cannot be read.
            phoneRecord = readPhoneVO(cursor);

            return phoneRecord;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 删除单个联系人的通话记录
     */
    public void deleteContactCalls(String rid) {
        // getContactCalls reports its errors and returns the records found so far, so on failure
        // this deletes nothing or only part of the contact's calls. Each row is deleted with its
        // own call.
        ArrayList<PhoneVO> data = getContactCalls(rid);
        for (PhoneVO phoneRecord : data) {
            deleteCallById(phoneRecord.getId());
        }
    }

    /**
     * 清空通话记录
     */
    public void deleteAllCalls() {
        // A null where clause deletes every row in the call log.
        resolver.delete(Calls.CONTENT_URI, null, null);
    }

    /**
     * 删除通话记录
     */
    public void deleteCallById(String id) {
        // id is placed straight into the SQL text and must be the numeric _ID taken from a record.
        String where = Calls._ID + "=" + id;
        resolver.delete(Calls.CONTENT_URI, where, null);
    }

    /**
     * 将未接来电标记为已读
     */
    public void markMissedCallsRead() {
        // Selects only missed calls that are still marked new, e.g. "type=3 AND new=1", so rows
        // already read are not touched.
        StringBuilder where = new StringBuilder();
        where.append(Calls.TYPE).append("=").append(Calls.MISSED_TYPE);
        where.append(" AND ").append(Calls.NEW).append("=1");
        ContentValues values = new ContentValues(1);
        values.put(Calls.NEW, "0");
        resolver.update(Calls.CONTENT_URI, values, where.toString(), null);
    }
}
