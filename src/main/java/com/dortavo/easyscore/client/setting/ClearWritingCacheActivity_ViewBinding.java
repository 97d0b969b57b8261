/*
 * Generated ButterKnife binder that assigns the activity's six @BindView fields from its view tree
 * and sets them back to null on unbind.
 */
package com.dortavo.easyscore.client.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class ClearWritingCacheActivity_ViewBinding implements Unbinder {
  private ClearWritingCacheActivity target;

  @UiThread
  public ClearWritingCacheActivity_ViewBinding(ClearWritingCacheActivity target) {
    // Searches the window's decor view, so binding must happen after setContentView, as
    // ClearWritingCacheActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearWritingCacheActivity_ViewBinding(ClearWritingCacheActivity target, View source) {
    this.target = target;

    // Each call finds the view by id, casts it to the field's type and fails with the quoted field
    // name if the view is missing.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvUsedSpace = Utils.findRequiredViewAsType(source, R.id.tv_used_space, "field 'tvUsedSpace'", TextView.class);
    target.tvUsedSpaceRadio = Utils.findRequiredViewAsType(source, R.id.tv_used_space_radio, "field 'tvUsedSpaceRadio'", TextView.class);
    target.tvCanClearWritingcacheSize = Utils.findRequiredViewAsType(source, R.id.tv_can_clear_writingcache_size, "field 'tvCanClearWritingcacheSize'", TextView.class);
    target.tvCanClearTest = Utils.findRequiredViewAsType(source, R.id.tv_can_clear_test, "field 'tvCanClearTest'", TextView.class);
    target.btnClearWritingcache = Utils.findRequiredViewAsType(source, R.id.btn_clear_writingcache, "field 'btnClearWritingcache'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearWritingCacheActivity target = this.target;
    // Target is cleared on the first unbind, so calling it again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even while the activity object is
    // still held.
    target.llBack = null;
    target.tvUsedSpace = null;
    target.tvUsedSpaceRadio = null;
    target.tvCanClearWritingcacheSize = null;
    target.tvCanClearTest = null;
    target.btnClearWritingcache = null;
  }
}
