/*
 * Final wizard slide: it shows the computed daily water amount with a count-up animation and has
 * two buttons for picking the reminder start and end times. When the slide becomes visible, it
 * reads the unit from SecondFragment's static radio button and computes the amount from the shared
 * CalculatorConfig answers. It stores that amount in CalculatorConfig.WATER_QUANTITY in
 * millilitres and animates the displayed number. Picked times go straight into CalculatorConfig,
 * where WaterCalculatorActivity.setReminders later reads them.
 */
package com.taltanex.water.calculator;

import android.animation.ValueAnimator;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bhati.water.R;
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;
import com.taltanex.water.home_offnet.HomeActivity;

public class FinalFragment extends Fragment implements ISlideBackgroundColorHolder, View.OnClickListener {
    private RelativeLayout layoutContainer;

    private TextView textViewFFQuantity;
    private TextView textViewFFUnit;
    private Button buttonFFEndTime;
    private Button buttonFFStartTime;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.final_frag, container, false);
        layoutContainer = (RelativeLayout)view.findViewById(R.id.linearLayout5);

        textViewFFQuantity = (TextView)view.findViewById(R.id.textViewFFQuantity);
        textViewFFUnit = (TextView)view.findViewById(R.id.textViewFFUnit);

        buttonFFStartTime = (Button)view.findViewById(R.id.buttonFFStartTime);
        buttonFFEndTime = (Button)view.findViewById(R.id.buttonFFEndTime);
        buttonFFStartTime.setOnClickListener(this);
        buttonFFEndTime.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Code 1 means the start time and code 2 the end time; changeTime and its listener branch
        // on the same codes.
        switch (v.getId()) {
            case R.id.buttonFFStartTime: {
                changeTime(1);
            }
                break;
            case R.id.buttonFFEndTime: {
                changeTime(2);
            }
                break;
        }
    }

    /**
     * Opens a 24-hour TimePickerDialog preset from the current CalculatorConfig values. On
     * confirmation, the chosen time is shown as HH:mm on the matching button and copied into
     * CalculatorConfig. For the end time only the hour is stored, matching the reminder loop,
     * which compares hours only.
     */
    void changeTime(final int code) {
        int sh, sm;
        if(code==1){
            sh=CalculatorConfig.REMINDER_START_TIME_HOUR;
            sm=CalculatorConfig.REMINDER_START_TIME_MIN;
        }
        else {
            sh=CalculatorConfig.REMINDER_END_TIME_HOUR;
            sm=CalculatorConfig.REMINDER_START_TIME_MIN;
        }
        TimePickerDialog mTimePicker = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                if (code == 1) {
                    buttonFFStartTime.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    CalculatorConfig.REMINDER_START_TIME_HOUR = selectedHour;
                    CalculatorConfig.REMINDER_START_TIME_MIN = selectedMinute;
                } else if (code == 2) {
                    buttonFFEndTime.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                    CalculatorConfig.REMINDER_END_TIME_HOUR = selectedHour;
                }
            }
        }, sh, sm, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the slide is shown, so edits on earlier slides are picked up. It depends
        // on SecondFragment having created its views, since rbSFMetric is a static field set
        // there. The stored quantity stays in millilitres; only the display is converted.
        if (isVisibleToUser) {
            textViewFFUnit.setText(SecondFragment.rbSFMetric.isChecked()?"ml":"oz");
            CalculatorConfig.WATER_QUANTITY = HomeActivity.round(calculateWaterQuantity(), 2);
            startCountAnimation(0, (int) CalculatorConfig.WATER_QUANTITY, textViewFFQuantity);
        }


    }

    /**
     * Animates over one second from f to l, converting l to ounces first when imperial is
     * selected; for example, 2535 ml becomes (int)(2535 × 0.033) = 83 oz.
     */
    private static void startCountAnimation(int f, int l, final TextView textView) {
        ValueAnimator animator = ValueAnimator.ofInt(f, (int) (l * (SecondFragment.rbSFMetric.isChecked() ? 1f : CalculatorConfig.ML_TO_OZ_MULTIPLIER)));
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                textView.setText(animator.getAnimatedValue().toString());
            }
        });
        animator.start();
    }


    /**
     * Returns millilitres: kilograms × (0.033 + add-ons) × 1000, where hot weather adds 0.006 and
     * pregnant or feeding adds 0.0035 or 0.005. Example: 65 kg, metric, hot, male gives 65 × 0.039
     * × 1000 ≈ 2535; 143 lb imperial is divided by 2.2 to 65 kg and gives the same.
     */
    static float calculateWaterQuantity() {
        float ADD_ON = 0f;
        // imperial weights are in pounds and get converted back to kilograms
        float unitMultiplier = (SecondFragment.rbSFMetric.isChecked()) ? 1f : 1f / CalculatorConfig.KG_TO_LB_MULTIPLIER;
        if (CalculatorConfig.WEATHER.equals(CalculatorConfig.WEATHER_HOT)) {
            ADD_ON += CalculatorConfig.WEATHER_HOT_ADD_ON;
        }
        if (CalculatorConfig.GENDER.equals(CalculatorConfig.GENDER_FEMALE_PREGNANT)) {
            ADD_ON += CalculatorConfig.GENDER_FEMALE_PREGNANT_ADD_ON;
        }
        if (CalculatorConfig.GENDER.equals(CalculatorConfig.GENDER_FEMALE_FEEDING)) {
            ADD_ON += CalculatorConfig.GENDER_FEMALE_FEEDING_ADD_ON;
        }
        return (unitMultiplier * CalculatorConfig.WEIGHT * (CalculatorConfig.WEIGHT_TO_WATER_MULTIPLIER + (ADD_ON))) * 1000;
    }


    @Override
    public int getDefaultBackgroundColor() {
        return Color.parseColor("#0288D1");
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // The null check covers calls made before onCreateView has set the container.
        if (layoutContainer != null)
            layoutContainer.setBackgroundColor(backgroundColor);
    }
}
