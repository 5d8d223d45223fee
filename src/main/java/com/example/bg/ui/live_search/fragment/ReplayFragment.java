/*
 * Lists searched streams that have ended and are marked for playback, and opens their recordings.
 * initView filters the result held by LiveSearchActivity into mLiveListBeanList. initRecyclerView
 * binds the list to a LiveSearchAdapter and routes clicks by live status to LiveSearchPresenter.
 * The presenter answers through the View callbacks at the bottom of the class. Those callbacks
 * hand the sign or playback data to LiveUtils, and mIsPlLiveBack carries state from the click to
 * the playback callback.
 */
package com.example.bg.ui.live_search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseFragment;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.UserLiveInfoSearchBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.LiveSearchAdapter;
import com.example.bg.ui.live_search.LiveSearchActivity;
import com.example.bg.ui.live_search.LiveSearchContract;
import com.example.bg.ui.live_search.LiveSearchPresenter;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.LiveUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplayFragment extends BaseFragment<LiveSearchContract.Presenter> implements LiveSearchContract.View {
    protected RecyclerView mRecyclerView;
    private UserLiveInfoSearchBean mLiveListBean;
    private List<UserLiveInfoSearchBean.ResultsBean> mLiveListBeanList = new ArrayList<>();
    /**
     * Written in the click handler just before the playback token request and read when that
     * request answers in getLivePlaybackToken. It is true when the item's video id is non-empty.
     */
    private boolean mIsPlLiveBack;

    @Override
    protected LiveSearchContract.Presenter initPresenter() {
        return new LiveSearchPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void bindingLayoutViewId(View mRootView) {
        // Needs to run before initView, because initRecyclerView uses this field directly.
        mRecyclerView = mRootView.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Relies on the activity already holding the search result with a non-null results list;
        // neither is checked before the loop.
        mLiveListBean = LiveSearchActivity.getUserliveinfoSearchBean();
        // Because the list field outlives the view, clearing it avoids repeated rows if initView
        // runs a second time.
        mLiveListBeanList.clear();
        for (int i = 0; i < mLiveListBean.getResults().size(); i++) {
            // Keeps items that are ended (status 2) and have getIsBackLive equal to 1. For
            // example, status 2 with isBackLive 2 is skipped, while status 2 with isBackLive 1 is
            // added.
            if (mLiveListBean.getResults().get(i).getLiveStatus() == 2) {
                if (mLiveListBean.getResults().get(i).getIsBackLive() == 1) {
                    mLiveListBeanList.add(mLiveListBean.getResults().get(i));
                }
            }
        }

        initRecyclerView();

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LiveSearchAdapter liveSearchAdapter = new LiveSearchAdapter(R.layout.item_live, mLiveListBeanList);
        // Created without a parent, so XML root layout params are ignored; shown by the adapter
        // while the list is empty.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_empty_view, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText("暂无直播");

        liveSearchAdapter.setEmptyView(view);
        mRecyclerView.setAdapter(liveSearchAdapter);
        liveSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                switch (mLiveListBeanList.get(position).getLiveStatus()) {
                    case 0:
                        BaseUtils.showToast("直播未开始，开始前5分钟可进入直播间");
                        break;
                    case 1:
                        // Sends the visit record (channel id, stored umcId, item id) and then the
                        // sign request back to back. Entering the room happens in getViewLiveSign
                        // and does not wait for the record reply.
                        mPresenter.AddUserLiveRecord(mLiveListBeanList.get(position).getChannelId()
                                , SPStaticUtils.getString("umcId")
                                , mLiveListBeanList.get(position).getId());


                        mPresenter.getViewLiveSign(mLiveListBeanList.get(position).getId());
                        break;
                    case 2:
                        // Both guards below show a toast and return, so no record or token request
                        // is sent for that click.
                        if (mLiveListBeanList.get(position).getIsBackLive() == 2) {
                            BaseUtils.showToast("直播已结束");
                            return;
                        }

                        // Requires playback status exactly 4; for example, a value of 2 shows the
                        // still-generating toast and stops here.
                        if (mLiveListBeanList.get(position).getPlaybackStatus() != 4) {
                            BaseUtils.showToast("直播生成中，生成完毕后可观看回放");
                            return;
                        }

                        // playback views are only recorded for this agency
                        if (SPStaticUtils.getString("agencyId").equals("1347")) {
                            // Sends the stored userId, the channel id, the literal "1" and the
                            // item id; this runs before the token request in the same click.
                            mPresenter.AddUserBackLiveRecord(SPStaticUtils.getString("userId")
                                    , mLiveListBeanList.get(position).getChannelId()
                                    , "1"
                                    , mLiveListBeanList.get(position).getId());
                        }

                        // Stored because the token reply does not identify the clicked item, and
                        // the callback needs this flag to choose how to open the playback.
                        mIsPlLiveBack = !StringUtils.isEmpty(mLiveListBeanList.get(position).getVideoId());
                        mPresenter.getLivePlaybackToken(mLiveListBeanList.get(position).getId());

                        break;
                }
            }
        });
    }

    @Override
    public void AddUserLiveRecord(BaseBean baseBean) {

    }

    @Override
    public void getViewLiveSign(LiveSignBean bean) {
        // Called when the sign request succeeds; LiveUtils uses its data to enter the live room
        // from mActivity.
        LiveUtils.loginLive(mActivity, bean.getData());
    }

    @Override
    public void AddUserBackLiveRecord(BaseBean baseBean) {

    }

    @Override
    public void getLivePlaybackToken(LivePlayBean livePlayBean) {
        // Combines the returned playback data with the flag set at click time to open the
        // recording.
        LiveUtils.loginPlayback(mActivity, livePlayBean.getData(), mIsPlLiveBack);
    }

    @Override
    public void getUserliveinfoSearch(UserLiveInfoSearchBean bean) {

    }
}
