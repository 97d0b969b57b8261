/*
 * Lists PaperInfo tests by mc and begin time and highlights one row. setTestNames copies the tests
 * and moves the highlight to the first one whose getTesth equals the given id. setSelectIndex
 * moves the highlight directly. Both refresh the view, and getView paints each row's background
 * from selectIndex.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.model.PaperInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectTestAdapter extends BaseAdapter {
    private List<PaperInfo> testNames = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted until a match or an explicit index is set.
     */
    private int selectIndex=-1;
    private Context context;

    public SelectTestAdapter(Context context) {
        this.context = context;
    }
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }
    public void setTestNames(List<PaperInfo> testNames,String testId) {
        this.testNames.clear();
        this.testNames.addAll(testNames);
        // Loops over the argument, which holds the same elements in the same order as the copy, so
        // i is also a valid position in testNames. If no test matches, selectIndex keeps its
        // earlier value. A null getTesth on any item checked makes equals throw.
        for(int i=0;i<testNames.size();i++){
            PaperInfo paperInfo=testNames.get(i);
            if(paperInfo.getTesth().equals(testId)){
                selectIndex=i;
                break;
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return testNames.size();
    }

    @Override
    public PaperInfo getItem(int position) {
        return testNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //获得ViewHolder
        ViewHolder viewHolder = null;
        // Views are looked up only when a row is first inflated and are cached in its tag for
        // reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_test, null);
            viewHolder.rlContent=(RelativeLayout)convertView.findViewById(R.id.rl_content);
            viewHolder.tvTestName = (TextView) convertView.findViewById(R.id.tv_selecttest_name);
            viewHolder.tvCreateTime=(TextView)convertView.findViewById(R.id.tv_create_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets a background because recycled rows keep the previous one. The selected
        // row gets a fixed highlight colour; the others get the float_transparent colour resource.
        if(position==selectIndex){
            viewHolder.rlContent.setBackgroundColor(Color.parseColor("#edf9ff"));
        }else{
            viewHolder.rlContent.setBackgroundColor(context.getResources().getColor(R.color.float_transparent));
        }

        String testName = getItem(position).getMc();
        viewHolder.tvTestName.setText(testName);
        // The begin time is shown as returned, without date formatting, after the fixed label.
        viewHolder.tvCreateTime.setText("创建时间："+getItem(position).getBeginTime());
        return convertView;
    }

    class ViewHolder {
        private RelativeLayout rlContent;
        private TextView tvCreateTime;
        private TextView tvTestName;
    }
}
