/*
 * Shows the score breakdown of one question of a marked paper. The intent supplies the question
 * key, total, average, per-question score and a serialized list of student score records. initData
 * turns those records into one score per student, then keeps each distinct non-negative score
 * once, sorted ascending, for a horizontal list. Picking a score fills a grid with the students
 * who got exactly that score. initView must run before initData, because initData writes into the
 * views and adapters that initView creates.
 */
package com.dortavo.easyscore.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.adapter.ScoreListAdapter;
import com.dortavo.easyscore.client.adapter.StudentListAdapter;
import com.dortavo.easyscore.client.database.PaperMessageUtil;
import com.dortavo.easyscore.client.model.PaperMessage;
import com.dortavo.easyscore.client.model.StudentScoreInfo;
import com.dortavo.easyscore.framework.base.BaseActivity;
import com.dortavo.easyscore.framework.view.HorizontalListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KeguantifenxiActivity extends BaseActivity {
	/**
	 * A key containing "." is one sub-question and is read directly; a key without "." also
	 * gathers every "N.x" key whose part before the first dot is N.
	 */
	private String topicIndex = "";
	private String total = "";
	private String average = "";
	private String defen = "";
	private String markDate = "";
	/**
	 * Maps student id to this question's score, where -1 means the student has no matching entry
	 * holding 0 and the sum came to zero.
	 */
	private Map<String, Double> studentMessage = new HashMap<String, Double>();
	/**
	 * Each distinct non-negative value from studentMessage, sorted ascending, and the backing list
	 * of the score adapter.
	 */
	private List<Double> scores = new ArrayList<Double>();
	private TextView tvTitle;
	private TextView tvTotal;
	private TextView tvAverage;
	private TextView tvDefen;
	private HorizontalListView lvScores;
	private GridView gvStudents;
	private ScoreListAdapter scoreListAdapter;
	private StudentListAdapter studentListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keguanti_fenxi);
		this.initView();
		this.initData();
	}

	private void initView() {
		this.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KeguantifenxiActivity.this.finish();
			}
		});
		this.tvTitle = (TextView) this.findViewById(R.id.tv_title);
		this.tvTotal = (TextView) this.findViewById(R.id.tv_total);
		this.tvAverage = (TextView) this.findViewById(R.id.tv_average);
		this.tvDefen = (TextView) this.findViewById(R.id.tv_defen);
		this.lvScores = (HorizontalListView) this
				.findViewById(R.id.lv_scores);
		this.scoreListAdapter = new ScoreListAdapter(this);
		this.lvScores.setAdapter(this.scoreListAdapter);
		// Moves the highlight to the tapped score and refills the grid with the students who have
		// that exact score.
		this.lvScores.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				KeguantifenxiActivity.this.scoreListAdapter
						.setSelectIndex(position);
				double score = (Double) KeguantifenxiActivity.this.scoreListAdapter
						.getItem(position);
				KeguantifenxiActivity.this.changeStudents(score);
			}
		});
		this.gvStudents = (GridView) this.findViewById(R.id.gv_students);
		// The grade and class for the student adapter come from the paper stored under this mark
		// date; with no such paper they stay 0 and "".
		this.markDate = this.getIntent().getStringExtra("markdate");
		String classId = "";
		int njh = 0;
		PaperMessageUtil paperMessageUtil = new PaperMessageUtil();
        PaperMessage paperMessage = paperMessageUtil.getPaperByDate(this.markDate);
		if (paperMessage != null) {
			classId = paperMessage.getClassId();
			// The grade is kept as a string, so a non-numeric value makes parseInt throw
			// NumberFormatException here.
			njh = Integer.parseInt(paperMessage.getGradle());
		}
		this.studentListAdapter = new StudentListAdapter(this, njh, classId);
		this.gvStudents.setAdapter(this.studentListAdapter);

	}

	@SuppressWarnings("unchecked")
	private void initData() {
		this.topicIndex = this.getIntent().getStringExtra("topicIndex");
		this.tvTitle.setText("题目" + topicIndex);
		DecimalFormat df = new DecimalFormat("#0.0");
		this.total = this.getIntent().getStringExtra("total");
		double d = Double.parseDouble(this.total);
		// Whole numbers drop the decimal part, so "5.0" shows as "5". Otherwise the total prints
		// as a plain double, the average with one decimal ("3.26" gives "3.3") and the score with
		// two decimals ("0.8" gives "0.80").
		if (d == Math.floor(d)) {
			this.tvTotal.setText("" + (int) d);
		} else {
			this.tvTotal.setText(d + "");
		}
		this.average = this.getIntent().getStringExtra("average");
		d = Double.parseDouble(this.average);
		if (d == Math.floor(d)) {
			this.tvAverage.setText("" + (int) d);
		} else {
			this.tvAverage.setText(df.format(d));
		}
		this.defen = this.getIntent().getStringExtra("defen");
		d = Double.parseDouble(this.defen);
		if (d == Math.floor(d)) {
			this.tvDefen.setText("" + (int) d);
		} else {
			df = new DecimalFormat("#0.00");
			this.tvDefen.setText(df.format(d));
		}
		// 获取学生信息
		ArrayList<StudentScoreInfo> studentScoreInfos =
						(ArrayList<StudentScoreInfo>) this.getIntent()
								.getSerializableExtra("data");
		// 将学生信息细化
		double totalScore;
		for (StudentScoreInfo studentScoreInfo : studentScoreInfos) {
			LinkedHashMap<String, Double> scores = studentScoreInfo
					.getScoreInfo();
			// A sub-question key stores that key's value as it is, with no summing and no zero
			// check.
			if (this.topicIndex.contains(".")) {
				this.studentMessage.put(studentScoreInfo.getStudentId(),
						scores.get(this.topicIndex));
			} else {
				// Example: for topicIndex "3" with keys "3.1"=2, "3.2"=-1 and "4"=5, only "3.1"
				// and "3.2" match and the negative entry is skipped, so the sum is 2. Key "13.1"
				// splits to "13" and does not match "3".
				totalScore = 0;
				Set<String> topicIndexs = scores.keySet();
				for (String markTopicIndex : topicIndexs) {
					if (this.topicIndex.equals(markTopicIndex)
							|| (markTopicIndex.contains(".") && this.topicIndex
							.equals(markTopicIndex.split("\\.")[0]))) {
						if (scores.get(markTopicIndex) >= 0) {
							totalScore = totalScore
									+ scores.get(markTopicIndex);
						}
					}
				}

				// A zero sum counts as a real 0 only when the question's own key or one of its
				// sub-question keys holds 0; otherwise it gives -1.
				if (totalScore == 0) {
					boolean haseZero = false;
					Set<String> keys = scores.keySet();
					for (String key : keys) {
						if ((key.equals(this.topicIndex)
								|| (key.contains(".") && this.topicIndex.equals(key.split("\\.")[0])))
								&& scores.get(key) == 0) {
							haseZero = true;
							break;
						}
					}
					if (haseZero) {
						this.studentMessage.put(
								studentScoreInfo.getStudentId(), 0D);
					} else {
						this.studentMessage.put(
								studentScoreInfo.getStudentId(), -1D);
					}
				} else {
					this.studentMessage.put(studentScoreInfo.getStudentId(),
							totalScore);
				}
			}

		}
		// 去掉未上传和缺考的同学
		for (double m : this.studentMessage.values()) {
			if (m >= 0) {
				if (!this.scores.contains(m)) {
					this.scores.add(m);
				}
			}
		}
		// 从小至大排序
		Collections.sort(this.scores, new Comparator<Double>() {

			@Override
			public int compare(Double o1, Double o2) {
				return o1 > o2 ? 1 : (o1 < o2 ? -1 : 0);

			}
		});
		this.scoreListAdapter.setScoreList(this.scores);
		// With at least one score, the lowest one is preselected and its students are shown at
		// once; with none, both lists stay as the adapters start.
		if (!this.scores.isEmpty()) {
			this.scoreListAdapter.setSelectIndex(0);
			this.changeStudents(this.scores.get(0));
		}
	}

	/**
	 * Goes through every map entry and compares the unboxed score by exact value. Ids come out in
	 * HashMap order, not sorted.
	 */
	private void changeStudents(double score) {
		List<String> studentIds = new ArrayList<String>();
		Set<String> keys = this.studentMessage.keySet();
		for (String key : keys) {
			if (this.studentMessage.get(key) == score) {
				studentIds.add(key);
			}
		}
		this.studentListAdapter.setStudentIds(studentIds);

	}

}
