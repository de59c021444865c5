/*
 * Stores customer rows in the SQLite table clientList and reads them back as a searchable
 * id-to-name map, an existence check, parallel lists for a picker, or one customer's fields. The
 * constructor must run first, because it sets the static DatabaseHelper that every static and
 * instance method uses. Inserts build one INSERT OR REPLACE statement per row from parallel lists,
 * with single quotes doubled. Reads build SELECT text and swap placeholders for escaped values.
 * The list loaders replace the public lists on each call, and the single-row loader overwrites the
 * public string fields, so callers read those fields after the call returns. Each query and insert
 * method catches and logs its exceptions and then returns an empty or false result, or leaves
 * fields partly filled.
 */
package com.synedor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.jalvilin.worker.App;
import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.prisavia.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implemented to initiate Customer list and to search from the customer list.
 */

public final class ClientModel {

    /**
     * Static, so one helper is shared by every instance and by the static methods. It stays null
     * until a constructor runs. A static call made before that throws NullPointerException inside
     * its try block; the exception is logged and the method gives its empty or false result.
     */
    static DatabaseHelper dbHelper = null;
    /**
     * Parallel lists filled by the two getAllCustomerDetails overloads. Entry i of clientIds,
     * addresses, corpPhones, latitudes, longitudes, firstNames, lastNames and latLongs all
     * describe the same row. Only names is shifted by one, and only in the no-argument overload.
     */
    public  ArrayList<String> names,addresses,clientIds,corpPhones,longitudes,latitudes,firstNames, lastNames, latLongs;
    /**
     * Single-customer fields written by selectOneClientTableData. They keep their previous values
     * when that lookup finds no row.
     */
    public String name,address,city,zip,state,country, corpPhone,mobile,email,firstName, lastName, description,
            customerUniqueId,latitude,longitude,modifiedOn;

    /**
     * Written by each constructor, so it holds the context passed to the most recently built
     * instance.
     */
    static Context context;

    public ClientModel(Context context){
        ClientModel.context=context;
        // getInstance is called on every construction, and its result overwrites the shared static
        // helper.
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Doubles single quotes so a value can be placed inside a quoted SQL literal.
     */
    private static String escapeSql(String value) {
        // Example: O'Brien becomes O''Brien, which SQLite reads back as O'Brien inside quotes. A
        // null passes through, and when it is concatenated into a query it becomes the four
        // letters null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Insert customer details.
     */
    public static void insertClientTableData(
            ArrayList<String> client_id,
            ArrayList<String> arrName,
            ArrayList<String> arrAddress,
            ArrayList<String> arrCorpPhone,
            ArrayList<String> arrEmailAddress,
            ArrayList<String> arrOrgId,
            ArrayList<String> arrLatLong,
            ArrayList<String> arrAddressStreet,
            ArrayList<String> arrCity,
            ArrayList<String> arrCountry,
            ArrayList<String> arrZip,
            ArrayList<String> arrCustomerPhone,
            ArrayList<String> arrfName,
            ArrayList<String> arrlName,
            ArrayList<String> arrmodifiedOn,
            ArrayList<String> arrcustomerImage,
            ArrayList<String> arrDescription,
            ArrayList<String> arrCustomerUniqueId,
            ArrayList<String> arrMobile,
            ArrayList<String> arrState,
            ArrayList<String> arrParentCustomerId,
            ArrayList<String> arrCustomerLocationTypeIds,
            ArrayList<String> arrLocationType,
            ArrayList<String> arrisActive
    ){
        String colId, colName, colAddress, colCity, colZip, colState, colCountry, colPhone, colCorpPhone, colMobile,
                colEmail, colFName, colLName, colDescription, colCustomerUniqueId,
                colParentCustId,colModifiedOn, colLatLong,colOrgId, colAddressStreet, colCustImage,
                colCustomerLoctypId, colLoctype, colIsActive;
        try{
            String queryData = "";
            Log.e("synedor","************** reached in ClientModel *****************");


            // The loop count comes from client_id alone, so every other list must have at least as
            // many entries. A shorter list throws IndexOutOfBoundsException at its get; the catch
            // logs it, and the rows already executed stay in the table.
            for (int i =0 ;i<client_id.size() ;i++){

                // Each value is escaped here and wrapped in single quotes below, so a null entry
                // ends up stored as the text null, not as SQL NULL.
                colId = escapeSql(client_id.get(i));
                colName = escapeSql(arrName.get(i));
                colAddress = escapeSql(arrAddress.get(i));
                colEmail = escapeSql(arrEmailAddress.get(i));
                colOrgId = escapeSql(arrOrgId.get(i));
                colLatLong = escapeSql(arrLatLong.get(i));
                colAddressStreet = escapeSql(arrAddressStreet.get(i));
                colCity = escapeSql(arrCity.get(i));
                colCountry  = escapeSql(arrCountry.get(i));
                colZip = escapeSql(arrZip.get(i));
                colPhone = escapeSql(arrCustomerPhone.get(i));
                colCorpPhone = escapeSql(arrCorpPhone.get(i));
                colMobile = escapeSql(arrMobile.get(i));
                colIsActive = escapeSql(arrisActive.get(i));
                colDescription = escapeSql(arrDescription.get(i));
                colState = escapeSql(arrState.get(i));
                colFName = escapeSql(arrfName.get(i));
                colLName = escapeSql(arrlName.get(i));
                colModifiedOn = escapeSql(arrmodifiedOn.get(i));
                colCustImage = escapeSql(arrcustomerImage.get(i));
                colCustomerUniqueId = escapeSql(arrCustomerUniqueId.get(i));
                colParentCustId = escapeSql(arrParentCustomerId.get(i));
                colCustomerLoctypId = escapeSql(arrCustomerLocationTypeIds.get(i));
                colLoctype = escapeSql(arrLocationType.get(i));

                // INSERT OR REPLACE makes SQLite delete any stored row that conflicts with this
                // one on a unique or primary key constraint and then insert the new row, so
                // sending a customer again replaces it instead of failing. There are 24 columns
                // and 24 values, paired by position. For example, the fifth value, colOrgId, goes
                // to orgId, and the seventh, colPhone from arrCustomerPhone, goes to phone.
                queryData = "insert or replace into "
                        + "clientList"
                        + " (client_id, name, address"
                        + " ,email"
                        + ",orgId"
                        + ",latLong"
                        + ",phone"
                        + ",addressstreet"
                        + ",city"
                        + ",country"
                        + ",zip"
                        + ",corpPhone"
                        + ",isActive"
                        + ",description"
                        + ",mobile"
                        + ",state"
                        + ",fname"
                        + ",lname"
                        + ",modifiedOn"
                        + ",customerImage"
                        + ",CustomerUniqueId"
                        + ",parentcustomerid"
                        + ",customerlocationtypeid"
                        + ",locationtype"
                        + ")"
                        + " VALUES ('"+colId+"','"+colName+"','" +colAddress+"','"+colEmail+"'," +
                        "'"+colOrgId+"','"+colLatLong+"','"+colPhone+"'," +
                        "'"+colAddressStreet+"','"+colCity+"','"+colCountry+"','"+colZip+"','"+colCorpPhone+"'," +
                        "'"+colIsActive+"','"+colDescription+"','"+colMobile+"','"+colState+"','"+colFName+"'," +
                        "'"+colLName+"', '"+colModifiedOn+"','"+colCustImage+"'," +
                        "'"+colCustomerUniqueId+"','"+colParentCustId+"'," +
                        "'"+colCustomerLoctypId+"','"+colLoctype+"')";

                // Each row is sent as its own statement. A failure on row i leaves rows 0 to i-1
                // written and skips the rest.
                dbHelper.executeSql(queryData);
            }
        }catch(SQLException e){
            // Errors are logged and not rethrown, so a caller cannot tell a partial insert from a
            // full one.
            Logger.logError("ClientModel", "insertClientTableData", "ClientModel", e);
        }catch (Exception e){
            Logger.logError("ClientModel", "insertClientTableData", "ClientModel", e);
        }
    }


    /**
     * Get customer list.
     */
    public static HashMap selectClientTableDatawithSearchCustomer(String searchString){
        // Keys are client_id read as an int. A HashMap does not keep the ORDER BY name order of
        // the rows, and a repeated id keeps the name of the last row read.
        HashMap<Integer,String> CustList = new HashMap<Integer,String>();
        try{
            Log.e("synedor","************** reached in ClientModel *****************");
            // The term is wrapped in % on both sides, so it matches anywhere in name, and % or _
            // typed in the term also act as wildcards. SQLite LIKE ignores ASCII case by default,
            // and COLLATE NOCASE applies to the sort.
            String query = "SELECT * from "
                    +"clientList"
                    +" where name"
                    +" like '%@searchString%'"
                    +" ORDER BY name"
                    +" COLLATE NOCASE";
            // A null search string makes escapeSql return null and replaceAll throw; that is
            // caught, so an empty map comes back. An empty string gives '%%', which matches every
            // row whose name is not NULL.
            query=query.replaceAll("@searchString", escapeSql(searchString));

            Cursor cursor = dbHelper.rawQuery((query));
            while (cursor.moveToNext()) {
                CustList.put(cursor.getInt(cursor.getColumnIndex("client_id")),cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
        }catch(SQLException e){
            Logger.logError("ClientModel", "selectClientTableDatawithSearchCustomer", "ClientModel", e);
        }catch (Exception e){
            Logger.logError("ClientModel", "selectClientTableDatawithSearchCustomer", "ClientModel", e);
        }
        // Returned even after an exception, holding whatever rows were read before it.
        return CustList;
    }

    /**
     * Check if customer exists.
     */
    public static boolean checkCustomerExist(String clientId) {
        boolean isexist = false;
        try{
            String queryData = null;
            Cursor cursor = null;
            // A null clientId is concatenated as the text null, so it matches only a row whose
            // client_id is that text.
            queryData = "SELECT * FROM "+"clientList"+" where client_id='"+escapeSql(clientId)+"'";
            cursor = dbHelper.rawQuery(queryData);
            // Any matching row sets the flag. Zero rows or an exception leaves it false.
            while (cursor.moveToNext()) {
                isexist = true;
            }
            cursor.close();
        }catch(SQLException e){
            Logger.logError("ClientModel", "checkCustomerExist", "ClientModel", e);
        }catch (Exception e){
            Logger.logError("ClientModel", "checkCustomerExist", "ClientModel", e);
        }
        return isexist;
    }

    /**
     * Get all customer details.
     */
    public final void getAllCustomerDetails(){

        // Fresh list objects are built on each call, so a caller holding a list from an earlier
        // call keeps the old contents. If the query fails part way, the fields hold the rows read
        // so far.
        try{
            names = new ArrayList<String>();
            addresses = new ArrayList<String>();
            clientIds = new ArrayList<String>();
            corpPhones=  new ArrayList<String>();
            longitudes = new ArrayList<String>();
            latitudes = new ArrayList<String>();
            firstNames = new ArrayList<String>();
            lastNames = new ArrayList<String>();
            latLongs = new ArrayList<>();

            Cursor cursor = null;

            String query = "SELECT * from "
                    +"clientList"
                    +" where name like '%@searchString%'"
                    +" ORDER BY name"
                    +" COLLATE NOCASE";
            // Swapping the placeholder for the empty string leaves like '%%'. That selects every
            // row whose name is not NULL; rows with a NULL name are left out, because NULL LIKE
            // gives NULL.
            query=query.replaceAll("@searchString", "");


            // The localized prompt from R.string.select_customer goes first, so names has one more
            // entry than the other lists, and names.get(i + 1) belongs to clientIds.get(i). For
            // example, with two customers names has three entries and clientIds has two.
            names.add(App.getAppContext().getResources().getString(R.string.select_customer));
            cursor = dbHelper.rawQuery((query));
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
                clientIds.add(cursor.getString(cursor.getColumnIndex("client_id")));
                addresses.add(cursor.getString(cursor.getColumnIndex("address")));
                corpPhones.add(cursor.getString(cursor.getColumnIndex("corpPhone")));
                // Nothing writes the latitude and longitude columns, so both come from latLong
                // ("lat,lon"), as in selectOneClientTableData; an empty latLong gives "" and "".
                String[] latLng = (cursor.getString(cursor.getColumnIndex("latLong")) + ",").split(",", -1);
                // Worked case: the text 12.5,77.1 gains a trailing comma, and split with limit -1
                // gives 12.5, 77.1 and an empty string, so index 1 always exists. A NULL column is
                // concatenated as null, giving the latitude text null and an empty longitude.
                latitudes.add(latLng[0]);
                longitudes.add(latLng[1]);
                firstNames.add(cursor.getString(cursor.getColumnIndex("fname")));
                lastNames.add(cursor.getString(cursor.getColumnIndex("lname")));
                // latLongs keeps the raw column value alongside the split halves.
                latLongs.add(cursor.getString(cursor.getColumnIndex("latLong")));
            }
            cursor.close();

        }catch (Exception e) {
            Logger.logError("ClientModel", "getAllCustomerDetails", "ClientModel", e);
        }
    }

    /**
     * Loads the details of one customer into the fields.
     *
     * @param clientId The id of the customer.
     */
    public final void selectOneClientTableData(String clientId){
        // Each pass overwrites the fields, so only the last matching row survives the loop. When
        // no row matches, the fields keep whatever an earlier call left in them.
        try{
            Log.e("synedor","************** reached in ClientModel *****************");
            Cursor cursor = null;

            String latLong = null;
            String queryData = "SELECT * from "+"clientList"+" where client_id = '@client_id'";
            // A null id makes replaceAll throw here, and the catch runs before any field changes.
            queryData=queryData.replaceAll("@client_id", escapeSql(clientId));
            cursor = dbHelper.rawQuery(queryData);
            while (cursor.moveToNext()) {
                name=(cursor.getString(cursor.getColumnIndex("name")));
                this.address = cursor.getString(cursor.getColumnIndex("address"));
                this.city = cursor.getString(cursor.getColumnIndex("city"));
                this.zip = cursor.getString(cursor.getColumnIndex("zip"));
                this.state = cursor.getString(cursor.getColumnIndex("state"));
                this.country = cursor.getString(cursor.getColumnIndex("country"));
                this.corpPhone=cursor.getString(cursor.getColumnIndex("corpPhone"));
                this.mobile=cursor.getString(cursor.getColumnIndex("mobile"));
                this.email=cursor.getString(cursor.getColumnIndex("email"));
                this.firstName=cursor.getString(cursor.getColumnIndex("fname"));
                this.lastName=cursor.getString(cursor.getColumnIndex("lname"));
                this.description = cursor.getString(cursor.getColumnIndex("description"));
                this.customerUniqueId = cursor.getString(cursor.getColumnIndex("CustomerUniqueId"));
                this.modifiedOn=(cursor.getString(cursor.getColumnIndex("modifiedOn")));
                latLong = cursor.getString(cursor.getColumnIndex("latLong"));
                // This split has no limit and no appended comma, so it needs latLong to hold a
                // comma with text after it; 12.5,77.1 gives two parts. A value with no second part
                // throws at latlng[1], and a NULL column throws at split. Both are caught, and the
                // fields of that row assigned above keep their new values.
                String[] latlng = latLong.split(",");
                latitude = latlng[0];
                longitude = latlng[1];
            }
            cursor.close();

        }catch(SQLException e){
            Logger.logError("ClientModel", "selectOneClientTableData", "ClientModel", e);
        }catch (Exception e) {
            Logger.logError("ClientModel", "selectOneClientTableData", "ClientModel", e);
        }
    }

    /**
     * Search for a particular customer using a string.
     *
     * @param searchString The string to be used for searching.
     */
    public final void getAllCustomerDetails(String searchString){
        // Fills the lists like the no-argument overload but adds no prompt entry, so names lines
        // up index for index with clientIds. The term is escaped and placed inside the LIKE
        // pattern.
        try{
            names = new ArrayList<String>();
            addresses = new ArrayList<String>();
            clientIds = new ArrayList<String>();
            corpPhones=  new ArrayList<String>();
            longitudes = new ArrayList<String>();
            latitudes = new ArrayList<String>();
            firstNames = new ArrayList<String>();
            lastNames = new ArrayList<String>();
            latLongs = new ArrayList<>();
            String queryData = null;
            Cursor cursor = null;

            queryData = "SELECT * from "+"clientList"+" where name like '%@searchString%'"+" ORDER BY name"+" COLLATE NOCASE";
            // A null term throws here and is caught, leaving all lists new and empty.
            queryData=queryData.replaceAll("@searchString", escapeSql(searchString));

            cursor = dbHelper.rawQuery(queryData);
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndex("name")));
                clientIds.add(cursor.getString(cursor.getColumnIndex("client_id")));
                addresses.add(cursor.getString(cursor.getColumnIndex("address")));
                corpPhones.add(cursor.getString(cursor.getColumnIndex("corpPhone")));
                String[] latLng = (cursor.getString(cursor.getColumnIndex("latLong")) + ",").split(",", -1);
                latitudes.add(latLng[0]);
                longitudes.add(latLng[1]);
                firstNames.add(cursor.getString(cursor.getColumnIndex("fname")));
                lastNames.add(cursor.getString(cursor.getColumnIndex("lname")));
                latLongs.add(cursor.getString(cursor.getColumnIndex("latLong")));
            }
            cursor.close();
        }catch (Exception e) {
            Logger.logError("ClientModel", "getAllCustomerDetails", "ClientModel", e);
        }
    }
}
