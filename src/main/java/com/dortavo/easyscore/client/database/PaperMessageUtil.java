/*
 * Reads and writes rows of the markPaperMessage table, addressed by markDate, through the database
 * handle inherited from BaseSQLite. Each query maps cursor rows into PaperMessage objects column
 * by column and closes the cursor before returning. getPaperList and getPaperListByHandWriting ask
 * StudentScoreUtil for each row's score records and call deletePaperMessage on rows that have
 * none, so listing also prunes the table. insert writes a row without a paperid, which
 * updatePaperId can set afterwards, and updatePaperTeacherId backfills rows saved without a
 * teacher id.
 */
package com.dortavo.easyscore.client.database;

import android.database.Cursor;

import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.framework.database.BaseSQLite;

import eb.pub.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every query fills PaperMessage from the same nine columns; teacherId is used only as a filter
 * and is never copied onto the returned objects.
 */
public class PaperMessageUtil extends BaseSQLite {
	
	
	/**
	 * 获取根据defineDate和teacherId获取PaperMessage
	 * @param defineDate
	 * @param teacherId
	 * @return
	 */
	public List<PaperMessage> getPaperListByTempleta(String defineDate, String teacherId) {

		List<PaperMessage> infoList = new ArrayList<PaperMessage>();
		// Returns every row matching both teacherId and defineDate, in the order the query yields;
		// unlike getPaperList, no rows are checked against scores or pruned here.
		String select = "select * from markPaperMessage where teacherId=? and defineDate=?";
		// String.valueOf turns a null argument into the text "null", which then matches only rows
		// whose column holds that literal.
		Cursor cursor = getDatabase().rawQuery(select,
				new String[] {String.valueOf(teacherId), String.valueOf(defineDate)});
		while (cursor.moveToNext()) {
			PaperMessage info = new PaperMessage();
			info.setMarkDate(cursor.getString(cursor.getColumnIndex("markDate")));
			info.setDefineDate(cursor.getString(cursor.getColumnIndex("defineDate")));
			info.setGradle(cursor.getString(cursor.getColumnIndex("gradle")));
			info.setClassId(cursor.getString(cursor.getColumnIndex("class")));
			info.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
			info.setType(cursor.getString(cursor.getColumnIndex("type")));
			info.setPaperIndex(cursor.getInt(cursor.getColumnIndex("paperindex")));
			info.setStudentId(cursor.getInt(cursor.getColumnIndex("studentid")));
			info.setPaperId(cursor.getString(cursor.getColumnIndex("paperid")));
			infoList.add(info);
		}
		cursor.close();
		return infoList;
	}

	
	/**
	 * 获取老师已批阅过的paper列表信息（没有成绩记录的试卷会被删除）
	 * @return
	 */
	public List<PaperMessage> getPaperList(String teacherId) {
		
		StudentScoreUtil studentScoreUtil = new StudentScoreUtil();
		List<PaperMessage> infoList = new ArrayList<PaperMessage>();
		// Newest marking first, by descending markDate as stored.
		String select = "select * from markPaperMessage where teacherId=? order by markDate desc";
		Cursor cursor = getDatabase().rawQuery(select, new String[] {String.valueOf(teacherId)});
		while (cursor.moveToNext()) {
			PaperMessage info = new PaperMessage();
			String markDate = cursor.getString(cursor.getColumnIndex("markDate"));
			info.setMarkDate(markDate);
			
			// A row counts only if StudentScoreUtil returns at least one score record for its
			// markDate; otherwise the row is deleted from markPaperMessage and skipped, so calling
			// this method changes the table.
			List<StudentScoreInfo> studentScoreInfos = studentScoreUtil.getStudentScoreInfosByStatus(markDate);
			if (Utils.isEmpty(studentScoreInfos)) {
				deletePaperMessage(markDate);
				continue;
			}
			
			info.setDefineDate(cursor.getString(cursor.getColumnIndex("defineDate")));
			info.setGradle(cursor.getString(cursor.getColumnIndex("gradle")));
			info.setClassId(cursor.getString(cursor.getColumnIndex("class")));
			info.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
			info.setType(cursor.getString(cursor.getColumnIndex("type")));
			info.setPaperIndex(cursor.getInt(cursor.getColumnIndex("paperindex")));
			info.setStudentId(cursor.getInt(cursor.getColumnIndex("studentid")));
			info.setPaperId(cursor.getString(cursor.getColumnIndex("paperid")));
			infoList.add(info);
		}
		cursor.close();
		return infoList;
	}
	
	/**
	 * 获取有手写批阅的paperList
	 * @param teacherId
	 * @return
	 */
	public List<PaperMessage> getPaperListByHandWriting(String teacherId) {
		
		StudentScoreUtil studentScoreUtil = new StudentScoreUtil();
		PathMessageUtil pathMessageUtil = new PathMessageUtil();
		List<PaperMessage> infoList = new ArrayList<PaperMessage>();
		String select = "select * from markPaperMessage where teacherId=? order by markDate desc";
		Cursor cursor = getDatabase().rawQuery(select, new String[] {String.valueOf(teacherId)});
		while (cursor.moveToNext()) {
			PaperMessage info = new PaperMessage();
			String markDate = cursor.getString(cursor.getColumnIndex("markDate"));
			// Rows without handwriting are skipped before the score check, so they are neither
			// returned nor deleted; only handwritten rows with no score records are pruned.
			boolean hasHandWriting = pathMessageUtil.hasHandWriting(markDate);
			if(hasHandWriting){
				info.setMarkDate(markDate);
				List<StudentScoreInfo> studentScoreInfos = studentScoreUtil.getStudentScoreInfosByStatus(markDate);
				if (Utils.isEmpty(studentScoreInfos)) {
					deletePaperMessage(markDate);
					continue;
				}
				
				info.setDefineDate(cursor.getString(cursor.getColumnIndex("defineDate")));
				info.setGradle(cursor.getString(cursor.getColumnIndex("gradle")));
				info.setClassId(cursor.getString(cursor.getColumnIndex("class")));
				info.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
				info.setType(cursor.getString(cursor.getColumnIndex("type")));
				info.setPaperIndex(cursor.getInt(cursor.getColumnIndex("paperindex")));
				info.setStudentId(cursor.getInt(cursor.getColumnIndex("studentid")));
				info.setPaperId(cursor.getString(cursor.getColumnIndex("paperid")));
				infoList.add(info);
			}
			
		}
		cursor.close();
		return infoList;
	}
	
	
	/**
	 * 获取一张PaperMessage
	 * @param markDate
	 * @return
	 */
	public PaperMessage getPaperByDate(String markDate){
		
		PaperMessage info = null;
		String select = "select * from markPaperMessage where markDate = ?";
		Cursor cursor = getDatabase().rawQuery(select, new String[] {String.valueOf(markDate)});
		// moveToLast picks the last returned row when several share this markDate; with no match
		// info stays null, so callers must handle a null result.
		if(cursor.moveToLast()){
			info = new PaperMessage();
			info.setMarkDate(cursor.getString(cursor.getColumnIndex("markDate")));
			info.setDefineDate(cursor.getString(cursor.getColumnIndex("defineDate")));
			info.setGradle(cursor.getString(cursor.getColumnIndex("gradle")));
			info.setClassId(cursor.getString(cursor.getColumnIndex("class")));
			info.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
			info.setType(cursor.getString(cursor.getColumnIndex("type")));
			info.setPaperIndex(cursor.getInt(cursor.getColumnIndex("paperindex")));
			info.setStudentId(cursor.getInt(cursor.getColumnIndex("studentid")));
			info.setPaperId(cursor.getString(cursor.getColumnIndex("paperid")));
		}
		cursor.close();
		return info;
	}
	
	/**
	 * 插入
	 * @param paperMessage
	 */
	public void insert(PaperMessage paperMessage){
		// Rows that hit a constraint conflict are skipped by "insert or ignore", and any other
		// exception is swallowed below, so a failed insert goes unreported; paperid is not in the
		// column list.
		String sql = "insert or ignore into markPaperMessage(markDate, defineDate, gradle, class, subject, type, paperindex, teacherId, studentid) values(?,?,?,?,?,?,?,?,?)";
		Object[] bindArgs = new Object[] {paperMessage.getMarkDate(), 
				paperMessage.getDefineDate(), 
				paperMessage.getGradle(), 
				paperMessage.getClassId(),
				paperMessage.getSubject(), 
				paperMessage.getType(), 
				paperMessage.getPaperIndex(),
				paperMessage.getTeacherId(),
				paperMessage.getStudentId()};
		try {
			getDatabase().execSQL(sql, bindArgs);
		} catch (Exception e) {
			
		}
		
	}
	
	/**
	 * 更新
	 */
	public void updateInfo(String markDate, int paperIndex, int studentId){
		// paperIndex and studentId are ints concatenated into the SQL text, e.g. 2 and 15 give
		// "set paperindex = 2, studentid = 15"; every row with this markDate is updated.
		String sql = "update markPaperMessage set paperindex = " + paperIndex + ", studentid = " + studentId + " where markDate=?;";
		getDatabase().execSQL(sql, new Object[] {String.valueOf(markDate)});
	}
	
	/**
	 * 更新试卷的paperid
	 * @param markDate
	 * @param paperId
	 */
	public void updatePaperId(String markDate, String paperId){
		String sql = "update markPaperMessage set paperid = ? where markDate=?;";
		getDatabase().execSQL(sql, new Object[] {paperId, String.valueOf(markDate)});
	}

	/**
	 * 初始化数据的ｉｄ
	 * @param teacherId
	 */
	public void updatePaperTeacherId(String teacherId) {
		// Assigns the given id to rows whose teacherId is empty or the literal "null", which is
		// what String.valueOf stores for a null id; rows that already have a teacher stay
		// unchanged.
		String sql = "update markPaperMessage set teacherId = ? where teacherId='' or teacherId='null'";
		getDatabase().execSQL(sql, new Object[] {String.valueOf(teacherId)});
	}
	
	/**
	 * 删除试卷
	 * @param time
	 */
	public void deletePaperMessage(String time){
		// Removes every row with this markDate; the two list methods above call this to prune
		// papers that have no score records.
		String sqlTopic = "delete from  markPaperMessage where markDate = ?;";
		getDatabase().execSQL(sqlTopic, new Object[] {String.valueOf(time)});
	}
	
}
