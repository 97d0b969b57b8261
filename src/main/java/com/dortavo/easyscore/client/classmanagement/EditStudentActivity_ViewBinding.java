/*
 * Connects EditStudentActivity's five annotated view fields to the views in its layout, and later
 * clears them. The one-argument constructor searches from the activity window's decor view, and
 * the two-argument one searches from any given root. Each lookup fails at bind time if the id is
 * absent or the view has another type. unbind nulls every field and may run only once.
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

public class EditStudentActivity_ViewBinding implements Unbinder {
  private EditStudentActivity target;

  @UiThread
  public EditStudentActivity_ViewBinding(EditStudentActivity target) {
    // The decor view only holds the form once the content view is set, which is why
    // EditStudentActivity calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditStudentActivity_ViewBinding(EditStudentActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the view is missing or of the
    // wrong type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.etEditstudentName = Utils.findRequiredViewAsType(source, R.id.et_editstudent_name, "field 'etEditstudentName'", EditText.class);
    target.etEditstudentXjh = Utils.findRequiredViewAsType(source, R.id.et_editstudent_xjh, "field 'etEditstudentXjh'", EditText.class);
    target.etEditstudentZwh = Utils.findRequiredViewAsType(source, R.id.et_editstudent_zwh, "field 'etEditstudentZwh'", EditText.class);
    target.btnSaveStudent = Utils.findRequiredViewAsType(source, R.id.btn_save_student, "field 'btnSaveStudent'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditStudentActivity target = this.target;
    // A second unbind throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.etEditstudentName = null;
    target.etEditstudentXjh = null;
    target.etEditstudentZwh = null;
    target.btnSaveStudent = null;
  }
}
