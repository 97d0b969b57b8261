/*
 * Assigns the three LinearLayout fields of AccountAndSafetyActivity by looking up each id under a
 * root view, and sets them back to null in unbind.
 */
package com.dortavo.easyscore.client.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class AccountAndSafetyActivity_ViewBinding implements Unbinder {
  private AccountAndSafetyActivity target;

  @UiThread
  public AccountAndSafetyActivity_ViewBinding(AccountAndSafetyActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAndSafetyActivity_ViewBinding(AccountAndSafetyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout, and the
    // quoted field name goes into that error message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.llChangePassword = Utils.findRequiredViewAsType(source, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
    target.llChangeMobile = Utils.findRequiredViewAsType(source, R.id.ll_change_mobile, "field 'llChangeMobile'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAndSafetyActivity target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.llChangePassword = null;
    target.llChangeMobile = null;
  }
}
