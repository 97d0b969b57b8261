/*
 * Translates id strings into Chinese display names for grades, subjects and exam types using pairs
 * of parallel arrays. The id at index i maps to the name at the same index. Each lookup scans its
 * id array in order and returns an empty string when nothing matches.
 */
package com.dortavo.easyscore.framework.utils;

public class ExamUtil {
	
	static public final String[] njStrs={
		"一年级",
		"二年级",
		"三年级",
		"四年级",
		"五年级",
		"六年级",
		
		"初一",
		"初二",
		"初三",

		"高一",
		"高二",
		"高三",
		};
	
	static public final String[] njhStrs ={
		"1",
		"2",
		"3",
		"4",
		"5",
		"6",
		"7",
		"8",
		"9",
		"10",
		"11",
		"12",
	};
	
	static public final String[] bjStrs={
		"1",
		"2",
		"3",
		"4",
		"5",
		"6",
		"7",
	};
	
	static public final String[] bjhStrs ={
		"1",
		"2",
		"3",
		"4",
		"5",
		"6",
		"7",
	};
	
	static public final String[] kmStrs={
		"语文",
		"数学",
		"英语",
		"政治",
		"历史",
		"化学",
		"物理",
		"生物",
		"地理",
	};
	/**
	 * Ids are not in name order: "07" at index 4 pairs with 历史, and "05" at index 6 pairs with 物理.
	 */
	static public final String[] kmhs ={
		"01",
		"02",
		"03",
		"04",
		"07",
		"06",
		"05",
		"09",
		"08",
	};
	
	static public final String[] lxStrs ={
		"周测",
		"单元考",
		"月考",
		"期中考",
		"期末考",	
		"作业",
	};
	
	static public final String[] lxhs ={
		"22",
		"0",
		"1",
		"2",
		"3",
		"21",
	};
	
	public static String getGradeById(String id){
		String grade="";
		for (int i = 0; i < njhStrs.length; i++) {
			// Calling equals on the array element means a null id never matches and yields ""
			// instead of throwing.
			if(njhStrs[i].equals(id))
				return njStrs[i];
		}
		return grade;
		
		
	}
	public static String getSubjectById(String subjectId){
		String subject="";
		for (int i = 0; i < kmhs.length; i++) {
			if(kmhs[i].equals(subjectId))
				return kmStrs[i];
		}
		return subject;
	}
	public static String getTypeById(String examType){
		String type="";
		for (int i = 0; i < lxhs.length; i++) {
			if(lxhs[i].equals(examType))
				return lxStrs[i];
		}
		return type;
	}

}
