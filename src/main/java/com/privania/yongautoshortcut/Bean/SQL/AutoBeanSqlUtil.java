/*
 * Keeps automations in a local SQLite database, auto.db, through a shared instance whose public
 * methods are synchronized. Each row keeps the autoID and sortNum in columns for lookup and
 * ordering, and the whole bean as Gson JSON. search turns rows back into beans and stamps each
 * with its row number. The database opens on first use from MyApp.getContext, so that context must
 * exist by then.
 */
package com.privania.yongautoshortcut.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.privania.yongautoshortcut.App.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The automations, in Android's SQLite: one row per autoID holding the automation as JSON, read
 * back in sortNum order (equal numbers in the order they were first added).
 */
public class AutoBeanSqlUtil {
    private static final AutoBeanSqlUtil ourInstance = new AutoBeanSqlUtil();
    private static final String TABLE = "AutoBean";

    private SQLiteOpenHelper mHelper;

    public static AutoBeanSqlUtil getInstance() {
        return ourInstance;
    }

    /**
     * Every method reaches the database through here; the helper is built once and then reused.
     */
    private synchronized SQLiteDatabase db() {
        if (mHelper == null) {
            mHelper = new SQLiteOpenHelper(MyApp.getContext(), "auto.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, autoID TEXT UNIQUE,"
                            + " sortNum INTEGER, json TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * Adding an autoID that is already saved replaces that automation in place. Its actions are
     * marked as belonging to it.
     */
    public synchronized void add(AutoBean autoBean) {
        // Done before serialising, so the stored JSON carries the owner's ID inside each action.
        if (autoBean.getActionList() != null) {
            for (ActionBean actionBean : autoBean.getActionList()) {
                actionBean.setAutoID(autoBean.getAutoID());
            }
        }
        ContentValues values = new ContentValues();
        values.put("autoID", autoBean.getAutoID());
        values.put("sortNum", autoBean.getSortNum());
        values.put("json", new Gson().toJson(autoBean));
        SQLiteDatabase db = db();
        // Update first and insert only when no row matched, so a resaved automation keeps its _id
        // and with it its tie-break position.
        if (db.update(TABLE, values, "autoID = ?", new String[]{autoBean.getAutoID()}) == 0) {
            db.insert(TABLE, null, values);
        }
    }

    /**
     * Each bean is its own write with no shared transaction, so a failure partway leaves the
     * earlier ones saved; an empty list writes nothing.
     */
    public synchronized void addList(List<AutoBean> list) {
        for (AutoBean autoBean : list) {
            add(autoBean);
        }
    }

    public synchronized List<AutoBean> searchAll() {
        return search(null, null);
    }

    /**
     * Null when no automation has that ID.
     */
    public synchronized AutoBean searchByID(String autoID) {
        List<AutoBean> list = search("autoID = ?", new String[]{autoID});
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized void delByID(String autoID) {
        db().delete(TABLE, "autoID = ?", new String[]{autoID});
    }

    private List<AutoBean> search(String selection, String[] args) {
        List<AutoBean> list = new ArrayList<>();
        // Sorted by sortNum, then by _id: sortNums 2, 1, 1 on rows 1, 2, 3 come back as rows 2, 3,
        // 1.
        try (Cursor cursor = db().query(TABLE, null, selection, args, null, null, "sortNum, _id")) {
            while (cursor.moveToNext()) {
                AutoBean autoBean = new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json")), AutoBean.class);
                autoBean.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                list.add(autoBean);
            }
        }
        return list;
    }
}
