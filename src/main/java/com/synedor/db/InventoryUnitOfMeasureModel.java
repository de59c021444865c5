/*
 * Keeps the InventoryUnitofMeasure table: rows are written from parallel column lists, and symbols
 * are read back by pricing type or by id. Values are quoted with DatabaseUtils.sqlEscapeString
 * rather than by hand. As in the other models, the static DatabaseHelper must be set by
 * constructing an instance before any static call.
 */
package com.synedor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.util.Log;

import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class InventoryUnitOfMeasureModel {
    /**
     * Static, shared by every instance and reassigned on each construction.
     */
    static Context context;
    static DatabaseHelper dbHelper = null;

    public InventoryUnitOfMeasureModel(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Maps the id text to the symbol. The pricing type is matched with LIKE wrapped in %, so it is
     * a substring match: "1" matches stored values 1, 10 and 21. An empty argument matches every
     * non-null pricingtypeid.
     */
    public static LinkedHashMap selectInventoryUnitOfMeasures(String pricingTypeId) {
        LinkedHashMap inventoryUnitOfMeasuresList = new LinkedHashMap();
        Cursor cursor;
        try {

            String query = "SELECT * from InventoryUnitofMeasure where pricingtypeid like '%@pricingtypeid%'"
                    .replaceAll("@pricingtypeid", pricingTypeId);
            cursor = dbHelper.rawQuery(query);
            while (cursor.moveToNext()) {
                // A repeated id replaces the earlier symbol but keeps the first position in the
                // map.
                inventoryUnitOfMeasuresList.put(cursor.getString(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("symbol")));
            }
            cursor.close();
        } catch (SQLException e) {
            Logger.logError("InventoryUnitOfMeasureModel", "selectInventoryUnitOfMeasureTableData", "InventoryUnitOfMeasureModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryUnitOfMeasureModel", "selectInventoryUnitOfMeasureTableData", "InventoryUnitOfMeasureModel", e);
        }
        return inventoryUnitOfMeasuresList;
    }

    /**
     * Writes one row per index of inventoryUnitOfMeasureId, pairing the i-th element of each of
     * the eight lists. sqlValue adds the surrounding quotes, which is why the statement has none
     * of its own.
     */
    public static void insertInventoryUnitOfMeasureTableData(ArrayList inventoryUnitOfMeasureId,
                                                             ArrayList inventoryUnitOfMeasureuomtypeid, ArrayList inventoryUnitOfMeasureName,
                                                             ArrayList inventoryUnitOfMeasureDescription,
                                                             ArrayList inventoryUnitOfMeasureIsActive,
                                                             ArrayList inventoryUnitOfMeasureSymbol,
                                                             ArrayList inventoryUnitOfMeasureModifiedOn,
                                                             ArrayList inventoryUnitOfMeasurePricingTypeId) {
        try {
            String query;
            Log.e("synedor", "************** reached in InventoryUnitOfMeasureModel insertInventoryUnitOfMeasureTableData Method *****************");
            for (int i = 0; i < inventoryUnitOfMeasureId.size(); i++) {
                query = "insert or replace into InventoryUnitofMeasure (id, measureTypeId, name, description, isActive, symbol, modifiedOn, pricingtypeid) VALUES ("
                        + sqlValue(inventoryUnitOfMeasureId.get(i)) + ","
                        + sqlValue(inventoryUnitOfMeasureuomtypeid.get(i)) + ","
                        + sqlValue(inventoryUnitOfMeasureName.get(i)) + ","
                        + sqlValue(inventoryUnitOfMeasureDescription.get(i)) + ","
                        + sqlValue(inventoryUnitOfMeasureIsActive.get(i)) + ","
                        + sqlValue(inventoryUnitOfMeasureSymbol.get(i)) + ","
                        + sqlValue(inventoryUnitOfMeasureModifiedOn.get(i)) + ","
                        + sqlValue(inventoryUnitOfMeasurePricingTypeId.get(i)) + ")";
                dbHelper.executeSql(query);
            }
            System.out.println("************ Query executed");
        } catch (SQLException e) {
            Logger.logError("InventoryUnitOfMeasureModel", "insertInventoryUnitOfMeasureTableData", "InventoryUnitOfMeasureModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryUnitOfMeasureModel", "insertInventoryUnitOfMeasureTableData", "InventoryUnitOfMeasureModel", e);
        }
    }

    /**
     * Returns the symbol of the last matching row, or "" when no row matches. Exceptions from the
     * query reach the caller, unlike the other methods here, which log them.
     */
    public static String getUnitOfMeasureSymbol(String unitofMeasureId) {
        String symbol ="";
        Cursor cursor;
        String query = "SELECT symbol from InventoryUnitofMeasure where id='@id'".replaceAll("@id", unitofMeasureId);
        cursor = dbHelper.rawQuery(query);

        while (cursor.moveToNext()) {

            symbol = cursor.getString(cursor.getColumnIndex("symbol"));
        }
        cursor.close();
        return symbol;
    }

    /**
     * sqlEscapeString wraps the text in single quotes and doubles any quotes inside, for example
     * 5' becomes '5'''. A null value is first turned into the text null.
     */
    private static String sqlValue(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
