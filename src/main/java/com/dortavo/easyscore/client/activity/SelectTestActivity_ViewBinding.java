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

public class SelectTestActivity_ViewBinding implements Unbinder {
  private SelectTestActivity target;

  @UiThread
  public SelectTestActivity_ViewBinding(SelectTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTestActivity_ViewBinding(SelectTestActivity target, View source) {
    this.target = target;

    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvTitleOk = Utils.findRequiredViewAsType(source, R.id.tv_title_ok, "field 'tvTitleOk'", TextView.class);
    target.ibTitleBack = Utils.findRequiredViewAsType(source, R.id.ib_title_back, "field 'ibTitleBack'", ImageButton.class);
    target.lvSelecttest = Utils.findRequiredViewAsType(source, R.id.lv_selecttest, "field 'lvSelecttest'", ListView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvTitleOk = null;
    target.ibTitleBack = null;
    target.lvSelecttest = null;
    target.tvCommit = null;
    target.llEmpty = null;
    target.llContent = null;
  }
}
