/*
 * Fills ManagerClassActivity's four view fields when ButterKnife.bind runs: the constructor looks
 * each ID up in the given view, which defaults to the window's decor view, and assigns it cast to
 * the field's type, failing if it is absent. unbind nulls the fields again and is allowed only
 * once.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class ManagerClassActivity_ViewBinding implements Unbinder {
  private ManagerClassActivity target;

  @UiThread
  public ManagerClassActivity_ViewBinding(ManagerClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerClassActivity_ViewBinding(ManagerClassActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.btnCreateClass = Utils.findRequiredViewAsType(source, R.id.btn_create_class, "field 'btnCreateClass'", Button.class);
    target.llNoClass = Utils.findRequiredViewAsType(source, R.id.ll_no_class, "field 'llNoClass'", LinearLayout.class);
    target.lvClassList = Utils.findRequiredViewAsType(source, R.id.lv_class_list, "field 'lvClassList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerClassActivity target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.btnCreateClass = null;
    target.llNoClass = null;
    target.lvClassList = null;
  }
}
