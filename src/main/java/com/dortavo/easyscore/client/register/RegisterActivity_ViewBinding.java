/*
 * Binds RegisterActivity's view fields to the views of its layout by id and clears them again
 * through butterknife's Unbinder. The one-argument constructor looks the views up in the
 * activity's window decor view, so the content view must already be set; the two-argument one
 * takes any root view. Each lookup is required, so a missing id or a view of another type fails at
 * once instead of leaving a null field.
 */
package com.dortavo.easyscore.client.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.edUserId = Utils.findRequiredViewAsType(source, R.id.edUserId, "field 'edUserId'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.btnGetYzm = Utils.findRequiredViewAsType(source, R.id.btn_getYzm, "field 'btnGetYzm'", Button.class);
    target.edPwd = Utils.findRequiredViewAsType(source, R.id.edPwd, "field 'edPwd'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.etYzm, "field 'etYzm'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.tvYzmProblem = Utils.findRequiredViewAsType(source, R.id.tv_yzm_problem, "field 'tvYzmProblem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // unbind may run only once per binding; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    target.llBack = null;
    target.edUserId = null;
    target.etMobile = null;
    target.btnGetYzm = null;
    target.edPwd = null;
    target.etYzm = null;
    target.btnNext = null;
    target.tvYzmProblem = null;
  }
}
