package com.welnotor.islamichub;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Reads the verse databases shipped in assets (quran.db, transliteration.db and the translation
 * files). Each file is copied once to the app's database folder, again when the asked version is
 * newer than the copy's. Table verses: id (place in the whole Quran, 1..6236), sura, aya, text.
 */
public class DatabaseAccess {
    private final Context context;
    private final String dbName;
    private final int version;
    private SQLiteDatabase database;

    /**
     * Only the application context is kept, so an instance does not hold on to an activity.
     */
    private DatabaseAccess(Context context, String dbName, int version) {
        this.context = context.getApplicationContext();
        this.dbName = dbName;
        this.version = version;
    }

    /**
     * Every call returns a new instance. Callers open and close their own connection.
     */
    public static DatabaseAccess getInstance(Context context, String dbName, int version) {
        return new DatabaseAccess(context, dbName, version);
    }

    public void open() {
        File file = context.getDatabasePath(dbName);
        if (!file.exists()) {
            copyFromAssets(file);
        }
        // Opened read-only. getVersion reads the file's user_version.
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // A copy older than asked is replaced. For example, asked 3 with a file at 2 means it is
        // copied again.
        if (database.getVersion() < version) {
            // Closed before the file is overwritten, so no open handle reads a file being
            // replaced.
            database.close();
            copyFromAssets(file);
            database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    public void close() {
        if (database != null) {
            database.close();
        }
    }

    /** All verses of a sura (1-based), in verse order. */
    public ArrayList<ItemData_quran> getQuotes(int sura) {
        return query("sura = ?", String.valueOf(sura), null);
    }

    /** The portion of a day (1-based): six verses a day in Quran order, day N = verses 6N-5 .. 6N. */
    public ArrayList<ItemData_quran> get_daily_quran(int day) {
        // BETWEEN is inclusive. Day 2 gives ids 7..12, day 0 or less gives an empty list, and day
        // 1040 gives only 6235 and 6236.
        return query("id BETWEEN ? AND ?", String.valueOf(6 * day - 5), String.valueOf(6 * day));
    }

    private ArrayList<ItemData_quran> query(String where, String arg1, String arg2) {
        // where must hold one placeholder when arg2 is null and two otherwise.
        String[] args = arg2 == null ? new String[]{arg1} : new String[]{arg1, arg2};
        ArrayList<ItemData_quran> list = new ArrayList<ItemData_quran>();
        // where is joined into the SQL text, so only this class's fixed clauses go there. Values
        // always travel as bound arguments.
        Cursor cursor = database.rawQuery("SELECT sura, aya, text FROM verses WHERE " + where + " ORDER BY id", args);
        while (cursor.moveToNext()) {
            ItemData_quran item = new ItemData_quran();
            // Sura and verse numbers are read as strings.
            item.sure = cursor.getString(0);
            item.vers = cursor.getString(1);
            item.setData(cursor.getString(2));
            list.add(item);
        }
        cursor.close();
        return list;
    }

    private void copyFromAssets(File file) {
        // The database folder may not exist yet on first run.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(dbName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Loops until read returns -1 at end of stream. Only the bytes read are written.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Unchecked, so open() stops here and never goes on to open the file after a failed
            // copy.
            throw new IllegalStateException("Cannot copy database " + dbName, e);
        }
    }
}
