/*
 * Shows the score table for one marked paper: a header row of small-topic indexes, a left list of
 * per-student rows and a right list of per-topic scores, with both lists backed by one shared,
 * sortable list. The view is inflated once and cached. lazyLoad builds the views and data only
 * after the view exists and the fragment is visible, and only once until onDetach resets the
 * flags. initData reads topics by defineDate and scores by markDate, adds placeholder rows for
 * roster students with no score record, and sorts by student id. Header clicks re-sort the shared
 * list, and a topic-score click passes the student id to gotoScore, which opens either the marking
 * screen or the device screen.
 */
package com.dortavo.easyscore.client.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.robotpen.pen.callback.RobotPenActivity;
import com.dortavo.easyscore.framework.utils.SystemUtil;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.TeacherUtil;
import com.dortavo.easyscore.client.activity.DevicesActivity;
import com.dortavo.easyscore.client.adapter.StudentScoreAdapter;
import com.dortavo.easyscore.client.adapter.StudentTopicScoreAdapter;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.define.MarkPaperAcivity;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.base.BaseFragment;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.framework.view.excel.NoscrollListView;
import com.dortavo.easyscore.framework.view.excel.SyncHorizontalScrollView;

import eb.pub.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class ScoreListFragment extends BaseFragment {

    /**
     * fragment 中缓存对象
     */
    private View mFragmentView;
    /**
     * Set once the view is inflated; lazyLoad does nothing until it is true.
     */
    private boolean isPrepared;
    /**
     * Guards lazyLoad so that initView and initData run once per attachment; onDetach clears it.
     */
    private boolean mHasLoadedOnce;

    /**
     * True means the next student-id header click sorts descending; initData leaves the list
     * ascending by id, which matches this starting value.
     */
    private boolean isStudentIdUp = true;
    /**
     * Same role for the total-score header: true means the next click sorts by total score
     * descending.
     */
    private boolean isScoreUp = true;
    private SyncHorizontalScrollView svTitle;
    private LinearLayout llTitle;
    private SyncHorizontalScrollView svData;
    private ImageView ivStudentId, ivScore;
    private LinearLayout llStudentId, llScore;
    private NoscrollListView lvLeftContent;
    private StudentScoreAdapter studentScoreAdapter;
    private NoscrollListView lvRightContent;
    private StudentTopicScoreAdapter studentTopicScoreAdapter;
    /**
     * markDate keys the paper record and the student scores; defineDate keys the small-topic list.
     */
    private String markDate, defineDate;
    private List<StudentScoreInfo> studentScoreInfos;
    /**
     * Used only in initData to pick the roster; when either is 0, no roster is read and no
     * placeholder rows are added.
     */
    private int classId = 0, gradleId = 0;
    /**
     * One map instance is given to every placeholder row, so a change made through one row's map
     * shows in all of them.
     */
    private LinkedHashMap<String, Double> scoreInfo = new LinkedHashMap<>(); //单个学生考试成绩
    /**
     * Stays empty unless initData reads the roster, in which case the placeholder loop has
     * students to check.
     */
    private ArrayList<TeacherMessage.ClassMessage.Student> students = new ArrayList<TeacherMessage.ClassMessage.Student>();

    /**
     * The system uses the no-argument constructor when it recreates the fragment; the fields are
     * then filled only from the arguments bundle read in onCreateView.
     */
    public ScoreListFragment() {
    }

    public ScoreListFragment(String markDate, String defineDate, int classId, int gradleId) {
        this.markDate = markDate;
        this.defineDate = defineDate;
        this.classId = classId;
        this.gradleId = gradleId;
        // The values are kept as arguments too, so a fragment the system recreates gets them back.
        Bundle arguments = new Bundle();
        arguments.putString("markdate", markDate);
        arguments.putString("definedate", defineDate);
        arguments.putInt("classId", classId);
        arguments.putInt("gradleId", gradleId);
        setArguments(arguments);
    }

    public static ScoreListFragment newInstance(String markDate, String defineDate, int classId, int gradleId) {
        ScoreListFragment f = new ScoreListFragment(markDate, defineDate, classId, gradleId);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Read back on every create, so the fields hold all four values even when only the
        // no-argument constructor ran.
        if (getArguments() != null) {
            markDate = getArguments().getString("markdate");
            defineDate = getArguments().getString("definedate");
            classId = getArguments().getInt("classId");
            gradleId = getArguments().getInt("gradleId");
        }

        // The view is inflated once and reused on later onCreateView calls, which keeps the loaded
        // rows and the sort state. isPrepared is set before lazyLoad so that the first visible
        // creation loads at once.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_score_list, container, false);
            isPrepared = true;
            lazyLoad();
        }

        // A cached view may still be attached to the container it was returned to before; a view
        // can have only one parent, so it is removed before being returned again.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    /**
     * 视图已创建且可见时只加载一次
     */
    @Override
    protected void lazyLoad() {
        // Loads only when all three hold: the view is inflated, the fragment is visible and
        // nothing has loaded yet. Whichever of onCreateView or onVisible comes last, with the
        // other condition already met, triggers the load.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        // initView must run first, because initData fills llTitle and the adapters that initView
        // creates.
        initView();
        initData();
        mHasLoadedOnce = true;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (!mHasLoadedOnce) {
            lazyLoad();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the cached view and clearing both flags makes the next attach inflate a fresh
        // view and load again.
        mFragmentView = null;
        mHasLoadedOnce = false;
        isPrepared = false;
    }

    private void initView() {
        svTitle = (SyncHorizontalScrollView) mFragmentView.findViewById(R.id.sv_title);
        llTitle = (LinearLayout) mFragmentView.findViewById(R.id.ll_title);
        svData = (SyncHorizontalScrollView) mFragmentView.findViewById(R.id.sv_data);
        // Each synced scroll view is given the other in a list, which pairs the topic title row
        // with the data area.
        List<View> headers = new ArrayList<View>();
        headers.add(svTitle);
        List<View> datas = new ArrayList<View>();
        datas.add(svData);
        svData.setScrollView(headers);
        svTitle.setScrollView(datas);

        lvLeftContent = (NoscrollListView) mFragmentView.findViewById(R.id.lv_left_data);
        // These locals shadow the int fields: the adapters get the grade and class from the paper
        // record for markDate, falling back to 0 and "" when no record exists.
        String classId = "";
        int grade = 0;
        PaperMessage paperMessage = new PaperMessageUtil().getPaperByDate(markDate);
        if (paperMessage != null) {
            classId = paperMessage.getClassId();
            // getGradle must hold a decimal integer here, or parseInt throws
            // NumberFormatException.
            grade = Integer.parseInt(paperMessage.getGradle());
        }

        studentScoreAdapter = new StudentScoreAdapter(getActivity(), grade, classId);
        lvLeftContent.setAdapter(studentScoreAdapter);

        lvRightContent = (NoscrollListView) mFragmentView.findViewById(R.id.lv_right_data);
        studentTopicScoreAdapter = new StudentTopicScoreAdapter(getActivity(), grade, classId);
        lvRightContent.setAdapter(studentTopicScoreAdapter);
        studentTopicScoreAdapter.setOnTopicScoreClickListener(new StudentTopicScoreAdapter.OnTopicScoreClickListener() {
            @Override
            public void onTopicScoreClick(String id) {
                // gotoScore starts the next screen before the hosting activity is finished.
                gotoScore(id);
                getActivity().finish();
            }
        });

        llStudentId = (LinearLayout) mFragmentView.findViewById(R.id.ll_studentid);
        llStudentId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the arrow of the header clicked last is shown.
                ivStudentId.setVisibility(View.VISIBLE);
                ivScore.setVisibility(View.INVISIBLE);
                // Both adapters receive the same re-sorted list, so the left and right rows stay
                // aligned.
                if (isStudentIdUp) {
                    isStudentIdUp = false;
                    Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
                        @Override
                        public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {
                            // Equal ids compare as 0 and the larger id sorts first. If either id
                            // is not an integer, the order of compareStudentIds is reversed.
                            int i = 1;
                            try {
                                if (Integer.parseInt(o1.getStudentId()) == Integer.parseInt(o2.getStudentId())) {
                                    i = 0;
                                } else if (Integer.parseInt(o1.getStudentId()) > Integer.parseInt(o2.getStudentId())) {
                                    i = -1;
                                }
                            } catch (NumberFormatException e) {
                                i = StudentScoreInfo.compareStudentIds(o2.getStudentId(), o1.getStudentId());
                            }
                            return i;
                        }
                    });
                    studentScoreAdapter.setStudentScoreInfos(studentScoreInfos);
                    studentTopicScoreAdapter.setStudentScoreInfos(studentScoreInfos);
                    ivStudentId.setImageResource(R.drawable.icon_sort_down);
                } else {
                    isStudentIdUp = true;
                    // Ascending by id. With ids "5" and "12", the parsed ints give 5 < 12, so "5"
                    // comes first, where a plain string comparison would put "12" first. Ids that
                    // are not numbers fall back to compareStudentIds in the given order.
                    Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
                        @Override
                        public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {
                            int i = 1;
                            try {
                                if (Integer.parseInt(o1.getStudentId()) == Integer.parseInt(o2.getStudentId())) {
                                    i = 0;
                                } else if (Integer.parseInt(o1.getStudentId()) < Integer.parseInt(o2.getStudentId())) {
                                    i = -1;
                                }
                            } catch (NumberFormatException e) {
                                i = StudentScoreInfo.compareStudentIds(o1.getStudentId(), o2.getStudentId());
                            }
                            return i;
                        }
                    });
                    studentScoreAdapter.setStudentScoreInfos(studentScoreInfos);
                    studentTopicScoreAdapter.setStudentScoreInfos(studentScoreInfos);
                    ivStudentId.setImageResource(R.drawable.icon_sort_up);
                }
            }
        });
        // The arrow views are looked up after the listeners are set; this works because the
        // listeners read them only when a click happens.
        ivStudentId = (ImageView) mFragmentView.findViewById(R.id.iv_studentid);


        llScore = (LinearLayout) mFragmentView.findViewById(R.id.ll_score);
        llScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivStudentId.setVisibility(View.INVISIBLE);
                ivScore.setVisibility(View.VISIBLE);
                if (isScoreUp) {
                    isScoreUp = false;
                    Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
                        @Override
                        public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {
                            // Descending by total: equal totals give 0 and a larger o1 gives -1.
                            // For example, totals 90 and 75 give -1, so 90 is listed first.
                            return o1.getTotalScore() == o2.getTotalScore() ? 0 : o1.getTotalScore() > o2.getTotalScore() ? -1 : 1;
                        }
                    });
                    studentScoreAdapter.setStudentScoreInfos(studentScoreInfos);
                    studentTopicScoreAdapter.setStudentScoreInfos(studentScoreInfos);
                    ivScore.setImageResource(R.drawable.icon_sort_down);
                } else {
                    isScoreUp = true;
                    Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
                        @Override
                        public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {
                            // Ascending by total, the mirror of the score comparator above.
                            return o1.getTotalScore() == o2.getTotalScore() ? 0 : o1.getTotalScore() < o2.getTotalScore() ? -1 : 1;
                        }
                    });
                    studentScoreAdapter.setStudentScoreInfos(studentScoreInfos);
                    studentTopicScoreAdapter.setStudentScoreInfos(studentScoreInfos);
                    ivScore.setImageResource(R.drawable.icon_sort_up);
                }
            }
        });
        ivScore = (ImageView) mFragmentView.findViewById(R.id.iv_score);
        // The score arrow starts hidden, so at first only the student-id arrow can show.
        ivScore.setVisibility(View.INVISIBLE);
    }

    /**
     * 进入批改界面
     *
     * @param studentId
     */
    private void gotoScore(String studentId) {
        // The class id sent with each intent comes from the paper record for markDate, or is ""
        // when there is none.
        PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
        PaperMessage paperMessage = paperMessageUtil.getPaperByDate(markDate);
        String classId = "";
        if (paperMessage != null) {
            classId = paperMessage.getClassId();
        }
        // With a controller present, the marking screen opens at once, with address "connect"
        // added.
        if (BaseApplication.getInstance().getController() != null) {
            Intent intent = new Intent(getActivity(), MarkPaperAcivity.class);
            intent.putExtra("definedate", defineDate);
            intent.putExtra("markdate", markDate);
            intent.putExtra("address", "connect");
            intent.putExtra("id", studentId);
            intent.putExtra("classid", classId);
            startActivity(intent);
        } else {
            try {
                // Otherwise the hosting activity must be a RobotPenActivity. A bound pen service
                // with a connected device opens marking; no binder or no device sends the user to
                // DevicesActivity with action "mark".
                if (((RobotPenActivity) getActivity()).getPenServiceBinder() != null && ((RobotPenActivity) getActivity()).getPenServiceBinder().getConnectedDevice() != null) {
                    Intent intent = new Intent(getActivity(), MarkPaperAcivity.class);
                    intent.putExtra("definedate", defineDate);
                    intent.putExtra("markdate", markDate);
                    intent.putExtra("id", studentId);
                    intent.putExtra("classid", classId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), DevicesActivity.class);
                    intent.putExtra("definedate", defineDate);
                    intent.putExtra("markdate", markDate);
                    intent.putExtra("action", "mark");
                    intent.putExtra("id", studentId);
                    intent.putExtra("classid", classId);
                    startActivity(intent);
                }
            } catch (RemoteException exception) {
                Intent intent = new Intent(getActivity(), DevicesActivity.class);
                intent.putExtra("definedate", defineDate);
                intent.putExtra("markdate", markDate);
                intent.putExtra("action", "mark");
                intent.putExtra("id", studentId);
                intent.putExtra("classid", classId);
                startActivity(intent);
            }
        }
    }

    private void initData() {
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        List<SmallTopicMessage> smallTopicMessages = paperSmallTopicUtil.getSmallTopicList(defineDate);
        // Topic indexes are "major" or "major.minor". Majors are compared as numbers, then minors
        // when both indexes have one, and an index without a minor comes before one that has it.
        // Example order: "2", "2.9", "2.10", "3", since the minor 9 is less than 10.
        Collections.sort(smallTopicMessages, new Comparator<SmallTopicMessage>() {
            @Override
            public int compare(SmallTopicMessage o1, SmallTopicMessage o2) {
                String[] topicOnes = o1.getTopicIndex().split("\\.");
                String[] topicTwos = o2.getTopicIndex().split("\\.");
                double oneTopicIndex = Double.parseDouble(topicOnes[0]);
                double twoTopicIndex = Double.parseDouble(topicTwos[0]);
                return oneTopicIndex == twoTopicIndex ?
                        (topicOnes.length == 2 && topicTwos.length == 2 ?
                                (Double.parseDouble(topicOnes[1]) == Double.parseDouble(topicTwos[1]) ? 0 : Double.parseDouble(topicOnes[1]) < Double.parseDouble(topicTwos[1]) ? -1 : 1) : (topicOnes.length == 2 ? 1 : topicTwos.length == 2 ? -1 : 0)) : oneTopicIndex < twoTopicIndex ? -1 : 1;
            }
        });
        // One header cell, 70 by 45 dp, is added per topic in sorted order, so the column order
        // follows the comparator above.
        for (SmallTopicMessage item : smallTopicMessages) {
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SystemUtil.dip2px(getActivity(), 70),
                    SystemUtil.dip2px(getActivity(), 45));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setText("" + item.getTopicIndex());
            llTitle.addView(textView, params);
        }

        StudentScoreUtil paperInfosUtil = new StudentScoreUtil();
        // Score records for this markDate; the roster merge below appends placeholder rows to this
        // list.
        studentScoreInfos = paperInfosUtil.getStudentScoreInfos(markDate);
        String json = SharedPreferencesUtils.getInstance(getActivity())
                .getString("TEACHER_MESSAGE");
        // The roster and the placeholder template are built only when both ids are set and teacher
        // JSON is stored under TEACHER_MESSAGE.
        if (classId != 0 && gradleId != 0 && !TextUtils.isEmpty(json)) {
            students = TeacherUtil.getStudentsByClassId(json, gradleId, classId);
            // Topics are read again and appended after the header is built, so they affect only
            // scoreInfo; a put with an index that is already present keeps that key's first
            // position in the LinkedHashMap.
            List<SmallTopicMessage> topics = paperSmallTopicUtil.getSmallTopicList(defineDate);
            if (topics != null && !topics.isEmpty()) {
                smallTopicMessages.addAll(topics);
            }
            // Each topic index maps to -1. With no topics, a single key "1" is used, so
            // placeholder rows always have at least one entry.
            if (!Utils.isEmpty(smallTopicMessages)) {
                for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                    scoreInfo.put(smallTopicMessage.getTopicIndex(), -1d);
                }
            } else {
                scoreInfo.put("1", -1d);
            }
        }
        // A roster student counts as scored when its getZwh equals some record's student id; the
        // first match ends the inner loop.
        for (TeacherMessage.ClassMessage.Student student : students) {
            boolean isContain = false;
            for (StudentScoreInfo studentScoreInfo : studentScoreInfos) {
                if (student.getZwh().equals(studentScoreInfo.getStudentId())) {
                    isContain = true;
                    break;
                } else {
                    isContain = false;
                }
            }
            if (!isContain) {
                // Placeholder row for a student with no score record: status "3", total 0, and the
                // shared scoreInfo map.
                StudentScoreInfo studentScoreInfo = new StudentScoreInfo();
                studentScoreInfo.setStatus(String.valueOf(3));
                studentScoreInfo.setStudentId(student.getZwh());
                studentScoreInfo.setTotalScore(0);
                studentScoreInfo.setScoreInfo(scoreInfo);
                studentScoreInfos.add(studentScoreInfo);
            }
        }

        // The list starts ascending by student id, numerically when both ids parse and by
        // compareStudentIds otherwise, which matches isStudentIdUp starting as true.
        Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
            @Override
            public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {
                int i = 1;
                try {
                    if (Integer.parseInt(o1.getStudentId()) == Integer.parseInt(o2.getStudentId())) {
                        i = 0;
                    } else if (Integer.parseInt(o1.getStudentId()) < Integer.parseInt(o2.getStudentId())) {
                        i = -1;
                    }
                } catch (NumberFormatException e) {
                    i = StudentScoreInfo.compareStudentIds(o1.getStudentId(), o2.getStudentId());
                }
                return i;
            }
        });
        // Both adapters share one list instance, so later header sorts re-order both lists
        // together.
        studentScoreAdapter.setStudentScoreInfos(studentScoreInfos);
        studentTopicScoreAdapter.setStudentScoreInfos(studentScoreInfos);
    }

}
