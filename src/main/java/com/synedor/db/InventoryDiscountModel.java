/*
 * Stores discounts in the InventoryDiscount table, stores the links that tie discounts to what
 * they apply to in the DiscountRel table, and reads discounts back. Both insert methods walk
 * parallel lists by index and send one INSERT OR REPLACE per row, with each value escaped and
 * quoted. The select methods fill public lists with every discount, or public fields with one
 * discount, so callers read those fields after the call. The constructor must run first, because
 * it sets the static DatabaseHelper all methods use. Every exception is logged and not rethrown.
 */
package com.synedor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;

import java.util.ArrayList;

/**
 * All the operations related with inventory discount is performed here.
 */

public final class InventoryDiscountModel {

    /**
     * Parallel lists filled by selectAllInventoryDiscountTableData, with entry i of each list
     * taken from the same row.
     */
    public ArrayList<String> ids,names,discountTypeIds,amounts,couponCodes;
    /**
     * Filled by selectOneInventoryDiscountTableData. All of them keep their old values when no row
     * passes that method's filter.
     */
    public String discountCode,name,description,amount,id,modifiedOn,discountType;

    /**
     * Shared by every instance and by the static methods, and null until a constructor runs.
     */
    static DatabaseHelper dbHelper = null;
    /**
     * Holds the context passed to the most recently built instance.
     */
    static Context context;

    public InventoryDiscountModel(Context context){
        InventoryDiscountModel.context=context;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Doubles single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Insert data into this table.
     */

    public static void insertDiscountRelTableData(
            ArrayList<String> row_id,
            ArrayList<String> discountToMastId,
            ArrayList<String> inventoryDiscountId,
            ArrayList<String> discountToId,
            ArrayList<String> groupName,
            ArrayList<String> inventoryPart,
            ArrayList<String> isActive
    ){
        String colRowId,colDiscountToMastId,colInventoryDiscountId,colDiscountToId,colGroupName,colInventoryPartId,colIsActive;
        try{
            String queryData = "";
            Log.e("synedor","************** reached in InventoryDiscountModel insertDiscountRelTableData Method *****************");


            // row_id sets the loop count. Each other list must be at least as long, or its get
            // throws, and the rows written before the failure stay.
            for (int i =0 ;i<row_id.size() ;i++){

                // A null entry becomes the text null inside quotes, not SQL NULL.
                colRowId = escapeSql(row_id.get(i));
                colDiscountToMastId = escapeSql(discountToMastId.get(i));
                colInventoryDiscountId = escapeSql(inventoryDiscountId.get(i));
                colDiscountToId = escapeSql(discountToId.get(i));
                colGroupName = escapeSql(groupName.get(i));
                colInventoryPartId = escapeSql(inventoryPart.get(i));
                colIsActive = escapeSql(isActive.get(i));

                // Seven columns are matched by position with seven values, and inventorypartid
                // takes its value from the inventoryPart list. A row that hits a unique or primary
                // key constraint replaces the stored one.
                queryData = "insert or replace into "
                        +"DiscountRel"
                        + " ("
                        + "id"
                        + " , DiscountTomasterid "
                        + " ,InventoryDiscountId"
                        + " , discounttoid"
                        + " , groupname"
                        + " ,inventorypartid"
                        + " ,isactive"
                        + ")"
                        + " VALUES ('"+colRowId+"','"+colDiscountToMastId+"','" +colInventoryDiscountId+"','"+colDiscountToId+"'," +
                        "'"+colGroupName+"','"+colInventoryPartId+"'," +
                        "'"+colIsActive+"')";


                // One statement per row, so a failure part way leaves the earlier rows written.
                dbHelper.executeSql(queryData);
            }

        }catch(SQLException e){
            Logger.logError("InventoryDiscountModel", "insertDiscountRelTableData", "InventoryDiscountModel", e);
        }catch (Exception e){
            Logger.logError("InventoryDiscountModel", "insertDiscountRelTableData", "InventoryDiscountModel", e);
        }
    }

    /**
     * Insert into master table, other than relation table.
     */
    public static void insertInventoryDiscountTableData(
            ArrayList<String> inventoryDiscountId,
            ArrayList<String> name,
            ArrayList<String> amount,
            ArrayList<String> couponCode,
            ArrayList<String> orgId,
            ArrayList<String> description,
            ArrayList<String> discountCode,
            ArrayList<String> discountType,
            ArrayList<String> discountTypeId,
            ArrayList<String> isActive,
            ArrayList<String> maxUsage,
            ArrayList<String> modifiedOn,
            ArrayList<String> pricingType,
            ArrayList<String> pricingTypeId,
            ArrayList<String> uniqueDiscountId,
            ArrayList<String> uniqueUsage
    ){
        String colInventoryDiscountId,colName,colAmount,colCouponCode,colOrgId,colDescription,colDiscountCode,
                colDiscountType,colDiscountTypeId,colIsActive,colMaxUsage,colModifiedOn,colPricingType,colPricingTypeId,
                colUniqueDiscountId,colUniqueUsage;
        try{
            String queryData = "";
            Log.e("synedor","************** reached in InventoryDiscountModel insertInventoryDiscountTableData Method *****************");


            // inventoryDiscountId sets the count for all sixteen lists, so each of the others must
            // be at least as long.
            for (int i =0 ;i<inventoryDiscountId.size() ;i++){

                colInventoryDiscountId = escapeSql(inventoryDiscountId.get(i));
                colName = escapeSql(name.get(i));
                colAmount = escapeSql(amount.get(i));
                colCouponCode = escapeSql(couponCode.get(i));
                colOrgId = escapeSql(orgId.get(i));
                colDescription = escapeSql(description.get(i));
                colDiscountCode = escapeSql(discountCode.get(i));
                colDiscountType = escapeSql(discountType.get(i));
                colDiscountTypeId = escapeSql(discountTypeId.get(i));
                colIsActive = escapeSql(isActive.get(i));
                colMaxUsage = escapeSql(maxUsage.get(i));
                colModifiedOn = escapeSql(modifiedOn.get(i));
                colPricingType = escapeSql(pricingType.get(i));
                colPricingTypeId = escapeSql(pricingTypeId.get(i));
                colUniqueDiscountId = escapeSql(uniqueDiscountId.get(i));
                colUniqueUsage = escapeSql(uniqueUsage.get(i));

                // Sixteen columns are matched with sixteen values. The id column takes the
                // inventoryDiscountId entry, and DiscountCouponCode takes the couponCode entry,
                // which is separate from the discountcode column.
                queryData = "insert or replace into "+"InventoryDiscount"+" ("
                        + "id"
                        + " , name"
                        + " ,Amount"
                        + ", DiscountCouponCode"
                        + " , Orgid"
                        + " ,description"
                        + " ,discountcode"
                        + " ,discounttype"
                        + " ,discounttypeid"
                        + " ,isactive"
                        + " ,maxusage"
                        + " ,modifiedon"
                        + " ,pricingtype"
                        + " ,pricingtypeid"
                        + " ,uniquediscountid"
                        + " ,uniqueusage"
                        + ")"
                        + " VALUES ('"+colInventoryDiscountId+"','"+colName+"','" +colAmount+"','"+colCouponCode+"'," +
                        "'"+colOrgId+"','"+colDescription+"'," +
                        "'"+colDiscountCode+"','"+colDiscountType+"','"+colDiscountTypeId+"'," +
                        "'"+colIsActive+"'," +
                        "'"+colMaxUsage+"','"+colModifiedOn+"'," +
                        "'"+colPricingType+"','"+colPricingTypeId+"'," +
                        "'"+colUniqueDiscountId+"','"+colUniqueUsage+"')";


                // Sent per row; an exception stops the loop, and the rows already sent stay.
                dbHelper.executeSql(queryData);
            }
        }catch(SQLException e){
            Logger.logError("InventoryDiscountModel", "insertInventoryDiscountTableData", "InventoryDiscountModel", e);
        }catch (Exception e){
            Logger.logError("InventoryDiscountModel", "insertInventoryDiscountTableData", "InventoryDiscountModel", e);
        }
    }

    /**
     * Fetches all discounts into the lists, ordered by id.
     */
    public final void selectAllInventoryDiscountTableData(){
        try{
            // New lists are made on every call, so after a failure they hold only the rows read
            // before it.
            ids = new ArrayList<String>();
            names = new ArrayList<String>();
            discountTypeIds = new ArrayList<String>();
            amounts = new ArrayList<String>();
            couponCodes =  new ArrayList<String>();
            // Reads every discount row, with no isactive filter, unlike the single lookup below.
            String queryData = "SELECT * from "+"InventoryDiscount"+" ORDER BY id";

            Cursor cursor = dbHelper.rawQuery((queryData));
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("id")));
                names.add(cursor.getString(cursor.getColumnIndex("name")));
                discountTypeIds.add(cursor.getString(cursor.getColumnIndex("discounttypeid")));
                amounts.add(cursor.getString(cursor.getColumnIndex("Amount")));
                couponCodes.add(cursor.getString(cursor.getColumnIndex("DiscountCouponCode")));
            }
            cursor.close();
        }catch(SQLException e){
            Logger.logError("InventoryDiscountModel", "selectAllInventoryDiscountTableData", "InventoryDiscountModel", e);
        }catch (Exception e){
            Logger.logError("InventoryDiscountModel", "selectAllInventoryDiscountTableData", "InventoryDiscountModel", e);
        }
    }

    /**
     * Fetch discount details with a particular id.
     */
    public final void selectOneInventoryDiscountTableData(String discountId){
        try{
            Cursor cursor = null;
            // Reads only a row whose isactive equals the text 0 and whose id matches. A discount
            // with any other isactive value leaves the fields untouched.
            String queryData = "select * from "+"InventoryDiscount"+" where isactive='0' and id='@discountId'";
            // A null id throws in replaceAll; that is caught, and the fields keep their old
            // values.
            queryData=queryData.replaceAll("@discountId", escapeSql(discountId));
            cursor = dbHelper.rawQuery(queryData);
            while (cursor.moveToNext()) {
                discountCode=cursor.getString(cursor.getColumnIndex("discountcode"));
                name=cursor.getString(cursor.getColumnIndex("name"));
                description=cursor.getString(cursor.getColumnIndex("description"));
                amount = cursor.getString(cursor.getColumnIndex("Amount"));
                id=cursor.getString(cursor.getColumnIndex("id"));
                modifiedOn=cursor.getString(cursor.getColumnIndex("modifiedon"));
                // discountType receives the discounttypeid column, not the discounttype column.
                discountType=cursor.getString(cursor.getColumnIndex("discounttypeid"));
            }
            cursor.close();
        }catch(SQLException e){
            Logger.logError("InventoryDiscountModel", "selectOneInventoryDiscountTableData", "InventoryDiscountModel", e);
        }catch (Exception e){
            Logger.logError("InventoryDiscountModel", "selectOneInventoryDiscountTableData", "InventoryDiscountModel", e);
        }
    }
}
