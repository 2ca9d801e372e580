/*
 * Creates and versions a SQLite database with one table, tabella_old. Each row logs a date, an
 * hour, a muscle, an exercise, planned and done sets and reps, a weight and a note.
 */
package com.talvenix.trainergenius;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class OldWorkoutDatabaseHelper extends SQLiteOpenHelper {

  public OldWorkoutDatabaseHelper(Context context, String databaseName) {
    super(context, databaseName, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
      /* only one exercise per row, more rows possible */
    try {
      db.execSQL("CREATE TABLE tabella_old (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, " +
				"hour TEXT, muscle TEXT, exercise TEXT, setsteoriche INTEGER, sets INTEGER, repsteoriche INTEGER, reps INTEGER, " +
				"weight INTEGER, note TEXT);");
    } catch (SQLException se) {
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // A version change drops tabella_old with all logged rows and rebuilds it empty through
    // onCreate.
    db.execSQL("DROP TABLE IF EXISTS tabella_old");
    onCreate(db);
  }
}
