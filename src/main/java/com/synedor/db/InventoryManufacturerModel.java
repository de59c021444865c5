/*
 * Writes manufacturer rows into the InventoryManufacturer table and reads them back as an
 * id-to-name map. The constructor sets the static DatabaseHelper that both static methods use, so
 * an instance must exist first. Inserts send one INSERT OR REPLACE per index of the parallel
 * lists, with each value escaped and quoted. All exceptions are logged without being rethrown.
 */
package com.synedor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Inventory manufacturer related operations are performed from this class.
 */
public final class InventoryManufacturerModel {

    /**
     * Shared by all instances and by the static methods, and null until a constructor runs.
     */
    static DatabaseHelper dbHelper = null;
    static Context context;

    public InventoryManufacturerModel(Context context){
        InventoryManufacturerModel.context=context;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Doubles single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Fetches data from the table InventoryManufacturer.
     */
    public static LinkedHashMap selectInventoryManufacturerTableData(){
        // LinkedHashMap keeps the order in which rows arrive; with no ORDER BY, that is SQLite's
        // return order. A repeated id keeps its first position but takes the later name.
        LinkedHashMap<String,String> data = new LinkedHashMap<String,String>();
        try{
            String queryData = "SELECT * from "+"InventoryManufacturer";

            Cursor cursor = dbHelper.rawQuery((queryData));
            while (cursor.moveToNext()) {
                data.put(cursor.getString(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
        }catch(SQLException e){
            Logger.logError("InventoryManufacturerModel", "selectInventoryManufacturerTableData",
                    "InventoryManufacturerModel", e);
        }catch (Exception e){
            Logger.logError("InventoryManufacturerModel", "selectInventoryManufacturerTableData",
                    "InventoryManufacturerModel", e);
        }
        // Returned even after an exception, empty or holding the rows read before it.
        return data;
    }

    /**
     * Inserts data into the InventoryManufacturer table.
     */
    public static void insertInventoryManufacturerData(
            ArrayList<String> arrId,
            ArrayList<String> arrName,
            ArrayList<String> arrDescription,
            ArrayList<String> arrIsActive,
            ArrayList<String> arrUniqueId,
            ArrayList<String> arrModifiedOn
    ){
        String colId,colName,colDescription,colIsActive,colUniqueId,colModifiedOn;
        try{
            String queryData = "";
            Log.e("synedor","************** reached in InventoryCategoryModel insertInventoryCategoryData Method *****************");
            // arrId sets the loop count, so each other list needs at least as many entries, or its
            // get throws and stops the batch.
            for (int i =0 ;i<arrId.size() ;i++){
                colId = escapeSql(arrId.get(i));
                colName = escapeSql(arrName.get(i));
                colDescription = escapeSql(arrDescription.get(i));
                colIsActive = escapeSql(arrIsActive.get(i));
                colUniqueId = escapeSql(arrUniqueId.get(i));
                colModifiedOn = escapeSql(arrModifiedOn.get(i));
                // Six columns are matched with six quoted values. A null entry is stored as the
                // text null, and a row that hits a unique or primary key constraint replaces the
                // stored one.
                queryData = "insert or replace into "+"InventoryManufacturer"+" ("
                        + "id"
                        + " , name,description"
                        +", isActive"
                        +",uniqueId"
                        +",modifiedOn"
                        + ")"
                        + " VALUES ('"+colId+"','"+colName+"','" +colDescription+"'" +
                        ",'"+colIsActive+"'" +
                        ",'"+colUniqueId+"'" +
                        ",'"+colModifiedOn+"')";
                // Each row is its own statement, so rows sent before a failure stay written.
                dbHelper.executeSql(queryData);
            }
            System.out.println("************* Data inserted suucessfully");
        }catch(SQLException e){
            Logger.logError("InventoryManufacturerModel", "insertInventoryManufacturerData", "InventoryManufacturerModel", e);
        }catch (Exception e){
            Logger.logError("InventoryManufacturerModel", "insertInventoryManufacturerData", "InventoryManufacturerModel", e);
        }
    }
}
