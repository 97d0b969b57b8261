/*
 * Shows a list of scores, each with a "分" suffix, and marks one position as selected. setScoreList
 * copies the values and setSelectIndex moves the mark. Both refresh the list, and getView styles
 * each row from selectIndex.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.easyscore.R;

import java.util.ArrayList;
import java.util.List;

public class ScoreListAdapter extends BaseAdapter {
    private List<Double> scoreList = new ArrayList<>();
    /**
     * -1 matches no position, so nothing is marked until setSelectIndex is called. An index past
     * the end likewise marks nothing.
     */
    private int selectIndex=-1;
    private Context context;

    public ScoreListAdapter(Context context) {
        this.context = context;
    }
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }
    public void setScoreList(List<Double> scoreList) {
        this.scoreList.clear();
        this.scoreList.addAll(scoreList);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return scoreList.size();
    }

    @Override
    public Double getItem(int position) {
        return scoreList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //获得ViewHolder
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_keguanti, null);
            viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            viewHolder.lineView=convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set state because recycled rows keep the previous row's. The selected
        // row's text gets the selected state for its drawables and its line is shown. Other rows
        // use INVISIBLE, so the line still takes its space in the layout.
        if(position==selectIndex){
            viewHolder.tvScore.setSelected(true);
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tvScore.setSelected(false);
            viewHolder.lineView.setVisibility(View.INVISIBLE);
        }

        double score=getItem(position);
        // Whole values drop the decimal part: 3.0 shows "3分", while 2.5 shows "2.5分".
        if (score == Math.floor(score)) {
            viewHolder.tvScore.setText((int) score + "分");
        } else {
            viewHolder.tvScore.setText(score + "分");
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvScore;
        private View lineView;
    }
}
