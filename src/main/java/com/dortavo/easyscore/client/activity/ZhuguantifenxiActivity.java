/*
 * Shows the results of one question of a marked paper: its full mark, average and defen value from
 * the launching Intent, plus a grid of students filtered by score. onCreate runs initView, which
 * finds the paper by the "markdate" extra to get the class id and grade number for the adapter. It
 * then runs initData, which reads the figures, reduces each student's scores in the serialized
 * "data" list to one value for this question, stores them in studentMessage and shows the
 * zero-score list. Each of the four tabs highlights itself, shows its underline and refills the
 * adapter through changeStudents. studentMessage is the state shared by initData and every later
 * filter.
 */
package com.dortavo.easyscore.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.adapter.ZhuguanStudentListAdapter;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.StudentScore;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.framework.base.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZhuguantifenxiActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvTitle, tvTotal, tvAverage, tvDefen, tvZero, tvLess,
			tvMore, tvAll;

	private View lineOne, lineTwo, lineThree, lineFour;

	/**
	 * Intent extras kept as strings; average and total are parsed again each time changeStudents
	 * applies a filter.
	 */
	private String topicIndex = "", total = "", average = "", defen = "",
			markDate = "";

	private GridView gvStudents;
	private ZhuguanStudentListAdapter studentListAdapter;

	/**
	 * Maps student id to that student's score on this question; -1.0 marks a student with no
	 * usable score, which the below-average filter drops with its >= 0 check.
	 */
	private Map<String, Double> studentMessage;

	public ZhuguantifenxiActivity() {
        super();
        studentMessage = new HashMap<String, Double>();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuguanti_fenxi);
		// initView must run first, because initData writes to the text views and the adapter that
		// initView creates.
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.ll_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTotal = (TextView) findViewById(R.id.tv_total);
		tvAverage = (TextView) findViewById(R.id.tv_average);
		tvDefen = (TextView) findViewById(R.id.tv_defen);
		tvZero = (TextView) findViewById(R.id.tv_zero);
		tvZero.setOnClickListener(this);

		lineOne = findViewById(R.id.view_line_one);
		tvLess = (TextView) findViewById(R.id.tv_less);
		tvLess.setOnClickListener(this);

		lineTwo = findViewById(R.id.view_line_two);
		tvMore = (TextView) findViewById(R.id.tv_more);
		tvMore.setOnClickListener(this);

		lineThree = findViewById(R.id.view_line_three);
		tvAll = (TextView) findViewById(R.id.tv_all);
		tvAll.setOnClickListener(this);

		lineFour = findViewById(R.id.view_line_four);
		
		
		markDate = getIntent().getStringExtra("markdate");
		
		String classId = "";
		int njh = 0;
		PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
		PaperMessage paperMessage = paperMessageUtil.getPaperByDate(markDate);
		// When no paper matches the date, the adapter gets an empty class id and grade 0.
		if(paperMessage != null){
			classId = paperMessage.getClassId();
			// Integer.parseInt throws NumberFormatException if the stored grade is not a whole
			// number.
			njh = Integer.parseInt(paperMessage.getGradle());
		}

		gvStudents = (GridView) findViewById(R.id.gv_students);
		studentListAdapter = new ZhuguanStudentListAdapter(
				ZhuguantifenxiActivity.this, njh, classId);
		gvStudents.setAdapter(studentListAdapter);

	}

	private void initData() {

		topicIndex = getIntent().getStringExtra("topicIndex");
		tvTitle.setText("题目" + topicIndex);

		DecimalFormat decimalFormat = new DecimalFormat("#0.0");

		total = getIntent().getStringExtra("total");
		
		// Double.parseDouble throws on a null or non-numeric extra, so the Intent must carry
		// total, average and defen. A whole value such as 10.0 shows as 10 through the int cast,
		// while 7.5 shows as 7.5.
		double allScore = Double.parseDouble(total);
		if (allScore == Math.floor(allScore)) {
			tvTotal.setText((int) allScore + "");
		} else {
			tvTotal.setText(allScore + "");
		}

		average = getIntent().getStringExtra("average");
		
		double averageScore = Double.parseDouble(average);
		if (averageScore == Math.floor(averageScore)) {
			tvAverage.setText((int) averageScore + "");
		} else {
			// Fractional averages keep one decimal, e.g. 6.37 shows as 6.4.
			tvAverage.setText(decimalFormat.format(averageScore));
		}

		defen = getIntent().getStringExtra("defen");
		
		double defenScore = Double.parseDouble(defen);
		if (defenScore == Math.floor(defenScore)) {
			tvDefen.setText((int) defenScore + "");
		} else {
			// Fractional defen values keep two decimals, e.g. 0.857 shows as 0.86.
			DecimalFormat decimalFormatTwo = new DecimalFormat("#0.00");
			tvDefen.setText(decimalFormatTwo.format(defenScore));
		}

		// The "data" extra must be an ArrayList of StudentScoreInfo; if it is absent, the for-each
		// below throws NullPointerException.
		ArrayList<StudentScoreInfo> studentScoreInfos = (ArrayList<StudentScoreInfo>) getIntent()
				.getSerializableExtra("data");

		for (StudentScoreInfo studentScoreInfo : studentScoreInfos) {

			LinkedHashMap<String, Double> scores = studentScoreInfo
					.getScoreInfo();

			// A topic index containing a dot names a sub-question, and that key's score is stored
			// as found.
			if (topicIndex.contains(".")) {
				studentMessage.put(studentScoreInfo.getStudentId(),
						scores.get(topicIndex));
			} else {
				// For a whole question such as "3", its own key and every key whose part before
				// the first dot is "3" are summed, skipping negatives. Example: 3.1 = 2, 3.2 = -1,
				// 3.10 = 1.5 gives 3.5.
				double totalScore = 0;

				for (String topic : scores.keySet()) {

					if (topicIndex.equals(topic)
							|| (topic.contains(".") && topicIndex.equals(topic.split("\\.")[0]))) {
						if (scores.get(topic) >= 0) {
							totalScore += scores.get(topic);
						}
					}

				}

				// A zero sum is ambiguous. It becomes 0.0 only when the topic's own key or one of
				// its sub-question keys holds exactly 0; otherwise it gives -1.0.
				if (totalScore == 0) {

					// Example: 3.1 = 0 and 3.2 = -1 stores 0.0, while 3.1 = -1 alone stores -1.0.
					boolean haseZero = false;

					for (String topic : scores.keySet()) {

						if ((topic.equals(topicIndex)
								|| (topic.contains(".") && topicIndex.equals(topic.split("\\.")[0])))
								&& scores.get(topic) == 0) {
							haseZero = true;
							break;
						}
					}

					if (haseZero) {
						studentMessage.put(studentScoreInfo.getStudentId(), 0.0);
					} else {
						studentMessage.put(studentScoreInfo.getStudentId(), -1.0);
					}

				} else {

					studentMessage.put(studentScoreInfo.getStudentId(), totalScore);

				}

			}

		}

		// Starts on the zero-score list, the same filter the tv_zero tab applies.
		changeStudents("0分");

	}

	/**
	 * Builds a new list of StudentScore from studentMessage for the named filter and hands it to
	 * the adapter. An unknown label gives an empty list. List order follows HashMap iteration, not
	 * score or id.
	 */
	private void changeStudents(String score) {

		List<StudentScore> studentIds = new ArrayList<StudentScore>();

		switch (score) {
		case "0分":

			for (String studentId : studentMessage.keySet()) {
				// Only exact 0.0 matches, so -1.0 entries are left out; every entry gets score
				// 0.0, and setShowScore(false) follows.
				if (studentMessage.get(studentId) == 0) {
					StudentScore studentScore = new StudentScore();

					studentScore.setScore(0.0);
					studentScore.setStudentId(studentId);

					studentIds.add(studentScore);
				}
			}
			
			studentListAdapter.setShowScore(false);

			break;
		case "小于均分":

			for (String studentId : studentMessage.keySet()) {
				// Strictly below the parsed average and not negative. With an average of 4.5,
				// scores 0 and 4 are listed, but 4.5 and -1.0 are not.
				if (studentMessage.get(studentId) < Double.parseDouble(average) && studentMessage.get(studentId) >= 0) {
					StudentScore studentScore = new StudentScore();
					studentScore.setScore(studentMessage.get(studentId));
					studentScore.setStudentId(studentId);

					studentIds.add(studentScore);
				}
			}

			studentListAdapter.setShowScore(true);

			break;
		case "大于均分":

			for (String studentId : studentMessage.keySet()) {
				// Strictly greater, so a student exactly at the average appears in neither this
				// list nor the below-average one.
				if (studentMessage.get(studentId) > Double.parseDouble(average)) {
					StudentScore studentScore = new StudentScore();
					studentScore.setScore(studentMessage.get(studentId));
					studentScore.setStudentId(studentId);

					studentIds.add(studentScore);
				}
			}
			
			studentListAdapter.setShowScore(true);

			break;
		case "满分":

			for (String studentId : studentMessage.keySet()) {
				// Matches only when the score equals the parsed total exactly as a double, e.g.
				// 10.0 against a total extra of "10".
				if (studentMessage.get(studentId) == Double.parseDouble(total)) {
					StudentScore studentScore = new StudentScore();
					studentScore.setScore(studentMessage.get(studentId));
					studentScore.setStudentId(studentId);

					studentIds.add(studentScore);
				}
			}
			
			studentListAdapter.setShowScore(false);

			break;

		default:
			break;
		}

		// Replaces the adapter's list even when it is empty, so switching tabs never leaves the
		// previous filter's students on screen.
		studentListAdapter.setStudentIds(studentIds);

	}

	@Override
	public void onClick(View v) {

		// Each tab case marks its own text view as selected and its underline as visible, clears
		// the other three, then refills the grid; the cases differ only in which tab is active.
		switch (v.getId()) {
		case R.id.tv_zero:

			tvZero.setSelected(true);
			tvLess.setSelected(false);
			tvMore.setSelected(false);
			tvAll.setSelected(false);

			lineOne.setVisibility(View.VISIBLE);
			lineTwo.setVisibility(View.INVISIBLE);
			lineThree.setVisibility(View.INVISIBLE);
			lineFour.setVisibility(View.INVISIBLE);

			changeStudents("0分");

			break;
		case R.id.tv_less:

			tvZero.setSelected(false);
			tvLess.setSelected(true);
			tvMore.setSelected(false);
			tvAll.setSelected(false);

			lineOne.setVisibility(View.INVISIBLE);
			lineTwo.setVisibility(View.VISIBLE);
			lineThree.setVisibility(View.INVISIBLE);
			lineFour.setVisibility(View.INVISIBLE);

			changeStudents("小于均分");

			break;
		case R.id.tv_more:

			tvZero.setSelected(false);
			tvLess.setSelected(false);
			tvMore.setSelected(true);
			tvAll.setSelected(false);

			lineOne.setVisibility(View.INVISIBLE);
			lineTwo.setVisibility(View.INVISIBLE);
			lineThree.setVisibility(View.VISIBLE);
			lineFour.setVisibility(View.INVISIBLE);

			changeStudents("大于均分");

			break;
		case R.id.tv_all:

			tvZero.setSelected(false);
			tvLess.setSelected(false);
			tvMore.setSelected(false);
			tvAll.setSelected(true);

			lineOne.setVisibility(View.INVISIBLE);
			lineTwo.setVisibility(View.INVISIBLE);
			lineThree.setVisibility(View.INVISIBLE);
			lineFour.setVisibility(View.VISIBLE);

			// The tv_all tab lists only students with full marks, not every student.
			changeStudents("满分");

			break;

		default:
			break;
		}

	}

}
