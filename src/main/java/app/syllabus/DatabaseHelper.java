package app.syllabus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt database shipped in assets. The name "upcs_syllabus.db" must match the asset
 * and the name passed to super.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static DatabaseHelper instance;

    public final Context context;
    public String path = null;

    public SQLiteDatabase database;

    // Set by onUpgrade: the asset is copied once the helper's connection is closed.
    private boolean upgrade = false;

    // Copies the bundled database from the assets when it is not on the device yet.
    public void checkDatabase() throws IOException {
        boolean exist = true;
        File dbfile = context.getDatabasePath(path+ "upcs_syllabus.db");
        if (!dbfile.exists()) {
            exist = false;
            // The databases folder may not exist yet, and FileOutputStream cannot create it.
            if (!dbfile.getParentFile().exists()) {
                dbfile.getParentFile().mkdirs();
            }
        }

        if (!exist) {
            try {
                copyDatabase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    public DatabaseHelper(Context context) {
        // Raising the version number makes getWritableDatabase copy the asset over the existing
        // file, after onUpgrade.
        super(context, "upcs_syllabus.db", null, 7);
        this.context = context;
        // The folder where SQLiteOpenHelper opens "upcs_syllabus.db". Ends with a slash because
        // file names are appended directly.
        this.path = context.getDatabasePath("upcs_syllabus.db").getParent() + "/";
        Log.e("Path 1", path);
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the static instance from holding an activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    public final void copyDatabase() throws IOException {
        InputStream myInput = context.getAssets().open("upcs_syllabus.db");
        String outFileName = path + "upcs_syllabus.db";
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1024-byte chunks until read returns no more bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    public void openDatabase() {
        // The read-only handle is kept in database and released by close().
        database = SQLiteDatabase.openDatabase(path + "upcs_syllabus.db", null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        if (upgrade) {
            upgrade = false;
            super.close();
            try {
                copyDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
            db = super.getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The whole file is replaced, so anything written locally is lost on upgrade. The copy
        // waits for getWritableDatabase, as db is open here inside the helper's transaction.
        if (newVersion > oldVersion) {
            upgrade = true;
        }
    }
}
