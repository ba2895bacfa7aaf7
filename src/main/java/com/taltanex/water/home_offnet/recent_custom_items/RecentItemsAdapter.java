/*
 * Shows the saved recent entries as tappable tiles. Each tile shows the stored quantity converted
 * back to the current unit, along with an icon for its size band. A tap records that quantity
 * again through addData, collapses the sheet and saves the list again. The adapter holds the same
 * list object that HomeBottomSheetCustom fills, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.taltanex.water.home_offnet.recent_custom_items;

import android.app.Activity;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bhati.water.R;
import com.taltanex.water.home_offnet.HomeActivity;

import java.util.List;

public class RecentItemsAdapter extends RecyclerView.Adapter<RecentItemsAdapter.ViewHolder> {

    private List<RecentItemsList> list;
    private Activity context;

    public RecentItemsAdapter(List<RecentItemsList> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recent_items_list, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final RecentItemsList recentItemsList = list.get(position);
        // The stored quantity is in the base unit, so it is multiplied by CONVERSION_MULTIPLIER
        // and rounded to two decimals before the unit label is appended.
        holder.textViewRILQuantity.setText(String.valueOf(HomeActivity.round(recentItemsList.getQty()*HomeActivity.CONVERSION_MULTIPLIER,2)) + " " + HomeActivity.UNIT);
        int image_id;

        // Uses the same bands as addCustomData on the stored quantity: up to 300 is the glass, up
        // to 600 the bottle, and anything above is the jug.
        if(recentItemsList.getQty()<=300)
            image_id = R.drawable.glass_icon;
        else if(recentItemsList.getQty()>300 && recentItemsList.getQty()<=600)
            image_id = R.drawable.bottle_icon;
        else
            image_id = R.drawable.jug_icon;


        holder.imageViewRIL.setImageResource(image_id);
        // Copied into a final local so the anonymous listener can capture it.
        final int imageIdForClick = image_id;
        holder.linearLayoutRIL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the tile's quantity again but adds no new recent entry; saving sorts the
                // shared list newest first, in place.
                HomeActivity.addData(recentItemsList.getQty(),context,imageIdForClick);

                HomeBottomSheetCustom.sheetBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
                RecentItemsConfig.saveArrayListData(list, context);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewRILQuantity;
        public ImageView imageViewRIL;
        public LinearLayout linearLayoutRIL;

        public ViewHolder(View view) {
            super(view);
            textViewRILQuantity = (TextView) view.findViewById(R.id.textViewRILQuantity);
            imageViewRIL = (ImageView) view.findViewById(R.id.imageViewRIL);
            linearLayoutRIL = (LinearLayout) view.findViewById(R.id.linearLayoutRIL);

        }
    }
}
