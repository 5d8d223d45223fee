/*
 * Lists the user's notices and opens one in UserNoticeDetailsActivity on tap. initView asks the
 * presenter for the list with the stored userId, and the presenter's getnotifylist callback fills
 * the adapter and installs the item listener. onRestart repeats the request, so returning from the
 * details screen reloads the list. The getnotifyshow callback is empty because this screen never
 * requests details.
 */
package com.example.bg.ui.user_notice;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.NoticeDetailsBean;
import com.example.bg.model.NoticeListBean;
import com.example.bg.ui.adapter.UserNoticeListAdapter;

import java.io.Serializable;

public class UserNoticeListActivity extends BaseActivity<UserNoticeListContract.Presenter>
        implements UserNoticeListContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    private UserNoticeListAdapter mUserNoticeListAdapter;

    @Override
    protected UserNoticeListContract.Presenter initPresenter() {
        return new UserNoticeListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_notice_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("通知消息");

        mPresenter.getnotifylist(SPStaticUtils.getString("userId"));

        initRecyclerView();
    }

    /**
     * Not called on first launch, so the initial load comes only from initView.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // 每次重新启动都刷新列表
        mPresenter.getnotifylist(SPStaticUtils.getString("userId"));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data, so the empty view set below shows until a response arrives with
        // items.
        mUserNoticeListAdapter = new UserNoticeListAdapter(R.layout.item_user_notice_list, null);
        mRecyclerView.setAdapter(mUserNoticeListAdapter);

        mUserNoticeListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // false replays the alpha animation each time a row comes into view, not just on its first
        // display.
        mUserNoticeListAdapter.isFirstOnly(false);

        //配置空布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list12);
        TextView tvNo = emptyView.findViewById(R.id.tv_content);
        tvNo.setText("暂无通知消息");
        mUserNoticeListAdapter.setEmptyView(emptyView);
    }

    /**
     * Replaces the data on each response; the listener is set again each time and reads the list
     * of the latest bean.
     */
    @Override
    public void getnotifylist(NoticeListBean bean) {
        mUserNoticeListAdapter.setNewData(bean.getResults());

        mUserNoticeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(UserNoticeListActivity.this,UserNoticeDetailsActivity.class);
                // The row object travels as a Serializable extra, which UserNoticeDetailsActivity
                // reads with the same key.
                intent.putExtra("noticeListBean", (Serializable)bean.getResults().get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void getnotifyshow(NoticeDetailsBean listBean) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
