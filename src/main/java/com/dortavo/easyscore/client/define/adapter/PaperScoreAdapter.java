/*
 * Turns a map of topic index strings to scores into a sorted list of ScoreInfo rows and shows each
 * one as a numbered row with its score in an Android list. setScoreMap rebuilds and sorts the rows
 * and clears the selection. setSelectItem highlights one row position, and getView reads both when
 * drawing a row. A negative score shows as a blank score with the number drawn in red.
 */
package com.dortavo.easyscore.client.define.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class PaperScoreAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row position to highlight; -1 matches no position, so no row is highlighted.
     */
    private int selectItem = -1;

    private List<ScoreInfo> scoreInfos = new ArrayList<>();

    public PaperScoreAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces all rows with the map's entries and then sorts them, so the map's insertion order
     * is not kept on screen. Each key must start with a number before any dot, because the
     * comparator parses it with Double.parseDouble.
     */
    public void setScoreMap(LinkedHashMap<String, Double> scoreMap) {
        scoreInfos.clear();

        for (String item : scoreMap.keySet()) {
            ScoreInfo scoreInfo = new ScoreInfo();
            scoreInfo.setTopicIndex(item);
            scoreInfo.setTopidScore(scoreMap.get(item));
            scoreInfos.add(scoreInfo);
        }

        // Orders by the number before the dot, then by the number after it; a key with no dot
        // sorts before dotted keys that share its first number. Example: "10", "2.1", "1.3", "2"
        // sorts to "1.3", "2", "2.1", "10", whereas plain string order would put "10" second.
        Collections.sort(scoreInfos, new Comparator<ScoreInfo>() {
            @Override
            public int compare(ScoreInfo o1, ScoreInfo o2) {
                String[] topicOnes = o1.getTopicIndex().split("\\.");
                String[] topicTwos = o2.getTopicIndex().split("\\.");

                double oneTopicIndex = Double.parseDouble(topicOnes[0]);
                double twoTopicIndex = Double.parseDouble(topicTwos[0]);
                if (oneTopicIndex != twoTopicIndex) {
                    return oneTopicIndex < twoTopicIndex ? -1 : 1;
                } else {
                    if (topicOnes.length == 2 && topicTwos.length == 2) {
                        return Double.parseDouble(topicOnes[1]) == Double.parseDouble(topicTwos[1]) ? 0 :
                                Double.parseDouble(topicOnes[1])<Double.parseDouble(topicTwos[1])?-1:1;
                    } else {
                        if (topicOnes.length == 2) {
                            return 1;
                        }
                        if (topicTwos.length == 2) {
                            return -1;
                        }

                        return 0;
                    }
                }
            }
        });
        // Positions change after sorting, so any earlier selection is cleared rather than left
        // pointing at a different row.
        selectItem = -1;
        notifyDataSetChanged();
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return scoreInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return scoreInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_mark_score, null);

            holder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.th = (TextView) convertView.findViewById(R.id.tv_mark_dingyi_item_th);
            holder.fs = (TextView) convertView.findViewById(R.id.tv_mark_dingyi_item_fs);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        ScoreInfo scoreInfo = (ScoreInfo) getItem(position);
        if (scoreInfo != null) {
            holder.th.setText("" + scoreInfo.getTopicIndex());
            // A negative score shows as empty. A whole score drops its decimal part, so 3.0 shows
            // "3"; any other score shows as it is, so 2.5 shows "2.5".
            if (scoreInfo.getTopidScore() < 0) {
                holder.fs.setText("");
            } else if (scoreInfo.getTopidScore() == Math.floor(scoreInfo.getTopidScore())) {
                holder.fs.setText("" + (int)scoreInfo.getTopidScore());
            } else {
                holder.fs.setText("" + scoreInfo.getTopidScore());
            }
        }

        // Selected rows get the blue number and the darker background. The background is kept, but
        // the number colour set here is replaced just below.
        if (selectItem == position) {
            holder.th.setTextColor(Color.parseColor("#0595dd"));
            holder.llContent.setBackgroundColor(Color.parseColor("#d4f1ff"));
        } else {
            holder.th.setTextColor(Color.parseColor("#666666"));
            holder.llContent.setBackgroundColor(Color.parseColor("#edf9ff"));
        }

        // The number's final colour comes from the score alone: red when negative, grey otherwise.
        if (scoreInfo.getTopidScore() < 0) {
            holder.th.setTextColor(Color.parseColor("#ffff4444"));
        } else {
            holder.th.setTextColor(Color.parseColor("#666666"));
        }

        return convertView;
    }

    /**
     * One row, holding the topic index string from the map key and its score.
     */
    public static class ScoreInfo {
        private String topicIndex;
        private double topidScore;

        public String getTopicIndex() {
            return topicIndex;
        }

        public void setTopicIndex(String topicIndex) {
            this.topicIndex = topicIndex;
        }

        public double getTopidScore() {
            return topidScore;
        }

        public void setTopidScore(double topidScore) {
            this.topidScore = topidScore;
        }
    }

    /**
     * Caches the row's views in the inflated view's tag, so recycled rows skip findViewById.
     */
    private class Holder {
        TextView th, fs;
        LinearLayout llContent;
    }
}
