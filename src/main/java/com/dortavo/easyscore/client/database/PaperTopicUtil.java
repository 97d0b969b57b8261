/*
 * Persists whole-topic definitions in the topicMessage table, grouped by defineDate, with the same
 * text encoding as the small-topic table except that topicRect can hold several rectangles joined
 * by ";". getTopicMessageList decodes rows, drops duplicates and sorts by numeric topic number.
 * insertTopicMessages appends rows, updateTopicMessages replaces all rows for a defineDate, and
 * deleteTopicMessage removes one topic together with its small topics in smallTopicMessage. Each
 * write runs in a single transaction and closes the database afterwards.
 */
package com.dortavo.easyscore.client.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.framework.database.BaseSQLite;

import eb.pub.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PaperTopicUtil extends BaseSQLite {
	
	/**
	 * 获取题目信息
	 * @param defineDate
	 */
	public List<TopicMessage> getTopicMessageList(String defineDate){
		List<TopicMessage> infoList = new ArrayList<TopicMessage>();
		// The SQL ordering is only a first pass; the comparator below sets the final numeric
		// order.
		String select = "select * from topicMessage where defineDate = ? order by topicNum asc";
		Cursor cursor = getDatabase().rawQuery(select, new String[] {String.valueOf(defineDate)});
		while (cursor.moveToNext()) {
			TopicMessage info = new TopicMessage();
			info.setScore(Double.parseDouble(cursor.getString(cursor.getColumnIndex("topicScore"))));
			String rect = cursor.getString(cursor.getColumnIndex("topicRect"));
			String[] rectString;
			if(!TextUtils.isEmpty(rect)){
				// topicRect holds zero or more rectangles separated by ";", each
				// "left,top,right,bottom"; e.g. "1.0,2.0,3.0,4.0;5.0,6.0,7.0,8.0" yields two
				// rectangles, while an empty column, as written for a topic with no rectangles,
				// leaves rectTopic unset.
				rectString = rect.split(";");
				if (rectString != null && rectString.length > 0) {
					ArrayList<Rectangle> rectFs = new ArrayList<Rectangle>();
					for(int i = 0; i < rectString.length; i ++) {
						// Empty segments, such as one after a trailing ";", are skipped; a
						// non-empty segment with fewer than four numbers throws.
						if (!TextUtils.isEmpty(rectString[i])) {
							String[] num = rectString[i].split(",");
							Rectangle rectF = new Rectangle();
							rectF.left = Float.parseFloat(num[0]);
							rectF.top = Float.parseFloat(num[1]);
							rectF.right = Float.parseFloat(num[2]);
							rectF.bottom = Float.parseFloat(num[3]);
							rectFs.add(rectF);
						}

					}
					info.setRectTopic(rectFs);
				}
			}
			info.setDefineDate(cursor.getString(cursor.getColumnIndex("defineDate")));
			info.setTopicIndex(cursor.getString(cursor.getColumnIndex("topicNum")));
			int PageIndex = Integer.parseInt(cursor.getString(cursor.getColumnIndex("paperIndex")));
			info.setPageIndex(PageIndex);
			info.setType(cursor.getString(cursor.getColumnIndex("type")));
			//客观题
			info.setObjective(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("object"))));
			info.setSth(cursor.getString(cursor.getColumnIndex("sth")));
			// objectiveDefineWay is read as an int, unlike the text-encoded columns around it.
			info.setObjectiveDefineWay(cursor.getInt(cursor.getColumnIndex("objectiveDefineWay")));
			
			// Keeps the first of any duplicates as judged by TopicMessage's equals; both branches
			// add the item when it is not already present.
			if (!Utils.isEmpty(infoList)) {
				if (!infoList.contains(info)) {
					infoList.add(info);
				}
			} else {	//list为空时，直接添加
				infoList.add(info);
			}
			
			
		}
		cursor.close();
		
		/**
		 * 题目排序
		 */
		Collections.sort(infoList, new Comparator<TopicMessage>() {
			@Override
			public int compare(TopicMessage one, TopicMessage two) {
				// The whole topicNum is parsed as one number, so "10" sorts after "9" although
				// text order would put it first; a non-numeric topicNum throws
				// NumberFormatException.
				double oneTopicIndex = Double.parseDouble(one.getTopicIndex());
				double twoTopicIndex = Double.parseDouble(two.getTopicIndex());
				
				return oneTopicIndex == twoTopicIndex ? 0 : oneTopicIndex < twoTopicIndex ? -1 : 1;
			}
		});
		return infoList;
	}
	
	/**
	 * 插入多道题目信息
	 * @param time
	 * @param topicMessages
	 */
	public void insertTopicMessages(String time, List<TopicMessage> topicMessages){	
		getDatabase().beginTransaction();
		try {
			for (TopicMessage topicMessage : topicMessages) {
				String sql = "insert into topicMessage(defineDate, topicNum, topicScore, topicRect, paperIndex, type, sth, objectiveDefineWay, object) values(?,?,?,?,?,?,?,?,?)";
				StringBuilder stringBuilder = new StringBuilder();
				// The first rectangle is written bare and each later one gets a ";" prefix, the
				// format the reader splits; a null or empty list stores an empty string.
				if (topicMessage.getRectTopic()!= null && !topicMessage.getRectTopic().isEmpty()) {
					List<Rectangle> rectFs = topicMessage.getRectTopic();
					for(int i = 0; i < rectFs.size(); i ++) {
						Rectangle rectF = rectFs.get(i);
						if(i == 0) {
							stringBuilder.append(rectF.left).append(",").append(rectF.top).append(",").append(rectF.right).append(",").append(rectF.bottom);
						}
						else {
							stringBuilder.append(";").append(rectF.left).append(",").append(rectF.top).append(",").append(rectF.right).append(",").append(rectF.bottom);
						}

					}
				}
				// Order must match the column list above; score, page index and the objective flag
				// are stored as strings and parsed back on read.
				Object[] bindArgs = new Object[] { time,
						"" + topicMessage.getTopicIndex(),
						"" + topicMessage.getScore(),
						stringBuilder.toString(),
						"" + topicMessage.getPageIndex(),
						topicMessage.getType(),
						topicMessage.getSth(),
						topicMessage.getObjectiveDefineWay(),
						"" + topicMessage.isObjective()};
				getDatabase().execSQL(sql, bindArgs);
			}
			// Reached only if every insert succeeded; otherwise endTransaction rolls back all rows
			// of this call.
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
	 * Replaces all topicMessage rows for this defineDate in one transaction, keeping the old rows
	 * if anything fails; unlike deleteTopicMessage it leaves smallTopicMessage untouched, and an
	 * empty list leaves no topics for the defineDate.
	 */
	public void updateTopicMessages(String time, List<TopicMessage> topicMessages){
		getDatabase().beginTransaction();
		try {
			String deleteSql = "delete from  topicMessage where defineDate = ?;";
			getDatabase().execSQL(deleteSql, new Object[] {String.valueOf(time)});
			
			for (TopicMessage topicMessage : topicMessages) {
				String sql = "insert into topicMessage(defineDate, topicNum, topicScore, topicRect, paperIndex, type, sth, objectiveDefineWay, object) values(?,?,?,?,?,?,?,?,?)";
				StringBuilder stringBuilder = new StringBuilder();
				if (topicMessage.getRectTopic()!= null && !topicMessage.getRectTopic().isEmpty()) {
					List<Rectangle> rectFs = topicMessage.getRectTopic();
					for(int i = 0; i < rectFs.size(); i ++) {
						Rectangle rectF = rectFs.get(i);
						if(i == 0) {
							stringBuilder.append(rectF.left).append(",").append(rectF.top).append(",").append(rectF.right).append(",").append(rectF.bottom);
						}
						else {
							stringBuilder.append(";").append(rectF.left).append(",").append(rectF.top).append(",").append(rectF.right).append(",").append(rectF.bottom);
						}

					}
				}
				Object[] bindArgs = new Object[] { time,
						"" + topicMessage.getTopicIndex(),
						"" + topicMessage.getScore(),
						stringBuilder.toString(),
						"" + topicMessage.getPageIndex(),
						topicMessage.getType(),
						topicMessage.getSth(),
						topicMessage.getObjectiveDefineWay(),
						"" + topicMessage.isObjective()};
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
	
	/**
	 * 删除题目及其小题
	 * @param time
	 * @param topicMessage
	 */
	public void deleteTopicMessage(String time, TopicMessage topicMessage){
		// Both deletes run in one transaction, so a topic and its small topics are removed
		// together or, on failure, not at all.
		getDatabase().beginTransaction();
		try {
			String sqlTopic = "delete from  topicMessage where defineDate = ? and topicNum = ?;";
			getDatabase().execSQL(sqlTopic, new Object[] {String.valueOf(time), "" + topicMessage.getTopicIndex()});
			
			// Prefix match: removes every small topic whose topicNum is this topic's number or
			// starts with it followed by ".", e.g. "3" matches "3.1" and "3.2" but not "30.1".
			String sql = "delete from  smallTopicMessage where defineDate = ? and (topicNum = ? or topicNum like ?);";
			getDatabase().execSQL(sql, new Object[] {String.valueOf(time), "" + topicMessage.getTopicIndex(), topicMessage.getTopicIndex() + ".%"});
			
			getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDatabase().endTransaction();
			// Closes the database after each call, as the other writers do.
			getDatabase().close();
		}
	}

}
