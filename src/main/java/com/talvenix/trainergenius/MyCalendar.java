/*
 * Custom view that draws a square month calendar: a title bar with previous and next arrows,
 * weekday labels and a grid of day cells. It also draws a red bar under today's date and red
 * circles on days with a saved workout in the tabella_old table. The displayed month, today's
 * date, the first-day offset and the selected day are static, so they outlast a single instance
 * and getSelectedDate can read them. onDraw computes the sizes that onTouchEvent later uses. It
 * also stores the canvas that loadMarkedDays draws on, so marks appear only during a draw pass.
 * Tapping a marked day stores it and opens the training log.
 */
package com.talvenix.trainergenius;

import android.app.FragmentTransaction;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MyCalendar extends View {

	public static int displayMonth;
	public static int displayYear;
	private static int selectedDay;
	private static String monthTitle;
	public static int todayMonth;
	public static int todayYear;
	public static int todayDay;
	public static int firstDayOffset;
	private int gridTop;
	private int gridWidth;
	private int margin;
	private int cellWidth;
	/**
	 * While true, the next draw resets the displayed month and today's date from calendar. It is
	 * then cleared, so later draws keep the month chosen with the arrows.
	 */
	public static boolean needsRefresh = true;

	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Canvas canvas;

	private final String[] dayLabels = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };
	private Calendar calendar = GregorianCalendar.getInstance();

	private final Rect textBounds = new Rect();
	
	/**
	 * Days of the displayed month that carry a workout; rebuilt on every draw and checked on each
	 * tap.
	 */
	private ArrayList<Integer> markedDays = new ArrayList<Integer>();

	public MyCalendar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCalendar(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		switch (widthMode) {
			case MeasureSpec.AT_MOST:
				// AT_MOST caps the width at 500 px, e.g. a 1080 px limit gives 500, and
				// UNSPECIFIED uses 500. Height always follows width, so the view is square.
				width = Math.min(widthSize, 500);
				break;
			case MeasureSpec.EXACTLY:
				width = widthSize;
				break;
			case MeasureSpec.UNSPECIFIED:
				width = 500;
				break;
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		switch (heightMode) {
			case MeasureSpec.AT_MOST:
				height = width;
				break;
			case MeasureSpec.EXACTLY:
				height = width;
				break;
			case MeasureSpec.UNSPECIFIED:
				height = width;
				break;
		}

		// For simple square calendar, use the smaller value for both
		width = height = Math.min(width, height);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		this.canvas = canvas;
		
		int width = getWidth();
		margin = 15;
		gridWidth = width - margin * 2;
		// Example: a 730 px wide view gives gridWidth 700, cellWidth 100, a title band 120 px
		// high, date text at 50 px and weekday labels at 33 px.
		cellWidth = gridWidth / 7;
		gridTop = (int) (cellWidth * 1.2);
		int fontSize = cellWidth / 2;
		int dayFontSize = cellWidth / 3;
		
		// Title
		fillPaint.setColor(this.getResources().getColor(R.color.grigioblu));
		canvas.drawRect(margin, 0, margin + gridWidth, gridTop, fillPaint);
		fillPaint.setColor(this.getResources().getColor(R.color.bianco));

		if (needsRefresh) {
			displayYear = calendar.get(Calendar.YEAR);
			displayMonth = calendar.get(Calendar.MONTH);

			todayYear = displayYear;
			todayMonth = displayMonth;
			todayDay = calendar.get(Calendar.DAY_OF_MONTH);
			
			calendar.set(displayYear, displayMonth, 1);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so firstDayOffset is the 1-based
			// column of day 1, matching the Sunday-first labels.
			firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK);
			monthTitle = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime());
			
			needsRefresh = false;
		}
		
		fillPaint.setTextSize(fontSize);
		fillPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("<", margin + cellWidth / 2, fontSize, fillPaint);
		canvas.drawText(">", margin + gridWidth - cellWidth / 2, fontSize, fillPaint);
		canvas.drawText(monthTitle, margin + gridWidth / 2, fontSize, fillPaint);

		// Days of week
		fillPaint.setTextSize(dayFontSize);
		for (int i = 0; i < 7; i++)
			canvas.drawText(dayLabels[i], margin + cellWidth * i + cellWidth / 2, gridTop - 10, fillPaint);

		// Calendar cells
		calendar.set(displayYear, displayMonth, 1);
		int daysInMonth = calendar.getActualMaximum(Calendar.DATE);
		fillPaint.setTextSize(fontSize);
		String dayText = "" + 1;
		fillPaint.getTextBounds(dayText, 0, dayText.length(), textBounds);
		int textHeight = textBounds.height();

		// Create the grid
		int weekCount = (int) Math.ceil((firstDayOffset + daysInMonth - 1) / 7.0);
		fillPaint.setColor(this.getResources().getColor(R.color.grigioscuro));
		canvas.drawRect(margin, gridTop, margin + gridWidth, gridTop + cellWidth * weekCount, fillPaint);
		fillPaint.setColor(this.getResources().getColor(R.color.grigiochiaro));
		for (int x = 0; x <= gridWidth; x += cellWidth) {
			canvas.drawLine(margin + x, gridTop, margin + x, gridTop + cellWidth * weekCount, fillPaint);
		}
		for (int y = 0; y <= cellWidth * weekCount; y += cellWidth) {
			canvas.drawLine(margin, gridTop + y, margin + gridWidth, gridTop + y, fillPaint);
		}

		// Fill in numbers
		fillPaint.setColor(this.getResources().getColor(R.color.bianco));
		int week = 0;
		// dayOfWeek is the 1-based column, so each number is centred (column - 0.5) cells from the
		// margin. After column 7 it wraps to column 1 of the next row.
		int dayOfWeek = firstDayOffset;
		for (int day = 1; day <= daysInMonth; day++) {
			dayText = String.valueOf(day);
			canvas.drawText(dayText, (int) (margin + (dayOfWeek - 0.5) * cellWidth), (int) (gridTop + (week + 0.5) * cellWidth + 0.5 * textHeight), fillPaint);
			// The marker appears only when today's month and year are displayed. The red bar spans
			// 0.2 to 0.8 of the cell width and 0.8 to 0.9 of its height.
			if (day == todayDay && displayMonth == todayMonth && displayYear == todayYear) {
				fillPaint.setColor(Color.RED);
				canvas.drawRect((int) (margin + (dayOfWeek - 0.8) * cellWidth), (int) (gridTop + (week + 0.8) * cellWidth), (int) (margin + (dayOfWeek - 0.2) * cellWidth), (int) (gridTop + (week + 0.9) * cellWidth), fillPaint);
				fillPaint.setColor(Color.WHITE);
			}
			dayOfWeek++;
			
			if (dayOfWeek > 7) {
				dayOfWeek = 1;
				week++;
			}
		}
		
		// Marks are drawn last, so the circles sit on top of the grid and numbers.
		loadMarkedDays();
	}

	private void loadMarkedDays() {
		markedDays.clear();
		
		String tabella = "tabella_old";
		String query = "SELECT * FROM " + tabella;
		// The database is opened and closed again on every draw.
		SQLiteDatabase db = new OldWorkoutDatabaseHelper(getContext(), tabella).getReadableDatabase();
		Cursor datiCursor = db.rawQuery(query, null);

		if (datiCursor != null && datiCursor.getCount() > 0) {
			String lastDate = "";
			while (datiCursor.moveToNext()) {
				// Column 1 holds the date as yyyyMMdd, as the substrings below parse it. The month
				// there is 1-based, hence the comparison with displayMonth+1.
				String currentDate = datiCursor.getString(1);
				// solo se la data è diversa da quella appena inserita
				if (!currentDate.equals(lastDate)) {
					// solo se la data è del mese in scroll
					int day = Integer.parseInt(currentDate.substring(6));
					int month = Integer.parseInt(currentDate.substring(4,6));
					int year = Integer.parseInt(currentDate.substring(0,4));
					if (year == displayYear && month==displayMonth+1) {
						// cellIndex counts cells from the grid start, 1-based, and week is the
						// 1-based row. For example, offset 3 and day 10 give index 12, row
						// ceil(12 / 7) = 2 and column 12 - 7 = 5.
						int cellIndex = firstDayOffset + day - 1;
						int week = (int) Math.ceil((firstDayOffset + day - 1) / 7.0);
						strokePaint.setStyle(Paint.Style.STROKE);
						strokePaint.setStrokeWidth(4);
						strokePaint.setColor(Color.RED);
						canvas.drawCircle((int) (margin + (cellIndex - (week-1)*7 - 0.5) * cellWidth), (int) (gridTop + (week - 0.5) * cellWidth), (int) (cellWidth/2.5), strokePaint);
						
						markedDays.add(day);
						// A date equal to the last marked one is skipped, so consecutive rows for
						// the same day draw one circle.
						lastDate = currentDate;
					}
				}
			}
		}
		datiCursor.close();
		db.close();

		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN acts. Returning true for every event keeps the view receiving the rest
		// of the gesture.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return true;

		int x = (int) event.getX();
		int y = (int) event.getY();

		// The title band holds the arrows. Taps within one cell width of the left edge go back a
		// month, and taps past gridWidth - cellWidth go forward.
		if (y < gridTop) {
			if (x < cellWidth) {
				displayMonth--;
				if (displayMonth < 0) {
					displayYear--;
					displayMonth = 11;
				}
				// Setting and reading back the Calendar yields the new first-day offset and title.
				// invalidate then redraws, which also reloads the marks for the new month.
				calendar.set(displayYear, displayMonth, 1);
				displayYear = calendar.get(Calendar.YEAR);
				displayMonth = calendar.get(Calendar.MONTH);
				firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK);
				monthTitle = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime());
				invalidate();
			} else if (x > gridWidth - cellWidth) {
				displayMonth++;
				if (displayMonth > 11) {
					displayYear++;
					displayMonth = 0;
				}
				calendar.set(displayYear, displayMonth, 1);
				displayYear = calendar.get(Calendar.YEAR);
				displayMonth = calendar.get(Calendar.MONTH);
				firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK);
				monthTitle = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(calendar.getTime());
				invalidate();
			}
		} else {
			// Calendar
			int day = getClickedCellNumber(x, y);

			for (Integer marked : markedDays)
			{
				if (marked == day)
				{
					selectedDay = day;
					// The context must be an ActivityLog. The log fragment replaces the whole
					// content view, and the back-stack entry "calendar" lets Back return here.
					FragmentTransaction ft = ((ActivityLog) getContext()).getSupportFragmentManager().beginTransaction();
			        ft.replace(android.R.id.content, new TrainingLogFragment(), "LogTraining");
			        ft.addToBackStack("calendar");
			        ft.commit();
			        break;
				}
			}
		}		

		return true;
	}
	
	private int getClickedCellNumber(int x, int y) {
		// Example: margin 15, cellWidth 100, offset 3 and a tap at x 215 in the second row give
		// column 2, row 1 and 2 + 1 + 7 - 3 + 1 = 8, the eighth day.
		int xCell = (x - margin) / cellWidth;
		int yCell = (y - gridTop) / cellWidth;
		return xCell + 1 + yCell * 7 - firstDayOffset + 1;
	}
	
	public static String getSelectedDate() {
		// Produces the same yyyyMMdd form that loadMarkedDays parses, turning the 0-based month
		// back to 1-based.
		return String.format("%04d", displayYear) + String.format("%02d", displayMonth+1) + String.format("%02d", selectedDay);
	}
}
