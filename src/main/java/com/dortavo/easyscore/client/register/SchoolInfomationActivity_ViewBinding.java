/*
 * ButterKnife view binding for SchoolInfomationActivity: the constructor finds each annotated view
 * by id under the source view and assigns it to the activity's field, checking its type. unbind()
 * clears those fields and the stored target, and can run only once.
 */
package com.dortavo.easyscore.client.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.view.FlowRadioGroup;

public class SchoolInfomationActivity_ViewBinding implements Unbinder {
  private SchoolInfomationActivity target;

  @UiThread
  public SchoolInfomationActivity_ViewBinding(SchoolInfomationActivity target) {
    // Without an explicit source view, the window's decor view is used as the root for the
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolInfomationActivity_ViewBinding(SchoolInfomationActivity target, View source) {
    this.target = target;

    // A view missing from the layout, or of another type, throws here and names the field in the
    // message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.frgQu = Utils.findRequiredViewAsType(source, R.id.frg_qu, "field 'frgQu'", FlowRadioGroup.class);
    target.llSearchDefault = Utils.findRequiredViewAsType(source, R.id.ll_search_default, "field 'llSearchDefault'", LinearLayout.class);
    target.llSearchContent = Utils.findRequiredViewAsType(source, R.id.ll_search_content, "field 'llSearchContent'", LinearLayout.class);
    target.frgSchool = Utils.findRequiredViewAsType(source, R.id.frg_school, "field 'frgSchool'", FlowRadioGroup.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    target.tvCancelSearch = Utils.findRequiredViewAsType(source, R.id.tv_cancel_search, "field 'tvCancelSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolInfomationActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.frgQu = null;
    target.llSearchDefault = null;
    target.llSearchContent = null;
    target.frgSchool = null;
    target.btnSearch = null;
    target.etSearchContent = null;
    target.tvCancelSearch = null;
  }
}
