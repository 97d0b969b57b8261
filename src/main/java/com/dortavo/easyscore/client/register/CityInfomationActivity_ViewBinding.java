/*
 * Fills the three @BindView fields of CityInfomationActivity by looking up their ids in a root
 * view, and sets them to null again on unbind.
 */
package com.dortavo.easyscore.client.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.view.FlowRadioGroup;

public class CityInfomationActivity_ViewBinding implements Unbinder {
  private CityInfomationActivity target;

  @UiThread
  public CityInfomationActivity_ViewBinding(CityInfomationActivity target) {
    // Without an explicit root view, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityInfomationActivity_ViewBinding(CityInfomationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.lvChooseProvince = Utils.findRequiredViewAsType(source, R.id.lv_choose_province, "field 'lvChooseProvince'", ListView.class);
    target.frgKm = Utils.findRequiredViewAsType(source, R.id.frg_km, "field 'frgKm'", FlowRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityInfomationActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lvChooseProvince = null;
    target.frgKm = null;
  }
}
