/*
 * Stores one exercise's estimated one-rep max for one session date, for the progress charts.
 */
package com.talvenix.trainergenius;

/**
 * One session's result for one exercise, as Engine.ProgressTask measures it.
 */
public final class ProgressEntry {

    public String date;
    public String exercise;
    /**
     * A whole number: 20 lb for 8 reps gives 2000 / 76 = 26.3, charted as 26.
     */
    public int oneRepMax;

    public ProgressEntry(String date, String exercise, int oneRepMax) {
        this.date = date;
        this.exercise = exercise;
        this.oneRepMax = oneRepMax;
    }
}
