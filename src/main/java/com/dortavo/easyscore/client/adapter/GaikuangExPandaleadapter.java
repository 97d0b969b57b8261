/*
 * Feeds an expandable list of topic statistics in which whole-number topic indices are groups and
 * fractional ones are their sub-topics. setTopicInfos sorts the input and splits it into the two
 * lists; group and child lookups then match a child to its group by the part of its index before
 * the dot, rebuilding the child list on each query. Both row kinds show score, average and rate,
 * printing whole values without decimals. onSortClick reorders only the groups by rate, and
 * children follow because they are found by index, not by position.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.fragment.BaseScoreMessgeaFragment;
import com.dortavo.easyscore.client.model.AnalyzerTopicInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GaikuangExPandaleadapter extends BaseExpandableListAdapter implements
		BaseScoreMessgeaFragment.OnSortClickListener {

	private Context context;
	/**
	 * Entries whose index parses to a whole number, such as 3; these are the groups.
	 */
	private List<AnalyzerTopicInfo> analyzerTopicInfos = new ArrayList<AnalyzerTopicInfo>();
	/**
	 * Entries with a fractional index, such as 3.2, shown under the group whose index text equals
	 * the part before the dot.
	 */
	private List<AnalyzerTopicInfo> analyzerSmallTopicInfos = new ArrayList<AnalyzerTopicInfo>();

	public GaikuangExPandaleadapter(Context context) {
		this.context = context;
	}

	public void setTopicInfos(List<AnalyzerTopicInfo> topicInfos) {
		this.analyzerTopicInfos.clear();
		this.analyzerSmallTopicInfos.clear();
		// Sorts the caller's list in place by numeric index, so groups start in ascending order;
		// every index must parse as a double or this throws NumberFormatException.
		Collections.sort(topicInfos, new Comparator<AnalyzerTopicInfo>() {
			@Override
			public int compare(AnalyzerTopicInfo o1, AnalyzerTopicInfo o2) {
				return Double.parseDouble(o1.getTopicIndex()) == Double
						.parseDouble(o2.getTopicIndex()) ? 0 : Double
						.parseDouble(o1.getTopicIndex()) < Double
						.parseDouble(o2.getTopicIndex()) ? -1 : 1;
			}
		});
		for (AnalyzerTopicInfo item : topicInfos) {
			// Example: 2 parses to 2.0, which equals its floor, so it becomes a group; 2.1 becomes
			// a child.
			if (Double.parseDouble(item.getTopicIndex()) == Math
					.floor(Double.parseDouble(item.getTopicIndex()))) {
				analyzerTopicInfos.add(item);
			} else {
				analyzerSmallTopicInfos.add(item);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return analyzerTopicInfos.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return analyzerTopicInfos.get(groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		AnalyzerTopicInfo topicInfo = analyzerTopicInfos.get(groupPosition);
		for (AnalyzerTopicInfo analyzerTopicInfo : analyzerSmallTopicInfos) {
			// Compares strings, so a child 2.1 counts under a group whose index text is exactly 2.
			if (analyzerTopicInfo.getTopicIndex().split("\\.")[0]
					.equals(topicInfo.getTopicIndex())) {
				count++;
			}
		}
		return count;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Filters and sorts the children again on every call; childPosition indexes the sorted
		// list and must be below getChildrenCount for the same group.
		List<AnalyzerTopicInfo> smallTopicList = new ArrayList<AnalyzerTopicInfo>();
		AnalyzerTopicInfo topicInfo = analyzerTopicInfos.get(groupPosition);
		for (AnalyzerTopicInfo analyzerTopicInfo : analyzerSmallTopicInfos) {
			if (analyzerTopicInfo.getTopicIndex().split("\\.")[0]
					.equals(topicInfo.getTopicIndex())) {
				smallTopicList.add(analyzerTopicInfo);
			}
		}
		// Same main/sub ordering as the student table: 2.9 comes before 2.10 because the sub parts
		// compare as numbers.
		Collections.sort(smallTopicList, new Comparator<AnalyzerTopicInfo>() {
			@Override
			public int compare(AnalyzerTopicInfo o1, AnalyzerTopicInfo o2) {
				String[] topicOnes = o1.getTopicIndex().split("\\.");
				String[] topicTwos = o2.getTopicIndex().split("\\.");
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
		return smallTopicList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false, since group rows
		// move after sorting.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each group row is inflated anew rather than recycled.
		convertView = infalInflater.inflate(R.layout.item_smalltopic_analyzer,
				null);
		LinearLayout llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
		ImageView ivTip = (ImageView) convertView.findViewById(R.id.iv_icon);
		TextView topicIndex = (TextView) convertView
				.findViewById(R.id.tv_topic_index);
		TextView tvTotal = (TextView) convertView
				.findViewById(R.id.tv_total_score);
		TextView tvAverage = (TextView) convertView
				.findViewById(R.id.tv_topic_averagescore);
		TextView tvDefenlv = (TextView) convertView
				.findViewById(R.id.tv_defenlv);
		// One decimal place for score and average: 3.14 shows 3.1, while 5.0 shows 5.
		DecimalFormat decimalFormat = new DecimalFormat("#0.0");
		AnalyzerTopicInfo topicInfo = (AnalyzerTopicInfo) getGroup(groupPosition);
		topicIndex.setText(topicInfo.getTopicIndex() + "");
		if (topicInfo.getScore() == Math.floor(topicInfo.getScore())) {
			tvTotal.setText((int) topicInfo.getScore() + "");
		} else {
			tvTotal.setText(decimalFormat.format(topicInfo.getScore()));
		}
		if (topicInfo.getAverageScore() == Math.floor(topicInfo.getAverageScore())) {
			tvAverage.setText((int) (topicInfo.getAverageScore()) + "");
		} else {
			tvAverage.setText(decimalFormat.format(topicInfo.getAverageScore()));
		}
		if (topicInfo.getGetScore() == Math.floor(topicInfo.getGetScore())) {
			tvDefenlv.setText((int) (topicInfo.getGetScore()) + "");
		} else {
			// The rate gets two decimal places: 0.456 shows 0.46.
			DecimalFormat decimalFormatTwo = new DecimalFormat("#0.00");
			tvDefenlv.setText(decimalFormatTwo.format(topicInfo.getGetScore())
					+ "");
		}
		// Flags groups whose rate is under 0.3: 0.25 shows the icon, 0.3 hides it; INVISIBLE keeps
		// the icon's layout space.
		if(topicInfo.getGetScore() < 0.3){
			ivTip.setVisibility(View.VISIBLE);
		}else{
			ivTip.setVisibility(View.INVISIBLE);
		}
		// Group rows get a fixed light grey background.
		llContent.setBackgroundColor(Color.parseColor("#f3f3f3"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = infalInflater.inflate(
				R.layout.item_smalltopic_analyzer_child, null);
		LinearLayout layout = (LinearLayout) convertView
				.findViewById(R.id.ll_content);
		TextView topicIndex = (TextView) convertView
				.findViewById(R.id.tv_topic_index);
		TextView tvTotal = (TextView) convertView
				.findViewById(R.id.tv_total_score);
		TextView tvAverage = (TextView) convertView
				.findViewById(R.id.tv_topic_averagescore);
		TextView tvDefenlv = (TextView) convertView
				.findViewById(R.id.tv_defenlv);
		DecimalFormat decimalFormat = new DecimalFormat("#0.0");
		// Resolved through getChild, so each child row re-filters and re-sorts its group's
		// children.
		AnalyzerTopicInfo topicInfo = (AnalyzerTopicInfo) getChild(
				groupPosition, childPosition);
		topicIndex.setText(topicInfo.getTopicIndex() + "");
		if (topicInfo.getScore() == Math.floor(topicInfo.getScore())) {
			tvTotal.setText((int) topicInfo.getScore() + "");
		} else {
			tvTotal.setText(decimalFormat.format(topicInfo.getScore()));
		}
		if (topicInfo.getAverageScore() == Math.floor(topicInfo.getAverageScore())) {
			tvAverage.setText((int) (topicInfo.getAverageScore()) + "");
		} else {
			tvAverage.setText(decimalFormat.format(topicInfo.getAverageScore()));
		}
		if (topicInfo.getGetScore() == Math.floor(topicInfo.getGetScore())) {
			tvDefenlv.setText((int) (topicInfo.getGetScore()) + "");
		} else {
			DecimalFormat decimalFormatTwo = new DecimalFormat("#0.00");
			tvDefenlv.setText(decimalFormatTwo.format(topicInfo.getGetScore())
					+ "");
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 排序.
	 */
	@Override
	public void onSortClick(String type) {
		// "down" orders groups by rate from high to low; any other value, null included, orders
		// them from low to high. Equal rates keep their current order because Collections.sort is
		// stable.
		if ("down".equals(type)) {
			Collections.sort(analyzerTopicInfos,
					new Comparator<AnalyzerTopicInfo>() {
						@Override
						public int compare(AnalyzerTopicInfo o1,
								AnalyzerTopicInfo o2) {
							return (o1.getGetScore() == o2.getGetScore() ? 0
									: (o1.getGetScore() > o2.getGetScore() ? -1
											: 1));
						}
					});
		} else {
			Collections.sort(analyzerTopicInfos,
					new Comparator<AnalyzerTopicInfo>() {
						@Override
						public int compare(AnalyzerTopicInfo o1,
								AnalyzerTopicInfo o2) {
							return (o1.getGetScore() == o2.getGetScore() ? 0
									: (o1.getGetScore() < o2.getGetScore() ? -1
											: 1));
						}
					});
		}
		notifyDataSetChanged();
	}
}
