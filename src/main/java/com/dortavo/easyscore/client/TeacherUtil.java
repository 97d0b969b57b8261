/*
 * Turns teacher JSON that deserializes to TeacherMessage into the lists screens need: grade
 * numbers, class numbers for a grade, subject codes, and the students of one class. Each parse
 * method builds a fresh Gson. On any parse or null failure it logs the error and returns whatever
 * it had collected, without throwing. getTeacherMessage fetches that JSON by POST and saves it in
 * shared preferences under "TEACHER_MESSAGE" only when its result list is non-empty, so a bad
 * reply keeps the last saved copy. getTrem fetches the school-stage list and saves the first
 * entry's xdh.
 */
package com.dortavo.easyscore.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dortavo.easyscore.client.model.TeacherMessage;
import com.dortavo.easyscore.framework.base.BaseApplication;
import com.dortavo.easyscore.framework.http.HttpUtils;
import com.dortavo.easyscore.framework.http.MyJsonObjectRequest;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import eb.client.LoginUser;
import eb.pub.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherUtil {

    /**
     * Returns one grade number per class entry, sorted ascending as integers. Nothing removes
     * duplicates, so two classes in grade 7 yield [7, 7]. A null or empty string returns an empty
     * list.
     */
    public static ArrayList<Integer> getGradleIds(String json) {
        ArrayList<Integer> gradles = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                TeacherMessage teacherMessage = gson.fromJson(json, TeacherMessage.class);
                // A missing result list makes the loop throw NullPointerException, which the
                // generic catch turns into an empty return.
                List<TeacherMessage.ClassMessage> classMessageList = teacherMessage.getResult();
                for (TeacherMessage.ClassMessage classMessage : classMessageList) {
                    gradles.add(classMessage.getNjh());
                }
            } catch (JsonSyntaxException e) {
                Log.i("jordan", "解析出错" + e.toString());
            } catch (Exception e) {
                Log.i("jordan", e.toString());
            }
            // Sorting runs even after a parse failure, on whatever was added before the exception.
            Collections.sort(gradles);
        }
        return gradles;
    }

    /**
     * Returns class numbers as strings, filtered to grade njh unless njh counts as empty, in which
     * case every class is kept.
     */
    public static ArrayList<String> getClassIds(String json, String njh) {
        ArrayList<String> classIds = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                TeacherMessage teacherMessage = gson.fromJson(json, TeacherMessage.class);
                List<TeacherMessage.ClassMessage> classMessageList = teacherMessage.getResult();
                for (TeacherMessage.ClassMessage classMessage : classMessageList) {
                    if (!Utils.isEmpty(njh)) {
                        // The grade is matched as text: njh "7" matches a grade of 7, but "07"
                        // matches nothing.
                        if (String.valueOf(classMessage.getNjh()).equals(njh)) {
                            classIds.add(classMessage.getBjh() + "");
                        }
                    } else {
                        classIds.add(classMessage.getBjh() + "");
                    }
                }
            } catch (JsonSyntaxException e) {
                Log.i("jordan", "解析出错" + e.toString());
            } catch (Exception e) {
                Log.i("jordan", e.toString());
            }
            // Sorts as strings, not numbers, so classes 2, 10 and 9 come out as "10", "2", "9".
            Collections.sort(classIds);
        }
        return classIds;
    }

    /**
     * Collects every subject code of every class in order, unsorted, with repeats when two classes
     * share a subject. A class whose kms list is null makes the loop throw, which ends collection
     * at that point.
     */
    public static ArrayList<String> getTypes(String json) {
        ArrayList<String> types = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                TeacherMessage teacherMessage = gson.fromJson(json, TeacherMessage.class);
                List<TeacherMessage.ClassMessage> classMessageList = teacherMessage.getResult();
                for (TeacherMessage.ClassMessage classMessage : classMessageList) {
                    List<TeacherMessage.ClassMessage.Type> kmhList = classMessage.getKms();
                    for (TeacherMessage.ClassMessage.Type type : kmhList) {
                        types.add(type.getKmh());
                    }
                }
            } catch (JsonSyntaxException e) {
                Log.i("jordan", "解析出错" + e.toString());
            } catch (Exception e) {
                Log.i("jordan", e.toString());
            }
        }
        return types;
    }

    /**
     * Returns the students of the first class whose grade and class number both equal the
     * arguments; with no match the list is empty. If that class has a null student list, addAll
     * throws and the result stays empty.
     */
    public static ArrayList<TeacherMessage.ClassMessage.Student> getStudentsByClassId(String json,
                                                                                      int njh,
                                                                                      int classId) {
        ArrayList<TeacherMessage.ClassMessage.Student> students = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                TeacherMessage teacherMessage = gson.fromJson(json, TeacherMessage.class);
                List<TeacherMessage.ClassMessage> classMessageList = teacherMessage.getResult();
                for (TeacherMessage.ClassMessage classMessage : classMessageList) {
                    if (classMessage.getBjh() == classId && classMessage.getNjh() == njh) {
                        students.addAll(classMessage.getStudents());
                        break;
                    }
                }
            } catch (JsonSyntaxException e) {
                Log.i("jordan", "解析出错" + e.toString());
            } catch (Exception e) {
                Log.i("jordan", e.toString());
            }
        }
        return students;
    }

    /**
     * Sends an empty-bodied POST to the teaching-class endpoint, with the joined URL passed
     * through LoginUser.genSsoUrl. It only writes preferences and returns nothing to the caller.
     */
    public static void getTeacherMessage(final Context context) {
        String url = BaseApplication.getSpeceUrl() + JIAOXUEGUANLIURL;
        url = LoginUser.genSsoUrl(url);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void
                    onResponse(JSONObject jsonObject) {
                        if (jsonObject == null || jsonObject.isNull("result")) {
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            TeacherMessage teacherMessage = gson.fromJson(jsonObject.toString(), TeacherMessage.class);
                            // An empty or absent result list is treated like a failed reply, so
                            // the earlier saved JSON is not overwritten.
                            if (teacherMessage == null || teacherMessage.getResult() == null || teacherMessage.getResult().isEmpty()) {
                                return;
                            }
                            // The raw reply string is stored, in the same shape the parse methods
                            // above deserialize.
                            SharedPreferencesUtils.getInstance(context).putString("TEACHER_MESSAGE", jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network and server errors are ignored, so the saved value stays unchanged.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        //向队列中添加请求
        HttpUtils.requestQueueAddRequest(context, myJsonObjectRequest);
    }

    /**
     * Endpoint paths, appended to the base URL from BaseApplication.getSpeceUrl().
     */
    private final static String JIAOXUEGUANLIURL = "/ydf/dataUpload/getTeachBj.jsmeb";
    private final static String GETTERM = "/ydf/teachInfo/getXd.jsmeb";


    /**
     * Posts to the stage endpoint and, when the inner code is 0, stores the first stage's xdh in
     * preferences. Other codes show the server's message, and failures show a short toast.
     */
    private void getTrem(final Context context) {
        String url = BaseApplication.getSpeceUrl() + GETTERM;
        url = LoginUser.genSsoUrl(url);
        MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(Request.Method.POST, url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        if (jsonObject.isNull("result")) {
                            Toast.makeText(context, "获取学期失败", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // The result field is read as a string and parsed again, so it
                                // works whether it arrives as a JSON object or as a string holding
                                // one.
                                JSONObject  getjo = new JSONObject(jsonObject.getString("result")
                                        .toString());
                                int code = getjo.getInt("code");
                                String message = getjo.getString("message");
                                if (0 == code) {
                                    JSONArray xdJSONArray = getjo.getJSONArray("xd");
                                    for (int i = 0; i < xdJSONArray.length(); i++) {
                                        JSONObject obj = xdJSONArray.getJSONObject(i);
                                        // The loop stops at index 0, so an empty xd array stores
                                        // nothing.
                                        if (i == 0) {
                                            //取第一个学段
                                            SharedPreferencesUtils.getInstance(context).putString("XD_MESSAGE", obj.getString("xdh"));
                                            SharedPreferencesUtils.getInstance(context).putString("XD_MESSAGE_NAME", obj.getString("xdh"));
                                            break;
                                        }
                                    }
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                                }
                            } catch (Exception e) {
                                Toast.makeText(context, "获取学期失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, "获取学期失败", Toast.LENGTH_SHORT).show();
                    }
                });
        //向队列中添加请求
        HttpUtils.requestQueueAddRequest(context, myJsonObjectRequest);

    }
}
