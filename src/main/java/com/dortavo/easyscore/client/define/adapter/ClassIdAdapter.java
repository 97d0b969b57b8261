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
 * Grid cells of class numbers, shown as "N班"; the selected position is highlighted, and a
 * selectItem outside the list (e.g. -1) highlights nothing. getItem gives the class number.
 */
public class ClassIdAdapter extends BaseAdapter {

    private Context context;
    private int selectItem = -1;
    private List<String> indexs = new ArrayList<>();

    public ClassIdAdapter(Context context) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvClass = (TextView) convertView;
        if (tvClass == null) {
            tvClass = new TextView(context);
            tvClass.setGravity(Gravity.CENTER);
            tvClass.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvClass.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SystemUtil.dip2px(context, 40)));
        }
        tvClass.setText(indexs.get(position) + "班");
        if (position == selectItem) {
            tvClass.setBackgroundColor(context.getResources().getColor(R.color.cus_bg_theme));
            tvClass.setTextColor(context.getResources().getColor(R.color.wh));
        } else {
            tvClass.setBackgroundColor(context.getResources().getColor(R.color.border_color));
            tvClass.setTextColor(context.getResources().getColor(R.color.gray_3));
        }
        return tvClass;
    }
}
