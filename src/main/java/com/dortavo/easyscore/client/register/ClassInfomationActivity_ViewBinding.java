/*
 * Fills the six bound view fields of ClassInfomationActivity by id, using the window's decor view
 * when no source view is given, and unbind() sets them back to null.
 */
package com.dortavo.easyscore.client.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.view.FlowRadioGroup;

public class ClassInfomationActivity_ViewBinding implements Unbinder {
  private ClassInfomationActivity target;

  @UiThread
  public ClassInfomationActivity_ViewBinding(ClassInfomationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassInfomationActivity_ViewBinding(ClassInfomationActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has a different type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.rbPrimaryShcool = Utils.findRequiredViewAsType(source, R.id.rb_primary_shcool, "field 'rbPrimaryShcool'", RadioButton.class);
    target.rbJuniorHighShcool = Utils.findRequiredViewAsType(source, R.id.rb_junior_high_shcool, "field 'rbJuniorHighShcool'", RadioButton.class);
    target.rbHighSchool = Utils.findRequiredViewAsType(source, R.id.rb_high_school, "field 'rbHighSchool'", RadioButton.class);
    target.rgNj = Utils.findRequiredViewAsType(source, R.id.rg_nj, "field 'rgNj'", RadioGroup.class);
    target.frgKm = Utils.findRequiredViewAsType(source, R.id.frg_km, "field 'frgKm'", FlowRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassInfomationActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this Unbinder single-use. The activity's fields are then nulled
    // so it no longer holds the views.
    this.target = null;

    target.llBack = null;
    target.rbPrimaryShcool = null;
    target.rbJuniorHighShcool = null;
    target.rbHighSchool = null;
    target.rgNj = null;
    target.frgKm = null;
  }
}
