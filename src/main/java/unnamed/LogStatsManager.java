/*
 * Holds one app-wide instance that carries a SQLite helper for a LogStats table of page-navigation
 * records, each with a time, source and target page type and URL, an entry type and a remark.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LogStatsManager {

    private LogStatsManager() {
    }

    public LogStatsHelper helper;

    /**
     * Created eagerly when the class loads; helper is left null here and is set from outside.
     */
    private static LogStatsManager instance = new LogStatsManager();

    public static LogStatsManager getInstance() {
        return instance;
    }

    public static final class LogStatsHelper extends SQLiteOpenHelper {

        public LogStatsHelper(Context context) {
            // Database file LogStats.db at schema version 1.
            super(context, "LogStats.db", null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            String sqlCreateLogStats = "CREATE TABLE LogStats (_id INTEGER PRIMARY KEY,time TEXT,original_page_type INTEGER,original_page_url TEXT,entry_type INTEGER,target_page_type INTEGER,target_page_url TEXT,remark TEXT )";
            db.execSQL(sqlCreateLogStats);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int i, int i1) {
            // Any version change drops the table and recreates it, so all stored rows are lost.
            db.execSQL("DROP TABLE IF EXISTS LogStats");
            onCreate(db);
        }

    }
}
