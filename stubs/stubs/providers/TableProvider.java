// Stand-in for the phone's own content providers (contacts, call log, SMS, SIM): the common part.
// Each keeps its rows in an SQLite database and passes the caller's projection, selection and sort
// order through to it, as the real providers do (the selection is wrapped in parentheses).
package stubs.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public abstract class TableProvider extends ContentProvider {
    protected SQLiteOpenHelper helper;
    private final LinkedHashSet<Uri> changed = new LinkedHashSet<Uri>();
    private boolean inBatch;

    protected abstract String[] schema();

    /** The table or view a query of this uri reads; null when the uri is unknown. */
    protected abstract String readTable(Uri uri);

    /** The table an insert, update or delete of this uri writes. */
    protected String writeTable(Uri uri) {
        return readTable(uri);
    }

    /** Extra condition the uri itself implies (e.g. the inbox), or null. */
    protected String uriWhere(Uri uri) {
        return null;
    }

    /** The uris to notify after a change made through this uri. */
    protected Uri[] notifyUris(Uri uri) {
        return new Uri[] { uri };
    }

    protected abstract String typeName(Uri uri);

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), getClass().getSimpleName() + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : schema()) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    protected static String id(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? last : null;
    }

    protected static boolean syncAdapter(Uri uri) {
        return "true".equals(uri.getQueryParameter("caller_is_syncadapter"));
    }

    protected String table(Uri uri, boolean write) {
        String table = write ? writeTable(uri) : readTable(uri);
        if (table == null) {
            throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(table(uri, false));
        String where = uriWhere(uri);
        if (id(uri) != null) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            args = DatabaseUtils.appendSelectionArgs(args, new String[] { id(uri) });
        }
        if (where != null) {
            qb.appendWhere(where);
        }
        Cursor c = qb.query(helper.getReadableDatabase(), projection, selection, args, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /** The _id values of the rows that uri and selection pick, as a query would read them. */
    protected List<String> ids(Uri uri, String selection, String[] args) {
        Cursor c = query(uri, new String[] { "_id" }, selection, args, null);
        List<String> ids = new ArrayList<String>();
        while (c.moveToNext()) {
            ids.add(c.getString(0));
        }
        c.close();
        return ids;
    }

    protected static String in(List<String> ids) {
        return in("_id", ids);
    }

    /** column IN (?, ...): one placeholder an id, the ids going in as args(ids). */
    protected static String in(String column, List<String> ids) {
        return column + " IN (" + android.text.TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")";
    }

    protected static String[] args(List<String> ids) {
        return ids.toArray(new String[0]);
    }

    /** The uri's first path segment, or "". */
    protected static String first(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.isEmpty() ? "" : s.get(0);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = db.insertOrThrow(table(uri, true), "_id", values);
        afterInsert(db, uri, id, values);
        changed(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    protected void afterInsert(SQLiteDatabase db, Uri uri, long id, ContentValues values) {
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        List<String> ids = ids(uri, selection, args);
        if (ids.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        beforeChange(db, uri, ids);
        int n = db.update(table(uri, true), values, in(ids), args(ids));
        afterChange(db, uri, ids, false);
        changed(uri);
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<String> ids = ids(uri, selection, args);
        if (ids.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        beforeChange(db, uri, ids);
        int n = deleteRows(db, uri, ids);
        afterChange(db, uri, ids, true);
        changed(uri);
        return n;
    }

    protected int deleteRows(SQLiteDatabase db, Uri uri, List<String> ids) {
        return db.delete(table(uri, true), in(ids), args(ids));
    }

    protected void beforeChange(SQLiteDatabase db, Uri uri, List<String> ids) {
    }

    protected void afterChange(SQLiteDatabase db, Uri uri, List<String> ids, boolean deleted) {
    }

    /** All operations in one transaction: one failing undoes the batch. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        inBatch = true;
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } catch (RuntimeException e) {
            throw new OperationApplicationException(e);
        } finally {
            db.endTransaction();
            inBatch = false;
            flush();
        }
    }

    private void changed(Uri uri) {
        for (Uri u : notifyUris(uri)) {
            changed.add(u);
        }
        if (!inBatch) {
            flush();
        }
    }

    private void flush() {
        List<Uri> uris = new ArrayList<Uri>(changed);
        changed.clear();
        for (Uri u : uris) {
            getContext().getContentResolver().notifyChange(u, null);
        }
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor." + (id(uri) == null ? "dir/" : "item/") + typeName(uri);
    }
}
