/*
 * Binds SetNewPasswroidActivity's four view fields to the views with matching ids and clears them
 * on unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches the given root. ButterKnife's findRequiredViewAsType throws if an id is absent or the
 * view has a different type.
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

public class SetNewPasswroidActivity_ViewBinding implements Unbinder {
  private SetNewPasswroidActivity target;

  @UiThread
  public SetNewPasswroidActivity_ViewBinding(SetNewPasswroidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNewPasswroidActivity_ViewBinding(SetNewPasswroidActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.edNewPasswordFirst = Utils.findRequiredViewAsType(source, R.id.ed_new_password_first, "field 'edNewPasswordFirst'", EditText.class);
    target.edNewPassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password, "field 'edNewPassword'", EditText.class);
    target.btnNewPassword = Utils.findRequiredViewAsType(source, R.id.btn_new_password, "field 'btnNewPassword'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNewPasswroidActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.edNewPasswordFirst = null;
    target.edNewPassword = null;
    target.btnNewPassword = null;
  }
}
