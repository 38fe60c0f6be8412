// Stand-in for the phone's SMS provider (authority sms): content://sms holds every message,
// content://sms/inbox the received ones (type 1); an insert there is a received message.
package stubs.providers;

import android.content.ContentValues;
import android.net.Uri;

public class SmsProvider extends TableProvider {
    @Override
    protected String[] schema() {
        return new String[] { "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " date INTEGER, read INTEGER DEFAULT 0, type INTEGER DEFAULT 1, body TEXT)" };
    }

    private static boolean inbox(Uri uri) {
        return first(uri).equals("inbox");
    }

    @Override
    protected String readTable(Uri uri) {
        return uri.getPathSegments().size() > (inbox(uri) ? 2 : 1) ? null : "sms";
    }

    @Override
    protected String uriWhere(Uri uri) {
        return inbox(uri) ? "type=1" : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (inbox(uri)) {
            values.put("type", 1);
        }
        return super.insert(uri, values);
    }

    @Override
    protected String typeName(Uri uri) {
        return "sms";
    }
}
