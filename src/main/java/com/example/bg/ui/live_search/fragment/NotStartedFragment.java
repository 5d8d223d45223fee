/*
 * Lists the searched streams that have not started yet, taken from the search result held by
 * LiveSearchActivity. initView filters that result into mLiveListBeanList, and initRecyclerView
 * binds the list to a LiveSearchAdapter with an empty view. The fragment sends no server requests
 * and holds only a plain BasePresenter. Clicking a not-started item just shows a toast saying the
 * room opens five minutes before the start.
 */
package com.example.bg.ui.live_search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class NotStartedFragment extends BaseFragment {
    protected RecyclerView mRecyclerView;
    private UserLiveInfoSearchBean mLiveListBean;
    private List<UserLiveInfoSearchBean.ResultsBean> mLiveListBeanList = new ArrayList<>();

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // No method in this class calls the presenter, so the generic BasePresenter is enough
        // here.
        return new BasePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void bindingLayoutViewId(View mRootView) {
        // Must run before initView, whose initRecyclerView call uses mRecyclerView.
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Expects the activity to already hold a result with a non-null results list; the loop
        // below reads both without checks.
        mLiveListBean = LiveSearchActivity.getUserliveinfoSearchBean();
        // Clearing first stops rows from doubling when initView runs again, because the list field
        // lives as long as the fragment.
        mLiveListBeanList.clear();
        for (int i = 0; i < mLiveListBean.getResults().size(); i++) {
            // Keeps only live status 0; for example, statuses 0, 0, 2 give two rows.
            if (mLiveListBean.getResults().get(i).getLiveStatus() == 0) {
                mLiveListBeanList.add(mLiveListBean.getResults().get(i));
            }
        }

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LiveSearchAdapter liveSearchAdapter = new LiveSearchAdapter(R.layout.item_live, mLiveListBeanList);
        // Inflated without a parent view; the adapter shows it when no result has status 0.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_empty_view, null);
        TextView tvContent = view.findViewById(R.id.tv_content);

        liveSearchAdapter.setEmptyView(view);
        mRecyclerView.setAdapter(liveSearchAdapter);
        liveSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // The branch is picked by the clicked row's status, read from the same list the
                // adapter was built on.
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
