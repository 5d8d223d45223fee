/*
 * Shows the practice summary and a three-level expandable chapter list for the course whose umcId
 * is stored in SPStaticUtils preferences. initView and onRestart each request the practice rates
 * and the chapter list. getPractise fills in the correct and completion rates. getcoursechapter
 * stores the chapter bean, rebuilds the adapter from it, re-expands a saved position and counts
 * level-1 chapters for the heading. generateData builds the tree by linking flat chapter records
 * through their parent ids.
 */
package com.example.bg.ui.course_chapter_exercise;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.model.CourseChapterBean;
import com.example.bg.model.PractiseBean;
import com.example.bg.ui.adapter.CourseChapterExerciseListAdapter;
import com.example.bg.ui.course_chapter_exercise.tow_recycler_view.Level0Item;
import com.example.bg.ui.course_chapter_exercise.tow_recycler_view.Level1Item;
import com.example.bg.ui.course_chapter_exercise.tow_recycler_view.Level2Item;
import com.example.bg.widget.MyProgressbar;

import java.util.ArrayList;
import java.util.List;

public class CourseChapterExerciseListActivity extends BaseActivity<CourseChapterExerciseListContract.Presenter> implements CourseChapterExerciseListContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCorrectRate;
    protected TextView mTvCompletionRate;
    protected TextView mTvChapterSelection;
    protected RecyclerView mRecyclerView;
    /**
     * Holds the latest chapter response. generateData reads it, so it must be set before
     * initRecyclerView runs.
     */
    private CourseChapterBean mCourseChapterBean;
    private CourseChapterExerciseListAdapter mCourseChapterExerciseListAdapter;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_chapter_exercise_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvCorrectRate = (TextView) findViewById(R.id.tv_correct_rate);
        mTvCompletionRate = (TextView) findViewById(R.id.tv_completion_rate);
        mTvChapterSelection = (TextView) findViewById(R.id.tv_chapter_selection);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected CourseChapterExerciseListContract.Presenter initPresenter() {
        return new CourseChapterExerciseListPresenter(this);
    }

    @Override
    protected void initView() {
        // The title and the umcId used by both requests come from preferences. The "1" and "2"
        // arguments go to the presenter as they stand.
        mTvCenterTitle.setText(SPStaticUtils.getString("questionName"));
        mPresenter.getPractise(SPStaticUtils.getString("umcId"), "1");
        mPresenter.getcoursechapter(SPStaticUtils.getString("umcId"), "2");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both requests are repeated when the screen comes back into view, so the rates and
        // chapter list are shown again from fresh responses.
        mPresenter.getPractise(SPStaticUtils.getString("umcId"), "1");
        mPresenter.getcoursechapter(SPStaticUtils.getString("umcId"), "2");
    }

    /**
     * Called on each chapter response and creates a new adapter, replacing the previous one and
     * its expansion state. The empty view, titled with the stored question name, shows when no
     * top-level chapters are built.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCourseChapterExerciseListAdapter = new CourseChapterExerciseListAdapter(generateData());
        mRecyclerView.setAdapter(mCourseChapterExerciseListAdapter);
        //设置空布局
        View noView = LayoutInflater.from(CourseChapterExerciseListActivity.this).inflate(R.layout.item_empty_view, null);
        ((ImageView) noView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list10);
        ((TextView) noView.findViewById(R.id.tv_content)).setText("暂无" + SPStaticUtils.getString("questionName"));
        mCourseChapterExerciseListAdapter.setEmptyView(noView);
    }

    /**
     * Scans the flat result list in three nested passes. Records whose parent id is "0" become top
     * nodes, their children become second-level nodes, and those nodes' children become leaves.
     * For example, A(parent 0), B(parent A) and C(parent B) give A > B > C. Order follows the
     * result list, and records that do not sit on such a three-step chain from a "0" parent are
     * left out.
     */
    private ArrayList<MultiItemEntity> generateData() {
        ArrayList<MultiItemEntity> list = new ArrayList<>();
        Level0Item level0Item = null;
        Level1Item level1Item = null;
        Level2Item level2Item = null;
        for (int i = 0; i < mCourseChapterBean.getResults().size(); i++) {
            // equals is called on each record's parent id, so every record must carry a non-null
            // parent id.
            if (mCourseChapterBean.getResults().get(i).getFartherCatId().equals("0")) {
                level0Item = new Level0Item(mCourseChapterBean.getResults().get(i).getCatId(),
                        mCourseChapterBean.getResults().get(i).getCatName(),
                        mCourseChapterBean.getResults().get(i).getFinishExerNum(),
                        mCourseChapterBean.getResults().get(i).getExerNum());
                for (int j = 0; j < mCourseChapterBean.getResults().size(); j++) {
                    if (mCourseChapterBean.getResults().get(i).getCatId().equals(mCourseChapterBean.getResults().get(j).getFartherCatId())) {
                        level1Item = new Level1Item(mCourseChapterBean.getResults().get(j).getCatId(),
                                mCourseChapterBean.getResults().get(j).getCatName(),
                                mCourseChapterBean.getResults().get(j).getLastPosition(),
                                mCourseChapterBean.getResults().get(j).getFinishExerNum(),
                                mCourseChapterBean.getResults().get(j).getLastPracDatetime(),
                                mCourseChapterBean.getResults().get(j).getExerNum(),
                                mCourseChapterBean.getResults().get(j).getExerSortType(),
                                mCourseChapterBean.getResults().get(j).getScoringMethod());
                        // The second-level node is attached to its parent first and then filled
                        // with leaves through the same reference.
                        level0Item.addSubItem(level1Item);
                        for (int k = 0; k < mCourseChapterBean.getResults().size(); k++) {
                            if (mCourseChapterBean.getResults().get(j).getCatId().equals(mCourseChapterBean.getResults().get(k).getFartherCatId())) {
                                level2Item = new Level2Item(mCourseChapterBean.getResults().get(k).getCatId(),
                                        mCourseChapterBean.getResults().get(k).getCatName());
                                level1Item.addSubItem(level2Item);
                            }
                        }

                    }
                }
                // Each top node is added only after its whole subtree is attached.
                list.add(level0Item);
            }
        }
        return list;
    }

    @Override
    public void getcoursechapter(CourseChapterBean CourseChapterBean) {
        mCourseChapterBean = CourseChapterBean;
        initRecyclerView();
        // The saved position is read under a key joining chapterSelectedPosition with umcId, so
        // each course keeps its own expanded chapter.
        mCourseChapterExerciseListAdapter.expand(SPStaticUtils.getInt("chapterSelectedPosition" + SPStaticUtils.getString("umcId")));

        // The heading counts records whose getLevel is 1, independent of the parent-id tree; three
        // level-1 records among ten gives "共3章".
        List<CourseChapterBean.ResultsBean> resultsBeans = new ArrayList<>();
        for (int i = 0; i < CourseChapterBean.getResults().size(); i++) {
            if (CourseChapterBean.getResults().get(i).getLevel() == 1) {
                resultsBeans.add(CourseChapterBean.getResults().get(i));
            }
        }
        mTvChapterSelection.setText("章节选择（共" + resultsBeans.size() + "章）");
    }

    @Override
    public void getPractise(PractiseBean PractiseBean) {
        // Rates are shown as returned with a percent sign appended, e.g. 85 becomes 85%.
        mTvCorrectRate.setText(PractiseBean.getResults().getCorrectRate() + "%");
        mTvCompletionRate.setText(PractiseBean.getResults().getPracticeFinishRate() + "%");
    }

    /**
     * 设置进度条进度和颜色
     */
    private void setstyle(int i, MyProgressbar mMyProgressbar) {
        mMyProgressbar.setProgress(i, 500);//设置进度，时间
        mMyProgressbar.setProgressColor(getColor(R.color.white));//进度颜色
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so no other id reaches here.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

}
