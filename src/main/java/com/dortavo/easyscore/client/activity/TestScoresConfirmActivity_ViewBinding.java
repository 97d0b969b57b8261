/*
 * Looks up the five title and list views by id and assigns them to the activity's fields; the
 * one-argument constructor searches the activity window's decor view. unbind clears those fields
 * and the target, so a second call throws IllegalStateException.
 */
package com.dortavo.easyscore.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class TestScoresConfirmActivity_ViewBinding implements Unbinder {
  private TestScoresConfirmActivity target;

  @UiThread
  public TestScoresConfirmActivity_ViewBinding(TestScoresConfirmActivity target) {
    // Uses the whole window as the search root, so every id must exist in the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestScoresConfirmActivity_ViewBinding(TestScoresConfirmActivity target, View source) {
    this.target = target;

    target.ibTitleBack = Utils.findRequiredViewAsType(source, R.id.ib_title_back, "field 'ibTitleBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvTitleOk = Utils.findRequiredViewAsType(source, R.id.tv_title_ok, "field 'tvTitleOk'", TextView.class);
    target.lvKscjqr = Utils.findRequiredViewAsType(source, R.id.lv_kscjqr, "field 'lvKscjqr'", ListView.class);
    target.layoutUpdata = Utils.findRequiredViewAsType(source, R.id.layout_updata, "field 'layoutUpdata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestScoresConfirmActivity target = this.target;
    // The target is nulled first, so a repeat call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibTitleBack = null;
    target.tvTitleName = null;
    target.tvTitleOk = null;
    target.lvKscjqr = null;
    target.layoutUpdata = null;
  }
}
