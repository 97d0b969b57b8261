/*
 * Binds the six annotated view fields of CreateClassActivity to views in its layout and clears
 * them on unbind. Each lookup goes through findRequiredViewAsType, which fails with an error
 * naming the field if the id is missing or the view has another type.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.view.FlowMultipleChoice;

public class CreateClassActivity_ViewBinding implements Unbinder {
  private CreateClassActivity target;

  @UiThread
  public CreateClassActivity_ViewBinding(CreateClassActivity target) {
    // With no root view given, the activity's window decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateClassActivity_ViewBinding(CreateClassActivity target, View source) {
    this.target = target;

    target.ibTitleBack = Utils.findRequiredViewAsType(source, R.id.ib_title_back, "field 'ibTitleBack'", ImageButton.class);
    target.tvSeletedClass = Utils.findRequiredViewAsType(source, R.id.tv_seleted_class, "field 'tvSeletedClass'", TextView.class);
    target.lvChooseGradel = Utils.findRequiredViewAsType(source, R.id.lv_choose_gradel, "field 'lvChooseGradel'", ListView.class);
    target.etEnterClass = Utils.findRequiredViewAsType(source, R.id.et_enter_class, "field 'etEnterClass'", EditText.class);
    target.flChooseClass = Utils.findRequiredViewAsType(source, R.id.fl_choose_class, "field 'flChooseClass'", FlowMultipleChoice.class);
    target.tvTitleOk = Utils.findRequiredViewAsType(source, R.id.tv_title_ok, "field 'tvTitleOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateClassActivity target = this.target;
    // A second unbind throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field to null so the activity stops holding its views.
    target.ibTitleBack = null;
    target.tvSeletedClass = null;
    target.lvChooseGradel = null;
    target.etEnterClass = null;
    target.flChooseClass = null;
    target.tvTitleOk = null;
  }
}
