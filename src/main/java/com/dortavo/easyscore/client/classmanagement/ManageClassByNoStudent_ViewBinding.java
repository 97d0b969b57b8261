/*
 * Links ManageClassByNoStudent's three annotated view fields to views found by id under a root
 * view, and clears them on unbind. Each lookup fails at bind time if the id is absent or the view
 * type differs, so a layout mismatch surfaces immediately instead of as a later null field.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class ManageClassByNoStudent_ViewBinding implements Unbinder {
  private ManageClassByNoStudent target;

  @UiThread
  public ManageClassByNoStudent_ViewBinding(ManageClassByNoStudent target) {
    // Searches from the decor view, so setContentView must come before binding, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageClassByNoStudent_ViewBinding(ManageClassByNoStudent target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.btnCreateStudent = Utils.findRequiredViewAsType(source, R.id.btn_create_student, "field 'btnCreateStudent'", Button.class);
    target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageClassByNoStudent target = this.target;
    // Guards against a second unbind, since the first call nulls target; each field is then set to
    // null so the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.btnCreateStudent = null;
    target.tvSendAddress = null;
  }
}
