/*
 * Loads the current user's inbox rows into four parallel public lists (text, sender, date, time),
 * so that index i of each list describes one message. The user comes from PreferenceHelper under
 * "userName", only rows with isMessage=0 are read, and they are ordered by m_date. The lists are
 * replaced on every call, and errors are logged rather than thrown.
 */
package com.synedor.db;

import android.content.Context;
import android.database.Cursor;

import com.jalvilin.worker.DatabaseHelper;
import com.jalvilin.worker.Logger;
import com.synedor.common.PreferenceHelper;

import java.util.ArrayList;

public final class MessageModel {
    static Context context;
    static DatabaseHelper dbHelper = null;

    public ArrayList texts, senders, dates, times;
    public MessageModel(Context context) {
        this.context = context;
        dbHelper = DatabaseHelper.getInstance(context);
    }

    public final void getMessageData() {
        try {
            texts = new ArrayList();
            senders = new ArrayList();
            dates = new ArrayList();
            times = new ArrayList();

            Cursor cursor;
            String query = "select * from INBOXTABLE WHERE muser='@muser' and isMessage=0 ORDER BY m_date"
                    .replaceAll("@muser", PreferenceHelper.getValue("userName"));
            cursor = dbHelper.rawQuery(query);
            try {
                while (cursor.moveToNext()) {
                    texts.add(cursor.getString(cursor.getColumnIndex("m_text")));
                    senders.add(cursor.getString(cursor.getColumnIndex("m_sender")));
                    dates.add(cursor.getString(cursor.getColumnIndex("m_date")));
                    times.add(cursor.getString(cursor.getColumnIndex("m_time")));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            Logger.logError("MessageModel", "getMessageData", "MessageModel", e);
        }
    }
}
