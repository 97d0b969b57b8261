/*
 * Lets a registering teacher pick a province and then a city, and passes the choice on to
 * SchoolInfomationActivity. On start it posts to the getSx endpoint with a null argument, sorts
 * the returned provinces into four letter-range groups for CityInformationAdapter, and loads the
 * cities of the first province in the first group. Picking a province in the adapter, like the
 * default choice, calls initCity, which fetches that province's cities and rebuilds the
 * FlowRadioGroup with one button per city. Tapping a city copies province and city into the
 * RegisterTeacherModel received under the "teacher" extra and starts the next screen with it. All
 * requests share mRequestQueue, which onDestroy cancels and stops.
 */
package com.dortavo.easyscore.client.register;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class CityInfomationActivity extends AppCompatActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lv_choose_province)
    ListView lvChooseProvince;
    @BindView(R.id.frg_km)
    FlowRadioGroup frgKm;
    /**
     * Number of the province whose cities are wanted. initCity responses for any other number are
     * dropped, so it must be set before initCity is called.
     */
    private String defaultSxh = "";
    /**
     * Letter ranges for the four province groups. A province's letters value goes into the first
     * group whose string contains it.
     */
    private String letterone = "ABCDEFG";
    private String lettertwo = "HIJK";
    private String letterthree = "LMNOPQRS";
    private String letterfour = "TUVWXYZ";
    private String defaultSxhmc;
    private String defaultCs;
    private String defaultCsmc;
    private CityInformationAdapter cityInformationAdapter;
    /**
     * Four inner lists in fixed order (A–G, H–K, L–S, T–Z), handed to the adapter as one list.
     */
    private List<List<CityModel>> cityModelList;
    private List<CityModel> cityModelListOne;
    private List<CityModel> cityModelListTwo;
    private List<CityModel> cityModelListThree;
    private List<CityModel> cityModelListFour;
    private RegisterTeacherModel registerTeacherModel;
    /**
     * Cities of the current province, cleared and refilled on each accepted initCity response.
     */
    private List<CityModel> cityModelArea;
    private int textDimenS17;
    /**
     * The button checked last, whose text is reset to the normal color when another one is
     * checked; set back to null when the buttons are rebuilt.
     */
    private RadioButton prevRb;
    private ColorStateList colorStateList;
    private int verticalPadding;
    private int horizontalPadding;
    private int spacingD20;
    private int rightMargin;
    private RadioGroup.LayoutParams params;
    private int spacingD15;
    private int spacingD28;
    private int spacingD50;
    private int spacingD47;
    private int spacingD18;
    private int spacingD17;
    private int textDimenS13;
    /**
     * Created in initProvince and used by initCity, so initProvince must run first.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_infomation);
        BaseApplication.getInstance().addActivity(this);
        // Views must be bound before initData, which attaches the adapter to lvChooseProvince.
        // initData must run before initProvince because its response fills the lists and the
        // adapter that initData creates.
        ButterKnife.bind(this);
        initData();
        initProvince();
        initListener();

    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Cancels every pending request so that no listener touches this Activity after it is
            // destroyed, then stops the queue.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mRequestQueue.stop();
        }
        super.onDestroy();
    }
    private void initData() {
        Bundle extras = getIntent().getExtras();
        // Requires the "teacher" extra; with no extras this throws. The same object is updated and
        // forwarded to the next screen.
        registerTeacherModel = (RegisterTeacherModel) extras.getSerializable("teacher");

        verticalPadding = this.getResources().getDimensionPixelSize(R.dimen.d8);
        horizontalPadding = this.getResources().getDimensionPixelSize(R.dimen.d12);
        textDimenS17 = this.getResources().getDimensionPixelSize(R.dimen.s17);
        params = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams instance is shared by every city button. Its right margin comes from
        // rightMargin, which is 0 at this point.
        params.setMargins(0, 0, rightMargin, 0);

        colorStateList = this.getResources().getColorStateList(R.color.gray_6);
        cityModelList = new ArrayList<>();
        cityModelListOne = new ArrayList<>();
        cityModelListTwo = new ArrayList<>();
        cityModelListThree = new ArrayList<>();
        cityModelListFour = new ArrayList<>();
        cityModelArea = new ArrayList<>();

        cityInformationAdapter = new CityInformationAdapter(this);
        // When the user picks another province, the adapter reports its number and name. Storing
        // them before initCity makes that province the current one, so late responses for the
        // previous province are ignored.
        cityInformationAdapter.setOnCityOperationCallBack(new CityInformationAdapter.OnCityOperationCallBack() {
            @Override
            public void refreshCity(String sxh,String sxmc) {
                defaultSxh = sxh;
                defaultSxhmc = sxmc;
                initCity(sxh);
            }
        });
        lvChooseProvince.setAdapter(cityInformationAdapter);

    }

    private void initProvince() {
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        // Same endpoint as initCity, but with null in place of a province number; the response is
        // read as the province list.
        String url = BaseApplication.getSpeceUrl() + "/public/ydf/register/getSx.jsmeb?jseb=[null]";
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // A missing or null result is ignored without notice, and any parse error
                        // is swallowed by the empty catch, leaving the lists empty.
                        boolean isNull = jsonObject.isNull("result");
                        try {
                            if (!isNull) {
                                // result holds a JSON string that is parsed a second time; a code
                                // other than 0 shows the server's message.
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result").toString());
                                int code = jsonObject1.getInt("code");
                                if (code != 0) {
                                    String message = jsonObject1.getString("message");
                                    Toast.makeText(CityInfomationActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    JSONArray jsonArraysx = jsonObject1.getJSONArray("sx");
                                    for (int i =0;i<jsonArraysx.length();i++){
                                        JSONObject jsonObject2 = jsonArraysx.getJSONObject(i);
                                        CityModel cityModel = new CityModel();
                                        String letters = jsonObject2.getString("letters");
                                        cityModel.setLetters(letters);
                                        cityModel.setMc(jsonObject2.getString("mc"));
                                        cityModel.setSxh(jsonObject2.getString("sxh"));
                                        // Example: letters "H" is not in "ABCDEFG" but is in
                                        // "HIJK", so that province joins group two. A value found
                                        // in none of the four strings is not shown at all.
                                        if (letterone.contains(letters)) {
                                            cityModelListOne.add(cityModel);
                                        } else if (lettertwo.contains(letters)) {
                                            cityModelListTwo.add(cityModel);
                                        } else if (letterthree.contains(letters)) {
                                            cityModelListThree.add(cityModel);
                                        } else if (letterfour.contains(letters)) {
                                            cityModelListFour.add(cityModel);
                                        }
                                    }
                                    // Indices 0–3 match the letter ranges, and the adapter
                                    // receives all four groups even when some are empty.
                                    cityModelList.add(0, cityModelListOne);
                                    cityModelList.add(1, cityModelListTwo);
                                    cityModelList.add(2, cityModelListThree);
                                    cityModelList.add(3, cityModelListFour);
                                    cityInformationAdapter.setCityData(cityModelList);


                                    // The first province of the A–G group becomes the default and
                                    // its cities load at once. If that group is empty, nothing is
                                    // selected until the user picks a province.
                                    if (!cityModelListOne.isEmpty()) {
                                        defaultSxh = cityModelListOne.get(0).getSxh();
                                        defaultSxhmc = cityModelListOne.get(0).getMc();
                                        initCity(defaultSxh);
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(CityInfomationActivity.this, "获取省市失败", Toast.LENGTH_SHORT).show();

            }
        });
        mRequestQueue.add(myJsonObjectRequest);


    }

    private void initCity(final String sxh) {
        // Each call sends a new request without cancelling earlier ones, so responses may arrive
        // out of order.
        String url = BaseApplication.getSpeceUrl() + "/public/ydf/register/getSx.jsmeb?jseb=[" + sxh + "]";
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Drops a stale reply. If the user picked province A and then B, A's late
                        // response finds defaultSxh equal to B and returns without touching the
                        // buttons.
                        if (!sxh.equals(defaultSxh)) {
                            return;
                        }
                        boolean isNull = jsonObject.isNull("result");
                        try {
                            if (!isNull) {
                                JSONObject jsonObject1 = new JSONObject(jsonObject.getString("result").toString());
                                int code = jsonObject1.getInt("code");
                                if (code != 0) {
                                    String message = jsonObject1.getString("message");
                                    Toast.makeText(CityInfomationActivity.this, message, Toast.LENGTH_SHORT).show();
                                } else {
                                    JSONArray jsonArraysx = jsonObject1.getJSONArray("sx");
                                    // Clearing first keeps the previous province's cities from
                                    // mixing in.
                                    cityModelArea.clear();
                                    for (int i =0;i<jsonArraysx.length();i++){
                                        JSONObject jsonObject2 = jsonArraysx.getJSONObject(i);
                                        CityModel cityModel = new CityModel();
                                        cityModel.setLetters(jsonObject2.getString("letters"));
                                        cityModel.setMc(jsonObject2.getString("mc"));
                                        cityModel.setSxh(jsonObject2.getString("sxh"));
                                        cityModelArea.add(cityModel);
                                    }

                                    // The old buttons are removed below, so the previously checked
                                    // button must be forgotten.
                                    prevRb = null;
                                    frgKm.removeAllViews();
                                    for (int i = 0; i < cityModelArea.size(); i++) {
                                        CityModel subject = cityModelArea.get(i);
                                        RadioButton tempButton = new RadioButton(CityInfomationActivity.this);
                                        tempButton.setBackgroundResource(R.drawable.selector_round_rectangle_blue);
                                        tempButton.setTextColor(colorStateList);
                                        // A transparent button drawable hides the radio circle, so
                                        // only the rounded background shows the checked state.
                                        tempButton.setButtonDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                        tempButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                                        tempButton.setText(subject.getMc());
                                        // The tag carries the city's sxh, which is read back as
                                        // defaultCs when the button is checked.
                                        tempButton.setTag( subject.getSxh());
                                        frgKm.addView(tempButton, params);

                                        // The same listener is installed again on each pass; the
                                        // group keeps only the last one, and all of them behave
                                        // alike.
                                        frgKm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                // clearCheck at the end fires this listener again
                                                // with -1; returning here keeps that second call
                                                // from opening the next screen again.
                                                if (checkedId == -1) {
                                                    return;
                                                }
                                                selectRadioBtn(group, false);
                                                if (prevRb != null) {
                                                    prevRb.setTextColor(colorStateList);
                                                }

                                                // The city number is read from the tag and the city
                                                // name from the button text.
                                                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                                                defaultCs = rb.getTag().toString();
                                                defaultCsmc = rb.getText().toString();
                                                prevRb = rb;
                                                rb.setTextColor(getResources().getColor(R.color.wh));

                                                Intent intent = new Intent(CityInfomationActivity.this,SchoolInfomationActivity.class);
                                                // Province and city are copied into the model
                                                // received from the previous screen, which is then
                                                // passed on under the same "teacher" key.
                                                registerTeacherModel.setSxh(defaultSxh);
                                                registerTeacherModel.setSxmc(defaultSxhmc);
                                                registerTeacherModel.setCs(defaultCs);
                                                registerTeacherModel.setCsmc(defaultCsmc);
                                                Bundle bundle = new Bundle();
                                                bundle.putSerializable("teacher",registerTeacherModel);
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                // Unchecks the city so the same one can be tapped
                                                // again after returning; see the -1 check above.
                                                group.clearCheck();
                                            }
                                        });


                                    }


                                }
                            }
                        } catch (Exception e) {
                            // Unlike in initProvince, a parse failure here shows the load-failed
                            // toast.
                            Toast.makeText(CityInfomationActivity.this, "获取省市失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors are reported only for the current province, matching the stale
                // check in onResponse.
                if (sxh.equals(defaultSxh)) {
                    Toast.makeText(CityInfomationActivity.this, "获取省市失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mRequestQueue.add(myJsonObjectRequest);


    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Returns the checked button's text when value is true and its tag otherwise. A button must be
     * checked, because with none checked the lookup finds no view to read.
     */
    private String selectRadioBtn(RadioGroup group, boolean value){
        RadioButton radioButton = (RadioButton)findViewById(group.getCheckedRadioButtonId());
        String selectText;
        if (value){
            selectText= radioButton.getText().toString();
        }else{
            selectText = radioButton.getTag().toString();
        }

        return selectText;
    }
}
