/*
 * First data slide: it collects weight and age in two edit texts held in static fields. As an
 * AppIntro policy slide, it keeps the wizard from moving on until the weight is a number. Valid
 * input is copied into CalculatorConfig.WEIGHT and AGE as a side effect of the policy check, and
 * this is how the later slides and the save step get these values.
 */
package com.taltanex.water.calculator;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bhati.water.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;
import com.github.paolorotolo.appintro.ISlidePolicy;
import com.taltanex.water.Config;

public class FirstFragment extends Fragment implements ISlidePolicy, ISlideBackgroundColorHolder {
    private RelativeLayout layoutContainer;
    public static EditText editTextFFAge;
    public static EditText editTextFFWeight;
    public static TextView textView113;
    public static TextView textView114;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.first_frag, container, false);
        layoutContainer = (RelativeLayout) view.findViewById(R.id.linearLayout1);
        editTextFFWeight = (EditText) view.findViewById(R.id.editTextFFWeight);
        editTextFFAge = (EditText) view.findViewById(R.id.editTextFFAge);
        editTextFFWeight.getBackground().setColorFilter(getResources().getColor(R.color.first_frag_edittext), PorterDuff.Mode.SRC_ATOP);
        editTextFFAge.getBackground().setColorFilter(getResources().getColor(R.color.first_frag_edittext), PorterDuff.Mode.SRC_ATOP);
        return view;

    }


    @Override
    public boolean isPolicyRespected() {
        boolean res = true;
        if (editTextFFWeight != null) {
            if(!editTextFFAge.getText().toString().equals(""))
                CalculatorConfig.AGE = Integer.valueOf(editTextFFAge.getText().toString());
            if(Config.isNumber(editTextFFWeight.getText().toString()))
                CalculatorConfig.WEIGHT = Float.valueOf(editTextFFWeight.getText().toString());
            // Only the weight is required, as a number. An empty age still lets the user continue.
            if (!Config.isNumber(editTextFFWeight.getText().toString())) {
                res = false;
            }
        }
        return res;
    }

    @Override
    public void onUserIllegallyRequestedNextPage() {
        Snackbar snackbar = Snackbar
                .make(layoutContainer, "Please fill your weight", Snackbar.LENGTH_LONG);
        snackbar.show();
        if ((editTextFFWeight != null && editTextFFWeight.getText().toString().equals(""))) {
            YoYo.with(Techniques.Shake)
                    .duration(1000)
                    .repeat(1)
                    .playOn(layoutContainer.findViewById(R.id.editTextFFWeight));
        }
    }

    @Override
    public int getDefaultBackgroundColor() {
        return Color.parseColor("#3498db");
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        if (layoutContainer != null)
            layoutContainer.setBackgroundColor(backgroundColor);
    }
}
