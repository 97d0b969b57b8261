/*
 * Screen where a teacher picks grades and class numbers and posts them to the server as new
 * classes. A ListView of grades, chosen from the teacher's grade level in the intent, sets the
 * current grade, and a flow layout of checkboxes, one per class number, toggles numbers in
 * classModelList. That list is also the value stored in mapData under the current grade, so
 * choices made in several grades add up and are echoed in tvSeletedClass. Switching grades
 * re-checks the boxes from mapData with isRemove cleared, so the listeners leave the lists alone.
 * The OK button posts every grade/class pair with the term id xdh, which getTrem may refresh from
 * the server on start.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.register.RegisterTeacherModel;
import com.dortavo.easyscore.client.view.FlowMultipleChoice;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.RegexUtil;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;

import eb.client.LoginUser;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建班级
 */

public class CreateClassActivity extends AppCompatActivity {

    @BindView(R.id.ib_title_back)
    ImageButton ibTitleBack;
    @BindView(R.id.tv_seleted_class)
    TextView tvSeletedClass;
    @BindView(R.id.lv_choose_gradel)
    ListView lvChooseGradel;
    @BindView(R.id.et_enter_class)
    EditText etEnterClass;
    @BindView(R.id.fl_choose_class)
    FlowMultipleChoice flChooseClass;
    @BindView(R.id.tv_title_ok)
    TextView tvTitleOk;

    /**
     * itemWidth and itemPaddingSmall are read from dimension resources in initData and size every
     * class checkbox.
     */
    private int itemWidth, itemMargin, itemPaddingSmall;
    private int dimenD15, dimenD17, dimenD18, dimenD20, dimenD28, dimenD47, dimenD50;
    private int sizeS13, sizeS17;

    private LinearLayout.LayoutParams params;// 子项参数对象
    /**
     * Class numbers that already have a checkbox: 1 to 36 at start, plus any number typed in
     * etEnterClass; used to reject a duplicate entry.
     */
    private List<Integer> classList = new ArrayList<>();//记录布局中的班级
    private List<GradelModel> gradelModelList = new ArrayList<>();//对应listview的数据

    /**
     * Selection of the current grade only; the same list object is put into mapData for that
     * grade, so toggling a box changes the map entry directly.
     */
    private List<Integer> classModelList = new ArrayList<>();
    /**
     * Index in gradelModelList of the grade marked selected, unmarked when another row is clicked.
     */
    private int prevPosition = 0;
    private RadioButton prevRb, prevRbSchool;
    private ColorStateList colorStateList;

    private ArrayList<ClassModel> addNewClassList = new ArrayList<>();

    /**
     * Grade to chosen class numbers; an entry stays after all its numbers are unchecked, but an
     * empty list adds nothing to the summary or to the posted data.
     */
    private Map<GradelModel, List<Integer>> mapData = new HashMap<>();

    /**
     * When false, the checkbox listeners ignore changes, so boxes can be checked or unchecked from
     * code without editing classModelList.
     */
    private boolean isRemove = true;
    /**
     * Grade that receives checkbox toggles; the placeholder is replaced by the first grade built
     * in initData.
     */
    private GradelModel currentGradelModel = new GradelModel();
    private CreateClassAdapter createClassAdapter;

    private RegisterTeacherModel registerTeacherModel;
    /**
     * Term id sent with each class in addClass; compared with latestxdh to decide whether getTrem
     * runs.
     */
    private String xdh = "";
    private String latestxdh = "";
    /**
     * Created on first use by getRequestQueue and shared by both requests.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_class);
        // Views must be bound before initData and initListener, which use them.
        ButterKnife.bind(this);
        initData();
        initListener();
    }

    private void initData() {
        xdh = SharedPreferencesUtils.getInstance(this).getString("XD_MESSAGE", "");
        latestxdh = SharedPreferencesUtils.getInstance(this).getString("XD_LATEST_MESSAGE", "");

        // The grade list and its adapter are built only when the intent carries the teacher extra.
        if (getIntent().hasExtra("teacher")) {
            registerTeacherModel = (RegisterTeacherModel) getIntent().getExtras().getSerializable("teacher");
            // getJb must hold an integer string, since Integer.parseInt throws otherwise.
            int njh = Integer.parseInt(registerTeacherModel.getJb());

            // Example: jb "8" falls in 7 to 9, giving three junior grades with njh "7", "8", "9"
            // and the first one current.
            if (njh >= 1 && njh <= 6) {
                String njlist[] = new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
                String njnamelist[] = new String[]{"一年", "二年", "三年", "四年", "五年", "六年"};
                for (int i = 0; i < njlist.length; i++) {
                    GradelModel gradelModel = new GradelModel();
                    gradelModel.setMc(njlist[i]);
                    gradelModel.setShowName(njnamelist[i]);
                    // i + 1 is added as ints before the string concatenation, so i = 0 gives "1",
                    // not "01".
                    gradelModel.setNjh(i + 1 + "");
                    // The first grade starts selected and current, matching prevPosition = 0.
                    if (i == 0) {
                        gradelModel.setSelected(true);
                        currentGradelModel = gradelModel;
                    } else {
                        gradelModel.setSelected(false);
                    }
                    gradelModelList.add(gradelModel);
                }
            } else if (njh >= 7 && njh <= 9) {
                String njlist[] = new String[]{"初一年级", "初二年级", "初三年级"};
                String njnamelist[] = new String[]{"初一", "初二", "初三"};
                for (int i = 0; i < njlist.length; i++) {
                    GradelModel gradelModel = new GradelModel();
                    gradelModel.setMc(njlist[i]);
                    gradelModel.setShowName(njnamelist[i]);
                    // Offset 7 gives njh "7" to "9" for the three junior grades.
                    gradelModel.setNjh(i + 7 + "");
                    if (i == 0) {
                        gradelModel.setSelected(true);
                        currentGradelModel = gradelModel;
                    } else {
                        gradelModel.setSelected(false);
                    }
                    gradelModelList.add(gradelModel);
                }
            } else if (njh >= 10 && njh <= 12) {
                String njlist[] = new String[]{"高一年级", "高二年级", "高三年级"};
                String njnamelist[] = new String[]{"高一", "高二", "高三"};
                for (int i = 0; i < njlist.length; i++) {
                    GradelModel gradelModel = new GradelModel();
                    gradelModel.setMc(njlist[i]);
                    gradelModel.setShowName(njnamelist[i]);
                    // Offset 10 gives njh "10" to "12" for the three senior grades.
                    gradelModel.setNjh(i + 10 + "");
                    if (i == 0) {
                        gradelModel.setSelected(true);
                        currentGradelModel = gradelModel;
                    } else {
                        gradelModel.setSelected(false);
                    }
                    gradelModelList.add(gradelModel);
                }
            } else {
                String njlist[] = new String[]{"高一年级", "高二年级", "高三年级"};
                String njnamelist[] = new String[]{"高一", "高二", "高三"};
                for (int i = 0; i < njlist.length; i++) {
                    GradelModel gradelModel = new GradelModel();
                    gradelModel.setMc(njlist[i]);
                    gradelModel.setShowName(njnamelist[i]);
                    gradelModel.setNjh(i + 10 + "");
                    if (i == 0) {
                        gradelModel.setSelected(true);
                        currentGradelModel = gradelModel;
                    } else {
                        gradelModel.setSelected(false);
                    }
                    gradelModelList.add(gradelModel);
                }
            }

            // Fetch the term when none is stored or the stored one differs from the latest; the
            // request is asynchronous, so addClass reads whatever xdh holds at submit time.
            if (Utils.isEmpty(xdh) || !xdh.equals(latestxdh)) {
                getTrem();
            }
            createClassAdapter = new CreateClassAdapter(this);
            lvChooseGradel.setAdapter(createClassAdapter);
            // gradelModelList is handed to the adapter, so later setSelected changes show after
            // notifyDataSetChanged.
            createClassAdapter.setDatas(gradelModelList);
        }

        itemPaddingSmall = getResources().getDimensionPixelSize(R.dimen.d8);
        itemWidth = getResources().getDimensionPixelSize(R.dimen.d60);
        sizeS17 = getResources().getDimensionPixelSize(R.dimen.s17);
        // One LayoutParams object is shared by every class checkbox added to the flow layout.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, itemMargin, 0);

        colorStateList = getResources().getColorStateList(R.color.gray_9);
        // 默认班级 1~36
        for (int i = 0; i < 36; i++) {
            classList.add(i + 1);
        }
        initClass();
    }

    /**
     * 添加默认班级
     */
    private void initClass() {
        // Clears the flow layout first, so calling this again does not duplicate boxes.
        flChooseClass.removeAllViews();
        for (int i = 0; i < classList.size(); i++) {
            int pos = classList.get(i);
            CheckBox tempButton = new CheckBox(this);
            tempButton.setBackgroundResource(R.drawable.selector_blue_grayd_rectangle);
            tempButton.setTextColor(getResources().getColorStateList(
                    R.color.radiobutton_textcolor_graynine));
            tempButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT)); // 隐藏复选框图标
            tempButton.setPadding(0, itemPaddingSmall, 0, itemPaddingSmall); // 设置文字周边填充
            tempButton.setText(pos + "班");
            // The tag is the class number the listener reads; the id is the same number, so
            // onItemClick can find the box with findViewById.
            tempButton.setTag(pos);
            tempButton.setId(pos);
            tempButton.setWidth(itemWidth);
            tempButton.setGravity(Gravity.CENTER);
            flChooseClass.addView(tempButton, params);
            tempButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The listener toggles by list membership rather than by the checked flag b.
                    if (isRemove) {
                        if (classModelList.contains(compoundButton.getTag())) {
                            // getTag returns Object, so remove(Object) runs and removes the number
                            // itself; tag 5 removes the value 5, not the element at index 5.
                            classModelList.remove(compoundButton.getTag());
                        } else {
                            classModelList.add((Integer) compoundButton.getTag());
                        }
                        // The first toggle in a grade creates its map entry; later puts store the
                        // same list again.
                        mapData.put(currentGradelModel, classModelList);


                        StringBuilder sb = new StringBuilder();

                        // The summary is rebuilt from all grades in HashMap order, so it need not
                        // match the order of clicks; for example 一年 with [3, 1] adds "一年3班   一年1班
                        // ".
                        for (Map.Entry<GradelModel, List<Integer>> entry : mapData.entrySet()) {
                            for (int i = 0; i < entry.getValue().size(); i++) {
                                sb.append(entry.getKey().getShowName() + String.valueOf(entry.getValue().get(i)) + "班   ");
                            }
                        }

                        tvSeletedClass.setText(sb.toString());
                    }

                }
            });
        }

    }

    private void initListener() {
        lvChooseGradel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                // Unchecks the old grade's boxes with isRemove false, so its list in mapData keeps
                // its numbers.
                for (Integer x : classModelList) {
                    isRemove = false;
                    CheckBox tempButton = (CheckBox) flChooseClass.findViewById(x);
                    tempButton.setChecked(false);
                }
                isRemove = true;

                currentGradelModel = gradelModelList.get(position);
                if (mapData.containsKey(currentGradelModel)) {
                    // A grade seen before gets its stored list back; otherwise a fresh list is
                    // used, which reaches mapData only on its first toggle.
                    classModelList = mapData.get(currentGradelModel);
                } else {
                    classModelList = new ArrayList<>();
                }

                // Checks the new grade's saved boxes without triggering list edits.
                for (Integer x : classModelList) {
                    isRemove = false;
                    CheckBox tempButton = (CheckBox) flChooseClass.findViewById(x);
                    tempButton.setChecked(true);
                }

                isRemove = true;
                // Moves the highlight from the previous row to the clicked row and redraws the
                // list.
                gradelModelList.get(prevPosition).setSelected(false);
                prevPosition = position;
                gradelModelList.get(position).setSelected(true);
                createClassAdapter.notifyDataSetChanged();
            }
        });

        tvTitleOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addClass();
            }
        });

        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etEnterClass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean isOk = false;
                // Accepts the keyboard Done action or an Enter key; event is null for many IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchText = etEnterClass.getText().toString();

                    // Non-numeric text, as judged by RegexUtil.isNumeric, is rejected with a toast
                    // and the field is left as typed.
                    if (!RegexUtil.isNumeric(searchText)) {
                        Toast.makeText(CreateClassActivity.this, "只能输入数字", Toast.LENGTH_SHORT).show();
                    } else if (classList.contains(Integer.parseInt(searchText))) {
                        Toast.makeText(CreateClassActivity.this, "已存在" + searchText + "班", Toast.LENGTH_SHORT).show();
                    } else {

                        // Built the same way as in initClass, with tag and id set to the typed
                        // number.
                        CheckBox tempButton = new CheckBox(CreateClassActivity.this);
                        tempButton.setBackgroundResource(R.drawable.selector_blue_grayd_rectangle);
                        tempButton.setTextColor(getResources().getColorStateList(
                                R.color.radiobutton_textcolor_graynine));
                        tempButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT)); // 隐藏复选框图标
                        tempButton.setPadding(0, itemPaddingSmall, 0, itemPaddingSmall); // 设置文字周边填充
                        tempButton.setText(searchText + "班");
                        tempButton.setTag(Integer.parseInt(searchText));
                        tempButton.setId(Integer.parseInt(searchText));
                        tempButton.setWidth(itemWidth);
                        tempButton.setGravity(Gravity.CENTER);
                        flChooseClass.addView(tempButton, params);
                        // Recorded so the same number cannot be added twice.
                        classList.add(Integer.parseInt(searchText));
                        tempButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (isRemove) {
                                    if (classModelList.contains(compoundButton.getTag())) {
                                        classModelList.remove(compoundButton.getTag());
                                    } else {
                                        classModelList.add((Integer) compoundButton.getTag());
                                    }
                                    mapData.put(currentGradelModel, classModelList);


                                    StringBuilder sb = new StringBuilder();

                                    for (Map.Entry<GradelModel, List<Integer>> entry : mapData.entrySet()) {
                                        for (int i = 0; i < entry.getValue().size(); i++) {
                                            sb.append(entry.getKey().getShowName() + String.valueOf(entry.getValue().get(i)) + "班   ");
                                        }
                                    }

                                    tvSeletedClass.setText(sb.toString());
                                }
                            }
                        });
                        // Checked from code while isRemove is true, so the listener adds the new
                        // number to the current grade's selection and refreshes the summary.
                        tempButton.setChecked(true);
                        etEnterClass.setText("");
                        // Only a successful add consumes the action; otherwise false lets the
                        // default editor handling run.
                        isOk = true;
                        hideSoft(textView);
                    }
                }
                return isOk;
            }
        });
    }

    private void hideSoft(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the edited view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private RequestQueue getRequestQueue() {
        // Lazily creates a single Volley queue per activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue if one was created, before the activity is torn down.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * 添加班级
     */
    private void addClass() {
        RequestQueue mRequestQueue = getRequestQueue();
        // The endpoint is built on the base URL from BaseApplication and passed through
        // LoginUser.genSsoUrl.
        String loginUrl = BaseApplication.getSpeceUrl() + "/ydf/teachInfo/addTeachBj.jsmeb";
        String url = LoginUser.genSsoUrl(loginUrl);
        JSONArray jsonArray = new JSONArray();
        boolean haveClass = false;
        // Example: grade njh "1" with [2, 5] gives {xdh, njh "1", bjh 2} and {xdh, njh "1", bjh
        // 5}.
        for (Map.Entry<GradelModel, List<Integer>> entry : mapData.entrySet()) {
            try {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    // haveClass turns true only when at least one number is present, so grades
                    // whose lists are empty do not count.
                    haveClass = true;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("xdh", xdh);
                    jsonObject.put("njh", entry.getKey().getNjh());
                    jsonObject.put("bjh", entry.getValue().get(i));
                    jsonArray.put(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray result = new JSONArray();
        // The pair array is wrapped in an outer array, so the body is [[{...}, ...]].
        result.put(jsonArray);

        if (!haveClass) {
            Toast.makeText(CreateClassActivity.this, "请先选择一个班级", Toast.LENGTH_SHORT).show();

        } else {
            MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, result, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // A missing or null result field counts as failure.
                    if (jsonObject.isNull("result")) {
                        Toast.makeText(CreateClassActivity.this, "增加班级失败", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // result holds JSON text, so it is read as a string and parsed again.
                            JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result").toString());
                            int code = jsonObject1.getInt("code");
                            String message = jsonObject1.getString("message");

                            // Code 0 means success; any other code shows the server's message and
                            // stays on this screen.
                            if (code == 0) {
                                // Each entry of the bj array becomes a ClassModel appended to
                                // addNewClassList.
                                JSONArray jsonArrayXd = jsonObject1.getJSONArray("bj");
                                for (int i = 0; i < jsonArrayXd.length(); i++) {
                                    JSONObject jsonObject2 = jsonArrayXd.getJSONObject(i);
                                    ClassModel classModel = new ClassModel();
                                    classModel.setBjh(jsonObject2.getString("bjh"));
                                    classModel.setNjh(jsonObject2.getString("njh"));
                                    classModel.setXxh(jsonObject2.getString("xxh"));
                                    classModel.setXdh(jsonObject2.getString("xdh"));
                                    classModel.setAdmin(jsonObject2.getString("admin"));
                                    classModel.setCode(jsonObject2.getString("code"));

                                    addNewClassList.add(classModel);
                                }
                                Toast.makeText(CreateClassActivity.this, "成功增加班级", Toast.LENGTH_SHORT).show();
                                // On success the manager screen opens and this one closes.
                                goToManagerClass();
                            } else {
                                Toast.makeText(CreateClassActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // A missing key or malformed result text ends here with the generic
                            // failure toast.
                            Toast.makeText(CreateClassActivity.this, "增加班级失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network or HTTP errors show the same failure text.
                    Toast.makeText(CreateClassActivity.this, "增加班级失败", Toast.LENGTH_SHORT).show();
                }
            });
            mRequestQueue.add(myJsonObjectRequest);
        }
    }

    /**
     * 获取学期标识
     */
    private void getTrem() {
        RequestQueue mRequestQueue = getRequestQueue();
        String loginUrl = BaseApplication.getSpeceUrl() + "/ydf/teachInfo/getXd.jsmeb";
        String url = LoginUser.genSsoUrl(loginUrl);

        // Posted with a null body; only the URL identifies the request.
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (jsonObject.isNull("result")) {
                    Toast.makeText(CreateClassActivity.this, "获取学期失败", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result").toString());
                        int code = jsonObject1.getInt("code");
                        String message = jsonObject1.getString("message");

                        if (code == 0) {
                            JSONArray jsonArrayXd = jsonObject1.getJSONArray("xd");
                            for (int i = 0; i < jsonArrayXd.length(); i++) {
                                JSONObject jsonObject2 = jsonArrayXd.getJSONObject(i);
                                // Only the first term in the xd array is used; the loop stops
                                // after it.
                                if (i == 0) {
                                    // The field update lets a later addClass send the new term id.
                                    xdh = jsonObject2.getString("xdh");
                                    latestxdh = jsonObject2.getString("xdh");
                                    // Both stored term keys get the same id, so initData skips
                                    // this request on the next start; XD_MESSAGE_NAME stores the
                                    // term name mc.
                                    SharedPreferencesUtils.getInstance(CreateClassActivity.this).putString("XD_LATEST_MESSAGE", jsonObject2.getString("xdh"));
                                    SharedPreferencesUtils.getInstance(CreateClassActivity.this).putString("XD_MESSAGE", jsonObject2.getString("xdh"));
                                    SharedPreferencesUtils.getInstance(CreateClassActivity.this).putString("XD_MESSAGE_NAME", jsonObject2.getString("mc"));
                                    break;
                                }
                            }
                        } else {
                            // A non-zero code shows the server's message, and xdh keeps its
                            // earlier value.
                            Toast.makeText(CreateClassActivity.this, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(CreateClassActivity.this, "获取学期失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(CreateClassActivity.this, "获取学期失败", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    private void goToManagerClass() {
        // Starts the class manager screen and finishes this one, so Back does not return to the
        // submitted form.
        Intent intent = new Intent(CreateClassActivity.this, ManagerClassActivity.class);
        startActivity(intent);
        finish();
    }

}
