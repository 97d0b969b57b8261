/*
 * Shows the small topics of a paper as editable rows in an Android list and passes user actions on
 * them to an OnTopicOperationCallBack. setScoreInfos flattens topics into one sorted row list and
 * reports the sum of positive scores; setSmallTopicMessages replaces the rows in the order given.
 * getView fills each row and wires clicks on the number, score, type label and delete icon to the
 * callback, by row position or by topic index. The callback must be set before setScoreInfos for
 * the total to be reported.
 */
package com.dortavo.easyscore.client.define.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.model.SmallTopicMessage;
import com.dortavo.easyscore.client.model.TopicMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PaperTopicAdapter extends BaseAdapter {

    private Context context;
    private List<SmallTopicMessage> smallTopicMessages = new ArrayList<>();
    /**
     * Row position to highlight; -1 matches no position.
     */
    private int selectItem = -1;
    /**
     * Receiver of row clicks and total score changes. Each use checks it for null, so it may stay
     * unset.
     */
    private OnTopicOperationCallBack onTopicOperationCallBack;

    public PaperTopicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null topics are skipped. A topic with no small topics becomes a single row with its index
     * and score 0, which getView shows as a blank score; otherwise its small topics are added as
     * they are. The selection is left unchanged here.
     */
    public void setScoreInfos(List<TopicMessage> topicMessages) {
        smallTopicMessages.clear();
        for (TopicMessage item : topicMessages) {
            if (item != null) {
                if (item.getSmallTopicMessages() == null || item.getSmallTopicMessages().isEmpty()) {
                    SmallTopicMessage smallTopicMessage = new SmallTopicMessage();
                    smallTopicMessage.setTopicIndex(item.getTopicIndex());
                    smallTopicMessage.setScore(0);
                    smallTopicMessages.add(smallTopicMessage);
                } else {
                    smallTopicMessages.addAll(item.getSmallTopicMessages());
                }

            }
        }

        // Orders by the number before the dot, then by the number after it, with an undotted index
        // before dotted ones sharing its first number. Example: "3.2", "3", "1" sorts to "1", "3",
        // "3.2". Each index must start with a number Double.parseDouble accepts.
        Collections.sort(smallTopicMessages, new Comparator<SmallTopicMessage>() {
            @Override
            public int compare(SmallTopicMessage o1, SmallTopicMessage o2) {
                String[] topicOnes = o1.getTopicIndex().split("\\.");
                String[] topicTwos = o2.getTopicIndex().split("\\.");

                double oneTopicIndex = Double.parseDouble(topicOnes[0]);
                double twoTopicIndex = Double.parseDouble(topicTwos[0]);
                if (oneTopicIndex != twoTopicIndex) {
                    return oneTopicIndex < twoTopicIndex ? -1 : 1;
                } else {
                    if (topicOnes.length == 2 && topicTwos.length == 2) {
                        return Double.parseDouble(topicOnes[1]) == Double.parseDouble(topicTwos[1]) ? 0 :
                                Double.parseDouble(topicOnes[1]) < Double.parseDouble(topicTwos[1]) ? -1 : 1;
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

        // Only positive scores count, so placeholder rows with score 0 add nothing. For scores 2,
        // 0 and 3.5 the total passed on is 5.5.
        if (onTopicOperationCallBack != null) {
            double totalScore = 0;
            for (SmallTopicMessage smallTopicMessage : smallTopicMessages) {
                if (smallTopicMessage.getScore() > 0){
                    totalScore = totalScore + smallTopicMessage.getScore();
                }
            }
            onTopicOperationCallBack.onTopicTotalScoreChange(totalScore);
        }

        notifyDataSetChanged();

    }

    /**
     * Takes the list in the given order, without sorting or reporting a total, and leaves the
     * selection unchanged.
     */
    public void setSmallTopicMessages(List<SmallTopicMessage> smallTopicMessages) {
        this.smallTopicMessages.clear();
        this.smallTopicMessages.addAll(smallTopicMessages);
        notifyDataSetChanged();
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return smallTopicMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return smallTopicMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;

        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_define_topic_index, null);

            holder.llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.th = (TextView) convertView.findViewById(R.id.tv_mark_dingyi_item_th);
            holder.fs = (TextView) convertView.findViewById(R.id.tv_mark_dingyi_item_fs);
            holder.type = (TextView) convertView.findViewById(R.id.tv_topic_type);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        final SmallTopicMessage smallTopicMessage = (SmallTopicMessage) getItem(position);
        if (smallTopicMessage != null) {
            holder.th.setText(smallTopicMessage.getTopicIndex());
            // A zero score shows as empty. Whole scores drop the decimal, so 4.0 shows "4" plus
            // the unit character; others keep it, so 1.5 shows "1.5" plus the unit.
            if (smallTopicMessage.getScore() == 0) {
                holder.fs.setText("");
            } else if (smallTopicMessage.getScore() == Math.floor(smallTopicMessage.getScore())) {
                holder.fs.setText((int) smallTopicMessage.getScore() + "分");
            } else {
                holder.fs.setText(smallTopicMessage.getScore() + "分");
            }

            // Types other than "0" and "1" clear the label text.
            if ("0".equals(smallTopicMessage.getType())) {
                holder.type.setText("客观");
            } else if ("1".equals(smallTopicMessage.getType())) {
                holder.type.setText("主观");
            } else {
                holder.type.setText("");
            }
        }

        // Listeners are set again on every call, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopicOperationCallBack != null) {
                    onTopicOperationCallBack.onTopicIndexChange(position);
                }
            }
        });

        holder.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopicOperationCallBack != null) {
                    // Sends the opposite type: "0" becomes "1", and "1" or any other value becomes
                    // "0". The adapter does not change the item itself; it only tells the callback
                    // the topic index and the new type.
                    String type = "0".equals(smallTopicMessage.getType()) ? "1" : "0";
                    onTopicOperationCallBack.onTopicChange(smallTopicMessage.getTopicIndex(), type);
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTopicOperationCallBack != null) {
                    onTopicOperationCallBack.onTopicDelete(position);
                }
            }
        });

        holder.fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTopicOperationCallBack != null) {
                    onTopicOperationCallBack.onTopicScoreChange(position);
                }
            }
        });

        // Only the selection decides these colours here; the score does not change the number's
        // colour.
        if (selectItem == position) {
            holder.th.setTextColor(Color.parseColor("#0595dd"));
            holder.llContent.setBackgroundColor(Color.parseColor("#d4f1ff"));
        } else {
            holder.th.setTextColor(Color.parseColor("#666666"));
            holder.llContent.setBackgroundColor(Color.parseColor("#edf9ff"));
        }

        return convertView;
    }

    public void setOnTopicOperationCallBack(OnTopicOperationCallBack onTopicOperationCallBack) {
        this.onTopicOperationCallBack = onTopicOperationCallBack;
    }

    private class Holder {
        TextView th, fs, type;
        LinearLayout llContent;
        ImageView ivDelete;
    }

    /**
     * Callbacks from the rows. The position-based ones give the row position in the current list,
     * onTopicChange gives the topic index and the requested type, and onTopicTotalScoreChange
     * gives the sum computed in setScoreInfos.
     */
    public interface OnTopicOperationCallBack {
        void onTopicIndexChange(int position);
        void onTopicChange(String th, String type);
        void onTopicDelete(int position);
        void onTopicScoreChange(int position);
        void onTopicTotalScoreChange(double totalScore);
    }
}
