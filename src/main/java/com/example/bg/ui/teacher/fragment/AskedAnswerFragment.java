/*
 * Lists follow-up question comments for the stored "userId" with pull-to-refresh and load-more. It
 * uses TeacherAnswerPresenter's getteacherzwdcomment request and the same row adapter and layout
 * as the answered list. A request carries a page index, and the getteacherzwdcomment callback
 * commits it, clears or extends the list, and binds the row and child-view click handlers. Rows
 * open TeacherAnswerDetailsActivity, the like area posts a like and then reloads from page 0, and
 * image views open a preview. The remaining contract callbacks do nothing.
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
import com.example.bg.ui.adapter.AlreadyAnswerAdapter;
import com.example.bg.ui.teacher.TeacherAnswerContract;
import com.example.bg.ui.teacher.TeacherAnswerDetailsActivity;
import com.example.bg.ui.teacher.TeacherAnswerPresenter;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseXPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AskedAnswerFragment extends BaseFragment<TeacherAnswerContract.Presenter> implements TeacherAnswerContract.View{

    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page of the most recently applied reply; it starts at 0 and returns to 0 on each refresh.
     */
    private int mRooNum = 0;
    /**
     * Page index sent by the latest request; mRooNum takes it when the reply arrives.
     */
    private int mRequestedPage = 0;
    private AlreadyAnswerAdapter mAlreadyAnswerAdapter;
    /**
     * Rows the adapter shows; every click handler fetches its bean from here by position.
     */
    private List<TeacherCommentListBean.ResultsBean> mTeacherCommentList;

    @Override
    protected TeacherAnswerContract.Presenter initPresenter() {
        return new TeacherAnswerPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_asked_answer;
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closing is scheduled 1500 ms out as a fallback; the reply callback closes the
                // header as soon as a reply arrives.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer gets the same 1500 ms fallback close; finishLoadMore() in the reply
                // callback ends it earlier.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
        initRecyclerView();
        // mRooNum is still 0 here, so this first request asks for page "0" and its reply replaces
        // the empty list.
        mPresenter.getteacherzwdcomment(SPStaticUtils.getString("userId"),mRooNum+"");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so pages appended by earlier scrolling are discarded.
        getCommonRefresh();
    }

    //下拉刷新
    private void getCommonRefresh() {
        mRooNum = 0;
        // With mRequestedPage back at 0, the reply to this request takes the clearing branch
        // instead of appending.
        mRequestedPage = 0;
        mPresenter.getteacherzwdcomment(SPStaticUtils.getString("userId"),mRooNum+"");
    }

    //上拉加载
    private void getCommonMore() {
        // The next page is requested; the page advances when the reply arrives, which is appended.
        mRequestedPage = mRooNum + 1;
        mPresenter.getteacherzwdcomment(SPStaticUtils.getString("userId"),mRequestedPage + "");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Reuses the answered-list adapter and row layout; starting with null data leaves the list
        // empty until the first reply.
        mAlreadyAnswerAdapter = new AlreadyAnswerAdapter(R.layout.item_already_answer,null);
        mRecyclerView.setAdapter(mAlreadyAnswerAdapter);

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view,null);
        ((ImageView)view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list5);
        ((TextView)view.findViewById(R.id.tv_content)).setText("暂无追问");
        // The adapter displays this view, with its "no follow-ups" text, whenever the list has no
        // rows.
        mAlreadyAnswerAdapter.setEmptyView(view);
    }

    @Override
    public void getteacherzwdcomment(TeacherCommentListBean mTeacherCommentListBean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        // Worked example: with mRooNum at 0, load-more sends "1", then this line sets mRooNum to 1
        // and the else branch appends page 1 after page 0. The next load-more then asks for "2".
        mRooNum = mRequestedPage;
        if (mRooNum == 0) {
            mTeacherCommentList.clear();
            mTeacherCommentList.addAll(mTeacherCommentListBean.getResults());
        } else {
            mTeacherCommentList.addAll(mTeacherCommentListBean.getResults());
        }
        // Passing the fragment's own list keeps the positions the adapter reports aligned with the
        // get(position) calls in the handlers.
        mAlreadyAnswerAdapter.setNewData(mTeacherCommentList);

        // Rebinding on each reply is harmless because the handlers hold no row data and look rows
        // up when tapped.
        mAlreadyAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, TeacherAnswerDetailsActivity.class);
                intent.putExtra("teacherCommentListBean",mTeacherCommentList.get(position));
                mActivity.startActivity(intent);
            }
        });
        mAlreadyAnswerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the question text, the like area and the three image views are handled; a
                // tap on any other child id falls through the switch and does nothing.
                switch (view.getId()) {
                    case R.id.tv_qcontent:
                        Intent intent = new Intent(mActivity, TeacherAnswerDetailsActivity.class);
                        intent.putExtra("teacherCommentListBean",mTeacherCommentList.get(position));
                        mActivity.startActivity(intent);
                        break;
                    case R.id.ll_answer_good:
                        mPresenter.saveusergoodnum(mTeacherCommentList.get(position).getQid(),SPStaticUtils.getString("userId"));
                        break;
                    case R.id.iv_qpic1:
                        if (!StringUtils.isEmpty(mTeacherCommentList.get(position).getQpic1())) {
                            BaseXPopup.showXPopupImage((ImageView)view, BaseImageUtils.getImageUrlHead(mTeacherCommentList.get(position).getQpic1()));
                        }
                        break;
                    case R.id.iv_qpic2:
                        if (!StringUtils.isEmpty(mTeacherCommentList.get(position).getQpic2())) {
                            BaseXPopup.showXPopupImage((ImageView)view, BaseImageUtils.getImageUrlHead(mTeacherCommentList.get(position).getQpic2()));
                        }
                        break;
                    case R.id.iv_qpic3:
                        if (!StringUtils.isEmpty(mTeacherCommentList.get(position).getQpic3())) {
                            BaseXPopup.showXPopupImage((ImageView)view, BaseImageUtils.getImageUrlHead(mTeacherCommentList.get(position).getQpic3()));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void saveusergoodnum(BaseBean baseBean) {
        // A saved like triggers a full reload from page 0 rather than an in-place update of the
        // row.
        getCommonRefresh();
    }

    /************************************************不需要实现*****************************************************/
    @Override
    public void getexerquestions(QuestionBean questionBean) {

    }
    @Override
    public void getpptquestions(QuestionBean questionBean) {

    }

    @Override
    public void getpptfilepath(PPTFilePathBean pptFilePathBean) {

    }
    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }
    @Override
    public void getteacherdjdcomment(TeacherCommentListBean mTeacherCommentListBean) {

    }
    @Override
    public void getteacheryjdcomment(TeacherCommentListBean mTeacherCommentListBean) {

    }
    @Override
    public void saveusercomment(BaseBean baseBean) {

    }
    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {

    }
    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {

    }
    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {

    }
}
