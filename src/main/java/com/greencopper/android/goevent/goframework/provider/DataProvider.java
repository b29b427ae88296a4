/*
 * Owns the SQLite database content.db, shared through one instance per application context, and
 * creates its tables from the schema.sql asset on first open. query runs SQL on an AsyncTask
 * worker and reports back on the main thread: one ListItem per row through onDataLoaded, or
 * onDataLoadedWithError if the query throws.
 */
package com.greencopper.android.goevent.goframework.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.util.Log;

import net.pelvevik.androidcolocator.model.ListItem;
import net.pelvevik.androidcolocator.settings.PreferenceKeys;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The app's content database, one per app, made from the schema.sql asset.
 */
public class DataProvider extends SQLiteOpenHelper {

    public interface DataListener {
        void onDataLoaded(ArrayList<PreferenceKeys.TypeIdentifier> beans);

        void onDataLoadedWithError();
    }

    private static DataProvider instance;

    private final Context context;

    private DataProvider(Context context) {
        super(context, "content.db", null, 1);
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls build a single instance; the helper holds the
     * application context rather than the caller's.
     */
    public static synchronized DataProvider getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DataProvider(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("schema.sql")) {
            // The script is cut at each semicolon and blank pieces, such as the text after the
            // final one, are skipped, since execSQL runs a single statement.
            for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!statement.isBlank()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            // Turns a missing schema into an unchecked failure, as onCreate cannot throw
            // IOException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs the query off the main thread and answers on it with one ListItem of the given type a
     * row, or with onDataLoadedWithError when the query fails.
     */
    public void query(final int type, final String sql, final String[] args, final DataListener listener) {
        new AsyncTask<Void, Void, ArrayList<PreferenceKeys.TypeIdentifier>>() {
            @Override
            protected ArrayList<PreferenceKeys.TypeIdentifier> doInBackground(Void... params) {
                ArrayList<PreferenceKeys.TypeIdentifier> items = new ArrayList<>();
                // Opening the database here on the worker also runs onCreate on first use off the
                // main thread; try-with-resources closes the cursor on every path.
                try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
                    while (cursor.moveToNext()) {
                        items.add(new ListItem(type, cursor));
                    }
                    return items;
                } catch (RuntimeException e) {
                    Log.e("DataProvider", sql, e);
                    // Null marks failure; an empty result still yields an empty list and goes to
                    // onDataLoaded.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<PreferenceKeys.TypeIdentifier> items) {
                if (items == null) {
                    listener.onDataLoadedWithError();
                } else {
                    listener.onDataLoaded(items);
                }
            }
        }.execute();
    }
}
