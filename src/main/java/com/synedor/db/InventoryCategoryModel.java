/*
 * Stores inventory categories in the InventoryCategory table and reads them back by type id, by
 * parent id or by id. Type ids arrive as a comma-separated string, which sqlInList turns into
 * quoted literals for an IN clause. Single values are escaped with escapeSql and put inside
 * quotes. The constructor sets the static DatabaseHelper used by every query, so one instance must
 * be built before the static methods are called. The list loaders replace the four public lists on
 * each call, and the single loader overwrites the four public strings. Exceptions are logged or
 * printed, leaving empty, false or partial results.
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
 * This class performs operations regarding the Inventory category.
 */

public final class InventoryCategoryModel {

    /**
     * Parallel lists: entry i of ids, names, parentIds and parentUniqueIds comes from the same
     * row. They are filled by getProductCategoryDetails or
     * getProductCategoryDetailsAccordingParentID.
     */
    public ArrayList<String> ids,names,parentIds,parentUniqueIds;
    /**
     * Filled by getCategoryDetailsAccordingParentID from the last row it reads, and left unchanged
     * when nothing matches.
     */
    public String id,name,parentId,parentUniqueId;
    /**
     * Shared by all instances and by the static methods, and null until the first constructor
     * call.
     */
    static DatabaseHelper dbHelper = null;
    static Context context;

    public InventoryCategoryModel(Context context){
        InventoryCategoryModel.context=context;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Doubles single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Turns a comma separated list of values into a list of quoted SQL literals for an IN clause.
     */
    private static String sqlInList(String values) {
        // Null or blank input is returned unchanged. A null then makes the caller's replace throw
        // NullPointerException, which the caller's catch handles; blank text is placed as is
        // inside in(...).
        if (values == null || values.trim().isEmpty()) {
            return values;
        }
        StringBuilder sb = new StringBuilder();
        // String.split drops trailing empty parts, so 1,2, yields two values. An empty middle
        // part, as in 1,,2, becomes the literal ''.
        for (String part : values.split(",")) {
            String v = part.trim();
            // One pair of surrounding quotes is removed, so input that is already quoted is not
            // quoted twice. Worked case: 1, '2',3 gives the parts 1, '2' and 3; the middle one
            // loses its quotes, and the result is '1','2','3'.
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1);
            }
            if (sb.length() > 0) {
                sb.append(',');
            }
            // Quotes inside a value are doubled, so O'x becomes 'O''x'.
            sb.append('\'').append(escapeSql(v)).append('\'');
        }
        return sb.toString();
    }

    /**
     * This method will store the values of Inventory category in the table InventoryCategory.
     */

    public static void insertInventoryCategoryData(ArrayList<String> arrId,
                                                   ArrayList<String> arrName,
                                                   ArrayList<String> arrDescription,
                                                   ArrayList<String> arrParentId,
                                                   ArrayList<String> arrLevel,
                                                   ArrayList<String> arrIsActive,
                                                   ArrayList<String> arrCategoryUniqueId,
                                                   ArrayList<String> arrModifiedBy,
                                                   ArrayList<String> arrModifiedOn,
                                                   ArrayList<String> arrOrgId,
                                                   ArrayList<String> arrParentUniqueId,
                                                   ArrayList<String> arrType,
                                                   ArrayList<String> arrTypeId ){
        String colId,colName,colDescription,colParentId,colLevel,colIsActive, colCategoryUniqueId,colModifiedBy,
                colModifiedOn,colOrgId,colParentUniqueId,colType,colTypeId ;

        try{
            String queryData = "";
            Log.e("synedor","************** reached in InventoryCategoryModel insertInventoryCategoryData Method *****************");


            // The loop count comes from arrId. Each other list needs at least that many entries,
            // or its get throws and the catch stops the batch after the rows already executed.
            for (int i =0 ;i<arrId.size() ;i++){

                colId = escapeSql(arrId.get(i));
                colName = escapeSql(arrName.get(i));
                colDescription = escapeSql(arrDescription.get(i));
                colParentId = escapeSql(arrParentId.get(i));
                colLevel = escapeSql(arrLevel.get(i));
                colIsActive = escapeSql(arrIsActive.get(i));
                colCategoryUniqueId = escapeSql(arrCategoryUniqueId.get(i));
                colModifiedBy = escapeSql(arrModifiedBy.get(i));
                colModifiedOn  = escapeSql(arrModifiedOn.get(i));
                colOrgId = escapeSql(arrOrgId.get(i));
                colParentUniqueId = escapeSql(arrParentUniqueId.get(i));
                colType = escapeSql(arrType.get(i));
                colTypeId = escapeSql(arrTypeId.get(i));

                // Thirteen columns, with parentId and level on one line, are matched by position
                // with thirteen quoted values. A null entry is stored as the text null, and a row
                // that hits a unique or primary key constraint replaces the stored one.
                queryData = "INSERT OR REPLACE INTO "+"InventoryCategory"+" ("
                        + "id"
                        + ",name"
                        +",description"
                        + ",parentId,level"
                        + ",isActive"
                        + ",categoryuniqueid"
                        + ",modifiedby"
                        + ",modifiedon"
                        + ",orgid"
                        + ",parentuniqueid"
                        + ",type"
                        + ",typeid"
                        + ")"
                        + " VALUES ('"+colId+"','"+colName+"','" +colDescription+"','"+colParentId+"'," +
                        "'"+colLevel+"'," +
                        "'"+colIsActive+"','"+colCategoryUniqueId+"'," +
                        "'"+colModifiedBy+"','"+colModifiedOn+"'," +
                        "'"+colOrgId+"'," +
                        "'"+colParentUniqueId+"'," +
                        "'"+colType+"'," +
                        "'"+colTypeId+"')";
                dbHelper.executeSql(queryData);
            }

            // Printed only when the loop finishes without an exception.
            System.out.println("************* Data inserted suucessfully");
        }catch(SQLException e){
            Logger.logError("ClientModel", "insertInventoryCategoryData", "ClientModel", e);
        }catch (Exception e){
            Logger.logError("ClientModel", "insertInventoryCategoryData", "ClientModel", e);
        }
    }

    /**
     * This method fetches the list of Inventory category.
     */

    public static LinkedHashMap selectInventoryCategoryTableData(String typeId){
        // LinkedHashMap keeps keys in the order rows are read; with no ORDER BY, that is the order
        // SQLite returns. A repeated id keeps its first position but takes the later name.
        LinkedHashMap<String,String> data = new LinkedHashMap<String,String>();
        try{
            String queryData = "SELECT * from "+"InventoryCategory"+" where typeid in(@typeid)";
            // replace substitutes the text literally. For type ids 3,5 the clause becomes typeid
            // in('3','5').
            queryData=queryData.replace("@typeid", sqlInList(typeId));
            Cursor cursor = dbHelper.rawQuery((queryData));
            while (cursor.moveToNext()) {
                data.put(cursor.getString(cursor.getColumnIndex("id")),cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
        }catch(SQLException e){
            Logger.logError("ClientModel", "selectInventoryCategoryTableData", "ClientModel", e);
        }catch(Exception e){
            // Other exceptions are only printed, not passed to Logger, and the map built so far is
            // returned.
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Checks whether a category with the given parent Id exists for the given type Ids.
     */
    public static boolean isParentIdExist(String colParentId, String typeId){
        boolean isExist = false;
        try {
            // The parent id is one quoted value and the type ids may be a list. Only whether a row
            // exists is used, not its contents.
            String queryData = "SELECT * from "+"InventoryCategory"+" where parentId='@parentId' and typeid in(@typeid)";
            queryData = queryData.replaceAll("@parentId", escapeSql(colParentId));
            queryData = queryData.replace("@typeid", sqlInList(typeId));
            Cursor cursor = dbHelper.rawQuery(queryData);
            // moveToFirst is true when the query returned at least one row.
            if (cursor.moveToFirst()) isExist = true;
            else isExist = false;
            cursor.close();
        } catch (Exception e) {
            Logger.logError("ClientModel", "isParentIDExist", "ClientModel", e);
        }
        // False both when nothing matches and when the query failed.
        return isExist;
    }

    /**
     * Fetches the category details.
     *
     * @param getType The Id of which the category details is to be fetched.
     */

    public final void getProductCategoryDetails(String getType){
        // New lists are built before the query, so after a failure they are empty or hold only the
        // rows read so far.
        try{
            ids = new ArrayList<String>();
            names = new ArrayList<String>();
            parentIds = new ArrayList<>();
            parentUniqueIds = new ArrayList<>();
            String queryData = "SELECT * from "+"InventoryCategory"+" where typeid"
                    +" in(@typeid)";
            queryData=queryData.replace("@typeid", sqlInList(getType));

            Cursor cursor = dbHelper.rawQuery((queryData));
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("id")));
                names.add(cursor.getString(cursor.getColumnIndex("name")));
                parentIds.add(cursor.getString(cursor.getColumnIndex("parentId")));
                parentUniqueIds.add(cursor.getString(cursor.getColumnIndex("parentuniqueid")));
            }
            cursor.close();
        }catch (Exception e) {
            Logger.logError("ClientModel", "getProductCategoryDetails", "ClientModel", e);
        }
    }

    /**
     * Loads the category with the given Id into the fields.
     *
     * @param parentId The category Id.
     * @param typeid The type Id.
     */
    public final void getCategoryDetailsAccordingParentID(String parentId, String typeid){
        try{

            // The first argument is matched against the Id column, not parentId, so this loads the
            // category whose own id is listed; sqlInList lets it be a comma-separated list. If
            // several rows match, the last row read fills the fields.
            String queryData = "SELECT * from "+"InventoryCategory"+" where Id in(@id) and typeid in(@typeid)";
            queryData=queryData.replace("@id", sqlInList(parentId));
            queryData=queryData.replace("@typeid", sqlInList(typeid));

            Cursor cursor = dbHelper.rawQuery((queryData));
            while (cursor.moveToNext()) {
                this.id=cursor.getString(cursor.getColumnIndex("id"));
                this.name =cursor.getString(cursor.getColumnIndex("name"));
                this.parentId=cursor.getString(cursor.getColumnIndex("parentId"));
                this.parentUniqueId=cursor.getString(cursor.getColumnIndex("parentuniqueid"));
            }
            cursor.close();
        }catch (Exception e) {
            Logger.logError("ClientModel", "getCategoryDetailsAccordingParentID", "ClientModel", e);
        }
    }


    /**
     * Fetches the category details according to the parent Id.
     *
     * @param pareId The parent Id.
     * @param typeId The type Id.
     */
    public final void getProductCategoryDetailsAccordingParentID(String pareId, String typeId){
        try{
            ids = new ArrayList<String>();
            names = new ArrayList<String>();
            parentIds = new ArrayList<>();
            parentUniqueIds = new ArrayList<>();

            // Selects the children of one parent within the given types. The parent id is one
            // escaped value, while the type ids may be several.
            String queryData = "SELECT * from "+"InventoryCategory"+" where parentId='@parentId' and typeid in(@typeid)";
            // A null parent id throws in replaceAll; that is caught, leaving the four lists new
            // and empty.
            queryData=queryData.replaceAll("@parentId", escapeSql(pareId));
            queryData=queryData.replace("@typeid", sqlInList(typeId));

            Cursor cursor = dbHelper.rawQuery((queryData));
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(cursor.getColumnIndex("id")));
                names.add(cursor.getString(cursor.getColumnIndex("name")));
                parentIds.add(cursor.getString(cursor.getColumnIndex("parentId")));
                parentUniqueIds.add(cursor.getString(cursor.getColumnIndex("parentuniqueid")));
            }
            cursor.close();
        }catch (Exception e) {
            Logger.logError("ClientModel", "getProductCategoryDetailsAccordingParentID", "ClientModel", e);
        }
    }


}
