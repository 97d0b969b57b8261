/*
 * Lets a registering teacher pick a school stage and then a subject, then opens
 * CityInfomationActivity. onCreate binds the views and reads the RegisterTeacherModel passed under
 * "teacher". It then posts a Volley request whose response fills classInfoModelList with the
 * subjects for each stage. Picking a stage in rgNj rebuilds the subject buttons in frgKm from that
 * map. Picking a subject writes the stage and subject into the teacher model and starts the next
 * screen with it. defaultJb and defaultJbmc carry the current stage between these callbacks.
 */
package com.dortavo.easyscore.client.register;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.view.FlowRadioGroup;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.HttpUtils;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassInfomationActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rb_primary_shcool)
    RadioButton rbPrimaryShcool;
    @BindView(R.id.rb_junior_high_shcool)
    RadioButton rbJuniorHighShcool;
    @BindView(R.id.rb_high_school)
    RadioButton rbHighSchool;
    @BindView(R.id.rg_nj)
    RadioGroup rgNj;
    @BindView(R.id.frg_km)
    FlowRadioGroup frgKm;
    /**
     * Keyed by each stage's jb value. If the response repeats a jb, the later entry replaces the
     * earlier one.
     */
    private Map<String, ClassInfoModel> classInfoModelList = new HashMap<>();
    private int horizontalSpacing;
    private int verticalPadding;
    private ColorStateList colorStateList;
    /**
     * Built in initData and shared by every subject button added in initKmView.
     */
    private RadioGroup.LayoutParams params;
    private String defaultJb;
    private String defaultJbmc;
    private String defaultKmh;
    private String defaultKmmc;
    private RegisterTeacherModel registerTeacherModel;
    /**
     * The subject button last drawn as selected; its look is reset when another subject is picked.
     */
    private RadioButton prevRb;
    private int textDimenS13;
    private int textDimenS17;
    private int spacingD21;
    private int spacingD15;
    private int spacingD18;
    private int spacingD28;
    private int spacingD20;
    private int spacingD17;
    private int spacingD47;
    private int spacingD50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_infomation);
        // Binding must happen before initKm and initListener, because both use the bound fields
        // frgKm, rgNj and llBack.
        ButterKnife.bind(this);
        BaseApplication.getInstance().addActivity(this);
        // initData runs first, so the padding, params and colors exist before the asynchronous
        // response builds any buttons.
        initData();
        initKm();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        // The launching intent must carry a Bundle holding a RegisterTeacherModel under "teacher".
        // If there are no extras, getExtras() returns null and this line throws.
        registerTeacherModel = (RegisterTeacherModel) intent.getExtras().getSerializable("teacher");
        verticalPadding = getResources().getDimensionPixelSize(R.dimen.d8);
        horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.d10);
        textDimenS17 = getResources().getDimensionPixelSize(R.dimen.s17);

        params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, horizontalSpacing, 0);
        colorStateList = getResources().getColorStateList(R.color.gray_6);
    }

    private void initKm() {
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, horizontalSpacing, 0);
        String url = BaseApplication.getSpeceUrl() + "/public/ydf/register/getXdKm.jsmeb";
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A missing or null "result" skips everything silently. Code 0 means success, and
                // any other code shows the server's message.
                boolean isResultNull = jsonObject.isNull("result");
                try {
                    if (!isResultNull) {
                        // getString returns either a nested object's text or a JSON string, and
                        // that text is parsed again into an object.
                        JSONObject resultJson = new JSONObject(jsonObject.getString("result").toString());
                        int code = resultJson.getInt("code");
                        if (code != 0) {
                            String message = resultJson.getString("message");
                            Toast.makeText(ClassInfomationActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            JSONArray jsonArrayXd = resultJson.getJSONArray("xd");
                            List<ClassInfoModel> classInfoModels = new ArrayList<>();
                            for (int i = 0; i < jsonArrayXd.length(); i++) {
                                List<ClassInfoModel.Km> kmList = new ArrayList<>();
                                JSONObject xdJson = jsonArrayXd.getJSONObject(i);
                                // The first stage in the array becomes the default, and its
                                // subjects are shown once the loop finishes.
                                if (i == 0) {
                                    defaultJb = xdJson.getString("jb");
                                    defaultJbmc = xdJson.getString("mc");
                                }
                                ClassInfoModel classInfoModel = new ClassInfoModel();
                                classInfoModel.setJb(xdJson.getString("jb"));
                                classInfoModel.setMc(xdJson.getString("mc"));
                                JSONArray jsonArrayKm = xdJson.getJSONArray("km");
                                for (int j = 0; j < jsonArrayKm.length(); j++) {
                                    JSONObject kmJson = jsonArrayKm.getJSONObject(j);
                                    ClassInfoModel.Km km = new ClassInfoModel.Km();
                                    km.setMc(kmJson.getString("mc"));
                                    km.setKmh(kmJson.getString("kmh"));
                                    kmList.add(km);
                                }
                                classInfoModel.setKm(kmList);
                                classInfoModelList.put(xdJson.getString("jb"), classInfoModel);
                            }
                            // If the xd array is empty, defaultJb stays null, initKmView finds no
                            // entry for it, and no buttons are drawn.
                            initKmView(defaultJb);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or type error in the response ends here with the same failure
                    // toast the network error listener shows.
                    Toast.makeText(ClassInfomationActivity.this, "获取学段科目失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(ClassInfomationActivity.this, "获取学段科目失败", Toast.LENGTH_SHORT).show();
            }
        });
        HttpUtils.requestQueueAddRequest(this, myJsonObjectRequest);
    }

    /**
     * Does nothing when jb has no entry, which leaves the current buttons in place. Otherwise it
     * clears frgKm, adds one button per subject with mc as text and kmh as tag, and syncs
     * defaultJb and defaultJbmc from the stored model.
     */
    private void initKmView(String jb) {
        if (classInfoModelList.containsKey(jb)) {
            frgKm.removeAllViews();
            ClassInfoModel classInfoModel = classInfoModelList.get(jb);
            defaultJbmc = classInfoModel.getMc();
            defaultJb = classInfoModel.getJb();
            for (int i = 0; i < classInfoModel.getKm().size(); i++) {
                ClassInfoModel.Km km = (ClassInfoModel.Km) classInfoModel.getKm().get(i);
                final RadioButton tempButton = new RadioButton(this);
                // Ids are the list indices 0, 1, 2 and so on. These ids are what the group reports
                // as checkedId, and what findViewById uses to reach the button.
                tempButton.setId(i);
                tempButton.setBackgroundResource(R.drawable.selector_round_rectangle_blue);
                tempButton.setTextColor(colorStateList);
                tempButton.setButtonDrawable(new ColorDrawable(0));
                tempButton.setPadding(horizontalSpacing, verticalPadding, horizontalSpacing, verticalPadding);
                tempButton.setText(km.getMc());
                tempButton.setTag(km.getKmh());
                frgKm.addView(tempButton, params);
                // This is set once per button, but every assignment installs an equivalent
                // listener, so only the last one stays attached.
                frgKm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // clearCheck at the end of this listener calls it again with -1. This
                        // return stops that second call from reopening the next screen.
                        if (checkedId == -1) {
                            return;
                        }
                        String tag = selectRadioBtn(group, false);
                        if (prevRb != null) {
                            prevRb.setTextColor(colorStateList);
                            prevRb.setBackground(getResources().getDrawable(R.drawable.gray_round_rectangle));
                        }
                        RadioButton rb = (RadioButton) group.findViewById(checkedId);

                        rb.setTextColor(getResources().getColor(R.color.wh));
                        rb.setBackground(getResources().getDrawable(R.drawable.button_blue_round));
                        defaultKmh = rb.getTag().toString();
                        defaultKmmc = rb.getText().toString();
                        prevRb = rb;
                        // The stage and subject are copied into the shared teacher model, which is
                        // passed on under the same "teacher" key.
                        Intent intent = new Intent(ClassInfomationActivity.this, CityInfomationActivity.class);
                        registerTeacherModel.setJb(defaultJb);
                        registerTeacherModel.setJbmc(defaultJbmc);
                        registerTeacherModel.setKmh(defaultKmh);
                        registerTeacherModel.setKmmc(defaultKmmc);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("teacher", registerTeacherModel);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Unchecking lets the same subject be picked again after returning to this
                        // screen and still fire the listener.
                        group.clearCheck();
                    }
                });
            }
        }
    }

    /**
     * Maps the picked stage button's label to one of three fixed jb keys and names. Any other
     * label leaves defaultJb unchanged, so initKmView redraws the current stage. If the response
     * has not arrived yet, the map is empty and initKmView does nothing.
     */
    private void initListener() {
        rgNj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                String selectedTxt = selectRadioBtn(radioGroup, true);

                if (selectedTxt.equals("小学")) {
                    defaultJb = "6";
                    defaultJbmc = "小学";
                } else if (selectedTxt.equals("初中")) {
                    defaultJb = "9";
                    defaultJbmc = "初中";
                } else if (selectedTxt.equals("高中")) {
                    defaultJb = "12";
                    defaultJbmc = "高中";
                }
                initKmView(defaultJb);
            }
        });
        // The back row closes this screen.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Looks for the checked id across the whole activity layout, not only inside group. With value
     * set to true it returns the text, otherwise the tag. If no button is checked,
     * findViewById(-1) returns null and this throws.
     */
    private String selectRadioBtn(RadioGroup group, boolean value) {
        String selectText;
        RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
        if (value) {
            selectText = radioButton.getText().toString();
        } else {
            selectText = radioButton.getTag().toString();
        }
        return selectText;
    }
}
