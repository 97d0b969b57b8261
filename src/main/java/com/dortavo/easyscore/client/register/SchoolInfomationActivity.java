/*
 * Lets the teacher being registered pick a district and then a school, and passes both choices on
 * to the confirmation screen. It reads a RegisterTeacherModel from the "teacher" extra and
 * requests the districts for its cs value. When a district list has a single entry, it asks again
 * for the level below. The first district of a longer list is highlighted, and its schools are
 * loaded with the teacher's jb value. Tapping a school writes the school and district into the
 * model and starts ConfirmRegisterActivity with it. The district and school codes, names and
 * highlighted buttons are held in fields that the network callbacks and click listeners share.
 */
package com.dortavo.easyscore.client.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.dortavo.easyscore.client.view.FlowRadioGroup;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;

import eb.pub.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolInfomationActivity extends AppCompatActivity {
    /**
     * ButterKnife fills these view fields in bind() through the generated binding class, so they
     * stay null until onCreate has bound them.
     */
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.frg_qu)
    FlowRadioGroup frgQu;
    @BindView(R.id.ll_search_default)
    LinearLayout llSearchDefault;
    @BindView(R.id.ll_search_content)
    LinearLayout llSearchContent;
    @BindView(R.id.frg_school)
    FlowRadioGroup frgSchool;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.et_search_content)
    EditText etSearchContent;
    @BindView(R.id.tv_cancel_search)
    TextView tvCancelSearch;

    /**
     * Districts from the last response that had other than one entry; it is cleared and rebuilt on
     * each such response.
     */
    private List<CityModel> cityModelArea = new ArrayList<>();
    /**
     * Full school list of the current district; the search filters from it and cancelling the
     * search shows it again.
     */
    private List<CityModel> schoolModel = new ArrayList<>();
    /**
     * Filtered subset of schoolModel, cleared and refilled on each search.
     */
    private List<CityModel> schoolSearchModel = new ArrayList<>();
    /**
     * Model received from the previous screen; district and school fields are set on it before it
     * is forwarded.
     */
    private RegisterTeacherModel registerTeacherModel;
    /**
     * Pixel sizes read from dimension resources; the padding pair sets the inset of every
     * generated radio button.
     */
    private int rightMargin, verticalPadding, horizontalPadding, sizeS13, spacing15, spacing17, spacing18, spacing20, spacing28, spacing47, spacing50, sizeS17;
    /**
     * One LayoutParams instance shared by every button added to both groups.
     */
    private RadioGroup.LayoutParams params;
    /**
     * Normal text colours, put back on a button when it loses the highlight.
     */
    private ColorStateList colorStateList;
    /**
     * Highlighted district button, kept so the next selection can restore its normal look; reset
     * to null whenever the group is rebuilt.
     */
    private RadioButton prevRb;
    /**
     * Highlighted school button, handled the same way as prevRb.
     */
    private RadioButton prevRbSchool;
    /**
     * Current district code and name, and current school code and name; defaultqh also decides
     * whether a school response is still wanted.
     */
    private String defaultqh, defaultqmc, defaultxxh, defaultxxmc;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shool_infomation);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        BaseApplication.getInstance().addActivity(this);
        // initData starts the first network request, which later reads views that bind has already
        // set.
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so queued requests are no longer processed once the screen
        // is gone; it is null if no request was ever made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Creates the Volley queue on first use with the application context, so the queue does not
     * hold on to this activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    private void initData() {
        // The extras must carry the model under "teacher"; its cs value is the starting key for
        // the district lookup.
        registerTeacherModel = (RegisterTeacherModel) getIntent().getExtras().getSerializable("teacher");

        verticalPadding = getResources().getDimensionPixelSize(R.dimen.d8);
        horizontalPadding = getResources().getDimensionPixelSize(R.dimen.d12);
        sizeS17 = getResources().getDimensionPixelSize(R.dimen.s17);
        params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, rightMargin, 0);
        colorStateList = getResources().getColorStateList(R.color.gray_6);
        initCity(registerTeacherModel.getCs());
    }

    /**
     * Posts the key inside the jseb query parameter as a bracketed value, e.g. sxh "A1" gives
     * "jseb=[A1]", with no request body.
     */
    private void initCity(String sxh) {
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl() + "/public/ydf/register/getSx.jsmeb?jseb=[" + sxh + "]";
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The "result" field holds JSON as a string, so it is parsed a second
                        // time; if it is missing, the response changes nothing.
                        boolean resultIsNull = jsonObject.isNull("result");
                        try {
                            if (!resultIsNull) {
                                JSONObject resultJson = new JSONObject(jsonObject.getString("result").toString());
                                int code = resultJson.getInt("code");
                                // A non-zero code shows the server's message and leaves the
                                // current buttons as they are.
                                if (code != 0) {
                                    String message = resultJson.getString("message");
                                    Toast.makeText(SchoolInfomationActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    JSONArray jsonArraysx = resultJson.getJSONArray("sx");
                                    // a single entry means one more level to descend into
                                    if (jsonArraysx.length() == 1) {
                                        String sxh = jsonArraysx.getJSONObject(0).getString("sxh");
                                        // Recurses with the only entry's key until a response has
                                        // zero or several entries; zero entries take the else
                                        // branch, empty the group and load no schools.
                                        initCity(sxh);
                                    } else {
                                        cityModelArea.clear();
                                        for (int i = 0; i < jsonArraysx.length(); i++) {
                                            JSONObject itemJson = jsonArraysx.getJSONObject(i);
                                            CityModel model = new CityModel();
                                            model.setLetters(itemJson.getString("letters"));
                                            model.setMc(itemJson.getString("mc"));
                                            model.setSxh(itemJson.getString("sxh"));
                                            cityModelArea.add(model);
                                        }
                                        // The old buttons are removed next, so the reference to
                                        // the highlighted one is dropped first.
                                        prevRb = null;
                                        frgQu.removeAllViews();
                                        for (int i = 0; i < cityModelArea.size(); i++) {
                                            final CityModel cityModel = cityModelArea.get(i);
                                            RadioButton tempButton = new RadioButton(SchoolInfomationActivity.this);
                                            tempButton.setBackgroundResource(R.drawable.selector_round_rectangle_blue);
                                            tempButton.setTextColor(colorStateList);
                                            // A transparent button drawable hides the radio
                                            // circle, so only the text and the background show.
                                            tempButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            tempButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                                            tempButton.setText(cityModel.getMc());
                                            // The tag carries the district code, which the
                                            // selection listener reads back as defaultqh.
                                            tempButton.setTag(cityModel.getSxh());
                                            frgQu.addView(tempButton, params);
                                            // Only the first button is highlighted and has its
                                            // schools loaded; prevRb is set right away, so later
                                            // buttons skip this.
                                            if (prevRb == null && i == 0) {
                                                tempButton.setTextColor(getResources().getColor(R.color.wh));
                                                tempButton.setBackground(getResources().getDrawable(R.drawable.button_blue_round));
                                                prevRb = tempButton;
                                                defaultqh = cityModel.getSxh();
                                                defaultqmc = cityModel.getMc();
                                                initSchool(defaultqh);
                                            }
                                            frgQu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                    selectRadioBtn(group, false);
                                                    if (prevRb != null) {
                                                        prevRb.setTextColor(colorStateList);
                                                        prevRb.setBackground(getResources().getDrawable(R.drawable.gray_round_rectangle));
                                                    }
                                                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                                                    rb.setTextColor(getResources().getColor(R.color.wh));
                                                    rb.setBackground(getResources().getDrawable(R.drawable.button_blue_round));
                                                    defaultqh = rb.getTag().toString();
                                                    defaultqmc = rb.getText().toString();
                                                    prevRb = rb;
                                                    // Search mode is closed because the school list it
                                                    // filtered is about to be replaced.
                                                    llSearchDefault.setVisibility(View.VISIBLE);
                                                    llSearchContent.setVisibility(View.GONE);
                                                    etSearchContent.setText("");
                                                    initSchool(defaultqh);
                                                }
                                            });

                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(SchoolInfomationActivity.this, "获取区县失败", Toast.LENGTH_SHORT).show();
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * Posts the JSON array [qh, jb] as the body, e.g. ["D2", teacher's jb], and shows the schools
     * returned for that district.
     */
    private void initSchool(final String qh) {
        RequestQueue mRequestQueue = getRequestQueue();
        String url = BaseApplication.getSpeceUrl() + "/public/ydf/register/getXx.jsmeb";
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(qh);
        jsonArray.put(registerTeacherModel.getJb());
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, jsonArray,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Drops responses for a district that is no longer current: if A is
                        // chosen, then B, and A's reply arrives after B was chosen, qh "A" differs
                        // from defaultqh "B" and the reply is ignored.
                        if (!qh.equals(defaultqh)) {
                            return;
                        }
                        boolean resultIsNull = jsonObject.isNull("result");
                        try {
                            if (!resultIsNull) {
                                JSONObject resultJson = new JSONObject(jsonObject.getString("result").toString());
                                int code = resultJson.getInt("code");
                                if (code != 0) {
                                    String message = resultJson.getString("message");
                                    Toast.makeText(SchoolInfomationActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    JSONArray jsonArraysx = resultJson.getJSONArray("xx");
                                    // The list is refilled in place, so a search made afterwards
                                    // filters the new district's schools.
                                    schoolModel.clear();
                                    for (int i = 0; i < jsonArraysx.length(); i++) {
                                        JSONObject itemJson = jsonArraysx.getJSONObject(i);
                                        CityModel model = new CityModel();
                                        model.setLetters(itemJson.getString("letters"));
                                        model.setMc(itemJson.getString("mc"));
                                        model.setXxh(itemJson.getString("xxh"));
                                        schoolModel.add(model);
                                    }
                                    // The fresh list is shown with no school highlighted.
                                    initSchoolView(schoolModel, false);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures for a district that is no longer selected are not reported.
                if (qh.equals(defaultqh)) {
                    Toast.makeText(SchoolInfomationActivity.this, "获取学校失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRequestQueue.add(myJsonObjectRequest);
    }

    /**
     * Rebuilds the school group from the given list; with loaddefault set, the button whose code
     * equals defaultxxh is highlighted again, and an empty list leaves the group empty.
     */
    private void initSchoolView(List<CityModel> list, boolean loaddefault) {
        prevRbSchool = null;
        frgSchool.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            CityModel cityModel = list.get(i);
            RadioButton tempButton = new RadioButton(this);
            tempButton.setBackgroundResource(R.drawable.selector_round_rectangle_blue);
            tempButton.setTextColor(colorStateList);
            tempButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            tempButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            tempButton.setText(cityModel.getMc());
            // The tag carries the school code that the listener copies into defaultxxh.
            tempButton.setTag(cityModel.getXxh());
            frgSchool.addView(tempButton, params);

            if (loaddefault) {
                if (!Utils.isEmpty(defaultxxh) && defaultxxh.equals(cityModel.getXxh())) {
                    tempButton.setTextColor(getResources().getColor(R.color.wh));
                    tempButton.setBackground(getResources().getDrawable(R.drawable.button_blue_round));
                    prevRbSchool = tempButton;
                    defaultxxh = cityModel.getXxh();
                    defaultxxmc = cityModel.getMc();
                }
            }
            frgSchool.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // clearCheck at the end of this handler calls back with -1; returning here
                    // keeps that call from opening the confirmation screen a second time.
                    if (checkedId == -1) {
                        return;
                    }
                    selectRadioBtn(group, false);
                    if (prevRbSchool != null) {
                        prevRbSchool.setTextColor(colorStateList);
                        prevRbSchool.setBackground(getResources().getDrawable(R.drawable.gray_round_rectangle));
                    }
                    RadioButton rb = (RadioButton) group.findViewById(checkedId);
                    rb.setTextColor(getResources().getColor(R.color.wh));
                    rb.setBackground(getResources().getDrawable(R.drawable.button_blue_round));
                    defaultxxh = rb.getTag().toString();
                    defaultxxmc = rb.getText().toString();
                    prevRbSchool = rb;

                    // The chosen school and the current district are written into the model, which
                    // is passed on under the same "teacher" key.
                    Intent intent = new Intent(SchoolInfomationActivity.this, ConfirmRegisterActivity.class);
                    registerTeacherModel.setXxh(defaultxxh);
                    registerTeacherModel.setXxmc(defaultxxmc);
                    registerTeacherModel.setQh(defaultqh);
                    registerTeacherModel.setQmc(defaultqmc);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("teacher", registerTeacherModel);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Unchecking lets the same school be tapped again after returning from the
                    // confirmation screen, since tapping an already checked button fires no
                    // change.
                    group.clearCheck();
                }
            });
        }
    }

    /**
     * Makes the field focusable, focuses it, and sets the activity window's soft input mode to ask
     * for the keyboard.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(5);
    }

    private void initListener() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the default bar for the search bar and brings up the keyboard on the input
                // field.
                llSearchDefault.setVisibility(View.GONE);
                llSearchContent.setVisibility(View.VISIBLE);
                showSoftInputFromWindow(SchoolInfomationActivity.this, etSearchContent);
            }
        });

        tvCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llSearchDefault.setVisibility(View.VISIBLE);
                llSearchContent.setVisibility(View.GONE);
                etSearchContent.setText("");
                // Shows the full list again, with the previously chosen school still highlighted.
                initSchoolView(schoolModel, true);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles editor action 4 or an Enter key event; event is null for plain editor
                // actions, so it is checked first.
                if (actionId == 4 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String searchText = etSearchContent.getText().toString();
                    schoolSearchModel.clear();
                    for (CityModel cityModel : schoolModel) {
                        // Case-sensitive substring match on the name; empty text keeps every
                        // school, and text matching nothing empties the group.
                        if (cityModel.getMc().contains(searchText)) {
                            schoolSearchModel.add(cityModel);
                        }
                    }
                    initSchoolView(schoolSearchModel, false);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning true consumes the action, so the editor does no default handling.
                    return true;
                }
                return false;
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Returns the checked button's text when type is true, otherwise its tag; the button is looked
     * up by the group's checked id in the activity layout.
     */
    private String selectRadioBtn(RadioGroup group, boolean type) {
        RadioButton radioButton = (RadioButton) findViewById(group.getCheckedRadioButtonId());
        String selectText;
        if (type) {
            selectText = radioButton.getText().toString();
        } else {
            selectText = radioButton.getTag().toString();
        }
        return selectText;
    }
}
