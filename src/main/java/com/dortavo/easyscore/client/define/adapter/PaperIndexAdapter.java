package com.dortavo.easyscore.client.define.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The page numbers of a paper ("1", "2", ...) in a column, the selected position highlighted.
 * A selectItem outside the list (e.g. -1) highlights nothing. getItem gives the index.
 */
public class PaperIndexAdapter extends BaseAdapter {

    private Context context;
    private int selectItem = -1;
    private List<String> indexs = new ArrayList<>();

    public PaperIndexAdapter(Context context) {
        this.context = context;
    }

    public void setIndexs(List<String> indexs) {
        this.indexs.clear();
        this.indexs.addAll(indexs);
        notifyDataSetChanged();
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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

    /** The text of a cell. */
    protected String label(String index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvIndex = (TextView) convertView;
        if (tvIndex == null) {
            tvIndex = new TextView(context);
            tvIndex.setGravity(Gravity.CENTER);
            tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvIndex.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SystemUtil.dip2px(context, 48)));
        }
        tvIndex.setText(label(indexs.get(position)));
        if (position == selectItem) {
            tvIndex.setBackgroundColor(context.getResources().getColor(R.color.cus_bg_theme));
            tvIndex.setTextColor(context.getResources().getColor(R.color.wh));
        } else {
            tvIndex.setBackgroundColor(context.getResources().getColor(R.color.border_color));
            tvIndex.setTextColor(context.getResources().getColor(R.color.gray_3));
        }
        return tvIndex;
    }
}
