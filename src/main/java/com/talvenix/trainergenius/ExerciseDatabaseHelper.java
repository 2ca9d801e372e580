/*
 * Creates and versions a SQLite database with one table, esercizi, that pairs a muscolo text with
 * an esercizio text under an autoincrement id.
 */
package com.talvenix.trainergenius;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ExerciseDatabaseHelper extends SQLiteOpenHelper {

  public ExerciseDatabaseHelper(Context context, String databaseName) {
    super(context, databaseName, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
      /* only one exercise per row, more rows possible */

    try{db.execSQL("CREATE TABLE esercizi (_id INTEGER PRIMARY KEY AUTOINCREMENT,  muscolo TEXT, esercizio TEXT);");
    }catch(SQLException se){
      se.printStackTrace();
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change empties the table by dropping it and recreating it through onCreate.
    db.execSQL("DROP TABLE IF EXISTS esercizi");
    onCreate(db);
  }
}
