/*
 * Lets the user pick a term from a list fetched from the server and stores the choice in
 * SharedPreferences. onCreate reads the stored term code, sends a POST request and wires up row
 * taps. The response fills xdModelList, marks one row as selected and passes the list to the
 * adapter. It also saves the first returned term under XD_LATEST_MESSAGE. A tap moves the
 * highlight, reports the term's name to OnSelectTermListener, saves the code and name under
 * XD_MESSAGE and XD_MESSAGE_NAME, and closes the dialog. Any request or parse failure shows a
 * toast and closes the dialog.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.classmanagement.XdModel;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.HttpUtils;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.dortavo.easyscore.framework.utils.SystemUtil;

import eb.client.LoginUser;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChooseTremSettingDialog extends Dialog {

    private Context context;

    ListView lvTerm;
    //设置的对象集合
    private List<XdModel> xdModelList = new ArrayList<>();
    //设置适配器
    private ChooseTermAdapter chooseTermAdapter;
    //上一次点击的设置索引
    private int prevPosition = 0;

    private OnButtonClickListener onButtonClickListener;

    private OnSelectTermListener onSelectTermListener;

    /**
     * Stored term code read in onCreate, or "" when none is stored. It decides which returned row
     * starts highlighted.
     */
    private String defaultXd;



    public ChooseTremSettingDialog(Context context) {
        super(context,R.style.EasyScoreMyDialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_term);
        // Unlike the confirmation dialogs, this one closes on back or an outside touch without
        // saving anything.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //设置弹窗的宽度和高度
       getWindow().setLayout(SystemUtil.dip2px(context,300), SystemUtil.dip2px(context,300));

        lvTerm = (ListView)findViewById(R.id.lv_term);
        chooseTermAdapter = new ChooseTermAdapter(context);
        lvTerm.setAdapter(chooseTermAdapter);

        // Must be read before getTrem runs, because the response handler compares each returned
        // code with this value.
        defaultXd = SharedPreferencesUtils.getInstance(context).getString("XD_MESSAGE","");

        //请求到默认的选中和所有的学期
        getTrem();
        // The request is asynchronous, so the list stays empty until the response arrives. Taps
        // can only happen after rows exist.
        initListener();
    }

    /**
     * 描述：请求服务器获取学期的信息
     */
    private void getTrem(){

        String url = BaseApplication.getSpeceUrl()+"/ydf/teachInfo/getXd.jsmeb";

        url = LoginUser.genSsoUrl(url);

        // Sent as a POST with no body. Volley delivers both listeners on the main thread, so they
        // can update views and show toasts directly.
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // A missing or JSON-null "result" field counts as failure.
                        if(!response.isNull("result")){
                            try {
                                // getString returns the text of either a nested object or a JSON
                                // string, and that text is parsed again. A "result" sent in either
                                // form therefore yields the same object holding code, message and
                                // xd.
                                JSONObject jsonObject = new JSONObject(response.getString("result").toString());
                                final int code = jsonObject.getInt("code");
                                final String message = jsonObject.getString("message");

                                // Only code 0 is success. Any other code shows the server's
                                // message and closes the dialog.
                                if(0 == code){//成功返回读取的信息

                                    JSONArray xdJsonArray = jsonObject.getJSONArray("xd");
                                    // Cleared before refilling so that the rows are not added
                                    // twice.
                                    xdModelList.clear();

                                    for(int i = 0;i<xdJsonArray.length();i++){
                                        JSONObject xd = xdJsonArray.getJSONObject(i);
                                        XdModel xdModel = new XdModel();
                                        xdModel.setXd(xd.getString("xdh"));
                                        xdModel.setMc(xd.getString("mc"));

                                        // The server's first entry is taken as the latest term, so
                                        // this depends on the order the server returns.
                                        if(i==0){//保存最新的学期
                                            SharedPreferencesUtils.getInstance(context).putString("XD_LATEST_MESSAGE",xd.getString("xdh"));
                                        }
                                        // With no stored code, row 0 is selected. Otherwise the
                                        // row whose code matches is selected, and its code and
                                        // current name are saved again. For example, with stored
                                        // "B" and a reply of A, B, C, only B is highlighted. With
                                        // a stored code that is not in the reply, no row is
                                        // highlighted and the stored values stay as they were.
                                        if(Utils.isEmpty(defaultXd)){
                                            if(i==0){//本地没有默认值，就设置第一个学期为默认的学期
                                                xdModel.setSelected(true);
                                            }else{
                                                xdModel.setSelected(false);
                                            }
                                        }else{//如果本地有默认的学期，就将默认的学期高亮显示处理
                                            if(defaultXd.equals(xd.getString("xdh"))){
                                                xdModel.setSelected(true);
                                                SharedPreferencesUtils.getInstance(context).putString("XD_MESSAGE",xd.getString("xdh"));
                                                SharedPreferencesUtils.getInstance(context).putString("XD_MESSAGE_NAME",xd.getString("mc"));
                                            }else{
                                                xdModel.setSelected(false);
                                            }
                                        }
                                        xdModelList.add(xdModel);
                                    }
                                    // The adapter receives this same list object, so later
                                    // setSelected calls in the tap handler show up after
                                    // notifyDataSetChanged.
                                    chooseTermAdapter.setDatas(xdModelList);

                                }else{//对应失败的处理
                                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                                    dismiss();
                                }
                            }catch (Exception e){
                                Toast.makeText(context,"获取学期失败",Toast.LENGTH_SHORT).show();
                                dismiss();
                            }
                        }else{
                            Toast.makeText(context,"获取学期失败",Toast.LENGTH_SHORT).show();
                            dismiss();
                        }


                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //请求错误处理
                        Toast.makeText(context,"获取学期失败",Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                });
        HttpUtils.requestQueueAddRequest(context, myJsonObjectRequest);
    }

    private void initListener(){

        lvTerm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The old row is cleared and the new one set before the refresh, so exactly one
                // radio is drawn selected when prevPosition points at the highlighted row.
                xdModelList.get(prevPosition).setSelected(false);
                prevPosition = i;
                xdModelList.get(i).setSelected(true);
                chooseTermAdapter.notifyDataSetChanged();
                // The callback receives the display name (mc), not the term code.
                if(onSelectTermListener!=null){
                    //选择的是学期查询，就更新查询的对应的学期
                    onSelectTermListener.getCurrentTerm(xdModelList.get(i).getMc());
                }
               //保存默认的学期
                SharedPreferencesUtils.getInstance(context).putString("XD_MESSAGE",xdModelList.get(i).getXd());
                SharedPreferencesUtils.getInstance(context).putString("XD_MESSAGE_NAME",xdModelList.get(i).getMc());
                // The preferences are written before the dialog closes, so a caller reading them
                // after dismissal gets the new term.
                dismiss();
            }
        });

    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setSelectTermListener(OnSelectTermListener onSelectTermListener) {
        this.onSelectTermListener = onSelectTermListener;
    }

    public interface OnButtonClickListener{

        void commit();

        void cancle();
    }

    //添加选择学期后回调选择学期
    public interface OnSelectTermListener{

        /**
         * term is the selected term's display name.
         */
        void getCurrentTerm(String term);
    }

    /**
     * Draws one row per XdModel: its name, plus a radio-style button whose background shows
     * whether it is selected.
     */
    class ChooseTermAdapter extends BaseAdapter {
        private List<XdModel> list = new ArrayList<>();
        private Context context;

        public ChooseTermAdapter(Context context) {
            this.context = context;
        }

        /**
         * Takes the given list by reference instead of copying it, then redraws.
         */
        public void setDatas(List<XdModel> Datas){
            this.list.clear();
            this.list = Datas;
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
            // Row ids are just positions, and the list has no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the view's tag, which avoids calling
            // findViewById again for each row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.dialog_set_term_item, null);
                viewHolder.btnStyle = (Button) convertView.findViewById(R.id.btn_term);
                viewHolder.tvTerm = (TextView) convertView.findViewById(R.id.tv_term_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            XdModel xdModel = list.get(position);
            viewHolder.tvTerm.setText(xdModel.getMc());
            // The selected row gets the radio_seleted drawable and every other row gets
            // radio_normal.
            if(xdModel.isSelected()){
                viewHolder.btnStyle.setBackground(context.getResources().getDrawable(R.drawable.radio_seleted));
            }else{
                viewHolder.btnStyle.setBackground(context.getResources().getDrawable(R.drawable.radio_normal));
            }
            return convertView;
        }

        class ViewHolder {
            Button btnStyle;
            TextView tvTerm;
        }
    }

}
