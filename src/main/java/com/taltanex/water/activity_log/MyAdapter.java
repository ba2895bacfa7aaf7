/*
 * Renders the history list, inflating a header layout for group-header models and an entry layout
 * for the rest. Entry rows show the quantity times ActivityLogActivity's static multiplier,
 * rounded to two places, with the unit label and the time taken from the timestamp. Header rows
 * show the title and the total the activity already converted. The activity's static fields must
 * therefore be set before the list draws.
 */
package com.taltanex.water.activity_log;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bhati.water.R;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.home_offnet.HomeActivity;

import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter<Model> {

    private final Context context;
    private final ArrayList<Model> modelsArrayList;


    public MyAdapter(Context context, ArrayList<Model> modelsArrayList) {

        super(context, R.layout.log_item, modelsArrayList);

        this.context = context;
        this.modelsArrayList = modelsArrayList;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Create inflater
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is never reused; each call inflates a new view of the layout that matches
        // the row type.
        View rowView = null;

        if(!modelsArrayList.get(position).isGroupHeader()) {
            rowView = inflater.inflate(R.layout.log_item, parent, false);
            TextView textViewLIQuantity = (TextView) rowView.findViewById(R.id.textViewLIQuantity);
            TextView textViewLITime = (TextView) rowView.findViewById(R.id.textViewLITime);

            // Example: a 500 ml entry in imperial mode shows 500 × ML_TO_OZ_MULTIPLIER rounded to
            // 2 places, followed by oz.
            textViewLIQuantity.setText(HomeActivity.round(modelsArrayList.get(position).getQty() * ActivityLogActivity.CONVERSION_MULTIPLIER, 2) +
                    " " + ActivityLogActivity.UNIT);
            textViewLITime.setText(TimestampClass.convertTime(modelsArrayList.get(position).getTimestamp()));
        }
        else {
            rowView = inflater.inflate(R.layout.log_header, parent, false);
            TextView titleView = (TextView) rowView.findViewById(R.id.header);
            TextView titleViewTotal = (TextView) rowView.findViewById(R.id.headerTotal);

            titleView.setText(modelsArrayList.get(position).getTitle());
            // The total is printed as stored, because the activity already converted and rounded
            // it.
            titleViewTotal.setText("TOTAL : " + modelsArrayList.get(position).getTotal()
                    + " " + ActivityLogActivity.UNIT);
        }

        return rowView;
    }
}
