/*
 * Adapts a list of StudentInfo rows to a ListView in which each row shows a name, a zwh and a
 * checkbox for missing the exam. The activity supplies rows through setStudentInfos and receives
 * checkbox changes through OnButtonClickCallBack as a status code plus the row position. The
 * adapter only draws rows and forwards changes, leaving storage to the callback.
 */
package com.dortavo.easyscore.client.define;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.model.StudentInfo;

import java.util.ArrayList;
import java.util.List;

public class MissingExamAdapter extends BaseAdapter {

    private Context context;
    private List<StudentInfo> studentInfos = new ArrayList<StudentInfo>();
    private OnButtonClickCallBack onButtonClickCallBack;
    private StudentScoreUtil paperInfosUtil;

    public MissingExamAdapter(Context context){
        this.context=context;
        paperInfosUtil = new StudentScoreUtil();
    }

    /**
     * Copies the references into the adapter's own list. Later changes to the caller's list do not
     * change the row count until this is called again, but status changes on the shared
     * StudentInfo objects show after a redraw.
     */
    public void setStudentInfos (List<StudentInfo> studentInfos){
        this.studentInfos.clear();
        this.studentInfos.addAll(studentInfos);
        this.notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row's holder is taken back from its tag; the three child views are inflated
        // and looked up only for new rows.
        final ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView=View.inflate(context, R.layout.activity_missing_exam_item,null);
            viewHolder.tvMissingName= (TextView) convertView.findViewById(R.id.tv_missingexam_name);
            viewHolder.tvMissingxh= (TextView) convertView.findViewById(R.id.tv_missingexam_position);
            viewHolder.tvIsMissing= (CheckBox) convertView.findViewById(R.id.tv_missingexam_isMissing);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        StudentInfo studentInfo = studentInfos.get(position);
        viewHolder.tvMissingName.setText(studentInfo.getName());
        viewHolder.tvMissingxh.setText(studentInfo.getZwh());
        // The listener is cleared before setChecked, so restoring a recycled row's state does not
        // fire the previous row's listener and report a change for the wrong position.
        viewHolder.tvIsMissing.setOnCheckedChangeListener(null);
        viewHolder.tvIsMissing.setChecked(studentInfo.getStatus()==StudentInfo.STUDENT_MISSING_YES);
        // 状态 1 表示缺考
        if (studentInfo.getStatus()==StudentInfo.STUDENT_MISSING_YES){
            viewHolder.tvMissingName.setTextColor(Color.parseColor("#FA7272"));
            viewHolder.tvMissingxh.setTextColor(Color.parseColor("#FA7272"));
            viewHolder.tvIsMissing.setBackground(context.getResources().getDrawable(R.drawable.bg_red_rectangle));
            viewHolder.tvIsMissing.setTextColor(context.getResources().getColor(R.color.wh));
        }else{
            viewHolder.tvMissingName.setTextColor(Color.parseColor("#666666"));
            viewHolder.tvMissingxh.setTextColor(Color.parseColor("#666666"));
            viewHolder.tvIsMissing.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_rectangle));
            viewHolder.tvIsMissing.setTextColor(context.getResources().getColor(R.color.gray_9));
        }

        // position is captured on each bind, so the listener reports the row now shown. Checked
        // maps to STUDENT_MISSING_YES and unchecked to STUDENT_MISSING_NO. Nothing is sent while
        // no callback is set.
        viewHolder.tvIsMissing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (onButtonClickCallBack!=null)
                if (checked){
                    onButtonClickCallBack.onButtonClick(StudentInfo.STUDENT_MISSING_YES,position);
                }else{
                    onButtonClickCallBack.onButtonClick(StudentInfo.STUDENT_MISSING_NO,position);
                }
            }
        });
        return convertView;
    }

    public void setOnButtonClickCallBack(OnButtonClickCallBack onButtonClickCallBack) {
        this.onButtonClickCallBack = onButtonClickCallBack;
    }

    /**
     * Receives one of the StudentInfo missing-status codes and the list position of the row whose
     * checkbox changed.
     */
    public interface OnButtonClickCallBack{
        void onButtonClick(int status,int position);
    }

    class ViewHolder{
        TextView tvMissingName;
        TextView tvMissingxh;
        CheckBox tvIsMissing;
    }
}
