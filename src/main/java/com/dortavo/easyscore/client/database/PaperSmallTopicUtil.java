/*
 * Persists small-topic definitions in the smallTopicMessage table, grouped by defineDate. The
 * writers turn each SmallTopicMessage into text columns, with the rectangle flattened to
 * "left,top,right,bottom" and numbers and the objective flag stored by string concatenation, and
 * getSmallTopicList parses that text back, drops duplicates and sorts by dotted topic number.
 * insertSmallTopics appends rows while updateSmallTopics first deletes every row for the
 * defineDate; both run inside one transaction and close the database when done.
 */
package com.dortavo.easyscore.client.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.framework.database.BaseSQLite;

import eb.pub.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 小题定义
 */
public class PaperSmallTopicUtil extends BaseSQLite {
	
	/**
	 * 题目状态
	 */
	public static final int CORRECT_STATUS_YES = 0, CORRECT_STATUS_NO = 1;

	/**
	 * 获取小题list
	 * @return
	 */
	public ArrayList<SmallTopicMessage> getSmallTopicList(String time) {
		
		ArrayList<SmallTopicMessage> infoList = new ArrayList<SmallTopicMessage>();
		// The SQL ordering is only a first pass; topicNum values are written as strings, so the
		// Java sort below fixes the final numeric order.
		String select = "select * from smallTopicMessage where defineDate = ? order by topicNum asc";
		Cursor cursor = getDatabase().rawQuery(select, new String[] {String.valueOf(time)});
		while (cursor.moveToNext()) {
			SmallTopicMessage info = new SmallTopicMessage();
			// topicScore was written as "" + getScore(), so it is parsed back here; a null or
			// non-numeric value throws.
			info.setScore(Double.parseDouble(cursor.getString(cursor
					.getColumnIndex("topicScore"))));
			String rect = cursor.getString(cursor.getColumnIndex("topicRect"));
			if (!TextUtils.isEmpty(rect)){
				// Expects four comma-separated numbers and throws ArrayIndexOutOfBoundsException
				// on fewer; since writers store "0,0,0,0" for a missing rectangle, such a topic
				// comes back with a zero-sized Rectangle rather than null.
				String[] num = rect.split(",");
				Rectangle rectF = new Rectangle();
				rectF.left = Float.parseFloat(num[0]);
				rectF.top = Float.parseFloat(num[1]);
				rectF.right = Float.parseFloat(num[2]);
				rectF.bottom = Float.parseFloat(num[3]);
				info.setRectF(rectF);
			}
			info.setDefineDate(cursor.getString(cursor
					.getColumnIndex("defineDate")));
			info.setTopicIndex(cursor.getString(cursor
					.getColumnIndex("topicNum")));
			info.setPageIndex(Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("paperIndex"))));
			info.setType(cursor.getString(cursor.getColumnIndex("type")));
			//客观题
			info.setObjective(Boolean.parseBoolean(cursor.getString(cursor
					.getColumnIndex("object"))));
			info.setSth(cursor.getString(cursor
					.getColumnIndex("sth")));
			
			// Duplicates, as judged by SmallTopicMessage's equals, are dropped and the first one
			// kept; the empty-list branch gives the same result contains would.
			if (!Utils.isEmpty(infoList)) {
				if (!infoList.contains(info)) {
					infoList.add(info);
				}
			} else {	//list为空时，直接添加
				infoList.add(info);
			}
			
		}
		cursor.close();
		// Topic numbers look like "3" or "3.2": the part before the first dot is compared as a
		// number, on a tie a number without a sub-part sorts before one with it, and two sub-parts
		// are compared numerically. Example: "3", "3.2", "3.10", "10" sort in that order, while
		// text order would give "10", "3", "3.10", "3.2".
		Collections.sort(infoList, new Comparator<SmallTopicMessage>() {
			@Override
			public int compare(SmallTopicMessage one, SmallTopicMessage two) {
				String[] oneString = one.getTopicIndex().split("\\.");
				String[] twoString = two.getTopicIndex().split("\\.");
				double oneTopicIndex = Double.parseDouble(oneString[0]);
				double twoTopicIndex = Double.parseDouble(twoString[0]);

				if (oneTopicIndex == twoTopicIndex) {
					if (oneString.length == 2 && twoString.length == 2) {
						if (Double.parseDouble(oneString[1]) == Double
								.parseDouble(twoString[1])) {
							return 0;
						}
						return Double.parseDouble(oneString[1]) < Double
								.parseDouble(twoString[1]) ? -1 : 1;
					}
					if (oneString.length == 2) {
						return 1;
					}
					if (twoString.length == 2) {
						return -1;
					}
					return 0;
				}
				return oneTopicIndex < twoTopicIndex ? -1 : 1;
			}
		});
		return infoList;
	}
	
	/**
	 * 插入多道小题信息
	 * @param time
	 * @param smallTopicMessages
	 */
	public void insertSmallTopics(String time, List<SmallTopicMessage> smallTopicMessages){
		// All inserts share one transaction: any exception is printed, setTransactionSuccessful is
		// never reached, and endTransaction rolls back every row of this call.
		getDatabase().beginTransaction();
		try {
			for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
				String sql = "insert into smallTopicMessage(defineDate, topicNum, topicScore, topicRect, paperIndex, type, sth, correctStatus, object) values(?,?,?,?,?,?,?,?,?)";
				StringBuilder stringBuilder = new StringBuilder();
				if (smallTopicMessage.getRectF() != null) {
					Rectangle rectF = smallTopicMessage.getRectF();
					stringBuilder.append(rectF.left).append(",")
							.append(rectF.top).append(",")
							.append(rectF.right).append(",")
							.append(rectF.bottom);
				} else {
					// Placeholder so the reader's four-way split always finds four numbers.
					stringBuilder.append("0,0,0,0");
				}
				// Order must match the column list above; numbers and the objective flag go in as
				// strings, which getSmallTopicList parses back.
				Object[] bindArgs = new Object[] { time,
						"" + smallTopicMessage.getTopicIndex(),
						"" + smallTopicMessage.getScore(),
						stringBuilder.toString(),
						"" + smallTopicMessage.getPageIndex(),
						smallTopicMessage.getType(),
						smallTopicMessage.getSth(),
						smallTopicMessage.getCorrectStatus(),
						"" + smallTopicMessage.isObjective()};
				getDatabase().execSQL(sql, bindArgs);
			}
			getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDatabase().endTransaction();
			// The database is closed after every call, whether it committed or rolled back.
			getDatabase().close();
		}
	}
	
	/**
	 * 更新小题信息  -> 先删除之前所有小题数据，再插入更新后的所有小题
	 * @param time
	 * @param smallTopicMessages
	 */
	public void updateSmallTopics(String time, List<SmallTopicMessage> smallTopicMessages){
		// Delete and re-insert share one transaction, so a failure midway keeps the previous rows
		// for this defineDate; an empty list leaves no small topics for it.
		getDatabase().beginTransaction();
		try {
			String deleteSql = "delete from  smallTopicMessage where defineDate = ?;";
			getDatabase().execSQL(deleteSql, new Object[] {String.valueOf(time)});
			
			for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
				String sql = "insert into smallTopicMessage(defineDate, topicNum, topicScore, topicRect, paperIndex, type, sth, correctStatus, object) values(?,?,?,?,?,?,?,?,?)";
				StringBuilder stringBuilder = new StringBuilder();
				if (smallTopicMessage.getRectF() != null) {
					Rectangle rectF = smallTopicMessage.getRectF();
					stringBuilder.append(rectF.left).append(",")
							.append(rectF.top).append(",")
							.append(rectF.right).append(",")
							.append(rectF.bottom);
				} else {
					stringBuilder.append("0,0,0,0");
				}
				Object[] bindArgs = new Object[] { time,
						"" + smallTopicMessage.getTopicIndex(),
						"" + smallTopicMessage.getScore(),
						stringBuilder.toString(),
						"" + smallTopicMessage.getPageIndex(),
						smallTopicMessage.getType(),
						smallTopicMessage.getSth(),
						smallTopicMessage.getCorrectStatus(),
						"" + smallTopicMessage.isObjective()};
				getDatabase().execSQL(sql, bindArgs);
			}

			
			
			getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDatabase().endTransaction();
			getDatabase().close();
		}
	}
	
}
