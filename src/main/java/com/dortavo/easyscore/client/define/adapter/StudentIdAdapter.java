/*
 * Lists student id strings in an Android list, marking unfinished ones in red and highlighting the
 * selected one. The list of ids, the list of unfinished ids and the selection are each replaced on
 * their own, and each change triggers a redraw.
 */
package com.dortavo.easyscore.client.define.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.easyscore.R;

import java.util.ArrayList;
import java.util.List;

public class StudentIdAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds an id value, not a row position, because getView compares it with each id parsed as an
     * int. With -1, nothing is highlighted unless an id is "-1".
     */
    private int selectItem = -1;
    private List<String> indexs = new ArrayList<>();
    private List<String> unFinishIndexs = new ArrayList<>();

    public StudentIdAdapter(Context context) {
        this.context = context;
    }

    public void setIndexs(List<String> indexs) {
        this.indexs.clear();
        this.indexs.addAll(indexs);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<String> getIndexs() {
        return indexs;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public void setUnFinishIndexs(List<String> unFinishIndexs) {
        this.unFinishIndexs.clear();
        this.unFinishIndexs.addAll(unFinishIndexs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return indexs.size();
    }

    @Override
    public Object getItem(int position) {
        return indexs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_student_id, null);
            holder.tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        String index = (String) getItem(position);
        holder.tvIndex.setText(index);
        // Matching uses String equality, so "07" and "7" count as different ids here.
        if (unFinishIndexs.contains(index)) {
            holder.tvIndex.setTextColor(Color.parseColor("#ffff4444"));
        } else {
            holder.tvIndex.setTextColor(Color.parseColor("#666666"));
        }
        // Each id must be an integer string, since Integer.parseInt throws NumberFormatException
        // otherwise. With selectItem 12, the row showing "12" is highlighted wherever it sits in
        // the list.
        if (selectItem == Integer.parseInt(index)) {
            holder.tvIndex.setBackgroundColor(Color.parseColor("#d4f1ff"));
        } else {
            holder.tvIndex.setBackgroundColor(Color.parseColor("#edf9ff"));
        }

        return convertView;
    }

    private class Holder {
        TextView tvIndex;
    }
}
