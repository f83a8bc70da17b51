/*
 * Stores and serves recent search queries: insert and delete change a SQLite table and notify
 * observers. query either answers a suggestion lookup matched through mUriMatcher or passes the
 * caller's arguments straight to the table. A subclass must set the configuration fields in its
 * constructor, because onCreate runs after it, checks mAuthority and mMode and builds the
 * database, and the other calls read the rest.
 */
package com.youdao.huihui.deals.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's own recent-queries provider. It keeps the queries that
 * android.provider.SearchRecentSuggestions saves (rows of display1, display2, query and date under
 * content://authority/suggestions) in a SQLite table, and answers a suggestion query with the
 * newest rows whose text contains the typed words. A subclass fills the fields in its constructor.
 */
public class SearchRecentSuggestionsProvider extends ContentProvider {

    /** Like the framework's DATABASE_MODE_QUERIES and DATABASE_MODE_2LINES. */
    public static final int DATABASE_MODE_QUERIES = 1;
    public static final int DATABASE_MODE_2LINES = 2;

    private static final String TABLE = "suggestions";
    private static final int URI_MATCH_SUGGEST = 1;

    protected String mAuthority;
    protected int mMode;
    protected boolean mTwoLineDisplay;
    protected Uri mSuggestionsUri;
    protected UriMatcher mUriMatcher;
    protected String mSuggestionSelection;
    protected String[] mSuggestionProjection;

    private SQLiteOpenHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        if (mAuthority == null || mMode == 0) {
            throw new IllegalArgumentException("Provider not configured");
        }
        // The database version is 1 + mMode (2 for queries only, 3 for two lines), so moving to a
        // higher mode gives a higher version and onUpgrade rebuilds the table.
        mOpenHelper = new SQLiteOpenHelper(getContext(), "suggestions.db", null, 1 + mMode) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // display1 is UNIQUE ON CONFLICT REPLACE, so saving the same text again replaces
                // the old row with one carrying the new date. A repeated query therefore moves to
                // the top instead of appearing twice.
                db.execSQL("CREATE TABLE suggestions (_id INTEGER PRIMARY KEY,"
                        + "display1 TEXT UNIQUE ON CONFLICT REPLACE,"
                        + (mTwoLineDisplay ? "display2 TEXT," : "")
                        + "query TEXT,date LONG);");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Drops every saved query, and nothing is carried over to the new table.
                db.execSQL("DROP TABLE IF EXISTS suggestions");
                onCreate(db);
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        if (mUriMatcher.match(uri) == URI_MATCH_SUGGEST) {
            // The newest queries first; with words typed, only those containing them.
            String where = null;
            String[] args = null;
            // Only a non-empty first argument filters. A null or empty array, or "", returns every
            // row, newest first.
            if (selectionArgs != null && selectionArgs.length > 0 && selectionArgs[0].length() > 0) {
                String like = "%" + selectionArgs[0] + "%";
                where = mSuggestionSelection;
                // mSuggestionSelection must hold one placeholder per bound value: two in two-line
                // mode, one otherwise. For example, typing "shoe" binds "%shoe%", which matches
                // "red shoes".
                args = mTwoLineDisplay ? new String[]{like, like} : new String[]{like};
            }
            Cursor c = db.query(TABLE, mSuggestionProjection, where, args, null, null,
                    "date DESC", null);
            c.setNotificationUri(getContext().getContentResolver(), uri);
            return c;
        }
        // Any other URI must be exactly the suggestions table path. The caller's projection,
        // selection and sort order then go to SQLite unchanged.
        checkSuggestionsUri(uri);
        Cursor c = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkSuggestionsUri(uri);
        // "query" is the null-column hack, so empty values still insert a row, with query set to
        // null. A failed insert returns -1, which becomes a null Uri.
        long id = mOpenHelper.getWritableDatabase().insert(TABLE, "query", values);
        if (id < 0) {
            return null;
        }
        Uri row = ContentUris.withAppendedId(mSuggestionsUri, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkSuggestionsUri(uri);
        int count = mOpenHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented");
    }

    @Override
    public String getType(Uri uri) {
        if (mUriMatcher.match(uri) == URI_MATCH_SUGGEST) {
            return SearchManager.SUGGEST_MIME_TYPE;
        }
        checkSuggestionsUri(uri);
        return "vnd.android.cursor.dir/suggestion";
    }

    private void checkSuggestionsUri(Uri uri) {
        if (uri.getPathSegments().size() != 1 || !TABLE.equals(uri.getPathSegments().get(0))) {
            throw new IllegalArgumentException("Unknown Uri " + uri);
        }
    }
}
