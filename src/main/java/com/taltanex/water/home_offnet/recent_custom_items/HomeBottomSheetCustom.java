/*
 * Drives the home screen's custom-entry bottom sheet: a floating button toggles the sheet, and the
 * sheet takes either a typed water quantity or a tap on a horizontal list of recent entries. Each
 * accepted typed entry is passed to addData and also saved as a recent item. initializeSheet1 must
 * run first, because it looks up the views, creates the list and adapter, and wires the click
 * listener that onClick and addCustomData depend on. The view, list and adapter fields are static,
 * so every instance shares them and each initializeSheet1 call replaces them.
 */
package com.taltanex.water.home_offnet.recent_custom_items;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bhati.water.R;
import com.github.clans.fab.FloatingActionButton;
import com.taltanex.water.Config;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.home_offnet.HomeActivity;

import java.util.ArrayList;

public class HomeBottomSheetCustom extends HomeActivity {

    /**
     * Activity whose views this sheet looks up; it is also passed to addData, the adapter and the
     * preference store.
     */
    Activity context;

    static LinearLayout layoutBottomSheet1;
    static RecyclerView recyclerViewBSRecentItems;
    EditText editTextBSQuantity;
    Button buttonBSAddWater, buttonBSCancel;

    static RecentItemsAdapter recentItemsAdapter;
    /**
     * RecentItemsAdapter holds this same list object, so it must be changed in place rather than
     * reassigned for the adapter to see the changes.
     */
    static ArrayList<RecentItemsList> recentItemsListArrayList;

    public HomeBottomSheetCustom(Activity context){
        this.context = context;
    }

     /**
      * Must run after the activity's layout holds these ids; otherwise findViewById returns null
      * and the setOnClickListener calls below throw.
      */
     public void initializeSheet1(){

        layoutBottomSheet1 = (LinearLayout) context.findViewById(R.id.bottom_sheet);
        editTextBSQuantity = (EditText) context.findViewById(R.id.editTextBSQuantity);
        buttonBSAddWater = (Button) context.findViewById(R.id.buttonBSAddWater);
        buttonBSCancel = (Button) context.findViewById(R.id.buttonBSCancel);
        floatingActionButtonCustom = (FloatingActionButton) context.findViewById(R.id.floatingActionButtonCustom);
        recyclerViewBSRecentItems = (RecyclerView) context.findViewById(R.id.recyclerViewBSRecentItems);

        // Starts empty; the floating button branch of onClick fills it from saved preferences.
        recentItemsListArrayList = new ArrayList<>();

        // All three views route to this object's onClick, which dispatches by view id.
        floatingActionButtonCustom.setOnClickListener(this);
        buttonBSAddWater.setOnClickListener(this);
        buttonBSCancel.setOnClickListener(this);


        // RecentItemsAdapter reads this field statically to collapse the sheet after an item is
        // tapped.
        sheetBehavior1 = BottomSheetBehavior.from(layoutBottomSheet1);

        recyclerViewBSRecentItems.setHasFixedSize(false);
        // Lays the recent items out in a horizontal, non-reversed row.
        recyclerViewBSRecentItems.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        recentItemsAdapter = new RecentItemsAdapter(recentItemsListArrayList,context);
        recyclerViewBSRecentItems.setAdapter(recentItemsAdapter);

        sheetBehavior1.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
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
    }

    /**
     * Empty or non-numeric input shows a Snackbar and records nothing. Nothing is recorded while
     * isEnabled is false.
     */
    void addCustomData(){
        if(Config.isNumber(editTextBSQuantity.getText().toString())) {
            float qty = Float.valueOf(editTextBSQuantity.getText().toString());
            if(isEnabled){
                // Imperial input is divided by CONVERSION_MULTIPLIER so the stored quantity is in
                // the base unit; RecentItemsAdapter multiplies it back for display.
                if(UNIT_TYPE.equals("IMPERIAL"))
                    qty /= CONVERSION_MULTIPLIER;

                int image_id;
                // The icon is picked from the converted quantity: 250 gives the glass, 450 the
                // bottle and 700 the jug, while exactly 300 or 600 fall into the lower band.
                if(qty<=300)
                    image_id = R.drawable.glass_icon;
                else if(qty>300 && qty<=600)
                    image_id = R.drawable.bottle_icon;
                else
                    image_id = R.drawable.jug_icon;
                addData(qty,context,image_id);

                // Appended with the current timestamp; the save call below then sorts this same
                // list newest first, in place.
                recentItemsListArrayList.add(new RecentItemsList(image_id,qty, TimestampClass.getTimestamp()));
                sheetBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
                RecentItemsConfig.saveArrayListData(recentItemsListArrayList, context);
            }

        }else{
            Snackbar.make(layoutBottomSheet1,"Please enter Quantity or Select one from recent",Snackbar.LENGTH_LONG).show();
        }
        // Runs on every path, including rejected input and a disabled state.
        hideSoftKeyboard(context);
    }

    /**
     * The floating button toggles the sheet: if the sheet is not expanded it expands and reloads
     * the recent items, otherwise it collapses.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.floatingActionButtonCustom:
                if (sheetBehavior1.getState() != BottomSheetBehavior.STATE_EXPANDED ) {
                    sheetBehavior1.setState(BottomSheetBehavior.STATE_EXPANDED);

                    // loadArrayList returns null when nothing has been saved yet, so the hint text
                    // is shown instead; the list is read twice, once for the test and once for the
                    // copy.
                    if(RecentItemsConfig.loadArrayList(context)!=null){
                        // The list is cleared and then refilled in place, so the adapter that
                        // holds this object shows the new rows after notifyDataSetChanged.
                        if(!recentItemsListArrayList.isEmpty())
                            recentItemsListArrayList.clear();
                        recentItemsListArrayList.addAll(RecentItemsConfig.loadArrayList(context));
                        recentItemsAdapter.notifyDataSetChanged();
                        materialDesignFAM.close(true);
                    }else{
                        TextView textView = (TextView)context.findViewById(R.id.textViewBSRecentHint);
                        textView.setText("no recent entry");
                    }
                } else {
                    sheetBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                break;
            case R.id.buttonBSAddWater:
                addCustomData();
                break;
            case R.id.buttonBSCancel:
                sheetBehavior1.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
        }
        // Runs after this class's handling for every click, so HomeActivity's onClick also
        // receives each view.
        super.onClick(view);
    }

    /**
     * Hides the keyboard only when some view has focus, because the window token comes from the
     * focused view; otherwise it does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

}
