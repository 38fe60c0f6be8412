// Stand-in for the phone's call log provider (authority call_log, CallLog.Calls at content://call_log/calls).
package stubs.providers;

import android.net.Uri;

/**
 * Keeps call log rows in one SQLite table, reached only through uris whose first path segment is
 * calls.
 */
public class CallLogProvider extends TableProvider {
    @Override
    protected String[] schema() {
        return new String[] { "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER DEFAULT 0, type INTEGER, new INTEGER DEFAULT 1, name TEXT, numbertype INTEGER,"
                + " numberlabel TEXT, is_read INTEGER DEFAULT 0)" };
    }

    @Override
    protected String readTable(Uri uri) {
        return first(uri).equals("calls") ? "calls" : null;
    }

    @Override
    protected String typeName(Uri uri) {
        return "calls";
    }
}
