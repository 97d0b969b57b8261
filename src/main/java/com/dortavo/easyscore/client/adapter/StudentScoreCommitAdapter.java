/*
 * Shows one row of name, Zwh and Cj text per StudentInfo, reusing inflated rows through a
 * ViewHolder tag. setStudentInfos copies the given list into the adapter's own list and redraws.
 * Cj is shown as an integer when RegexUtil.isPositiveDecimal accepts it and it has no fraction,
 * and the two status texts "未完成" and "缺考" are drawn in red.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.model.StudentInfo;
import com.dortavo.easyscore.framework.utils.RegexUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentScoreCommitAdapter extends BaseAdapter {

    private List<StudentInfo> studentInfos = new ArrayList<>();
    private Context context;

    public StudentScoreCommitAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries, so later changes to the caller's list don't alter the rows until this is
     * called again; a null list throws from addAll.
     */
    public void setStudentInfos(List<StudentInfo> studentInfos) {
        this.studentInfos.clear();
        this.studentInfos.addAll(studentInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return studentInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return studentInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a new row calls findViewById; recycled rows take their TextViews from the tag.
        ViewHolder viewHolder = null;
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_kscjqr_item,null);
            viewHolder.tvUpdataName = (TextView) convertView.findViewById(R.id.tv_updata_name);
            viewHolder.tvUpdataPgxh = (TextView) convertView.findViewById(R.id.tv_updata_position);
            viewHolder.tvUpdataCj = (TextView) convertView.findViewById(R.id.tv_updata_cj);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StudentInfo studentInfo = studentInfos.get(position);
        viewHolder.tvUpdataName.setText(studentInfo.getName());
        viewHolder.tvUpdataPgxh.setText(studentInfo.getZwh());
        if(RegexUtil.isPositiveDecimal(studentInfo.getCj())){
            // Whole values drop the fraction, e.g. "90.0" shows as "90", while "90.5" keeps its
            // original text.
            if(Double.parseDouble(studentInfo.getCj()) == Math.floor(Double.parseDouble(studentInfo.getCj()))){
                viewHolder.tvUpdataCj.setText(""+(int)Double.parseDouble(studentInfo.getCj()));
            }else{
                viewHolder.tvUpdataCj.setText(studentInfo.getCj());
            }
        }else{
            viewHolder.tvUpdataCj.setText(studentInfo.getCj());
        }
        // Both branches set the colours because a recycled row may still carry red from an earlier
        // student.
        if("未完成".equals(studentInfo.getCj()) || "缺考".equals(studentInfo.getCj())){
            viewHolder.tvUpdataPgxh.setTextColor(Color.RED);
            viewHolder.tvUpdataCj.setTextColor(Color.RED);
            viewHolder.tvUpdataCj.setText(studentInfo.getCj());
        }else{
            viewHolder.tvUpdataPgxh.setTextColor(Color.parseColor("#666666"));
            viewHolder.tvUpdataCj.setTextColor(Color.parseColor("#666666"));
        }
        return convertView;
    }

    class ViewHolder{
        TextView tvUpdataName;
        TextView tvUpdataPgxh;
        TextView tvUpdataCj;
    }
}
