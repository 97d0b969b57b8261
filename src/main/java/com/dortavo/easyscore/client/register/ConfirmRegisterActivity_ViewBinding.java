/*
 * Looks up the four views that ConfirmRegisterActivity marks with @BindView and assigns them to
 * its fields. unbind() nulls them again.
 */
package com.dortavo.easyscore.client.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class ConfirmRegisterActivity_ViewBinding implements Unbinder {
  private ConfirmRegisterActivity target;

  @UiThread
  public ConfirmRegisterActivity_ViewBinding(ConfirmRegisterActivity target) {
    // With no explicit root, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmRegisterActivity_ViewBinding(ConfirmRegisterActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type; the
    // quoted field name is used in that message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvJbKm = Utils.findRequiredViewAsType(source, R.id.tv_jb_km, "field 'tvJbKm'", TextView.class);
    target.tvSxCsQhXx = Utils.findRequiredViewAsType(source, R.id.tv_sx_cs_qh_xx, "field 'tvSxCsQhXx'", TextView.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmRegisterActivity target = this.target;
    // A second unbind() throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvJbKm = null;
    target.tvSxCsQhXx = null;
    target.btnRegister = null;
  }
}
