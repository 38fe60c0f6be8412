package com.melnotra.contacts.host;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: puts rows into the stand-ins of the phone's own providers (stubs/stubs/providers),
 * as the phone would. The test resource apk's manifest declares them (stubs/phone-providers.xml), so
 * Robolectric creates them before the app starts.
 */
public final class PhoneProviders {
    private PhoneProviders() {
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static long insert(String uri, Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return ContentUris.parseId(resolver().insert(Uri.parse(uri), values));
    }

    /** A contact with a name and mobile numbers; returns its raw contact id. */
    public static long addContact(String name, String... numbers) {
        long id = insert("content://com.android.contacts/raw_contacts");
        insert("content://com.android.contacts/data", "raw_contact_id", id,
                "mimetype", "vnd.android.cursor.item/name", "data1", name);
        for (String number : numbers) {
            insert("content://com.android.contacts/data", "raw_contact_id", id,
                    "mimetype", "vnd.android.cursor.item/phone_v2", "data1", number, "data2", 2);
        }
        return id;
    }

    /** A data row of a raw contact. */
    public static long addData(long rawContactId, String mimetype, Object data1) {
        return insert("content://com.android.contacts/data", "raw_contact_id", rawContactId, "mimetype", mimetype, "data1", data1, "data2", 1);
    }

    /** A group with the given members; returns its id. */
    public static long addGroup(String title, long... members) {
        long id = insert("content://com.android.contacts/groups", "title", title);
        for (long member : members) {
            addData(member, "vnd.android.cursor.item/group_membership", id);
        }
        return id;
    }

    /** A call: type 1 incoming, 2 outgoing, 3 missed. */
    public static long addCall(String number, int type, long date, int duration) {
        return insert("content://call_log/calls", "number", number, "type", type, "date", date,
                "duration", duration, "new", type == 3 ? 1 : 0);
    }

    public static long addSimContact(String name, String number) {
        return insert("content://icc/adn", "name", name, "number", number);
    }

    /** The number of the provider's rows that match. */
    public static int count(String uri, String where, String... args) {
        try (Cursor c = resolver().query(Uri.parse(uri), null, where, args, null)) {
            return c.getCount();
        }
    }

    /** data1 of the raw contact's data rows of that mimetype. */
    public static List<String> data(long rawContactId, String mimetype) {
        List<String> values = new ArrayList<String>();
        try (Cursor c = resolver().query(Uri.parse("content://com.android.contacts/data"), new String[] { "data1" },
                "raw_contact_id=? AND mimetype=?", new String[] { String.valueOf(rawContactId), mimetype }, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }
}
