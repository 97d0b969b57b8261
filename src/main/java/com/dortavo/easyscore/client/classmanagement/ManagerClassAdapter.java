/*
 * Supplies class rows to a ListView from a list of ClassModel. getView inflates a row only when no
 * recycled view is offered, keeps its four TextViews in a ViewHolder tag, and then fills in the
 * name, the class code or number, and the student count. The isHidden flag given by the activity
 * hides the code column.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavo.easyscore.R;

import eb.pub.Utils;

import java.util.ArrayList;
import java.util.List;

public class ManagerClassAdapter extends BaseAdapter {

    private Context context;
    /**
     * setDatas replaces this with the caller's list, after which the adapter reads that list
     * directly.
     */
    private List<ClassModel> list = new ArrayList<ClassModel>();

    private OnMobanOperationCallBack onMobanOperationCallBack;

    public void setOnMobanOperationCallBack(OnMobanOperationCallBack onMobanOperationCallBack) {
        this.onMobanOperationCallBack = onMobanOperationCallBack;
    }

    private boolean isHidden;

    /**
     * 构造函数
     *
     * @param context
     */
    public ManagerClassAdapter(Context context, boolean isHidden) {
        this.context = context;
        this.isHidden = isHidden;
    }

    /**
     * The clear acts on the list held before the swap; the new list is kept by reference, and
     * notifyDataSetChanged redraws from it.
     */
    public void setDatas(List<ClassModel> list) {
        this.list.clear();
        this.list = list;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID stays stable only while the list order does.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Reused rows already carry their ViewHolder tag, so the lookups run once per inflated
        // row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_manager_class_item, null);
            viewHolder.tvNjBjMc = (TextView) convertView.findViewById(R.id.tv_class_name);
            viewHolder.tvBjh = (TextView) convertView.findViewById(R.id.tv_class_bjh);
            viewHolder.tvBjhTag = (TextView) convertView.findViewById(R.id.tv_bjh_tag);
            viewHolder.tvNum = (TextView) convertView.findViewById(R.id.tv_class_student_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ClassModel teachers = list.get(position);
        viewHolder.tvNjBjMc.setText(teachers.getMc()+ "");
        // A class with a code shows that code, otherwise its bjh; for example, an empty code with
        // bjh "3" shows 3.
        if (Utils.isEmpty(teachers.getCode())) {
            viewHolder.tvBjh.setText(teachers.getBjh() + "");
        } else {
            viewHolder.tvBjh.setText(teachers.getCode()+ "");
        }

        // Visibility is set on both branches because a recycled row may still carry the other
        // state.
        if (isHidden){
            viewHolder.tvBjhTag.setVisibility(View.GONE);
            viewHolder.tvBjh.setVisibility(View.GONE);
        }else {
            viewHolder.tvBjhTag.setVisibility(View.VISIBLE);
            viewHolder.tvBjh.setVisibility(View.VISIBLE);
        }
        // "-1" marks an unknown count and is shown as 0.
        if (teachers.getStudentnum().equals("-1")){
            viewHolder.tvNum.setText("0");
        }else {
            viewHolder.tvNum.setText(teachers.getStudentnum() + "");
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvNjBjMc;
        TextView tvBjh;
        TextView tvBjhTag;
        TextView tvNum;
    }

    public interface OnMobanOperationCallBack {
        void onClearOperation(int position, boolean flag);
    }
}
