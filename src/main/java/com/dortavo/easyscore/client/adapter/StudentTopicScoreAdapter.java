/*
 * Builds one row per StudentScoreInfo with a cell for every per-topic score, ordered by topic
 * number. A tap on a cell that shows "-" reports the row's student id to a listener. The
 * constructor loads the class roster from the stored "TEACHER_MESSAGE" text. Rows whose id is
 * missing from a loaded roster are queued while drawing and, once the last position is drawn,
 * deleted from the adapter's list before a redraw. The roster name is used only to decide removal
 * and is never displayed.
 */
package com.dortavo.easyscore.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortavo.easyscore.framework.utils.SystemUtil;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.TeacherUtil;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.utils.Log;

import eb.client.LoginUser;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class StudentTopicScoreAdapter extends BaseAdapter {

    private Context context;
    private RelativeLayout mHead;
    private OnTopicScoreClickListener onTopicScoreClickListener;
    /**
     * Adapter-owned rows; getView can remove entries from this list.
     */
    private List<StudentScoreInfo> studentScoreInfos = new ArrayList<>();
    private ArrayList<TeacherMessage.ClassMessage.Student> students = new ArrayList<>();
    /**
     * Positions queued for removal during drawing; duplicates are possible and are collapsed when
     * the queue is drained.
     */
    private List<Integer> listRemovePos = new ArrayList<>();

    public StudentTopicScoreAdapter(Context context, int njh, String classId) {
        this.context = context;
        String s = SharedPreferencesUtils.getInstance(context).getString("TEACHER_MESSAGE");
        if (!TextUtils.isEmpty(classId) && !TextUtils.isEmpty(s)) {
            // classId must parse as an int; with an empty id or empty stored text the roster stays
            // empty and no row is ever queued for removal.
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
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Rows are always inflated anew since their cell count varies per student
        convertView = View.inflate(context, R.layout.item_student_topic_score, null);
        final LinearLayout content = (LinearLayout) convertView.findViewById(R.id.ll_contents);
        final StudentScoreInfo scoreInfo = (StudentScoreInfo) getItem(i);
        String studentName = "";
        for (TeacherMessage.ClassMessage.Student student : students) {
            if (student.getZwh().equals(scoreInfo.getStudentId())) {
                studentName = student.getXm();
                break;
            }
        }
        // A row is queued only when a roster exists, its id has no name in it and a user is logged
        // in.
        if (!Utils.isEmpty(students) && TextUtils.isEmpty(studentName)) {
            if (LoginUser.user != null)
                listRemovePos.add(i);
        }
        LinkedHashMap<String, Double> scoreInfos = scoreInfo.getScoreInfo();
        Set<String> stringSet = scoreInfos.keySet();
        List<String> topicIndexs = new ArrayList<>(stringSet);

        // Topic keys are "major" or "major.minor" numbers: majors compare numerically, a key
        // without a minor sorts before same-major keys that have one, and minors compare
        // numerically, e.g. "2.1", "1.10", "1", "1.2" sort to "1", "1.2", "1.10", "2.1"; a
        // non-numeric part throws NumberFormatException.
        Collections.sort(topicIndexs, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                String[] topicOnes = o1.split("\\.");
                String[] topicTwos = o2.split("\\.");
                double oneTopicIndex = Double.parseDouble(topicOnes[0]);
                double twoTopicIndex = Double.parseDouble(topicTwos[0]);
                return oneTopicIndex == twoTopicIndex ? (topicOnes.length == 2 && topicTwos.length == 2) ? (Double.parseDouble(topicOnes[1]) == Double.parseDouble(topicTwos[1]) ? 0 : (Double.parseDouble(topicOnes[1]) < Double.parseDouble(topicTwos[1]) ? -1 : 1)) : (topicOnes.length == 2 ? 1 : (topicTwos.length == 2 ? -1 : 0)) : (oneTopicIndex < twoTopicIndex ? -1 : 1);
            }
        });

        for (String topicIndex : topicIndexs) {
            final double score = scoreInfos.get(topicIndex);
            TextView textView = new TextView(context);
            // Each cell has a fixed size of 70 by 45, converted through SystemUtil.dip2px.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(SystemUtil.dip2px(context, 70), SystemUtil.dip2px(context, 45));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
            // Negative values mark a missing score and show as "-" in the #fff4511e colour; other
            // values drop a zero fraction, e.g. 4.0 shows "4".
            if (score >= 0) {
                if (score == Math.floor(score)) {
                    textView.setText((int) score + "");
                } else {
                    textView.setText(score + "");
                }
                textView.setTextColor(Color.parseColor("#666666"));
            } else {
                textView.setText("-");
                textView.setTextColor(Color.parseColor("#fff4511e"));
            }
            textView.setFocusable(true);
            // The cell's text is read at click time; only a "-" cell on a row whose status is not
            // 1 notifies the listener, and nothing happens while no listener is set.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("-".equals(textView.getText().toString())) {
                        if (Integer.parseInt(scoreInfo.getStatus()) != 1) {
                            if (onTopicScoreClickListener != null)
                                onTopicScoreClickListener.onTopicScoreClick(scoreInfo.getStudentId());
                        }
                    }
                }
            });

            content.addView(textView, param);
        }
        try {
            // Same drain as the removal queue: descending, de-duplicated indices keep the
            // remaining positions valid, stale ones at or past the size are skipped, and the list
            // then redraws; an ArrayIndexOutOfBoundsException is only logged.
            if (i == studentScoreInfos.size() - 1 && !Utils.isEmpty(listRemovePos)) {
                for (Integer pos : new TreeSet<>(listRemovePos).descendingSet()) {
                    if (studentScoreInfos.size() > pos) {
                        studentScoreInfos.remove(pos.intValue());
                    }
                }
                listRemovePos.clear();
                StudentTopicScoreAdapter.this.notifyDataSetChanged();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Log.i("push", "数组越界");
        }

        return convertView;

    }

    /**
     * onClick reads this field when a tap happens, so a listener set after rows are drawn still
     * takes effect.
     */
    public void setOnTopicScoreClickListener(OnTopicScoreClickListener onTopicScoreClickListener) {
        this.onTopicScoreClickListener = onTopicScoreClickListener;
    }

    /**
     * Receives the student id of a row whose "-" cell was tapped.
     */
    public interface OnTopicScoreClickListener {
        void onTopicScoreClick(String studentId);
    }

}
