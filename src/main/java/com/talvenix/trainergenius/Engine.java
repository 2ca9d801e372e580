/*
 * Holds the app-wide training state: eight built-in schedules in memory, user settings in the
 * "prefs" SharedPreferences, and SQLite tables for body measures, the exercise catalog, the active
 * plan and past workouts. initialize() must run first, because it fills the lists and fields that
 * every other method reads. rebuildSchedule() copies one schedule's rows into plan and stores
 * them, loadSchedule() reads them back, and filterDayExercises() narrows plan to dayExercises for
 * the current workout; advanceWorkout() moves that position forward. getProgressFeedback() and
 * ProgressTask read the past-workout table to judge frequency and progression and to chart
 * one-rep-max estimates. calculateBodyFat() works on measures set by setBodyMeasures() or loaded
 * from storage.
 */
package com.talvenix.trainergenius;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Android Application subclass, so one instance lives per process and its fields are shared by
 * every component that reaches it.
 */
public class Engine extends Application {

	public boolean loaded;
	/**
	 * Rows of the active schedule in stored order, with day header rows (units digit 0 in code)
	 * included; index 1 is the first exercise row, and getTrainingDays and advanceWorkout read
	 * code2 from it.
	 */
	ArrayList<Exercise> plan;
	/**
	 * Rows of the body table in stored order; loadBodyMeasures clears and refills this same list.
	 */
	ArrayList<BodyMeasure> bodyMeasures;
	/**
	 * Rows of plan whose code units digit equals workoutNumber, in plan order.
	 */
	ArrayList<Exercise> dayExercises;
	/**
	 * 1-based workout within the current week, persisted under "workout".
	 */
	int workoutNumber;
	/**
	 * Schedule being followed, matched against the tens digit of each row's code; built-in
	 * schedules run from 1 to 8.
	 */
	int scheduleNumber;
	int phase;
	int level;
	double leanMass;
	/**
	 * True means measures are taken as inches; otherwise calculateBodyFat divides them by 2.54
	 * first.
	 */
	boolean imperialUnits;
	public ArrayList<String> muscleNames;
	/**
	 * LinkedHashMap keeps muscles in catalog order, the same order as muscleNames.
	 */
	public Map<String, ArrayList<String>> exercisesByMuscle;
	
	private int trainingDays;
	private int workoutsPerWeek;
	/**
	 * Bit mask read from the "injuries" preference by rebuildSchedule.
	 */
	private int injuryPoints;
	private int weeksPerCycle;
	private int week;
	private double bodyFat;
	private double age;
	private double height;
	private double neck;
	private double bodyWeight;
	private double waist;
	private double hip;
	private boolean male;
	/**
	 * Every built-in row for all eight schedules; rebuildSchedule copies from it and never edits
	 * these objects.
	 */
	private ArrayList<Exercise> fullSchedule;
	/**
	 * Catalog of muscle and exercise name pairs, either filled from ExerciseCatalog or read from
	 * the "esercizi" table.
	 */
	private ArrayList<ExerciseItem> exercises;
	private ArrayList<ProgressEntry> progressEntries;
	private final int maxSets = 8;
		
	/**Initialization of data structures, building of the built-in schedules and loading of
     exercises and body measures from local SQLite databases
     **/
	public final void initialize() {
		// Fresh lists on each call, so calling initialize again drops earlier contents instead of
		// appending to them.
		plan = new ArrayList<Exercise>();
		bodyMeasures = new ArrayList<BodyMeasure>();
		dayExercises = new ArrayList<Exercise>();
		new Placeholder();
		
		fullSchedule = new ArrayList<Exercise>();
		
		// code: tens digit = schedule number, units digit = workout day (0 for the day header);
		// code2: hundreds digit = weeks per cycle, tens digit = training days, units digit = workouts per week
		int code = 110;
		// Example: 232 is 2 weeks per cycle, 3 training days and 2 workouts per week; code 110 is
		// the day header of schedule 1.
		int code2 = 232;
		// Header rows carry units digit 0 in code, so filterDayExercises never keeps them in
		// dayExercises; their sets and reps are all 0.
		fullSchedule.add(new Exercise(code, code2, "Day: 1", "", 0, 0, 0, 0, 0, 0, 0));
		
		// After the two names come sets, reps1 to reps5 and rest, in the same order that
		// loadSchedule reads them back; unused set slots hold 0, which getWorkoutDuration skips.
		fullSchedule.add(new Exercise(code + 1, code2, "Quads", "Incline Leg Press", 3, 12, 12, 12, 0, 0, 120));
		fullSchedule.add(new Exercise(code + 1, code2, "Hamstrings", "Leg Curl", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Calves", "Standing Calf Raise", 3, 15, 15, 15, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Shoulders", "Seated Dumbbell Press", 3, 10, 10, 10,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Abs", "Lying Crunch", 3, 12, 12, 12,0, 0, 90));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 2", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 2, code2, "Pecs", "Machine Bench Press", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Machine Row", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Biceps", "EZ Barbell Curl", 3, 10, 10, 10, 0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Triceps", "V Bar Cable Pushdown", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Hyperextensions", 3, 12, 12, 12,0, 0, 60));
		
		// Schedules 2 to 4 share 432: four-week cycles, three training days and two workouts a
		// week. Their codes 220, 230 and 240 put the schedule number in the tens digit, which
		// rebuildSchedule matches with (code % 100) / 10.
		code = 220;
		code2 = 432;
		fullSchedule.add(new Exercise(code, code2, "Day: 1", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 1, code2, "Back", "Barbell Deadlift", 3, 8, 8, 8, 0, 0, 120));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Barbell Bench Press", 3, 8, 8, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Back", "Barbell Row", 3, 8, 8, 8,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "EZ Barbell Curl", 3, 8, 8, 8,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "Close Grip Barbell Bench Press", 3, 8, 8, 8,0, 0, 90));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 2", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 2, code2, "Hamstrings", "Stiff Leg Deadlift", 3, 8, 8, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Quads", "Barbell Squat", 3, 10, 10, 10, 0, 0, 120));
		fullSchedule.add(new Exercise(code + 2, code2, "Calves", "Standing Calf Raise", 3, 12, 12, 12, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Barbell Military Press", 3, 8, 8, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Abs", "Lying Double Crunch", 3, 15, 15, 15, 0, 0, 60));
		
		code = 230;
		code2 = 432;
		fullSchedule.add(new Exercise(code, code2, "Day: 1", "", 0, 0, 0, 0, 0, 0, 0));
		// Four-set rows fill reps4 as well; reps5 is 0 in every built-in row.
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Barbell Bench Press", 4, 6, 6, 6, 6, 0, 120));
		fullSchedule.add(new Exercise(code + 1, code2, "Back", "Barbell Deadlift", 4, 6, 6, 6, 6, 0, 120));
		fullSchedule.add(new Exercise(code + 1, code2, "Back", "Barbell Row", 4, 6, 6, 6, 6, 0, 120));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "EZ Barbell Curl", 4, 6, 6, 6, 6, 0, 120));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "Close Grip Barbell Bench Press", 4, 6, 6, 6, 6, 0, 120));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 2", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 2, code2, "Quads", "Barbell Squat", 4, 8, 8, 8, 8, 0, 120));
		fullSchedule.add(new Exercise(code + 2, code2, "Hamstrings", "Stiff Leg Deadlift", 4, 6, 6, 6, 6, 0, 120));
		fullSchedule.add(new Exercise(code + 2, code2, "Calves", "Standing Calf Raise", 4, 10, 10, 10, 10, 0, 120));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Barbell Military Press", 4, 6, 6, 6, 6, 0, 120));
		fullSchedule.add(new Exercise(code + 2, code2, "Abs", "Cable Rope Crunch", 4, 10, 10, 10, 10, 0, 120));
		
		code = 240;
		code2 = 432;
		fullSchedule.add(new Exercise(code, code2, "Day: 1", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Barbell Bench Press", 3, 8, 8, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Dumbbell Incline Bench Press", 3, 10, 10, 10, 0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Back", "Wide Grip Pull Up", 3, 8, 8, 8,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Back", "Barbell Row", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "Incline Dumbbell Curl", 3, 8, 8, 8,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "Dumbbell French Press", 3, 8, 8, 8,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Abs", "Lying Crunch", 3, 15, 15, 15,0, 0, 60));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 2", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 2, code2, "Quads", "Barbell Squat", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Quads", "Leg Extension", 3, 12, 12, 12, 0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Hamstrings", "Romanian Deadlift", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Calves", "Standing Calf Raise", 3, 15, 15, 15, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Barbell Military Press", 3, 8, 8, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Dumbbell Lateral Raise", 3, 10, 10, 10, 0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Abs", "Lying Reverse Crunch", 3, 15, 15, 15, 0, 0, 60));
		
		// Schedules 5 to 8 use 433 and three day headers, so their third-day rows have units digit
		// 3 and advanceWorkout wraps after workout 3.
		code = 350;
		code2 = 433;
		fullSchedule.add(new Exercise(code, code2, "Day: 1", "", 0, 0, 0, 0, 0, 0, 0));
		// Falling reps such as 10, 8, 6 are kept one per set; getWorkoutDuration adds each slot
		// separately.
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Barbell Bench Press", 3, 10, 8, 6, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Barbell Decline Bench Press", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Cable Flyes", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "EZ Barbell Curl", 3, 10, 8, 6,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "Dumbbell Curl", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "Close Grip Barbell Bench Press", 3, 10, 8, 6,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "Reverse Grip Cable Pushdown", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Abs", "Lying Twisting Crunch", 3, 15, 15, 15,0, 0, 60));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 2", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Barbell Deadlift", 3, 10, 8, 6, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Narrow Grip Pull Up", 3, 10, 8, 6, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Reverse Grip Barbell Row", 3, 10, 10, 10, 0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Dumbbell Arnold Press", 3, 10, 8, 6, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Lying Dumbbell Lateral Raise", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Machine Reverse Flyes", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Traps", "Dumbbell Shrug", 3, 10, 8, 6,0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Abs", "Knee Raise On Parallels", 3, 15, 15, 15,0, 0, 60));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 3", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Barbell Squat", 3, 12, 10, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Hack Squat", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Dumbbell Lunge", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Hamstrings", "Romanian Deadlift", 3, 10, 8, 6, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Hamstrings", "Leg Curl", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Calves", "Standing Calf Raise", 3, 15, 12, 10,0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Calves", "Seated Calf Raise", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Abs", "Lying Double Crunch", 3, 15, 15, 15, 0, 0, 60));
		
		code = 360;
		code2 = 433;
		fullSchedule.add(new Exercise(code, code2, "Day: 1", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Dumbbell Bench Press", 3, 10, 8, 6, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Dips", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Cable Cross Over", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "Barbell Curl", 3, 10, 8, 6,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "Concentration Curl", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "Bench Dips", 3, 10, 8, 6,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "Dumbbell French Press", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Abs", "Knee Hip Raise", 3, 12, 12, 12,0, 0, 60));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 2", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Hyperextensions", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "V Bar Pull Up", 3, 10, 8, 6, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Machine Row", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Barbell Military Press", 3, 10, 8, 6, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Seated Bent-over Dumbbell Raise", 3, 10, 10, 10, 0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Dumbbell Front Raise", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Traps", "Barbell Shrug", 3, 10, 8, 6,0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Abs", "Crunch", 3, 15, 15, 15,0, 0, 60));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 3", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Barbell Front Squat", 3, 12, 10, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Incline Leg Press", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Dumbbell Lunge", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Hamstrings", "Stiff Leg Deadlift", 3, 10, 8, 6, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Hamstrings", "Seated Leg Curl", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Calves", "Standing Calf Raise", 3, 15, 12, 10,0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Calves", "Donkey Calf Raise", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Abs", "Cable Rope Crunch", 3, 15, 15, 15, 0, 0, 60));
		
		code = 470;
		code2 = 433;
		fullSchedule.add(new Exercise(code, code2, "Day: 1", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Barbell Bench Press", 3, 10, 10, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Dumbbell Incline Bench Press", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Dumbbell Flyes", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "EZ Barbell Curl", 3, 10, 10, 8,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "Incline Dumbbell Curl", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "Close Grip Barbell Bench Press", 3, 6, 6, 6,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "V Bar Cable Pushdown", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Abs", "Lying Twisting Crunch", 3, 15, 15, 15,0, 0, 60));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 2", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Barbell Deadlift", 3, 10, 10, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Wide Grip Pull Up", 3, 8, 8, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Barbell Row", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Seated Dumbbell Press", 3, 10, 10, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Dumbbell Lateral Raise", 3, 10, 10, 10, 0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Machine Reverse Flyes", 3, 12, 12, 12, 0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Traps", "Dumbbell Shrug", 3, 10, 10, 8,0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Abs", "Knee Raise On Parallels", 3, 15, 15, 15,0, 0, 60));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 3", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Barbell Squat", 3, 12, 12, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Hack Squat", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Leg Extension", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Hamstrings", "Romanian Deadlift", 3, 10, 10, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Hamstrings", "Leg Curl", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Calves", "Standing Calf Raise", 3, 12, 12, 12,0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Calves", "Seated Calf Raise", 3, 15, 15, 15,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Abs", "Lying Double Crunch", 3, 15, 15, 15, 0, 0, 60));
		
		code = 480;
		code2 = 433;
		fullSchedule.add(new Exercise(code, code2, "Day: 1", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Dumbbell Bench Press", 3, 10, 10, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Dips", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Pecs", "Cable Cross Over", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "Barbell Curl", 3, 10, 10, 8,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Biceps", "EZ Barbell Preacher Curl", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "Triceps Dips", 3, 10, 10, 8,0, 0, 90));
		fullSchedule.add(new Exercise(code + 1, code2, "Triceps", "EZ Barbell French Press", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 1, code2, "Abs", "Hanging Leg Raise", 3, 12, 12, 12,0, 0, 60));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 2", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "Hyperextensions", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "V Bar Pull Up", 3, 10, 10, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Back", "One Arm Dumbbell Row", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Barbell Military Press", 3, 10, 10, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Seated Bent-over Dumbbell Raise", 3, 10, 10, 10, 0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Shoulders", "Seated Lateral Raise", 3, 10, 10, 10, 0, 0, 60));
		fullSchedule.add(new Exercise(code + 2, code2, "Traps", "Barbell Shrug", 3, 10, 10, 8,0, 0, 90));
		fullSchedule.add(new Exercise(code + 2, code2, "Abs", "Lying Reverse Crunch", 3, 12, 12, 12,0, 0, 60));
		
		fullSchedule.add(new Exercise(code, code2, "Day: 3", "", 0, 0, 0, 0, 0, 0, 0));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Barbell Front Squat", 3, 12, 12, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Incline Leg Press", 3, 10, 10, 10, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Quads", "Dumbbell Lunge", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Hamstrings", "Stiff Leg Deadlift", 3, 10, 10, 8, 0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Hamstrings", "Seated Leg Curl", 3, 10, 10, 10,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Calves", "Standing Calf Raise", 3, 15, 15, 12,0, 0, 90));
		fullSchedule.add(new Exercise(code + 3, code2, "Calves", "Leg Press Calf Raise", 3, 12, 12, 12,0, 0, 60));
		fullSchedule.add(new Exercise(code + 3, code2, "Abs", "Cable Rope Crunch", 3, 15, 15, 15, 0, 0, 60));
		new ExerciseCatalog();

		//Load exercises from local SQLite database, or populate them on first run
		exercises = new ArrayList<ExerciseItem>();
		progressEntries = new ArrayList<ProgressEntry>();
		muscleNames = new ArrayList<String>();
		exercisesByMuscle = new LinkedHashMap<String, ArrayList<String>>();
		// The same "prefs" file is read and written by advanceWorkout and rebuildSchedule, so
		// these keys are shared state.
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("prefs",MODE_PRIVATE);
		level = prefs.getInt("level", 1);
		// Age is stored as the raw bits of a double inside a long; the default is the bits of
		// 20.0, so a missing key reads back as 20.
		age = Double.longBitsToDouble(prefs.getLong("age", Double.doubleToRawLongBits(20)));
        imperialUnits = prefs.getBoolean("unita", true);
        male = prefs.getBoolean("male", false);
		// Workout and week both default to 1, the start of a cycle; getProgressFeedback treats
		// that pair as having no history.
		workoutNumber = prefs.getInt("workout", 1);
		week = prefs.getInt("week", 1);
		BodyDatabaseHelper bodyHelper = new BodyDatabaseHelper(getApplicationContext(), "body");
		SQLiteDatabase db = bodyHelper.getWritableDatabase();
		// Column 1 is the date and columns 2 to 8 hold fat, lean mass, height, weight, neck, waist
		// and hip as text; parseDouble throws NumberFormatException on a non-numeric value, which
		// ends initialize.
		Cursor cursor = db.rawQuery("SELECT * FROM body", null);
		if (cursor != null && cursor.getCount() > 0) {
			int n = 0;
			while (cursor.moveToNext()) {
				String date = cursor.getString(1);
				// These fields are overwritten for each row, so after the loop they hold the last
				// stored measure, which calculateBodyFat then starts from.
				bodyFat = Double.parseDouble(cursor.getString(2));
				leanMass = Double.parseDouble(cursor.getString(3));
				height = Double.parseDouble(cursor.getString(4));
				bodyWeight = Double.parseDouble(cursor.getString(5));
				neck = Double.parseDouble(cursor.getString(6));
				waist = Double.parseDouble(cursor.getString(7));
				hip = Double.parseDouble(cursor.getString(8));
				Log.d("-->hios engine", String.valueOf(hip));
				BodyMeasure bm = new BodyMeasure(date, bodyFat, leanMass, height, bodyWeight, neck, waist, hip);
				// n always equals the current size, so add(n, bm) appends and table order is kept.
				bodyMeasures.add(n, bm);
				n++;
			}
		}
		cursor.close();
		db.close();
		// The "esercizi" flag is false on first run: the catalog comes from ExerciseCatalog and is
		// copied into the table; on later runs the table is the source.
		if(prefs.getBoolean("esercizi", false) == false) {
			ExerciseCatalog.populateExercises(exercises);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("esercizi", true);
			editor.apply();
			ExerciseDatabaseHelper exerciseHelper = new ExerciseDatabaseHelper(getApplicationContext(), "esercizi");
			SQLiteDatabase database = exerciseHelper.getWritableDatabase();
			try{
				// Clears old rows so the copy does not add to them; any exception from the delete
				// is ignored.
				database.delete("esercizi", null, null);
			}catch(Exception exc){}
			// One ContentValues object is reused; both keys are overwritten on every pass, so each
			// insert carries only the current pair.
			ContentValues values = new ContentValues();
				for (int i = 0; i < exercises.size(); i++) {
					values.put("muscolo",exercises.get(i).muscle);
					values.put("esercizio", exercises.get(i).exercise);
					database.insert("esercizi", null, values);
				}
				database.close();
		}
		else {
			ExerciseDatabaseHelper exerciseHelper = new ExerciseDatabaseHelper(getApplicationContext(), "esercizi");
			SQLiteDatabase database = exerciseHelper.getWritableDatabase();
			Cursor exerciseCursor = database.rawQuery("SELECT * FROM esercizi", null);
			// Cleared so table rows are not appended after earlier contents.
			exercises.clear();
			if (exerciseCursor != null && exerciseCursor.getCount() > 0) {
				while (exerciseCursor.moveToNext()) {
					String muscle = exerciseCursor.getString(1);
					String exercise = exerciseCursor.getString(2);
					exercises.add(new ExerciseItem(muscle,exercise));
				}
				exerciseCursor.close();
			}
			database.close();
		}
		// Runs after either branch, on the list that was just filled.
		groupExercisesByMuscle();
	}
	
	/**
	 * Splits the catalog into runs of equal muscle names in list order, storing each run's
	 * exercises under its muscle in exercisesByMuscle and the muscle in muscleNames. It relies on
	 * each muscle's rows being consecutive; a muscle that shows up again later gets a second
	 * muscleNames entry and its map value is replaced. It reads index 1 straight away, so the list
	 * needs at least two items.
	 */
	private void groupExercisesByMuscle() {
		ArrayList<String> group = new ArrayList<String>();
		String currentMuscle = exercises.get(1).muscle;
		group.add(exercises.get(1).exercise);
		for (int e=1; e< exercises.size()-1; e++) {
			if (!exercises.get(e+1).muscle.equals(currentMuscle)) {
				exercisesByMuscle.put(currentMuscle, group);
				muscleNames.add(currentMuscle);
				currentMuscle = exercises.get(e+1).muscle;
				group = new ArrayList<String>();
			} else {
				group.add(exercises.get(e+1).exercise);
			}
		}
		// Stores the last run, because the loop only stores a run when a different muscle follows
		// it.
		exercisesByMuscle.put(currentMuscle, group);
		muscleNames.add(currentMuscle);
	}
	
	/**
	 * Returns two messages: index 0 is the per-exercise progression text and index 1 the
	 * training-frequency verdict. Both stay "No data available" at week 1 workout 1, when the
	 * table is empty, or when only one session date is stored. Column 1 is a yyyyMMdd date, 4 the
	 * exercise, 8 reps and 9 weight, and each session's rows are expected to sit together and be
	 * grouped by exercise.
	 */
	public final String[] getProgressFeedback() {
		String[] feedback = {"No data available", "No data available"};
		OldWorkoutDatabaseHelper helper = new OldWorkoutDatabaseHelper(getApplicationContext(), "tabella_old");
		SQLiteDatabase database = helper.getReadableDatabase();
		if (!(week==1 && workoutNumber==1)) {
			Cursor dataCursor = database.rawQuery("SELECT * FROM tabella_old", null);
			if (dataCursor != null && dataCursor.getCount() > 0) {
				dataCursor.moveToLast();
				String dateB = dataCursor.getString(1);
				// Steps back over the latest session's rows and stops on the last row of the
				// previous session, or at position -1 once the first row has been passed.
				while(dataCursor.moveToPrevious() && dataCursor.getString(1).equals(dateB)) {}
				if(dataCursor.getPosition()>0) {
					String dateA = dataCursor.getString(1);
					// Dates carry no time of day, so days below is the gap between the two session
					// dates.
					SimpleDateFormat formatter = new SimpleDateFormat ( "yyyyMMdd" );
					Date dateObj1 = null;
					Date dateObj2 = null;
					Long tsa = Long.valueOf(0);
					Long tsb = Long.valueOf(0);
					try {
						dateObj1 = formatter.parse(dateA);
						tsa = dateObj1.getTime();
						dateObj2 = formatter.parse(dateB);
						tsb = dateObj2.getTime();
					} catch (ParseException e) {
						e.printStackTrace();
					}
					double days = ((double)(tsb-tsa))/DateUtils.DAY_IN_MILLIS;
					// Expected gap is 7 days spread over the training days. Example: 3 training
					// days give about 2.33, so a 4-day gap (above 3.33) reads "Most likely" too
					// low, 5 days (above 4.33) "For sure", and a 1-day gap (below 1.33) "Most
					// likely" too high.
					double daysT = 7.0/getTrainingDays();
					Log.d("-->daysT", String.valueOf(daysT));
					if (days > daysT+1) {
						String confidence = "Most likely";
						if (days > daysT+2) {
							confidence = "For sure";
						}
						feedback[1] = confidence + " your training frequency is too low; remove one rest day between training sessions";
					}
					else if (days < daysT-1) {
						String confidence = "Most likely";
						if (days < daysT-2) {
							confidence = "For sure";
						}
						feedback[1] = confidence + " your training frequency is too high; add one rest day  between training sessions";
					} 
					else {
						feedback[1] = "Your training frequency is OK.";
					}
					// Back on the newest row, the last set of the session's last exercise;
					// feedback[0] is then built with one block per exercise that has an earlier
					// match.
					dataCursor.moveToLast();
					feedback[0]="";
					int nextExercisePosition;
					boolean moreExercises;
					// Walks the latest session backwards, one exercise per pass. nextExercisePosition
					// holds the last row of the next exercise to handle. moreExercises turns false
					// once the session's first exercise has been read.
					do {
						String exercise=dataCursor.getString(4);
						dateB = dataCursor.getString(1);
						// Reps and weight come from this row, the last row of this exercise in the
						// latest session.
						int reps = Integer.parseInt(dataCursor.getString(8));
						int weight = Integer.parseInt(dataCursor.getString(9));
						while( dataCursor.moveToPrevious() && dataCursor.getString(4).equals(exercise));
						// After the cursor steps back past this exercise's rows, a row still dated
						// dateB means the session holds an earlier exercise: its position is saved
						// for the next pass and the rest of the session is skipped. Otherwise this
						// is the final pass.
						if (dataCursor.getString(1).equals(dateB)) {
							nextExercisePosition = dataCursor.getPosition();
							moreExercises = true;
							while( dataCursor.moveToPrevious() && dataCursor.getString(1).equals(dateB));
						} else {
							nextExercisePosition=0;
							moreExercises=false;
						}
						// Searches back into older sessions for the newest row of the same
						// exercise, which gives the previous reps and weight.
						if (!dataCursor.getString(4).equals(exercise)) {
							while( dataCursor.moveToPrevious() && !dataCursor.getString(4).equals(exercise));
						}
						// Only a match found past row 0 is compared; otherwise this exercise adds
						// no text.
						if (dataCursor.getPosition()>0) {
							int oldReps = Integer.parseInt(dataCursor.getString(8));
							int oldWeight = Integer.parseInt(dataCursor.getString(9));
							// Scales the old one-rep-max percentage by the weight ratio. Multiplier
							// is 100.75 minus that target, so the next line solves
							// oneRepMaxPercent(s) = target for s.
							double multiplier = 100.75-((double)weight/oldWeight)*oneRepMaxPercent(oldReps);
							// This is the smaller root of 0.0598*s*s - 3.5719*s + multiplier = 0,
							// truncated (0.2392 is 4*0.0598 and 0.1196 is 2*0.0598). Example:
							// oldReps 8 gives oneRepMaxPercent 76, and equal weights give multiplier
							// 24.75 and a root of about 8.0008. So increment is 8, and repeating 8
							// reads as still. A target below the curve's minimum has no root and
							// takes the vertex, about 29.9.
							int increment = (int)((3.5719 - Math.sqrt(Math.max(0, 3.5719*3.5719 - multiplier*0.2392)))/0.1196);
							feedback[0]+= "\n" + exercise + ":\n";
							// More than increment+2 is optimal. Because of the pre-increment, the
							// second test is reps > increment+1, which is very good. Exactly
							// increment+1 is good.
							if (reps > increment) {
							// Example with increment 8: 9 reps is good, 10 very good, and 11 or
							// more optimal.
							String quality = "good";
								if (reps > increment+2) {
									quality = "optimal";
								}
								else if (reps > ++increment) {
									quality = "very good";
								}
								feedback[0] += "your progression is " + quality + ", keep on in this way.\n";
							}
							else if (reps == increment) {
								// Reached when reps equal increment, for instance 8 reps again at
								// the same weight after 8.
								feedback[0] += "your progression is more or less still; on next training try to  increase either weight or reps;" +
										" if you don't succeed, take some days of rest.\n"; 
							}
							else {
								// Mirrors the branch above. With increment 8, 7 reps is likely, 6
								// most likely, and 5 or fewer for sure; the pre-decrement turns
								// the middle test into reps < increment-1.
								String quality = "likely";
								if (reps < increment-2) {
									quality = "for sure";
								}
								else if (reps < --increment) {
									quality = "most likely";
								}
								feedback[0] += quality + " you are overtrained; your progressione is still; take some  days to properly rest\n";
							}
						}
					} while(dataCursor.moveToPosition(nextExercisePosition) && moreExercises);
				}
			}
			// Closed only on the path that opened it; the database is closed on every path.
			dataCursor.close();
		}
		database.close();
		return feedback;
	}
	
	/**
	 * Quadratic in reps: 1 gives 97 and 8 gives 76. It falls until about 29.9 reps, where its
	 * minimum is about 47, so it is positive for every int and the divisions by it never divide by
	 * zero.
	 */
	public static int oneRepMaxPercent(int reps){
		// The cast truncates toward zero, so 97.24 becomes 97.
		return((int)(0.0598*reps*reps - 3.5719*reps + 100.75));
	}
	
	/**
	 * US Navy circumference formula for body-fat percentage. The result is also kept in the
	 * bodyFat field, replacing the value last read from the stored measures.
	 */
	public final double calculateBodyFat() {
		// Both branches feed inches to the same coefficients: imperial inputs are used as they
		// are, and metric ones are divided by 2.54.
		bodyFat = 0;
		if (male) {
			if (imperialUnits) {
                // Example: waist 34, neck 15 and height 70 give 86.01 * 1.2788 - 70.041 * 1.8451 +
                // 36.76, about 17.5.
                bodyFat = 86.01 * Math.log10(waist-neck) - 70.041 * Math.log10(height) + 36.76;
                //for imperial units
            } else {
                bodyFat = 86.01 * Math.log10((waist-neck)/2.54) - 70.041 * Math.log10(height/2.54) + 36.76;
            }
		}else{
            if (imperialUnits) {
                // The female form uses waist plus hip minus neck, with its own coefficients.
                bodyFat = 163.205 * Math.log10(waist+hip-neck) - 97.684 * Math.log10(height) - 78.387;
                //for imperial units
            } else {
                bodyFat = 163.205 * Math.log10((waist+hip-neck)/2.54) - 97.684 * Math.log10(height/2.54) - 78.387;
            }
		
		}
		// Lean mass is worked out before the range check, from the unclamped percentage; example:
		// weight 180 at 17.5 gives about 148.5.
		leanMass = bodyWeight * (1 - bodyFat/100);
		// Results above 100 or below 1 are returned as 0 and also stored as 0 in bodyFat.
		if (bodyFat > 100 || bodyFat < 1) {
			bodyFat = 0;
		}
		return bodyFat;
	}
	
	/**
	 * Only stores the inputs, with gen true meaning male; nothing is computed or saved until
	 * calculateBodyFat runs.
	 */
	public final void setBodyMeasures(boolean gen, double age, boolean imperialUnits, double altezza, double peso, double collo, double vita, double fianchi) {
		male = gen;
		this.age = age;
		this.imperialUnits = imperialUnits;
		height = altezza;
		bodyWeight = peso;
		neck = collo;
		waist = vita;
		hip = fianchi;
	}

	/**
	 * Rereads every stored body row into bodyMeasures in table order and returns that same list.
	 * Like initialize, it leaves the body fields holding the last row. Any exception while reading
	 * ends the load quietly, keeping the rows read so far.
	 */
	public final ArrayList<BodyMeasure> loadBodyMeasures() {
		BodyDatabaseHelper bodyHelper = new BodyDatabaseHelper(getApplicationContext(), "body");
		SQLiteDatabase db = bodyHelper.getWritableDatabase();
		// Cleared before the query, so a failure leaves only the rows added before it.
		bodyMeasures.clear();
		try {
			Cursor cursor = db.rawQuery("SELECT * FROM body", null);
			int n = 0;
			while (cursor.moveToNext()) {
				String date = cursor.getString(1);
				bodyFat = Double.parseDouble(cursor.getString(2));
				leanMass = Double.parseDouble(cursor.getString(3));
				height = Double.parseDouble(cursor.getString(4));
				bodyWeight = Double.parseDouble(cursor.getString(5));
				neck = Double.parseDouble(cursor.getString(6));
				waist = Double.parseDouble(cursor.getString(7));
				hip = Double.parseDouble(cursor.getString(8));
				BodyMeasure bm = new BodyMeasure(date, bodyFat, leanMass, height, bodyWeight, neck, waist, hip);
				bodyMeasures.add(n, bm);
				n++;
			}
			cursor.close();
		} catch (Exception exc) {}
		db.close();
		return bodyMeasures;
	}
	
	/**
	 * Tens digit of code2 from plan's second row, the first exercise under the Day 1 header;
	 * example: 433 gives 3. With an empty plan the result is 3. The value is also kept in
	 * trainingDays.
	 */
	public final int getTrainingDays() {
		trainingDays = 3;
		if (!plan.isEmpty()) {
			trainingDays = (plan.get(1).code2 / 10) % 10;
		}
		return trainingDays;
	}
	
	/**
	 * Estimates the day's length in whole minutes: 3 seconds per rep, 60 more before each set
	 * after the first, 120 per exercise, plus 10 minutes, then integer division by 60. Example:
	 * five exercises of 3 sets of 10 give 5 * (30 + 90 + 90 + 120) = 1650 seconds, plus 600 makes
	 * 2250, which is 37 minutes.
	 */
	public final int getWorkoutDuration() {
		int duration = 0;
		for(int i=0; i < dayExercises.size(); i++){
			Exercise e = dayExercises.get(i);
			// The first set gets no 60-second lead-in; later slots count only when their reps are
			// above 0.
			duration += e.reps1*3;
			if (e.reps2 > 0) {
				duration += 60 + e.reps2*3;
			} if (e.reps3 > 0) {
				duration += 60 + e.reps3*3;
			} if (e.reps4 > 0) {
				duration += 60 + e.reps4*3;
			} if (e.reps5 > 0) {
				duration += 60 + e.reps5*3;
			}
			duration += 120;
		}
		duration += 10 * 60;
        duration /= 60;
		return duration;
	}
	
	/**
	 * Reloads plan from the stored "tabella" table in row order: column 1 code, 2 code2, then
	 * muscle, exercise, sets, five reps slots and rest. Every numeric column is parsed from text,
	 * so a non-numeric value throws. It then recomputes dayExercises for the current
	 * workoutNumber.
	 */
	public final void loadSchedule() {
		DatabaseHelper helper = new DatabaseHelper(getApplicationContext(), "scheda");
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM tabella", null);
		plan.clear();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				int code = Integer.parseInt(cursor.getString(1));
				int code2 = Integer.parseInt(cursor.getString(2));
				String muscle = cursor.getString(3);
				String exercise = cursor.getString(4);
				int sets = Integer.parseInt(cursor.getString(5));
				int reps1 = Integer.parseInt(cursor.getString(6));
				int reps2 = Integer.parseInt(cursor.getString(7));
				int reps3 = Integer.parseInt(cursor.getString(8));
				int reps4 = Integer.parseInt(cursor.getString(9));
				int reps5 = Integer.parseInt(cursor.getString(10));
				int rest = Integer.parseInt(cursor.getString(11));
				plan.add(new Exercise(code, code2, muscle, exercise, sets, reps1, reps2, reps3,reps4, reps5, rest));
			}
		}
		cursor.close();
		db.close();
		filterDayExercises();
	}
	
	/**
	 * Action 0 starts a new plan from the saved level, and action 1 moves on by one workout; any
	 * other value changes nothing. Both paths persist the new position and leave dayExercises
	 * matching it.
	 */
	public final void advanceWorkout(int action) {
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("prefs",MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		switch (action) {
		case 0: {
			workoutNumber = 1;
			editor.putInt("workout", workoutNumber);
			week = 1;
			editor.putInt("week", week);
			// Level maps to a starting schedule: 0 to 1, 1 to 2, 2 to 3, 3 to 5 and 4 to 7; any
			// other level keeps the current scheduleNumber.
			level = prefs.getInt("level", 0);
			switch (level){
			case 0: scheduleNumber = 1;
					break;
			case 1: scheduleNumber = 2;break;
			case 2: scheduleNumber = 3;break;
			case 3: scheduleNumber = 5;break;
			case 4: scheduleNumber = 7;break;
			}
			editor.putInt("schedule", scheduleNumber);
			Log.d("Schedule mem.su creasc.", String.valueOf(scheduleNumber));
			// Rebuild comes before the filter, because filterDayExercises works on plan and
			// rebuildSchedule is what fills it.
			rebuildSchedule();
			filterDayExercises();
			// "scheda" set to true marks the stored table as matching the current schedule.
			editor.putBoolean("scheda", true);
			editor.apply();}
			break;
		case 1: {
			prefs = getApplicationContext().getSharedPreferences("prefs",MODE_PRIVATE);
			editor = prefs.edit();
			workoutNumber = prefs.getInt("workout", 1);
			week = prefs.getInt("week", 1);
			// The cycle shape is read from the plan's first exercise row, so plan must already be
			// loaded; an empty plan throws. Example: 432 gives 4 weeks and 2 workouts.
			weeksPerCycle = plan.get(1).code2/100;
			workoutsPerWeek = plan.get(1).code2%10;
			phase = prefs.getInt("phase", 1);
			scheduleNumber = prefs.getInt("schedule", 1);
			Log.d("---schedule letto", String.valueOf(scheduleNumber));		
			// Example with 432: workout 2 of week 4 becomes 3, which wraps to workout 1 of week 5;
			// that is past 4 weeks, so with "ai" on the week returns to 1 and the schedule moves
			// to the next number.
			workoutNumber++;
			if (workoutNumber > workoutsPerWeek) {
				workoutNumber = 1;
				week++;
				// With "ai" false the week keeps counting past the cycle length and the schedule
				// stays the same.
				boolean ai = prefs.getBoolean("ai", true);
				if (week > weeksPerCycle && ai) {
					week = 1;
					scheduleNumber++;
					editor.putBoolean("scheda",false);
					// After schedule 8 the sequence restarts at 3, so schedules 1 and 2 are
					// reached only through action 0.
					if (scheduleNumber > 8){
						scheduleNumber = 3;
					}
				}
			}
			editor.putInt("workout",workoutNumber);
			editor.putInt("week",week);
			editor.putInt("schedule", scheduleNumber);
			editor.apply();
			// apply() updates the in-memory preferences at once, so this read sees the false
			// written above whenever the schedule changed.
			boolean planUpToDate = prefs.getBoolean("scheda", true); 
			if (planUpToDate == true) {
				filterDayExercises();
			} else {
				// The stored table is rebuilt only when the schedule number has moved on.
				rebuildSchedule();
				filterDayExercises();
				editor.putBoolean("scheda", true);
				editor.apply();
			}
			}
			break;
		}
	}
	
	/**
	 * Rebuilds plan from the built-in rows of scheduleNumber, applies the injury swaps and
	 * rewrites the stored table. plan holds copies of the built-in rows, so the field edits below
	 * leave fullSchedule as built.
	 */
	private void rebuildSchedule() {
		plan.clear();
		for(Exercise row:  fullSchedule) {
		plan.add(new Exercise(row.code, row.code2, row.muscle, row.exercise, row.sets, row.reps1, row.reps2, row.reps3, row.reps4, row.reps5, row.rest));
	}
	Log.d("-->Schedule x prep. sch", String.valueOf(scheduleNumber));
	// Walks backwards so that removing a row does not shift rows still to be checked. Afterwards
	// the indexes used below count from this schedule's Day 1 header at 0, headers included.
	for(int x = plan.size()-1; x>=0; x--) {
		if(((((plan.get(x).code)%100)/10)) != scheduleNumber) {
			plan.remove(x);
		}
	}
	
	SharedPreferences shared = getApplicationContext().getSharedPreferences("prefs", MODE_PRIVATE);
    //injuries/overused joints, one bit per joint; each set bit swaps exercises in the affected schedules
    injuryPoints = shared.getInt("injuries", 0);
    // Bits are taken from the top by subtraction: 16, then 8, 4 and 2, and what remains (0 or 1
    // for masks below 32) drives the last block. Example: 5 skips 16 and 8, takes 4, skips 2 and
    // leaves 1.
    int injuries = injuryPoints;
    // Bit 16 replaces dips, French press and barbell curl rows; in schedule 8, index 2 is Dips, 4
    // Barbell Curl and 6 Triceps Dips.
    if (injuries-16>=0) {
        if (scheduleNumber==4) {
            plan.get(6).exercise="V Bar Cable Pushdown"; }
        if (scheduleNumber==6) {
            plan.get(2).exercise="Barbell Incline Bench Press";
            plan.get(4).exercise="EZ Barbell Curl";
        }
        if (scheduleNumber==8) {
            plan.get(2).exercise="Barbell Incline Bench Press";
            plan.get(4).exercise="EZ Barbell Curl";
            plan.get(6).exercise="V Bar Cable Pushdown";
        }
        injuries-=16;}
    // Bit 8 swaps the first squat row of the leg day: index 8 Barbell Squat in schedule 2, 7 in
    // schedule 3, 9 in schedule 4, and index 19 on Day 3 in schedules 5 to 8.
    if (injuries-8>=0) {
            if (scheduleNumber==2) {
                plan.get(8).exercise="Dumbbell Squat";
            }
        if (scheduleNumber==3) {
            plan.get(7).exercise="Dumbbell Squat";
        }
        if (scheduleNumber==4) {
            plan.get(9).exercise="Dumbbell Squat";
        }
        if (scheduleNumber==5||scheduleNumber==6||scheduleNumber==7) {
            plan.get(19).exercise="Incline Leg Press";
        }
        if (scheduleNumber==8) {
            plan.get(19).exercise="Incline Leg Press";
            plan.get(21).exercise="Leg Extension";
        }
        injuries-=8;}
    // Bit 4 turns overhead press rows into Smith machine presses; for example, index 10 is Barbell
    // Military Press in schedules 2 and 3, and schedule 5 has no swap.
    if (injuries-4>=0) {
        if (scheduleNumber==1) {
            plan.get(4).exercise="Smith Machine Shoulder Press";
        }
        if (scheduleNumber==2||scheduleNumber==3) {
            plan.get(10).exercise="Smith Machine Military Press";
        }
        if (scheduleNumber==4) {
            plan.get(13).exercise="Smith Machine Military Press";
        }
        if (scheduleNumber==6) {
            plan.get(13).exercise="Smith Machine Military Press";
        }
        if (scheduleNumber==7) {
            plan.get(13).exercise="Smith Machine Shoulder Press";
        }
        if (scheduleNumber==8) {
            plan.get(13).exercise="Smith Machine Military Press";
        }
        injuries-=4;}
    // Bit 2 is removed without changing any row.
    if (injuries-2>=0) {
        injuries-=2;}

    // Bit 1 swaps deadlifts, barbell rows, squats and stiff-leg or Romanian deadlifts for other
    // rows; when Hyperextensions replaces a deadlift, its used reps slots are set to 12. Example:
    // in schedule 2, index 1 Barbell Deadlift, 3 Barbell Row, 7 Stiff Leg Deadlift and 8 Barbell
    // Squat change.
    if (--injuries>=0) {
        if (scheduleNumber==2) {
            plan.get(1).exercise="Hyperextensions";
            plan.get(3).exercise="One Arm Dumbbell Row";
            plan.get(7).exercise="Leg Curl";
            plan.get(8).exercise="Dumbbell Squat";
        }
        if (scheduleNumber==3) {
            plan.get(2).exercise="Hyperextensions";
            plan.get(2).reps1=12;
            plan.get(2).reps2=12;
            plan.get(2).reps3=12;
            plan.get(2).reps4=12;
            plan.get(3).exercise="One Arm Dumbbell Row";
            plan.get(7).exercise="Dumbbell Squat";
            plan.get(8).exercise="Leg Curl";
        }
        if (scheduleNumber==4) {
            plan.get(4).exercise="One Arm Dumbbell Row";
            plan.get(9).exercise="Dumbbell Squat";
            plan.get(11).exercise="Leg Curl";
        }
        if (scheduleNumber==5) {
            plan.get(10).exercise="Hyperextensions";
            plan.get(10).reps1=12;
            plan.get(10).reps2=12;
            plan.get(10).reps3=12;
            plan.get(12).exercise="Machine Row";
            plan.get(19).exercise="Incline Leg Press";
            plan.get(22).exercise="Seated Leg Curl";
        }
        if (scheduleNumber==6) {
            plan.get(14).exercise="Machine Reverse Flyes";
            plan.get(19).exercise="Incline Leg Press";
            plan.get(22).exercise="Leg Curl";
        }
        if (scheduleNumber==7) {
            plan.get(10).exercise="Hyperextensions";
            plan.get(10).reps1=12;
            plan.get(10).reps2=12;
            plan.get(10).reps3=12;
            plan.get(12).exercise="One Arm Dumbbell Row";
            plan.get(19).exercise="Incline Leg Press";
            plan.get(22).exercise="Leg Curl";
        }
        if (scheduleNumber==8) {
            plan.get(14).exercise="Machine Reverse Flyes";
            plan.get(19).exercise="Incline Leg Press";
            plan.get(21).exercise="Leg Extension";
            plan.get(22).exercise="Leg Curl";
        }

    }

    // Replaces the stored table with the rebuilt plan so that loadSchedule later reads the same
    // rows; a failed delete is ignored.
    DatabaseHelper helper = new DatabaseHelper(getApplicationContext(), "scheda");
	SQLiteDatabase database = helper.getWritableDatabase();
	try{
		database.delete("tabella", null, null);
	}catch(Exception exc){}
	// One ContentValues object is reused, and all eleven keys are overwritten on every pass.
	ContentValues values = new ContentValues();
		for (int i = 0; i < plan.size(); i++) {
			values.put("code", plan.get(i).code);
			values.put("code2", plan.get(i).code2);
			values.put("muscle", plan.get(i).muscle);
			values.put("exercise", plan.get(i).exercise);
			values.put("sets", plan.get(i).sets);
			values.put("reps1", plan.get(i).reps1);
			values.put("reps2", plan.get(i).reps2);
			values.put("reps3", plan.get(i).reps3);
			values.put("reps4", plan.get(i).reps4);
			values.put("reps5", plan.get(i).reps5);
			values.put("rest", plan.get(i).rest);
			database.insert("tabella", null, values);
		}
		database.close();
	}
	
	/**
	 * Copies plan, then removes from the end every row whose units digit differs from
	 * workoutNumber. Removing by the same index works because the copy matches plan index for
	 * index, and each removal shifts only rows already checked. Headers have units digit 0 and
	 * never stay while workoutNumber is at least 1. Example: workout 2 of schedule 2 keeps rows 7
	 * to 11.
	 */
	private void filterDayExercises() {
		dayExercises.clear();
		for(Exercise e: plan){
			dayExercises.add(e);
		}
		for(int r=plan.size()-1;r>=0;r--) {
			if(plan.get(r).code %10 != workoutNumber) {
				dayExercises.remove(r);
			}
		}
	}
	
	/**
	 * Builds one-rep-max estimates across all stored sessions for the exercises of the latest
	 * session, and locks the screen orientation while it runs. The Context passed in must be an
	 * ActivityFitness.
	 */
	public final class ProgressTask extends AsyncTask{
		/**
		 * Used only for the orientation calls in onPreExecute and onPostExecute.
		 */
		private Context activity;
		public ProgressTask(Context activity) {
	        this.activity = activity;
	    }

		/**
		 * Returns a new list of ProgressEntry values for the exercises of the latest session, one
		 * entry per exercise for each session where a row is read.
		 */
		@Override
		protected final Object doInBackground(Object[] params) {
			String stringDate="";
			ArrayList<String> exercisesDone;
			ArrayList<ProgressEntry> progressEntries = new ArrayList<ProgressEntry>();
			
			OldWorkoutDatabaseHelper helper = new OldWorkoutDatabaseHelper(getApplicationContext(), "tabella_old");
			SQLiteDatabase database = helper.getReadableDatabase();
			Cursor cursor = database.rawQuery("SELECT * FROM tabella_old", null);
			if (cursor != null && cursor.getCount() > 0 ) {
				exercisesDone = new ArrayList<String>();
				// The last row's date marks the latest session; only that session's exercises are
				// charted.
				cursor.moveToLast();
				stringDate = cursor.getString(1);
				Cursor latestSession = database.query("tabella_old", null, "date = "+stringDate, null, null, null, null, null);
				if (latestSession != null && latestSession.getCount() > 0) {
					latestSession.moveToFirst();
					// Records each exercise name once per run of rows in session order; the loop
					// ends when moveToNext passes the last row and the position equals the count.
					do{
						String exercise= latestSession.getString(4);
						exercisesDone.add(exercise);
						while(latestSession.moveToNext() && latestSession.getString(4).equals(exercise));
					}while(latestSession.getPosition() < latestSession.getCount());
				}
				latestSession.close();
				cursor.close();
				// A fresh full-table cursor is scanned once per collected exercise, starting from
				// its first row each time.
				cursor = database.rawQuery("SELECT * FROM tabella_old", null);
				if (cursor != null && cursor.getCount() > 0) {
					for (int i = 0; i<exercisesDone.size();i++) {
						int oneRepMax;
						cursor.moveToFirst();
						String currentExercise = exercisesDone.get(i);
						do{
							// When the current row is a different exercise, moves forward to the
							// next run of this one and back onto its last row, so reps and weight
							// come from that run's last set.
							if (!cursor.getString(4).equals(currentExercise) ) {
								while(cursor.moveToNext() && !cursor.getString(4).equals(currentExercise));
								while(cursor.moveToNext() && cursor.getString(4).equals(currentExercise));
								cursor.moveToPrevious();
							}
							if (cursor.getPosition() < cursor.getCount()) {
								int reps = Integer.parseInt(cursor.getString(8));
								int weight = Integer.parseInt(cursor.getString(9));
								// Zero reps record 0 instead of dividing. Example: 10 reps at 60
								// gives 6000 / 71 = 84 with integer division.
								if (reps > 0) {
									// Example: reps 8 and weight 76 give 100*76/76 = 100.
									oneRepMax = 100*weight/oneRepMaxPercent(reps); 
								} else {
									oneRepMax = 0;
								}
								// Takes the date of the row just read; the loop below then skips
								// the rest of that date, so the next pass starts in a later
								// session.
								stringDate=cursor.getString(1);
								progressEntries.add(new ProgressEntry(stringDate,currentExercise,oneRepMax));
							}
							while(cursor.moveToNext() && cursor.getString(1).equals(stringDate));
						}while(cursor.getPosition() < cursor.getCount());
					}
				}
			}
			// The cursor in hand at this point is closed here, whichever query produced it.
			if (cursor!=null) {
				cursor.close();
			}
			database.close();
			return progressEntries;
		}

		@Override
		protected final void onProgressUpdate(Object[] values) {
		}

		/**
		 * Locks the activity to its current orientation so it is not rotated while the task runs;
		 * any value other than portrait locks it to landscape.
		 */
		@Override
		public final void onPreExecute() {
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT){
				((ActivityFitness)activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				((ActivityFitness)activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		/**
		 * Gives rotation back to the sensor once the entries are built.
		 */
		@Override
		protected final void onPostExecute(Object result) {
			((ActivityFitness)activity).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
}
