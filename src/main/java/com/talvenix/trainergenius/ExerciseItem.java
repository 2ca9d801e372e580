/*
 * Pairs a muscle name with an exercise name in two public, mutable fields.
 */
package com.talvenix.trainergenius;

public final class ExerciseItem {

    public String muscle;
    public String exercise;

    public ExerciseItem(String muscle, String exercise) {
        this.muscle = muscle;
        this.exercise = exercise;
    }
}
