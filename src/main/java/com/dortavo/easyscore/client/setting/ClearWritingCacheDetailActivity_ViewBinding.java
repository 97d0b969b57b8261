/*
 * Connects the activity's view fields to views looked up by id, and clears them again on unbind.
 * Each lookup is required and typed, so a missing or wrongly typed view makes binding fail rather
 * than leaving a null field.
 */
package com.dortavo.easyscore.client.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class ClearWritingCacheDetailActivity_ViewBinding implements Unbinder {
  private ClearWritingCacheDetailActivity target;

  @UiThread
  public ClearWritingCacheDetailActivity_ViewBinding(ClearWritingCacheDetailActivity target) {
    // The search root defaults to the window's decor view, so the layout must already be set; the
    // activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearWritingCacheDetailActivity_ViewBinding(ClearWritingCacheDetailActivity target, View source) {
    this.target = target;

    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.lvMarkSize = Utils.findRequiredViewAsType(source, R.id.lv_mark_size, "field 'lvMarkSize'", ListView.class);
    target.tvShowTip = Utils.findRequiredViewAsType(source, R.id.tv_show_tip, "field 'tvShowTip'", TextView.class);
    target.btnSelectAll = Utils.findRequiredViewAsType(source, R.id.btn_select_all, "field 'btnSelectAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearWritingCacheDetailActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.btnDelete = null;
    target.lvMarkSize = null;
    target.tvShowTip = null;
    target.btnSelectAll = null;
  }
}
