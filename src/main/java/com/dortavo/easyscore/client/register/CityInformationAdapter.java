/*
 * Shows cities grouped into rows, where each row is a List of CityModel drawn as RadioButtons
 * inside a FlowRadioGroup. The selection is shared across rows through the adapter-wide fields
 * prevRb and curRb, because each row has its own RadioGroup and checking one group leaves the
 * others untouched. setCityData replaces the rows and triggers a redraw. On each redraw, getView
 * re-highlights the button whose tag and text match curRb. When a city is picked, the registered
 * OnCityOperationCallBack receives that city's sxh tag and its displayed name.
 */
package com.dortavo.easyscore.client.register;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class CityInformationAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter owns this list, and setCityData copies the caller's row references into it.
     * Later changes to the caller's outer list do not reach the adapter until setCityData is
     * called again.
     */
    private List<List<CityModel>> cityModelList = new ArrayList<>();
    private RadioGroup.LayoutParams params;
    private int textDimenS17;
    private int verticalPadding;
    private int horizontalPadding;
    private ColorStateList colorStateList;
    /**
     * prevRb is the button last drawn as selected, and its look is reset when another city is
     * chosen. curRb is the remembered selection that rebuilt buttons are matched against.
     */
    private RadioButton prevRb;
    private RadioButton curRb;
    private OnCityOperationCallBack onCityOperationCallBack;
    private int textDimenS13;
    private int spacingD28;
    private int spacingD50;
    private int spacingD20;
    private int spacingD17;
    private int spacingD47;
    private int spacingD18;
    private int spacingD15;
    private int rightMargin;

    public CityInformationAdapter(Context context) {
        this.context = context;
        verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.d8);
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.d12);
        textDimenS17 = context.getResources().getDimensionPixelSize(R.dimen.s17);

        // A single LayoutParams instance is shared by every button added in getView. rightMargin
        // still holds its default of 0 here, so the buttons get no right margin.
        params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, rightMargin, 0);
        colorStateList = context.getResources().getColorStateList(R.color.gray_6);
    }


    /**
     * Replaces every row but keeps prevRb and curRb. A rebuilt button with the same tag and text
     * as the earlier choice is drawn selected again.
     */
    public void setCityData(List<List<CityModel>> cityModelLists) {
        this.cityModelList.clear();
        cityModelList.addAll(cityModelLists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    /**
     * Uses the ViewHolder pattern: a recycled row keeps its holder in the view tag. Its
     * FlowRadioGroup is emptied and refilled with new buttons on every bind, so a button object
     * never survives a rebind of its row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_city_infomation_listitem, null);
            viewHolder.tvTag = (TextView) convertView.findViewById(R.id.tv_province_alpha);
            viewHolder.llCity = (FlowRadioGroup) convertView.findViewById(R.id.ll_city);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        List<CityModel> models = cityModelList.get(position);
        // Only positions 0 to 3 get a letter-range label. A recycled view shown at any later
        // position keeps whatever label it last had.
        if(position==0){
            viewHolder.tvTag.setText("A-G");
        }else if(position==1){
            viewHolder.tvTag.setText("H-K");
        }else if(position==2){
            viewHolder.tvTag.setText("L-S");
        }else if(position==3){
            viewHolder.tvTag.setText("T-Z");
        }
        viewHolder.llCity.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            CityModel cityModel = models.get(i);
            final RadioButton tempButton=new RadioButton(context);
            tempButton.setBackgroundResource(R.drawable.selector_round_rectangle_blue);
            tempButton.setTextColor(colorStateList);
            // A transparent drawable hides the radio circle, so the button shows only its
            // background and text.
            tempButton.setButtonDrawable(new ColorDrawable(0));

            tempButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding,verticalPadding);

            tempButton.setText(cityModel.getMc());
            // The tag holds sxh, which selectRadioBtn reads back and the callback reports.
            tempButton.setTag(cityModel.getSxh());
            viewHolder.llCity.addView(tempButton, params);
            // On the first bind with nothing selected, the first city of row 0 becomes the
            // default. It is checked, drawn blue with white text, and stored in both fields. The
            // inner null check cannot fail, because the outer condition already requires prevRb to
            // be null.
            if (position == 0 && prevRb==null) {
                if(i==0){
                    tempButton.setChecked(true);
                    tempButton.setBackground(context.getResources().getDrawable(R.drawable.button_blue_round));
                    tempButton.setTextColor(context.getResources().getColor(R.color.wh));
                    if(prevRb==null){
                        prevRb=tempButton;
                    }
                    curRb=tempButton;
                }
            }

            // Matching uses tag and text rather than identity, because buttons are recreated on
            // every bind and curRb may point at a discarded instance. getTag() must not be null,
            // so sxh must be set; otherwise equals throws NullPointerException.
            if(curRb!=null && tempButton.getTag().equals(curRb.getTag()) && tempButton.getText().equals(curRb.getText())){
                tempButton.setChecked(true);
                tempButton.setBackground(context.getResources().getDrawable(R.drawable.button_blue_round));
                tempButton.setTextColor(context.getResources().getColor(R.color.wh));
                prevRb=tempButton;
                curRb=tempButton;
            }else{
                tempButton.setBackground(context.getResources().getDrawable(R.drawable.gray_round_rectangle));
                tempButton.setTextColor(colorStateList);
            }
        }
        final View rowView = convertView;
        // The listener is replaced on every bind, so a recycled group does not keep the listener
        // closure from an earlier position.
        viewHolder.llCity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A cleared group reports no checked button and has nothing to select.
                if (checkedId == -1) {
                    return;
                }
                // Returns the sxh tag of the checked button, looked up inside this row's view
                // tree.
                String tag = selectRadioBtn(group, false,rowView);
                // prevRb may sit in another row's group. Checking this group does not uncheck it
                // there, so that group is cleared and its look is reset.
                if(prevRb!=null){
                    if (prevRb.getParent() != group && prevRb.getParent() instanceof RadioGroup) {
                        ((RadioGroup) prevRb.getParent()).clearCheck();
                    }
                    prevRb.setTextColor(colorStateList);
                    prevRb.setBackground(context.getResources().getDrawable(R.drawable.gray_round_rectangle));
                }
                // The buttons get no explicit id, so checkedId is whatever id the group reports
                // for its checked child.
                RadioButton rb= (RadioButton) group.findViewById(checkedId);

                rb.setBackground(context.getResources().getDrawable(R.drawable.button_blue_round));
                rb.setTextColor(context.getResources().getColor(R.color.wh));
                prevRb = rb;
                curRb=rb;
                if(onCityOperationCallBack!=null){
                    onCityOperationCallBack.refreshCity(tag,rb.getText().toString());
                }
            }
        });
        return convertView;
    }
    /**
     * Finds the group's checked button inside view. With value set to true it returns the button's
     * text, otherwise its tag. The group must have a checked button: with none, findViewById(-1)
     * returns null and the next call throws NullPointerException.
     */
    private String selectRadioBtn(RadioGroup group, boolean value,View view) {
        String selectText;
        RadioButton radioButton = (RadioButton) view.findViewById(group.getCheckedRadioButtonId());
        if (value) {
            selectText = radioButton.getText().toString();
        } else {
            selectText = radioButton.getTag().toString();
        }
        return selectText;
    }
    /**
     * refreshCity receives the sxh tag and the displayed name of the chosen city.
     */
    public interface OnCityOperationCallBack{
        void refreshCity(String tag,String cityName);
    }
    public void setOnCityOperationCallBack(OnCityOperationCallBack onCityOperationCallBack){
        this.onCityOperationCallBack=onCityOperationCallBack;
    }

    class ViewHolder {
        TextView tvTag;
        FlowRadioGroup llCity;
    }
}
