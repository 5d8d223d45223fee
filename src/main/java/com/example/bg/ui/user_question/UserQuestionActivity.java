/*
 * Shows the signed-in user's own questions in a paged list with pull-to-refresh and load-more. The
 * activity asks the presenter for a page, and the presenter answers through getmyquestion, which
 * replaces or extends mMyQuestionList and rebinds the adapter and its click handlers. Tapping a
 * row or its text opens the details screen, the like control sends saveusergoodnum, and a picture
 * tap shows it in a popup. Video playback takes two calls in order: getpptfilepath stores mVideoId
 * and asks for a token, and getPlayToken then starts playback with that stored ID.
 */
package com.example.bg.ui.user_question;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.ui.adapter.UserQuestionAdapter;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;
import com.example.bg.util.BaseXPopup;
import com.example.bg.util.RSAUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UserQuestionActivity extends BaseActivity<UserQuestionContract.Presenter> implements UserQuestionContract.View, View.OnClickListener {

    /**
     * Backing list handed to the adapter. Click handlers index into it by adapter position, so it
     * must keep the same order as the displayed rows.
     */
    private List<QuestionBean.ResultsBean> mMyQuestionList = new ArrayList<>();
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Index of the last page received from the server. A value of 0 means the first page,
     * whose response replaces the list. Any other value appends to it.
     */
    private int mRooNum = 0;
    /**
     * Page index sent to the server as the range argument by the latest request.
     */
    private int mRequestedPage = 0;
    /**
     * Created in initRecyclerView with no data, so the empty view shows until the first response
     * fills the list.
     */
    private UserQuestionAdapter mUserQuestionAdapter;

    /*
     * 视频ID
     * */
    private String mVideoId;


    @Override
    protected UserQuestionContract.Presenter initPresenter() {
        return new UserQuestionPresenter(this);
    }


    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_question;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mIvBack.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("我的提问");
        // Requests page "0" to match the starting mRequestedPage, so the first response replaces
        // the list.
        mPresenter.getmyquestion(SPStaticUtils.getString("userId"),"0");
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the spinner after 1500 ms even if no response arrives. A successful
                // response closes it at once in getmyquestion.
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
    }

    /*
     * 从服务器端刷新数据
     * */
    private void getCommonRefresh() {
      // Must be reset before the request, because getmyquestion clears the list only when the
      // requested page is 0.
      mRooNum = 0;
      mRequestedPage = 0;
      mPresenter.getmyquestion(SPStaticUtils.getString("userId"),""+mRooNum);
    }

    /*
     * 从服务器端获取数据
     * */
    private void getCommonMore() {
        // Advanced only when the response arrives. After the first page (0), the first load-more
        // asks for "1", the next for "2".
        mRequestedPage = mRooNum + 1;
        mPresenter.getmyquestion(SPStaticUtils.getString("userId"),""+mRequestedPage);

    }
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data. Rows appear only after getmyquestion calls setNewData.
        mUserQuestionAdapter = new UserQuestionAdapter(R.layout.item_user_question, null);
        mRecyclerView.setAdapter(mUserQuestionAdapter);
        // Inflated without a parent and given to the adapter, which shows it whenever the list is
        // empty.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = inflate.findViewById(R.id.iv_no);
        iv_no.setImageResource(R.drawable.icon_empty_list5);
        TextView textView = inflate.findViewById(R.id.tv_content);
        textView.setText("暂无提问");
        mUserQuestionAdapter.setEmptyView(inflate);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getCommonRefresh();
    }

    @Override
    public void getmyquestion(QuestionBean bean) {
        // Both indicators are closed because the callback cannot tell whether a refresh or a
        // load-more started the request.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();


        // Whether to replace or append is decided by the latest requested page when the response
        // arrives, not by the page this response answers.
        mRooNum = mRequestedPage;
        if (mRooNum == 0) {
            mMyQuestionList.clear();
            mMyQuestionList.addAll(bean.getResults());
        } else {
            mMyQuestionList.addAll(bean.getResults());
        }
        // Rebinds the whole accumulated list, not just the new page.
        mUserQuestionAdapter.setNewData(mMyQuestionList);


        // The listeners are set again on every response, replacing the earlier ones. Because they
        // read mMyQuestionList at click time, a position always refers to the current list.
        mUserQuestionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, UserQuestionDetailsActivity.class);
                // Putting the bean into the Intent requires QuestionBean.ResultsBean to be
                // Serializable or Parcelable.
                intent.putExtra("myQuestionBean",mMyQuestionList.get(position));
                startActivity(intent);
            }
        });

        mUserQuestionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // Tapping the question text opens the same details screen as tapping the row.
                if (id == R.id.tv_qcontent) {
                    Intent intent = new Intent(mActivity, UserQuestionDetailsActivity.class);
                    intent.putExtra("myQuestionBean",mMyQuestionList.get(position));
                    startActivity(intent);
                } else if (id == R.id.ll_answer_good) {
                    // The reply goes to saveusergoodnum, which is empty here, so the shown count
                    // stays unchanged until the next refresh.
                    mPresenter.saveusergoodnum(mMyQuestionList.get(position).getQid(),SPStaticUtils.getString("userId"));
                } else if (id == R.id.iv_qpic1) {
                    // An empty picture path is ignored. A non-empty one goes through
                    // BaseImageUtils.getImageUrlHead and opens in a popup anchored at the tapped
                    // view.
                    if(!StringUtils.isEmpty(mMyQuestionList.get(position).getQpic1())) {
                        BaseXPopup.showXPopupImage((ImageView) view,BaseImageUtils.getImageUrlHead(mMyQuestionList.get(position).getQpic1()));
                    }
                } else if (id == R.id.iv_qpic2) {
                    if(!StringUtils.isEmpty(mMyQuestionList.get(position).getQpic2())) {
                        BaseXPopup.showXPopupImage((ImageView) view,BaseImageUtils.getImageUrlHead(mMyQuestionList.get(position).getQpic2()));
                    }
                } else if (id == R.id.iv_qpic3) {
                    if(!StringUtils.isEmpty(mMyQuestionList.get(position).getQpic3())) {
                        BaseXPopup.showXPopupImage((ImageView) view,BaseImageUtils.getImageUrlHead(mMyQuestionList.get(position).getQpic3()));
                    }
                }
            }
        });
    }

    /**
     * The callbacks from here to delmyquestion are empty. This screen acts only on getmyquestion,
     * getpptfilepath and getPlayToken.
     */
    @Override
    public void getquestiondetail(QuestionDetailBean bean) {

    }

    @Override
    public void saveUserQuestion(BaseBean bean) {

    }

    @Override
    public void savecommentgoodnum(BaseBean bean) {

    }

    @Override
    public void saveusergoodnum(BaseBean bean) {

    }

    @Override
    public void saveusercomment(BaseBean bean) {

    }

    @Override
    public void delmycomment(BaseBean bean) {

    }

    @Override
    public void delmyquestion(BaseBean bean) {

    }

    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        // A missing result and an empty video ID give the same toast and end the chain, so
        // getPlayToken is only requested with a non-empty ID.
        if(bean.getResults() == null) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        if(StringUtils.isEmpty(bean.getResults().getbVideoId())) {
            BaseUtils.showToast("没有对应的视频课件");
            return;
        }
        // Kept because the token response carries no ID, and getPlayToken needs it to start
        // playback.
        mVideoId = bean.getResults().getbVideoId();
        mPresenter.getPlayToken(bean.getResults().getbVideoId());
    }

    @Override
    public void getPlayToken(VideoPlayBean bean) {
        try {
            // The ID must be a decimal number for Long.parseLong, and the token is decrypted with
            // RSAUtils.decryptPrivateKey before use. Any exception from either step is rethrown
            // unchecked.
            PBRoomUI.startPlayVideo(this,Long.parseLong(mVideoId),RSAUtils.decryptPrivateKey(bean.getData()),null);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener.
        if(v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
