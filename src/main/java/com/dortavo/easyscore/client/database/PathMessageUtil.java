/*
 * Stores pen strokes in the pathMessage SQLite table and reads them back. The three transaction
 * insert methods turn captured points into one JSON array of {x, y, p, type} objects, marking each
 * stroke's first point as touch-down, its last as touch-up and the points between as moves. They
 * then hand the array text to insert, which writes one row. Rows are keyed by student id, page
 * index and a marking sequence string (markDate), with times holding the caller's tag. The update
 * and delete methods act on the row with the largest times for a student, and the remaining
 * queries read rows back by markDate.
 */
package com.dortavo.easyscore.client.database;

import android.database.Cursor;

import com.dortavo.easyscore.client.model.CaptureInfoTemp;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.framework.database.BaseSQLite;
import com.evtatec.atk.core.CaptureInfo;

import eb.pub.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Gets its database handle from getDatabase() in BaseSQLite, and every method here runs its SQL on
 * that handle.
 */
public class PathMessageUtil extends BaseSQLite {

    /**
     * These are the values written into each point's type field. A stroke whose list has one point
     * gets only a down entry and no up entry, because index 0 is tested first.
     */
    public static final String TOUCH_DOWN_TYPE = "1";
    public static final String TOUCH_MOVE_TYPE = "2";
    public static final String TOUCH_UP_TYPE = "3";

    /**
     * 上传成功
     */
    public static final String UPLOAD_SUCCESS = "4";

    /**
     * 上传失败
     */
    public static final String UPLOAD_FAILURE = "5";


    /**
     * 插入路径
     *
     * @param points    路径点
     * @param studentId 学生id
     * @param page      页码
     * @param markDate  批改序列
     * @param tag       列表中对应的项目
     */
    public void insert(String points, int studentId, int page, String markDate, long tag, String bigTopicIndex) {
        // Columns and arguments pair up by position: tag is stored in times, bigTopicIndex in
        // smallTopicIndex and page in pageindex, so reordering either list mismatches them without
        // any error.
        String sql = "insert into pathMessage(points, studentId, markDate, times, smallTopicIndex, pageindex) values(?,?,?,?,?,?)";
        Object[] bindArgs = {points, studentId, markDate, tag, bigTopicIndex, page};
        try {
            // A failure is printed and swallowed, so callers get no sign that the row was not
            // written.
            getDatabase().execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 批量插入
     *
     * @param pathMap
     * @param crList
     * @param studentId 学生id
     * @param page      页码
     * @param markDate  批改序列
     * @param tag       列表中对应的项目
     */
    public void transactionInsert(HashMap<Object, Object> pathMap, List<CaptureInfo> crList, int studentId, int page, String markDate,  long tag) {
        // All strokes go into this one array, so a call that completes writes exactly one row even
        // when the map holds several strokes. If both inputs are empty, the array stays empty and
        // a row with points "[]" is still inserted.
        JSONArray path = new JSONArray();
        try {
            // A non-empty map takes priority, and crList is then ignored. Each map value must be a
            // List of CaptureInfo, or the cast fails and the empty catch below drops the whole
            // call. HashMap iteration order decides the order of strokes in the array.
            if (pathMap != null && pathMap.size() > 0) {
                List<CaptureInfo> crList1;
                for (Map.Entry<Object, Object> entry : pathMap.entrySet()) {
                    crList1 = (List<CaptureInfo>) entry.getValue();
                    for (int i = 0; i < crList1.size(); i++) {
                        CaptureInfo cr = crList1.get(i);
                        JSONObject jo = new JSONObject();
                        jo.put("x", cr.getX());
                        jo.put("y", cr.getY());
                        // Pressure comes from getF() and is stored under p.
                        jo.put("p", cr.getF());
                        // For example, with three points index 0 becomes down, 1 becomes move and
                        // 2 becomes up; with two points the second becomes up directly.
                        if (i == 0) {
                            jo.put("type", TOUCH_DOWN_TYPE);
                        } else {
                            if (i == crList1.size() - 1) {
                                jo.put("type", TOUCH_UP_TYPE);
                            } else {
                                jo.put("type", TOUCH_MOVE_TYPE);
                            }
                        }
                        path.put(jo);
                    }
                }
                path.toString();
            } else {
                if (!Utils.isEmpty(crList)) {
                    for (int i = 0; i < crList.size(); i++) {
                        CaptureInfo cr = crList.get(i);
                        JSONObject jo = new JSONObject();
                        jo.put("x", cr.getX());
                        jo.put("y", cr.getY());
                        jo.put("p", cr.getF());
                        if (i == 0) {
                            jo.put("type", TOUCH_DOWN_TYPE);
                        } else {
                            if (i == crList.size() - 1) {
                                jo.put("type", TOUCH_UP_TYPE);
                            } else {
                                jo.put("type", TOUCH_MOVE_TYPE);
                            }
                        }
                        path.put(jo);
                    }
                }
            }
            String points = path.toString();
            // No small topic index is recorded for this variant, so an empty string is stored.
            insert(points, studentId, page, markDate, tag, "");
        } catch (Exception e) {
        }
    }


    /***
     * 批量插入数据，点分组
     * @param pathMap
     * @param crList
     * @param studentId
     * @param page
     * @param markDate
     * @param tag
     * @param bigTopicIndex
     */

    public void transactionInserttemp2(
            HashMap<Object, Object> pathMap, List<CaptureInfo> crList,
            int studentId, int page, String markDate, long tag,String bigTopicIndex) {
        JSONArray path = new JSONArray();
        try {
            if (pathMap != null && pathMap.size() > 0) {
                List<CaptureInfo> crList1;
                for (Map.Entry<Object, Object> entry : pathMap.entrySet()) {
                    crList1 = (List<CaptureInfo>) entry.getValue();
                    for (int i = 0; i < crList1.size(); i++) {
                        CaptureInfo cr = crList1.get(i);
                        JSONObject jo = new JSONObject();
                        jo.put("x", cr.getX());
                        jo.put("y", cr.getY());
                        jo.put("p", cr.getF());
                        if (i == 0) {
                            jo.put("type", TOUCH_DOWN_TYPE);
                        } else {
                            if (i == crList1.size() - 1) {
                                jo.put("type", TOUCH_UP_TYPE);
                            } else {
                                // Interior points are thinned: odd indices are kept as moves and
                                // even ones are skipped. With six points, index 0 is down, 1 is a
                                // move, 2 is skipped, 3 is a move, 4 is skipped and 5 is up,
                                // giving four entries.
                                if (i % 2 != 0) {
                                    jo.put("type", TOUCH_MOVE_TYPE);
                                } else {
                                    continue;
                                }
                            }
                        }
                        path.put(jo);
                    }
                }
                path.toString();
            } else {
                if (!Utils.isEmpty(crList)) {
                    for (int i = 0; i < crList.size(); i++) {
                        CaptureInfo cr = crList.get(i);
                        JSONObject jo = new JSONObject();
                        jo.put("x", cr.getX());
                        jo.put("y", cr.getY());
                        jo.put("p", cr.getF());
                        if (i == 0) {
                            jo.put("type", TOUCH_DOWN_TYPE);
                        } else {
                            if (i == crList.size() - 1) {
                                jo.put("type", TOUCH_UP_TYPE);
                            } else {
                                if (i % 2 != 0) {
                                    jo.put("type", TOUCH_MOVE_TYPE);
                                } else {
                                    continue;
                                }
                            }
                        }
                        path.put(jo);
                    }
                }
            }
            String points = path.toString();
            // Unlike transactionInsert, this stores the caller's bigTopicIndex.
            insert(points, studentId, page, markDate, tag,bigTopicIndex);
        } catch (Exception e) {
        }
    }

    /**
     * 批量插入数据
     *
     * @param pathMap
     * @param crList
     * @param studentId
     * @param page
     * @param markDate
     * @param tag
     * @param bigTopicIndex
     */
    public void transactionInserttemp(
            HashMap<Object, Object> pathMap, List<CaptureInfoTemp> crList,
            int studentId, int page, String markDate, long tag,String bigTopicIndex) {
        // Uses the same thinning as transactionInserttemp2, but the points are CaptureInfoTemp and
        // pressure comes from getPresure(), so map values must be lists of CaptureInfoTemp.
        JSONArray path = new JSONArray();
        try {
            if (pathMap != null && pathMap.size() > 0) {
                List<CaptureInfoTemp> crList1;
                for (Map.Entry<Object, Object> entry : pathMap.entrySet()) {
                    crList1 = (List<CaptureInfoTemp>) entry.getValue();
                    for (int i = 0; i < crList1.size(); i++) {
                        CaptureInfoTemp cr = crList1.get(i);
                        JSONObject jo = new JSONObject();
                        jo.put("x", cr.getX());
                        jo.put("y", cr.getY());
                        jo.put("p", cr.getPresure());
                        if (i == 0) {
                            jo.put("type", TOUCH_DOWN_TYPE);
                        } else {
                            if (i == crList1.size() - 1) {
                                jo.put("type", TOUCH_UP_TYPE);
                            } else {
                                if (i % 2 != 0) {
                                    jo.put("type", TOUCH_MOVE_TYPE);
                                } else {
                                    continue;
                                }
                            }
                        }
                        path.put(jo);
                    }
                }
                path.toString();
            } else {
                if (!Utils.isEmpty(crList)) {
                    for (int i = 0; i < crList.size(); i++) {
                        CaptureInfoTemp cr = crList.get(i);
                        JSONObject jo = new JSONObject();
                        jo.put("x", cr.getX());
                        jo.put("y", cr.getY());
                        jo.put("p", cr.getPresure());
                        if (i == 0) {
                            jo.put("type", TOUCH_DOWN_TYPE);
                        } else {
                            if (i == crList.size() - 1) {
                                jo.put("type", TOUCH_UP_TYPE);
                            } else {
                                if (i % 2 != 0) {
                                    jo.put("type", TOUCH_MOVE_TYPE);
                                } else {
                                    continue;
                                }
                            }
                        }
                        path.put(jo);
                    }
                }
            }
            String points = path.toString();
            insert(points, studentId, page, markDate, tag,bigTopicIndex);
        } catch (Exception e) {
        }
    }


    /**
     * 根据学生id、 页码和批改序列 查询路径
     *
     * @param studentId
     * @param page
     * @param markDate
     * @return 获取的路径集合
     */
    public List<JSONArray> getPath(int studentId, int page, String markDate) {
        // studentId and page are concatenated in as quoted literals while markDate is bound. There
        // is no ORDER BY, so rows come back in whatever order the query returns them.
        String select = "select * from pathMessage where studentId = '" + studentId + "' and pageindex = '" + page + "' and markDate = ?";
        Cursor cursor = getDatabase().rawQuery(select, new String[]{String.valueOf(markDate)});

        List<JSONArray> pathList = new ArrayList<>();

        // With no matching rows an empty list is returned. A row whose points text does not parse
        // as a JSON array is logged and left out, so the list can be shorter than the row count.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex("points"));
                try {
                    JSONArray pathArray = new JSONArray(path);
                    pathList.add(pathArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        cursor.close();
        return pathList;
    }

    /**
     * 更新
     *
     * @param curstudentId
     * @param nextstudentId
     * @param page
     * @param markDate
     */
    public void update(int curstudentId, int nextstudentId, int page, String markDate) {
        // The subquery takes the largest times over all rows of curstudentId, whatever their
        // markDate or page. So only that single newest row can change, and only when its markDate
        // also equals the argument; otherwise nothing is updated.
        String sql = "update pathMessage set studentId = '" + nextstudentId + "' ,pageindex = " + page + " where studentId='" + curstudentId + "' and markDate = ? and times=(select max(times) as temp from pathMessage where studentId='" + curstudentId + "')";
        getDatabase().execSQL(sql, new Object[]{String.valueOf(markDate)});
    }

    /**
     * Sets markDate to oldMarkDate on every row of the student whose current markDate equals
     * markDate. The bound values follow the placeholder order, with oldMarkDate first.
     */
    public void updateMarkDate(int studentId, String markDate, String oldMarkDate) {
        String sql = "update pathMessage set markDate = ? where studentId='" + studentId + "' and markDate = ? ";
        getDatabase().execSQL(sql, new Object[]{String.valueOf(oldMarkDate), String.valueOf(markDate)});
    }


    /**
     * 删除
     *
     * @param curstudentId
     * @param page
     * @param markDate
     */
    public void delete(int curstudentId, int page, String markDate) {

        // As in update, the newest row is picked by times across the student's rows only, and it
        // is deleted just when its page and markDate also match.
        String sql = "delete from pathMessage where  pageindex = " + page + "  and studentId='" + curstudentId + "' and markDate = ? and times=(select max(times) as temp from pathMessage where studentId='" + curstudentId + "')";
        getDatabase().execSQL(sql, new Object[]{String.valueOf(markDate)});
    }

    /**
     * 通过批改记录，删除对应的手写痕迹
     *
     * @param markDate
     */
    public void deleteMarkDate(String markDate) {

        // Removes every row with this markDate, for all students and pages.
        String sql = "delete from pathMessage where  markDate = ?";
        getDatabase().execSQL(sql, new Object[]{String.valueOf(markDate)});
    }

    /**
     * Sums the byte length of the points text of each row whose markDate matches a paper in
     * pmList. getBytes() uses the platform default charset. A row is counted once per matching
     * PaperMessage, so duplicate markDates in pmList add its size again.
     */
    public long getPathByTest(List<PaperMessage> pmList) {
        String select = "select * from pathMessage";
        // Reads the whole table and filters in Java, so the cost grows with all stored rows, not
        // just those matching pmList.
        Cursor cursor = getDatabase().rawQuery(select, null);
        long length = 0;
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String markDate = cursor.getString(cursor.getColumnIndex("markDate"));
                for (PaperMessage pm : pmList) {
                    if (pm.getMarkDate().equals(markDate)) {
                        String path = cursor.getString(cursor.getColumnIndex("points"));
                        byte[] b = path.getBytes();
                        length += b.length;
                    }
                }
            }
        }
        cursor.close();
        return length;
    }

    /**
     * 判断是否含有手写痕迹
     * @param markdate
     * @return
     */

    public boolean hasHandWriting(String markdate){
        // Only the row count is checked: true means at least one row exists for this markDate, on
        // any student or page.
        boolean hasWrite = false;
        String select = "select * from pathMessage where markDate = ?";
        Cursor cursor = getDatabase().rawQuery(select, new String[]{String.valueOf(markdate)});
        if(cursor.getCount()>0){
            hasWrite = true;
        }
        cursor.close();
        return hasWrite;
    }

}
