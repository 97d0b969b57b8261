/*
 * Lists StudentScore entries in ascending score order, labelling each with the roster name found
 * for its id and optionally showing its score. The constructor loads the class roster from the
 * stored "TEACHER_MESSAGE" text. setStudentIds sorts and copies the rows, and setShowScore toggles
 * the score views for every named row, followed by a redraw. Rows whose id has no roster name show
 * the bare id with the score views hidden, whatever showScore says.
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
import com.dortavo.easyscore.client.model.StudentScore;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZhuguanStudentListAdapter extends BaseAdapter {

    private Context context;
    private List<StudentScore> scoreList = new ArrayList<>();
    private ArrayList<TeacherMessage.ClassMessage.Student> students = new ArrayList<>();
    private boolean showScore = true;    //默认显示分数

    public ZhuguanStudentListAdapter(Context context, int njh, String classId) {
        this.context = context;
        String s = SharedPreferencesUtils.getInstance(context).getString("TEACHER_MESSAGE");
        // Only classId is checked here; it must parse as an int, and an empty id leaves the roster
        // empty, so every row shows its bare id.
        if (!TextUtils.isEmpty(classId)) {
            students = TeacherUtil.getStudentsByClassId(s, njh, Integer.parseInt(classId));
        }
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
        notifyDataSetChanged();
    }

    public void setStudentIds(List<StudentScore> studentIds) {
        // Sorts the caller's own list in place, ascending by score; Collections.sort is stable, so
        // equal scores keep their order, e.g. 90, 75.5, 90 becomes 75.5, 90, 90 with the two 90s
        // in their original order.
        Collections.sort(studentIds, new Comparator<StudentScore>() {
            @Override
            public int compare(StudentScore one, StudentScore two) {
                return one.getScore() > two.getScore() ? 1 : (one.getScore() < two.getScore()) ? -1 : 0;
            }
        });
        // Copied into the adapter's own list, so later changes to the caller's list don't reach
        // the rows until this is called again.
        this.scoreList.clear();
        this.scoreList.addAll(studentIds);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return scoreList.size();
    }

    @Override
    public StudentScore getItem(int position) {
        return scoreList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_zhuguanti_student, null);
            viewHolder.tvStudent = (TextView) convertView.findViewById(R.id.tv_student);
            viewHolder.tvLeft = (TextView) convertView.findViewById(R.id.tv_left);
            viewHolder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
            viewHolder.tvRight = (TextView) convertView.findViewById(R.id.tv_right);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String studentName = "";
        // The first roster entry whose Zwh equals the row's id supplies the name.
        for (TeacherMessage.ClassMessage.Student student : students) {
            if (student.getZwh().equals(getItem(position).getStudentId())) {
                studentName = student.getXm();
                break;
            }
        }
        StudentScore item = getItem(position);
        if (!TextUtils.isEmpty(studentName)) {
            // Whole scores drop the fraction, e.g. 88.0 shows "88" and 88.5 stays "88.5".
            if (item.getScore() == Math.floor(item.getScore())) {
                int intScore = (int) item.getScore();
                viewHolder.tvStudent.setText(studentName);
                viewHolder.tvId.setText(intScore + "");
            } else {
                viewHolder.tvStudent.setText(studentName);
                viewHolder.tvId.setText(item.getScore() + "");
            }

            // Visibility is reset on every bind because a recycled row may have been hidden by an
            // unnamed row or an earlier setting.
            if (showScore) {
                viewHolder.tvId.setVisibility(View.VISIBLE);
                viewHolder.tvLeft.setVisibility(View.VISIBLE);
                viewHolder.tvRight.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvId.setVisibility(View.GONE);
                viewHolder.tvLeft.setVisibility(View.GONE);
                viewHolder.tvRight.setVisibility(View.GONE);
            }
        } else {
            // Without a name the three score views are hidden; a recycled row gets them back only
            // when it is bound to a named student.
            viewHolder.tvStudent.setText(item.getStudentId());
            viewHolder.tvId.setVisibility(View.GONE);
            viewHolder.tvLeft.setVisibility(View.GONE);
            viewHolder.tvRight.setVisibility(View.GONE);

        }
        return convertView;
    }

    class ViewHolder {
        TextView tvStudent;
        TextView tvId;
        TextView tvLeft;
        TextView tvRight;
    }
}
