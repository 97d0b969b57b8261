/*
 * Shows the activity_account_and_safety screen with three clickable rows: back closes the
 * activity, and the other two open UpadatePasswordActivity or ChangeMobileActivity. The views are
 * bound by ButterKnife, so setContentView, ButterKnife.bind and initListener must run in that
 * order.
 */
package com.dortavo.easyscore.client.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortavo.easyscore.R;

public class AccountAndSafetyActivity extends AppCompatActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_change_password)
    LinearLayout llChangePassword;
    @BindView(R.id.ll_change_mobile)
    LinearLayout llChangeMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_safety);
        // Must follow setContentView so the ids can be found, and must precede initListener,
        // because the fields are null until bound.
        ButterKnife.bind(this);
        initListener();
    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this activity and returns to whatever started it.
                finish();
            }
        });
        llChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AccountAndSafetyActivity.this,UpadatePasswordActivity.class);
                // Both rows pass action=change, so the two started screens receive the same extra
                // key and value.
                intent.putExtra("action","change");
                startActivity(intent);
            }
        });
        llChangeMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AccountAndSafetyActivity.this,ChangeMobileActivity.class);
                intent.putExtra("action","change");
                startActivity(intent);
            }
        });
    }
}
