/*
 * Fills the five view fields of ManagerClassByHaveStudent from a root view and clears them again.
 * Each lookup goes through findRequiredViewAsType, which throws an exception naming the field if
 * the id is absent or the view has another type. unbind nulls the fields and the stored target, so
 * a second call throws IllegalStateException.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class ManagerClassByHaveStudent_ViewBinding implements Unbinder {
  private ManagerClassByHaveStudent target;

  @UiThread
  public ManagerClassByHaveStudent_ViewBinding(ManagerClassByHaveStudent target) {
    // Uses the window's decor view, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerClassByHaveStudent_ViewBinding(ManagerClassByHaveStudent target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'tvTopTitle'", TextView.class);
    target.btnCreateStudent = Utils.findRequiredViewAsType(source, R.id.btn_create_student, "field 'btnCreateStudent'", Button.class);
    target.lvManagerClassStudents = Utils.findRequiredViewAsType(source, R.id.lv_manager_class_students, "field 'lvManagerClassStudents'", ListView.class);
    target.tvManagerClassOperate = Utils.findRequiredViewAsType(source, R.id.tv_manager_class_operate, "field 'tvManagerClassOperate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerClassByHaveStudent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvTopTitle = null;
    target.btnCreateStudent = null;
    target.lvManagerClassStudents = null;
    target.tvManagerClassOperate = null;
  }
}
