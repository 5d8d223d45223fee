/*
 * Shows the teacher's pending comment list as a paged, pull-to-refresh RecyclerView fed by
 * TeacherAnswerPresenter. Refresh and load-more both call getteacherdjdcomment with the user id
 * from preferences and a page index. The reply arrives in the view callback of the same name,
 * which replaces the list for page 0 and appends to it otherwise. mRooNum and mRequestedPage carry
 * the paging state from the request side to the reply side. A tap on a row or its question text
 * opens the detail screen, the answer button opens the answering screen, and each picture slot
 * opens an image preview.
 */
package com.example.bg.ui.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseFragment;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.TeacherCommentListBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.UploadImageBean;
import com.example.bg.ui.adapter.WaitingAnswerAdapter;
import com.example.bg.ui.teacher.TeacherAnswerContract;
import com.example.bg.ui.teacher.TeacherAnswerDetailsActivity;
import com.example.bg.ui.teacher.TeacherAnswerPresenter;
import com.example.bg.ui.teacher.TeacherAnswersActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseXPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WaitingAnswerFragment extends BaseFragment<TeacherAnswerContract.Presenter> implements TeacherAnswerContract.View {
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    private WaitingAnswerAdapter mWaitingAnswerAdapter;
    /**
     * Rows gathered across all loaded pages; the click handlers index it by adapter position, so
     * it must keep the same order as the data given to the adapter.
     */
    private List<TeacherCommentListBean.ResultsBean> mTeacherCommentList;
    /**
     * Zero-based page index of the last reply. Refresh resets it to 0, and load-more advances it
     * when the next page arrives.
     */
    private int mRooNum = 0;//分页页码
    /**
     * Page index sent by the latest request; mRooNum takes it when the reply arrives.
     */
    private int mRequestedPage = 0;

    @Override
    protected TeacherAnswerContract.Presenter initPresenter() {
        return new TeacherAnswerPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_waiting_answer;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTeacherCommentList = new ArrayList<>();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Closes the refresh spinner after 1500 ms at the latest; the reply handler closes
                // it sooner when data arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
        //初始化RecyclerView
        initRecyclerView();
        //获取老师评论列表（待回答数据）
        mPresenter.getteacherdjdcomment(SPStaticUtils.getString("userId"), 0 + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded from page 0 and any appended
        // pages are dropped when that reply comes in.
        getCommonRefresh();//每次打开页面刷新界面
    }

    // 下拉刷新
    private void getCommonRefresh() {
        // Both counters go to 0 so that the reply handler sees page 0 and clears the list instead
        // of appending to it.
        mRooNum = 0;
        mRequestedPage = 0;
        mPresenter.getteacherdjdcomment(SPStaticUtils.getString("userId"), mRooNum + "");
    }

    // 上拉加载
    private void getCommonMore() {
        // Only the requested page moves forward here; mRooNum changes when the reply arrives.
        // Example: after pages 0 and 1 have loaded, mRooNum is 1, so this asks for page 2.
        mRequestedPage = mRooNum + 1;
        mPresenter.getteacherdjdcomment(SPStaticUtils.getString("userId"), mRequestedPage + "");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; rows come from setNewData in the reply handler, and the inflated
        // view below is shown while the list is empty.
        mWaitingAnswerAdapter = new WaitingAnswerAdapter(R.layout.item_waiting_answer, null);
        mRecyclerView.setAdapter(mWaitingAnswerAdapter);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = view.findViewById(R.id.iv_no);
        TextView tv_content = view.findViewById(R.id.tv_content);
        iv_no.setImageResource(R.drawable.icon_empty_list5);
        tv_content.setText("暂无待解答");
        mWaitingAnswerAdapter.setEmptyView(view);
    }

    @Override
    public void getteacherdjdcomment(TeacherCommentListBean entity) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Takes on the page of the request just answered. Example: a load-more sent page 2, so
        // mRooNum becomes 2 and the results are appended after pages 0 and 1; a refresh sent 0, so
        // the list is cleared first.
        mRooNum = mRequestedPage;
        if (mRooNum == 0) {
            mTeacherCommentList.clear();
            mTeacherCommentList.addAll(entity.getResults());
        } else {
            mTeacherCommentList.addAll(entity.getResults());
        }
        // Hands the whole accumulated list to the adapter each time, not only the new page.
        mWaitingAnswerAdapter.setNewData(mTeacherCommentList);
        // Both listeners are set again on every reply, and each set replaces the one before.
        mWaitingAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, TeacherAnswerDetailsActivity.class);
                // The row bean travels as an Intent extra under this key, so its type must be
                // Serializable or Parcelable.
                intent.putExtra("teacherCommentListBean", mTeacherCommentList.get(position));
                mActivity.startActivity(intent);
            }
        });
        mWaitingAnswerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Branches on the child view id: the question text opens details the same way a
                // row tap does, the answer button opens TeacherAnswersActivity, and each picture
                // slot previews its own image.
                if (view.getId()==R.id.tv_qcontent){
                    Intent intent = new Intent(mActivity, TeacherAnswerDetailsActivity.class);
                    intent.putExtra("teacherCommentListBean", mTeacherCommentList.get(position));
                    mActivity.startActivity(intent);
                }else if (view.getId()==R.id.tv_answer){
                    Intent intent = new Intent(mActivity, TeacherAnswersActivity.class);
                    intent.putExtra("teacherCommentListBean", mTeacherCommentList.get(position));
                    startActivity(intent);
                }else if (view.getId()==R.id.iv_qpic1){//图片
                    // An empty path skips the preview; otherwise the path goes through
                    // BaseImageUtils.getImageUrlHead and the popup is anchored on the tapped
                    // ImageView.
                    if (!StringUtils.isEmpty(mTeacherCommentList.get(position).getQpic1())) {
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(mTeacherCommentList.get(position).getQpic1()));
                    }
                }else if (view.getId()==R.id.iv_qpic2){//图片
                    if (!StringUtils.isEmpty(mTeacherCommentList.get(position).getQpic2())) {
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(mTeacherCommentList.get(position).getQpic2()));
                    }
                }else if (view.getId()==R.id.iv_qpic3){//图片
                    if (!StringUtils.isEmpty(mTeacherCommentList.get(position).getQpic3())) {
                        BaseXPopup.showXPopupImage((ImageView) view, BaseImageUtils.getImageUrlHead(mTeacherCommentList.get(position).getQpic3()));
                    }
                }
            }
        });
    }

    @Override
    public void getteacherzwdcomment(TeacherCommentListBean entity) {

    }

    @Override
    public void getPlayToken(VideoPlayBean entity) {

    }

    @Override
    public void getteacheryjdcomment(TeacherCommentListBean entity) {

    }

    @Override
    public void saveusercomment(BaseBean entity) {

    }

    @Override
    public void saveusergoodnum(BaseBean entity) {

    }

    @Override
    public void uploadImgList(UploadImageBean entity) {

    }

    @Override
    public void obsKey(ObsKeyBean entity) {

    }

    @Override
    public void obsDomain(ObsDomainBean entity) {

    }

    @Override
    public void getexerquestions(QuestionBean entity) {

    }

    @Override
    public void getpptquestions(QuestionBean entity) {

    }

    @Override
    public void getpptfilepath(PPTFilePathBean entity) {

    }
}
