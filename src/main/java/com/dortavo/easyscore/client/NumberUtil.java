/*
 * Turns a handwriting recognizer's candidate strings for a score into one numeric string, a tick
 * or cross symbol, or the literal string "false" when nothing numeric survives. The judge methods
 * scan the candidate list from its last entry backward and read look-alike characters as digits.
 * They prefer a candidate whose stroke cost from strokeNumbers equals the number of strokes
 * actually written, then apply fixed rewrites for commonly confused readings. isJudgeOne, isRight
 * and isWrong look at the raw pen points of a stroke to tell a slash, a backslash and a "1" apart.
 * All methods are static and keep no state.
 */
package com.dortavo.easyscore.client;

import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;

import com.dortavo.easyscore.framework.utils.RegexUtil;
import com.evtatec.atk.core.CaptureInfo;

import eb.pub.Utils;

import java.util.List;

public class NumberUtil {

	
	/**
	 * 判断是否为对号、错号等手写符号
	 */
	public static boolean isContaintRightOrWrong(String numberString){
		if(numberString.equals("√") ||
				numberString.equals("✓") ||
				numberString.equals("v") ||
				numberString.equals("V") ||
				numberString.equals("/") ||
				numberString.equals("r") ||
				numberString.equals("×") ||
				numberString.equals("x") ||
				numberString.equals("X") ||
				numberString.equals("-")||
				numberString.equals("_")||
				numberString.equals("\\")){
			return  true;
		}
		return false;
	}
	
	
	/**
	 * Chooses the score from the recognizer candidates in nums, using the per-stroke results in
	 * pList and the stroke count pCount to settle ambiguous readings; containPoint asks for a
	 * decimal. The result is a symbol, a number, "x" or the literal "false", which callers must
	 * compare as text.
	 */
	public static String judgeIsNumber(boolean containPoint, List<String> nums, List<String> pList,int pCount){

		String num = "";
		if(nums.size() > 0){
			// The last candidate is the default; an empty list leaves num as the empty string.
			num = nums.get(nums.size() - 1);
		}
		// The per-stroke results are joined in order, so two strokes read as "0" and "/" give
		// "0/", the kind of key the corrections below match on.
		StringBuffer sb = new StringBuffer();
		for(String  str : pList){
			sb.append(str);
		}
		Log.i("push", "每笔拼接："+sb.toString());
		
		if(isContaintRightOrWrong(num)){
			// A cross built from the strokes "0" then "/", with "4" also offered, is taken as a
			// handwritten 4.
			if("×xX".contains(num) && pCount == 2 && sb.toString().equals("0/") && nums.contains("4")){
				num = "4";
			}
			return num;
			
		}
		
		if (nums.isEmpty()) {
        } else {
        	String temp = "";
        	boolean isRule = false;
        	// Walks from the last candidate to the first. Each accepted candidate overwrites num,
        	// and the loop stops early only on a stroke-count match, so without a match num ends
        	// as the accepted candidate nearest the front.
        	for(int i = nums.size() - 1; i >= 0; i--){
        		temp = nums.get(i);
        		
        		//手动将"|"转换为"1"，"}"转换为"3"
        		if (temp.contains("|")) {
        			// Pipes and closing braces are read as 1 and 3 before testing, so "|2" is
        			// tested as "12".
        			temp = temp.replace("|", "1");
				}
        		if (temp.contains("}")) {
        			temp = temp.replace("}", "3");
				}
                if (containPoint) {
                        // In decimal mode a candidate needs a dot that is not its last character:
                        // "25" and "2." are skipped and "2.5" is tested.
                        if (!temp.contains(".") || temp.lastIndexOf(".") == temp.length() - 1) {
                                continue;
                        } else if (RegexUtil.isPositiveDecimal(temp) || RegexUtil.isNegativeDecimal(temp) || RegexUtil.isNumeric(temp)) {
                                num = temp;
                                // Example: "2.5" costs 1+1+2 = 4 in strokeNumbers, so it stops the
                                // scan only when pCount is 4.
                                if (strokeNumbers(num) == pCount) {
                                	isRule = true;
                                        break;
                                }
                        }
                } else {
                        if (RegexUtil.isPositiveDecimal(temp) || RegexUtil.isNegativeDecimal(temp) || RegexUtil.isNumeric(temp)) {
                                num = temp;
                                if (strokeNumbers(num) == pCount) {
                                    isRule = true;
                                    break;
                                }
                        }

                }
        	}
        	if(!isRule){
        		// With no stroke-count match, the raw candidates are scanned again from the end
        		// and the first one RegexUtil accepts is taken. This pass skips the pipe and brace
        		// rewrite and the decimal-mode dot rule, and an isNumeric match must not end in a
        		// dot.
        		for(int i = nums.size() - 1; i >= 0; i--){
        			temp = nums.get(i);
            		if(RegexUtil.isPositiveDecimal(temp) || RegexUtil.isNegativeDecimal(temp) || (RegexUtil.isNumeric(temp) && temp.lastIndexOf(".") != temp.length() - 1)){
            			num = temp;
            			break;
            		}
            	}
        	}
        	
        }
		// A decimal was asked for but none was chosen: "05" becomes "0.5", and "as" becomes "0.5"
		// when "0s" or "os" was offered, otherwise "2.5".
		if(!num.contains(".") && containPoint){
			if(num.equals("05")){
				num = "0.5";
			
			}else if(num.equals("as") && (nums.contains("0s") || nums.contains("os"))){
				num = "0.5";
				
			}else if(num.equals("as") && (!nums.contains("0s") || !nums.contains("os"))){
				num = "2.5";
				
			}else if(num.equals("as") && (nums.contains("0s") || nums.contains("os"))){
				num = "0.5";
				
		}
			
		}else if(!containPoint){
			
			// Outside decimal mode "as" is read as 25, and a lone "4" becomes "21" when "21" or
			// "2I" was also offered.
			if(num.equals("as")){
				num = "25";
			
			}else if(num.equals("as") && (!nums.contains("0s") || !nums.contains("os"))){
				num = "25";
			
			}else if(num.equals("4") && (nums.contains("21") || nums.contains("2I"))){
				num = "21";
				
			}
		}
		
		// 根据每笔拼接结果和笔划数修正易混淆的识别结果
		if(!num.equals("51") && sb.toString().equals("5/1")){
			num = "51";
		}else if(!num.equals("57") && (sb.toString().equals("571") || sb.toString().equals("5/7"))){
			num = "57";
		}else if(num.equals("14")&&sb.toString().equals("411")){
			num = "41";
		}else if(num.equals("4")&&pCount==3&&nums.contains("51")){
			num = "51";
		}else if(num.equals("21")&&nums.contains("27")&&(pList.contains("27")||pList.contains("2\\"))){
			num = "27";
		}else if(num.equals("2.1")&&nums.contains("2.7")&&(pList.contains("2.7")||pList.contains("2\\\\"))){
			// The literal "2\\\\" is the text 2 followed by two backslashes, one more than in the
			// rule above.
			num = "2.7";
		}
		else if(num.equals("25")){
			// Four strokes, or the strokes "2", "\", "5", "/", turn "25" into "2.5", because "2.5"
			// costs 4 in strokeNumbers and "25" only 3.
			if(sb.toString().equals("2\\5/")||pCount==4){
				num = "2.5";
			}
		}else if(num.equals("35")){
			if(sb.toString().equals("3\\5/")||pCount==4){
				num = "3.5";
			}
		}
		else if(num.equals("1")&&(sb.toString().equals("1\\")||nums.contains("×"))){
			// Returns at once, so this result skips the pipe rewrite and the numeric check below.
			return "x";
		}
		else if(num.equals("1")&&(sb.toString().equals("11")||(pCount==2&&nums.contains("11")))){
			num = "11";
		}
		else if(num.equals("9")&&pCount==2&&nums.contains("99")){
			num = "99";
		}
		else if(num.equals("05")&&pCount==4){
			num = "0.5";
		}
		else if(num.equals("6.5")&&pCount==5&&nums.contains("4.5")){
			num = "4.5";
		}
		// Needed again because the second scan and the rules above can leave a pipe in num.
		if(num.contains("|")){
			num = num.replace("|", "1");
		}
		
       // Any result RegexUtil does not accept as a number is reported as the string "false".
       if(RegexUtil.isPositiveDecimal(num) || RegexUtil.isNumeric(num) || RegexUtil.isNegativeDecimal(num) || RegexUtil.isNumeric(num)){

       }else{
       		return "false";
       }
       return num;
	}
	
	/**
	 * 判断是否为数字或者小数点（不含对错符号）
	 */
	public static String judgeIsNumber( List<String> nums){
		String num = "";
		if(nums.size() > 0){
			num = nums.get(nums.size() - 1);
		}
		// A tick or cross in last place is returned as is, even when numbers are among the
		// candidates.
		if(isContaintRightOrWrong(num)){
			return num;
		}
		if(nums.isEmpty()){
			
        }else{
        	String temp = "";
        	for(int i = nums.size() - 1; i >= 0; i--){
        		temp = nums.get(i);
        		//手动将"|"转换为"1"，"}"转换为"3"
        		if (temp.contains("|")) {
        			temp = temp.replace("|", "1");
				}
        		if (temp.contains("}")) {
        			temp = temp.replace("}", "3");
				}
        		if(RegexUtil.isPositiveDecimal(temp) || RegexUtil.isNegativeDecimal(temp) || RegexUtil.isNumeric(temp)){
        			num = temp;
        			break;
        		}
        	}
        }
        
       // When no candidate passed, num is still the raw last candidate, and it is checked here
       // once more.
       if(RegexUtil.isPositiveDecimal(num) || RegexUtil.isNumeric(num) || RegexUtil.isNegativeDecimal(num) || RegexUtil.isNumeric(num)){

       }else{
      		return "false";
       }
       return num;
	}
	
	/**
	 * 只考虑用户只写一划时的数据
	 */
	public static String isJudgeOne(String oneword, List<String> pList,int pCount,List<CaptureInfo> captureInfos){
		String word = oneword;
		CaptureInfo first = captureInfos.get(0);
		CaptureInfo last = captureInfos.get(captureInfos.size()-1);
		float angle = TopicUtil.getAngle(first, last);
		// An angle strictly between 80 and 90 from TopicUtil.getAngle for the first and last
		// points is taken as "1" before the slash tests run.
		if(angle>80&&angle<90){
			return "1";
		}
		if(isRight(pCount, captureInfos)){
			word = "/";
			if(first.getY()< last.getY()&&angle>68){
				word = "1";
			}
		}else if(isWrong(pCount,captureInfos)){
			// The backslash test runs only when the slash test fails; if neither matches, oneword
			// comes back unchanged.
			word = "\\";
		}
		return word;
	}
	
	/**
	 * 判断识别词对应手写字符的笔划总数
	 */
	public static int strokeNumbers(String word){
		if(TextUtils.isEmpty(word)){
			return 0;
		}
		int pCountNumbers = 0;
		
		word = word.replace("1", "1*");
		word = word.replace("2", "1*");
		word = word.replace("3", "1*");
		word = word.replace("4", "2*");// 4、5 按两笔计算
		word = word.replace("5", "2*");
		word = word.replace("6", "1*");
		word = word.replace("7", "1*");
		word = word.replace("8", "1*");
        word = word.replace("9", "1*");
		word = word.replace("0", "1*");
		word = word.replace(".", "1*");
		word = word.replace("-", "1*");
		
		// String.split drops the empty piece after the final "*", so only cost digits reach
		// parseInt.
		String[] wordCount = word.split("\\*");
		
		for(String str : wordCount){
			pCountNumbers += Integer.parseInt(str);
		}
		return pCountNumbers;
	}
	
	/**
	 * 判断符号"/"
	 */
	public static boolean isRight(int pCount,List<CaptureInfo> pList){
		if(!Utils.isEmpty(pList)){
		    // Each extreme keeps both coordinates of the sample that set it, so the diagonal test
		    // can compare the x of the topmost point with the x of the bottommost.
		    PointF minXPoint = new PointF(Float.MAX_VALUE,0);
		    PointF maxXPoint = new PointF(Float.MIN_VALUE,0);
		    PointF minYPoint = new PointF(0,Float.MAX_VALUE);
		    PointF maxYPoint = new PointF(0,Float.MIN_VALUE);
		    for (CaptureInfo p : pList) {
		        if(minXPoint.x> p.getX()){
				    minXPoint.set(p.getX(),p.getY());
				}
				if(maxXPoint.x< p.getX()){
				    maxXPoint.set(p.getX(),p.getY());
				}
				if(minYPoint.y> p.getY()){
				    minYPoint.set(p.getX(),p.getY());
				}
				if(maxYPoint.y< p.getY()){
				    maxYPoint.set(p.getX(),p.getY());
				}
			}
		    
			// 单笔，书写方向为从左下至右上
			CaptureInfo first = pList.get(0);
			CaptureInfo last = pList.get(pList.size()-1);
			if(first.getT()<last.getT() && minYPoint.x > maxYPoint.x && minXPoint.y > maxXPoint.y && pCount<=1 && first.getX()<last.getX() && first.getY()>last.getY()){
				return true;
			}
		   	   		  
		}
		return false;
	}
	
	/**
	 * 判断符号"\"
	 */
	public static boolean isWrong(int pCount,List<CaptureInfo> pList){
		if(!Utils.isEmpty(pList)){
		    PointF minXPoint = new PointF(Float.MAX_VALUE,0);
		    PointF maxXPoint = new PointF(Float.MIN_VALUE,0);
		    PointF minYPoint = new PointF(0,Float.MAX_VALUE);
		    PointF maxYPoint = new PointF(0,Float.MIN_VALUE);
		    for (CaptureInfo p : pList) {
		        if(minXPoint.x> p.getX()){
				    minXPoint.set(p.getX(),p.getY());
				}
				if(maxXPoint.x< p.getX()){
				    maxXPoint.set(p.getX(),p.getY());
				}
				if(minYPoint.y> p.getY()){
				    minYPoint.set(p.getX(),p.getY());
				}
				if(maxYPoint.y< p.getY()){
				    maxYPoint.set(p.getX(),p.getY());
				}
			}
		    
			// 不超过两笔，走向为从左上至右下
			CaptureInfo first = pList.get(0);
			CaptureInfo last = pList.get(pList.size()-1);
			if(first.getT()<last.getT() && minYPoint.x < maxYPoint.x && minXPoint.y < maxXPoint.y && pCount<=2){
				return true;
			}		   	   		  
		}
		return false;
	}
	
	
	/**
	 * 仅适用于卷面自定义
	 */
	public static String judgeIsNumberToPaperDefin( boolean containPoint, List<String> nums, int pCount){

		String num = "";
		if(nums.size() > 0){
			num = nums.get(nums.size() - 1);
		}
		// String.contains tests num as a substring of each symbol group, so a multi-character
		// candidate such as "——" also matches; the empty check is needed because every string
		// contains the empty string.
		if(!num.isEmpty() && ("L<{﹛[".contains(num) || ">}]﹜".contains(num) || "._-——".contains(num))){// 外框及点、横线符号直接返回
			return  num;
			
		}
		
		// A vertical stroke read as "1" or "|" becomes a brace when a brace was offered, with "{"
		// checked first.
		if(nums.contains("{") && (num.equals("1") || num.equals("|"))){
			return "{";
		}else if(nums.contains("}") && (num.equals("1") || num.equals("|"))){
			return "}";
		}
		else if (!nums.isEmpty()) {
        	String temp = "";
        	boolean isRule = false;
        	for(int i = nums.size() - 1; i >= 0; i--){
        		temp = nums.get(i);
        		
        		//手动将"|"转换为"1"，"}"转换为"3"
        		if (temp.contains("|")) {
        			temp = temp.replace("|", "1");
				}
        		if (temp.contains("}")) {
        			temp = temp.replace("}", "3");
				}
                if (containPoint) {
                        if (!temp.contains(".") || temp.lastIndexOf(".") == temp.length() - 1) {
                                continue;
                        } else if (RegexUtil.isPositiveDecimal(temp) || RegexUtil.isNegativeDecimal(temp) || RegexUtil.isNumeric(temp)) {
                                num = temp;
                                if (strokeNumbers(num) == pCount) {
                                	isRule = true;
                                        break;
                                }
                        }
                } else {
                        if (RegexUtil.isPositiveDecimal(temp) || RegexUtil.isNegativeDecimal(temp) || RegexUtil.isNumeric(temp)) {
                                num = temp;
                                if (strokeNumbers(num) == pCount) {
                                    isRule = true;
                                    break;
                                }
                        }

                }
        	}
        	if(!isRule){
        		for(int i = nums.size() - 1; i >= 0; i--){
        			temp = nums.get(i);
            		if(RegexUtil.isPositiveDecimal(temp) || RegexUtil.isNegativeDecimal(temp) || (RegexUtil.isNumeric(temp) && temp.lastIndexOf(".") != temp.length() - 1)){
            			num = temp;
            			break;
            		}
            	}
        	}
        	
        }
		if(!num.contains(".") && containPoint){
			if(num.equals("05")){
				num = "0.5";
			
			}else if(num.equals("as") && (nums.contains("0s") || nums.contains("os"))){
				num = "0.5";
				
			}else if(num.equals("as") && (!nums.contains("0s") || !nums.contains("os"))){
				num = "2.5";
				
			}else if(num.equals("as") && (nums.contains("0s") || nums.contains("os"))){
				num = "0.5";
				
		}
			
		}else if(!containPoint){
			
			if(num.equals("as")){
				num = "25";
			
			}else if(num.equals("as") && (!nums.contains("0s") || !nums.contains("os"))){
				num = "25";
			
			}else if(num.equals("4") && (nums.contains("21") || nums.contains("2I"))){
				num = "21";
				
			}
		}
		
		// 根据笔划数修正易混淆的识别结果
	if(num.equals("4")&&pCount==3&&nums.contains("51")){
			num = "51";
	}
		if(num.equals("9")&&pCount==2&&nums.contains("99")){
			num = "99";
		}
		else if(num.equals("05")&&pCount==4){
			num = "0.5";
		}
		else if(num.equals("6.5")&&pCount==5&&nums.contains("4.5")){
			num = "4.5";
		}
		if(num.contains("|")){
			num = num.replace("|", "1");
		}
		
       if(RegexUtil.isPositiveDecimal(num) || RegexUtil.isNumeric(num) || RegexUtil.isNegativeDecimal(num) || RegexUtil.isNumeric(num)){

       }else{
       		return "false";
       }
       return num;
	}
	
}
