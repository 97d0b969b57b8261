/*
 * Derives page geometry and marking order for answer sheets: the topmost and bottommost edges of
 * the topic regions on a page, a fixed half width, and coordinate scaling between paper sizes.
 * setMarkOrder stores the marking direction in shared preferences under "ORDER_TYPE", taken either
 * from the user's choice in a dialog or from the page position via dividerPagesize. It then
 * returns whatever that key holds.
 */
package com.dortavo.easyscore.client;

import android.content.Context;

import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.client.view.Rectangle;
import com.dortavo.easyscore.client.view.setMarkOrderDialog;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import eb.pub.Utils;

import java.util.List;

public class PaperUtil {

	

	public static final String PAPERTYPE_8K = "8K";
	public static final String PAPERTYPE_A3 = "A3";
	public static final String PAPERTYPE_A4 = "A4";
	public static final float PAPER_8K_WIDTH = 1535;
	public static final float PAPER_8K_HEIGHT = 2130;
	public static final float PAPER_A4_WIDTH = 1080;
	public static final float PAPER_A4_HEIGHT = 1527;

	/**
	 * 根据索引查找allmessage对应的列表中的题目中最上的y坐标 (卷头)，没有题目时返回80
	 */
	public static float getHeaderOfPaperByIndex(int pageIndex,
			List<TopicMessage> allmessage,
			List<SmallTopicMessage> smallTopicMessages) {

		// Float.MAX_VALUE as the start lets any region lower it; only the first rectangle of each
		// topic is read.
		float mHeader = Float.MAX_VALUE;
		for (TopicMessage topicMessage : allmessage) {
			if (topicMessage.getPageIndex() == pageIndex
					&& topicMessage.getRectTopic() != null
					&& !topicMessage.getRectTopic().isEmpty()) {
				if (mHeader > ((Rectangle) topicMessage.getRectTopic().get(0)).top) {
					mHeader = ((Rectangle) topicMessage.getRectTopic().get(0)).top;
				}
			}
		}
		
		for(SmallTopicMessage smallTopicMessage : smallTopicMessages){
			if(smallTopicMessage.getPageIndex() == pageIndex && smallTopicMessage.getRectF() != null){
				if(mHeader > smallTopicMessage.getRectF().top){
					mHeader = smallTopicMessage.getRectF().top;
				}
			}
		}
		
		if(mHeader == Float.MAX_VALUE){
			mHeader = 80;
		}

		return mHeader;
	}
	
	/**
	 * 根据索引查找allmessage对应的列表中的题目中最下的y坐标 (卷尾)
	 */
	public static float getFooterOfPaperByIndex(int pageIndex,
			List<TopicMessage> allmessage,
			List<SmallTopicMessage> smallTopicMessages) {

		// Starting at 0 means a page with no regions yields 0; as above, only each topic's first
		// rectangle counts.
		float mFooter = 0;
		for (TopicMessage topicMessage : allmessage) {
			if (topicMessage.getPageIndex() == pageIndex
					&& topicMessage.getRectTopic() != null
					&& !topicMessage.getRectTopic().isEmpty()) {
				if (mFooter < ((Rectangle) topicMessage.getRectTopic().get(0)).bottom) {
					mFooter = ((Rectangle) topicMessage.getRectTopic().get(0)).bottom;
				}
			}
		}
		
		for(SmallTopicMessage smallTopicMessage : smallTopicMessages){
			if(smallTopicMessage.getPageIndex() == pageIndex && smallTopicMessage.getRectF() != null){
				if(mFooter < smallTopicMessage.getRectF().bottom){
					mFooter = smallTopicMessage.getRectF().bottom;
				}
			}
		}

		return mFooter;
	}
	
	public static float getHalfOfPaper(){
		// 540 is half of PAPER_A4_WIDTH.
		return 540;
		
	}

	public static String setMarkOrder(final Context context, int pagesize,
			int currentPageIndext, String paperType) {
		// Without a paper type only the dialog is shown. ORDER_TYPE is written when its listener
		// is called back, and the read at the end returns whatever the key holds at that moment.
		if (Utils.isEmpty(paperType)) {// 如果卷面类型为空，则要弹出选择批改顺序框
			setMarkOrderDialog dialog = new setMarkOrderDialog(context);

			dialog.setOnButtonClickListener(new setMarkOrderDialog.OnButtonClickListener() {
				@Override
				public void setMarkOrder(String order) {// 根据用户选择的批改顺序，将其存入取值，
					SharedPreferencesUtils.getInstance(context).putString(
							"ORDER_TYPE", order);
				}
			});
			dialog.show();
		} else {// 如果卷面类型不为空,则要根据卷面类型判断批改顺序
			if (pagesize == 2) {// 如果卷面是只有两张，则需要判断是不是8K卷
				// The literal "8K" equals PAPERTYPE_8K; a two-page 8K paper is always marked in
				// "positive" order.
				if (paperType.equals("8K")) {// 如果的话，则将顺序设成正序，
					SharedPreferencesUtils.getInstance(context).putString(
							"ORDER_TYPE", "positive");
				} else {// 如果不是则按居中原则选择顺序
					String order = dividerPagesize(pagesize, currentPageIndext);// 返回批改顺序
					SharedPreferencesUtils.getInstance(context).putString(
							"ORDER_TYPE",order);
				}
			} else {// 如果不是只有两张的卷面，则直接按正常流程给出批改顺序
				String order = dividerPagesize(pagesize, currentPageIndext);// 返回批改顺序
				SharedPreferencesUtils.getInstance(context).putString(
						"ORDER_TYPE", order);
			}
		}
		return SharedPreferencesUtils.getInstance(context).getString(
				"ORDER_TYPE");// 返回值
	}

	public static String dividerPagesize(int pagesize, int currentPageIndext) {
		// Integer division splits the pages: with pagesize 5, div is 2, so indexes up to 2 give
		// "positive" and 3 and 4 give "negative".
		int div = pagesize / 2;
		if (currentPageIndext <= div) {
			return "positive";
		} else {
			return "negative";
		}
	}

	
	
	/**
	 * 坐标转换，仅对8K卷面按比例缩放
	 */
	public static float[] change(String paerPerType,float x,float y){
		// For any type other than "8K" the array is returned as created, so both coordinates are
		// 0; a null type throws NullPointerException.
		float[] newxy = new float[2];
		if(paerPerType.equals("8K")){
			float newx = 1.0714285f*x;
			float newy = 1.0919118f*y;
			newxy[0] = newx;
			newxy[1] = newy;
		}
		return newxy;
		
	}
	
	/**
	 * 坐标系转换（普通试卷）
	 */

    public static float[] change(float x,float y){
    	float[] newxy = new float[2];
    	// The factors are A4 over 8K sizes: 1080 / 1535 ≈ 0.70358306 for x and 1527 / 2130 ≈
    	// 0.7169014 for y, so a point at the 8K corner maps to the A4 corner.
    	float newx = 0.70358306f*x;
    	float newy = 0.7169014f*y;
    	newxy[0] = newx;
    	newxy[1] = newy;
    	return newxy;
    }
    
	
}
