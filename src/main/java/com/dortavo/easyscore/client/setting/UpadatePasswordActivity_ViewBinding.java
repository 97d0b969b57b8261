/*
 * Sets and clears the five view fields of UpadatePasswordActivity. The constructors find each view
 * by id under a root view and assign it to the activity's field, and unbind nulls those fields
 * again.
 */
package com.dortavo.easyscore.client.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class UpadatePasswordActivity_ViewBinding implements Unbinder {
  private UpadatePasswordActivity target;

  @UiThread
  public UpadatePasswordActivity_ViewBinding(UpadatePasswordActivity target) {
    // With no explicit root, the search starts at the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpadatePasswordActivity_ViewBinding(UpadatePasswordActivity target, View source) {
    this.target = target;

    // This throws if the id is absent or the view has another type, and the quoted field name
    // labels that error.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.edOldPassword = Utils.findRequiredViewAsType(source, R.id.ed_old_password, "field 'edOldPassword'", EditText.class);
    target.edNewPasswordFirst = Utils.findRequiredViewAsType(source, R.id.ed_new_password_first, "field 'edNewPasswordFirst'", EditText.class);
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'edNewPassword'", EditText.class);
    target.btnUpdatePassword = Utils.findRequiredViewAsType(source, R.id.btn_update_password, "field 'btnUpdatePassword'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpadatePasswordActivity target = this.target;
    // unbind works only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.edOldPassword = null;
    target.edNewPasswordFirst = null;
    target.edNewPassword = null;
    target.btnUpdatePassword = null;
  }
}
