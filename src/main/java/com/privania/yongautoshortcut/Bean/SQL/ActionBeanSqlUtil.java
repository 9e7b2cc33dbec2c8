/*
 * Keeps actions in a local SQLite database, action.db, through a shared instance whose methods are
 * synchronized, so calls from several threads run one at a time. initDbHelp must run before any
 * other method, since until then mHelper is null. Only the ID, name, type, JSON detail and icon
 * columns exist; a bean read back has every other field at its Java default.
 */
package com.privania.yongautoshortcut.Bean.SQL;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved actions, in Android's SQLite: one row per action ID, in the order they were first
 * added.
 */
public class ActionBeanSqlUtil {
    private static final ActionBeanSqlUtil ourInstance = new ActionBeanSqlUtil();
    private static final String TABLE = "ActionBean";

    private SQLiteOpenHelper mHelper;

    public static ActionBeanSqlUtil getInstance() {
        return ourInstance;
    }

    public synchronized void initDbHelp(Context context) {
        // The database file is opened by the first getWritableDatabase or getReadableDatabase
        // call, which runs onCreate if the file is new; calling initDbHelp again just swaps in a
        // fresh helper.
        mHelper = new SQLiteOpenHelper(context, "action.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, actionID TEXT UNIQUE,"
                        + " actionName TEXT, actionType TEXT, jsonDetail TEXT, actionIcon TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Adding an ID that is already saved replaces that row in place.
     */
    public synchronized void add(ActionBean actionBean) {
        ContentValues values = new ContentValues();
        values.put("actionID", actionBean.getActionID());
        values.put("actionName", actionBean.getActionName());
        values.put("actionType", actionBean.getActionType());
        values.put("jsonDetail", actionBean.getJsonDetail());
        values.put("actionIcon", actionBean.getActionIcon());
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // update returns the number of changed rows; zero means the ID is new, so the row is
        // inserted and gets the next _id. An existing row keeps its _id and so its place in
        // searchAll: adding A, B, then A again reads back A, B.
        if (db.update(TABLE, values, "actionID = ?", new String[]{actionBean.getActionID()}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    public synchronized List<ActionBean> searchAll() {
        List<ActionBean> list = new ArrayList<>();
        // Ordering by _id gives first-insertion order; try-with-resources closes the cursor even
        // if a column lookup throws.
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                ActionBean actionBean = new ActionBean();
                actionBean.setActionID(cursor.getString(cursor.getColumnIndexOrThrow("actionID")));
                actionBean.setActionName(cursor.getString(cursor.getColumnIndexOrThrow("actionName")));
                actionBean.setActionType(cursor.getString(cursor.getColumnIndexOrThrow("actionType")));
                actionBean.setJsonDetail(cursor.getString(cursor.getColumnIndexOrThrow("jsonDetail")));
                actionBean.setActionIcon(cursor.getString(cursor.getColumnIndexOrThrow("actionIcon")));
                list.add(actionBean);
            }
        }
        return list;
    }

    public synchronized void delAll() {
        mHelper.getWritableDatabase().delete(TABLE, null, null);
    }

    public synchronized void delByID(String actionID) {
        mHelper.getWritableDatabase().delete(TABLE, "actionID = ?", new String[]{actionID});
    }
}
