package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.TeacherUtil;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.framework.utils.SystemUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Grid cells of the students (seat numbers) who got one score on an objective question, in seat
 * order. A student found in the class roster of the stored "TEACHER_MESSAGE" (grade njh, class
 * classId) shows by name, any other by seat number.
 */
public class StudentListAdapter extends BaseAdapter {

    private Context context;
    private List<String> studentIds = new ArrayList<>();
    private List<TeacherMessage.ClassMessage.Student> students = new ArrayList<>();

    public StudentListAdapter(Context context, int njh, String classId) {
        this.context = context;
        String json = SharedPreferencesUtils.getInstance(context).getString("TEACHER_MESSAGE");
        if (!TextUtils.isEmpty(classId) && TextUtils.isDigitsOnly(classId)) {
            students = TeacherUtil.getStudentsByClassId(json, njh, Integer.parseInt(classId));
        }
    }

    public void setStudentIds(List<String> studentIds) {
        this.studentIds.clear();
        this.studentIds.addAll(studentIds);
        Collections.sort(this.studentIds, new Comparator<String>() {
            @Override
            public int compare(String one, String two) {
                if (TextUtils.isDigitsOnly(one) && TextUtils.isDigitsOnly(two)
                        && !one.isEmpty() && !two.isEmpty()) {
                    return Long.compare(Long.parseLong(one), Long.parseLong(two));
                }
                return one.compareTo(two);
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return studentIds.size();
    }

    @Override
    public Object getItem(int position) {
        return studentIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvStudent = (TextView) convertView;
        if (tvStudent == null) {
            tvStudent = new TextView(context);
            tvStudent.setGravity(Gravity.CENTER);
            tvStudent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvStudent.setTextColor(context.getResources().getColor(R.color.gray_3));
            tvStudent.setBackgroundColor(context.getResources().getColor(R.color.border_color));
            tvStudent.setSingleLine(true);
            tvStudent.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SystemUtil.dip2px(context, 36)));
        }
        String studentId = studentIds.get(position);
        String name = studentId;
        for (TeacherMessage.ClassMessage.Student student : students) {
            if (studentId.equals(student.getZwh()) && !TextUtils.isEmpty(student.getXm())) {
                name = student.getXm();
                break;
            }
        }
        tvStudent.setText(name);
        return tvStudent;
    }
}
