/*
 * Carries one plan row as public fields in column order: either a day header, or an exercise with
 * its set count, reps for each set and rest.
 */
package com.talvenix.trainergenius;

/**
 * One row of a plan, in the order of the "tabella" columns. A day header has code % 10 == 0 and
 * all counts at 0.
 */
public final class Exercise {

    /**
     * The tens digit is read as the schedule and the units digit as the day, so 72 is schedule 7,
     * day 2; a units digit of 0 marks a day header.
     */
    public int code;
    public int code2;
    public String muscle;
    public String exercise;
    public int sets;
    public int reps1;
    public int reps2;
    public int reps3;
    public int reps4;
    public int reps5;
    public int rest;

    public Exercise(int code, int code2, String muscle, String exercise, int sets, int reps1, int reps2,
            int reps3, int reps4, int reps5, int rest) {
        this.code = code;
        this.code2 = code2;
        this.muscle = muscle;
        this.exercise = exercise;
        this.sets = sets;
        this.reps1 = reps1;
        this.reps2 = reps2;
        this.reps3 = reps3;
        this.reps4 = reps4;
        this.reps5 = reps5;
        this.rest = rest;
    }
}
