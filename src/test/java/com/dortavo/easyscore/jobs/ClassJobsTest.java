/*
 * Covers the class and student screens against the server-side state: the term's class list,
 * creating classes on first start, the roster, adding, editing and deleting students, the
 * empty-class share options, and the input checks on students and classes. openClasses logs in
 * through startLoggedIn and waits for the class list adapter. openRoster builds on it by opening
 * the first class and waiting for students, so most tests start from one of these two. students()
 * reads the first class of T0001 in term 20261 from state(), so the tests can compare the screen
 * with the server.
 */
package com.dortavo.easyscore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavo.easyscore.AppTestCase;
import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.classmanagement.AddNewStudentActivity;
import com.dortavo.easyscore.client.classmanagement.ClassModel;
import com.dortavo.easyscore.client.classmanagement.CreateClassActivity;
import com.dortavo.easyscore.client.classmanagement.EditStudentActivity;
import com.dortavo.easyscore.client.classmanagement.ManageClassByNoStudent;
import com.dortavo.easyscore.client.classmanagement.ManagerClassActivity;
import com.dortavo.easyscore.client.classmanagement.ManagerClassByHaveStudent;
import com.dortavo.easyscore.client.login.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import easyscore.stubserver.State;

/** The teacher's classes and students. */
public class ClassJobsTest extends AppTestCase {

    @Test
    public void listsMyClassesOfTheCurrentTerm() {
        ManagerClassActivity classes = openClasses();
        // Opening the class list stores the term in preferences: the current and latest values are
        // both 20261, with the term name and a teacher message naming the second class.
        assertEquals("20261", pref("XD_MESSAGE"));
        assertEquals("20261", pref("XD_LATEST_MESSAGE"));
        assertEquals("2026-2027学年第一学期", pref("XD_MESSAGE_NAME"));
        assertTrue(pref("XD_TEACHER_MESSAGE").contains("初一(2)班"));
        ListView list = classes.findViewById(R.id.lv_class_list);
        // Two rows, one per seeded class; the first row shows name, number and a student count of
        // 4.
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("初一(1)班", text(row, R.id.tv_class_name));
        assertEquals("100001", text(row, R.id.tv_class_bjh));
        assertEquals("4", text(row, R.id.tv_class_student_num));
        assertEquals(View.VISIBLE, classes.findViewById(R.id.btn_create_class).getVisibility());
    }

    @Test
    public void aTeacherWithoutClassesCreatesThemOnFirstStart() {
        // With no teacher on any class, startup lands on CreateClassActivity instead of the class
        // list.
        for (State.Clazz c : state().classes) {
            c.teachers.clear();
        }
        saveSeededLogin();
        host.launch(SplashActivity.class);
        CreateClassActivity create = host.waitFor(CreateClassActivity.class);
        // Waiting for XD_MESSAGE ensures the term has loaded before any class is chosen.
        assertTrue(host.await(() -> pref("XD_MESSAGE").equals("20261")));
        // The check box with view id 3 is ticked through tick(), which also steps the host.
        tick(create.findViewById(3));
        EditText other = create.findViewById(R.id.et_enter_class);
        // A typed class is added on the Done editor action. The selection line then lists both
        // choices, each followed by three spaces.
        type(other, "40");
        other.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("初一3班   初一40班   ", text(create.getWindow().getDecorView(), R.id.tv_seleted_class));
        click(create.findViewById(R.id.tv_title_ok));
        ManagerClassActivity classes = host.waitFor(ManagerClassActivity.class);
        // Confirming creates both classes on the server, with the typed one second and mc 初一(40)班.
        assertEquals(2, state().classesOf("T0001", 20261).size());
        assertEquals("初一(40)班", state().classesOf("T0001", 20261).get(1).mc);
        assertTrue(host.await(() -> ((ListView) classes.findViewById(R.id.lv_class_list)).getAdapter() != null));
        assertEquals(View.VISIBLE, classes.findViewById(R.id.btn_create_class).getVisibility());
    }

    @Test
    public void showsAClassRoster() {
        ManagerClassByHaveStudent roster = openRoster();
        ListView list = roster.findViewById(R.id.lv_manager_class_students);
        // Four seeded students; row 1 is the second student, whose seat shows 2.
        assertEquals(4, list.getAdapter().getCount());
        View row = row(list, 1);
        assertEquals("王芳", text(row, R.id.tv_manager_class_name));
        assertEquals("2026070102", text(row, R.id.tv_manager_class_studentnumber));
        assertEquals("2", text(row, R.id.tv_manager_class_position));
    }

    @Test
    public void addsEditsAndDeletesStudents() {
        ManagerClassByHaveStudent roster = openRoster();
        click(roster.findViewById(R.id.btn_create_student));
        AddNewStudentActivity add = host.waitFor(AddNewStudentActivity.class);
        fillStudent(add, "孙磊", "2026070105", "5");
        click(add.findViewById(R.id.btn_save_student));
        // A successful save clears the name field and keeps the form open, and the new student is
        // the fifth on the server.
        assertTrue(host.await(() -> toast().equals("保存成功")));
        assertEquals("", text(add.getWindow().getDecorView(), R.id.et_addstudent_name));
        assertEquals("孙磊", students().get(4).xm);
        // Finishing the add screen returns to the roster, which is waited on until it shows five
        // rows.
        add.finish();
        ListView list = roster.findViewById(R.id.lv_manager_class_students);
        assertTrue(host.await(() -> list.getAdapter().getCount() == 5));

        click(row(list, 4).findViewById(R.id.btn_manager_class_edit));
        EditStudentActivity edit = host.waitFor(EditStudentActivity.class);
        // Only the seat field is retyped. Saving returns to the roster, and both the server record
        // and row 4 show 6.
        type(edit.findViewById(R.id.et_editstudent_zwh), "6");
        click(edit.findViewById(R.id.btn_save_student));
        host.waitFor(ManagerClassByHaveStudent.class);
        assertEquals("6", students().get(4).zwh);
        assertTrue(host.await(() -> text(row(list, 4), R.id.tv_manager_class_position).equals("6")));

        // Deleting the first student goes through the commit button of a confirm dialog. The
        // server then has four students, led by the former second, and the list shows four rows.
        click(row(list, 0).findViewById(R.id.btn_manager_class_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit));
        assertTrue(host.await(() -> toast().equals("成功删除李明同学")));
        assertEquals(4, students().size());
        assertEquals("王芳", students().get(0).xm);
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void anEmptyClassInvitesToTheTeacherPortal() {
        installWeChat();
        ManagerClassActivity classes = openClasses();
        ListView list = classes.findViewById(R.id.lv_class_list);
        // Row 1 is the class without students, so the tap opens ManageClassByNoStudent.
        list.performItemClick(row(list, 1), 1, 1);
        ManageClassByNoStudent empty = host.waitFor(ManageClassByNoStudent.class);
        click(empty.findViewById(R.id.tv_send_address));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat));
        // The first share option sends plain text: a fixed lead-in followed by the portal address.
        assertEquals("易学习老师端的地址是：http://teacher.example/portal/", sharedText());
        installQQ();
        click(empty.findViewById(R.id.tv_send_address));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq));
        // The second option starts an external activity. answerExternal answers it with RESULT_OK
        // and returns its intent, whose title, targetUrl and summary are checked. The OK answer
        // yields the success toast.
        Intent card = answerExternal(empty, Activity.RESULT_OK);
        assertEquals("com.tencent.mobileqq", card.getPackage());
        assertEquals("易学习老师端网址 http://teacher.example/portal/", card.getStringExtra("title") + " " + card.getStringExtra("targetUrl"));
        assertTrue(card.getStringExtra("summary").startsWith("您可以登录易学习老师端批量导入学生"));
        assertEquals("分享成功", toast());
        click(empty.findViewById(R.id.btn_create_student));
        AddNewStudentActivity add = host.waitFor(AddNewStudentActivity.class);
        // Adding from the empty class passes that class as the teacher extra, with bjh 2, and
        // finishes the empty-class screen.
        assertEquals("2", ((ClassModel) add.getIntent().getSerializableExtra("teacher")).getBjh());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void aStudentNeedsNumbersForStudentAndSeatNumbersAndAFreeSeat() {
        ManagerClassByHaveStudent roster = openRoster();
        click(roster.findViewById(R.id.btn_create_student));
        AddNewStudentActivity add = host.waitFor(AddNewStudentActivity.class);
        fillStudent(add, "孙磊", "2026070105", "五");
        click(add.findViewById(R.id.btn_save_student));
        // The first two refusals, a non-digit seat and then a non-digit student number, show their
        // toasts at once with no waiting.
        assertEquals("座位号只能是数字", toast());
        fillStudent(add, "孙磊", "A2026", "5");
        click(add.findViewById(R.id.btn_save_student));
        assertEquals("学籍号只能是数字", toast());
        fillStudent(add, "孙磊", "2026070105", "1");
        click(add.findViewById(R.id.btn_save_student));
        // A seat already taken needs await, because that refusal comes later. The typed name
        // stays, and the server still has four students.
        assertTrue(host.await(() -> toast().equals("座位号1已被李明使用")));
        assertEquals("孙磊", text(add.getWindow().getDecorView(), R.id.et_addstudent_name));
        assertEquals(4, students().size());
    }

    @Test
    public void aClassIsChosenOnceAndByItsNumber() {
        ManagerClassActivity classes = openClasses();
        click(classes.findViewById(R.id.btn_create_class));
        CreateClassActivity create = host.waitFor(CreateClassActivity.class);
        click(create.findViewById(R.id.tv_title_ok));
        // Confirming with nothing chosen is refused.
        assertEquals("请先选择一个班级", toast());
        EditText other = create.findViewById(R.id.et_enter_class);
        type(other, "3");
        other.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // 3 is an existing class number and a non-digit entry is not a number, so both are refused
        // and box 3 stays unticked.
        assertEquals("已存在3班", toast());
        type(other, "三");
        other.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("只能输入数字", toast());
        assertTrue(!((CheckBox) create.findViewById(3)).isChecked());
        for (int i = 0; i < 2; i++) { // a typed class entered twice is chosen once
            type(other, "40");
            other.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        assertEquals("已存在40班", toast());
        // The second Done reports 40 as already present, and the selection lists it once. Nothing
        // is created before confirming, so the server still has two classes.
        assertEquals("初一40班   ", text(create.getWindow().getDecorView(), R.id.tv_seleted_class));
        assertEquals(2, state().classesOf("T0001", 20261).size());
    }

    private ManagerClassActivity openClasses() {
        click(startLoggedIn().findViewById(R.id.ll_class_manager));
        ManagerClassActivity classes = host.waitFor(ManagerClassActivity.class);
        // Waiting for the adapter ensures the classes have loaded before a caller reads or taps
        // rows.
        assertTrue(host.await(() -> ((ListView) classes.findViewById(R.id.lv_class_list)).getAdapter() != null));
        return classes;
    }

    private ManagerClassByHaveStudent openRoster() {
        ListView list = openClasses().findViewById(R.id.lv_class_list);
        list.performItemClick(row(list, 0), 0, 0);
        ManagerClassByHaveStudent roster = host.waitFor(ManagerClassByHaveStudent.class);
        ListView students = roster.findViewById(R.id.lv_manager_class_students);
        // Waits for students to load, not just for the adapter, so row counts can be asserted at
        // once.
        assertTrue(host.await(() -> students.getAdapter().getCount() > 0));
        return roster;
    }

    /** The students of 初一(1)班 on the server. */
    private static List<State.Student> students() {
        // A copy taken at call time, so each check after a server change calls students() again.
        return new ArrayList<State.Student>(state().classesOf("T0001", 20261).get(0).students);
    }

    private void fillStudent(AddNewStudentActivity add, String name, String xjh, String zwh) {
        type(add.findViewById(R.id.et_addstudent_name), name);
        type(add.findViewById(R.id.et_addstudent_xjh), xjh);
        type(add.findViewById(R.id.et_addstudent_zwh), zwh);
    }

    /** A tap on a check box (it has no click listener of its own). */
    private void tick(View box) {
        box.performClick();
        // Lets the screen's response to the tap run before the test's next step.
        host.step();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
