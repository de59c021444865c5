/*
 * Keeps the InventoryPaymentTypes table, writing rows from parallel column lists and reading them
 * back as a map from id to name. Like the other models, it reaches the database through a static
 * DatabaseHelper set by the constructor and logs failures instead of throwing them.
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

public final class InventoryPaymentTypeModel {
    /**
     * Shared by all instances and replaced on every construction.
     */
    static Context context;
    /**
     * Null until an instance is built. The static methods depend on that happening first,
     * otherwise they log a NullPointerException and do nothing.
     */
    static DatabaseHelper dbHelper = null;

    public InventoryPaymentTypeModel(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Maps each Integer paymentTypeId to its name. The order comes from the SQL ORDER BY, and the
     * LinkedHashMap keeps it. If an error occurs partway through, the map holds only the rows read
     * so far.
     */
    public static LinkedHashMap selectAllInventoryPaymentTypes() {
        LinkedHashMap inventoryPaymentTypesList = new LinkedHashMap();
        Cursor cursor;
        try {
            Log.e("synedor", "********** reached in InventoryTaxModel ************");

            String query = "SELECT * from InventoryPaymentTypes ORDER BY paymentTypeId";
            cursor = dbHelper.rawQuery(query);
            while (cursor.moveToNext()) {
                inventoryPaymentTypesList.put(cursor.getInt(cursor.getColumnIndex("paymentTypeId")),
                        cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
        } catch (SQLException e) {
            Logger.logError("InventoryPaymentTypeModel", "selectAllInventoryPaymentTypeTableData", "InventoryPaymentTypeModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryPaymentTypeModel", "selectAllInventoryPaymentTypeTableData", "InventoryPaymentTypeModel", e);
        }
        return inventoryPaymentTypesList;
    }

    /**
     * Writes one row per index of inventoryPaymentTypeId. The name and description are escaped;
     * the other seven values are quoted as given. A list shorter than the id list stops the loop
     * at that index.
     */
    public static void insertInventoryPaymentTypeTableData(ArrayList inventoryPaymentTypeId,
                                                           ArrayList inventoryPaymentTypeName, ArrayList inventoryPaymentTypeCreateedBy,
                                                           ArrayList inventoryPaymentTypeCreateedOn, ArrayList inventoryPaymentTypeModifiedBy,
                                                           ArrayList inventoryPaymentTypeModifiedOn, ArrayList inventoryPaymentTypeOrgId,
                                                           ArrayList inventoryPaymentTypeDesc, ArrayList inventoryPaymentTypeIsActive) {
        try {
            String query;
            Log.e("synedor",
                    "************** reached in InventoryPaymentTypeModel insertInventoryPaymentTypeTableData Method *****************");
            for (int i = 0; i < inventoryPaymentTypeId.size(); i++) {
                query = "INSERT or REPLACE INTO InventoryPaymentTypes (paymentTypeId , name , createdby , createdon ,modifiedby ,modifiedon ,orgId ,PaymentDescription ,isactive) VALUES ('"
                        + inventoryPaymentTypeId.get(i)
                        + "','"
                        + escapeSql(inventoryPaymentTypeName.get(i))
                        + "','"
                        + inventoryPaymentTypeCreateedBy.get(i)
                        + "','"
                        + inventoryPaymentTypeCreateedOn.get(i)
                        + "','"
                        + inventoryPaymentTypeModifiedBy.get(i)
                        + "','"
                        + inventoryPaymentTypeModifiedOn.get(i)
                        + "','"
                        + inventoryPaymentTypeOrgId.get(i)
                        + "','"
                        + escapeSql(inventoryPaymentTypeDesc.get(i)) + "','"
                        + inventoryPaymentTypeIsActive.get(i) + "')";
                dbHelper.executeSql(query);
            }

        } catch (SQLException e) {
            Logger.logError("InventoryPaymentTypeModel", "insertInventoryPaymentTypeTableData", "InventoryPaymentTypeModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryPaymentTypeModel", "insertInventoryPaymentTypeTableData", "InventoryPaymentTypeModel", e);
        }
    }

    /**
     * Doubles single quotes so the text fits in a quoted literal, for example it's becomes it''s.
     * A null element is written as the text null.
     */
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }


}
