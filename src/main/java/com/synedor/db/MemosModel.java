/*
 * Stores memos tied to a job and reads them back, either as a count, as all memos of the job, or
 * as the latest one. The read methods fill public fields on the instance, which callers read after
 * the call. All methods reach the database through the static helper set by the constructor and
 * log exceptions instead of throwing them.
 */
package com.synedor.db;

import android.content.Context;
import android.database.Cursor;

import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;

import java.util.ArrayList;

public final class MemosModel {
    /**
     * Static, so the last constructed instance's Context is the one held.
     */
    static Context context;
    static DatabaseHelper dbHelper = null;
    /**
     * Parallel lists: index i of descriptions and of dates describes the same memo.
     */
    public ArrayList descriptions, dates;
    public String latestDescription, latestDate;
    public MemosModel(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * memosId, description, sender and date have their quotes doubled. jobId goes in without
     * quotes, so it must be numeric text such as 42. A null text value from quote is concatenated
     * as null inside the quotes.
     */
    public static void insertMemosDetails(String memosId, String description, String jobId,
                                          String sender, String date) {
        try {
            String query = "insert into MEMOS(_id,desc, jobid,sender,date) VALUES ('"
                    + quote(memosId) + "','" + quote(description) + "'," + jobId + ",'" + quote(sender) + "','" + quote(date) + "')";
            dbHelper.executeSql(query);
        } catch (Exception e) {
            Logger.logError("MemosModel", "insertMemosDetails", "MemosModel", e);
        }
    }

    /**
     * Unlike the escape helpers in the other models, this one keeps null as null instead of
     * turning it into text first.
     */
    private static String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * This method is used to get the number of Memos of single job
     * @param jobId id of the job
     * @return number of memos of the job, 0 on error
     */
    public static int getMemosCount(String jobId) {
        // Stays 0 when the query throws, for example when no instance has set dbHelper yet.
        int count = 0;
        try {
            String query = "Select * from MEMOS where jobid= '@jobid' ".replaceAll("@jobid", jobId);
            Cursor cursor = dbHelper.rawQuery(query);
            try {
                count = cursor.getCount();
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.logError("MemosModel", "getMemosCount", "MemosModel", e);
        }
        return count;
    }

    /**
     * This method is used to get all the memos of single job
     *
     * @param jobId id of the job
     */
    public final void getMemosDetails(String jobId) {
        try {
            // Reset before the query, so a failed call leaves empty lists rather than the previous
            // job's memos.
            descriptions = new ArrayList();
            dates = new ArrayList();
            // There is no ORDER BY, so SQLite decides the row order.
            String query = "Select * from MEMOS where jobid= '@jobid' ".replaceAll("@jobid", jobId);
            Cursor cursor = dbHelper.rawQuery(query);
            try {
                while (cursor.moveToNext()) {
                    descriptions.add(cursor.getString(cursor.getColumnIndex("desc")));
                    dates.add(cursor.getString(cursor.getColumnIndex("date")));
                }
            } finally {
                cursor.close();
            }

        } catch (Exception e) {
            Logger.logError("MemosModel", "getMemosDetails", "MemosModel", e);
        }
    }

    /**
     * This method is used to get the latest memo of single job
     *
     * @param jobId id of the job
     */
    public final void getLatestMemosDetails(String jobId) {
        try {
            // Reset first, so a job with no memos ends with both fields as empty strings rather
            // than the previous job's values.
            latestDescription = "";
            latestDate = "";
            // Sorting uses the stored value of date, so text dates are compared character by
            // character. LIMIT 1 means the loop runs at most once.
            String query = "Select * from MEMOS where jobid= '@jobid' order by date desc limit 1"
                    .replaceAll("@jobid", jobId);
            Cursor cursor = dbHelper.rawQuery(query);
            try {
                while (cursor.moveToNext()) {
                    latestDescription = cursor.getString(cursor.getColumnIndex("desc"));
                    latestDate = cursor.getString(cursor.getColumnIndex("date"));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.logError("MemosModel", "getLatestMemosDetails", "MemosModel", e);
        }
    }
}
