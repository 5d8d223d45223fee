/*
 * Shows a points-detail screen with a fixed list of three earning tasks, a points history list
 * that starts empty, and a sign-in button. BaseActivity calls the overridden hooks to create the
 * presenter, supply the layout, bind views and fill them in. initView uses views found in
 * bindingLayoutViewId, so binding must run first. Confirming sign-in in the dialog swaps the
 * button and label for a fixed points figure, and nothing passes through the presenter.
 */
package com.example.bg.ui.user_signin;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chaychan.viewlib.NumberRunningTextView;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.ui.adapter.UserSignInAdapter;
import com.example.bg.ui.adapter.UserSignInTaskAdapter;
import com.example.bg.util.BaseOldDialog;

import java.util.ArrayList;
import java.util.List;

public class UserSignInActivity extends BaseActivity<UserSignInContract.Presenter> implements UserSignInContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvMyIntegral;
    protected NumberRunningTextView mTvIntegral;
    protected ImageView mIvSignIn;
    protected LinearLayout mLl1;
    protected RecyclerView mRecyclerViewTask;
    protected RecyclerView mRecyclerView;

    @Override
    protected UserSignInContract.Presenter initPresenter() {
        return new UserSignInPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_sign_in;
    }

    /**
     * Only the back arrow and the sign-in image get click listeners; the subtitle text is shown
     * but reacts to nothing here.
     */
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvMyIntegral = findViewById(R.id.tv_my_integral);
        mTvIntegral = findViewById(R.id.tv_integral);
        mIvSignIn = findViewById(R.id.iv_sign_in);
        mLl1 = findViewById(R.id.ll1);
        mRecyclerViewTask = findViewById(R.id.recycler_view_task);
        mRecyclerView = findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
        mIvSignIn.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("积分明细");
        mTvSubtitle.setText("积分规则");
        mTvSubtitle.setVisibility(View.VISIBLE);
        initRecyclerViewTask();
        initRecyclerView();
    }

    /**
     * Task rows are hard-coded text given to the adapter as its initial data, so the list cannot
     * change at runtime.
     */
    private void initRecyclerViewTask() {
        List<String> list = new ArrayList<>();
        list.add("去邀请好友得积分 +5");
        list.add("去首页商城浏览商品15秒 +5");
        list.add("去课程学习观看视频15分钟 +5");

        mRecyclerViewTask.setLayoutManager(new LinearLayoutManager(this));
        UserSignInTaskAdapter adapter = new UserSignInTaskAdapter(R.layout.item_user_sign_in_task, list);
        mRecyclerViewTask.setAdapter(adapter);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The history adapter gets no data and reuses the task row layout; the empty view attached
        // below is what shows while it has no rows.
        UserSignInAdapter adapter = new UserSignInAdapter(R.layout.item_user_sign_in_task, null);
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.item_empty_view, null));
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_sign_in) {
            // The reward "5" goes to the dialog as a string, and the confirm listener has to
            // dismiss the dialog itself.
            BaseOldDialog.showDialogSignIn("5", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseOldDialog.dismissDialog();

                    // Confirming hides the button and its label, then reveals the running-number
                    // view set to the fixed "5610"; once the button is GONE it cannot be tapped
                    // again.
                    mIvSignIn.setVisibility(View.GONE);
                    mTvMyIntegral.setVisibility(View.GONE);
                    mTvIntegral.setVisibility(View.VISIBLE);
                    mTvIntegral.setContent("5610");
                }
            });
        }
    }
}
