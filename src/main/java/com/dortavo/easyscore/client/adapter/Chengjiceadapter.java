/*
 * Renders one list row per student for a score table whose topic columns scroll sideways together
 * with a header row. setStudentScoreInfos copies the data in, and getView builds each row from
 * scratch: the student id, one fixed-size cell per topic in numeric topic order, and the total
 * score. Every row's horizontal scroll view is recorded in a weak map, and one listener on the
 * header's scroll view, attached on the first getView call, scrolls all recorded rows to the
 * header's offset.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortavo.easyscore.framework.utils.SystemUtil;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.framework.view.hlistview.MyHScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Chengjiceadapter extends BaseAdapter {
	private Context context;
	/**
	 * Adapter-owned list that setStudentScoreInfos refills, so later changes to the caller's list
	 * do not reach the rows.
	 */
	private List<StudentScoreInfo> studentScoreInfos = new ArrayList<StudentScoreInfo>();
	private RelativeLayout mHead;
	/**
	 * Row scroll views are used only as keys, and the Boolean values carry no meaning; the weak
	 * keys let rows the list drops be collected without explicit removal.
	 */
	private final Map<MyHScrollView, Boolean> rowScrollViews = new WeakHashMap<MyHScrollView, Boolean>();
	/**
	 * Guards against attaching another header listener on each getView call.
	 */
	private boolean headListenerAdded;

	public Chengjiceadapter(Context context, RelativeLayout mHead) {
		this.context = context;
		this.mHead = mHead;
	}

	public void setStudentScoreInfos(List<StudentScoreInfo> studentScoreInfos) {
		this.studentScoreInfos.clear();
		this.studentScoreInfos.addAll(studentScoreInfos);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return studentScoreInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return studentScoreInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so each call yields
		// a fresh scroll view that is registered below.
		convertView = View.inflate(context, R.layout.item_shouye_chengjice,
				null);
		MyHScrollView scrollView1 = (MyHScrollView) convertView
				.findViewById(R.id.horizontalScrollView1);
		StudentScoreInfo studentScoreInfo = (StudentScoreInfo) getItem(position);
		TextView tvStudentID = (TextView) convertView
				.findViewById(R.id.xuehao);
		tvStudentID.setText(studentScoreInfo.getStudentId() + "");
		LinearLayout linearLayout = (LinearLayout) convertView
				.findViewById(R.id.ll_contents);
		LinkedHashMap<String, Double> linkedHashMap = studentScoreInfo
				.getScoreInfo();
		List<String> topics = new ArrayList<String>(linkedHashMap.keySet());
		// Orders keys of the form main or main.sub numerically: main parts first, then a key
		// without a sub part before one with it, then sub parts. Example: 2.10, 2, 2.9, 1 sorts to
		// 1, 2, 2.9, 2.10, because 9 < 10 as numbers.
		Collections.sort(topics, new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				String[] topicOnes = o1.split("\\.");
				String[] topicTwos = o2.split("\\.");
				double oneTopicIndex = Double.parseDouble(topicOnes[0]);
				double twoTopicIndex = Double.parseDouble(topicTwos[0]);
				return (oneTopicIndex == twoTopicIndex ? (topicOnes.length == 2
						&& topicTwos.length == 2 ? (Double
						.parseDouble(topicOnes[1]) == Double
						.parseDouble(topicTwos[1]) ? 0
						: Double.parseDouble(topicOnes[1]) < Double
								.parseDouble(topicTwos[1]) ? -1 : 1)
						: (topicOnes.length == 2 ? 1
								: topicTwos.length == 2 ? -1 : 0))
						: (oneTopicIndex < twoTopicIndex ? -1 : 1));
			}
		});
		for (final String index : topics) {
			final double score = linkedHashMap.get(index);
			final TextView tv = new TextView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					SystemUtil.dip2px(context, 70), SystemUtil.dip2px(context,
							45));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(15);
			// Non-negative scores print in grey without decimals when whole (4.0 shows 4, 4.5
			// shows 4.5); a negative score shows the fixed label in orange-red instead.
			if (score >= 0) {
				if (score == Math.floor(score)) {
					tv.setText((int) score + "");
				} else {
					tv.setText(score + "");
				}
				tv.setTextColor(Color.parseColor("#666666"));
			} else {
				tv.setText("未批改");
				tv.setTextColor(Color.parseColor("#fff4511e"));
			}
			tv.setFocusable(true);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reacts only on cells showing that label, toasting a message that ends with
					// the cell's topic key.
					if ("未批改".equals(tv.getText().toString())) {
						Toast.makeText(context, "点击了" + index, Toast.LENGTH_LONG)
								.show();
					}
				}
			});
			linearLayout.addView(tv, params);
		}
		MyHScrollView headSrcrollView = (MyHScrollView) mHead
				.findViewById(R.id.horizontalScrollView1);
		// Registered on every call, so the single header listener also reaches rows created after
		// it was attached.
		rowScrollViews.put(scrollView1, Boolean.TRUE);
		if (!headListenerAdded) {
			headSrcrollView.AddOnScrollChangedListener(new MyHScrollView.OnScrollChangedListener() {
				@Override
				public void onScrollChanged(int l, int t, int oldl, int oldt) {
					// Moves every row still held by the weak map to the header's scroll position.
					for (MyHScrollView row : rowScrollViews.keySet()) {
						row.smoothScrollTo(l, t);
					}
				}
			});
			headListenerAdded = true;
		}
		TextView tvTotalScore = (TextView) convertView
				.findViewById(R.id.zongfen);
		// Same whole-number rule as the cells: a total of 87.0 shows 87, and 87.5 shows 87.5.
		if (studentScoreInfo.getTotalScore() == Math.floor(studentScoreInfo
				.getTotalScore())) {
			tvTotalScore.setText((int) studentScoreInfo.getTotalScore() + "");
		} else {
			tvTotalScore.setText(studentScoreInfo.getTotalScore() + "");
		}
		return convertView;
	}

	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;
		public OnScrollChangedListenerImp(MyHScrollView scrollViewar) {
			mScrollViewArg = scrollViewar;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}
}
