/*
 * Stores and reads per-student score rows in the SQLite table studentScoreMessage, keyed by a mark
 * date and a student id. Each write encodes a LinkedHashMap of key-to-score pairs as "key:score"
 * entries joined by ';', and stores beside it a total that counts only positive scores. The read
 * methods split that string back into a map, reorder the keys by their numeric value, and fill
 * StudentScoreInfo objects. update and updateStudentMissingExam call getStudentById first and
 * choose to insert, update or delete depending on whether a row already exists.
 */
package com.dortavo.easyscore.client.database;

import android.database.Cursor;

import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.framework.database.BaseSQLite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every method reaches the table through getDatabase() inherited from BaseSQLite; of these
 * methods, only insertStudentScores closes the database afterwards.
 */
public class StudentScoreUtil extends BaseSQLite{
	
	/*插入操作*/
	public void insert(String markdDate, String studentId, LinkedHashMap<String, Double> scores) {
		String sql = "insert into studentScoreMessage(markDate, studentId, studentScores, totalScore) values(?,?,?,?)";
		StringBuilder sb = new StringBuilder();
		double total = 0;
		for(String key : scores.keySet()) {
			// Unboxing the Double throws NullPointerException if a key maps to null.
			double score = scores.get(key);
			if (score > 0)
				total += score;
			sb.append(key).append(":").append(score).append(";");
		}
		// Strips only the trailing separator, so {"1":3.0,"2":-1.0} is stored as "1:3.0;2:-1.0".
		// An empty map stores an empty string.
		int index = sb.lastIndexOf(";");
		if (index >= 0)
			sb = sb.deleteCharAt(index);
		Object[] bindArgs = new Object[] {markdDate, studentId, sb.toString(), total};
		getDatabase().execSQL(sql, bindArgs);
	}
	/**
	 * Writes one row per map value inside a single transaction, so either all rows are committed
	 * or none are. The map keys are ignored and each row's id comes from info.getStudentId().
	 * Returns false when any insert throws.
	 */
	public boolean insertStudentScores(String dateInfo, LinkedHashMap<String, StudentScoreInfo> studentScoreInfos) {
		boolean isSuccess = true;
		// setTransactionSuccessful is reached only after the loop finishes, so an exception skips
		// it and endTransaction rolls back every row written so far.
		getDatabase().beginTransaction();
		try {
			Collection<StudentScoreInfo> collection = studentScoreInfos.values();
			Iterator<StudentScoreInfo> iterator = collection.iterator();
			while (iterator.hasNext()) {
				StudentScoreInfo info = iterator.next();
				LinkedHashMap<String, Double> scores = info.getScoreInfo();
				String sql = "insert into studentScoreMessage(markDate, studentId, studentScores, totalScore, status) values(?,?,?,?,?)";
				StringBuilder sb = new StringBuilder();
				double total = 0;
				boolean flag = false;
				for(String key : scores.keySet()) {
					double score = scores.get(key);
					if (score > 0)
						total += score;
					// The row is "normal" if any score is zero or above. It stays "empty" only
					// when every score is negative, or when the map has no entries.
					if(flag == false && score >= 0) {
						flag = true;
					}
					sb.append(key).append(":").append(score).append(";");
				}
				int index = sb.lastIndexOf(";");
				if (index >= 0)
					sb = sb.deleteCharAt(index);
				String status = "empty";
				if (flag)
					status = "normal";
				// Example: scores {"1":-1.0,"2":0.0} give total 0 and status "normal", since 0.0
				// counts as present though it adds nothing.
				Object[] bindArgs = new Object[] {dateInfo, info.getStudentId(), sb.toString(), total, status};
				getDatabase().execSQL(sql, bindArgs);
			}
			getDatabase().setTransactionSuccessful();
		} catch(Exception e) {
			isSuccess = false;
			e.printStackTrace();
		}finally{
			// The transaction must end before close; the database is closed on success and on
			// failure alike.
			getDatabase().endTransaction();
			getDatabase().close();
		}
		return isSuccess;
	}
	/*更新操作*/
	public void update(String dateInfo, String studentId, LinkedHashMap<String, Double> scores) {
		StudentScoreInfo studentScoreInfo = this.getStudentById(dateInfo, studentId);
		if (studentScoreInfo == null) {
			this.insert(dateInfo, studentId, scores);
		} else {
			StringBuilder sb = new StringBuilder();
			double total = 0;
			for(String key : scores.keySet()) {
				sb.append(key).append(":").append(scores.get(key)).append(";");
				if (scores.get(key) > 0)
					total += scores.get(key);
			}
			// This checks for -1, so an empty map stores an empty string rather than throwing.
			int index = sb.lastIndexOf(";");
			if (index >= 0)
				sb = sb.deleteCharAt(index);
			// The where clause matches every row with this date and id, so duplicate rows are all
			// overwritten.
			String sql = "update studentScoreMessage set studentScores = ? "
					+ ",totalScore = ?, status='0' "
					+ " where markDate=? and studentId=?";
			getDatabase().execSQL(sql, new Object[] {sb.toString(), total, dateInfo, studentId});
		}
	}
	/*缺考更新*/
	public void updateStudentMissingExam(int status, String dateInfo, String studentId, LinkedHashMap<String, Double> scores) {
		if (status == 1) {	//缺考
			StudentScoreInfo studentScoreInfo = this.getStudentById(dateInfo, studentId);
			if (studentScoreInfo == null) {
				/*插入*/
				String sql = "insert into studentScoreMessage(markDate, studentId, studentScores, status, totalScore) values(?,?,?,?,?)";
				StringBuilder sb = new StringBuilder();
				double total = 0;
				for(String key : scores.keySet()) {
					double score = scores.get(key);
					if (score > 0)
						total += score;
					sb.append(key).append(":").append(score).append(";");
				}
				int index = sb.lastIndexOf(";");
				if (index >= 0)
					sb = sb.deleteCharAt(index);
				// The integer status is bound directly, so the stored value is whatever the caller
				// passed, which this branch restricts to 1.
				Object[] bindArgs = new Object[] {dateInfo, studentId, sb.toString(), status, total};
				getDatabase().execSQL(sql, bindArgs);
			}
		} else {	//取消缺考
			StudentScoreInfo studentScoreInfo = this.getStudentById(dateInfo, studentId);
			if (studentScoreInfo != null) {
				/*删除*/
				String sql = "delete from studentScoreMessage where markDate=? and studentId=?";
				getDatabase().execSQL(sql, new Object[] {dateInfo, studentId});
			}
		}
	}
	/**
	 * Returns the rows for one date whose status equals '1', the value written by
	 * updateStudentMissingExam.
	 */
	public List<StudentScoreInfo> getStudentByMissingExam(String markDate) {
		List<StudentScoreInfo> studentScoreInfos = new ArrayList<StudentScoreInfo>();
		String querySql = "select * from studentScoreMessage where markDate = "
				+ "? and status= '1' ";
		Cursor cursor = getDatabase().rawQuery(querySql, new String[] {String.valueOf(markDate)});
		while(cursor.moveToNext()) {
			StudentScoreInfo info = new StudentScoreInfo();
			String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
			info.setStudentId(studentId);
			String status = cursor.getString(cursor.getColumnIndex("status"));
			info.setStatus(status);
			String studentScore = cursor.getString(cursor.getColumnIndex("studentScores"));
			String[] stringList = studentScore.split(";");
			LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<String, Double>();
			// Every stored entry must contain ':' followed by a number. An empty stored string
			// yields one empty entry, which is skipped.
			for(String str : stringList) {
				if (str.isEmpty())
					continue;
				// Example: "3:2.5" becomes key "3" and value 2.5. A key containing ':' would be
				// cut at its first colon.
				String[] split = str.split(":");
				String key = split[0];
				double value = Double.parseDouble(split[1]);
				scoreInfo.put(key,value);
			}
			ArrayList<String> arrayList = new ArrayList<String>(scoreInfo.keySet());
			// Orders keys by their numeric value, so "2" comes before "10", which plain string
			// order would reverse. A key that is not a number makes Double.parseDouble throw
			// NumberFormatException and aborts the whole query.
			Collections.sort(arrayList, new Comparator<String>() {
				@Override
				public int compare(String arg0, String arg1) {
					if (Double.parseDouble(arg0) < Double.parseDouble(arg1))
						return -1;
					else if (Double.parseDouble(arg0) > Double.parseDouble(arg1))
						return 1;
					else 
						return 0;
				}
			});
			// LinkedHashMap keeps insertion order, so refilling it from the sorted list gives
			// callers the scores in numeric key order.
			LinkedHashMap<String, Double> scoreInfoList = new LinkedHashMap<String, Double>();
			for (String probId : arrayList)
				scoreInfoList.put(probId, scoreInfo.get(probId));
			info.setScoreInfo(scoreInfoList);
			
			// The total is read back as stored, not recomputed from the parsed scores.
			double totalScore = cursor.getDouble(cursor.getColumnIndex("totalScore"));
			info.setTotalScore(totalScore);
			studentScoreInfos.add(info);
		}
		cursor.close();
		return studentScoreInfos;
	}
	/**
	 * Returns every row for the date, whatever its status, with keys sorted numerically as in
	 * getStudentByMissingExam.
	 */
	public List<StudentScoreInfo> getStudentScoreInfos(String markDate) {
		List<StudentScoreInfo> studentScoreInfos = new ArrayList<StudentScoreInfo>();
		String querySql = "select * from studentScoreMessage where markDate = "
				+ "? ";
		Cursor cursor = getDatabase().rawQuery(querySql, new String[] {String.valueOf(markDate)});
		while(cursor.moveToNext()) {
			StudentScoreInfo info = new StudentScoreInfo();
			String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
			info.setStudentId(studentId);
			String status = cursor.getString(cursor.getColumnIndex("status"));
			info.setStatus(status);
			String studentStatus = cursor.getString(cursor.getColumnIndex("status"));
			info.setStatus(studentStatus);
			
			String studentScore = cursor.getString(cursor.getColumnIndex("studentScores"));
			String[] stringList = studentScore.split(";");
			LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<String, Double>();
			for(String str : stringList) {
				if (str.isEmpty())
					continue;
				String[] split = str.split(":");
				String key = split[0];
				double value = Double.parseDouble(split[1]);
				scoreInfo.put(key,value);
			}
			ArrayList<String> arrayList = new ArrayList<String>(scoreInfo.keySet());
			Collections.sort(arrayList, new Comparator<String>() {
				@Override
				public int compare(String arg0, String arg1) {
					if (Double.parseDouble(arg0) < Double.parseDouble(arg1))
						return -1;
					else if (Double.parseDouble(arg0) > Double.parseDouble(arg1))
						return 1;
					else 
						return 0;
				}
			});
			LinkedHashMap<String, Double> scoreInfoList = new LinkedHashMap<String, Double>();
			for (String probId : arrayList)
				scoreInfoList.put(probId, scoreInfo.get(probId));
			info.setScoreInfo(scoreInfoList);
			
			double totalScore = cursor.getDouble(cursor.getColumnIndex("totalScore"));
			info.setTotalScore(totalScore);
			studentScoreInfos.add(info);
		}
		cursor.close();
		return studentScoreInfos;
	}
	/**
	 * Returns the rows for the date whose status is not '1', the opposite filter to
	 * getStudentByMissingExam.
	 */
	public List<StudentScoreInfo> getStudentScoreInfosByStatus(String markDate) {
		List<StudentScoreInfo> studentScoreInfos = new ArrayList<StudentScoreInfo>();
		String querySql = "select * from studentScoreMessage where markDate = "
				+ "? and status!='1'";
		Cursor cursor = getDatabase().rawQuery(querySql, new String[] {String.valueOf(markDate)});
		while(cursor.moveToNext()) {
			StudentScoreInfo info = new StudentScoreInfo();
			String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
			info.setStudentId(studentId);
			String studentStatus = cursor.getString(cursor.getColumnIndex("status"));
			info.setStatus(studentStatus);
			
			String studentScore = cursor.getString(cursor.getColumnIndex("studentScores"));
			String[] stringList = studentScore.split(";");
			LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<String, Double>();
			for(String str : stringList) {
				if (str.isEmpty())
					continue;
				String[] split = str.split(":");
				String key = split[0];
				double value = Double.parseDouble(split[1]);
				scoreInfo.put(key,value);
			}
			ArrayList<String> arrayList = new ArrayList<String>(scoreInfo.keySet());
			Collections.sort(arrayList, new Comparator<String>() {
				@Override
				public int compare(String arg0, String arg1) {
					if (Double.parseDouble(arg0) < Double.parseDouble(arg1))
						return -1;
					else if (Double.parseDouble(arg0) > Double.parseDouble(arg1))
						return 1;
					else 
						return 0;
				}
			});
			LinkedHashMap<String, Double> scoreInfoList = new LinkedHashMap<String, Double>();
			for (String probId : arrayList)
				scoreInfoList.put(probId, scoreInfo.get(probId));
			info.setScoreInfo(scoreInfoList);
			
			double totalScore = cursor.getDouble(cursor.getColumnIndex("totalScore"));
			info.setTotalScore(totalScore);
			studentScoreInfos.add(info);
		}
		cursor.close();
		return studentScoreInfos;
	}
	/**
	 * Runs the same query and the same parsing and key sorting as getStudentScoreInfos.
	 */
	public List<StudentScoreInfo> getStudentScoreInfosNoOrder(String markDate) {
		List<StudentScoreInfo> studentScoreInfos = new ArrayList<StudentScoreInfo>();
		String querySql = "select * from studentScoreMessage where markDate = "
				+ "? ";
		Cursor cursor = getDatabase().rawQuery(querySql, new String[] {String.valueOf(markDate)});
		while(cursor.moveToNext()) {
			StudentScoreInfo info = new StudentScoreInfo();
			String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
			info.setStudentId(studentId);
			String studentStatus = cursor.getString(cursor.getColumnIndex("status"));
			info.setStatus(studentStatus);
			
			String studentScore = cursor.getString(cursor.getColumnIndex("studentScores"));
			String[] stringList = studentScore.split(";");
			LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<String, Double>();
			for(String str : stringList) {
				if (str.isEmpty())
					continue;
				String[] split = str.split(":");
				String key = split[0];
				double value = Double.parseDouble(split[1]);
				scoreInfo.put(key,value);
			}
			ArrayList<String> arrayList = new ArrayList<String>(scoreInfo.keySet());
			Collections.sort(arrayList, new Comparator<String>() {
				@Override
				public int compare(String arg0, String arg1) {
					if (Double.parseDouble(arg0) < Double.parseDouble(arg1))
						return -1;
					else if (Double.parseDouble(arg0) > Double.parseDouble(arg1))
						return 1;
					else 
						return 0;
				}
			});
			LinkedHashMap<String, Double> scoreInfoList = new LinkedHashMap<String, Double>();
			for (String probId : arrayList)
				scoreInfoList.put(probId, scoreInfo.get(probId));
			info.setScoreInfo(scoreInfoList);
			
			double totalScore = cursor.getDouble(cursor.getColumnIndex("totalScore"));
			info.setTotalScore(totalScore);
			studentScoreInfos.add(info);
		}
		cursor.close();
		return studentScoreInfos;
	}
	/**
	 * Looks up one row by date and id; returns null when none matches.
	 */
	public StudentScoreInfo getStudentById(String markDate, String studentId) {
		StringBuilder sb = new StringBuilder();
		sb.append("select * from studentScoreMessage where markDate = ?");
		sb.append(" and studentId = ?;");
		String returnSql = sb.toString();
		Cursor cursor = getDatabase().rawQuery(returnSql, new String[] {String.valueOf(markDate), String.valueOf(studentId)});
		StudentScoreInfo info = null;
		// moveToLast returns false on an empty cursor, so the body does not run and info stays
		// null. The break limits it to one pass, reading the last matching row when there are
		// duplicates.
		while(cursor.moveToLast()) {
			info = new StudentScoreInfo();
			info.setStudentId(studentId);
			String studentScore = cursor.getString(cursor.getColumnIndex("studentScores"));
			String[] stringList = studentScore.split(";");
			LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<String, Double>();
			for(String str : stringList) {
				if (str.isEmpty())
					continue;
				String[] split = str.split(":");
				String key = split[0];
				double value = Double.parseDouble(split[1]);
				scoreInfo.put(key, value);
			}
			// Unlike the list queries, keys are kept in their stored order and status is not set
			// on the result.
			info.setScoreInfo(scoreInfo);
			double totalScore = cursor.getDouble(cursor.getColumnIndex("totalScore"));
			info.setTotalScore(totalScore);
			break;
		}
		cursor.close();
		return info;
	}
	

}
