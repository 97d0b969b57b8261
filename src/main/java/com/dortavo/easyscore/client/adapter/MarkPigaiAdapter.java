/*
 * Shows a scoring template as rows of topic number and score, editing scores in place on the items
 * of the list it was given.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.model.MarkMoban;

import java.util.ArrayList;
import java.util.List;

public class MarkPigaiAdapter extends BaseAdapter {

	private Context context;
	private List<MarkMoban> data = new ArrayList<MarkMoban>();

	public MarkPigaiAdapter(Context context, List<MarkMoban> data) {
		this.context = context;
		// Keeps the caller's list itself, so score changes made here are visible to the caller and
		// the other way round.
		this.data = data;
	}

	public void setTopicInfo(MarkMoban markMoban) {
		// Copies the score onto the first item whose topic index equals the given one exactly as a
		// double; with no match nothing changes, but the list still refreshes.
		for (int i = 0; i < data.size(); i++) {
			MarkMoban markMoban1Inner = data.get(i);
			if (markMoban.getTopicIndex() == markMoban1Inner.getTopicIndex()) {
				markMoban1Inner.setScore(markMoban.getScore());
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void clear() {
		for (MarkMoban moban : data) {
			// 0.0 is the value getView shows as a blank score.
			moban.setScore(0.0);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = infalInflater.inflate(R.layout.fragment_mark_pigai_item,
				null);
		TextView th = (TextView) convertView
				.findViewById(R.id.tv_mark_pigai_item_th);
		TextView fs = (TextView) convertView
				.findViewById(R.id.tv_mark_pigai_item_fs);
		MarkMoban moban = (MarkMoban) getItem(position);
		// Whole indices print without decimals: 3.0 shows 3, and 3.5 shows 3.5.
		if (moban.getTopicIndex() == Math.floor(moban.getTopicIndex())) {
			th.setText((int) moban.getTopicIndex() + "");
		} else {
			th.setText(moban.getTopicIndex() + "");
		}
		// Zero means no score and shows blank; a negative score shows 0.
		if (moban.getScore() == 0) {
			fs.setText("");
		} else if (moban.getScore() > 0) {
			fs.setText(moban.getScore() + "");
		} else {
			fs.setText("0");
		}
		return convertView;
	}

}
