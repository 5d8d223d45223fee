/*
 * Shows a pull-to-refresh, load-more list of answered question comments for the user id stored
 * under "userId", fetched through TeacherAnswerPresenter. Refresh and load-more send a page index
 * to the presenter. The getteacheryjdcomment callback commits that index, replaces or appends the
 * results and binds the click handlers again. Taps open the detail screen, like a question or
 * preview its images, and a saved like reloads from page 0. Every other view callback of the
 * shared contract is left empty.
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

public class AlreadyAnswerFragment extends BaseFragment<TeacherAnswerContract.Presenter> implements TeacherAnswerContract.View{

    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Last page whose reply has been applied; 0 means the list holds only the first page.
     */
    private int mRooNum = 0;
    /**
     * Page index sent by the latest request; mRooNum takes it when the reply arrives.
     */
    private int mRequestedPage = 0;
    private AlreadyAnswerAdapter mAlreadyAnswerAdapter;
    /**
     * Backing list handed to the adapter; click handlers index into it by adapter position, so it
     * must stay in step with what the adapter shows.
     */
    private List<TeacherCommentListBean.ResultsBean> mTeacherCommentList;

    @Override
    protected TeacherAnswerContract.Presenter initPresenter() {
        return new TeacherAnswerPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_already_answer;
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
                // The indicator is told to close after 1500 ms whether or not a reply comes; a
                // reply closes it sooner through finishRefresh() in the callback.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
        initRecyclerView();
        // The first load asks for page "0" directly without touching mRequestedPage; that field
        // already starts at 0, so the reply is treated as a refresh.
        mPresenter.getteacheryjdcomment(SPStaticUtils.getString("userId"),"0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment reloads from page 0, which drops any pages appended by
        // load-more.
        getCommonRefresh();
    }

    //下拉刷新
    private void getCommonRefresh() {
        // Resetting mRequestedPage is what makes the reply clear the list; mRooNum is reset too,
        // so a load-more issued before that reply asks for page 1.
        mRooNum = 0;
        mRequestedPage = 0;
        mPresenter.getteacheryjdcomment(SPStaticUtils.getString("userId"),mRooNum+"");
    }

    //上拉加载
    private void getCommonMore() {
        // The page advances when the reply arrives, and that reply is appended. For example, after
        // one load-more the request asks for page "1".
        mRequestedPage = mRooNum + 1;
        mPresenter.getteacheryjdcomment(SPStaticUtils.getString("userId"),mRequestedPage + "");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created with no data; the list from each reply is supplied later through setNewData.
        mAlreadyAnswerAdapter = new AlreadyAnswerAdapter(R.layout.item_already_answer,null);
        mRecyclerView.setAdapter(mAlreadyAnswerAdapter);

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view,null);
        ((ImageView)view.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list5);
        ((TextView)view.findViewById(R.id.tv_content)).setText("暂无已解答");
        // This inflated view, holding the "none answered" text, is what the adapter shows while it
        // has no items.
        mAlreadyAnswerAdapter.setEmptyView(view);
    }

    @Override
    public void getteacheryjdcomment(TeacherCommentListBean mTeacherCommentListBean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();

        // Worked example: with mRooNum at 2, load-more sets mRequestedPage to 3 and asks for "3",
        // then this line makes mRooNum 3 and the results are appended. A refresh sets both to 0,
        // so its reply clears the list first.
        mRooNum = mRequestedPage;
        if (mRooNum == 0) {
            mTeacherCommentList.clear();
            mTeacherCommentList.addAll(mTeacherCommentListBean.getResults());
        } else {
            mTeacherCommentList.addAll(mTeacherCommentListBean.getResults());
        }
        // The same list instance is passed each time, so the adapter and the position lookups
        // below work from the same rows.
        mAlreadyAnswerAdapter.setNewData(mTeacherCommentList);

        // Listeners are set again on every reply; each one reads mTeacherCommentList at click
        // time, so replacing them does not change which row they use.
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
                // Tapping the question text opens details just as a row tap does, and the like
                // area posts a like for the row's question id. Each image is previewed only when
                // its path is non-empty, with getImageUrlHead's result as the image source.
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
        // After a like is saved, the list reloads from page 0, so the rows are fetched again and
        // any appended pages are dropped.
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
    public void getteacherzwdcomment(TeacherCommentListBean mTeacherCommentListBean) {

    }
    @Override
    public void getteacherdjdcomment(TeacherCommentListBean mTeacherCommentListBean) {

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
