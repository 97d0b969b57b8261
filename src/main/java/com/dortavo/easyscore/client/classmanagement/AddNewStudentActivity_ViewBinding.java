/*
 * Connects AddNewStudentActivity's view fields to the views of its layout, and later clears them.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * looks up each id in the given source view and assigns the match to its field, failing if a view
 * is missing or of another type. unbind nulls the same fields and may run only once.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class AddNewStudentActivity_ViewBinding implements Unbinder {
  private AddNewStudentActivity target;

  @UiThread
  public AddNewStudentActivity_ViewBinding(AddNewStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewStudentActivity_ViewBinding(AddNewStudentActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.etAddstudentName = Utils.findRequiredViewAsType(source, R.id.et_addstudent_name, "field 'etAddstudentName'", EditText.class);
    target.etAddstudentXjh = Utils.findRequiredViewAsType(source, R.id.et_addstudent_xjh, "field 'etAddstudentXjh'", EditText.class);
    target.etAddstudentZwh = Utils.findRequiredViewAsType(source, R.id.et_addstudent_zwh, "field 'etAddstudentZwh'", EditText.class);
    target.btnSaveStudent = Utils.findRequiredViewAsType(source, R.id.btn_save_student, "field 'btnSaveStudent'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewStudentActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.etAddstudentName = null;
    target.etAddstudentXjh = null;
    target.etAddstudentZwh = null;
    target.btnSaveStudent = null;
  }
}
