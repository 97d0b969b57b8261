/*
 * Adapts a class's student list to ListView rows, showing xm, xjh and zwh and, unless isHidden is
 * set, edit and delete buttons. setStudentInfos copies the incoming list and stores xdh and admin,
 * which the row listeners read at click time, so it must run before any button is tapped. Edit
 * opens EditStudentActivity with the student and xdh. Delete asks for confirmation, posts ksh and
 * xdh to the server, and on success removes the row locally without reloading. Both actions
 * require admin to equal "1".
 */
package com.dortavo.easyscore.client.classmanagement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.database.StudentScoreUtil;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.client.view.DeleteStudentDialog;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.HttpUtils;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;

import eb.client.LoginUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagerClassByHaveStudentAdapter extends BaseAdapter {

    /**
     * Adapter-owned list. setStudentInfos copies into it rather than keeping the caller's
     * reference, so removals in deleteStudent touch only this list.
     */
    private List<TeacherMessage.ClassMessage.Student> studentInfos = new ArrayList<>();
    private Context context;
    private OnButtonClickCallBack onButtonClickCallBack;
    private boolean isHidden;
    private StudentScoreUtil paperInfosUtil;
    private String xdh;
    private String admin;

    public ManagerClassByHaveStudentAdapter(Context context, boolean isHidden) {
        this.context = context;
        this.isHidden = isHidden;
        paperInfosUtil = new StudentScoreUtil();
    }

    public void setStudentInfos(List<TeacherMessage.ClassMessage.Student> studentInfos,String xdh,String admin) {
        // Clear then addAll replaces the rows in place. Passing the adapter's own list here would
        // clear it first and leave it empty.
        this.studentInfos.clear();
        this.studentInfos.addAll(studentInfos);
        this.xdh = xdh;
        this.admin = admin;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return studentInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return studentInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only when a
        // row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_manager_class_by_have_student_item, null);
            viewHolder.llOperate = (LinearLayout) convertView.findViewById(R.id.ll_operate);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_manager_class_name);
            viewHolder.tvKsh = (TextView) convertView.findViewById(R.id.tv_manager_class_studentnumber);
            viewHolder.tvZwh = (TextView) convertView.findViewById(R.id.tv_manager_class_position);
            viewHolder.btnEdit = (Button) convertView.findViewById(R.id.btn_manager_class_edit);
            viewHolder.btnDelete = (Button) convertView.findViewById(R.id.btn_manager_class_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Captured as final so the click listeners below act on the student at this position. The
        // listeners are reassigned on every bind because a recycled row may have shown a different
        // student.
        final TeacherMessage.ClassMessage.Student studentInfo = studentInfos.get(position);
        viewHolder.tvName.setText(studentInfo.getXm());
        // Rows display xjh. ksh is not shown, but it is the value deleteStudent sends.
        viewHolder.tvKsh.setText(studentInfo.getXjh());
        viewHolder.tvZwh.setText(studentInfo.getZwh());

        // Visibility is set in both branches because a recycled row keeps whatever state its
        // previous binding left.
        if (isHidden == true) {
            viewHolder.llOperate.setVisibility(View.GONE);
        } else {
            viewHolder.llOperate.setVisibility(View.VISIBLE);
        }

        viewHolder.btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // admin and xdh are read when the button is clicked, so they reflect the last
                // setStudentInfos call.
                if(admin.equals("1")) {
                    Intent intent = new Intent(context, EditStudentActivity.class);
                    intent.putExtra("student", studentInfo);
                    intent.putExtra("xdh", xdh);
                    context.startActivity(intent);
                }else {
                    Toast.makeText(context, "只有管理员才有权限编辑学生", Toast.LENGTH_LONG).show();
                }
            }
        });

        viewHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(admin.equals("1")) {
                    // The confirmation dialog shows the student's name. Deletion starts only from
                    // commit, after the dialog is dismissed; cancel just closes it.
                    final DeleteStudentDialog dialog = new DeleteStudentDialog(context, studentInfo.getXm());
                    dialog.setOnButtonClickListener(new DeleteStudentDialog.OnButtonClickListener() {
                        @Override
                        public void commit() {
                            dialog.dismiss();
                            deleteStudent(studentInfo, studentInfo.getXm(), studentInfo.getKsh(), xdh);
                        }

                        @Override
                        public void cancle() {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                }else {
                    Toast.makeText(context, "只有管理员才有权限删除学生", Toast.LENGTH_LONG).show();
                }

            }
        });

        return convertView;
    }

    /**
     * Posts ksh and xdh as a positional array. On code 0 it removes the captured Student from this
     * adapter's list and redraws; the activity's own list is not updated and is rebuilt on its
     * next onResume. xm is used only in the success toast.
     */
    private void deleteStudent(final TeacherMessage.ClassMessage.Student studentInfo, final String xm, String ksh, String xdh) {

        String url = BaseApplication.getSpeceUrl() + "/ydf/teachInfo/deleteKsBj.jsmeb";
        url = LoginUser.genSsoUrl(url);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(ksh);
        jsonArray.put(xdh);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, jsonArray,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null response or a null result shows nothing at all.
                        if (response != null && !response.isNull("result")) {
                            try {
                                // result is a JSON string parsed again. Both code and message are
                                // read before the branch, so a reply missing either key ends in
                                // the failure toast.
                                JSONObject jsonObject1 = new JSONObject(response.getString("result")
                                        .toString());
                                int code = jsonObject1.getInt("code");
                                String message = jsonObject1.getString("message");
                                if (code == 0) {
                                    Toast.makeText(context, "成功删除" + xm + "同学", Toast.LENGTH_SHORT).show();
                                    // remove(Object) drops the first element equal to this
                                    // Student; here that element is the same object the row was
                                    // bound to.
                                    studentInfos.remove(studentInfo);
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });

        // Queued through HttpUtils, not through the activity's own queue.
        HttpUtils.requestQueueAddRequest(context, myJsonObjectRequest);
    }
    /**
     * Caches a row's child views and is stored as the row's tag.
     */
    class ViewHolder {
        LinearLayout llOperate;
        TextView tvName, tvKsh, tvZwh;
        Button btnEdit, btnDelete;
    }

    public void setOnButtonClickCallBack(OnButtonClickCallBack onSubClickCallBack) {
        this.onButtonClickCallBack = onSubClickCallBack;
    }

    public interface OnButtonClickCallBack {
        void onButtonClick(int position, int action);
    }
}
