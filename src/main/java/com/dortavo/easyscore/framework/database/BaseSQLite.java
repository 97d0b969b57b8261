/*
 * Opens one shared SQLite database and keeps its schema current. getDatabase builds a
 * DatabaseHelper when needed, and the helper runs SQL files from the app assets: schema.sql when
 * the database is first created, and one update file per version step on upgrade. The open
 * database sits in a static field, so every instance shares it. After freeDatabases closes it, the
 * next getDatabase call reopens it.
 */
package com.dortavo.easyscore.framework.database;

import android.content.Context;
import android.util.Log;

import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * SQLite底层基类
 */
public class BaseSQLite {

    private static SQLiteDatabase mDatabase = null;
    // 数据库版本
    private int mDBVersion = DBConfigs.DATABASE_VERSION;

    /**
     * 注册并获取数据库
     *
     * @return db 返回一个有效的数据库引用
     */
    public SQLiteDatabase getDatabase() {
        // Reopens when the database was never opened or has been closed. The helper is given
        // DBConfigs.DATABASE_VERSION, which makes it call onCreate or onUpgrade as needed.
        if (mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = new DatabaseHelper(BaseApplication.getContext(), DBConfigs.DBNAME, null, DBConfigs.DATABASE_VERSION)
                    .getWritableDatabase();
        }
        return mDatabase;
    }

    /**
     * 释放并关闭数据库
     */
    public static void freeDatabases() {
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
    }

    public int getmDBVersion() {
        return mDBVersion;
    }

    public void setmDBVersion(int mDBVersion) {
        this.mDBVersion = mDBVersion;
    }

    protected class DatabaseHelper extends SQLiteOpenHelper {

        private final int mNewVersion;
        private Context mContext;

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            this.mContext = context;
            this.mNewVersion = version;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            executeSchema(db, "schema.sql");
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs one file per version step. Example: old version 2 and new version 5 give a
            // count of 3, which runs update2_3.sql, update3_4.sql and update4_5.sql in that order.
            if (newVersion > oldVersion) {
                int count = newVersion - oldVersion;
                for (int i = 0; i < count; i++) {
                    String schemaName = "update" + (oldVersion + i) + "_" + (oldVersion + i + 1) + ".sql";
                    executeSchema(db, schemaName);//执行升级sql文件
                }
                // Databases older than version 3 also get teacherId filled with the current user's
                // id wherever it is empty or holds the text 'null', in both the mark table and the
                // define table. This step runs after all the update files.
                if (oldVersion < 3) {
                    String userId = LoginActivity_Common.getUserId(mContext);

                    String sql = "update " + DBConfigs.MarkPaperMessage.TABLE_NAME_MARK_PAPER_MESSAGE+
                            " set "+ DBConfigs.MarkPaperMessage.TABLE_COLUMN_TEACHER_ID+" = ? where "+DBConfigs.MarkPaperMessage.TABLE_COLUMN_TEACHER_ID+
                            "='' or "+DBConfigs.MarkPaperMessage.TABLE_COLUMN_TEACHER_ID+"='null'";
                    db.execSQL(sql, new Object[]{String.valueOf(userId)});
                    sql = "update " + DBConfigs.DefinePaperMessage.TABLE_NAME_PAPER_DEFINE+
                            " set "+ DBConfigs.DefinePaperMessage.TABLE_COLUMN_TEACHER_ID+" = ? where "+DBConfigs.DefinePaperMessage.TABLE_COLUMN_TEACHER_ID+
                            "='' or "+DBConfigs.DefinePaperMessage.TABLE_COLUMN_TEACHER_ID+"='null'";
                    db.execSQL(sql, new Object[]{String.valueOf(userId)});
                }
            }
        }

        /**
         * Reads the asset schema/<name> line by line and joins lines until one ends with a
         * semicolon, then runs that statement with every semicolon removed. An IOException, such
         * as a missing file, is only logged, so the remaining statements are skipped and the
         * database still opens.
         */
        private void executeSchema(SQLiteDatabase db, String schema) {
            BufferedReader in = null;
            try {
                in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(DBConfigs.DB_PATH + "/" + schema)));
                String line;
                String buffer = "";
                while ((line = in.readLine()) != null) {
                    buffer += line;
                    if (line.trim().endsWith(";")) {
                        db.execSQL(buffer.replace(";", ""));
                        buffer = "";
                    }
                }
            } catch (IOException e) {
                Log.e("db-error", e.toString());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Log.e("db-error", e.toString());
                    }
                }
            }
        }

    }

    /**
     * 根据完整的sql语句，获取count
     *
     * @param sql
     * @return
     */
    public int getCount(String sql) {
        // Returns the number of rows the query yields, or -1 if anything throws. The cursor is
        // closed in either case.
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(sql, null);
            return cursor.getCount();
        } catch (Exception ex) {
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
