/*
 * Redirects SQLite file lookups from the wrapped context to a chosen directory. The directory is
 * created on lookup, so opening a database does not fail on a missing parent.
 */
package com.galvirix.datalib.cache;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DbContextWrapper extends ContextWrapper {
    private String directory;

    /**
     * Leaves directory null, so string concatenation resolves files under a relative path
     * beginning with "null".
     */
    public DbContextWrapper(Context context) {

        super(context);
    }

    public DbContextWrapper(Context context, String dir) {
        super(context);
        directory = dir;
    }
    
    @Override
    public File getDatabasePath(String name) {
        File dbFile = new File(directory + File.separator + name);
        if (!dbFile.getParentFile().exists()) {
            dbFile.getParentFile().mkdirs();
        }
        return dbFile;
    }
    
    /**
     * The mode argument is ignored; the file is opened at getDatabasePath(name).
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getAbsolutePath(),factory);
    }
    
    /**
     * Both mode and the error handler are ignored; the file is opened at getDatabasePath(name),
     * the same as the other overload.
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name),factory);
    }
}
