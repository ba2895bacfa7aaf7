/*
 * Edits one logged intake entry, picked by its index in HomeActivity's shared static list, inside
 * a dimmed, dialog-sized activity. onCreate reads the index from the intent and wires the buttons.
 * onStart then loads the entry, fills the quantity in display units and the time, and seeds the
 * calendar that the OK handler reads. OK writes the entry to the database, the in-memory list and
 * the adapter, in that order. It then moves the progress arc by the change in the day's total. The
 * menu offers delete, behind a confirmation, and copy.
 */
package com.taltanex.water.home_offnet;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bhati.water.R;
import com.taltanex.water.Config;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.database.DietLogItem;

import java.util.Calendar;

import mehdi.sakout.fancybuttons.FancyButton;

public class QuantityDialogActivity extends AppCompatActivity {
    /**
     * The extra must hold the index as a decimal string, since onCreate parses it with
     * Integer.valueOf; a missing extra gives null, and parsing null throws NumberFormatException.
     */
    public static String POSITION_KEY = "POSITION_KEY";
    private EditText editTextQDAQuantity;
    private FancyButton buttonQDATime;
    private Button buttonQDAOk;
    private Button buttonQDACancel;
    private DietLogItem dietLogItem;
    /**
     * Holds the entry's date and time; onStart creates it from the stored millis, and the time
     * picker later replaces only its hour and minute.
     */
    Calendar cal;
    LinearLayout linearLayout;
    int pos;
    /**
     * The day's total taken just before an edit, so the OK handler can work out how much the edit
     * changed it.
     */
    public static float previousSumOfArray;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1.0f;
        // Half-strength dimming of the screen behind, enabled by FLAG_DIM_BEHIND above.
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        // Fixed width of 600 pixels whatever the screen density; the height follows the content.
        getWindow().setLayout(600, WindowManager.LayoutParams.WRAP_CONTENT);

        this.setContentView(R.layout.quantity_dialog_activity);
        Intent i = getIntent();
        pos = Integer.valueOf(i.getStringExtra(POSITION_KEY));

        linearLayout = (LinearLayout) findViewById(R.id.linearLayoutQDA);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimaryDark)));
        actionBar.setTitle(Html.fromHtml("<font color='#ffffff'>EDIT </font>"));

        buttonQDACancel = (Button) findViewById(R.id.buttonQDACancel);
        buttonQDATime = (FancyButton) findViewById(R.id.buttonQDATime);
        buttonQDAOk = (Button) findViewById(R.id.buttonQDAOk);
        editTextQDAQuantity = (EditText) findViewById(R.id.editTextQDAQuantity);

        buttonQDACancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttonQDAOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be read before the item is changed below, or the difference would always be
                // zero.
                previousSumOfArray = HomeActivity.sumOfArray();
                // An empty field or non-numeric text is rejected.
                if (Config.isNumber(editTextQDAQuantity.getText().toString())) {
                    // Reverses the display conversion from onStart: the typed value is divided by
                    // CONVERSION_MULTIPLIER and rounded to two decimals, so the stored value stays
                    // in the base unit whichever unit is shown.
                    dietLogItem.setQty(HomeActivity.round(Float.valueOf(editTextQDAQuantity.getText().toString()) / HomeActivity.CONVERSION_MULTIPLIER, 2)); //based on MILILITRE OR OUNCE
                    dietLogItem.setTimestamp(String.valueOf(cal.getTimeInMillis()));
                    // Database first, then the shared list at the same index, then the adapter
                    // refresh, so sumOfArray below already sees the new quantity.
                    HomeActivity.db.updateDietItem(dietLogItem);
                    HomeActivity.list.set(pos, dietLogItem);
                    HomeActivity.adapter.notifyDataSetChanged();

                    float quantityChange = HomeActivity.sumOfArray() - previousSumOfArray;

                    if (quantityChange > 0) {
                        // The change as a percentage of the target, truncated by the int cast; for
                        // example, a rise of 250 with a target of 2000 gives 12.5, so pStatus
                        // grows by 12.
                        float percentUpdation = (quantityChange / HomeActivity.TARGET_INTAKE) * 100;
                        int newProgress = HomeActivity.pStatus + (int) percentUpdation;
                        HomeActivity.updateArcPositive(newProgress, quantityChange, QuantityDialogActivity.this);
                    } else if (quantityChange < 0) {
                        // A fall is turned positive and subtracted from pStatus instead; a change
                        // of exactly zero moves no arc.
                        quantityChange = Math.abs(quantityChange);
                        float percentUpdation = (quantityChange / HomeActivity.TARGET_INTAKE) * 100;
                        int newProgress = HomeActivity.pStatus - (int) percentUpdation;
                        HomeActivity.updateArcNegative(newProgress, quantityChange);
                    }
                    finish();
                } else {
                    // The dialog stays open, so the user can correct the text.
                    Snackbar.make(linearLayout, "Please fill all the necessary details", Snackbar.LENGTH_LONG).show();
                }
            }
        });
        buttonQDATime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current clock time, not at the entry's stored time.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker = new TimePickerDialog(QuantityDialogActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        buttonQDATime.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                        // Only hour and minute change; the date, seconds and millis of the
                        // original timestamp carry into the saved value.
                        cal.set(Calendar.HOUR_OF_DAY, selectedHour);
                        cal.set(Calendar.MINUTE, selectedMinute);
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so the field and calendar are reset from the
        // stored entry and any unsaved typing or time choice is lost.
        dietLogItem = HomeActivity.list.get(pos);
        editTextQDAQuantity.setText("" + HomeActivity.round(dietLogItem.getQty() * HomeActivity.CONVERSION_MULTIPLIER, 2));
        buttonQDATime.setText(TimestampClass.convertTime(dietLogItem.getTimestamp()));

        cal = Calendar.getInstance();
        // The stored timestamp must be a millisecond count in string form, or Long.valueOf throws.
        cal.setTimeInMillis(Long.valueOf(dietLogItem.getTimestamp()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.delete_copy, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_delete:
                confirmDialog();
                break;
            case R.id.action_copy:
                // The copy is handled by HomeActivity, and the dialog closes without any change to
                // the entry itself.
                HomeActivity.copyItem(dietLogItem, this);
                finish();
                break;
            default: {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    /**
     * Only the OK button deletes the entry at pos and closes the activity; CANCEL has no listener,
     * so it just dismisses the prompt and leaves the activity open.
     */
    void confirmDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage("Do you want to Delete?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        HomeActivity.deleteItem(dietLogItem, pos);
                        finish();
                    }
                })
                .setNegativeButton("CANCEL", null)
                .create();
        alertDialog.show();
    }
}
