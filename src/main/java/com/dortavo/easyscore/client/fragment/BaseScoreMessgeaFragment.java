/*
 * Builds a score overview for one marking session. A worker thread reads the paper's questions and
 * the students' scores, then works out the class average, score rate, highest and lowest totals,
 * and an average and rate for each question. It then posts to a handler, which fills the summary
 * views and the expandable question list. The view is inflated once and reused, and the load runs
 * a single time once the view exists and the fragment is visible; detach resets both. Tapping a
 * question opens one of two analysis screens chosen by the stored question type, and both sort
 * headers pass an up or down order to the list adapter.
 */
package com.dortavo.easyscore.client.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.activity.KeguantifenxiActivity;
import com.dortavo.easyscore.client.activity.ZhuguantifenxiActivity;
import com.dortavo.easyscore.client.adapter.GaikuangExPandaleadapter;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.PaperTopicUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.model.AnalyzerTopicInfo;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.model.TopicMessage;
import com.dortavo.easyscore.framework.base.BaseFragment;
import com.dortavo.easyscore.framework.utils.SystemUtil;
import com.dortavo.easyscore.framework.view.DistanceScrollView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Lint's ValidFragment check is suppressed because of the two-argument constructor; the empty
 * constructor still lets the system recreate the fragment, and onCreateView then reads the dates
 * back from the arguments.
 */
@SuppressLint("ValidFragment")
public class BaseScoreMessgeaFragment extends BaseFragment {

	private ImageView ivSort, ivSortTitle;
	private Handler handler;
	private ProgressDialog progressDialog;
	/**
	 * Filled by the worker thread with every student record for the marking date, and passed whole
	 * to the analysis screens.
	 */
	private ArrayList<StudentScoreInfo> studentScoreInfos = new ArrayList<>();
	/**
	 * Current sort direction; it starts false, so the first tap on either sort header sends "up".
	 */
	private boolean isUp = false;
	private TextView mbangjunfen, mbangmanfen, mdefenlu, mzuigaofen, mzuidifen;
	/**
	 * The summary values are written by the worker thread in initData and read by the handler when
	 * it fills the views.
	 */
	public double average = 0.0, totalScoreForPaper = 0.0;
	public double scoreRate = 0.0;
	public double maxScore = 0.0;
	public double minScore = 0.0;
	private LinearLayout llTitleSort, llSort, llScoreTitle;
	private ExpandableListView elvTopicAnlyzer;// 题目分析
	private GaikuangExPandaleadapter gaikuangExPandaleadapter;// 概况适配器
	private DistanceScrollView distanceScrollView;// 滚动监听View
	/**
	 * Big-question entries come first, then small-question entries; the group expansion in the
	 * handler depends on this order.
	 */
	private ArrayList<AnalyzerTopicInfo> analyzerTopicInfos = new ArrayList<AnalyzerTopicInfo>();
	/**
	 * 阅卷日期
	 */
	private String markDate;
	/**
	 * Key used to look up the paper's big and small questions, while markDate selects the student
	 * scores.
	 */
	private String defineDate;

	public BaseScoreMessgeaFragment() {
	}

	public BaseScoreMessgeaFragment(String markDate, String defineDate) {
		super();
		this.markDate = markDate;
		this.defineDate = defineDate;
		// The dates are kept as arguments too, so a fragment the system recreates gets them back.
		Bundle arguments = new Bundle();
		arguments.putString("markdate", markDate);
		arguments.putString("definedate", defineDate);
		setArguments(arguments);
	}

	public static BaseScoreMessgeaFragment newInstance(String markDate, String defineDate) {
		BaseScoreMessgeaFragment fragment = new BaseScoreMessgeaFragment(markDate, defineDate);
		return fragment;
	}

	/**
	 * The inflated view is kept so later onCreateView calls return the same view instead of
	 * inflating it again.
	 */
	private View mFragmentView;
	private boolean mHasLoadedOnce;
	private boolean isPrepared;

	@Override
	public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
		// Read on every call so a recreated fragment gets its dates back even when only the empty
		// constructor ran.
		if (getArguments() != null) {
			markDate = getArguments().getString("markdate");
			defineDate = getArguments().getString("definedate");
		}
		if (mFragmentView == null) {
			mFragmentView = mInflater.inflate(R.layout.fragment_shouye_gaikuang, container, false);
			isPrepared = true;
			lazyLoad();
		}

		// A view can have only one parent, so the reused view is removed from its old container
		// before being returned.
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
		}

		return mFragmentView;
	}

	@Override
	protected void lazyLoad() {
		// Loading needs three things: a view, visibility (isVisible comes from BaseFragment), and
		// no earlier load since the last detach.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			return;
		}
		// Binding and initView must come before initData, because the worker's result goes to the
		// handler and views that initView sets up.
		ButterKnife.bind(this, mFragmentView);
		initView();
		initData();
		mHasLoadedOnce = true;
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		if (mHasLoadedOnce) {
			return;
		}
		lazyLoad();
	}

	@Override
	public void onDetach() {
		super.onDetach();

		// Clearing all three lets the next attach inflate, bind and load again from scratch.
		mFragmentView = null;
		mHasLoadedOnce = false;
		isPrepared = false;
	}

	private void initView() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("正在加载数据");

		// The no-argument Handler uses the looper of the thread running initView, so handleMessage
		// runs there and not on the worker thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// Whole numbers are shown without a fraction; for example, 85.0 shows as "85" and
				// 85.5 as "85.5".
				if (average == Math.floor(average)) {
					mbangjunfen.setText((int) average + "");
				} else {
					mbangjunfen.setText(average + "");
				}

				// The paper total is always shown truncated to an int.
				mbangmanfen.setText((int) totalScoreForPaper + "");

				// A rate of exactly 0 or 1 shows as an int. Otherwise the text is average divided
				// by the paper total, formatted to two places.
				if (scoreRate == Math.floor(scoreRate)) {
					mdefenlu.setText((int) scoreRate + "");
				} else {
					DecimalFormat decimalFormat = new DecimalFormat("#0.00");
					mdefenlu.setText(decimalFormat.format(average / totalScoreForPaper));
				}

				if (maxScore == Math.floor(maxScore)) {
					mzuigaofen.setText((int) maxScore + "");
				} else {
					mzuigaofen.setText(maxScore + "");
				}

				if (minScore == Math.floor(minScore)) {
					mzuidifen.setText((int) minScore + "");
				} else {
					mzuidifen.setText(minScore + "");
				}

				gaikuangExPandaleadapter.setTopicInfos(analyzerTopicInfos);

				// Counts the entries whose index is a whole number, such as "3" but not "3.2".
				List<AnalyzerTopicInfo> analyzerTopics = new ArrayList<>();
				for (AnalyzerTopicInfo item : analyzerTopicInfos) {
					if (Double.parseDouble(item.getTopicIndex()) == Math.floor(Double.parseDouble(item.getTopicIndex()))) {
						analyzerTopics.add(item);
					}
				}

				// Expands that many groups, starting from position 0.
				for (int i = 0; i < analyzerTopics.size(); i++) {
					elvTopicAnlyzer.expandGroup(i);
				}

				mbangjunfen.setFocusable(true);
				mbangjunfen.setFocusableInTouchMode(true);
				mbangjunfen.requestFocus();
			}
		};

		distanceScrollView = (DistanceScrollView) mFragmentView.findViewById(R.id.sv_view);
		distanceScrollView.setOnScrollListener(new DistanceScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// 这里 scrollY为您希望表头消失或者显示的距离，可自行调整
				Log.i("King1", "高低：" + scrollY);
				// The pinned score header appears once the scroll passes 120dp and hides again
				// below it.
				if (scrollY >= SystemUtil.dip2px(getActivity(), 120.0F)) {
					if (llScoreTitle.getVisibility() == View.GONE) {
						llScoreTitle.setVisibility(View.VISIBLE);
					}
				}
				if (scrollY < SystemUtil.dip2px(getActivity(), 120.0F)) {
					if (llScoreTitle.getVisibility() == View.VISIBLE) {
						llScoreTitle.setVisibility(View.GONE);
					}
				}
			}
		});

		// Assigned after the scroll listener is set; that is fine because the listener reads this
		// field only when a scroll happens.
		llScoreTitle = (LinearLayout) mFragmentView.findViewById(R.id.ll_score_title);
		llTitleSort = (LinearLayout) mFragmentView.findViewById(R.id.ll_sort_title);
		// Both sort controls flip the same flag and set both icons, so the header and the pinned
		// title always show the same direction. Nothing happens while no listener is set.
		llTitleSort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onSortClickListener != null) {
					if (isUp) {
						isUp = false;
						onSortClickListener.onSortClick("down");
						ivSort.setImageResource(R.drawable.icon_sort_down);
						ivSortTitle.setImageResource(R.drawable.icon_sort_down);
					} else {
						isUp = true;
						onSortClickListener.onSortClick("up");
						ivSort.setImageResource(R.drawable.icon_sort_up);
						ivSortTitle.setImageResource(R.drawable.icon_sort_up);
					}
				}
			}
		});
		ivSort = (ImageView) mFragmentView.findViewById(R.id.iv_sort);
		ivSortTitle = (ImageView) mFragmentView.findViewById(R.id.iv_sort_title);
		llSort = (LinearLayout) mFragmentView.findViewById(R.id.ll_sort);
		llSort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onSortClickListener != null) {
					if (isUp) {
						isUp = false;
						onSortClickListener.onSortClick("down");
						ivSort.setImageResource(R.drawable.icon_sort_down);
						ivSortTitle.setImageResource(R.drawable.icon_sort_down);
					} else {
						isUp = true;
						onSortClickListener.onSortClick("up");
						ivSort.setImageResource(R.drawable.icon_sort_up);
						ivSortTitle.setImageResource(R.drawable.icon_sort_up);
					}
				}
			}
		});
		mbangjunfen = (TextView) mFragmentView.findViewById(R.id.gaikuang_bangjunfeng);
		mbangmanfen = (TextView) mFragmentView.findViewById(R.id.giakuang_manfeng);
		mdefenlu = (TextView) mFragmentView.findViewById(R.id.gaikuang_defenlu);
		mzuigaofen = (TextView) mFragmentView.findViewById(R.id.gaikuang_zuigaofen);
		mzuidifen = (TextView) mFragmentView.findViewById(R.id.gaikuang_zuidifen);
		elvTopicAnlyzer = (ExpandableListView) mFragmentView.findViewById(R.id.gaikuang_listview);
		gaikuangExPandaleadapter = new GaikuangExPandaleadapter(getContext());
		// The adapter itself receives the sort order, so sorting reorders the list directly.
		setOnSortClickListener(gaikuangExPandaleadapter);
		elvTopicAnlyzer.setAdapter(gaikuangExPandaleadapter);
		elvTopicAnlyzer.setSelector(new ColorDrawable(0)); // 设置ExpandableListView选中背景后的颜色，此处为透明色
		// Tapping a question group opens that question's analysis instead of expanding or
		// collapsing it.
		elvTopicAnlyzer.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				AnalyzerTopicInfo topicInfo = (AnalyzerTopicInfo) gaikuangExPandaleadapter.getGroup(groupPosition);

				PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
				// The question list is queried on each tap. If several entries match, the last
				// one's type wins; if none match, type stays "", which leads to the second screen.
				List<SmallTopicMessage> smallTopicMessages = paperSmallTopicUtil.getSmallTopicList(defineDate);
				String type = "";
				for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
					if (smallTopicMessage.getTopicIndex().equals(topicInfo.getTopicIndex())) {
						type = smallTopicMessage.getType();
					}
				}
				// Type "0" opens KeguantifenxiActivity; any other type opens
				// ZhuguantifenxiActivity. Both get the same extras.
				if ("0".equals(type)) {
					Intent intent = new Intent(getActivity(), KeguantifenxiActivity.class);
					intent.putExtra("topicIndex", topicInfo.getTopicIndex());
					// Score, average and rate are sent as strings built by concatenation, so
					// doubles arrive in Java's default text form.
					intent.putExtra("total", "" + topicInfo.getScore());// 多少分
					intent.putExtra("average", "" + topicInfo.getAverageScore());// 平均分
					intent.putExtra("defen", "" + topicInfo.getGetScore());// 得分率
					intent.putExtra("data", studentScoreInfos);
					intent.putExtra("markdate", markDate);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), ZhuguantifenxiActivity.class);
					intent.putExtra("topicIndex", topicInfo.getTopicIndex());
					intent.putExtra("total", "" + topicInfo.getScore());// 多少分
					intent.putExtra("average", "" + topicInfo.getAverageScore());// 平均分
					intent.putExtra("defen", "" + topicInfo.getGetScore());// 得分率
					intent.putExtra("data", studentScoreInfos);
					intent.putExtra("markdate", markDate);
					startActivity(intent);
				}
				// Returning true marks the click as handled, so the list's own expand and collapse
				// on tap is suppressed.
				return true;
			}
		});
		// Child rows follow the same lookup and routing as groups, using the child's own question
		// index.
		elvTopicAnlyzer.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				AnalyzerTopicInfo topicInfo = (AnalyzerTopicInfo) gaikuangExPandaleadapter.getChild(groupPosition, childPosition);


				PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
				List<SmallTopicMessage> smallTopicMessages = paperSmallTopicUtil.getSmallTopicList(defineDate);
				String type = "";
				for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
					if (smallTopicMessage.getTopicIndex().equals(topicInfo.getTopicIndex())) {
						type = smallTopicMessage.getType();
					}
				}
				if ("0".equals(type)) {
					Intent intent = new Intent(getActivity(), KeguantifenxiActivity.class);
					intent.putExtra("topicIndex", topicInfo.getTopicIndex());
					intent.putExtra("total", "" + topicInfo.getScore());// 多少分
					intent.putExtra("average", "" + topicInfo.getAverageScore());// 平均分
					intent.putExtra("defen", "" + topicInfo.getGetScore());// 得分率
					intent.putExtra("data", studentScoreInfos);
					intent.putExtra("markdate", markDate);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(), ZhuguantifenxiActivity.class);
					intent.putExtra("topicIndex", topicInfo.getTopicIndex());
					intent.putExtra("total", "" + topicInfo.getScore());// 多少分
					intent.putExtra("average", "" + topicInfo.getAverageScore());// 平均分
					intent.putExtra("defen", "" + topicInfo.getGetScore());// 得分率
					intent.putExtra("data", studentScoreInfos);
					intent.putExtra("markdate", markDate);
					startActivity(intent);
				}
				return true;
			}
		});
	}

	/**
	 * Set in initView to the list adapter.
	 */
	private OnSortClickListener onSortClickListener;

	public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
		this.onSortClickListener = onSortClickListener;
	}

	public interface OnSortClickListener {
		void onSortClick(String sortOrder);
	}

	/**
	 * Returns the live list; it stays empty until the worker thread has filled it.
	 */
	public ArrayList<AnalyzerTopicInfo> getAnalyzerTopicInfos() {
		return analyzerTopicInfos;
	}

	private void initData() {
		// All database reads and calculations run off the calling thread; results are handed back
		// through handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				//获取小题详细信息
				PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
				List<SmallTopicMessage> smallTopicMessages = paperSmallTopicUtil.getSmallTopicList(defineDate);
				// The paper total is the sum of every small question's full score.
				totalScoreForPaper = 0.0;//本试卷总分
				for (SmallTopicMessage item : smallTopicMessages) {
					totalScoreForPaper += item.getScore();
				}

				StudentScoreUtil paperInfosUtil = new StudentScoreUtil();
				List<StudentScoreInfo> infos = paperInfosUtil.getStudentScoreInfosByStatus(markDate);
				studentScoreInfos.clear();
				studentScoreInfos.addAll(infos);

				List<Double> totalScores = new ArrayList<>();

				for (StudentScoreInfo item : infos) {
					totalScores.add(item.getTotalScore());
				}

				// Locale.US symbols keep a dot as the decimal separator, so Double.parseDouble can
				// read the formatted text back.
				DecimalFormat decimalFormat = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US));
				double total = 0.0;
				for (Double score : totalScores) {
					total += score;
				}
				//平均分
				average = total * 1.0 / totalScores.size();
				// Rounds to one place with DecimalFormat's default half-even mode; for example, an
				// average of 81.66 becomes 81.7.
				average = Double.parseDouble(decimalFormat.format(average));

				//得分率
				DecimalFormat decimalFormatTwo = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
				// The score rate is average over the paper total, kept to two places. For example,
				// 81.7 / 120 = 0.6808 gives 0.68. A paper whose questions give no points has rate 0.
				scoreRate = totalScoreForPaper == 0 ? 0 : average / totalScoreForPaper;
				scoreRate = Double.parseDouble(decimalFormatTwo.format(scoreRate));

				//最高分
				//最低分
				if (totalScores.isEmpty() == false) {
					// The list is sorted ascending, so the first element is the lowest total and
					// the last is the highest. With no students, both keep their previous values.
					Collections.sort(totalScores);
					minScore = totalScores.get(0);
					maxScore = totalScores.get(totalScores.size() - 1);
				}

				//存储小题题号/满分
				Map<String, Double> map = new HashMap<>();
				for (SmallTopicMessage item : smallTopicMessages) {
					map.put(item.getTopicIndex(), item.getScore());
				}

				//保存每个小题的分数
				LinkedHashMap<String, List<Double>> scoreMap = new LinkedHashMap<>();
				for (StudentScoreInfo item : infos) {
					// Students with a negative total are left out of all per-question figures,
					// though they still count in the average, highest and lowest above.
					if (item.getTotalScore() < 0) {
						continue;
					}
					LinkedHashMap<String, Double> scoreInfo = item.getScoreInfo();
					Set<String> strings = scoreInfo.keySet();
					for (String topicIndex : strings) {
						if (scoreInfo.get(topicIndex) < 0) {
							continue;
						}
						List<Double> scoreItem = scoreMap.get(topicIndex);
						if (scoreItem == null) {
							scoreItem = new ArrayList<>();
							scoreItem.add(scoreInfo.get(topicIndex));
							scoreMap.put(topicIndex, scoreItem);
						} else {
							scoreItem.add(scoreInfo.get(topicIndex));
							scoreMap.put(topicIndex, scoreItem);
						}
					}
				}
				//获取大题信息
				PaperTopicUtil paperTopicUtil = new PaperTopicUtil();
				List<TopicMessage> topicMessages = paperTopicUtil.getTopicMessageList(defineDate);

				//分数统计
				ArrayList<AnalyzerTopicInfo> topicAnalyzers = new ArrayList<>();
				// A big question is kept if some scored index equals it as a number ("3" or "3.0"
				// for "3") or has it before the dot ("3.2" for "3").
				for (TopicMessage topicMessage : topicMessages) {
					boolean continueKey = false;
					for (String key : scoreMap.keySet()) {
						if (Double.parseDouble(key) == Double.parseDouble(topicMessage.getTopicIndex())) {
							continueKey = true;
							break;
						}
						if (key.contains(".")) {
							String[] ss = key.split("\\.");
							if (ss[0].equals(topicMessage.getTopicIndex())) {
								continueKey = true;
								break;
							}
						}
					}
					if (continueKey == true) {
						AnalyzerTopicInfo analyzerTopicInfo = new AnalyzerTopicInfo();
						analyzerTopicInfo.setTopicIndex(topicMessage.getTopicIndex());
						analyzerTopicInfo.setScore(topicMessage.getScore());
						topicAnalyzers.add(analyzerTopicInfo);
					}
				}

				ArrayList<AnalyzerTopicInfo> smallTopicAnalyzers = new ArrayList<>();
				// Small questions are the indices containing a dot that have at least one score,
				// kept in the order of the question list.
				for (int i = 0; i < smallTopicMessages.size(); i++) {
					SmallTopicMessage smallTopicMessage = smallTopicMessages.get(i);
					if (smallTopicMessage.getTopicIndex().contains(".")) {
						if (scoreMap.containsKey(smallTopicMessage.getTopicIndex()) == true) {
							AnalyzerTopicInfo analyzerTopicInfo = new AnalyzerTopicInfo();
							analyzerTopicInfo.setTopicIndex(smallTopicMessage.getTopicIndex());
							analyzerTopicInfo.setScore(smallTopicMessage.getScore());
							smallTopicAnalyzers.add(analyzerTopicInfo);
						}
					}
				}

				// Each small question's list has at least one score, because a key enters scoreMap
				// only with a value, so the division below never uses a zero count.
				Iterator<String> iterator = scoreMap.keySet().iterator();
				while (iterator.hasNext()) {
					String doubleItem = iterator.next();
					AnalyzerTopicInfo analyzerTopic = null;
					for (AnalyzerTopicInfo analyzerTopicInfo : smallTopicAnalyzers) {
						if (analyzerTopicInfo.getTopicIndex().equals(doubleItem)) {
							analyzerTopic = analyzerTopicInfo;
							break;
						}
					}
					if (analyzerTopic != null) {
						List<Double> integers = scoreMap.get(doubleItem);
						double totalScore = 0.0;
						int answerCountForThisTopic = 0;//做这个小题的人数
						for (Double item : integers) {
							if (item >= 0) {
								totalScore += item;
								answerCountForThisTopic++;
							}
						}
						// For example, scores 2, 3 and 4 on a question worth 5 give an average of
						// 3.0 and a rate of 3.0 / 5 = 0.6.
						double averageScore = totalScore / answerCountForThisTopic;
						analyzerTopic.setAverageScore(averageScore);
						double getScore = averageScore / analyzerTopic.getScore();
						analyzerTopic.setGetScore(getScore);
					}
				}


				//保存每个大题的分数
				for (AnalyzerTopicInfo topicItem : topicAnalyzers) {
					double totalScore = 0.0;
					for (AnalyzerTopicInfo smallTopic : smallTopicAnalyzers) {
						if (smallTopic.getTopicIndex().split("\\.")[0].equals(topicItem.getTopicIndex())) {
							totalScore += smallTopic.getAverageScore();
						}
					}
					// A sum of zero means no small question added anything, so the average falls
					// back to scores recorded directly under the big question's own index.
					if (totalScore == 0) {
						List<Double> scores = null;
						if (scoreMap.get(topicItem.getTopicIndex()) == null) {
							scores = new ArrayList<>();
						} else {
							scores = scoreMap.get(topicItem.getTopicIndex());
						}
						int answerCountForThisTopic = 0;//做这个题的人数
						double totalTopicScore = 0.0;
						for (Double score : scores) {
							if (score >= 0) {
								totalTopicScore += score;
								answerCountForThisTopic++;
							}
						}
						double averageScore = totalTopicScore / answerCountForThisTopic;
						topicItem.setAverageScore(averageScore);
						double getScore = averageScore / topicItem.getScore();
						topicItem.setGetScore(getScore);
						// With no direct scores, the 0/0 result from above is replaced with 0 for
						// both average and rate.
						if (answerCountForThisTopic == 0) {
							topicItem.setAverageScore(0.0);
							topicItem.setGetScore(0.0);
						}
					} else {
						topicItem.setAverageScore(totalScore);
						double getScore = totalScore / topicItem.getScore();
						topicItem.setGetScore(getScore);
					}
				}
				//保存本试卷所有大题和小题
				analyzerTopicInfos.clear();
				analyzerTopicInfos.addAll(topicAnalyzers);
				analyzerTopicInfos.addAll(smallTopicAnalyzers);


				// The message's what value is not checked; any message makes the handler redraw
				// from the fields set above.
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

}
