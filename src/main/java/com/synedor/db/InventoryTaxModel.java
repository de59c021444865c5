/*
 * Writes tax definitions and tax-to-part links, and reads taxes back into public fields on the
 * instance. selectAllInventoryTaxes fills four parallel lists in which index i describes one row.
 * selectOneInventoryTax fills single-value fields from the matching rows. Writes are static and go
 * through the shared DatabaseHelper, so an instance must exist first. All methods log exceptions
 * instead of throwing them.
 */
package com.synedor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;

import java.util.ArrayList;

public final class InventoryTaxModel {
    /**
     * Static, so the constructor call that came last sets it for every instance.
     */
    static Context context;
    static DatabaseHelper dbHelper = null;
    // These 4 fields are filled by selectOneInventoryTax
    public String id, name, description, taxAmount;

    // These 2 fields are filled by selectOneInventoryTax too
    public String taxTypeId, modifiedOn;
    // These 4 lists are filled by selectAllInventoryTaxes
    public ArrayList ids, names, taxTypeIds, taxAmounts;

    /**
     * Also sets the static helper that insertTaxRelTableData and insertInventoryTaxTableData rely
     * on.
     */
    public InventoryTaxModel(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Writes one TaxRel row per index of taxids, taking the part id and tax id from the lists at
     * the same index.
     */
    public static void insertTaxRelTableData(ArrayList taxids,
                                             ArrayList taxInventoryPartsIds, ArrayList taxInventoryTaxIds) {
        try {
            String query;
            Log.e("synedor",
                    "************** reached in InventoryTaxModel insertTaxRelTableData Method *****************");
            for (int i = 0; i < taxids.size(); i++) {
                query = "insert or replace into TaxRel (id, inventorypartid ,inventorytaxid, isactive) VALUES ('"
                        + taxids.get(i) + "','" + taxInventoryPartsIds.get(i) + "','"
                        + taxInventoryTaxIds.get(i) + "','" + taxInventoryTaxIds.get(i) + "')";
                dbHelper.executeSql(query);
            }

        } catch (SQLException e) {
            Logger.logError("InventoryTaxModel", "insertTaxRelTableData", "InventoryTaxModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryTaxModel", "insertTaxRelTableData", "InventoryTaxModel", e);
        }
    }

    /**
     * Writes one InventoryTax row per index of inventoryTaxId. Name and description have their
     * single quotes doubled inline, while the other ten values are quoted as given. The column
     * spelling modifieodn is also what selectOneInventoryTax reads back.
     */
    public static void insertInventoryTaxTableData(ArrayList inventoryTaxId,
                                                   ArrayList inventoryTaxName, ArrayList inventoryTaxDescription,
                                                   ArrayList inventoryTaxAmount, ArrayList inventoryTaxOrgId,
                                                   ArrayList inventoryTaxModifiedOn, ArrayList inventoryTaxIsActive,
                                                   ArrayList inventoryTaxTaxuniqueId, ArrayList inventoryTaxTypeId,
                                                   ArrayList inventoryTaxType, ArrayList inventoryTaxPricingTypeId,
                                                   ArrayList inventoryTaxPricingType) {
        try {
            String query;
            Log.e("synedor",
                    "************** reached in InventoryTaxModel insertInventoryTaxTableData Method *****************");
            for (int i = 0; i < inventoryTaxId.size(); i++) {
                query = "insert or replace into InventoryTax (id, name ,description, Taxamount, orgid, modifieodn, isactive , taxuniqueid , taxtypeid , TaxType , pricingtypeid , pricingtype) VALUES ('"
                        + inventoryTaxId.get(i)
                        + "','"
                        + String.valueOf(inventoryTaxName.get(i)).replace("'", "''")
                        + "','"
                        + String.valueOf(inventoryTaxDescription.get(i)).replace("'", "''")
                        + "','"
                        + inventoryTaxAmount.get(i)
                        + "','"
                        + inventoryTaxOrgId.get(i)
                        + "','"
                        + inventoryTaxModifiedOn.get(i)
                        + "','"
                        + inventoryTaxIsActive.get(i)
                        + "','"
                        + inventoryTaxTaxuniqueId.get(i)
                        + "','"
                        + inventoryTaxTypeId.get(i)
                        + "','"
                        + inventoryTaxType.get(i)
                        + "','"
                        + inventoryTaxPricingTypeId.get(i)
                        + "','"
                        + inventoryTaxPricingType.get(i) + "')";
                dbHelper.executeSql(query);
            }
        } catch (SQLException e) {
            Logger.logError("InventoryTaxModel", "insertInventoryTaxTableData", "InventoryTaxModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryTaxModel", "insertInventoryTaxTableData", "InventoryTaxModel", e);
        }
    }

    /**
     * Replaces the four lists with new ones on each call and then appends one entry per row, in id
     * order. A caller holding an older list reference keeps the old contents. On error, the lists
     * hold the rows read before the failure.
     */
    public final void selectAllInventoryTaxes() {
        try {
            Cursor cursor;

            // The lists are created before the query, so even when the query fails, callers get
            // empty lists rather than null.
            ids = new ArrayList();
            names = new ArrayList();
            taxTypeIds = new ArrayList();
            taxAmounts = new ArrayList();

            // Because id is read with getString, the lists hold text.
            String query = "SELECT * from InventoryTax ORDER BY id";
            cursor = dbHelper.rawQuery(query);
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("id")));
                names.add(cursor.getString(cursor.getColumnIndex("name")));
                taxTypeIds.add(cursor.getString(cursor.getColumnIndex("taxtypeid")));
                taxAmounts.add(cursor.getString(cursor.getColumnIndex("Taxamount")));
            }
            cursor.close();
        } catch (SQLException e) {
            Logger.logError("InventoryTaxModel", "selectAllInventoryTaxTableData", "InventoryTaxModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryTaxModel", "selectAllInventoryTaxTableData", "InventoryTaxModel", e);
        }
    }

    /**
     * The parameter hides the ids list field, so this method leaves that list alone. The value
     * goes straight into in(...), so a comma-separated text such as 3,7 produces id in(3,7). Only
     * rows whose isActive is '0' are read.
     */
    public final void selectOneInventoryTax(String ids) {
        try {
            Cursor cursor;

            String query = "SELECT * from InventoryTax where isActive='0' and id in(@taxId)"
                    .replaceAll("@taxId", ids);
            cursor = dbHelper.rawQuery(query);
            // When several ids match, each row overwrites the fields, so only the last row's
            // values survive. With no match, the fields keep their earlier values.
            while (cursor.moveToNext()) {
                name = cursor.getString(cursor.getColumnIndex("name"));
                description = cursor.getString(cursor.getColumnIndex("description"));
                taxAmount = cursor.getString(cursor.getColumnIndex("Taxamount"));
                taxTypeId = cursor.getString(cursor.getColumnIndex("taxtypeid"));
                modifiedOn = cursor.getString(cursor.getColumnIndex("modifieodn"));
                id = cursor.getString(cursor.getColumnIndex("id"));
            }
            cursor.close();
        } catch (SQLException e) {
            Logger.logError("InventoryTaxModel", "selectOneInventoryTaxTableData", "InventoryTaxModel", e);
        } catch (Exception e) {
            Logger.logError("InventoryTaxModel", "selectOneInventoryTaxTableData", "InventoryTaxModel", e);
        }
    }

}
