/*
 * Binds the four view fields of MissingExamActivity to views found by id, each required to exist
 * and have the declared type, and clears them again on unbind.
 */
package com.dortavo.easyscore.client.define;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class MissingExamActivity_ViewBinding implements Unbinder {
  private MissingExamActivity target;

  @UiThread
  public MissingExamActivity_ViewBinding(MissingExamActivity target) {
    // With no view given, the lookups start from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an error naming the field if the id is absent or the view has another type.
   */
  @UiThread
  public MissingExamActivity_ViewBinding(MissingExamActivity target, View source) {
    this.target = target;

    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", Button.class);
    target.ibTitleBack = Utils.findRequiredViewAsType(source, R.id.ib_title_back, "field 'ibTitleBack'", ImageButton.class);
    target.lvAllKs = Utils.findRequiredViewAsType(source, R.id.lv_all_ks, "field 'lvAllKs'", ListView.class);
    target.llListTop = Utils.findRequiredViewAsType(source, R.id.ll_list_top, "field 'llListTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissingExamActivity target = this.target;
    // unbind works only once: target is set to null, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.ibTitleBack = null;
    target.lvAllKs = null;
    target.llListTop = null;
  }
}
