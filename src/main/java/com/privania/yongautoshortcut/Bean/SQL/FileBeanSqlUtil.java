/*
 * Caches store files in a local SQLite database, file.db, through a shared instance whose public
 * methods are synchronized. Each row keeps the file_id and file_type in columns, and the whole
 * FileBean as Gson JSON. Rows are written by file_id and read or deleted by share type, matching
 * the stored file_type against ShareTypeEnum.toString().
 */
package com.privania.yongautoshortcut.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.privania.yongautoshortcut.App.MyApp;
import com.privania.yongautoshortcut.TooStore.ShareTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's files seen so far, in Android's SQLite: one row per file_id holding the file as
 * JSON, read back per share type in the order they were first added.
 */
public class FileBeanSqlUtil {
    private static final FileBeanSqlUtil ourInstance = new FileBeanSqlUtil();
    private static final String TABLE = "FileBean";

    private SQLiteOpenHelper mHelper;

    public static FileBeanSqlUtil getInstance() {
        return ourInstance;
    }

    /**
     * Opened on first use with MyApp.getContext(), then reused by every call.
     */
    private synchronized SQLiteDatabase db() {
        if (mHelper == null) {
            mHelper = new SQLiteOpenHelper(MyApp.getContext(), "file.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, file_id TEXT UNIQUE,"
                            + " file_type TEXT, json TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * A file_id that is already saved is replaced in place.
     */
    public synchronized void addList(List<FileBean> list) {
        SQLiteDatabase db = db();
        for (FileBean fileBean : list) {
            ContentValues values = new ContentValues();
            values.put("file_id", fileBean.getFile_id());
            values.put("file_type", fileBean.getFile_type());
            values.put("json", new Gson().toJson(fileBean));
            // A file seen before overwrites its row and keeps its _id, so its place in
            // searchByType does not move; each file is a separate write.
            if (db.update(TABLE, values, "file_id = ?", new String[]{fileBean.getFile_id()}) == 0) {
                db.insert(TABLE, null, values);
            }
        }
    }

    public synchronized List<FileBean> searchByType(ShareTypeEnum type) {
        List<FileBean> list = new ArrayList<>();
        // A file is found only when its file_type string equals type.toString() exactly; rows come
        // back in first-insertion order, and a type with no rows gives an empty list.
        try (Cursor cursor = db().query(TABLE, null, "file_type = ?", new String[]{type.toString()}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                list.add(new Gson().fromJson(cursor.getString(cursor.getColumnIndexOrThrow("json")), FileBean.class));
            }
        }
        return list;
    }

    public synchronized void delAllByType(ShareTypeEnum type) {
        // Removes only that type's rows, leaving the cached files of other types.
        db().delete(TABLE, "file_type = ?", new String[]{type.toString()});
    }
}
