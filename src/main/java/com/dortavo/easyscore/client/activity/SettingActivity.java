/*
 * Shows the settings screen and routes each tapped row to its target: the FAQ, guide, about,
 * account, term and storage screens, or the exit confirmation. It also keeps the reading-speed
 * choice in shared preferences under "READ_SPEED", checks the matching radio button on open and
 * writes the value back whenever the selection changes.
 */
package com.dortavo.easyscore.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.fragment.GuideDialogFragment;
import com.dortavo.easyscore.client.login.loginutil.LoginActivity_Common;
import com.dortavo.easyscore.client.setting.AccountAndSafetyActivity;
import com.dortavo.easyscore.client.setting.ClearWritingCacheActivity;
import com.dortavo.easyscore.client.view.ChooseTremSettingDialog;
import com.dortavo.easyscore.framework.base.BaseActivity;
import com.dortavo.easyscore.framework.utils.SharedPreferencesUtils;
import eb.android.AndroidUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RadioGroup rbSpeed;

    private TextView tvFAQ, tvNew, tvUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);

        initView();
    }


    private void initView() {

        // Each of these rows uses the activity itself as the click listener, so onClick below
        // dispatches on the view id. The back row gets its own listener.
        tvFAQ = (TextView) findViewById(R.id.tv_faq);
        tvFAQ.setOnClickListener(this);
        tvNew = (TextView) findViewById(R.id.tv_new);
        tvNew.setOnClickListener(this);
        tvUsers = (TextView) findViewById(R.id.tv_users);
        tvUsers.setOnClickListener(this);
        findViewById(R.id.ll_account_safety).setOnClickListener(this);
        findViewById(R.id.ll_term_setting).setOnClickListener(this);
        findViewById(R.id.ll_storage).setOnClickListener(this);
        findViewById(R.id.ll_exit).setOnClickListener(this);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rbSpeed = (RadioGroup) findViewById(R.id.rg_read);
        // The stored speed defaults to "quick" when nothing has been saved yet. If a value other
        // than "normal" or "quick" is stored, no button is checked.
        String speed = SharedPreferencesUtils.getInstance(this)
                .getString("READ_SPEED", "quick");
        if ("normal".equals(speed)) {
            rbSpeed.check(R.id.rb_normal);
        } else if ("quick".equals(speed)) {
            rbSpeed.check(R.id.rb_quick);
        }
        // The listener is attached only after the initial check, so restoring the saved value does
        // not write it back.
        rbSpeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_normal:
                        SharedPreferencesUtils.getInstance(SettingActivity.this).putString("READ_SPEED", "normal");
                        break;
                    case R.id.rb_quick:
                        SharedPreferencesUtils.getInstance(SettingActivity.this).putString("READ_SPEED", "quick");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_faq:
                Intent intent = new Intent(this, FAQActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_new:
                GuideDialogFragment guideDialogFragment = new GuideDialogFragment();
                // The guide dialog is shown with an empty fragment tag.
                guideDialogFragment.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_users:
                Intent intent1 = new Intent(this, AppRelatedMessageActivity.class);
                // The installed app's version name is passed to the about screen as the
                // "versionName" extra.
                String versionName = AndroidUtils.getVersionName(this);
                intent1.putExtra("versionName", versionName);
                startActivity(intent1);
                break;
            case R.id.ll_account_safety:
                startActivity(new Intent(this, AccountAndSafetyActivity.class));
                break;
            case R.id.ll_term_setting:
                new ChooseTremSettingDialog(this).show();
                break;
            case R.id.ll_storage:
                startActivity(new Intent(this, ClearWritingCacheActivity.class));
                break;
            case R.id.ll_exit:
                LoginActivity_Common.confirmExit(this);
                break;
        }
    }
}
