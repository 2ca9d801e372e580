/*
 * Creates and versions a SQLite database with a single table, body, where each row stores a date
 * text and body measurements: fat, lean mass, height, weight, neck, waist and hips, all as REAL
 * columns.
 */
package com.talvenix.trainergenius;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** SQLiteOpenHelper helps creating database and also upgrading its schema. */
public final class BodyDatabaseHelper extends SQLiteOpenHelper {

  public BodyDatabaseHelper(Context context, String databaseName) {
    super(context, databaseName, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    try {
      db.execSQL("CREATE TABLE body (_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, " +
              "fat REAL, lbm REAL, height REAL, weight REAL, neck REAL, waist REAL, hips REAL);");
    } catch (SQLException se) {
    }

  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change throws away every stored measurement, because the table is dropped and
    // rebuilt empty through onCreate.
    db.execSQL("DROP TABLE IF EXISTS body");
    onCreate(db);
  }
}
