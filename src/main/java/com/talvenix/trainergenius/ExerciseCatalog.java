package com.talvenix.trainergenius;

import java.util.ArrayList;

/**
 * Static catalog of muscle groups and their exercises, written into a list the caller supplies.
 */
public final class ExerciseCatalog {

    /**
     * Appends 117 items: 11 muscle groups, each opened by one item with an empty exercise name and
     * followed by its exercises. The list is not cleared first, so existing items stay in front
     * and a second call adds every item again. A null list throws NullPointerException on the
     * first add. Items of one group are contiguous, and groups always come in this order: Pecs,
     * Back, Biceps, Forearms, Triceps, Shoulders, Traps, Abs, Quads, Hamstrings, Calves.
     */
    public static void populateExercises(ArrayList<ExerciseItem> dayQuotaExercises) {
        // Pecs: the empty-name item, then 15 exercises. Within every group the names run in
        // alphabetical order, so insert new entries in sorted position to keep that. Starting from
        // an empty list, this item is at index 0.
        dayQuotaExercises.add(new ExerciseItem("Pecs", ""));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Barbell Bench Press"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Barbell Decline Bench Press"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Barbell Incline Bench Press"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Cable Cross Over"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Cable Flyes"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Dips"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Dumbbell Bench Press"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Dumbbell Decline Bench Press"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Dumbbell Decline Flyes"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Dumbbell Flyes"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Dumbbell Incline Bench Press"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Dumbbell Incline Flyes"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Dumbbell Pullover"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Machine Bench Press"));
        dayQuotaExercises.add(new ExerciseItem("Pecs", "Machine Flyes"));

        // Back: empty-name item at index 16 (from an empty list), then 16 exercises. An item
        // belongs to a group only through its muscle string, so it must be spelled and capitalised
        // identically.
        dayQuotaExercises.add(new ExerciseItem("Back", ""));
        dayQuotaExercises.add(new ExerciseItem("Back", "Barbell Deadlift"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Barbell Row"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Behind Neck Lat Pulldown"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Close Grip Lat Pulldown"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Hyperextensions"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Machine Row"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Narrow Grip Pull Up"));
        dayQuotaExercises.add(new ExerciseItem("Back", "One Arm Dumbbell Row"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Reverse Grip Barbell Row"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Reverse Grip Lat Pulldown"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Reverse Grip Pull Up"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Straight Arm Lat Pulldown"));
        dayQuotaExercises.add(new ExerciseItem("Back", "T Bar Row"));
        dayQuotaExercises.add(new ExerciseItem("Back", "V Bar Pull Up"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Wide Grip Lat Pulldown"));
        dayQuotaExercises.add(new ExerciseItem("Back", "Wide Grip Pull Up"));

        // Biceps: empty-name item at index 33, then 12 exercises.
        dayQuotaExercises.add(new ExerciseItem("Biceps", ""));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "Barbell Curl"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "Barbell Preacher Curl"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "Biceps Machine"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "Cable Curl"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "Concentration Curl"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "Dumbbell Curl"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "Dumbbell Preacher Curl"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "EZ Barbell Curl"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "EZ Barbell Preacher Curl"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "Hammer Curl"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "Incline Dumbbell Curl"));
        dayQuotaExercises.add(new ExerciseItem("Biceps", "Reverse Grip Barbell Curl"));

        // Forearms: empty-name item at index 46, then 3 exercises.
        dayQuotaExercises.add(new ExerciseItem("Forearms", ""));
        dayQuotaExercises.add(new ExerciseItem("Forearms", "Behind Back Wrist Curl"));
        dayQuotaExercises.add(new ExerciseItem("Forearms", "Reverse Wrist Curl"));
        dayQuotaExercises.add(new ExerciseItem("Forearms", "Wrist Curl"));

        // Triceps: empty-name item at index 50, then 13 exercises.
        dayQuotaExercises.add(new ExerciseItem("Triceps", ""));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Barbell French Press"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Behind Neck Dumbbell Press"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Bench Dips"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Cable Rope Pushdown"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Close Grip Barbell Bench Press"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Dumbbell French Press"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Dumbbell Kickback"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "EZ Barbell French Press"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Reverse Grip Cable Pushdown"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Seated French Press"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Straight Bar Cable Pushdown"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "Triceps Dips"));
        dayQuotaExercises.add(new ExerciseItem("Triceps", "V Bar Cable Pushdown"));

        // Shoulders: empty-name item at index 64, then 17 exercises, the largest group.
        dayQuotaExercises.add(new ExerciseItem("Shoulders", ""));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Barbell Front Raise"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Barbell Military Press"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Barbell Shoulder Press"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Barbell Upright Row"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Cable Lateral Raise"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Dumbbell Arnold Press"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Dumbbell Front Raise"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Dumbbell Lateral Raise"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Dumbbell Upright Row"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Lying Dumbbell Lateral Raise"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Machine Lateral Raise"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Machine Reverse Flyes"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Seated Bent-over Dumbbell Raise"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Seated Dumbbell Press"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Seated Lateral Raise"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Smith Machine Military Press"));
        dayQuotaExercises.add(new ExerciseItem("Shoulders", "Smith Machine Shoulder Press"));

        // Traps: empty-name item at index 82, then 2 exercises.
        dayQuotaExercises.add(new ExerciseItem("Traps", ""));
        dayQuotaExercises.add(new ExerciseItem("Traps", "Barbell Shrug"));
        dayQuotaExercises.add(new ExerciseItem("Traps", "Dumbbell Shrug"));

        // Abs: empty-name item at index 85, then 8 exercises.
        dayQuotaExercises.add(new ExerciseItem("Abs", ""));
        dayQuotaExercises.add(new ExerciseItem("Abs", "Cable Rope Crunch"));
        dayQuotaExercises.add(new ExerciseItem("Abs", "Dumbbell Side Bend"));
        dayQuotaExercises.add(new ExerciseItem("Abs", "Knee Raise On Parallels"));
        dayQuotaExercises.add(new ExerciseItem("Abs", "Lying Crunch"));
        dayQuotaExercises.add(new ExerciseItem("Abs", "Lying Double Crunch"));
        dayQuotaExercises.add(new ExerciseItem("Abs", "Lying Reverse Crunch"));
        dayQuotaExercises.add(new ExerciseItem("Abs", "Lying Twisting Crunch"));
        dayQuotaExercises.add(new ExerciseItem("Abs", "Machine Crunch"));

        // Quads: empty-name item at index 94, then 11 exercises. Sumo and trap bar deadlifts are
        // filed here, while the barbell deadlift is under Back; the muscle string, not the
        // exercise name, decides the group.
        dayQuotaExercises.add(new ExerciseItem("Quads", ""));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Barbell Front Squat"));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Barbell Lunge"));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Barbell Squat"));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Dumbbell Lunge"));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Dumbbell Squat"));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Hack Squat"));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Incline Leg Press"));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Leg Extension"));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Smith Machine Squat"));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Sumo Deadlift"));
        dayQuotaExercises.add(new ExerciseItem("Quads", "Trap Bar Deadlift"));

        // Hamstrings: empty-name item at index 106, then 4 exercises.
        dayQuotaExercises.add(new ExerciseItem("Hamstrings", ""));
        dayQuotaExercises.add(new ExerciseItem("Hamstrings", "Leg Curl"));
        dayQuotaExercises.add(new ExerciseItem("Hamstrings", "Romanian Deadlift"));
        dayQuotaExercises.add(new ExerciseItem("Hamstrings", "Seated Leg Curl"));
        dayQuotaExercises.add(new ExerciseItem("Hamstrings", "Stiff Leg Deadlift"));

        // Calves: empty-name item at index 111, then 5 exercises, ending at index 116.
        dayQuotaExercises.add(new ExerciseItem("Calves", ""));
        dayQuotaExercises.add(new ExerciseItem("Calves", "Donkey Calf Raise"));
        dayQuotaExercises.add(new ExerciseItem("Calves", "Dumbbell Calf Raise"));
        dayQuotaExercises.add(new ExerciseItem("Calves", "Leg Press Calf Raise"));
        dayQuotaExercises.add(new ExerciseItem("Calves", "Seated Calf Raise"));
        dayQuotaExercises.add(new ExerciseItem("Calves", "Standing Calf Raise"));
    }
}
