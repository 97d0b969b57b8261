/*
 * Looks up each required view in the activity's layout by resource id, casts it to the field's
 * declared type and stores it in the matching field of the target activity. unbind() later sets
 * all those fields to null. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches whatever root view is passed in. Binding must run on the UI thread
 * after the layout has been inflated. unbind may be called only once, because the target reference
 * it checks is null after the first call.
 */
package com.dortavo.easyscore.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.view.FlowRadioGroup;
import com.dortavo.easyscore.framework.view.HorizontalListView;

public class WansanxinxiForPaperDefineActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null value here is how unbind detects that the bindings were
   * already cleared.
   */
  private WansanxinxiForPaperDefineActivity target;

  @UiThread
  public WansanxinxiForPaperDefineActivity_ViewBinding(
      WansanxinxiForPaperDefineActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor, or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WansanxinxiForPaperDefineActivity_ViewBinding(
      WansanxinxiForPaperDefineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted field name only labels that error.
    target.ibTitleBack = Utils.findRequiredViewAsType(source, R.id.ib_title_back, "field 'ibTitleBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvTitleOk = Utils.findRequiredViewAsType(source, R.id.tv_title_ok, "field 'tvTitleOk'", TextView.class);
    // The field name and the id differ here (tvNext is bound to tv_title_next), so match by id,
    // not by field name, when changing the layout.
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_title_next, "field 'tvNext'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.rbWsxxYw = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_yw, "field 'rbWsxxYw'", RadioButton.class);
    target.rbWsxxSx = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_sx, "field 'rbWsxxSx'", RadioButton.class);
    // Another name mismatch: rbWsxxYu is bound to rb_wsxx_yy.
    target.rbWsxxYu = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_yy, "field 'rbWsxxYu'", RadioButton.class);
    target.rbWsxxZz = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_zz, "field 'rbWsxxZz'", RadioButton.class);
    target.rbWsxxLs = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_ls, "field 'rbWsxxLs'", RadioButton.class);
    target.rbWsxxHx = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_hx, "field 'rbWsxxHx'", RadioButton.class);
    target.rbWsxxWl = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_wl, "field 'rbWsxxWl'", RadioButton.class);
    target.rbWsxxSw = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_sw, "field 'rbWsxxSw'", RadioButton.class);
    target.rbWsxxDl = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_dl, "field 'rbWsxxDl'", RadioButton.class);
    // The FlowRadioGroup container is bound as its own field alongside the radio buttons listed
    // before it.
    target.frgWsxxKm = Utils.findRequiredViewAsType(source, R.id.frg_wsxx_km, "field 'frgWsxxKm'", FlowRadioGroup.class);
    target.rbWsxxZy = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_zy, "field 'rbWsxxZy'", RadioButton.class);
    target.rbWsxxZc = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_zc, "field 'rbWsxxZc'", RadioButton.class);
    target.rbWsxxDyk = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_dyk, "field 'rbWsxxDyk'", RadioButton.class);
    target.rbWsxxYk = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_yk, "field 'rbWsxxYk'", RadioButton.class);
    target.rbWsxxQzk = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_qzk, "field 'rbWsxxQzk'", RadioButton.class);
    target.rbWsxxQmk = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_qmk, "field 'rbWsxxQmk'", RadioButton.class);
    target.frgWsxxLx = Utils.findRequiredViewAsType(source, R.id.frg_wsxx_lx, "field 'frgWsxxLx'", FlowRadioGroup.class);
    target.rbWsxxYinj = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_yinj, "field 'rbWsxxYinj'", RadioButton.class);
    target.rbWsxxErnj = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_ernj, "field 'rbWsxxErnj'", RadioButton.class);
    target.rbWsxxSannj = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_sannj, "field 'rbWsxxSannj'", RadioButton.class);
    target.rbWsxxSinj = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_sinj, "field 'rbWsxxSinj'", RadioButton.class);
    target.rbWsxxWunj = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_wunj, "field 'rbWsxxWunj'", RadioButton.class);
    target.rbWsxxLiunj = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_liunj, "field 'rbWsxxLiunj'", RadioButton.class);
    target.rbWsxxCuyi = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_cuyi, "field 'rbWsxxCuyi'", RadioButton.class);
    target.rbWsxxCuer = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_cuer, "field 'rbWsxxCuer'", RadioButton.class);
    target.rbWsxxCusan = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_cusan, "field 'rbWsxxCusan'", RadioButton.class);
    target.rbWsxxGaoyi = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_gaoyi, "field 'rbWsxxGaoyi'", RadioButton.class);
    target.rbWsxxGaoer = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_gaoer, "field 'rbWsxxGaoer'", RadioButton.class);
    target.rbWsxxGaosan = Utils.findRequiredViewAsType(source, R.id.rb_wsxx_gaosan, "field 'rbWsxxGaosan'", RadioButton.class);
    target.frgWsxxNj = Utils.findRequiredViewAsType(source, R.id.frg_wsxx_nj, "field 'frgWsxxNj'", FlowRadioGroup.class);
    // The last lookup binds a HorizontalListView, a type from the framework view package rather
    // than an Android widget.
    target.hlvPictures = Utils.findRequiredViewAsType(source, R.id.hlv_pictures, "field 'hlvPictures'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the null check and the field
    // resets below use the same reference.
    WansanxinxiForPaperDefineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call to unbind fails the check above.
    this.target = null;

    // Setting every bound field to null drops the activity's references to the views; any code
    // reading these fields after unbind gets null.
    target.ibTitleBack = null;
    target.tvTitleName = null;
    target.tvTitleOk = null;
    target.tvNext = null;
    target.layoutTitle = null;
    target.rbWsxxYw = null;
    target.rbWsxxSx = null;
    target.rbWsxxYu = null;
    target.rbWsxxZz = null;
    target.rbWsxxLs = null;
    target.rbWsxxHx = null;
    target.rbWsxxWl = null;
    target.rbWsxxSw = null;
    target.rbWsxxDl = null;
    target.frgWsxxKm = null;
    target.rbWsxxZy = null;
    target.rbWsxxZc = null;
    target.rbWsxxDyk = null;
    target.rbWsxxYk = null;
    target.rbWsxxQzk = null;
    target.rbWsxxQmk = null;
    target.frgWsxxLx = null;
    target.rbWsxxYinj = null;
    target.rbWsxxErnj = null;
    target.rbWsxxSannj = null;
    target.rbWsxxSinj = null;
    target.rbWsxxWunj = null;
    target.rbWsxxLiunj = null;
    target.rbWsxxCuyi = null;
    target.rbWsxxCuer = null;
    target.rbWsxxCusan = null;
    target.rbWsxxGaoyi = null;
    target.rbWsxxGaoer = null;
    target.rbWsxxGaosan = null;
    target.frgWsxxNj = null;
    target.hlvPictures = null;
  }
}
