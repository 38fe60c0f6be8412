// Stand-in for the phone's contacts provider (authority com.android.contacts, ContactsContract):
// raw_contacts, data (with data/phones), contacts and groups. Each raw contact is its own contact
// (contact _id = raw contact _id). Changes by an app bump version and set dirty; its deletes only
// set deleted=1 (the data stays, hidden from data and contacts), a sync adapter's deletes remove rows.
package stubs.providers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class ContactsProvider extends TableProvider {
    static final String NAME = "'vnd.android.cursor.item/name'";
    static final String PHONE = "'vnd.android.cursor.item/phone_v2'";
    static final String PHOTO = "'vnd.android.cursor.item/photo'";
    static final String MEMBER = "'vnd.android.cursor.item/group_membership'";
    // columns the contacts and data views add for the raw contact r
    static final String CONTACT = "r.display_name, r.display_name AS sort_key, r.custom_ringtone,"
            + " r.send_to_voicemail, r.times_contacted, r.last_time_contacted, r.starred,"
            + " (SELECT p._id FROM data p WHERE p.raw_contact_id=r._id AND p.mimetype=" + PHOTO + " LIMIT 1) AS photo_id,"
            + " 1 AS in_visible_group, EXISTS (SELECT 1 FROM data p WHERE p.raw_contact_id=r._id AND p.mimetype="
            + PHONE + ") AS has_phone_number, r._id AS lookup";

    /**
     * In the views, sort_key is the plain display name, in_visible_group is always 1, and lookup
     * is the raw contact's _id. The platform instead builds a locale sort key (pinyin for Chinese
     * names), checks group visibility and makes its own lookup key string.
     */
    @Override
    protected String[] schema() {
        String sync = "sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT, account_name TEXT, account_type TEXT,"
                + " sourceid TEXT, version INTEGER DEFAULT 1, dirty INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0";
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 14; i++) {
            data.append("data").append(i).append(" TEXT, ");
        }
        return new String[] {
            "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + sync + ", contact_id INTEGER,"
                + " aggregation_mode INTEGER DEFAULT 0, aggregation_needed INTEGER DEFAULT 0, custom_ringtone TEXT,"
                + " send_to_voicemail INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0,"
                + " last_time_contacted INTEGER, starred INTEGER DEFAULT 0, display_name TEXT)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL, is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0,"
                + " data_version INTEGER DEFAULT 0, " + data + "data15 BLOB, data_sync1 TEXT, data_sync2 TEXT,"
                + " data_sync3 TEXT, data_sync4 TEXT)",
            "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + sync + ", title TEXT, title_res INTEGER,"
                + " notes TEXT, system_id TEXT, group_visible INTEGER DEFAULT 0, should_sync INTEGER DEFAULT 1)",
            "CREATE VIEW view_data AS SELECT d.*, r.contact_id, r.account_name, r.account_type, r.sourceid,"
                + " r.version, r.dirty, " + CONTACT + " FROM data d JOIN raw_contacts r ON r._id=d.raw_contact_id"
                + " WHERE ifnull(r.deleted,0)=0",
            "CREATE VIEW view_contacts AS SELECT r._id AS _id, r._id AS name_raw_contact_id, " + CONTACT
                + " FROM raw_contacts r WHERE ifnull(r.deleted,0)=0"
        };
    }

    private static String path(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.size() > 1 && s.get(0).equals("data") && s.get(1).equals("phones") ? "phones" : first(uri);
    }

    @Override
    protected String readTable(Uri uri) {
        switch (path(uri)) {
            case "raw_contacts": return "raw_contacts";
            case "data": case "phones": return "view_data";
            case "contacts": return "view_contacts";
            case "groups": return "groups";
            default: return null;
        }
    }

    /**
     * A contacts uri writes to the view_contacts view, which SQLite cannot update or delete from.
     * Changing or deleting a contact through it fails here, whereas the platform applies the
     * change to the contact's raw contacts.
     */
    @Override
    protected String writeTable(Uri uri) {
        String table = readTable(uri);
        return "view_data".equals(table) ? "data" : table;
    }

    @Override
    protected String uriWhere(Uri uri) {
        return path(uri).equals("phones") ? "mimetype=" + PHONE : null;
    }

    @Override
    protected Uri[] notifyUris(Uri uri) {
        Uri base = Uri.parse("content://com.android.contacts");
        return new Uri[] { base, Uri.withAppendedPath(base, "data"), Uri.withAppendedPath(base, "raw_contacts"),
                Uri.withAppendedPath(base, "contacts"), Uri.withAppendedPath(base, "groups") };
    }

    @Override
    protected String typeName(Uri uri) {
        switch (path(uri)) {
            case "raw_contacts": return "raw_contact";
            case "contacts": return "contact";
            case "groups": return "group";
            case "phones": return "phone_v2";
            default: return "data";
        }
    }

    @Override
    protected void afterInsert(SQLiteDatabase db, Uri uri, long id, ContentValues values) {
        if (path(uri).equals("raw_contacts")) {
            db.execSQL("UPDATE raw_contacts SET contact_id=_id WHERE _id=?", new Object[] { id });
        } else if (writeTable(uri).equals("data")) {
            // as the phone of the app's time does, a number gets data4: its digits without separators, reversed
            String number = values.getAsString("data1");
            if (number != null) {
                db.execSQL("UPDATE data SET data4=? WHERE _id=? AND mimetype=" + PHONE + " AND data4 IS NULL",
                        new Object[] { new StringBuilder(number.replaceAll("[ ()-]", "")).reverse().toString(), id });
            }
            touch(db, uri, Collections.singletonList(values.getAsString("raw_contact_id")));
        }
    }

    private List<String> rawIds;

    /** Notes the raw contacts whose data changes. */
    @Override
    protected void beforeChange(SQLiteDatabase db, Uri uri, List<String> ids) {
        if (!ids.isEmpty() && writeTable(uri).equals("data")) {
            rawIds = rawIdsOf(ids);
        }
    }

    /** The raw contacts (not deleted) that hold those data rows. */
    private List<String> rawIdsOf(List<String> dataIds) {
        return ids(Uri.parse("content://com.android.contacts/raw_contacts"),
                "_id IN (SELECT raw_contact_id FROM data WHERE " + in(dataIds) + ")", args(dataIds));
    }

    /** A group's memberships go with the group; a raw contact's data with the raw contact. */
    @Override
    protected int deleteRows(SQLiteDatabase db, Uri uri, List<String> ids) {
        String table = writeTable(uri);
        if (table.equals("groups")) {
            List<String> members = ids(Uri.parse("content://com.android.contacts/data"), "mimetype=" + MEMBER + " AND " + in("data1", ids), args(ids));
            if (!members.isEmpty()) {
                List<String> raw = rawIdsOf(members);
                db.delete("data", in(members), args(members));
                touch(db, uri, raw);
            }
        }
        if (!table.equals("data") && !syncAdapter(uri)) {
            db.execSQL("UPDATE " + table + " SET deleted=1, dirty=1, version=version+1 WHERE " + in(ids), args(ids));
            return ids.size();
        }
        if (table.equals("raw_contacts")) {
            db.delete("data", in("raw_contact_id", ids), args(ids));
        }
        return super.deleteRows(db, uri, ids);
    }

    @Override
    protected void afterChange(SQLiteDatabase db, Uri uri, List<String> ids, boolean deleted) {
        String table = writeTable(uri);
        if (table.equals("data")) {
            touch(db, uri, rawIds);
        } else if (!deleted) {
            db.execSQL("UPDATE " + table + " SET version=version+1" + (syncAdapter(uri) ? "" : ", dirty=1")
                    + " WHERE " + in(ids), args(ids));
        }
    }

    /** After a data change: new version, dirty, and the display name taken from the name row. */
    private void touch(SQLiteDatabase db, Uri uri, List<String> rawIds) {
        String first = "FROM data d WHERE d.raw_contact_id=raw_contacts._id AND d.mimetype";
        // Only the name row, then the first phone or e-mail row by _id, can supply the display
        // name, and family and given names are joined without a space. The platform also ranks
        // nickname and organization rows, and it prefers a phone number over an e-mail.
        db.execSQL("UPDATE raw_contacts SET version=version+1" + (syncAdapter(uri) ? "" : ", dirty=1")
                + ", display_name=coalesce((SELECT coalesce(d.data1, ifnull(d.data3,'')||ifnull(d.data2,'')) "
                + first + "=" + NAME + " ORDER BY d._id LIMIT 1), (SELECT d.data1 " + first
                + " IN (" + PHONE + ",'vnd.android.cursor.item/email_v2') ORDER BY d._id LIMIT 1)) WHERE " + in(rawIds), args(rawIds));
    }
}
