/*
 * Screen for a class passed in the "teacher" extra, offering two actions: adding a student and
 * sharing the teacher-portal address. Adding is allowed only when the class's getAdmin value is
 * "1"; it hands the class to AddNewStudentActivity and closes this screen, and an isHidden extra
 * hides that button entirely. Sharing opens SelectShareTypeDialog and first checks that the chosen
 * client is installed. It then sends plain text to WeChat through ShareUtil or a link card to QQ
 * through the Tencent SDK. QQ outcomes come back through onActivityResult and are shown by
 * BaseUiListener as toasts.
 */
package com.dortavo.easyscore.client.classmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.client.view.SelectShareTypeDialog;
import com.dortavo.easyscore.framework.share.ShareUtil;
import com.dortavo.easyscore.framework.utils.SystemUtil;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class ManageClassByNoStudent extends AppCompatActivity {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.btn_create_student)
    Button btnCreateStudent;
    /**
     * Read from the "teacher" extra; its getAdmin value gates student creation, and the same
     * object is forwarded to the add screen.
     */
    private ClassModel classMessage;
    /**
     * getBoolean returns false when the extra is absent, which leaves the create button visible.
     */
    private boolean isHidden;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;

    /**
     * Created once in onCreate; onActivityResult forwards to it so that the QQ share listener
     * receives its outcome.
     */
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_class_by_no_student);
        // Binding must come before initData, which hides btnCreateStudent and would otherwise
        // touch a null field.
        ButterKnife.bind(this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",getApplicationContext());
        initData();
        initListener();
    }


    private void initData() {
        classMessage = (ClassModel) getIntent().getExtras().getSerializable("teacher");
        isHidden = getIntent().getExtras().getBoolean("isHidden");
        if (isHidden) {
            btnCreateStudent.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //创建学生
        btnCreateStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdmin must not be null here, or equals throws. Only the exact string "1"
                // allows creation; any other value, such as "0", shows the admin-only toast
                // instead.
                if (classMessage.getAdmin().equals("1")){
                    Intent intent = new Intent(ManageClassByNoStudent.this,AddNewStudentActivity.class);
                    intent.putExtra("teacher",classMessage);
                    startActivity(intent);
                    // This screen closes after starting the add screen, so going back from
                    // AddNewStudentActivity skips it.
                    finish();
                }else {
                    Toast.makeText(ManageClassByNoStudent.this,"只有管理员才有权限增加学生",Toast.LENGTH_LONG).show();
                }
            }
        });
        //分享老师端地址
        tvSendAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh dialog and callback are built on every tap. The dialog only reports
                // which channel was chosen; the install checks and the sending happen in the
                // callback below.
                SelectShareTypeDialog dialog = new SelectShareTypeDialog(ManageClassByNoStudent.this);
                dialog.setOnShareTypeCallBack(new SelectShareTypeDialog.OnShareTypeCallBack() {
                    @Override
                    public void shareByWechat() {
                        if (!SystemUtil.isWeixinAvilible(ManageClassByNoStudent.this)){
                            Toast.makeText(ManageClassByNoStudent.this,"请先安装微信客户端",Toast.LENGTH_LONG).show();
                        }else {
                            String str = "易学习老师端的地址是：http://teacher.example/portal/";
                            // 0：分享到微信会话
                            ShareUtil.getInstance().shareText(ManageClassByNoStudent.this,str, 0);
                        }
                    }

                    @Override
                    public void shareByQQ() {
                        if (!SystemUtil.isQQClientAvailable(ManageClassByNoStudent.this)){
                            Toast.makeText(ManageClassByNoStudent.this,"请先安装QQ客户端",Toast.LENGTH_LONG).show();
                        }else {
                            // The QQ share bundle carries the target link, title, summary, app
                            // name and two image addresses. Two of its keys are plain strings
                            // rather than QQShare constants.
                            final Bundle params = new Bundle();
                            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL,"http://teacher.example/portal/");
                            params.putString(QQShare.SHARE_TO_QQ_TITLE,"易学习老师端网址");
                            params.putString(QQShare.SHARE_TO_QQ_SUMMARY,"您可以登录易学习老师端批量导入学生，网址是：http://teacher.example/portal/");
                            params.putString(QQShare.SHARE_TO_QQ_APP_NAME,"易打分");
                            params.putString("picurl","http://static.example/logox.png");
                            params.putString("imageUrl"
                                    ,"http://static.example/logo.png");
                            // The share outcome arrives later through onActivityResult, which must
                            // forward to mTencent for this listener to fire.
                            mTencent.shareToQQ(ManageClassByNoStudent.this, params, new BaseUiListener());
                        }
                    }
                });
                dialog.show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTencent != null) {
            // Without this forwarding, the Tencent SDK would never call the BaseUiListener passed
            // to shareToQQ, so no success, failure or cancel toast would appear.
            mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Maps the three QQ share outcomes (complete, error and cancel) to toasts; the values passed
     * to onComplete are not inspected.
     */
    private class BaseUiListener implements IUiListener
    {

        @Override
        public void onComplete(Object o) {
            doComplete(o);
        }

        protected void doComplete(Object values) {
            Toast.makeText(ManageClassByNoStudent.this,"分享成功",Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(UiError e) {
            Toast.makeText(ManageClassByNoStudent.this,"分享失败，请重试",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(ManageClassByNoStudent.this,"取消分享",Toast.LENGTH_SHORT).show();
        }

    }
}
