/*
 * Binds TestClipView's clipImage field to the ClipImageView with id clipImage, found under the
 * window's decor view or under the given root, and clears it on unbind. A missing or mistyped view
 * throws from findRequiredViewAsType, and a second unbind throws.
 */
package com.dortavo.easyscore.client.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.view.drawpan.ClipImageView;

public class TestClipView_ViewBinding implements Unbinder {
  private TestClipView target;

  @UiThread
  public TestClipView_ViewBinding(TestClipView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestClipView_ViewBinding(TestClipView target, View source) {
    this.target = target;

    target.clipImage = Utils.findRequiredViewAsType(source, R.id.clipImage, "field 'clipImage'", ClipImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestClipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clipImage = null;
  }
}
