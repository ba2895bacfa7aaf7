/*
 * Second data slide: radio buttons for weather, gender (with female sub-options normal, pregnant
 * or feeding) and unit. Each click unchecks the sibling buttons by hand and writes the matching
 * value into CalculatorConfig. Becoming visible re-reads every checked button into the same
 * fields. The buttons are static, so FinalFragment can read rbSFMetric directly.
 */
package com.taltanex.water.calculator;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.bhati.water.R;
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;

public class SecondFragment extends Fragment implements ISlideBackgroundColorHolder, View.OnClickListener {

    private RelativeLayout layoutContainer;

    /**
     * Static so other slides can see the current choice; they refer to the views of the most
     * recently created instance.
     */
    public static RadioButton rbSFHot;
    public static RadioButton rbSFCold;
    public static RadioButton rbSFMale;
    public static RadioButton rbSFFemale;
    public static RadioButton rbSFFemaleNormal;
    public static RadioButton rbSFFemalePregnant;
    public static RadioButton rbSFFemaleFeeding;
    public static RadioButton rbSFMetric;
    public static RadioButton rbSFImperial;

    /**
     * Holds the three female sub-options; clicking Female shows it and clicking Male hides it.
     */
    public static LinearLayout linearLayoutWomanExpanded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.second_frag, container, false);
        layoutContainer = (RelativeLayout) view.findViewById(R.id.linearLayout3);
        rbSFHot = (RadioButton) view.findViewById(R.id.rbSFHot);
        rbSFCold = (RadioButton) view.findViewById(R.id.rbSFCold);
        rbSFMale = (RadioButton) view.findViewById(R.id.rbSFMale);
        rbSFFemale = (RadioButton) view.findViewById(R.id.rbSFFemale);
        rbSFFemaleNormal = (RadioButton) view.findViewById(R.id.rbSFFemaleNormal);
        rbSFFemalePregnant = (RadioButton) view.findViewById(R.id.rbSFFemalePregnant);
        rbSFFemaleFeeding = (RadioButton) view.findViewById(R.id.rbSFFemaleFeeding);
        rbSFMetric = (RadioButton) view.findViewById(R.id.rbSFMetric);
        rbSFImperial = (RadioButton) view.findViewById(R.id.rbSFImperial);

        linearLayoutWomanExpanded = (LinearLayout) view.findViewById(R.id.linearLayoutWomanExpanded);
        rbSFHot.setOnClickListener(this);
        rbSFCold.setOnClickListener(this);
        rbSFMale.setOnClickListener(this);
        rbSFFemale.setOnClickListener(this);
        rbSFFemaleNormal.setOnClickListener(this);
        rbSFFemalePregnant.setOnClickListener(this);
        rbSFFemaleFeeding.setOnClickListener(this);
        rbSFMetric.setOnClickListener(this);
        rbSFImperial.setOnClickListener(this);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Syncs CalculatorConfig with whatever buttons are checked when the slide is shown,
        // including ones checked without a click. Each check overwrites the one before, so later
        // lines win: with Female and Pregnant both checked, GENDER ends as FEMALE_PREGNANT because
        // the Pregnant check comes after the Female one.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rbSFHot.isChecked())
                CalculatorConfig.WEATHER = CalculatorConfig.WEATHER_HOT;
            if (rbSFCold.isChecked())
                CalculatorConfig.WEATHER = CalculatorConfig.WEATHER_COLD;
            if (rbSFMale.isChecked())
                CalculatorConfig.GENDER = CalculatorConfig.GENDER_MALE;
            if (rbSFFemale.isChecked())
                CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_NORMAL;
            if (rbSFFemaleNormal.isChecked())
                CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_NORMAL;
            if (rbSFFemalePregnant.isChecked())
                CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_PREGNANT;
            if (rbSFFemaleFeeding.isChecked())
                CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_FEEDING;
            if (rbSFMetric.isChecked())
                CalculatorConfig.UNIT = CalculatorConfig.UNIT_METRIC;
            if (rbSFImperial.isChecked())
                CalculatorConfig.UNIT = CalculatorConfig.UNIT_IMPERIAL;
        }

    }

    @Override
    public void onClick(View v) {
        // Each case clears the other buttons of its group, so at most one per group stays checked,
        // then records the value; clicking an already checked button just rewrites the same value.
        switch (v.getId()) {

            case R.id.rbSFMetric: {
                rbSFImperial.setChecked(false);
                CalculatorConfig.UNIT = CalculatorConfig.UNIT_METRIC;
            }
            break;
            case R.id.rbSFImperial: {
                rbSFMetric.setChecked(false);
                CalculatorConfig.UNIT = CalculatorConfig.UNIT_IMPERIAL;
            }
            break;
            case R.id.rbSFHot: {
                rbSFCold.setChecked(false);
                CalculatorConfig.WEATHER = CalculatorConfig.WEATHER_HOT;
            }
            break;
            case R.id.rbSFCold: {
                rbSFHot.setChecked(false);
                CalculatorConfig.WEATHER = CalculatorConfig.WEATHER_COLD;
            }
            break;
            case R.id.rbSFMale: {
                rbSFFemale.setChecked(false);
                linearLayoutWomanExpanded.setVisibility(View.GONE);
                CalculatorConfig.GENDER = CalculatorConfig.GENDER_MALE;
            }
            break;
            // Choosing Female sets FEMALE_NORMAL until a sub-option is clicked; the sub-option
            // buttons keep whatever checked state they had.
            case R.id.rbSFFemale: {
                rbSFMale.setChecked(false);
                linearLayoutWomanExpanded.setVisibility(View.VISIBLE);
                CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_NORMAL;
            }
            break;
            // Each sub-option unchecks the other two and replaces GENDER, so
            // calculateWaterQuantity can add at most one female add-on.
            case R.id.rbSFFemaleNormal: {
                rbSFFemalePregnant.setChecked(false);
                rbSFFemaleFeeding.setChecked(false);
                CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_NORMAL;
            }
            break;
            case R.id.rbSFFemalePregnant: {
                rbSFFemaleNormal.setChecked(false);
                rbSFFemaleFeeding.setChecked(false);
                CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_PREGNANT;
            }
            break;
            case R.id.rbSFFemaleFeeding: {
                rbSFFemalePregnant.setChecked(false);
                rbSFFemaleNormal.setChecked(false);
                CalculatorConfig.GENDER = CalculatorConfig.GENDER_FEMALE_FEEDING;
            }
            break;
        }
    }


    @Override
    public int getDefaultBackgroundColor() {
        return Color.parseColor("#0288D1");
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        // Guards against calls made before onCreateView has set the container.
        if (layoutContainer != null)
            layoutContainer.setBackgroundColor(backgroundColor);
    }
}
