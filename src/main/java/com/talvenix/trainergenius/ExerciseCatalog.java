/*
 * Fills a caller-supplied list with a fixed exercise catalog of eleven muscle groups. Each group
 * opens with an entry whose exercise name is empty, followed by that muscle's exercises in
 * alphabetical order. The method only appends, so every entry of one muscle sits in one contiguous
 * run, and the order of the calls fixes the order of the runs. On an empty list it yields 117
 * entries.
 */
package com.talvenix.trainergenius;

import java.util.ArrayList;

public final class ExerciseCatalog {

    /**
     * The list is changed in place and never cleared first, so calling this twice on the same list
     * appends the whole catalog again and duplicates every entry. A null list fails on the first
     * add. Inserting or removing a line shifts the index of every later entry, so the indices
     * noted below hold only for this exact catalog added to an empty list.
     */
    public static void populateExercises(ArrayList<ExerciseItem> exercises) {
        // Pecs group: opening entry at index 0, then 15 exercises at indices 1 to 15. Each entry
        // repeats the muscle string, so a new exercise must use the group's exact spelling, such
        // as Pecs, and sit inside the group's run to keep the group contiguous.
        exercises.add(new ExerciseItem("Pecs", ""));
        // Within every group the exercise names follow alphabetical order; inserting a new one in
        // sequence keeps that pattern.
        exercises.add(new ExerciseItem("Pecs", "Barbell Bench Press"));
        exercises.add(new ExerciseItem("Pecs", "Barbell Decline Bench Press"));
        exercises.add(new ExerciseItem("Pecs", "Barbell Incline Bench Press"));
        exercises.add(new ExerciseItem("Pecs", "Cable Cross Over"));
        exercises.add(new ExerciseItem("Pecs", "Cable Flyes"));
        exercises.add(new ExerciseItem("Pecs", "Dips"));
        exercises.add(new ExerciseItem("Pecs", "Dumbbell Bench Press"));
        exercises.add(new ExerciseItem("Pecs", "Dumbbell Decline Bench Press"));
        exercises.add(new ExerciseItem("Pecs", "Dumbbell Decline Flyes"));
        exercises.add(new ExerciseItem("Pecs", "Dumbbell Flyes"));
        exercises.add(new ExerciseItem("Pecs", "Dumbbell Incline Bench Press"));
        exercises.add(new ExerciseItem("Pecs", "Dumbbell Incline Flyes"));
        exercises.add(new ExerciseItem("Pecs", "Dumbbell Pullover"));
        exercises.add(new ExerciseItem("Pecs", "Machine Bench Press"));
        exercises.add(new ExerciseItem("Pecs", "Machine Flyes"));

        // Back group: opening entry at index 16, then 16 exercises at indices 17 to 32.
        exercises.add(new ExerciseItem("Back", ""));
        exercises.add(new ExerciseItem("Back", "Barbell Deadlift"));
        exercises.add(new ExerciseItem("Back", "Barbell Row"));
        exercises.add(new ExerciseItem("Back", "Behind Neck Lat Pulldown"));
        exercises.add(new ExerciseItem("Back", "Close Grip Lat Pulldown"));
        exercises.add(new ExerciseItem("Back", "Hyperextensions"));
        exercises.add(new ExerciseItem("Back", "Machine Row"));
        exercises.add(new ExerciseItem("Back", "Narrow Grip Pull Up"));
        exercises.add(new ExerciseItem("Back", "One Arm Dumbbell Row"));
        exercises.add(new ExerciseItem("Back", "Reverse Grip Barbell Row"));
        exercises.add(new ExerciseItem("Back", "Reverse Grip Lat Pulldown"));
        exercises.add(new ExerciseItem("Back", "Reverse Grip Pull Up"));
        exercises.add(new ExerciseItem("Back", "Straight Arm Lat Pulldown"));
        exercises.add(new ExerciseItem("Back", "T Bar Row"));
        exercises.add(new ExerciseItem("Back", "V Bar Pull Up"));
        exercises.add(new ExerciseItem("Back", "Wide Grip Lat Pulldown"));
        exercises.add(new ExerciseItem("Back", "Wide Grip Pull Up"));

        // Biceps group: opening entry at index 33, then 12 exercises at indices 34 to 45.
        exercises.add(new ExerciseItem("Biceps", ""));
        exercises.add(new ExerciseItem("Biceps", "Barbell Curl"));
        exercises.add(new ExerciseItem("Biceps", "Barbell Preacher Curl"));
        exercises.add(new ExerciseItem("Biceps", "Biceps Machine"));
        exercises.add(new ExerciseItem("Biceps", "Cable Curl"));
        exercises.add(new ExerciseItem("Biceps", "Concentration Curl"));
        exercises.add(new ExerciseItem("Biceps", "Dumbbell Curl"));
        exercises.add(new ExerciseItem("Biceps", "Dumbbell Preacher Curl"));
        exercises.add(new ExerciseItem("Biceps", "EZ Barbell Curl"));
        exercises.add(new ExerciseItem("Biceps", "EZ Barbell Preacher Curl"));
        exercises.add(new ExerciseItem("Biceps", "Hammer Curl"));
        exercises.add(new ExerciseItem("Biceps", "Incline Dumbbell Curl"));
        exercises.add(new ExerciseItem("Biceps", "Reverse Grip Barbell Curl"));

        // Forearms group: opening entry at index 46, then 3 exercises at indices 47 to 49.
        exercises.add(new ExerciseItem("Forearms", ""));
        exercises.add(new ExerciseItem("Forearms", "Behind Back Wrist Curl"));
        exercises.add(new ExerciseItem("Forearms", "Reverse Wrist Curl"));
        exercises.add(new ExerciseItem("Forearms", "Wrist Curl"));

        // Triceps group: opening entry at index 50, then 13 exercises at indices 51 to 63.
        exercises.add(new ExerciseItem("Triceps", ""));
        exercises.add(new ExerciseItem("Triceps", "Barbell French Press"));
        exercises.add(new ExerciseItem("Triceps", "Behind Neck Dumbbell Press"));
        exercises.add(new ExerciseItem("Triceps", "Bench Dips"));
        exercises.add(new ExerciseItem("Triceps", "Cable Rope Pushdown"));
        exercises.add(new ExerciseItem("Triceps", "Close Grip Barbell Bench Press"));
        exercises.add(new ExerciseItem("Triceps", "Dumbbell French Press"));
        exercises.add(new ExerciseItem("Triceps", "Dumbbell Kickback"));
        exercises.add(new ExerciseItem("Triceps", "EZ Barbell French Press"));
        exercises.add(new ExerciseItem("Triceps", "Reverse Grip Cable Pushdown"));
        exercises.add(new ExerciseItem("Triceps", "Seated French Press"));
        exercises.add(new ExerciseItem("Triceps", "Straight Bar Cable Pushdown"));
        exercises.add(new ExerciseItem("Triceps", "Triceps Dips"));
        exercises.add(new ExerciseItem("Triceps", "V Bar Cable Pushdown"));

        // Shoulders group, the largest: opening entry at index 64, then 17 exercises at indices 65
        // to 81.
        exercises.add(new ExerciseItem("Shoulders", ""));
        exercises.add(new ExerciseItem("Shoulders", "Barbell Front Raise"));
        exercises.add(new ExerciseItem("Shoulders", "Barbell Military Press"));
        exercises.add(new ExerciseItem("Shoulders", "Barbell Shoulder Press"));
        exercises.add(new ExerciseItem("Shoulders", "Barbell Upright Row"));
        exercises.add(new ExerciseItem("Shoulders", "Cable Lateral Raise"));
        exercises.add(new ExerciseItem("Shoulders", "Dumbbell Arnold Press"));
        exercises.add(new ExerciseItem("Shoulders", "Dumbbell Front Raise"));
        exercises.add(new ExerciseItem("Shoulders", "Dumbbell Lateral Raise"));
        exercises.add(new ExerciseItem("Shoulders", "Dumbbell Upright Row"));
        exercises.add(new ExerciseItem("Shoulders", "Lying Dumbbell Lateral Raise"));
        exercises.add(new ExerciseItem("Shoulders", "Machine Lateral Raise"));
        exercises.add(new ExerciseItem("Shoulders", "Machine Reverse Flyes"));
        exercises.add(new ExerciseItem("Shoulders", "Seated Bent-over Dumbbell Raise"));
        exercises.add(new ExerciseItem("Shoulders", "Seated Dumbbell Press"));
        exercises.add(new ExerciseItem("Shoulders", "Seated Lateral Raise"));
        exercises.add(new ExerciseItem("Shoulders", "Smith Machine Military Press"));
        exercises.add(new ExerciseItem("Shoulders", "Smith Machine Shoulder Press"));

        // Traps group, the smallest: opening entry at index 82, then 2 exercises at indices 83 and
        // 84.
        exercises.add(new ExerciseItem("Traps", ""));
        exercises.add(new ExerciseItem("Traps", "Barbell Shrug"));
        exercises.add(new ExerciseItem("Traps", "Dumbbell Shrug"));

        // Abs group: opening entry at index 85, then 8 exercises at indices 86 to 93.
        exercises.add(new ExerciseItem("Abs", ""));
        exercises.add(new ExerciseItem("Abs", "Cable Rope Crunch"));
        exercises.add(new ExerciseItem("Abs", "Dumbbell Side Bend"));
        exercises.add(new ExerciseItem("Abs", "Knee Raise On Parallels"));
        exercises.add(new ExerciseItem("Abs", "Lying Crunch"));
        exercises.add(new ExerciseItem("Abs", "Lying Double Crunch"));
        exercises.add(new ExerciseItem("Abs", "Lying Reverse Crunch"));
        exercises.add(new ExerciseItem("Abs", "Lying Twisting Crunch"));
        exercises.add(new ExerciseItem("Abs", "Machine Crunch"));

        // Quads group: opening entry at index 94, then 11 exercises at indices 95 to 105. The sumo
        // and trap bar deadlifts are filed here, while the barbell deadlift is under Back.
        exercises.add(new ExerciseItem("Quads", ""));
        exercises.add(new ExerciseItem("Quads", "Barbell Front Squat"));
        exercises.add(new ExerciseItem("Quads", "Barbell Lunge"));
        exercises.add(new ExerciseItem("Quads", "Barbell Squat"));
        exercises.add(new ExerciseItem("Quads", "Dumbbell Lunge"));
        exercises.add(new ExerciseItem("Quads", "Dumbbell Squat"));
        exercises.add(new ExerciseItem("Quads", "Hack Squat"));
        exercises.add(new ExerciseItem("Quads", "Incline Leg Press"));
        exercises.add(new ExerciseItem("Quads", "Leg Extension"));
        exercises.add(new ExerciseItem("Quads", "Smith Machine Squat"));
        exercises.add(new ExerciseItem("Quads", "Sumo Deadlift"));
        exercises.add(new ExerciseItem("Quads", "Trap Bar Deadlift"));

        // Hamstrings group: opening entry at index 106, then 4 exercises at indices 107 to 110.
        exercises.add(new ExerciseItem("Hamstrings", ""));
        exercises.add(new ExerciseItem("Hamstrings", "Leg Curl"));
        exercises.add(new ExerciseItem("Hamstrings", "Romanian Deadlift"));
        exercises.add(new ExerciseItem("Hamstrings", "Seated Leg Curl"));
        exercises.add(new ExerciseItem("Hamstrings", "Stiff Leg Deadlift"));

        // Calves group, the last: opening entry at index 111, then 5 exercises at indices 112 to
        // 116, which brings an initially empty list to 117 entries.
        exercises.add(new ExerciseItem("Calves", ""));
        exercises.add(new ExerciseItem("Calves", "Donkey Calf Raise"));
        exercises.add(new ExerciseItem("Calves", "Dumbbell Calf Raise"));
        exercises.add(new ExerciseItem("Calves", "Leg Press Calf Raise"));
        exercises.add(new ExerciseItem("Calves", "Seated Calf Raise"));
        exercises.add(new ExerciseItem("Calves", "Standing Calf Raise"));
    }
}
