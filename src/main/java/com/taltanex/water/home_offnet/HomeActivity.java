/*
 * Runs the home screen for logging water: a day's entries sit in a static list shared with
 * CustomAdapter, are mirrored through DietLogDbHelper, and their total is shown against a daily
 * target as a count, an arc and a fillable loader. onCreate wires the views, loadIntakeData reads
 * unit and target, then loadData fills the list for the chosen day. Adding, copying and deleting
 * go through static methods that change the list and the database and then call updateArcPositive
 * or updateArcNegative. Each of these starts a thread that moves pStatus one percent every 30 ms,
 * and isEnabled keeps the quick-add buttons idle until the arc arrives. TIMESTAMP is the time
 * given to new entries and follows the day picked in the menu.
 */
package com.taltanex.water.home_offnet;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bhati.water.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikhaellopez.circularfillableloaders.CircularFillableLoaders;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.WaterListener;
import com.taltanex.water.achievements.DailyAchievementPopup;
import com.taltanex.water.activity.BaseActivity;
import com.taltanex.water.calculator.CalculatorConfig;
import com.taltanex.water.calculator.WaterCalculatorActivity;
import com.taltanex.water.database.DietLogDbHelper;
import com.taltanex.water.database.DietLogItem;
import com.taltanex.water.graph.LineGraphActivity;
import com.taltanex.water.home_offnet.recent_beverage_items.HomeBottomSheetBeverage;
import com.taltanex.water.home_offnet.recent_custom_items.HomeBottomSheetCustom;
import com.taltanex.water.notifications.reminder_list.ReminderActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static so the static add, copy and delete methods and the arc threads can reach them; each
     * onCreate replaces them with the new instance's views.
     */
    private static CircularFillableLoaders circularfillableloaders;
    private static DonutProgress arcProgress;
    private static FirebaseAnalytics firebaseAnalytics;
    private static WaterListener listener;
    private static TextView textViewAHOTarget, textViewAHOTargetCompleted;
    private TextView textViewAHOTargetUnit;
    public static BottomSheetBehavior sheetBehavior1, sheetBehavior2;
    public static DietLogDbHelper db;
    /**
     * Entries on view, the same object the adapter holds; sumOfArray totals it, and row positions
     * index into it.
     */
    public static List<DietLogItem> list;
    private static RecyclerView recyclerView;
    public static CustomAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    public static FloatingActionMenu materialDesignFAM;
    public static FloatingActionButton floatingActionButton300, floatingActionButton600, floatingActionButton1000,
            floatingActionButtonBeverage, floatingActionButtonCustom;

    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    private static final int DATE_PICKER_ID = 101;
    /**
     * Time string stamped on entries made by addData: now, this time of day yesterday, or this
     * time of day on a picked date.
     */
    public static String TIMESTAMP;
    /**
     * Date the picker opens on, updated on every pick.
     */
    private int year, month, day;
    private static Handler handler = new Handler();
    private static Timer timer;

    /**
     * Daily target read from WATER_QUANTITY; every percentage divides by it, so loadIntakeData
     * must run before loadData or any add.
     */
    public static float TARGET_INTAKE =0;
    /**
     * Arc position in percent of target. It can pass 100 or drop below 0; the arc and loader
     * setters clamp it for display.
     */
    public static int pStatus = 0;
    /**
     * 1 for metric, CalculatorConfig.ML_TO_OZ_MULTIPLIER for IMPERIAL; stored quantities are
     * multiplied by it only for display.
     */
    public static float CONVERSION_MULTIPLIER = 1.0F;
    public static String UNIT, UNIT_TYPE;
    /**
     * False while a worker is moving pStatus; the three quick-add buttons do nothing then.
     */
    public static boolean isEnabled = true;
    /**
     * Counts the arc workers started: a worker stops once a newer one has started, so one worker at
     * a time moves pStatus. arcEnd is where the newest worker takes pStatus.
     */
    private static volatile int arcWorker = 0, arcEnd = 0;
    Boolean loggedIn;

    SharedPreferences sharedPreferences;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // frameLayout, mDrawerList, position and listArray are inherited rather than declared
        // here.
        getLayoutInflater().inflate(R.layout.home_activity_cordinated, frameLayout);

        mDrawerList.setItemChecked(position, true);
        setTitle(listArray[position]);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A fresh list each time the activity is created; the adapter gets this same object.
        list = new ArrayList<>();
        adapter = new CustomAdapter(list, this);
        recyclerView.setAdapter(adapter);

        circularfillableloaders = (CircularFillableLoaders) findViewById(R.id.circularfillableloader);
        arcProgress = (DonutProgress) findViewById(R.id.arc_progress);

        textViewAHOTargetCompleted = (TextView) findViewById(R.id.textViewAHOTargetCompleted);
        textViewAHOTarget = (TextView) findViewById(R.id.textViewAHOTarget);
        textViewAHOTargetUnit = (TextView) findViewById(R.id.textViewAHOTargetUnit);

        materialDesignFAM = (FloatingActionMenu) findViewById(R.id.material_design_android_floating_action_menu);

        floatingActionButton300 = (FloatingActionButton) findViewById(R.id.floatingActionButton300);
        floatingActionButton600 = (FloatingActionButton) findViewById(R.id.floatingActionButton600);
        floatingActionButton1000 = (FloatingActionButton) findViewById(R.id.floatingActionButton1000);

        // The loader shows the remaining amount, the arc the completed amount
        circularfillableloaders.setProgress(100);
        arcProgress.setProgress(0);
        pStatus = 0;
        TARGET_INTAKE = 0.0f;
        // New entries are stamped with the current time until the menu or picker selects another
        // day.
        TIMESTAMP = TimestampClass.getTimestamp();

        // Must precede loadData: TARGET_INTAKE was just set to 0 and loadData divides by it.
        loadIntakeData();

        // The helper has to exist before loadData queries it.
        db = new DietLogDbHelper(this);
        loadData(String.valueOf(TimestampClass.getStartOfDayInMillis()), String.valueOf(TimestampClass.getEndOfDayInMillis()));

        floatingActionButton300.setOnClickListener(this);
        floatingActionButton600.setOnClickListener(this);
        floatingActionButton1000.setOnClickListener(this);
        circularfillableloaders.setOnClickListener(this);

        // The date picker starts on today.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        HomeBottomSheetCustom homeBottomSheetCustom = new HomeBottomSheetCustom(this);
        homeBottomSheetCustom.initializeSheet1();

        HomeBottomSheetBeverage homeBottomSheetBeverage = new HomeBottomSheetBeverage(this);
        homeBottomSheetBeverage.initializeSheet2();

        TextView textViewBSUnit = (TextView) findViewById(R.id.textViewBSUnit);
        // UNIT was set by loadIntakeData above.
        textViewBSUnit.setText(UNIT);
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(2000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reads unit and target again on every start, so preferences changed on another screen
        // show up; the list and arc keep their values until loadData runs.
        loadIntakeData();

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.floatingActionButton300:
                // Ignored while an arc worker is still stepping.
                if(isEnabled) {
                    addData(300f, this, R.drawable.glass_icon);
                }
                break;
            case R.id.floatingActionButton600:
                if(isEnabled) {
                    addData(600f, this, R.drawable.bottle_icon);
                }
                break;
            case R.id.floatingActionButton1000:
                if(isEnabled) {
                    addData(1000f, this, R.drawable.jug_icon);
                }
                break;

            case R.id.circularfillableloader:
                Intent intent = new Intent(HomeActivity.this, LineGraphActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void registerListener(WaterListener listener) {
        // Stored statically; both arc methods pass it the new total.
        HomeActivity.listener = listener;
    }

    /**
     * Static so other screens can add with their own activity. Rounds qty, stores an entry stamped
     * TIMESTAMP under user "default", and appends it to the list before updateArcPositive, whose
     * count and achievement check read sumOfArray.
     */
    public static void addData(float qty, Activity context, int image_id ) {
        float roundedQty = round(qty, 2);
        DietLogItem dietLogItem = new DietLogItem("default", roundedQty, TIMESTAMP);
        dietLogItem.setImage(image_id);
        final int id = db.addDietItem(dietLogItem);
        //setting the id to item
        dietLogItem.setId(id);

        //adding an item to the list
        list.add(dietLogItem);
        // The int cast drops the fraction: 300 of 2500 gives 12, so with pStatus at 40 the arc
        // heads to 52; 100 of 3000 gives 3.33 and adds only 3.
        float percentage = roundedQty / TARGET_INTAKE * 100f;
        final int temp = pStatus + (int) (percentage);

        Log.e("date", "" + id);
        updateArcPositive(temp, roundedQty, context);

        //notifying the adapter that data has been added or changed
        adapter.notifyDataSetChanged();
        scrollMyListView(adapter.getItemCount());
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "" + id);
        params.putString(FirebaseAnalytics.Param.QUANTITY, "" + roundedQty);
        // Records the add as a SELECT_CONTENT event carrying the id and the rounded quantity.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
    public static float round (float number, int scale) {
        // pow becomes 10 to the power scale, so scale 2 gives 100; a scale below 1 still leaves
        // pow at 10.
        int pow = 10;
        for (int i = 1; i < scale; i++)
            pow *= 10;
        float tmp = number * pow;
        // Rounds half up by looking at the fraction after scaling: 12.3456 becomes 1234.56, the
        // fraction .56 is at least .5, so 1235 is kept and divided back to 12.35.
        return ( (float) ( (int) ( (tmp - (int) tmp) >= 0.5f ? tmp + 1 : tmp) ) ) / pow;
    }
    private float getQuantity() {
        SharedPreferences SP = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Stored as a string with 2500 as default; a value that is not a number makes parseFloat
        // throw NumberFormatException.
        String quantity = SP.getString("WATER_QUANTITY", String.valueOf(2500));
        return Float.parseFloat(quantity);
    }
    static void checkAchievement(Activity context) {
        SharedPreferences sharedPreferences_achievement = PreferenceManager.getDefaultSharedPreferences(context);
        String date_recorded = sharedPreferences_achievement.getString("ACHIEVEMENT_SHARED_PREF", "none");
        Log.e("date", date_recorded + " " + TimestampClass.getDate());
        // The popup opens at most once per date: the date it last opened is kept under
        // ACHIEVEMENT_SHARED_PREF, and the default "none" never equals a date, so the first time
        // shows it.
        if (!date_recorded.equals(TimestampClass.getDate())) {
            context.startActivity(new Intent(context, DailyAchievementPopup.class));
            SharedPreferences.Editor editor = sharedPreferences_achievement.edit();
            editor.putString("ACHIEVEMENT_SHARED_PREF", TimestampClass.getDate());
            // commit writes synchronously, so a second call right after sees today's date.
            editor.commit();
        }
    }
    /**
     * Call after the item is in list, so the count animates from total minus qty up to total. A
     * worker then raises pStatus by one every 30 ms until it reaches temp, posting each step to the
     * UI thread through handler.
     */
    public static void updateArcPositive(final int temp, float qty, Activity context) {
        final int worker = ++arcWorker;
        // temp is counted from pStatus: a worker still moving stops, and what it had left to go
        // is added.
        final int end = arcEnd = temp + arcEnd - pStatus;
        startCountAnimation((int) (sumOfArray() - qty), sumOfArray(), textViewAHOTargetCompleted);
        if(listener != null) {
            listener.water(sumOfArray());
        }
        // Only today's total counts for the daily achievement, not that of another day on view.
        if(sumOfArray() >= TARGET_INTAKE && TimestampClass.convertDate(TIMESTAMP).equals(TimestampClass.getDate())) {
            checkAchievement(context);
        }

        new Thread(new Runnable() {
            public void run() {
                // An end of 0 or less skips the animation.
                while (worker == arcWorker && pStatus < end && end > 0) {
                    disableFloatingButtons();
                    pStatus++;
                    // Update the progress bar with pStatus
                    handler.post(new Runnable() {
                        public void run() {
                            // Update the progress
                            circularfillableloaders.setProgress(pStatus <= 100 ? 100 - pStatus : 0);
                            arcProgress.setProgress(pStatus <= 100 ? pStatus : 100);
                        }
                    });
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } if(pStatus >= end) {
                    enableFloatingButtons();
                }
            }
        }).start(); // Start the operation
    }
    /**
     * Call after the item has left list, so the count runs from total plus qty down to total while
     * pStatus falls to temp, taking over from a worker still moving as updateArcPositive does.
     */
    public static void updateArcNegative(final int temp, float qty) {
        final int worker = ++arcWorker;
        // Same carry-over as the positive case: with arcEnd and pStatus both at 72, deleting 12%
        // gives temp 60, so end is 60.
        final int end = arcEnd = temp + arcEnd - pStatus;
        startCountAnimation((int) (sumOfArray() + qty), sumOfArray(), textViewAHOTargetCompleted);
        if(listener != null) {
            listener.water(sumOfArray());
        }

        new Thread(new Runnable() {
            public void run() {
                // There is no lower bound here, so pStatus can go below 0; the setters below show
                // a negative pStatus as an empty arc and a full loader.
                while (worker == arcWorker && pStatus > end) {
                    disableFloatingButtons();
                    pStatus--;
                    // Update the progress bar with pStatus
                    handler.post(new Runnable() {
                        public void run() {
                            // Update the progress
                            circularfillableloaders.setProgress(pStatus >= 0 ? pStatus <= 100 ? 100 - pStatus
                                    : 0 : 100);
                            arcProgress.setProgress(pStatus >= 0 ? pStatus > 100 ? 100 : pStatus : 0);
                        }
                    });
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reached also when the loop never ran because pStatus was already at or below
                // end.
                if(pStatus <= end) {
                    enableFloatingButtons();
                }
            }
        }).start(); // Start the operation
    }
    public static int sumOfArray() {
        int sum = 0;
        for (DietLogItem dietLogItem : list) {
            // The compound assignment casts back to int each time, so every quantity's fraction is
            // dropped; an empty list gives 0.
            sum += dietLogItem.getQty();
        }
        return sum;
    }
    public static void scrollMyListView(final int position) {
        // Posted to the view's queue so the scroll runs on the UI thread after the current work
        // finishes.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(position);
            }
        });
    }
    private static void startCountAnimation(final int backFrom, final int backTo, final TextView textView) {
        // Both ends are converted to the display unit and truncated to int, so the count shows
        // whole numbers only and runs for one second.
        ValueAnimator animator = ValueAnimator.ofInt((int)(backFrom*CONVERSION_MULTIPLIER), (int)(backTo*CONVERSION_MULTIPLIER));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.start();
    }

    void loadData(String START_TIME, String END_TIME) {
        // The list is filled in place so the adapter, which holds the same object, sees the new
        // day.
        if (!list.isEmpty()) {
            list.clear();
        }
        // Bounds are epoch milliseconds passed as strings.
        list.addAll(db.getAllDietItems(START_TIME, END_TIME));
        adapter.notifyDataSetChanged();
        // pStatus is set straight to the day's percentage, so the arc jumps there instead of
        // counting up from the previous value. Example: 1250 of 2500 gives 50.
        pStatus = arcEnd = (int) (sumOfArray() / TARGET_INTAKE * 100);
        // The worker has no step to take: the arc and the loader show the day from here.
        circularfillableloaders.setProgress(pStatus <= 100 ? 100 - pStatus : 0);
        arcProgress.setProgress(pStatus <= 100 ? pStatus : 100);
        // With temp equal to pStatus, end equals pStatus and the thread takes no step; the call
        // still reports the total to the listener, checks today's achievement and re-enables the
        // buttons. Because qty is the whole total, its count also runs from 0.
        updateArcPositive(pStatus, sumOfArray(), this);
        startCountAnimation(0, sumOfArray(), textViewAHOTargetCompleted);
    }
    static void disableFloatingButtons() {
        isEnabled = false;
    }
    static void enableFloatingButtons() {
        isEnabled = true;
    }
    public static void deleteItem(DietLogItem dietLogItem, int position) {
        // position must index the list; the item is removed before updateArcNegative so sumOfArray
        // already gives the new total.
        list.remove(position);
        db.deleteDietItem(dietLogItem);
        // Example: deleting 600 of a 2500 target gives 24, so pStatus 60 heads down to 36.
        float percentage = dietLogItem.getQty() / TARGET_INTAKE * 100f;
        final int temp = pStatus - (int) (percentage);
        updateArcNegative(temp, dietLogItem.getQty());
        adapter.notifyDataSetChanged();
    }
    /**
     * Adds a new item with the original's user, quantity, timestamp and image to list, then stores
     * it and sets the id the database returned.
     */
    public static void copyItem(DietLogItem original, Activity context) {
        DietLogItem dietLogItem = new DietLogItem(original.getuserId(), original.getQty(), original.getTimestamp());
        dietLogItem.setImage(original.getImage());
        list.add(dietLogItem);
        final int id = db.addDietItem(dietLogItem);
        //setting the id to item
        dietLogItem.setId(id);
        // Truncated to whole percent, as in addData.
        float percentage = dietLogItem.getQty() / TARGET_INTAKE * 100f;
        final int temp = pStatus + (int) (percentage);
        updateArcPositive(temp, dietLogItem.getQty(), context);
        adapter.notifyDataSetChanged();
        scrollMyListView(adapter.getItemCount());
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        Handler handler_calendar = new Handler();
        // Deferred to a later message so the menu's action views exist when findViewById looks for
        // them as showcase targets.
        handler_calendar.post(new Runnable() {
            @Override
            public void run() {
                calendarActionView = findViewById(R.id.action_calendar);
                reminderActionView = findViewById(R.id.action_reminder);
                boolean isLoggedIn = sharedPreferences.getBoolean("loggedin", false);
                boolean isTutorialDone = sharedPreferences.getBoolean("loggedintut", false);
                // The tour runs only for a logged-in user who has not seen it; showIntro sets
                // loggedintut so it is not shown again.
                if(isLoggedIn && !isTutorialDone) {
                    showIntro();
                }
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_today:
                // Back to today: stamp new entries now and load today's range.
                TIMESTAMP = TimestampClass.getTimestamp();
                loadData(String.valueOf(TimestampClass.getStartOfDayInMillis()), String.valueOf(TimestampClass.getEndOfDayInMillis()));
                break;
            case R.id.action_yesterday:
                // Entries get stamped at this time of day yesterday, and the view loads from
                // yesterday's start to today's start.
                TIMESTAMP = String.valueOf(Long.valueOf(TimestampClass.getTimestamp()) - DateUtils.DAY_IN_MILLIS);
                loadData(String.valueOf(TimestampClass.getStartOfDayInMillis() - DateUtils.DAY_IN_MILLIS), String.valueOf(TimestampClass.getStartOfDayInMillis()));
                break;
            case R.id.action_custom_date:
                // onCreateDialog builds the picker for this id.
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.action_reminder:
                Intent intent = new Intent(HomeActivity.this, ReminderActivity.class);
                startActivity(intent);
                break;
            default:
                flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case DATE_PICKER_ID:
                dialog = new DatePickerDialog(this, pickerListener, year, month, day);
                break;
        }
        // Ids other than DATE_PICKER_ID return null.
        return dialog;
    }

    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            // Midnight of the picked day in the default time zone.
            Calendar calendar = new GregorianCalendar(year, month, day);
            // The stamp keeps the current time of day on the picked date: at 09:30 now, it is the
            // picked midnight plus 9.5 hours.
            TIMESTAMP = String.valueOf(calendar.getTimeInMillis()
                    + (Long.valueOf(TimestampClass.getTimestamp()) - TimestampClass.getStartOfDayInMillis()));

            // Loads from the picked midnight up to 24 hours later.
            loadData(String.valueOf(calendar.getTimeInMillis()), String.valueOf(calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS));

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        loggedIn = sharedPreferences.getBoolean("loggedin", false);

        // Checked on every resume; until loggedin is true the user is sent to the calculator.
        if (!loggedIn) {
            Intent i = new Intent(this, WaterCalculatorActivity.class);
            startActivity(i);
        }

    }

    MaterialShowcaseSequence sequence;
    View calendarActionView, reminderActionView;


    void showIntro() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is written before the tour starts, so it is not offered again even if it is
        // left early.
        editor.putBoolean("loggedintut", true);
        editor.commit();

        // The menu is opened so the 300 button is visible as the first target.
        materialDesignFAM.open(true);
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(200);

        String UNIQUE_ID = "1127k8l61";
        sequence = new MaterialShowcaseSequence(this, UNIQUE_ID);
        sequence.setConfig(config);
        sequence.addSequenceItem(floatingActionButton300, "Click Here to add Water", "Next");
        sequence.addSequenceItem(circularfillableloaders, "Click Here to see Your Progress", "Next");
        sequence.addSequenceItem(calendarActionView, "Click Here to change Dates", "Next");
        sequence.addSequenceItem(reminderActionView, "Click Here to change/set Reminders", "GOT IT");
        sequence.start();
    }

    void loadIntakeData() {
        UNIT_TYPE = sharedPreferences.getString("UNIT", "METRIC");
        // Only METRIC shows ml; any other value shows oz, while only IMPERIAL changes the
        // multiplier.
        UNIT = UNIT_TYPE.equals("METRIC") ?  "ml" :"oz";
        CONVERSION_MULTIPLIER = UNIT_TYPE.equals("IMPERIAL") ?  CalculatorConfig.ML_TO_OZ_MULTIPLIER : 1;
        TARGET_INTAKE = getQuantity();
        textViewAHOTargetUnit.setText("target in "+ UNIT);
        // The target label reads WATER_QUANTITY again, converts it to the display unit and rounds
        // to two places.
        textViewAHOTarget.setText("/"+ round(CONVERSION_MULTIPLIER*Float.valueOf(sharedPreferences.getString("WATER_QUANTITY", "2500")), 2));
        // Button labels show the fixed sizes in the display unit, such as 300.0 ml in metric.
        floatingActionButton300.setLabelText(300f*CONVERSION_MULTIPLIER + " "+HomeActivity.UNIT);
        floatingActionButton600.setLabelText(600f*CONVERSION_MULTIPLIER + " "+HomeActivity.UNIT);
        floatingActionButton1000.setLabelText(1000f*CONVERSION_MULTIPLIER + " "+HomeActivity.UNIT);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when both sheets are collapsed, and collapses them otherwise.
        if(sheetBehavior1.getState() == BottomSheetBehavior.STATE_COLLAPSED && sheetBehavior2.getState() == BottomSheetBehavior.STATE_COLLAPSED)
            super.onBackPressed();
        // After a leaving press both sheets are already collapsed, so these checks change nothing.
        if(sheetBehavior1.getState() != BottomSheetBehavior.STATE_COLLAPSED)
            sheetBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if(sheetBehavior2.getState() != BottomSheetBehavior.STATE_COLLAPSED)
            sheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
