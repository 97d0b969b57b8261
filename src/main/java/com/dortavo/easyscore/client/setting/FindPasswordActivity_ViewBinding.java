/*
 * Looks up FindPasswordActivity's back row, mobile and code inputs and two buttons by id when
 * constructed, stores them in the activity's fields, and sets those fields back to null on unbind.
 * Built from the activity alone, it searches the window's decor view, so the content view must
 * already be set.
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

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
    this.target = target;

    // A view missing from the layout, or of another class, stops binding here with an exception.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.etYzm, "field 'etYzm'", EditText.class);
    target.btnChangeMobile = Utils.findRequiredViewAsType(source, R.id.btn_change_mobile, "field 'btnChangeMobile'", Button.class);
    target.btnChangemobileGetYzm = Utils.findRequiredViewAsType(source, R.id.btn_changemobile_getYzm, "field 'btnChangemobileGetYzm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // A second unbind throws IllegalStateException, so the owner must call it at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.etMobile = null;
    target.etYzm = null;
    target.btnChangeMobile = null;
    target.btnChangemobileGetYzm = null;
  }
}
