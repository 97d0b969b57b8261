/*
 * Shows one list row per StudentScoreInfo, labelling it with the roster name found for its student
 * id and with its total score, or with a red status label for some zero scores. The constructor
 * loads the class roster once from the stored "TEACHER_MESSAGE" text, and setStudentScoreInfos
 * replaces the rows and triggers a redraw. While rows are drawn, getView queues the positions
 * whose id has no roster name. When the last position is drawn, it deletes those rows from the
 * adapter's own list and redraws, so the row count can shrink after a first pass.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.TeacherUtil;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.utils.Log;

import eb.client.LoginUser;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class StudentScoreAdapter extends BaseAdapter{

    /**
     * Adapter-owned copy of the rows; getView may remove entries from it, so it can differ from
     * the list last passed to setStudentScoreInfos.
     */
    private List<StudentScoreInfo> studentScoreInfos = new ArrayList<>();

    private ArrayList<TeacherMessage.ClassMessage.Student> students = new ArrayList<>();
    private Context context;
    /**
     * Positions queued during drawing for removal; it can hold duplicates and is drained once the
     * last row is drawn.
     */
    private List<Integer> listRemovePos = new ArrayList<>();

    public StudentScoreAdapter(Context context, int njh, String classId) {
        this.context = context;
        String s = SharedPreferencesUtils.getInstance(context).getString("TEACHER_MESSAGE");
        if (!TextUtils.isEmpty(classId)&&!TextUtils.isEmpty(s)){
            // classId must parse as an int or this throws NumberFormatException; when either
            // string is empty the roster stays an empty list and every row falls back to its raw
            // id.
            students = TeacherUtil.getStudentsByClassId(s, njh, Integer.parseInt(classId));
        }
    }

    public void setStudentScoreInfos(List<StudentScoreInfo> studentScoreInfos) {
        this.studentScoreInfos.clear();
        this.studentScoreInfos.addAll(studentScoreInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return studentScoreInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return studentScoreInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their TextViews in the tag, so only a newly inflated row calls
        // findViewById.
        ViewHolder viewHolder = null;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_student_score,null);
            viewHolder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
            viewHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StudentScoreInfo scoreInfo = (StudentScoreInfo) getItem(position);
        String studentName = "";
        // Linear scan matching each roster entry's Zwh against the row's student id; the first
        // match supplies the name.
        for (TeacherMessage.ClassMessage.Student student : students){
            if(student.getZwh().equals(scoreInfo.getStudentId())){
                studentName = student.getXm();
                break;
            }
        }
        if(TextUtils.isEmpty(studentName)){
            // A row is queued for removal only when a user is logged in and a roster was loaded;
            // otherwise the id alone is shown.
            if (LoginUser.user != null && !Utils.isEmpty(students)) {
                listRemovePos.add(position);
            }else{
                viewHolder.tvId.setText(scoreInfo.getStudentId());
            }
        }else {
            viewHolder.tvId.setText(studentName + "(" + scoreInfo.getStudentId() + ")");
        }
        // Whole totals drop the fraction, e.g. 87.0 shows as "87" while 87.5 stays "87.5"; the
        // status is parsed with Integer.parseInt only when the int cast is zero, so it must be
        // numeric for those rows.
        if (scoreInfo.getTotalScore() == Math.floor(scoreInfo.getTotalScore())){
            viewHolder.tvScore.setText(""+(int)scoreInfo.getTotalScore());
            viewHolder.tvScore.setTextColor(context.getResources().getColor(R.color.gray_3));
            // A zero total with status 1 becomes a red "缺考" and with status 3 a red "未批"; other
            // zeros show "0" in gray.
            if ((int)scoreInfo.getTotalScore() == 0 && Integer.parseInt(scoreInfo.getStatus()) == 1) {
                viewHolder.tvScore.setText("缺考");
                viewHolder.tvScore.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            } else if ((int) scoreInfo.getTotalScore() == 0 && Integer.parseInt(scoreInfo.getStatus()) == 3) {
                viewHolder.tvScore.setText("未批");
                viewHolder.tvScore.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            }
        }else {
            viewHolder.tvScore.setText(""+scoreInfo.getTotalScore());
            viewHolder.tvScore.setTextColor(context.getResources().getColor(R.color.gray_3));
            if (scoreInfo.getTotalScore() == 0 && Integer.parseInt(scoreInfo.getStatus()) == 1) {
                viewHolder.tvScore.setText("缺考");
                viewHolder.tvScore.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            } else if ((int) scoreInfo.getTotalScore() == 0 && Integer.parseInt(scoreInfo.getStatus()) == 3) {
                viewHolder.tvScore.setText("未批");
                viewHolder.tvScore.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            }
        }
        try {
            // Descending, de-duplicated order keeps lower indices valid while removing, e.g. a
            // queue of [1, 3, 1] removes index 3 and then index 1; positions at or past the
            // current size are skipped.
            if(position == studentScoreInfos.size() -1 && !Utils.isEmpty(listRemovePos)){
                for (Integer pos : new TreeSet<>(listRemovePos).descendingSet()){
                    if(studentScoreInfos.size()>pos){
                        studentScoreInfos.remove(pos.intValue());
                    }
                }
                listRemovePos.clear();
                StudentScoreAdapter.this.notifyDataSetChanged();
            }
        }catch(ArrayIndexOutOfBoundsException e){
            Log.i("push", "数组越界");
        }
        return convertView;
    }

    /**
     * Holds the row's id and score TextViews and is stored as the row's tag.
     */
    class ViewHolder{
        TextView tvId;
        TextView tvScore;
    }
}
