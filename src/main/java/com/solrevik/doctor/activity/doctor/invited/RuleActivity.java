/*
 * Shows a fixed page of campaign rules under a toolbar title; initView sets the rules text once
 * and wires nothing else.
 */
package com.solrevik.doctor.activity.doctor.invited;

import android.widget.TextView;

import butterknife.BindView;

import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;

public class RuleActivity extends BaseActivity {
    @BindView(R.id.rule)
    TextView mRuleTv;
    @Override
    public int getLayoutId() {
        return R.layout.activity_rule;
    }

    @Override
    public void initView() {
        setToolbarTitle("活动规则");
        setBackIvStyle(false);
        // Each rule paragraph ends with "\n\r", which puts the paragraphs on separate lines in the
        // TextView.
        mRuleTv.setText("分享邀请链接给您的患者朋友或让患者朋友扫您的邀请二维码,他们完成注册并完登录,您即可获得1元现金奖励,受邀请的患者也会获得10元现金券\n\r您可以邀请多个患者,每邀请一个新的患者加入即可获得相应的奖励,邀请越多奖励越多\n\r邀请患者的朋友完成注册会立即发放奖励\n\r您的奖励可以在个人中心——我的钱包——余额中查看\n\r一经发现任何违规套取返利的行为,将不予返利、追回相关奖励或者封停账号。\n\r任何关于活动的问题和帮助,请联系400-000-0000");
    }

    @Override
    public void initAction() {

    }
}
