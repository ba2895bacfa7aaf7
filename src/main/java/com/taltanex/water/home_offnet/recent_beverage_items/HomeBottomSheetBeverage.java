/*
 * Runs the beverage bottom sheet for the screen held in the given activity: it looks up its views
 * there and handles their clicks itself. initializeSheet2 must run before any click, because it
 * binds the views, registers this object as their listener, and sets up the sheet behaviour and a
 * horizontal list of recent beverages. The floating button toggles the sheet and reloads the
 * recent list from preferences. Add logs quantity times hydration percent as water, appends the
 * beverage to the recent list and saves it. The list and its adapter are static, so every instance
 * and the adapter share one list object.
 */
package com.taltanex.water.home_offnet.recent_beverage_items;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bhati.water.R;
import com.github.clans.fab.FloatingActionButton;
import com.taltanex.water.Config;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.home_offnet.HomeActivity;

import java.util.ArrayList;

public class HomeBottomSheetBeverage extends HomeActivity {
    /**
     * Static so the adapter and any instance work on the same objects; the list is changed in
     * place (clear, add, addAll) so the adapter's reference stays valid.
     */
    static RecyclerView recyclerViewBBSRecentItems;
    static ArrayList<RecentBeverageItemsList> recentBeverageItemsListArrayList;
    static RecentBeverageItemsAdapter recentBeverageItemsAdapter;

    static LinearLayout layoutBottomSheet2;
    EditText editTextBBSQuantity, editTextBBSHydration, editTextBBSName;
    Button buttonBBSCancel, buttonBBSAddWater;
    ImageView imageViewBBSInfo;
    Activity context;

    /**
     * Only stores the activity; no view exists until initializeSheet2 is called.
     */
    public HomeBottomSheetBeverage(Activity context) {
        this.context = context;
    }

    public void initializeSheet2() {
        layoutBottomSheet2 = (LinearLayout) context.findViewById(R.id.beverage_bottom_sheet);
        editTextBBSQuantity = (EditText) context.findViewById(R.id.editTextBBSQuantity);
        editTextBBSHydration = (EditText) context.findViewById(R.id.editTextBBSHydration);
        editTextBBSName = (EditText) context.findViewById(R.id.editTextBBSName);

        buttonBBSAddWater = (Button) context.findViewById(R.id.buttonBBSAddWater);
        buttonBBSCancel = (Button) context.findViewById(R.id.buttonBBSCancel);
        imageViewBBSInfo = (ImageView) context.findViewById(R.id.imageViewBBSInfo);

        floatingActionButtonBeverage = (FloatingActionButton) context.findViewById(R.id.floatingActionButtonBeverage);


        recyclerViewBBSRecentItems = (RecyclerView) context.findViewById(R.id.recyclerViewBBSRecentItems);
        // Starts empty; its contents are filled from preferences when the floating button opens
        // the sheet.
        recentBeverageItemsListArrayList = new ArrayList<RecentBeverageItemsList>();


        // All four views route to this object's onClick, which switches on the view id.
        floatingActionButtonBeverage.setOnClickListener(this);
        buttonBBSAddWater.setOnClickListener(this);
        buttonBBSCancel.setOnClickListener(this);
        imageViewBBSInfo.setOnClickListener(this);

        sheetBehavior2 = BottomSheetBehavior.from(layoutBottomSheet2);
        sheetBehavior2.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED: {

                    }
                    break;
                    case BottomSheetBehavior.STATE_COLLAPSED: {

                    }
                    break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        recyclerViewBBSRecentItems.setHasFixedSize(true);
        recyclerViewBBSRecentItems.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
        // The adapter receives this same list object, so notifyDataSetChanged after changing it is
        // enough to refresh the rows.
        recentBeverageItemsAdapter = new RecentBeverageItemsAdapter(recentBeverageItemsListArrayList, context);
        recyclerViewBBSRecentItems.setAdapter(recentBeverageItemsAdapter);
    }

    void addBeverageData() {
        // Quantity and hydration are both required, as numbers. Name may be empty and then defaults
        // to "Beverage".
        if (Config.isNumber(editTextBBSQuantity.getText().toString()) && Config.isNumber(editTextBBSHydration.getText().toString())) {
            float hydrationPercent = Float.valueOf(editTextBBSHydration.getText().toString());
            float quantity = Float.valueOf(editTextBBSQuantity.getText().toString());
            // An empty name falls back to "Beverage"; quantity and hydration have no such default.
            String name = editTextBBSName.getText().toString().equals("") ? "Beverage" : editTextBBSName.getText().toString();
            // When isEnabled is false nothing is logged or saved, but the keyboard is still hidden
            // below.
            if (isEnabled) {
                // Imperial input is divided down to the base unit; for any other unit type the
                // typed value is used as is.
                if (UNIT_TYPE.equals("IMPERIAL")) quantity = quantity / CONVERSION_MULTIPLIER;
                int image_id = R.drawable.beverage_icon;
                // Water counted is hydration/100 times quantity; for example, 500 at 80 percent
                // logs 400, and a negative percentage logs a negative amount.
                HomeActivity.addData(((hydrationPercent / 100f) * quantity), context, image_id);
                // The recent entry keeps the full quantity and the percentage, not their product,
                // so a later tap in the adapter can redo the same calculation.
                recentBeverageItemsListArrayList.add(new RecentBeverageItemsList(name, image_id, quantity, TimestampClass.getTimestamp(), hydrationPercent));
                sheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // Saving also sorts this shared list in place by timestamp, newest first.
                RecentBeverageItemsConfig.saveArrayListData(recentBeverageItemsListArrayList, context);
            }
        } else
            Snackbar.make(layoutBottomSheet2, "Please enter Quantity and Hydration or Select one from recent", Snackbar.LENGTH_LONG).show();
        // Runs in both branches, including after the error snackbar.
        hideSoftKeyboard(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonBBSAddWater:
                addBeverageData();
                break;
            case R.id.buttonBBSCancel:
                sheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case R.id.floatingActionButtonBeverage:
                // Acts as a toggle: it opens the sheet unless it is already expanded, in which
                // case it collapses it.
                if (sheetBehavior2.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    sheetBehavior2.setState(BottomSheetBehavior.STATE_EXPANDED);
                    // A null result means nothing has been saved yet; the list is read twice, once
                    // for this check and once for the copy.
                    if (RecentBeverageItemsConfig.loadArrayList(context) != null) {
                        if (!recentBeverageItemsListArrayList.isEmpty()) {
                            // Cleared before addAll so that reopening the sheet does not duplicate
                            // the entries.
                            recentBeverageItemsListArrayList.clear();
                        }
                        recentBeverageItemsListArrayList.addAll(RecentBeverageItemsConfig.loadArrayList(context));
                        recentBeverageItemsAdapter.notifyDataSetChanged();

                        // The action menu closes only on the path where saved recents exist.
                        materialDesignFAM.close(true);
                    } else
                        ((TextView) context.findViewById(R.id.textViewBBSRecentHint)).setText("no recent entry");
                } else {
                    sheetBehavior2.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;

            case R.id.imageViewBBSInfo:
                Config.displayPopupWindow(imageViewBBSInfo, context,
                        "This is the percentage content of water in the beverage.\nYou can also use negative values if it is a dehydrating drink.\nPlease look in the Help Menu for more info.");
                break;
            default:
                break;
        }
        // Runs after the local handling for every view, so HomeActivity's own click handling also
        // applies to these ids.
        super.onClick(v);
    }

    /**
     * Static so other classes can call it with any activity.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // no focused view means there is no keyboard to hide
        if (focusedView == null) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }
}
