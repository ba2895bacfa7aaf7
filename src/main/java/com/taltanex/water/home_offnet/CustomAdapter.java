/*
 * Shows each DietLogItem of the list it is given as one row: the quantity times
 * HomeActivity.CONVERSION_MULTIPLIER rounded to two places, the entry's time, and an icon. The
 * constructor keeps the same list object, so changes made to it elsewhere appear once
 * notifyDataSetChanged is called. Tapping a row opens QuantityDialogActivity with that row's
 * position as a String extra, and each bind also asks MaterialShowcaseView for a one-time hint on
 * the row.
 */
package com.taltanex.water.home_offnet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bhati.water.R;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.database.DietLogItem;

import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference rather than copied; getItemCount and onBindViewHolder
     * read it directly.
     */
    private List<DietLogItem> list;

    /**
     * Activity used both to start QuantityDialogActivity and to build the showcase hint.
     */
    private Activity mCtx;

    public CustomAdapter(List<DietLogItem> list, Activity mCtx) {
        this.list = list;
        this.mCtx = mCtx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.diet_log_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //getting the record of the specified position
        DietLogItem dietLogItem = list.get(position);

        //binding the data with the viewholder views
        holder.textViewHead.setText(String.valueOf(HomeActivity.round(dietLogItem.getQty() * HomeActivity.CONVERSION_MULTIPLIER ,2)));
        holder.textViewDesc.setText(TimestampClass.convertTime(dietLogItem.getTimestamp()));
        int image_id;
        // An image of 0 means no icon was stored, so one is picked from the raw quantity before
        // conversion: up to 300 gives the glass, above 300 up to 600 the bottle, anything larger
        // the jug. For example, 450 gives the bottle.
        if(dietLogItem.getImage() == 0) {
            if (dietLogItem.getQty() <= 300) {
                image_id = R.drawable.glass_icon;
            } else if (dietLogItem.getQty() > 300 && dietLogItem.getQty() <= 600) {
                image_id = R.drawable.bottle_icon;
            } else {
                image_id = R.drawable.jug_icon;
            }
        } else {
            image_id = dietLogItem.getImage();
        }
        Log.e("Image", image_id + "");
        holder.img.setImageResource(image_id);

        holder.linearLayoutDLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, QuantityDialogActivity.class);
                // The final position captured at bind time is sent, converted to a String.
                intent.putExtra(QuantityDialogActivity.POSITION_KEY, ""+position);
                mCtx.startActivity(intent);
            }
        });
        // This is requested on every bind, targeting whichever row is being bound.
        new MaterialShowcaseView.Builder(mCtx)
                .setTarget(holder.linearLayoutDLL)
                .setDismissText("GOT IT")
                .withRectangleShape(true)
                .setContentText("Click to edit/delete Water")
                .setDelay(100)
                .singleUse("2127k8l61") // provide a unique ID used to ensure it is only shown once
                .show();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four row views found once in diet_log_list, so a bind does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewHead;
        public TextView textViewDesc;
        public ImageView img;
        public LinearLayout linearLayoutDLL;

        public ViewHolder(View itemView) {
            super(itemView);

            textViewHead = (TextView) itemView.findViewById(R.id.textViewHead);
            textViewDesc = (TextView) itemView.findViewById(R.id.textViewDesc);
            img = (ImageView) itemView.findViewById(R.id.imgRecord);
            linearLayoutDLL = (LinearLayout) itemView.findViewById(R.id.linearLayoutDLL);
        }
    }

}
