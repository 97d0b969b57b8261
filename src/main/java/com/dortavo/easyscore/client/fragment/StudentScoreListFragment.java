/*
 * Shows the score table for one marking session. onCreateView restores the two dates from the
 * arguments, builds one header label per small topic of defineDate, loads the student scores of
 * markDate and hands them to the adapter sorted by ascending student id. Tapping the student-id or
 * score header sorts that same list in place, flips the direction and gives the list back to the
 * adapter, and only the tapped column shows its arrow. Touches on the header or on the list are
 * also passed to the header's horizontal scroll view.
 */
package com.dortavo.easyscore.client.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortavo.easyscore.framework.utils.SystemUtil;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.adapter.Chengjiceadapter;
import com.dortavo.easyscore.client.database.PaperSmallTopicUtil;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 独立Fragemnt之成绩表
 */
@SuppressLint("ValidFragment")
public class StudentScoreListFragment extends Fragment {

    /**
     * markDate selects which student scores are loaded. defineDate selects the small topics that
     * become the header columns.
     */
    private String markDate;
    private String defineDate;

    private ListView lvStudentScore;
    private LinearLayout llTopicIndexs;
    private List<StudentScoreInfo> studentScoreInfos;
    private View mFragmentView;
    private Chengjiceadapter mChengjiceadapter;
    private RelativeLayout mHead;

    private LinearLayout llStudentId;
    private LinearLayout llScore;

    private ImageView ivStudentId;
    private ImageView ivScore;

    /**
     * A true flag means the next tap on that header sorts descending. initData leaves the list
     * ascending by id, so the first tap on the id header reverses it.
     */
    private boolean isStudentIdUp = true;
    private boolean isScoreUp = true;

    /**
     * Leaves both dates null. onCreateView fills them from the arguments when there are any.
     */
    public StudentScoreListFragment() {

    }

    @SuppressLint("ValidFragment")
    public StudentScoreListFragment(String markeDate, String definedate) {
        this.markDate = markeDate;
        this.defineDate = definedate;
        // The dates are kept as arguments too, so a fragment the system recreates gets them back.
        Bundle arguments = new Bundle();
        arguments.putString("markdate", markeDate);
        arguments.putString("definedate", definedate);
        setArguments(arguments);
    }

    public static StudentScoreListFragment newInstance(String markeDate, String definedate) {
        StudentScoreListFragment f = new StudentScoreListFragment(markeDate, definedate);

        return f;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments win over the fields, so a fragment built by the no-argument constructor
        // during recreation still gets both dates.
        if (getArguments() != null) {
            markDate = getArguments().getString("markdate");
            defineDate = getArguments().getString("definedate");
        }
        mFragmentView = inflater.inflate(R.layout.fragment_shouye_chengjice, container, false);
        initView();
        initData();
        return mFragmentView;
    }

    private void initView() {
        mHead = (RelativeLayout) mFragmentView.findViewById(R.id.head);
        mHead.setFocusable(true);
        mHead.setClickable(true);
        // The header and the list share one listener class, so a drag on either is forwarded to
        // the header's scroll view.
        mHead.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        lvStudentScore = (ListView) mFragmentView.findViewById(R.id.shouye_chengjice_listview);
        lvStudentScore.setOnTouchListener(new ListViewAndHeadViewTouchLinstener());
        // The adapter is given the header view together with the rows it will show.
        mChengjiceadapter = new Chengjiceadapter(getContext(), mHead);
        lvStudentScore.setAdapter(mChengjiceadapter);
        // A transparent selector stops rows from showing a highlight when they are pressed.
        lvStudentScore.setSelector(new ColorDrawable(Color.TRANSPARENT));
        llTopicIndexs = (LinearLayout) mFragmentView.findViewById(R.id.ll_contents);
        llStudentId = (LinearLayout) mFragmentView.findViewById(R.id.ll_studentid);
        llStudentId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only the arrow of the active sort column is visible, so the score arrow is
                // hidden here.
                ivStudentId.setVisibility(View.VISIBLE);
                ivScore.setVisibility(View.INVISIBLE);
                if (isStudentIdUp) {
                    isStudentIdUp = false;
                    Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
                        @Override
                        public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {

                            // Sorts descending by numeric id: for ids "12" and "3", 12 > 3 gives
                            // -1, so "12" comes first. If either id is not an integer, the
                            // fallback below is used instead.
                            int result = 1;
                            try {
                                if (Integer.parseInt(o1.getStudentId()) == Integer.parseInt(o2.getStudentId())) {
                                    result = 0;
                                } else if (Integer.parseInt(o1.getStudentId()) > Integer.parseInt(o2.getStudentId())) {
                                    result = -1;
                                } else {
                                    result = 1;
                                }
                            } catch (NumberFormatException e) {
                                // The arguments are swapped compared with the ascending
                                // comparator, which reverses the fallback order for descending.
                                result = StudentScoreInfo.compareStudentIds(o2.getStudentId(), o1.getStudentId());
                            }

                            return result;
                        }
                    });
                    // The list was sorted in place, so the adapter is handed the same list again
                    // and updates from it.
                    mChengjiceadapter.setStudentScoreInfos(studentScoreInfos);
                    ivStudentId.setImageResource(R.drawable.icon_sort_down);
                } else {
                    isStudentIdUp = true;
                    Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
                        @Override
                        public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {
                            int result = 1;
                            try {
                                // Ascending numeric order, so "9" comes before "10", the reverse
                                // of plain string order.
                                if (Integer.parseInt(o1.getStudentId()) == Integer.parseInt(o2.getStudentId())) {
                                    result = 0;
                                } else if (Integer.parseInt(o1.getStudentId()) < Integer.parseInt(o2.getStudentId())) {
                                    result = -1;
                                } else {
                                    result = 1;
                                }
                            } catch (NumberFormatException e) {
                                result = StudentScoreInfo.compareStudentIds(o1.getStudentId(), o2.getStudentId());
                            }
                            return result;
                        }
                    });
                    mChengjiceadapter.setStudentScoreInfos(studentScoreInfos);
                    ivStudentId.setImageResource(R.drawable.icon_sort_up);
                }
            }
        });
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
                            // Descending by total score: a total of 88 comes before 75, and equal
                            // totals compare as 0.
                            return 	  o1.getTotalScore() == o2.getTotalScore()?0:(o1.getTotalScore()>o2.getTotalScore()?-1:1);
                        }
                    });
                    mChengjiceadapter.setStudentScoreInfos(studentScoreInfos);
                    ivScore.setImageResource(R.drawable.icon_sort_down);
                } else {
                    isScoreUp = true;
                    Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
                        @Override
                        public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {

                            // Ascending by total score, the mirror of the descending comparator.
                            return  o1.getTotalScore() == o2.getTotalScore()?0:(o1.getTotalScore()<o2.getTotalScore()?-1:1);

                        }
                    });
                    mChengjiceadapter.setStudentScoreInfos(studentScoreInfos);
                    ivScore.setImageResource(R.drawable.icon_sort_up);
                }
            }
        });
        // The score arrow starts hidden because the first order shown is by student id.
        ivScore = (ImageView) mFragmentView.findViewById(R.id.iv_score);
        ivScore.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the topic header first and then loads and sorts the scores. initView must already
     * have created the adapter and found llTopicIndexs.
     */
    private void initData() {
        PaperSmallTopicUtil paperSmallTopicUtil = new PaperSmallTopicUtil();
        List<SmallTopicMessage> smallTopicMessages = paperSmallTopicUtil.getSmallTopicList(defineDate);
        //排序
        Collections.sort(smallTopicMessages, new Comparator<SmallTopicMessage>() {
            @Override
            public int compare(SmallTopicMessage o1, SmallTopicMessage o2) {
                int result = 0;
                // A topic index like "3.2" splits into a main part 3 and a sub part 2. Both parts
                // are compared as numbers, so "2.5" comes before "10". When the main parts match,
                // the index without a sub part goes first, so "3" comes before "3.1".
                String[] topicOnes = o1.getTopicIndex().split("\\.");
                String[] topicTwos = o2.getTopicIndex().split("\\.");
                double oneTopicIndex = Double.parseDouble(topicOnes[0]);
                double twoTopicIndex = Double.parseDouble(topicTwos[0]);
                if (oneTopicIndex == twoTopicIndex) {
                    if (topicOnes.length == 2 && topicTwos.length == 2) {

                        result = Double.parseDouble(topicOnes[1]) == Double.parseDouble(topicTwos[1]) ? 0 : (Double.parseDouble(topicOnes[1]) < Double.parseDouble(topicTwos[1])) ? -1 : 1;
                    } else if (topicOnes.length == 2) {
                        result = 1;
                    } else if (topicTwos.length == 2) {
                        result = -1;
                    } else {
                        result = 0;
                    }
                } else {
                    result = oneTopicIndex < twoTopicIndex ? -1 : 1;
                }
                return result;
            }
        });

        for (SmallTopicMessage item : smallTopicMessages
                ) {
            // Each sorted topic adds a fixed 70x45 dp centred label to the header row, so the
            // columns follow the sorted order.
            TextView textView = new TextView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(SystemUtil.dip2px(getActivity(), 70), SystemUtil.dip2px(getActivity(), 45));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(15);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setText("" + item.getTopicIndex());
            llTopicIndexs.addView(textView, params);
        }
        StudentScoreUtil paperInfosUtil = new StudentScoreUtil();
        // Scores are sorted by ascending numeric id, the same as the id header's ascending branch,
        // which matches the initial true value of isStudentIdUp.
        studentScoreInfos = paperInfosUtil.getStudentScoreInfos(markDate);
        Collections.sort(studentScoreInfos, new Comparator<StudentScoreInfo>() {
            @Override
            public int compare(StudentScoreInfo o1, StudentScoreInfo o2) {
                int result = 1;
                try {
                    if (Integer.parseInt(o1.getStudentId()) == Integer.parseInt(o2.getStudentId())) {
                        result = 0;
                    } else if (Integer.parseInt(o1.getStudentId()) < Integer.parseInt(o2.getStudentId())) {
                        result = -1;
                    } else {
                        result = 1;
                    }
                } catch (NumberFormatException e) {
                    result = StudentScoreInfo.compareStudentIds(o1.getStudentId(), o2.getStudentId());
                }
                return result;
            }
        });
        mChengjiceadapter.setStudentScoreInfos(studentScoreInfos);
    }

    /**
     * Forwards every touch on the header or the list to the header's HorizontalScrollView. It
     * returns false, so the touched view still handles the event itself, for example the list's
     * vertical scrolling.
     */
    class ListViewAndHeadViewTouchLinstener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The scroll view is looked up again on every touch event.
            HorizontalScrollView headSrcrollView = (HorizontalScrollView) mHead
                    .findViewById(R.id.horizontalScrollView1);
            headSrcrollView.onTouchEvent(event);
            return false;
        }
    }

}
