/*
 * Shows the saved recent beverages as rows, each with its quantity in display units, its hydration
 * percent and its name. Tapping a row logs the same beverage again through HomeActivity.addData,
 * collapses the sheet and re-saves the list. The list it holds is the same object that
 * HomeBottomSheetBeverage fills and sorts.
 */
package com.taltanex.water.home_offnet.recent_beverage_items;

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

public class RecentBeverageItemsAdapter extends RecyclerView.Adapter<RecentBeverageItemsAdapter.ViewHolder> {
    /**
     * The shared list itself; saving sorts it in place, which changes what each position shows.
     */
    private List<RecentBeverageItemsList> list;
    private Activity context;

    public RecentBeverageItemsAdapter(List<RecentBeverageItemsList> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecentBeverageItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_beverage_items_list, parent, false);
        return new RecentBeverageItemsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecentBeverageItemsAdapter.ViewHolder holder, int position) {
        final RecentBeverageItemsList rbl = list.get(position);
        // Stored quantities are in the base unit; multiplying by CONVERSION_MULTIPLIER and
        // rounding to two decimals gives the number shown next to the current UNIT.
        holder.textViewRBILQuantity.setText(HomeActivity.round((rbl.getQty() * HomeActivity.CONVERSION_MULTIPLIER), 2) + " " + HomeActivity.UNIT);
        holder.textViewRBILHydration.setText(HomeActivity.round(rbl.getHydration(), 2) + " %");
        holder.textViewRBILName.setText(rbl.getName());
        // Final so that the anonymous click listener below can capture it.
        final int image_id;
        if (rbl.getQty() <= 300) {
            image_id = R.drawable.beverage_icon;
        } else if (rbl.getQty() > 300 && rbl.getQty() <= 600) {
            image_id = R.drawable.beverage_icon;
        } else
            image_id = R.drawable.beverage_icon;

        holder.imageViewRBIL.setImageResource(image_id);
        holder.linearLayoutRBIL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same formula as addBeverageData; for example, a stored 300 at 50 percent logs
                // 150.
                HomeActivity.addData(rbl.getQty() * (rbl.getHydration() / 100.0f), context, image_id);
                HomeActivity.sheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The tapped entry's timestamp is not changed, so this save re-sorts the list but
                // keeps the same newest-first order.
                RecentBeverageItemsConfig.saveArrayListData(list, context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once, so binding only sets text, image and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textViewRBILQuantity, textViewRBILHydration, textViewRBILName;
        public ImageView imageViewRBIL;
        public LinearLayout linearLayoutRBIL;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewRBILQuantity = (TextView) itemView.findViewById(R.id.textViewRBILQuantity);
            textViewRBILHydration = (TextView) itemView.findViewById(R.id.textViewRBILHydration);
            textViewRBILName = (TextView) itemView.findViewById(R.id.textViewRBILName);
            imageViewRBIL = (ImageView) itemView.findViewById(R.id.imageViewRBIL);
            linearLayoutRBIL = (LinearLayout) itemView.findViewById(R.id.linearLayoutRBIL);
        }
    }
}
