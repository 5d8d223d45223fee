/*
 * Lists searched streams that have ended and are kept out of the replay list, using the search
 * result held by LiveSearchActivity. initView filters that shared result into mLiveListBeanList.
 * initRecyclerView binds the list to a LiveSearchAdapter with an empty view and adds a click
 * listener. The fragment sends no requests itself and holds only a plain BasePresenter.
 */
package com.example.bg.ui.live_search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseContract;
import com.example.bg.base.BaseFragment;
import com.example.bg.base.BasePresenter;
import com.example.bg.model.UserLiveInfoSearchBean;
import com.example.bg.ui.adapter.LiveSearchAdapter;
import com.example.bg.ui.live_search.LiveSearchActivity;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.LiveUtils;

import java.util.ArrayList;
import java.util.List;

public class OverFragment extends BaseFragment {
    protected RecyclerView mRecyclerView;
    private UserLiveInfoSearchBean mLiveListBean;
    private List<UserLiveInfoSearchBean.ResultsBean> mLiveListBeanList = new ArrayList<>();

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // Nothing in this class calls presenter methods, so a generic BasePresenter is created.
        return new BasePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void bindingLayoutViewId(View mRootView) {
        // Must come before initView, since the recycler setup reads mRecyclerView.
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Assumes the activity holds a result whose results list is non-null, as the loop uses
        // both unchecked.
        mLiveListBean = LiveSearchActivity.getUserliveinfoSearchBean();
        // The field survives view rebuilds, so clearing prevents duplicate rows when initView is
        // called again.
        mLiveListBeanList.clear();
        for (int i = 0; i < mLiveListBean.getResults().size(); i++) {
            // An ended item (status 2) is kept if getIsBackLive is 2, or else if its video id is
            // empty. For example, isBackLive 2 is kept; isBackLive 1 with an empty video id is
            // kept; isBackLive 1 with video id "v1" is dropped.
            if (mLiveListBean.getResults().get(i).getLiveStatus() == 2) {

                if (mLiveListBean.getResults().get(i).getIsBackLive() == 2) {
                    mLiveListBeanList.add(mLiveListBean.getResults().get(i));
                } else if (StringUtils.isEmpty(mLiveListBean.getResults().get(i).getVideoId())) {
                    mLiveListBeanList.add(mLiveListBean.getResults().get(i));
                }

            }
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LiveSearchAdapter liveSearchAdapter = new LiveSearchAdapter(R.layout.item_live, mLiveListBeanList);
        // Inflated with no parent; the adapter displays it when the filter keeps nothing.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_empty_view, null);
        TextView tvContent = view.findViewById(R.id.tv_content);

        liveSearchAdapter.setEmptyView(view);
        mRecyclerView.setAdapter(liveSearchAdapter);
        liveSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Only statuses 0 and 1 have branches; any other status, including the 2 that the
                // filter keeps, leaves the switch with no action.
                switch (mLiveListBeanList.get(position).getLiveStatus()) {
                    case 0:
                        BaseUtils.showToast("直播未开始，开始前5分钟可进入直播间");
                        break;
                    case 1:
                        LiveUtils.loginLive(mActivity, null);
                        break;

                }
            }
        });
    }
}
