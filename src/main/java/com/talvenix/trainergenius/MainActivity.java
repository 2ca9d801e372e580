/*
 * Runs the app's main screen: a banner ad, a four-tab pager (Home, Workout, Training, Diet) and a
 * side navigation drawer whose rows open setup and body-parameter dialogs, toggle the AI setting,
 * export or delete the databases, show help and credits, or open store pages. State is shared
 * through the private "prefs" SharedPreferences, whose keys "info", "ai", "eula", "data" and
 * "scheda" are read here and partly written here. On the first creation in a process it
 * initialises the Engine application object and may prompt for a body update; on every creation it
 * shows the EULA dialog until "eula" is stored as true. Exporting runs in DatabaseExportTask,
 * which writes semicolon-separated CSV files to the app's external files directory.
 */
package com.talvenix.trainergenius;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;

/**
 * Acts as the EULA dialog's listener: onEulaChoice receives the user's accept or decline choice.
 */
public class MainActivity extends AppCompatActivity implements EulaDialog.EulaListener {
	
	/**
	 * Index of the selected tab, kept current by pageChangeListener; onBackPressed reads it to
	 * decide between returning to Home and leaving.
	 */
	private int currentPage;
	/**
	 * Read in onCreate to choose the drawer rows and the Rate us target, and at click time to gate
	 * the export; changing it after onCreate does not rebuild the drawer.
	 */
	public static boolean isPro = false;
	public static boolean isBeta = false;
	private MyViewPager viewPager;
    /**
     * Holds "ON" or "OFF" and mirrors the "ai" preference; the drawer's row 3 shows it and its
     * handler flips it.
     */
    private String aiStatus;
    int lastIndex;
    /**
     * Opened in onCreate, so every listener here that reads it depends on onCreate having run
     * first.
     */
    private SharedPreferences preferences;
    private ListView navList;
    @SuppressWarnings("deprecation")
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
	/**
	 * Set only when onCreate decides to show the EULA; onEulaChoice dismisses it through this
	 * field.
	 */
	private EulaDialog eulaDialog;

	/**
	 * Selecting the Workout tab (position 1) opens the body-info dialog each time until the "info"
	 * preference is true, so the user is prompted again on every visit until their data is stored.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {			
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		
		@Override
		public void onPageSelected(int position) {
			// Record the page first so onBackPressed sees it even when no dialog is shown.
			currentPage = position;
            boolean hasShownInfo = preferences.getBoolean("info", false);
			if(position==1 && !hasShownInfo) {
				FragmentManager fm = getSupportFragmentManager();
				BodyInfoFragment bodyInfoDialog = BodyInfoFragment.newInstance("");
				bodyInfoDialog.show(fm, "my dialog");
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);

        // INITIALISE ADMOB CODES
        AdRequest adRequest;
        AdView adView;
        // The Mobile Ads SDK is initialised before the banner's first request is made.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        adView = findViewById(R.id.adView);

        // Create an ad request.
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

		// Kept in a field because the page listener, the drawer handler and the Engine check below
		// all read and write this same file.
		preferences = getSharedPreferences("prefs",MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

        // INITIALISE THE 4-tab PAGER FOR MAIN ACTIVITY WINDOW
        CharSequence titles[]={"Home","Workout","Training", "Diet"};
        // Prepare pager to insert the 4 tabs
        viewPager = findViewById(R.id.pager);
        // The titles array gives both the page count and the tab labels; the drawer handler and
        // page listener rely on Workout being position 1.
        FourPagePagerAdapter pagerAdapter = new FourPagePagerAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(pagerAdapter);
        // Prepare tab layout
        TabLayout tabs = findViewById(R.id.sliding_tabs);
        tabs.setupWithViewPager(viewPager);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        // The listener is added after the adapter and tabs are set, so selection changes from then
        // on update currentPage.
        viewPager.addOnPageChangeListener(pageChangeListener);
		
		navList = findViewById(R.id.navList);
        Drawable aiIcon = getResources().getDrawable(R.drawable.ai );
        Drawable itemIcon = getResources().getDrawable(R.drawable.piastra);

		// configure navigation drawer
        final boolean isAIOn = preferences.getBoolean("ai", true);
        if(isAIOn) aiStatus = "ON"; else aiStatus = "OFF";

        // The click handler below dispatches on row position, not on title. Reordering either
        // array changes which action a row triggers. Positions 0 to 7 are the same in both lists;
        // only the free list has row 8.
        final DrawerItem[] items;

        if(isPro) {
		    items = new DrawerItem[] {
                    new DrawerItem(itemIcon, "Initial Setup"),
                    new DrawerItem(itemIcon, "Insert Body Parameters"),
                    new DrawerItem(itemIcon, "Exercise Help"),
                    new DrawerItem(aiIcon, "Artificial Intelligence: "+aiStatus),
                    new DrawerItem(itemIcon, "Export Databases to Folder"),
                    new DrawerItem(itemIcon, "Reset All Databases"),
                    new DrawerItem(itemIcon, "Help and Credits"),
                    new DrawerItem(itemIcon, "Rate us!")};
        } else {
            items = new DrawerItem[] {
                    new DrawerItem(itemIcon, "Initial Setup"),
                    new DrawerItem(itemIcon, "Insert Body Parameters"),
                    new DrawerItem(itemIcon, "Exercise Help"),
                    new DrawerItem(aiIcon, "Artificial Intelligence: "+aiStatus),
                    new DrawerItem(itemIcon, "Export Databases to Folder"),
                    new DrawerItem(itemIcon, "Reset All Databases"),
                    new DrawerItem(itemIcon, "Help and Credits"),
                    new DrawerItem(itemIcon, "Rate us!"),
                    new DrawerItem(itemIcon, "Go Pro")};
        }

		// The adapter displays this same items array, which is why the AI row's title can be
		// rewritten in place later.
		DrawerAdapter adapter = new DrawerAdapter(this, items);
		navList.setAdapter(adapter);      

		navList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				// Marks the tapped row as checked before any action runs, including rows whose
				// action does nothing.
				navList.setItemChecked(position, true);
			switch(position) {
			case 0:
                // drawerLayout is assigned further down in onCreate; this handler only reads the
                // field when a row is tapped, after onCreate has finished.
                drawerLayout.closeDrawers();
				FragmentManager fm = getSupportFragmentManager();
				BodyInfoFragment bodyInfoDialog = BodyInfoFragment.newInstance("");
				// Initial setup cannot be dismissed with Back or an outside tap; the user has to
				// finish the dialog.
				bodyInfoDialog.setCancelable(false);
				bodyInfoDialog.show(fm, "my dialog");
				break;
			case 1:
                drawerLayout.closeDrawers();
				boolean hasBodyInfo = preferences.getBoolean("info", false);
				// Without stored body info the tap only closes the drawer and nothing else
				// appears.
				if (hasBodyInfo) {
					fm = getSupportFragmentManager();
					UpdateBodyParamsFragment updateBodyParamsDialog = UpdateBodyParamsFragment.newInstance("");
					updateBodyParamsDialog.setCancelable(false);
					updateBodyParamsDialog.show(fm, "my dialog");
				}
				break;
			case 2:
                drawerLayout.closeDrawers();
				Intent helpIntent = new Intent(getApplicationContext(), ActivityHelp.class);
				startActivity(helpIntent);
				break;
			case 3:
                // Unlike the other rows, the drawer stays open here so the user sees the row's
                // label switch between ON and OFF.
                SharedPreferences.Editor editor = preferences.edit();
                // check ai status and change it
                if(aiStatus.equals("ON")) {
                    aiStatus = "OFF";
                    editor.putBoolean("ai", false);
                } else {
                    aiStatus = "ON";
                    editor.putBoolean("ai", true);
                }
                // Only the title text changes; notifyDataSetChanged below makes the list draw the
                // new label.
                items[3].title = "Artificial Intelligence: "+aiStatus;
                adapter.notifyDataSetChanged();
				// apply() saves in the background, so a "ai" read made straight after may still
				// see the old value in storage but the in-memory preference is already updated.
				editor.apply();
				break;
			case 4:
                if(isPro) {
                    // The export runs off the main thread; the empty string argument is passed to
                    // doInBackground but not used there.
                    new DatabaseExportTask().execute("");
                } else {
                    Toast toasty = Toast
                            .makeText(getBaseContext(), "Available on PRO version", Toast.LENGTH_LONG);
                    toasty.setGravity(Gravity.CENTER, 0, 0);
                    @SuppressWarnings("deprecation") View view1 = toasty.getView();
                    view1.setBackgroundColor(Color.BLACK);
                    toasty.show();
                }
                drawerLayout.closeDrawers();
				break;
			case 5:
			{
                // A confirmation dialog stands between the tap and the deletion; Cancel simply
                // dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder
                        .setMessage("Do you really want to delete all databases?")
                        .setCancelable(false)
                        .setPositiveButton("Delete",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                        try {
                                            // Deletes the tabella_old and body databases through
                                            // the application context, then reports success.
                                            getApplicationContext()
                                                    .deleteDatabase(
                                                            "tabella_old");
                                            getApplicationContext()
                                                    .deleteDatabase(
                                                            "body");
                                            getApplicationContext()
                                                    .deleteDatabase(
                                                            "tabella_old");
                                            @SuppressWarnings("deprecation")
                                            Toast toast = Toast
                                                    .makeText(getBaseContext(), "Databases deleted", Toast.LENGTH_LONG);
                                            toast.setGravity(Gravity.CENTER, 0, 0);
                                            View toastView = toast.getView();
                                            toastView.setBackgroundColor(Color.BLACK);
                                            toast.show();
                                            FragmentManager fm = getSupportFragmentManager();
                                            // After a reset the user is made to enter body
                                            // parameters again in a dialog that cannot be
                                            // cancelled.
                                            UpdateBodyParamsFragment updateBodyParamsDialog = UpdateBodyParamsFragment
                                                    .newInstance("");
                                            updateBodyParamsDialog.setCancelable(false);
                                            updateBodyParamsDialog.show(fm, "my dialog");
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                builder.setTitle("").setNegativeButton(
                        "Cancel", null);
                AlertDialog dialog = builder.create();
                dialog.show();
                drawerLayout.closeDrawers();
                break;

			}
			case 6:
                drawerLayout.closeDrawers();
				FragmentManager fragmentManager = getSupportFragmentManager();
				CreditsDialogFragment creditsDialog = CreditsDialogFragment.newInstance("");
				creditsDialog.show(fragmentManager, "");
				break;
			case 7:
                drawerLayout.closeDrawers();
                try {
                    if (isPro) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.talvenix.trainergeniuspro")));
                    } else {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.talvenix.trainergenius")));

                    }
                } catch (Exception e) {
                    Toast toast = Toast
                            .makeText(getBaseContext(), "Cannot connect to Android Market!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    View toastView = toast.getView();
                    toastView.setBackgroundColor(Color.BLACK);
                    toast.show();
                }
                break;
			// Only the free edition has a ninth row, so this case is reachable only when isPro was
			// false during onCreate.
			case 8:
                drawerLayout.closeDrawers();
                try {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.talvenix.trainergeniuspro")));
                } catch (Exception e) {
                    Toast toast = Toast
                            .makeText(getBaseContext(), "Cannot connect to Android Market!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    View toastView = toast.getView();
                    toastView.setBackgroundColor(Color.BLACK);
                    toast.show();
                }
                break;
			}}});

		// configure drawer layout and creates appropriate action bar (HOME AS UP) button 
		drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the action bar's home button; it is synced in
        // onPostCreate and onConfigurationChanged.
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout
        ) {
            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                // Rebuilds the options menu each time the drawer opens or closes so the action bar
                // reflects the new state.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                invalidateOptionsMenu();
            }
        };
		drawerLayout.setDrawerListener(drawerToggle);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bar_gradient));

		}

		// getApplicationContext() is cast to Engine, so the manifest's application class must be
		// Engine or this throws ClassCastException.
		Engine engine = ((Engine) getApplicationContext());
		// The loaded flag lives on the application object, so this block runs once per process,
		// not on each rotation or return to this activity.
		if(!engine.loaded) {
			engine.initialize();
			// The saved schedule is loaded only when the "scheda" preference says one exists.
			if(preferences.getBoolean("scheda", false)) engine.loadSchedule();
            engine.loaded = true;
			Long date1 = 0L, date2 = 0L;
			date1 = preferences.getLong("data", date1);
			date2 = Calendar.getInstance().getTime().getTime();
			if (date1 != 0) {
				// Both times are turned into whole day counts before subtracting; for example, a
				// stored day count of 19000 and a current one of 19008 give 8, which is above 7
				// and shows the prompt.
				int days = (int) (date2 / DateUtils.DAY_IN_MILLIS) - (int) (date1 / DateUtils.DAY_IN_MILLIS);
				if (days > 7) {     
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder
					.setMessage("It would be useful to update your body parameters.")
					.setCancelable(false)
					.setPositiveButton("Update",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {

							FragmentManager fm = getSupportFragmentManager();
							UpdateBodyParamsFragment updateBodyParamsDialog = UpdateBodyParamsFragment
									.newInstance("");
							updateBodyParamsDialog.setCancelable(false);
							updateBodyParamsDialog.show(fm, "my dialog");
						}
					});
					builder.setTitle("").setNegativeButton(
							"Cancel", null);
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			} else {
				// "data" is written only when it is missing, so the stored date stays fixed and
				// later launches measure days from that first launch.
				editor.putLong("data", date2);
				editor.apply();
			}
		}

        // intro prompt dialog
        boolean eulaDialog = preferences.getBoolean("eula", false) ;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Runs pending fragment transactions right away, before the EULA check decides whether to
        // show a new dialog.
        fragmentManager.executePendingTransactions();

        // Shown on every creation until the user accepts; the dialog reports back through
        // onEulaChoice.
        if (!eulaDialog)
        {
            this.eulaDialog = EulaDialog.newInstance("prova");
            this.eulaDialog.show(fragmentManager, "my dialog");
            // Cannot be cancelled, so the user must pick accept or decline.
            this.eulaDialog.setCancelable(false);
        }
    }

	// IMPORTANT: Sync the toggle state after onRestoreInstanceState has occurred
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Makes the home button icon match whether the drawer is open after state restoration.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass the configuration change to the drawer toggle.
        if (!drawerToggle.hasCustomUpIndicator) {
            // Unless a custom up icon was set, the toggle reloads the theme's up icon for the new
            // configuration before syncing.
            drawerToggle.homeAsUpIndicator = drawerToggle.getThemeUpIndicator();
        }
        drawerToggle.syncState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Adds the menu_main items to the action bar; returning true lets the menu be shown.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        boolean isHandled = false;
        // The home button toggles the drawer only while the drawer indicator is enabled; other
        // items fall through to the switch below.
        if (item != null && item.getItemId() == android.R.id.home
                && drawerToggle.drawerIndicatorEnabled) {
            // If the drawer is open, close it; otherwise open it,
            // unless the lock mode prevents it.
            int lockMode = drawerToggle.drawerLayout.getDrawerLockMode(Gravity.START);
            View drawerView = drawerToggle.drawerLayout.findDrawerWithGravity(Gravity.START);
            // Treats the drawer as closed when no START-gravity drawer view exists.
            boolean opened = (drawerView != null) ? DrawerLayout.isDrawerOpen(drawerView)
                    : false;

            // Closes an open drawer unless it is locked open; for a closed drawer, or one locked
            // open, it opens the drawer unless it is locked closed.
            if (opened && (lockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN)) {
                DrawerLayout drawer = drawerToggle.drawerLayout;
                View toOpen = drawer.findDrawerWithGravity(Gravity.START);
                if (toOpen == null)
                    throw new IllegalArgumentException(
                            "No drawer view found with gravity "
                                    + DrawerLayout.gravityToString(Gravity.START));
                drawer.closeDrawer(toOpen);
            } else if (lockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
                drawerToggle.drawerLayout.openDrawer(Gravity.START);
            }
            // The home tap counts as handled even when a lock mode stopped any movement.
            isHandled = true;
        }
        /*
		 * The action bar home/up should open or close the drawer. ActionBarDrawerToggle
		 * will take care of this.
		 */
		if (isHandled) {
			return true;
		}
		// Handle action buttons
		int itemId = item.getItemId();

		switch (itemId) {
		default:
			// Every item other than home goes to the superclass.
			return super.onOptionsItemSelected(item);

		}
	}
	
	@Override
	public void onEulaChoice(boolean result) {
		// Accepting stores "eula" so the dialog is not shown again and turns AI on; declining
		// closes the activity, and the dialog appears again next time.
		if (result) {
            SharedPreferences preferences = getSharedPreferences("prefs",MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("eula", true);
            editor.putBoolean("ai", true);
            editor.apply();
			// eulaDialog is set only when onCreate showed the dialog, so this relies on the
			// callback coming from that same dialog.
			eulaDialog.dismiss();
		} else {
			finish();
		}
       }

    @Override
    public void onBackPressed() {
        // From any tab other than Home, Back returns to Home first; only from Home does it leave
        // the activity.
        if(currentPage>0) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

	// Background task that exports the databases to CSV files
	private final class DatabaseExportTask extends AsyncTask {

		/**
		 * Starts as "0" and becomes "1" only when the body table has rows, so it alone decides
		 * which toast onPostExecute shows.
		 */
		String result = "0";

		@Override
		protected Object doInBackground(Object[] params) {
			// The result is "1" or "0" and is passed to onPostExecute as an Object.
			return exportDatabases();
		}

		@Override
		protected void onPostExecute(Object output) {
            String result = (String) output;
			// Ends the orientation lock taken in onPreExecute and lets the sensor decide rotation
			// again.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

			// "0" means the body table had no rows or failed to export; for example, a training
			// log with rows but an empty body table still shows "Empty Database!".
			if(result.equals("0"))
			{
				Toast toast = Toast
						.makeText(getBaseContext(), "Empty Database!", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				View toastView = toast.getView();
				toastView.setBackgroundColor(Color.BLACK);
				toast.show();
			}
			else {
				Toast toast = Toast
						.makeText(getBaseContext(), "Database successfully exported to Android/Data/com.talvenix/launcher", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				View toastView = toast.getView();
				toastView.setBackgroundColor(Color.BLACK);
				toast.show();
			}

		}

		@Override
        public void onPreExecute() {
            // Locks the screen to its current orientation so it does not rotate while the export
            // runs.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

		@Override
		protected void onProgressUpdate(Object[] values) {

		}

		/**
		 * Exports three databases one after another, each with its own try, so a failure in one
		 * block does not stop the next; each CSV is overwritten and has a header row of column
		 * names followed by one line per row, with ";" between fields.
		 */
		private String exportDatabases(){
			OldWorkoutDatabaseHelper helper1 = new OldWorkoutDatabaseHelper(getBaseContext(), "tabella_old");
			SQLiteDatabase db1 = helper1.getReadableDatabase();
			// FIRST OF ALL WRITE THE OLD TABLE TO FILE
			try {
				Cursor c1 = db1.query("tabella_old", null, null,
						null, null, null, null);
				// A file is created only when the table has rows; an empty table leaves any
				// earlier TrainingLog.csv untouched.
				if (c1 != null && c1.getCount() > 0) {
					File file = new File(
							getExternalFilesDir(null), "TrainingLog.csv");
					FileOutputStream fos = new FileOutputStream(file);
					OutputStreamWriter fw = new OutputStreamWriter(fos);
					BufferedWriter bw = new BufferedWriter(fw);
					int rows = c1.getCount();
					if (rows > 0) {
						c1.moveToFirst();
						// Writes columns 1, 2, 3, 4, 6, 8, 9 and 10 of tabella_old, leaving out 0,
						// 5 and 7, and the data loop below uses the same indexes so headers line
						// up with values.
						bw.write(c1.getColumnName(1) + ";");
						bw.write(c1.getColumnName(2) + ";");
						bw.write(c1.getColumnName(3) + ";");
						bw.write(c1.getColumnName(4) + ";");
						bw.write(c1.getColumnName(6) + ";");
						bw.write(c1.getColumnName(8) + ";");
						bw.write(c1.getColumnName(9) + ";");
						bw.write(c1.getColumnName(10));
						bw.newLine();
						// write data rows
						for (int i = 0; i < rows; i++) {
							c1.moveToPosition(i);
							bw.write(c1.getString(1) + ";");
							bw.write(c1.getString(2) + ";");
							bw.write(c1.getString(3) + ";");
							bw.write(c1.getString(4) + ";");
							bw.write(c1.getString(6) + ";");
							bw.write(c1.getString(8) + ";");
							bw.write(c1.getString(9) + ";");
							bw.write(c1.getString(10));
							bw.newLine();
						}
						bw.flush();
						bw.close();
					}
				}
				c1.close();
			} catch (Exception e) {
				}
			// close db
			db1.close();

            // NOW WRITE SCHEME
            String query1 = "SELECT * FROM tabella";
            // The schedule is read from the "tabella" table of the "scheda" database.
            DatabaseHelper helper2 = new DatabaseHelper(getBaseContext(), "scheda");
            SQLiteDatabase scheduleDb = helper2.getReadableDatabase();
            try {

                Cursor c2 = scheduleDb.rawQuery(query1, null);
                if (c2 != null && c2.getCount() > 0) {
                    File file = new File(
                            getExternalFilesDir(null), "Schedule.csv");
                    FileOutputStream fos = new FileOutputStream(file);
                    OutputStreamWriter fw = new OutputStreamWriter(fos);
                    BufferedWriter bw = new BufferedWriter(fw);
                    int rows = c2.getCount();
                    int cols = c2.getColumnCount();
                    if (rows > 0) {
                        c2.moveToFirst();
                        // write column names first, skipping the first three columns
                        for (int i=3; i< (cols-1); i++) {
                            bw.write(c2.getColumnName(i) + ";");
                        }
                        bw.write(c2.getColumnName(cols-1));
                        bw.newLine();
                        // write data rows
                        for (int i = 0; i < rows; i++) {
                            c2.moveToPosition(i);
                            // Uses the same column range as the header so every line has the same
                            // number of fields.
                            for (int j=3; j< (cols-1); j++)
                                bw.write(c2.getString(j) + ";");
                            bw.write(c2.getString(cols-1));
                            bw.newLine();
                        }
                        bw.flush();
                        bw.close();
                    }
                }
                c2.close();
            } catch (Exception e2) {
            }
            // close db
            scheduleDb.close();

            // THEN THE BODY
            BodyDatabaseHelper helper3 = new BodyDatabaseHelper(getBaseContext(), "body");
            db1 = helper3.getReadableDatabase();
            query1 = "SELECT * FROM body";
            try {
                Cursor c1 = db1.rawQuery(query1, null);
                if (c1 != null && c1.getCount() > 0) {
                    File file = new File(
                            getExternalFilesDir(null), "BodyParameters.csv");
                    FileOutputStream fos = new FileOutputStream(file);
                    OutputStreamWriter fw = new OutputStreamWriter(fos);
                    BufferedWriter bw = new BufferedWriter(fw);
                    int rows = c1.getCount();
                    int cols = c1.getColumnCount();
                    if (rows > 0) {
                        c1.moveToFirst();
                        // write column names first, skipping the first column
                        for (int i=1; i< (cols-1); i++) {
                            bw.write(c1.getColumnName(i) + ";");
                        }
                        bw.write(c1.getColumnName(cols-1));
                        bw.newLine();
                        // write data rows
                        for (int i = 0; i < rows; i++) {
                            c1.moveToPosition(i);
                            for (int j=1; j< (cols-1); j++)
                                bw.write(c1.getString(j) + ";");
                            bw.write(c1.getString(cols-1));
                            bw.newLine();
                        }
                        bw.flush();
                        bw.close();
                    }
                    // Set after the body file is written, or after it is skipped when the header
                    // branch is not entered, which only happens with zero rows.
                    result = "1";
                }
                c1.close();
            } catch (Exception e) {
                // Any failure while exporting the body table turns the result back to "0", even if
                // the earlier files were written.
                result = "0";
            }
            // close db
            db1.close();
			return result;
		}
	}

}
