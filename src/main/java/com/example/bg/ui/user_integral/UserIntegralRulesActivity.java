/*
 * Shows the points-rules screen: the layout is bound, the back arrow closes the activity, and
 * initView sets the title and asks the presenter for rules for the userId stored in SPStaticUtils.
 * The presenter calls back getUsersIntegrationInfo, and the content inside the response's results
 * fills mTvContent.
 */
package com.example.bg.ui.user_integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.IntegrationBean;

public class UserIntegralRulesActivity extends BaseActivity<UserIntegralRulesContract.Presenter> implements UserIntegralRulesContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvContent;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_integral_rules;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        // Only the back arrow gets a click listener; the other title-bar views are looked up but
        // left as the layout defines them.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected UserIntegralRulesContract.Presenter initPresenter() {
        return new UserIntegralRulesPresenter(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("积分规则");
        // Needs mPresenter from initPresenter to be set already; the reply comes back
        // asynchronously and reaches the text view only if the presenter forwards it.
        mPresenter.getUsersIntegrationInfo(SPStaticUtils.getString("userId"));
    }

    @Override
    public void getUsersIntegrationInfo(IntegrationBean integrationBean) {
        mTvContent.setText(integrationBean.getResults().getContent());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back){
            finish();
        }
    }
}
