/*
 * Opens a SQLite database under the given name at schema version 1 and creates a single workout
 * table, tabella, when the database is first created. An upgrade drops that table and recreates it
 * empty, so every stored row is lost once the version passed to the superclass rises.
 */
package com.talvenix.trainergenius;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The null argument selects the default cursor factory; version 1 is what the framework
     * compares against when deciding to call onUpgrade.
     */
    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String workoutTableCreationStatement = "CREATE TABLE "
                + "tabella" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "code" + " INTEGER, "
                + "code2" + " INTEGER, "
                + "muscle" + " TEXT, "
                + "exercise" + " TEXT, "
                + "sets" + " INTEGER, "
                + "reps1" + " INTEGER, "
                + "reps2" + " INTEGER, "
                + "reps3" + " INTEGER, "
                + "reps4" + " INTEGER, "
                + "reps5" + " INTEGER, "
                + "rest" + " INTEGER);";
        try {
            db.execSQL(workoutTableCreationStatement);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + "tabella");
        onCreate(db);
    }
}
