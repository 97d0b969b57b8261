/*
 * Shows a help dialog whose whole panel is assembled in onCreate: a rounded white panel holding a
 * bold centered title, one text line per entry of TIPS, and a tappable confirmation text that
 * dismisses it. Sizes are given in dp through SystemUtil.dip2px and text sizes in sp. The window
 * is set to 300 dp wide, with its height following the content, and touching outside the panel
 * also closes it.
 */
package com.dortavo.easyscore.client.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortavo.easyscore.R;
import com.dortavo.easyscore.framework.utils.SystemUtil;

/**
 * Help for a registration SMS code that does not arrive: what to check, the 60-second wait before
 * asking again, the daily limit and an expired code. Its view is built here; "我知道了" closes it.
 */
public class VertificationCodeDialog extends Dialog {

    private static final String TITLE = "收不到验证码？";
    private static final String[] TIPS = {
            "1. 请确认手机号填写正确，且手机能正常接收短信。",
            "2. 短信可能被手机安全软件拦截，请在拦截记录或垃圾短信中查看。",
            "3. 获取验证码后需等待60秒才能再次获取，请耐心等待。",
            "4. 同一手机号每天获取验证码的次数有上限，达到上限后请换号或者明天再来。",
            "5. 验证码已失效或验证码错误时，请重新获取验证码并尽快填写。"
    };

    /**
     * Kept because every dimension, color and child view in onCreate needs it; it is the same
     * context handed to the Dialog constructor.
     */
    private Context context;

    public VertificationCodeDialog(Context context) {
        super(context, R.style.EasyScoreMyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 20 dp is used for the side and top padding; the bottom uses 10 dp because the
        // confirmation row adds its own 10 dp top margin.
        int padding = SystemUtil.dip2px(context, 20);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, SystemUtil.dip2px(context, 10));
        // A GradientDrawable instead of a plain color is what lets the white panel have 8 dp
        // rounded corners.
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getResources().getColor(R.color.wh));
        background.setCornerRadius(SystemUtil.dip2px(context, 8));
        content.setBackground(background);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(TITLE);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setTextColor(context.getResources().getColor(R.color.gray_3));
        content.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        for (String tip : TIPS) {
            TextView tvTip = new TextView(context);
            tvTip.setText(tip);
            tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvTip.setTextColor(context.getResources().getColor(R.color.gray_6));
            // A multiplier of 1.2 with no extra spacing spreads out the wrapped lines of a long
            // tip slightly.
            tvTip.setLineSpacing(0, 1.2f);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = SystemUtil.dip2px(context, 10);
            content.addView(tvTip, params);
        }

        TextView tvOk = new TextView(context);
        tvOk.setText("我知道了");
        tvOk.setGravity(Gravity.CENTER);
        tvOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvOk.setTextColor(context.getResources().getColor(R.color.cus_bg_theme));
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A fixed 44 dp height gives the confirmation text a full-width touch area, and center
        // gravity keeps the label in its middle.
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SystemUtil.dip2px(context, 44));
        okParams.topMargin = SystemUtil.dip2px(context, 10);
        content.addView(tvOk, okParams);

        setContentView(content);
        setCanceledOnTouchOutside(true);
        getWindow().setLayout(SystemUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
