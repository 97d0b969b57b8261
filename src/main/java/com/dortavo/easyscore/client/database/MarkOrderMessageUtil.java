/*
 * Keeps, per markdate, a JSON array of {"studentId": n} objects in table markOrderMessage,
 * together with the page index that was current when the row was written. InsertOrUpdateMarkOrder
 * drives the flow: connectedOrders builds the array with the new student appended, getMarkOrder
 * checks whether that student is already listed, and then insert or update stores the text. Every
 * reader selects by markdate and, if several rows match, keeps only the last row the cursor
 * returns. The value -11 is an in-band marker: passed as the student id it turns the duplicate
 * check off, and returned as the only list element it means the student was found.
 */
package com.dortavo.easyscore.client.database;

import android.database.Cursor;

import com.dortavo.easyscore.framework.database.BaseSQLite;

import eb.pub.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 判题顺序的数据库操作
 */
@SuppressWarnings("all")
public class MarkOrderMessageUtil extends BaseSQLite{
	
	/**
	 * 判题顺序标记（触摸按下）
	 */
	public static final String TOUCH_DOWN_TYPE = "1";
	/**
	 * 判题顺序标记（触摸移动）
	 */
	public static final String TOUCH_MOVE_TYPE = "2";
	/**
	 * 判题顺序标记（触摸抬起）
	 */
	public static final String TOUCH_UP_TYPE = "3";
	
	/**
	 * 将判题顺序插入数据库
	 * @param orders 判题顺序（JSON数组）
	 * @param markdate 筛选条件
	 * @param pageIndex 页码
	 */
	public void insert(String orders,String markdate,int pageIndex){
		String sql = "insert into markOrderMessage"
				+ "(orders, markdate,pageIndex)"
				+ " values(?,?,?)";
		// A failed statement is only printed, so the caller gets no signal that nothing was
		// stored.
		Object[] args= {orders, markdate,pageIndex};
		try {
			getDatabase().execSQL(sql,args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新判题顺序
	 * @param markdate
	 * @param orders
	 */
	public void update(String markdate,String orders){	
		String sql = "update markOrderMessage set orders = ? where markdate=?";
		// Rewrites every row with this markdate but leaves the page index as first inserted, which
		// is why InsertOrUpdateMarkOrder compares pages before calling here.
		getDatabase().execSQL(sql, new Object[]{String.valueOf(orders), String.valueOf(markdate)});
	}
	
	/**
	 * 筛选记录的判题顺序当时的页码
	 * @param markdate
	 * @return 记录的页码，没有记录时为-1
	 */
	public int getRecordMarkOrder(String markdate){
		
		int pageIndex = -1;
		String selectSql = "select * from markOrderMessage where markdate =?";
		Cursor cursor=getDatabase().rawQuery(selectSql, new String[]{String.valueOf(markdate)});
		if (cursor.getCount() > 0) {
			// With several matching rows the last one's page index is kept; with none the result
			// stays -1.
			while(cursor.moveToNext()){
				pageIndex = cursor.getInt(cursor.getColumnIndex("pageIndex"));
			}
		}   
		
		if(cursor != null){
			cursor.close();
		}
		return pageIndex;
	}
	
	/**
	 * 插入、更新判题顺序
	 * @param markdate
	 * @param studentId 学生Id
	 * @param currentPageIndext 当前判题卡的页码
	 */
	public void InsertOrUpdateMarkOrder(String markdate,Integer studentId,int currentPageIndext){
		// Built before the duplicate check from the last stored row plus this student, e.g. stored
		// [{"studentId":1},{"studentId":2}] and student 3 give [...,{"studentId":3}].
		String orders = connectedOrders(markdate,studentId);
		// Walks in reverse with a real id: gives [2,1] for the example above, or just [-11] if the
		// student is already in the array.
		List<Integer> listResult = getMarkOrder(markdate,true,studentId);
		if(Utils.isEmpty(listResult)){
			insert(orders,markdate,currentPageIndext);
		}else{
			// Student already present: nothing is written and the stored order stays as it was.
			if(listResult != null && listResult.size() == 1 && listResult.get(0) == -11){//说明这里重复添加了判题顺序
				
			}
			else{
				int pageIndex = -1;
				String selectSql = "select * from markOrderMessage where markdate =?";
				Cursor cursor=getDatabase().rawQuery(selectSql, new String[]{String.valueOf(markdate)});
				if (cursor.getCount() > 0) {
					while(cursor.moveToNext()){
						pageIndex = cursor.getInt(cursor.getColumnIndex("pageIndex"));
					}
				}   
				cursor.close();
				if(pageIndex != -1){
					// The array is overwritten only when the page recorded at insert time equals
					// the caller's page, e.g. recorded 0 and current 1 leave the row unchanged.
					if(pageIndex == currentPageIndext){//只有页码与记录时的页码相同，才能更新当前的判题顺序
						update(markdate,orders);
					}
				}
				
			}
		}
	}
	
	/**
	 * 取判题的顺序
	 * @param markdate
	 * @param isNegative 是否逆序
	 * @param studentIds 学生Id
	 * @return 如果返回值是-11，则说明该学生已在判题顺序中
	 */
	public List<Integer> getMarkOrder(String markdate, boolean isNegative, Integer studentIds){
		String selectSql = "select * from markOrderMessage where markdate =?";
		Cursor cursor=getDatabase().rawQuery(selectSql, new String[]{String.valueOf(markdate)});
		JSONArray myJsonArray = null;
		List<Integer> listResult = new ArrayList<Integer>();
		try {
			if (cursor.getCount() > 0) { 
				while(cursor.moveToNext()){
					String order = cursor.getString(cursor.getColumnIndex("orders"));
					myJsonArray = new JSONArray(order);  
				}
				
				// Both branches copy the ids of the last row's array; the first id equal to
				// studentIds discards what was collected and returns the single marker -11.
				Integer studentIdResult =0;
				if(!isNegative){//正序
					for(int i=0; i<myJsonArray.length(); i++){
						studentIdResult =  myJsonArray.getJSONObject(i).getInt("studentId");
						if(studentIds != -11){//studentIds 为 -11 时不检查重复
							if(studentIds.intValue() == studentIdResult.intValue()){
								listResult.clear();
								listResult.add(-11);
								return listResult;
							}
						}
						listResult.add(studentIdResult);
					}
				}else{
					// Reverse walk: the array [1,2,3] yields [3,2,1] when no id matches.
					for(int i=myJsonArray.length()-1; i>=0; i--){
						studentIdResult =  myJsonArray.getJSONObject(i).getInt("studentId");
						if(studentIds != -11){//studentIds 为 -11 时不检查重复
							if(studentIds.intValue() == studentIdResult.intValue()){
								listResult.clear();
								listResult.add(-11);
								return listResult;
							}
						}
						listResult.add(studentIdResult);
					}
				}
			}
		} catch (Exception e) {
			// A malformed orders string or an entry without studentId stops the walk here, and the
			// ids collected before the error are returned.
			e.printStackTrace();
		}
		cursor.close();
		return listResult;
	}
	
	/**
	 * Returns the last matching row's ids as strings in stored order, with no duplicate check; an
	 * empty list when no row matches.
	 */
	public List<String> getMarkOrder(String markdate){
		String selectSql = "select * from markOrderMessage where markdate =?";
		Cursor cursor=getDatabase().rawQuery(selectSql, new String[]{String.valueOf(markdate)});
		JSONArray myJsonArray = null;
		String studentId = "0";
		List<String> listResult = new ArrayList<String>();
		try {
			if (cursor.getCount() > 0) { 
				while(cursor.moveToNext()){
					String order = cursor.getString(cursor.getColumnIndex("orders"));
					myJsonArray = new JSONArray(order);  
				}
				
				for(int i=0; i<myJsonArray.length(); i++){
					studentId =  myJsonArray.getJSONObject(i).getString("studentId");
					listResult.add(studentId);
				}
			}   
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();
		return listResult;
	}
	
	/**
	 * 连接判题顺序
	 * @param markdate
	 * @param studentId 学生Id
	 * @return
	 * [{"studentId":1},{"studentId":2},{"studentId":3}]
	 */
	public String connectedOrders(String markdate, Integer studentId){
		String selectSql = "select * from markOrderMessage where markdate =?";
		Cursor cursor=getDatabase().rawQuery(selectSql, new String[]{String.valueOf(markdate)});
		JSONArray myJsonArray = null;
		JSONObject myjObject = null;
		try {
			if (cursor.getCount() > 0) {
				
				while(cursor.moveToNext()){
					String order = cursor.getString(cursor.getColumnIndex("orders"));
					myJsonArray = new JSONArray(order);  
				}

				myjObject = new JSONObject();
				myjObject.put("studentId", studentId);
				// JSONArray.put appends, so the new student goes to the end, e.g.
				// [{"studentId":1}] becomes [{"studentId":1},{"studentId":2}].
				myJsonArray.put(myjObject);
			}else{
				myjObject = new JSONObject();
				myjObject.put("studentId", studentId);
				myJsonArray = new JSONArray();
				myJsonArray.put(myjObject);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();
		return myJsonArray.toString();
	}
	
}
