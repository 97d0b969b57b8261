/*
 * Feeds a list of GradelModel entries to a list widget as one button per entry. Each button's
 * label is the entry's mc value, and its background and text colour show the entry's selected
 * flag. Callers hand over data with setDatas, which triggers a redraw. getView then recycles rows
 * through a ViewHolder kept in each row's tag.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dortavo.easyscore.R;

import java.util.ArrayList;
import java.util.List;

public class CreateClassAdapter extends BaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 before setDatas is ever called.
     */
    private List<GradelModel> list = new ArrayList<>();
    private Context context;
    private OnMobanOperationCallBack onMobanOperationCallBack;
   public CreateClassAdapter(Context context){

        this.context = context;

    }
    /**
     * Adopts the caller's list by reference, not a copy. When a different list is passed, the
     * previously held one is emptied in place first, so any other holder of that old list also
     * sees it emptied.
     */
    public void setDatas(List<GradelModel> list) {
        if (this.list != list) {
            this.list.clear();
        }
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
        // The position doubles as the id, so ids follow row order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. A new row is inflated and its
        // button is cached in a holder stored as the view's tag, so later recycled rows skip
        // findViewById.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_create_class_choose_gradel_item,null);
            viewHolder.btnGradel = (Button) convertView.findViewById(R.id.btn_save_student);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        GradelModel gradel = list.get(position);
        // Both branches below set background and text colour, because a recycled row may still
        // show the previous item's selected or unselected styling.
        viewHolder.btnGradel.setText(gradel.getMc());
        // 根据选中状态设置背景和文字颜色
        if (gradel.isSelected()){
            viewHolder.btnGradel.setBackground(context.getResources().getDrawable(R.drawable.button_blue_round));
            viewHolder.btnGradel.setTextColor(context.getResources().getColor(R.color.wh));
        }else {
            viewHolder.btnGradel.setBackground(context.getResources().getDrawable(R.drawable.gray_round_rectangle));
            viewHolder.btnGradel.setTextColor(context.getResources().getColor(R.color.gray_6));
        }

        return convertView;
    }

    class ViewHolder {
        Button btnGradel;
    }


    public void setOnMobanOperationCallBack(OnMobanOperationCallBack onMobanOperationCallBack) {
        this.onMobanOperationCallBack = onMobanOperationCallBack;
    }
    public interface OnMobanOperationCallBack{
        void onClearOperation(int position, boolean isSelected);
    }
}
