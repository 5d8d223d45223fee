/*
 * Hosts the teacher Q&A screen: a title bar with a back arrow and a three-tab layout where each
 * tab shows its own fragment. The base class supplies the presenter, the layout id, the view
 * binding and the view setup through the overridden hooks. bindingLayoutViewId has to run before
 * initView, because initView uses the title view and the tab layout it finds.
 */
package com.example.bg.ui.teacher;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.base.BaseContract;
import com.example.bg.base.BasePresenter;
import com.example.bg.ui.teacher.fragment.AlreadyAnswerFragment;
import com.example.bg.ui.teacher.fragment.AskedAnswerFragment;
import com.example.bg.ui.teacher.fragment.WaitingAnswerFragment;
import com.example.bg.widget.TabEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

public class TeacherAnswerActivity extends BaseActivity implements View.OnClickListener {

    protected LinearLayout mLlSubtitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlTitleBar;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected CommonTabLayout mCommonTabLayout;
    protected FrameLayout mFragmentLayout;

    /**
     * mFragments and mTabEntities are matched by index, so tab i shows fragment i; the order of
     * the adds in initView must follow mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * There is one title per tab, and the length of this array sets how many TabEntity objects are
     * built.
     */
    private String[] mTitles = {"待解答", "追问", "已解答"};

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // The plain BasePresenter is enough here because this screen makes no requests of its own.
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_teacher_answer;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);

        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);

        mLlTitleBar = findViewById(R.id.ll_title_bar);

        mCommonTabLayout = findViewById(R.id.common_tab_layout);
        mFragmentLayout = findViewById(R.id.fragment_layout);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("教师答疑");

        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }

        mFragments.add(new WaitingAnswerFragment());
        mFragments.add(new AskedAnswerFragment());
        mFragments.add(new AlreadyAnswerFragment());
        // CommonTabLayout puts the selected tab's fragment into the fragment_layout container,
        // using this activity's fragment manager.
        mCommonTabLayout.setTabData(mTabEntities, this, R.id.fragment_layout, mFragments);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so every other click is ignored.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
