/*
 * Lists the current user's favorited videos for a course and lets the user play one or remove it.
 * Loading starts in initView with the userId and courseId stored in SPStaticUtils, and a
 * "courseId" EventBus message reloads the list for the course it carries. Requests go through the
 * presenter, and results come back through the View callbacks. The list callback fills the adapter
 * and wires the click handlers. An item tap stores mVideoId before asking for a play token, and
 * the token callback opens the player with that id.
 */
package com.example.bg.ui.course_favorites.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseFragment;
import com.example.bg.event_bus.BaseEventBusMessage;
import com.example.bg.model.CourseFavoritesExerciseBean;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.FavoritesVideoBean;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.CourseFavoritesVideoAdapter;
import com.example.bg.ui.course_favorites.CourseFavoritesContract;
import com.example.bg.ui.course_favorites.CourseFavoritesPresenter;
import com.example.bg.util.BaseOldDialog;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.RSAUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 描述：课程收藏-视频
 */

public class CourseFavoritesVideoFragment extends BaseFragment<CourseFavoritesContract.Presenter> implements CourseFavoritesContract.View {

    protected TextView mTvNumberVideo;
    protected RecyclerView mRecyclerView;
    private CourseFavoritesVideoAdapter mCourseFavoritesVideoAdapter;
    /**
     * Id of the last tapped video. It is written in the item click handler and read back in
     * getPlayToken, which receives only the token.
     */
    private String mVideoId;

    @Override
    protected CourseFavoritesContract.Presenter initPresenter() {
        return new CourseFavoritesPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_favorites_video;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mTvNumberVideo = (TextView) view.findViewById(R.id.tv_number_video);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        // Registered here and unregistered in onDestroy, so onMessageEvent is delivered between
        // those two points.
        EventBus.getDefault().register(this);

        // The request is sent before initRecyclerView creates the adapter. The result handler uses
        // that adapter, so the adapter has to exist by the time the result is delivered.
        mPresenter.getmycollectionpptlist(SPStaticUtils.getString("userId") , SPStaticUtils.getString("courseId"));

        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventBusMessage eventBusMsg) {
        if(eventBusMsg.type.equals("courseId")){
            // Uses the course id from the message, not the stored one. A later reload after
            // removing a favorite goes back to the stored courseId.
            mPresenter.getmycollectionpptlist(SPStaticUtils.getString("userId") , eventBusMsg.content);
        }

    }

    private void initRecyclerView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mCourseFavoritesVideoAdapter = new CourseFavoritesVideoAdapter(R.layout.item_course_favorites_video, null);

        mRecyclerView.setAdapter(mCourseFavoritesVideoAdapter);

        // Inflated with a null parent and given its own icon and text before it becomes the
        // adapter's empty view, which is shown when the list has no items.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);

        ((ImageView)view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list9);
        ((TextView)view.findViewById(R.id.tv_content)).setText("暂无收藏视频");

        mCourseFavoritesVideoAdapter.setEmptyView(view);
    }

    @Override
    public void addordelmycollectionppt(BaseBean baseBean) {
        BaseUtils.showToast("取消收藏成功");

        // Refreshes the list so the removed video disappears and the count is recomputed.
        mPresenter.getmycollectionpptlist(SPStaticUtils.getString("userId") , SPStaticUtils.getString("courseId"));
    }

    @Override
    public void getcostommajor(CourseListBean courseListBean) {

    }

    @Override
    public void getmycollectionpptlist(FavoritesVideoBean bean) {
        // For example, three results give "共 3 个".
        mTvNumberVideo.setText("共 "+bean.getResults().size()+" 个");

        mCourseFavoritesVideoAdapter.setNewData(bean.getResults());

        // Listeners are set again on every load and capture this bean, so position indexes the
        // newest list handed to setNewData.
        mCourseFavoritesVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                mVideoId = bean.getResults().get(position).getbVideoId();

                mPresenter.getPlayToken(bean.getResults().get(position).getbVideoId());
            }
        });
        mCourseFavoritesVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Removal only happens when the user confirms. The positive button dismisses the
                // dialog and sends the item's umcId and pptId, and the list then reloads in
                // addordelmycollectionppt.
                BaseOldDialog.showDialogType3("提示", "是否取消收藏该视频？", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();

                        mPresenter.addordelmycollectionppt(bean.getResults().get(position).getUmcId(),
                                bean.getResults().get(position).getPptId());
                    }
                });
            }
        });
    }

    @Override
    public void getmycollectionpraclist(CourseFavoritesExerciseBean courseFavoritesExerciseBean) {

    }

    @Override
    public void editmycollectionexernew(BaseBean baseBean) {

    }

    @Override
    public void getpptfilepath(PPTFilePathBean loadVideoBean) {

    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            // mVideoId is parsed as a long, and the returned data is decrypted with
            // RSAUtils.decryptPrivateKey before playback. A non-numeric id or a decryption failure
            // is rethrown as a RuntimeException.
            PBRoomUI.startPlayVideo(mContext, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
