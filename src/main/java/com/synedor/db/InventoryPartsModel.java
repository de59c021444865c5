/*
 * Reads and writes the InventoryParts table and two link tables, TaxRel and DiscountRel, through a
 * DatabaseHelper held in a static field. The static insert methods take parallel lists, one per
 * column, and run one INSERT OR REPLACE per index. The static search returns matching parts as an
 * ordered map. The two instance detail methods copy one part's columns into public fields that
 * callers read afterwards, and both write categoryId, unitOfMeasureId and modifiedOn. Every method
 * logs SQL and other exceptions through Logger instead of throwing, so a failure shows up only as
 * empty or stale results.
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

public final class InventoryPartsModel {
    /**
     * Static, yet assigned in the constructor, so every instance shares the Context most recently
     * passed in.
     */
    static Context context;
    /**
     * Stays null until the first instance is constructed, so the static methods need an instance
     * created beforehand. A call made before that throws NullPointerException, which each method
     * catches and logs.
     */
    static DatabaseHelper dbHelper = null;
    // fields used when dealing with getProductDetailFromInventoryPartsTable(String pricingTypeId, String id)
    public  String name, itemCode, categoryName, manufacturer;
    public  int transactionTypeId;
    public  String maxSalePrice, maxRentPrice;
    public  String barcodeValue, description;
    public String categoryId, manufacturerId, unitOfMeasureId, modifiedOn;


    /**
     * Filled only by getServiceDetailFromInventoryPartsTable, so a product lookup and a service
     * lookup can be held side by side.
     */
    public String name2, itemCode2, categoryName2, maxSalePrice2;
    public String unitOfMeasure, unitOfMeasure2;
    /**
     * Writes the static fields through an instance, so constructing any InventoryPartsModel also
     * resets the helper that all static calls use.
     */
    public InventoryPartsModel(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Doubles each single quote so the value fits inside a single-quoted SQL literal, for example
     * O'Brien becomes O''Brien. A null value turns into the four-letter text null.
     */
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns a map from the Integer id to a two-element list holding the name (String) and
     * maxsaleprice (Double). The map keeps cursor order. A repeated id replaces the earlier value
     * but keeps the first position. Returns an empty map on error.
     */
    public static LinkedHashMap selectInventoryParts(String pricingTypeId, String searchName) {
        LinkedHashMap inventoryPartsList = new LinkedHashMap();
        ArrayList inventoryParts = new ArrayList();
        Cursor cursor;
        try {

            // The search text is escaped and wrapped in % on both sides, so it matches anywhere in
            // Name. For example "bolt" gives Name like '%bolt%', which matches "Hex Bolt". An
            // empty search gives '%%' and matches every non-null name with that pricing type.
            String query = "SELECT * from InventoryParts where pricingtypeid='@pricingtypeid' and Name like '%@searchString%'"
                    .replaceAll("@pricingtypeid", pricingTypeId).replace("@searchString", escapeSql(searchName));
            cursor = dbHelper.rawQuery(query);
            while (cursor.moveToNext()) {
                inventoryParts = new ArrayList();
                // getColumnIndex returns -1 when a column is absent, and reading index -1 throws,
                // which lands in the generic catch.
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String partName = cursor.getString(cursor.getColumnIndex("Name"));
                Double maxSalePrice = cursor.getDouble(cursor.getColumnIndex("maxsaleprice"));
                inventoryParts.add(partName);
                inventoryParts.add(maxSalePrice);
                // The boxed Integer key means callers must look up with an Integer, not the id as
                // a String.
                inventoryPartsList.put(id, inventoryParts);
            }
            cursor.close();
        } catch (SQLException e) {
            Logger.logError("InventoryPartsModel", "selectInventoryPartsTableData", "InventoryPartsModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryPartsModel", "selectInventoryPartsTableData", "InventoryPartsModel", e);
        }
        return inventoryPartsList;
    }

    /**
     * Writes one TaxRel row per index of taxRelIds. The other three lists must be at least as
     * long; a shorter one throws IndexOutOfBoundsException at that index, and rows already sent to
     * executeSql by then stay written.
     */
    public static void insertTaxRelTableData(ArrayList taxRelIds,
                                             ArrayList taxRelInventoryPartsIds, ArrayList taxRelInventoryTaxIds,
                                             ArrayList taxRelIsActives) {
        try {
            String query;
            Log.e("synedor",
                    "************** reached in InventoryGetPartsModel insertTaxRelTableData Method *****************");
            for (int i = 0; i < taxRelIds.size(); i++) {
                // Every value is quoted as text, so SQLite column affinity decides how it is
                // finally stored. INSERT OR REPLACE makes SQLite replace any existing row that
                // clashes on a unique or primary key instead of failing.
                query = "insert or replace into TaxRel (id, inventorypartid ,inventorytaxid, isactive) VALUES ('"
                        + taxRelIds.get(i) + "','" + taxRelInventoryPartsIds.get(i) + "','"
                        + taxRelInventoryTaxIds.get(i) + "','" + taxRelIsActives.get(i) + "')";
                dbHelper.executeSql(query);
            }
        } catch (SQLException e) {
            Logger.logError("InventoryPartsModel", "insertTaxRelTableData", "InventoryPartsModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryPartsModel", "insertTaxRelTableData", "InventoryPartsModel", e);
        }
    }

    /**
     * Writes one DiscountRel row per index of discountRelIds, pairing the i-th element of each of
     * the seven parallel lists. The loop length comes from the first list only.
     */
    public static void insertDiscountRelTableData(ArrayList discountRelIds,
                                                  ArrayList discountTomasterIds, ArrayList inventoryDiscountIds,
                                                  ArrayList discountTomasterDiscounttoIds, ArrayList discountTomasterGroupnames,
                                                  ArrayList discountPartIds, ArrayList isActives) {
        try {
            String query;
            Log.e("synedor",
                    "************** reached in InventoryGetPartsModel insertDiscountRelTableData Method*****************");
            for (int i = 0; i < discountRelIds.size(); i++) {
                // None of these values is passed through escapeSql, so each is written exactly as
                // String.valueOf renders it inside quotes.
                query = "insert or replace into DiscountRel (id , DiscountTomasterid  ,InventoryDiscountId , discounttoid , groupname ,inventorypartid ,isactive) VALUES ('"
                        + discountRelIds.get(i)
                        + "','"
                        + discountTomasterIds.get(i)
                        + "','"
                        + inventoryDiscountIds.get(i)
                        + "','"
                        + discountTomasterDiscounttoIds.get(i)
                        + "','"
                        + discountTomasterGroupnames.get(i)
                        + "','"
                        + discountPartIds.get(i)
                        + "','" + isActives.get(i) + "')";
                dbHelper.executeSql(query);
            }

        } catch (SQLException e) {
            Logger.logError("InventoryPartsModel", "insertDiscountRelTableData", "InventoryPartsModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryPartsModel", "insertDiscountRelTableData", "InventoryPartsModel", e);
        }
    }

    /**
     * Stores one InventoryParts row per index of inventoryId, with the 27 parallel lists in the
     * same order as the column list. Name and description are the only values escaped; the rest
     * are quoted as they are.
     */
    public static void insertInventoryTableData(ArrayList inventoryId, ArrayList inventoryName,
                                                ArrayList inventoryItemCode, ArrayList inventoryIsActive,
                                                ArrayList inventoryModifiedOn, ArrayList inventoryInvoicePartsSaleCodeId,
                                                ArrayList inventoryPurchasePrice, ArrayList inventoryPurchaseCodeId,
                                                ArrayList inventoryPurchaseCode, ArrayList inventoryDescription,
                                                ArrayList inventoryIcon, ArrayList inventoryBarcode,
                                                ArrayList inventoryBarcodeValue, ArrayList inventoryUniqueBarcode,
                                                ArrayList inventoryCategoryId, ArrayList inventoryCategoryName,
                                                ArrayList inventoryUnitOfMeasureId, ArrayList inventoryUnitOfMeasureName,
                                                ArrayList inventoryManufacturerId, ArrayList inventoryManufacturerName,
                                                ArrayList inventoryTransactionTypeId,
                                                ArrayList inventoryTransactionTypeName,
                                                ArrayList inventoryMaxRentPrice, ArrayList inventoryMaxSalePrice,
                                                ArrayList inventoryUniquePartId, ArrayList inventoryPricingtypeId,
                                                ArrayList inventoryPricingtype) {
        try {
            String query;
            Log.e("synedor",
                    "************** reached in InventoryGetPartsModel insertInventoryTableData Method *****************");
            for (int i = 0; i < inventoryId.size(); i++) {
                // Column order here must match the argument order below. Moving one list shifts
                // every later value into the wrong column without any error from SQLite.
                query = "insert or replace into InventoryParts (id , Name  ,ItemCode , isactive , modifieon ,invoicepartssalecodeid ,PurchasePrice ,invoicepartspurchasecodeid ,purchasecode ,description ,icon ,Barcode ,BarcodeValue ,UniqueBarcode ,Categoryid ,CategoryName ,Unitofmeasureid ,unitofmeasure ,manufacturerid ,manufacturer ,inventorytransactiontypeid ,inventorytransactiontype ,maxrentprice ,maxsaleprice ,uniquepartid  ,pricingtypeid ,pricingtype) VALUES ('"
                        + inventoryId.get(i)
                        + "','"
                        + escapeSql(inventoryName.get(i))
                        + "','"
                        + inventoryItemCode.get(i)
                        + "','"
                        + inventoryIsActive.get(i)
                        + "','"
                        + inventoryModifiedOn.get(i)
                        + "','"
                        + inventoryInvoicePartsSaleCodeId.get(i)
                        + "','"
                        + inventoryPurchasePrice.get(i)
                        + "','"
                        + inventoryPurchaseCodeId.get(i)
                        + "','"
                        + inventoryPurchaseCode.get(i)
                        + "','"
                        + escapeSql(inventoryDescription.get(i))
                        + "','"
                        + inventoryIcon.get(i)
                        + "','"
                        + inventoryBarcode.get(i)
                        + "','"
                        + inventoryBarcodeValue.get(i)
                        + "','"
                        + inventoryUniqueBarcode.get(i)
                        + "','"
                        + inventoryCategoryId.get(i)
                        + "','"
                        + inventoryCategoryName.get(i)
                        + "','"
                        + inventoryUnitOfMeasureId.get(i)
                        + "','"
                        + inventoryUnitOfMeasureName.get(i)
                        + "', '"
                        + inventoryManufacturerId.get(i)
                        + "','"
                        + inventoryManufacturerName.get(i)
                        + "','"
                        + inventoryTransactionTypeId.get(i)
                        + "','"
                        + inventoryTransactionTypeName.get(i)
                        + "','"
                        + inventoryMaxRentPrice.get(i)
                        + "','"
                        + inventoryMaxSalePrice.get(i)
                        + "','"
                        + inventoryUniquePartId.get(i)
                        + "','"
                        + inventoryPricingtypeId.get(i)
                        + "','" + inventoryPricingtype.get(i) + "')";
                dbHelper.executeSql(query);
            }

        } catch (SQLException e) {
            Logger.logError("InventoryPartsModel", "insertInventoryTableData", "InventoryPartsModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryPartsModel", "insertInventoryTableData", "InventoryPartsModel", e);
        }
    }

    /**
     * Loads one part into the public fields. If several rows match, the last row's values remain.
     * If none match, the fields keep whatever they held before, since nothing resets them.
     */
    public final void getProductDetailFromInventoryPartsTable(String typeID, String id) {
        try {
            Cursor cursor;
            // Both placeholders sit inside quotes, so typeID and id are compared as text, for
            // example pricingtypeid='2' and id='15'.
            String query = "SELECT * from InventoryParts where pricingtypeid='@pricingTypeId' and id='@inventoryId'"
                    .replaceAll("@pricingTypeId", typeID).replaceAll("@inventoryId", id);
            cursor = dbHelper.rawQuery(query);
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex("Name"));
                itemCode = cursor.getString(cursor.getColumnIndex("ItemCode"));
                categoryName = cursor.getString(cursor.getColumnIndex("CategoryName"));
                manufacturer = cursor.getString(cursor.getColumnIndex("manufacturer"));
                unitOfMeasure = cursor.getString(cursor.getColumnIndex("unitofmeasure"));
                // A null or non-numeric value throws NumberFormatException. Fields assigned
                // earlier in this row stay set, the fields after it do not, and the exception is
                // logged.
                transactionTypeId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("inventorytransactiontypeid")));
                maxSalePrice = cursor.getString(cursor.getColumnIndex("maxsaleprice"));
                maxRentPrice = cursor.getString(cursor.getColumnIndex("maxrentprice"));
                barcodeValue = cursor.getString(cursor.getColumnIndex("BarcodeValue"));
                description = cursor.getString(cursor.getColumnIndex("description"));

                categoryId = cursor.getString(cursor.getColumnIndex("Categoryid"));
                manufacturerId = cursor.getString(cursor.getColumnIndex("manufacturerid"));
                unitOfMeasureId = cursor.getString(cursor.getColumnIndex("Unitofmeasureid"));
                modifiedOn = cursor.getString(cursor.getColumnIndex("modifieon"));
            }
            cursor.close();
        } catch (SQLException e) {
            Logger.logError("InventoryPartsModel", "getProductDetailFromInventoryPartsTable", "InventoryPartsModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryPartsModel", "getProductDetailFromInventoryPartsTable", "InventoryPartsModel", e);
        }
    }

    /**
     * Fills the name2-style fields for a service entry. It also overwrites categoryId,
     * unitOfMeasureId and modifiedOn, which the product lookup sets, so whichever of the two runs
     * last decides those three values.
     */
    public final void getServiceDetailFromInventoryPartsTable(String typeID, String id) {
        try {
            Cursor cursor;
            String query = "SELECT * from InventoryParts where pricingtypeid='@pricingTypeId' and id='@inventoryId'"
                    .replaceAll("@pricingTypeId", typeID).replaceAll("@inventoryId", id);
            cursor = dbHelper.rawQuery(query);
            while (cursor.moveToNext()) {
                name2 = cursor.getString(cursor.getColumnIndex("Name"));
                itemCode2 = cursor.getString(cursor.getColumnIndex("ItemCode"));
                categoryName2 = cursor.getString(cursor.getColumnIndex("CategoryName"));
                maxSalePrice2 = cursor.getString(cursor.getColumnIndex("maxsaleprice"));
                unitOfMeasure2 = cursor.getString(cursor.getColumnIndex("unitofmeasure"));
                // Shared with getProductDetailFromInventoryPartsTable. Read these fields before
                // the next detail call if both results are needed.
                categoryId = cursor.getString(cursor.getColumnIndex("Categoryid"));
                unitOfMeasureId = cursor.getString(cursor.getColumnIndex("Unitofmeasureid"));
                modifiedOn = cursor.getString(cursor.getColumnIndex("modifieon"));
            }
            cursor.close();
        } catch (SQLException e) {
            Logger.logError("InventoryPartsModel", "getServiceDetailFromInventoryPartsTable", "InventoryPartsModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryPartsModel", "getServiceDetailFromInventoryPartsTable", "InventoryPartsModel", e);
        }
    }

}
