/*
 * Shows a saved paper definition, picked by the "definedate" extra. It reads the topics, small
 * topics and definition record for that date through the database helpers, then fills two lists:
 * one with the score of each topic and one with page numbers. It also shows the image of the
 * selected page. Picking a page sets pageIndex, loads that page's picture and scrolls the score
 * list to the page's first small topic. A picture comes from its local file if one exists;
 * otherwise it is downloaded and its new path is saved back with updateImgs. The action button's
 * tag, set from the definition status, decides whether a click opens the definition editor or a
 * class selection screen for marking.
 */
package com.dortavo.easyscore.client.define;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.view.zoomimg.ImageViewActivity;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.DevicesActivity;
import com.dortavo.easyscore.client.activity.SelectClassIdInAllActivity;
import com.dortavo.easyscore.client.activity.SelectClassIdInPartActivity;
import com.dortavo.easyscore.client.database.PaperDefineUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.define.adapter.PaperIndexAdapter;
import com.dortavo.easyscore.client.define.adapter.PaperScoreAdapter;
import com.dortavo.easyscore.client.model.DefineInfo;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.download.Imageloader;
import com.dortavo.easyscore.framework.utils.BitmapUtil;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.framework.utils.SystemUtil;

import eb.client.LoginUser;
import eb.pub.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 显示已定义成功试卷信息界面
 * 
 */
public class PaperDefineDetailAcivity extends Activity implements View.OnClickListener {
	/**
	 * Its tag is "normal" or "mark", set in initData and read in onClick to choose what a click
	 * opens.
	 */
	private TextView tvNext;
	/**
	 * 提示信息
	 */
	private TextView tvTips;
	private PaperScoreAdapter paperScoreAdapter;
	private PaperIndexAdapter paperIndexAdapter;
	private ImageView ivPicture;
	private ListView lvTopics;
	private ListView lvPaperIndex;
	private DefineInfo defineInfo;
	private List<String> indexs = new ArrayList<String>();
	private List<TopicMessage> topicMessages = new ArrayList<TopicMessage>();
	private List<SmallTopicMessage> smallTopicMessages = new ArrayList<SmallTopicMessage>();
	/**
	 * The page currently shown, counted from 1. Download callbacks compare their position with
	 * pageIndex - 1 so that a result for a page no longer selected is not drawn.
	 */
	private int pageIndex = 1;
	/**
	 * Local image path for each page, where index 0 is page 1. An empty string means there is no
	 * local file yet.
	 */
	private List<String> pictures = new ArrayList<String>();
	/**
	 * Server path for each page, indexed like pictures. It is appended to the download URL when
	 * the local file is missing.
	 */
	private List<String> urls = new ArrayList<String>();
	private String defineDate;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_define_detail);
		// This date is the key for every database lookup and is passed on to the next screens.
		defineDate=getIntent().getStringExtra("definedate");
		// initView must run first, because initData writes into the adapters it creates.
		initView();
		initData();
	}

	/**
	 * 初始化组件
	 */
	private void initView() {
		findViewById(R.id.ll_back).setOnClickListener(this);
		tvNext = (TextView) findViewById(R.id.tv_mark_dingyi_next);
		tvNext.setOnClickListener(this);
		tvTips = (TextView) findViewById(R.id.tv_tips);
		ivPicture = (ImageView) findViewById(R.id.iv_image);
		ivPicture.setOnClickListener(this);
		lvTopics = (ListView) findViewById(R.id.lv_mark_dingyi);
		paperScoreAdapter = new PaperScoreAdapter(this);
		lvTopics.setAdapter(paperScoreAdapter);
		
		lvPaperIndex = (ListView) findViewById(R.id.lv_paper_index);
		lvPaperIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				changePaper(position);
			}
		});
		paperIndexAdapter = new PaperIndexAdapter(this);
		lvPaperIndex.setAdapter(paperIndexAdapter);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
		topicMessages = paperTopicUtil.getTopicMessageList(defineDate);
		PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
		smallTopicMessages = paperSmallTopicUtil.getSmallTopicList(defineDate);
		// With no stored small topics, one small topic is built for each rect of every topic that
		// has none. Each copies the topic's index, score, page and objective flag, so a topic with
		// 3 rects gives 3 small topics sharing one index and score.
		if(Utils.isEmpty(smallTopicMessages)&&!Utils.isEmpty(topicMessages)){
			List<SmallTopicMessage> listTmep=new ArrayList<SmallTopicMessage>();
			for (TopicMessage topicMessage : topicMessages) {
				if (topicMessage.getSmallTopicMessages() == null) {
					ArrayList<SmallTopicMessage> tem = new ArrayList<SmallTopicMessage>();
					for (int i = 0; i < topicMessage.getRectTopic().size(); i++) {
						SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
						smallTopicMessage.setTopicIndex(topicMessage.getTopicIndex());
						smallTopicMessage.setScore(topicMessage.getScore());
						smallTopicMessage.setDefineDate(topicMessage.getDefineDate());
						smallTopicMessage.setObjective(topicMessage.isObjective());
						smallTopicMessage.setPageIndex(topicMessage.getPageIndex());
						smallTopicMessage.setRectF(topicMessage.getRectTopic().get(i));
						smallTopicMessage.setSth(topicMessage.getSth());
						tem.add(smallTopicMessage);
					}
					topicMessage.setSmallTopicMessages(tem);
					listTmep.addAll(tem);
				}
			}
			smallTopicMessages.addAll(listTmep);
		}
		// Keyed by topic index, so several small topics of one topic give a single entry, holding
		// the last score put. Insertion order is kept for the list.
		LinkedHashMap<String, Double> score = new LinkedHashMap<String, Double>();
		for (SmallTopicMessage item : smallTopicMessages) {
			score.put(item.getTopicIndex(), item.getScore());
		}
		paperScoreAdapter.setScoreMap(score);
		PaperDefineUtil paperDefineUtil = new PaperDefineUtil();
		defineInfo = paperDefineUtil.getDefineInfoByDate(defineDate);
		// Any status other than "normal" turns the button into the marking action.
		if("normal".equals(defineInfo.getStatus())){
			tvNext.setText("编辑");
			tvNext.setTag("normal");
		}else{
			tvNext.setText("批改");
			tvNext.setTag("mark");
		}
		// The page count is the page index of the last small topic, which assumes the list is
		// ordered by page. A last pageIndex of 3 gives the entries "1", "2" and "3"; an empty list
		// gives no pages.
		int paperNum = smallTopicMessages.isEmpty() ? 0
				: smallTopicMessages.get(smallTopicMessages.size() - 1).getPageIndex();
		
		for (int i = 1; i <= paperNum; i++) {
			indexs.add(i + "");
		}
		paperIndexAdapter.setIndexs(indexs);
		paperIndexAdapter.setSelectItem(0);
		if (defineInfo.getImgs() != null && !defineInfo.getImgs().isEmpty()) {
			pictures.addAll(defineInfo.getImgs());
		} else {
			for (int i = 0; i < defineInfo.getPaperNum(); i++) {
				pictures.add("");
			}
		}
		if (defineInfo.getUrls() != null && !defineInfo.getUrls().isEmpty()) {
			urls.addAll(defineInfo.getUrls());
		} else {
			for (int i = 0; i < defineInfo.getPaperNum(); i++) {
				urls.add("");
			}
		}
		changePicture(0);
	}

	/**
	 * Tries three sources in order: the local file, decoded to fit 480x679 dp; then a download
	 * from the stored url; then the "no picture" tip.
	 */
	private void changePicture(final int position) {
		if (pictures.size() > position || urls.size() > position) {
			if(pictures.size() > position && !TextUtils.isEmpty(pictures.get(position))){
				File file=new File(pictures.get(position));
				if(file.exists()){
					Bitmap bitmap = BitmapUtil.getBitmapFromFile(pictures.get(position),
							SystemUtil.dip2px(this, 480), SystemUtil.dip2px(this,
									679));
					if(bitmap!=null){
						ivPicture.setVisibility(View.VISIBLE);
						tvTips.setVisibility(View.GONE);
						ivPicture.setImageBitmap(bitmap);
						return;
					}
				}
			}
			if(urls.size() > position && !TextUtils.isEmpty(urls.get(position))){
				ivPicture.setVisibility(View.GONE);
				tvTips.setVisibility(View.VISIBLE);
				tvTips.setText("正在加载图片");
				// The stored server path is appended to the space URL plus "/download.do", then
				// passed through genSsoUrl.
				String imageUrl=BaseApplication.getSpeceUrl()+"/download.do"+urls.get(position);
				imageUrl=LoginUser.genSsoUrl(imageUrl);
				Imageloader.getInstance().loadPicture(imageUrl, new Imageloader.OnLoadPictureCallback() {
					
					@Override
					public void onFailure(Exception exception) {
						// The user has moved to another page, so the failure tip is not shown over
						// it.
						if (position != pageIndex - 1) {
							return;
						}
						ivPicture.setVisibility(View.GONE);
						tvTips.setVisibility(View.VISIBLE);
						tvTips.setText("加载图片失败");
					}
					
					@Override
					public void onResponse(String url) {
						// Pads the list so that set(position) stays in range when the list is
						// shorter than the number of pages.
						while (pictures.size() <= position) {
							pictures.add("");
						}
						pictures.set(position, url);
						// For a page no longer selected, the downloaded path is only saved, not
						// displayed.
						if (position != pageIndex - 1) {
							new PaperDefineUtil().updateImgs(defineDate, pictures);
							return;
						}
						ivPicture.setVisibility(View.VISIBLE);
						tvTips.setVisibility(View.GONE);
						tvTips.setText("该模版没有图片");
						Bitmap bitmap = BitmapUtil.getBitmapFromFile(pictures.get(position),
								SystemUtil.dip2px(PaperDefineDetailAcivity.this, 480),
								SystemUtil.dip2px(PaperDefineDetailAcivity.this,
										679));
						ivPicture.setImageBitmap(bitmap);
						PaperDefineUtil paperDefineUtil=new PaperDefineUtil();
						paperDefineUtil.updateImgs(defineDate, pictures);
					}
				});
			}else{
				ivPicture.setVisibility(View.GONE);
				tvTips.setVisibility(View.VISIBLE);
				tvTips.setText("该模版没有图片");
			}
		} else {
			ivPicture.setVisibility(View.GONE);
			tvTips.setVisibility(View.VISIBLE);
			tvTips.setText("该模版没有图片");
		}
	}

	private void changePaper(int position) {
		// Adapter items are page numbers held as strings, so the number is parsed back into
		// pageIndex.
		String index = (String) paperIndexAdapter.getItem(position);
		pageIndex = Integer.parseInt(index);
		paperIndexAdapter.setSelectItem(pageIndex - 1);
		lvPaperIndex.setSelection(pageIndex - 1);
		changePicture(position);
		int paperFirstIndex = 0;
		// Finds the first small topic on this page; if there is none, paperFirstIndex stays 0.
		for (int i = 0; i < smallTopicMessages.size(); i++) {
			if (smallTopicMessages.get(i).getPageIndex() == pageIndex) {
				paperFirstIndex = i;
				break;
			}
		}
		final int indexToScroll = paperFirstIndex;// 需要滚动到的位置
		// The scroll is posted so that it runs after the list has handled pending layout.
		lvTopics.post(new Runnable() {
			@Override
			public void run() {
				lvTopics.smoothScrollToPosition(indexToScroll);
			}
		});
		paperScoreAdapter.setSelectItem(paperFirstIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_mark_dingyi_next:
			if(tvNext.getTag().equals("normal")){
				gotoDefinePaper();
			}else{
				// A non-empty TEACHER_MESSAGE preference selects the partial class picker;
				// otherwise all classes are offered. Both branches add "address"="connect" only
				// when a macAddress is known.
				if(!TextUtils.isEmpty(SharedPreferencesUtils.getInstance(this)
						.getString("TEACHER_MESSAGE"))){
					Intent intent=new Intent(this,SelectClassIdInPartActivity.class);
					intent.putExtra("definedate", defineInfo.getDefineDate());
					if (!TextUtils.isEmpty(BaseApplication.macAddress)) {
						intent.putExtra("address", "connect");
					}
					startActivity(intent);
				}else{
					Intent intent=new Intent(this,SelectClassIdInAllActivity.class);
					intent.putExtra("definedate", defineInfo.getDefineDate());
					if (!TextUtils.isEmpty(BaseApplication.macAddress)) {
						intent.putExtra("address", "connect");
					}
					startActivity(intent);
				}
			}
			break;
		case R.id.iv_image:
			Intent intentImagePerview = new Intent();
			// Takes the current page's path, which can be an empty string if no image has been
			// stored or downloaded yet.
			String path = pictures.get(pageIndex - 1);
			intentImagePerview.putExtra("path", path);
			ArrayList<String> listContent = new ArrayList<String>();
			listContent.add(path);
			intentImagePerview.putStringArrayListExtra("imgTotalNumPath", listContent);
			intentImagePerview.setClass(PaperDefineDetailAcivity.this, ImageViewActivity.class);
			startActivity(intentImagePerview);
			break;
		}

	}
	/**
	 * 跳转切分界面
	 */
	private void gotoDefinePaper(){
		// With a controller present, the editor opens directly in connected mode; otherwise
		// DevicesActivity is opened with action "normal". Both branches close this screen.
		if(BaseApplication.getInstance().getController()!=null){
			Intent intent=new Intent(this,PaperDefineAcivity.class);
			intent.putExtra("definedate", defineDate);
			intent.putExtra("address", "connect");
			startActivity(intent);
			finish();
		}else{
			Intent intent=new Intent(this,DevicesActivity.class);
			intent.putExtra("definedate", defineDate);
			intent.putExtra("action", "normal");
			startActivity(intent);
			finish();
		}
	}
}
