/*
 * Stores diet log entries in a single SQLite table and converts between its rows and DietLogItem
 * objects. SQLiteOpenHelper creates the table on first open and calls onUpgrade when the stored
 * schema version is below DATABASE_VERSION. Insert and delete open a writable handle and close it
 * afterwards. The read methods walk a Cursor by position in table order (id, userId, qty,
 * timestamp, image), so their indexes depend on the column order in onCreate.
 */
package com.taltanex.water.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DietLogDbHelper extends SQLiteOpenHelper{

    public static final String DATABASE_NAME = "dietManager";
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing databases at their next
     * open.
     */
    private static final int DATABASE_VERSION=2;
    private static final String TABLE_DIET ="diet_log";
    private static final String KEY_ID = "id";
    private static final String KEY_USER_ID ="userId";
    private static final String KEY_QTY ="qty";
    private static final String KEY_TIMESTAMP ="timestamp";
    private static final String KEY_IMAGE ="image";

    public DietLogDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor indexes 0 to 4 used by the read methods. Fresh
        // installs get the image column directly at version 2.
        String CREATE_DIET_TABLE = "CREATE TABLE " + TABLE_DIET +"("
                +KEY_ID + " INTEGER PRIMARY KEY,"
                +KEY_USER_ID + " TEXT,"
                +KEY_QTY + " TEXT,"
                +KEY_TIMESTAMP + " TEXT,"
                +KEY_IMAGE + " TEXT"
                +" )";
        db.execSQL(CREATE_DIET_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any move to a higher version adds the image column with default 0, so existing rows read
        // 0 for it.
        if (newVersion > oldVersion) {
            db.execSQL("ALTER TABLE " + TABLE_DIET + " ADD COLUMN " + KEY_IMAGE + " INTEGER DEFAULT 0");
        }
    }

    public int addDietItem(DietLogItem diet){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USER_ID, diet.getuserId());
        values.put(KEY_QTY, diet.getQty());
        values.put(KEY_TIMESTAMP, diet.getTimestamp());

        values.put(KEY_IMAGE, diet.getImage());

        // insert returns the new row id, or -1 when the insert fails, and the cast below passes
        // that -1 through as the result.
        long id = db.insert(TABLE_DIET, null, values);
        db.close();
        Log.d("database", "inserted" + id);
        return (int) id;
    }

    public void deleteDietItem(DietLogItem diet){
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches by id only, so deleting an id that is not present removes nothing.
        db.delete(TABLE_DIET, KEY_ID + " = ?",new String[]{String.valueOf(diet.getId())});
        db.close();
        Log.d("database", "deleted " + diet.getId());
    }

    public DietLogItem getDietItem(int id){
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the first four columns are requested, so the item is built from id, userId, qty and
        // timestamp alone.
        Cursor cursor = db.query(TABLE_DIET, new String[]{KEY_ID, KEY_USER_ID, KEY_QTY, KEY_TIMESTAMP}, KEY_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if(cursor != null)
            cursor.moveToFirst();

        // If no row has this id, moveToFirst fails and reading the cursor throws. Qty sits in a
        // TEXT column and getFloat lets SQLite convert it to a number.
        DietLogItem diet = new DietLogItem(Integer.parseInt(cursor.getString(0)),cursor.getString(1),cursor.getFloat(2),cursor.getString(3));
        cursor.close();
        return diet;
    }

    public List<DietLogItem> getAllDietItems(){
        List<DietLogItem> dietList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_DIET;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if(cursor.moveToFirst()){
            do {
                DietLogItem diet = new DietLogItem();
                diet.setId(Integer.parseInt(cursor.getString(0)));
                diet.setuserId(cursor.getString(1));
                diet.setQty(cursor.getFloat(2));
                diet.setTimestamp(cursor.getString(3));
                dietList.add(diet);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return dietList;
    }

    public List<DietLogItem> getAllDietItems(String startTime, String endTime){
        List<DietLogItem> dietList = new ArrayList<>();
        // A comparison against NULL matches no rows
        if (startTime == null || endTime == null) {
            return dietList;
        }
        // Both bounds are inclusive and are compared as text against the TEXT timestamp column.
        // Timestamps therefore order like numbers only when they share one digit count; for
        // example, '999' sorts after '1000'.
        String selectQuery = "SELECT  * FROM " + TABLE_DIET + " WHERE " +KEY_TIMESTAMP + " >= ? AND " +KEY_TIMESTAMP + " <= ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{startTime, endTime});

        if(cursor.moveToFirst()){
            do {
                DietLogItem diet = new DietLogItem();
                diet.setId(Integer.parseInt(cursor.getString(0)));
                diet.setuserId(cursor.getString(1));
                diet.setQty(cursor.getFloat(2));
                diet.setTimestamp(cursor.getString(3));
                diet.setImage(cursor.getInt(4));
                dietList.add(diet);
            } while(cursor.moveToNext());
        }
        cursor.close();
        return dietList;
    }

    public int updateDietItem(DietLogItem diet) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, diet.getId());
        values.put(KEY_USER_ID, diet.getuserId());
        values.put(KEY_QTY, diet.getQty());
        values.put(KEY_TIMESTAMP, diet.getTimestamp());

        // Returns the number of rows changed, which is 0 when no row has the item's id. The id is
        // also written into the values, which leaves it unchanged.
        return db.update(TABLE_DIET, values, KEY_ID + " = ?",new String[]{String.valueOf(diet.getId())});
    }

    public int getDietItemsCount() {
        // Counts by loading every row into a cursor and reading getCount, so the cost grows with
        // table size.
        String countQuery = "SELECT  * FROM " + TABLE_DIET;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
