package com.taltanex.water.graph;

import com.github.mikephil.charting.data.Entry;
import com.taltanex.water.TimestampClass;
import com.taltanex.water.database.DietLogItem;
import com.taltanex.water.home_offnet.HomeActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Config {

    /**
     * Both ends are included, so the last label is the hour one day after the first.
     */
    static ArrayList<String> getHourLabels(long startTime) {
        ArrayList<String> hours = new ArrayList<>();
        long endTime = startTime + android.text.format.DateUtils.DAY_IN_MILLIS;
        while (startTime <= endTime) {
            hours.add(TimestampClass.convertHour(String.valueOf(startTime)));
            startTime = startTime + android.text.format.DateUtils.HOUR_IN_MILLIS;
        }
        return hours;
    }

    /**
     * Needs items sorted by time within the day starting at startTime. An item is only consumed
     * when its hour label equals the current slot's, so items in the wrong order or outside the
     * window are skipped. A non-empty list always yields 24 entries, indexed 0 to 23; an empty
     * list yields none.
     */
    static ArrayList getHourlyEntry(List<DietLogItem> dietLogItems, long startTime) {
        ArrayList entries = new ArrayList<>();
        if(!dietLogItems.isEmpty()){
            int counter = 0;
            float sum = 0;

            // startCounter keeps showing the last timestamp so that we can
            // increment it from startTime to 24 times i.e. 1 day
            long startCounter = startTime;

            // Need 24 hours in a day
            // So run the loop 24 times
            int hr = 1;
            int j = 0;
            int hours = 24;

            while (hr <= hours) {
                // j < size of Diet Log Item
                if (j < dietLogItems.size()) {
                    DietLogItem dietLogItem = dietLogItems.get(j);
                    // Check for hour of each record and it matches to startCounter then
                    if (TimestampClass.convertHour(dietLogItem.getTimestamp())
                            .equals(TimestampClass.convertHour(String.valueOf(startCounter)))) {
                        // sum incremented by qty
                        sum = sum + dietLogItem.getQty();
                        j++;
                        // continue for hour wise  sum of qty to be added
                    } else {
                        hr++;
                        // hour so completed so add the sum as entry with counter
                        entries.add(addEntry(sum, counter));
                        // increment the counter by 1
                        counter ++;
                        // re initialize the sum to 0
                        sum = 0;

                        // increase startCounter by HOUR_IN_MILLIS provided by library
                        startCounter = startCounter +  android.text.format.DateUtils.HOUR_IN_MILLIS;
                    }
                } else {
                    // Runs once, right after the last item, to emit the hour still being summed. j
                    // then passes the list size, so later hours take the zero branch.
                    if (j == dietLogItems.size()) {
                        j++;
                        hr++;
                        // hour so completed so add the sum as entry with counter
                        entries.add(addEntry(sum, counter));
                        // increment the counter by 1
                        counter ++;
                        // increase startCounter by HOUR_IN_MILLIS provided by library
                        startCounter = startCounter +  android.text.format.DateUtils.HOUR_IN_MILLIS;
                    } else {
                        hr++;
                        // re initialize the sum to 0
                        sum = 0;
                        // hour so completed so add the sum as entry with counter i.e. 0
                        entries.add(addEntry(sum, counter));
                        // increment the counter by 1
                        counter ++;
                        // increase startCounter by HOUR_IN_MILLIS provided by library
                        startCounter = startCounter +  android.text.format.DateUtils.HOUR_IN_MILLIS;
                    }
                }
            }
        }
        return entries;
    }

    /**
     * startDate is the newest day: labels are built walking back one day at a time, then reversed
     * so the oldest comes first. Seven days or fewer use day names, longer ranges use dates.
     */
    static ArrayList<String> getDaysLabels(String startDate, int days) {
        ArrayList<String> day = new ArrayList<>();
        for(int i = 1; i <= days; i++) {
            if(days <= 7)
                day.add(TimestampClass.convertDayName(startDate));
            else
                day.add(TimestampClass.convertDay(startDate));
            startDate = String.valueOf(Long.valueOf(startDate) - android.text.format.DateUtils.DAY_IN_MILLIS);
        }
        Collections.reverse(day);
        return day;
    }

    /**
     * Unlike the labels, startTime here is the oldest day and moves forward. The same pairing
     * rules as getHourlyEntry apply, giving exactly days entries for a non-empty list.
     */
    static ArrayList getDailySum(List<DietLogItem> dietLogItems, long startTime, int days) {

        ArrayList entries = new ArrayList ();

        if(!dietLogItems.isEmpty()){
            int counter = 0;
            float sum = 0;
            long startCounter = startTime;

            int date = 1;
            int j = 0;
            while (date <=  days) {
                if (j < dietLogItems.size()) {
                    DietLogItem dietLogItem = dietLogItems.get(j);
                    if (TimestampClass.convertDate(dietLogItem.getTimestamp())
                            .equals(TimestampClass.convertDate(String.valueOf(startCounter)))) {
                        sum = sum + dietLogItem.getQty();
                        j++;
                    } else {
                        date++;
                        entries.add(addEntry(sum, counter));
                        counter++;
                        sum = 0;
                        startCounter = TimestampClass.addDays(1, startCounter);
                    }
                } else {
                    if (j == dietLogItems.size()) {
                        j++;
                        date++;
                        entries.add(addEntry(sum, counter));
                        counter++;
                        startCounter = TimestampClass.addDays(1, startCounter);
                    } else {
                        date++;
                        sum = 0;
                        entries.add(addEntry(sum, counter));
                        counter++;
                        startCounter = TimestampClass.addDays(1, startCounter);
                    }
                }
            }
        }
        return entries;
    }

    static Entry addEntry(float sum, int counter) {
        // Quantities are scaled by the chart multiplier before rounding to 2 places, so entries
        // hold display units. counter is the slot index.
        sum = HomeActivity.round(sum * LineGraphActivity.CONVERSION_MULTIPLIER, 2);
        return new Entry(sum, counter);
    }

    /**
     * Index 0 is January. The padding spaces are part of each label.
     */
    static ArrayList<String> getMonthLabels() {
        ArrayList<String> month = new ArrayList<>();
        month.add(" January ");
        month.add(" February ");
        month.add(" March ");
        month.add(" April ");
        month.add(" May ");
        month.add(" June ");
        month.add(" July ");
        month.add(" August ");
        month.add(" September ");
        month.add(" October ");
        month.add(" November ");
        month.add(" December ");

        return month;
    }

}
