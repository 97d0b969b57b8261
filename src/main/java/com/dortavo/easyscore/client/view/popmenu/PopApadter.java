/*
 * Adapts two parallel lists for an ExpandableListView: groupData holds one map per header, and
 * childData holds, at the same index, the list of maps shown under that header. Counts and items
 * are read from these lists on every call, so changes to them show once the list view refreshes.
 * getGroupView and getChildView both go through row, which creates or reuses a TextView and then
 * sets the padding. Each caller then sets its own colours and text.
 */
package com.dortavo.easyscore.client.view.popmenu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

import java.util.List;
import java.util.Map;

/**
 * Rows of PopMenu's grouped drop-down: each group and child map shows its PopMenu.KEY value,
 * groups on a grey band and children indented below them. An ExpandableListView adapter, since
 * PopMenu hands it to one.
 */
public class PopApadter extends BaseExpandableListAdapter {

	private Context context;
	private List<Map<String, Object>> groupData;
	/**
	 * childData.get(i) belongs to groupData.get(i); both lists are held by reference, so callers
	 * can edit them in place.
	 */
	private List<List<Map<String, Object>>> childData;

	public PopApadter(Context context, List<Map<String, Object>> groupData, List<List<Map<String, Object>>> childData) {
		this.context = context;
		this.groupData = groupData;
		this.childData = childData;
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// childData may be shorter than groupData: with three child lists, group 3 reports 0
		// children instead of failing.
		return groupPosition < childData.size() ? childData.get(groupPosition).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds reports them as unstable; child ids repeat
		// across groups, since child 0 of every group has id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Groups get 12dp left padding and children 24dp, which makes the indent. Colours and text
		// are set on every call because row may return a recycled view from an earlier position.
		TextView tv = row(convertView, SystemUtil.dip2px(context, 12));
		tv.setBackgroundColor(context.getResources().getColor(R.color.border_color));
		tv.setTextColor(context.getResources().getColor(R.color.gray_6));
		// String.valueOf turns a missing KEY entry into the text "null" instead of throwing.
		tv.setText(String.valueOf(groupData.get(groupPosition).get(PopMenu.KEY)));
		return tv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		TextView tv = row(convertView, SystemUtil.dip2px(context, 24));
		tv.setBackgroundColor(context.getResources().getColor(R.color.wh));
		tv.setTextColor(context.getResources().getColor(R.color.gray_3));
		tv.setText(String.valueOf(childData.get(groupPosition).get(childPosition).get(PopMenu.KEY)));
		return tv;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private TextView row(View convertView, int paddingLeft) {
		// The cast relies on convertView being a view that row returned earlier. Settings that
		// never change are applied only when a new view is made.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(context);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setMinHeight(SystemUtil.dip2px(context, 40));
			// AbsListView.LayoutParams because the parent is a list view; the row fills its width
			// and grows in height from the 40dp minimum.
			tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Set on every call, outside the creation branch, because paddingLeft differs between
		// group and child rows; the right padding stays 12dp.
		tv.setPadding(paddingLeft, 0, SystemUtil.dip2px(context, 12), 0);
		return tv;
	}
}
