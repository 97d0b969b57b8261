/*
 * Reads and writes paper-definition records in table definePaperMessage, each found by its
 * defineDate, and removes their topics from topicMessage and smallTopicMessage. The image and URL
 * lists each live in one text column joined with commas; getDefineInfoList and getDefineInfoByDate
 * split them again and turn a "0" piece back into an empty string, the placeholder that updateImgs
 * and updateUrls write for empty entries. updatePaperDefine replaces a record by
 * delete-then-insert inside one transaction, and deleteTopicMessage(String, TopicMessage) removes
 * a topic and its small topics the same way; both close the database handle when done. The
 * remaining methods catch nothing, so a failed statement reaches the caller.
 */
package com.dortavo.easyscore.client.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.framework.database.BaseSQLite;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class PaperDefineUtil extends BaseSQLite {

	/**
	 * 删除整张卷子
	 * @param time
	 */
	public void deleteInfo(String time) {
		// Only the definition row goes; its topics stay until deleteTopicMessage is called for the
		// same date.
		String sql = "delete from definePaperMessage where defineDate=?";
		getDatabase().execSQL(sql, new Object[]{String.valueOf(time)});
	}

	public void deleteTopicMessage(String time) {
		// Clears both topic tables for the date with two separate statements.
		String sql = "delete from topicMessage where defineDate=?";
		getDatabase().execSQL(sql, new Object[]{String.valueOf(time)});
		sql = "delete from smallTopicMessage where defineDate=?";
		getDatabase().execSQL(sql, new Object[]{String.valueOf(time)});
	}

	/**
	 * 获取定制的试卷list
	 */
	public List<DefineInfo> getDefineInfoList(String teacherId) {
		List<DefineInfo> infoList = new ArrayList<>();
		// Only this teacher's papers, newest defineDate first; each row becomes one DefineInfo.
		String selectSql = "select * from definePaperMessage where teacherId=? order by defineDate desc";
		Cursor cursor = getDatabase().rawQuery(selectSql, new String[]{String.valueOf(teacherId)});

		while (cursor.moveToNext()) {
			DefineInfo info = new DefineInfo();
			info.setDefineDate(cursor.getString(cursor.getColumnIndex("defineDate")));
			info.setDefineId(cursor.getString(cursor.getColumnIndex("defineId")));
			info.setShareNum(cursor.getString(cursor.getColumnIndex("shareNum")));
			info.setGradle(cursor.getString(cursor.getColumnIndex("gradle")));
			info.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
			info.setType(cursor.getString(cursor.getColumnIndex("type")));
			info.setPaperNum(cursor.getInt(cursor.getColumnIndex("paperNum")));
			info.setSetMessage(cursor.getString(cursor.getColumnIndex("setMessage")));
			info.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
			info.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
			info.setPaperType(cursor.getString(cursor.getColumnIndex("paperType")));
			// The paperName column is what feeds setMc.
			info.setMc(cursor.getString(cursor.getColumnIndex("paperName")));
			String img = cursor.getString(cursor.getColumnIndex("imgs"));
			List<String> images = new ArrayList<>();
			if (!TextUtils.isEmpty(img)) {
				// A "0" piece becomes an empty entry so positions match the saved list, e.g.
				// "a.png,0,c.png" gives ["a.png", "", "c.png"]; String.split drops trailing empty
				// pieces, so "a.png," reads back as one entry.
				String[] imgs = img.split(",");
				for (String item: imgs) {
					if ("0".equals(item)) {
						images.add("");
					} else {
						images.add(item);
					}
				}
			}
			info.setImgs(images);

			// URLs are decoded the same way as images, including the "0" placeholder.
			String url = cursor.getString(cursor.getColumnIndex("urls"));
			List<String> urls = new ArrayList<>();
			if (!TextUtils.isEmpty(url)) {
				String[] list = url.split(",");
				for (String item: list) {
					if ("0".equals(item)) {
						urls.add("");
					} else {
						urls.add(item);
					}
				}
			}
			info.setUrls(urls);
			info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
			infoList.add(info);
		}
		cursor.close();
		return infoList;
	}

	/**
	 * 通过定制日期察看试卷明细
	 */
	public DefineInfo getDefineInfoByDate(String defineDate) {
		DefineInfo info = null;
		String selectSql = "select * from definePaperMessage where defineDate = ?";
		Cursor cursor = getDatabase().rawQuery(selectSql, new String[]{String.valueOf(defineDate)});

		// If several rows share the date, the last one the cursor returns wins; the result stays
		// null when none match.
		if (cursor.moveToLast()) {
			info = new DefineInfo();
			info.setDefineDate(cursor.getString(cursor.getColumnIndex("defineDate")));
			info.setDefineId(cursor.getString(cursor.getColumnIndex("defineId")));
			info.setShareNum(cursor.getString(cursor.getColumnIndex("shareNum")));
			info.setGradle(cursor.getString(cursor.getColumnIndex("gradle")));
			info.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
			info.setType(cursor.getString(cursor.getColumnIndex("type")));
			info.setPaperNum(cursor.getInt(cursor.getColumnIndex("paperNum")));
			info.setSetMessage(cursor.getString(cursor.getColumnIndex("setMessage")));
			info.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
			info.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
			info.setPaperType(cursor.getString(cursor.getColumnIndex("paperType")));
			info.setMc(cursor.getString(cursor.getColumnIndex("paperName")));

			String img = cursor.getString(cursor.getColumnIndex("imgs"));
			List<String> images = new ArrayList<>();
			if (!TextUtils.isEmpty(img)) {
				String[] imgs = img.split(",");
				for (String item: imgs) {
					if ("0".equals(item)) {
						images.add("");
					} else {
						images.add(item);
					}
				}
			}
			info.setImgs(images);

			String url = cursor.getString(cursor.getColumnIndex("urls"));
			List<String> urls = new ArrayList<>();
			if (!TextUtils.isEmpty(url)) {
				String[] list = url.split(",");
				for (String item: list) {
					if ("0".equals(item)) {
						urls.add("");
					} else {
						urls.add(item);
					}
				}
			}
			info.setUrls(urls);

			info.setStatus(cursor.getString(cursor.getColumnIndex("status")));
		}
		cursor.close();
		return info;
	}

	public DefineInfo getDefineInfoByShareNum(String shareNum, String teacherId) {
		DefineInfo info = null;
		String selectSql = "select * from definePaperMessage where shareNum = ? and teacherId=?";
		Cursor cursor = getDatabase().rawQuery(selectSql, new String[]{String.valueOf(shareNum), String.valueOf(teacherId)});

		// Tells only whether a row exists: the DefineInfo is left unfilled, and null means no row
		// for this share number and teacher.
		if (cursor.moveToLast()) {
			info = new DefineInfo();
		}
		cursor.close();
		return info;
	}

	/**
	 * 插入试卷定制信息
	 */
	public void insert(String defineDate, String defineId, String gradle, String subject, String type, String status,
					   String shareNum, int paperNum, List<String> imgs, List<String> urls, String setMessage, int width, int height,
					   String paperType, String teacherId, String paperName) {
		String sql = "insert into definePaperMessage" +
				"(defineDate, defineId, shareNum, gradle, subject, type, paperNum, imgs, urls, status, setMessage, width, paperType, teacherId, paperName," +
				"height)"
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		// Items are joined as given, without the "0" placeholder, e.g. ["a", "b"] becomes "a,b",
		// and a null or empty list becomes "".
		StringBuilder imgsString = new StringBuilder();
		if (imgs != null && !imgs.isEmpty()) {
			for (int i = 0; i < imgs.size(); i++) {
				if (i == 0) {
					imgsString.append(imgs.get(i));
				} else {
					imgsString.append(",").append(imgs.get(i));
				}
			}
		}

		StringBuilder urlsString = new StringBuilder();
		if (urls != null && !urls.isEmpty()) {
			for (int i = 0; i < urls.size(); i++) {
				if (i == 0) {
					urlsString.append(urls.get(i));
				} else {
					urlsString.append(",").append(urls.get(i));
				}
			}
		}

		// Values follow the column list above, so height is bound last even though it comes before
		// paperType in the parameters.
		Object[] args= {defineDate, defineId, shareNum, gradle, subject, type, paperNum, imgsString.toString(), urlsString.toString(),
				status, setMessage, width, paperType, teacherId, paperName, height};
		getDatabase().execSQL(sql,args);
	}

	/**
	 * 删除后重新插入试卷定制信息
	 */
	public void updatePaperDefine(String defineDate, String defineId, String gradle, String subject, String type, String status,
								  String shareNum, int paperNum, List<String> imgs, List<String> urls, String setMessage, int width, int height,
								  String paperType, String teacherId) {
		// Delete and insert commit together; an exception skips setTransactionSuccessful, so
		// endTransaction rolls both back and the exception is only printed.
		getDatabase().beginTransaction();
		try {
			String delSql = "delete from  definePaperMessage where defineDate = ?;";
			// Removes every row with this date, so exactly one row for it remains after the
			// insert.
			getDatabase().execSQL(delSql, new Object[]{String.valueOf(defineDate)});

			String sql = "insert into definePaperMessage" +
					"(defineDate, defineId, shareNum, gradle, subject, type, paperNum, imgs, urls, status, setMessage, width, paperType, teacherId, paperName," +
					"height)"
					+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			StringBuilder imgsString = new StringBuilder();
			if (imgs != null && !imgs.isEmpty()) {
				for (int i = 0; i < imgs.size(); i++) {
					if (i == 0) {
						imgsString.append(imgs.get(i));
					} else {
						imgsString.append(",").append(imgs.get(i));
					}
				}
			}

			StringBuilder urlsString = new StringBuilder();
			if (urls != null && !urls.isEmpty()) {
				for (int i = 0; i < urls.size(); i++) {
					if (i == 0) {
						urlsString.append(urls.get(i));
					} else {
						urlsString.append(",").append(urls.get(i));
					}
				}
			}

			Object[] args= {defineDate, defineId, shareNum, gradle, subject, type, paperNum, imgsString.toString(), urlsString.toString(),
					status, setMessage, width, paperType, teacherId, "", height};
			getDatabase().execSQL(sql,args);
			getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDatabase().endTransaction();
			// The handle is closed after every call, whether the transaction committed or not.
			getDatabase().close();
		}
	}

	/**
	 * 更新状态
	 * @param time
	 * @param status
	 */
	public void updateStatus(String time, String status) {
		String sql = "update definePaperMessage set status = ? where defineDate=?;";
		getDatabase().execSQL(sql, new Object[]{String.valueOf(status), String.valueOf(time)});
	}

	/**
	 * 为没有教师Id的试卷设置教师Id
	 * @param teacherId
	 */
	public void updatePaperTeacherId(String teacherId) {
		// Claims rows whose teacherId is empty or the text 'null', which is what String.valueOf
		// yields for a null reference; a teacherId stored as SQL NULL matches neither test.
		String sql = "update definePaperMessage set teacherId = ? where teacherId='' or teacherId='null'";
		getDatabase().execSQL(sql, new Object[]{String.valueOf(teacherId)});
	}

	/**
	 * 更新分享码和定制Id
	 * @param time
	 * @param shareNum
	 */
	public void updateShareNum(String time, String defineId, String shareNum) {
		// Share number and define id change together on every row with this date.
		String sql = "update definePaperMessage set shareNum = ?, defineId = ? where defineDate=?;";
		// The defineId is stored exactly as given.
		getDatabase().execSQL(sql, new Object[]{String.valueOf(shareNum), String.valueOf(defineId), String.valueOf(time)});
	}

	/**
	 * 更新图片，空项存为"0"
	 * @param time
	 * @param imgs
	 */
	public void updateImgs(String time, List<String> imgs) {
		// Empty or null entries are written as "0" so each keeps its own comma-separated piece,
		// e.g. ["a", "", "c"] becomes "a,0,c", which the readers turn back into three entries.
		StringBuilder stringBuilder = new StringBuilder();
		if (imgs != null && !imgs.isEmpty()) {
			for (int i = 0; i < imgs.size(); i++) {
				if (i == 0) {
					stringBuilder.append(TextUtils.isEmpty(imgs.get(i)) ? "0" : imgs.get(i));
				} else {
					stringBuilder.append(",").append(TextUtils.isEmpty(imgs.get(i)) ? "0" : imgs.get(i));
				}
			}
		}
		String sql = "update definePaperMessage set imgs = ? where defineDate=?;";
		getDatabase().execSQL(sql, new Object[]{stringBuilder.toString(), String.valueOf(time)});
	}

	/**
	 * 更新地址，空项存为"0"
	 * @param time
	 * @param urls
	 */
	public void updateUrls(String time, List<String> urls) {
		// Same encoding as updateImgs: empty or null URLs are stored as "0".
		StringBuilder stringBuilder = new StringBuilder();
		if (urls != null && !urls.isEmpty()) {
			for (int i = 0; i < urls.size(); i++) {
				if (i == 0) {
					stringBuilder.append(TextUtils.isEmpty(urls.get(i)) ? "0" : urls.get(i));
				} else {
					stringBuilder.append(",").append(TextUtils.isEmpty(urls.get(i)) ? "0" : urls.get(i));
				}
			}
		}
		String sql = "update definePaperMessage set urls = ? where defineDate=?;";
		getDatabase().execSQL(sql, new Object[]{stringBuilder.toString(), String.valueOf(time)});
	}

	/**
	 * 更新设置信息
	 * @param time
	 * @param setMessage toString()
	 */
	public void updateSetMessage(String time, String setMessage) {

		String sql = "update definePaperMessage set setMessage = ? where defineDate=?;";
		getDatabase().execSQL(sql, new Object[]{String.valueOf(setMessage), String.valueOf(time)});
	}

	/**
	 * 更新页数
	 * @param time
	 * @param paperNum
	 */
	public void updatePaperNum(String time, int paperNum) {
		// paperNum is an int, so it goes into the SQL as plain digits; only defineDate is bound.
		String sql = "update definePaperMessage set paperNum = "+paperNum + " where defineDate=?;";
		getDatabase().execSQL(sql, new Object[]{String.valueOf(time)});
	}

	public void deleteTopicMessage(String time, TopicMessage topicMessage) {
		// Both deletes commit together or, on an exception, are rolled back, printed and not
		// rethrown; the handle is closed either way.
		getDatabase().beginTransaction();
		try {
			String topicSql = "delete from  topicMessage where defineDate = ? and topicNum = ?;";
			// Topic rows must match the topic index exactly, compared as text through
			// String.valueOf.
			getDatabase().execSQL(topicSql, new Object[]{String.valueOf(time), String.valueOf(topicMessage.getTopicIndex())});

			// Small topics are matched by prefix: every topicNum that is the topic index or starts
			// with it followed by "." is removed, e.g. "3" matches "3.1" but not "30.1".
			String sql = "delete from  smallTopicMessage where defineDate = ? and (topicNum = ? or topicNum like ?);";
			getDatabase().execSQL(sql, new Object[]{String.valueOf(time), String.valueOf(topicMessage.getTopicIndex()), topicMessage.getTopicIndex() + ".%"});

			getDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			getDatabase().endTransaction();
			getDatabase().close();
		}
	}

}
