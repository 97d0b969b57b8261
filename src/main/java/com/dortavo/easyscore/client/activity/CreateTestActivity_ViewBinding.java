/*
 * ButterKnife binding that copies the back button, OK text and name field from a root view into
 * CreateTestActivity's fields, and clears them again on unbind.
 */
package com.dortavo.easyscore.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;

public class CreateTestActivity_ViewBinding implements Unbinder {
  private CreateTestActivity target;

  @UiThread
  public CreateTestActivity_ViewBinding(CreateTestActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTestActivity_ViewBinding(CreateTestActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.ibTitleBack = Utils.findRequiredViewAsType(source, R.id.ib_title_back, "field 'ibTitleBack'", ImageButton.class);
    target.tvTitleOk = Utils.findRequiredViewAsType(source, R.id.tv_title_ok, "field 'tvTitleOk'", TextView.class);
    target.edtCreateTxtName = Utils.findRequiredViewAsType(source, R.id.edt_create_txt_name, "field 'edtCreateTxtName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTestActivity target = this.target;
    // A second unbind throws, since the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibTitleBack = null;
    target.tvTitleOk = null;
    target.edtCreateTxtName = null;
  }
}
