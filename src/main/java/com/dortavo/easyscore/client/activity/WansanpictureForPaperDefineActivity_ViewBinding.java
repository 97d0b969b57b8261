/*
 * Looks up the five title-bar and picture-strip views of a WansanpictureForPaperDefineActivity
 * inside a source view and stores them in the activity's fields, then clears those fields again on
 * unbind. The one-argument constructor uses the activity window's decor view as the source, so it
 * must run after the content view is set. Each lookup throws if the id is missing or the view has
 * a different type.
 */
package com.dortavo.easyscore.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.view.HorizontalListView;

public class WansanpictureForPaperDefineActivity_ViewBinding implements Unbinder {
  private WansanpictureForPaperDefineActivity target;

  @UiThread
  public WansanpictureForPaperDefineActivity_ViewBinding(WansanpictureForPaperDefineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WansanpictureForPaperDefineActivity_ViewBinding(WansanpictureForPaperDefineActivity target, View source) {
    this.target = target;

    target.ibTitleBack = Utils.findRequiredViewAsType(source, R.id.ib_title_back, "field 'ibTitleBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvTitleOk = Utils.findRequiredViewAsType(source, R.id.tv_title_ok, "field 'tvTitleOk'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_title_next, "field 'tvNext'", TextView.class);
    target.hlvPictures = Utils.findRequiredViewAsType(source, R.id.hlv_pictures, "field 'hlvPictures'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WansanpictureForPaperDefineActivity target = this.target;
    // unbind may run only once per binding. target is nulled before the fields are cleared, so a
    // second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibTitleBack = null;
    target.tvTitleName = null;
    target.tvTitleOk = null;
    target.tvNext = null;
    target.hlvPictures = null;
  }
}
