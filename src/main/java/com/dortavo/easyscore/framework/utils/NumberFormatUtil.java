/*
 * Turns a double into text, leaving off the trailing ".0" when the value is whole.
 */
package com.dortavo.easyscore.framework.utils;

/** 
 * description 格式化数字 
 */  
public class NumberFormatUtil {  
  
    /**
    * 格式化double为字符串，自适应整数或小数
    */
   public static String decimalFormat(double num) {
       String numStr;
       // Whole values go through int: 3.0 gives "3", while 2.5 keeps "2.5".
       if (num == Math.floor(num)) {
           int integerNum = (int) num;
           numStr = integerNum + "";
       } else {
           numStr = num + "";
       }
       return numStr;
   }
}
