/*
 * Shows a three-page image guide and then hands off to the main screen. initView loads three
 * drawables into mList in page order and gives them to MainGuideAdapter inside the ViewPager2. A
 * page callback shows the study button only on the last page and highlights the indicator dot for
 * the current page. Tapping the button starts MainActivity and finishes this screen. The presenter
 * is a plain BasePresenter, since the screen makes no requests.
 */
package com.example.bg.ui.main_guide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.base.BaseContract;
import com.example.bg.base.BasePresenter;
import com.example.bg.ui.adapter.MainGuideAdapter;
import com.example.bg.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MainGuideActivity extends BaseActivity implements View.OnClickListener {


    protected ViewPager2 mViewPager;
    protected TextView mTvStudy;
    protected ImageView mIvIndicator1;
    protected ImageView mIvIndicator2;
    protected ImageView mIvIndicator3;
    /**
     * These are the guide images in page order. The list's size decides which page counts as the
     * last one.
     */
    private List<Drawable> mList;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main_guide;
    }

    @Override
    protected void bindingLayoutViewId() {
        mViewPager = (ViewPager2) findViewById(R.id.view_pager);
        mTvStudy = (TextView) findViewById(R.id.tv_study);
        mIvIndicator1 = (ImageView) findViewById(R.id.iv_indicator1);
        mIvIndicator2 = (ImageView) findViewById(R.id.iv_indicator2);
        mIvIndicator3 = (ImageView) findViewById(R.id.iv_indicator3);

        //点击事件
        mTvStudy.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        // The order of these adds is the order of the pages, and it matches the three indicator
        // views.
        mList.add(getResources().getDrawable(R.drawable.icon_guide1));
        mList.add(getResources().getDrawable(R.drawable.icon_guide2));
        mList.add(getResources().getDrawable(R.drawable.icon_guide3));

        //进行ViewPager初始化
        this.initViewPager();
    }

    private void initViewPager() {
        MainGuideAdapter mainGuideAdapter = new MainGuideAdapter(R.layout.item_main_guide, mList);
        mViewPager.setAdapter(mainGuideAdapter);

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // onPageScrolled fires repeatedly during a swipe, and position is the page on the left
            // of the scroll. The button and dots therefore change to a new page once it is settled
            // or being scrolled past. Example: with 3 images, position 2 gives 2 + 1 == 3, so the
            // button becomes visible.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //显示学习
                if (position + 1 == mList.size()) {
                    mTvStudy.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's space in the layout, so the dots don't shift as
                    // it hides and shows.
                    mTvStudy.setVisibility(View.INVISIBLE);
                }

                // Only positions 0 to 2 are handled, one per indicator view. Any higher position
                // would leave the dots as they are.
                switch (position) {
                    case 0:
                        mIvIndicator1.setImageResource(R.drawable.shape_bg_orange_dp50);
                        mIvIndicator2.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        mIvIndicator3.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        break;
                    case 1:
                        mIvIndicator1.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        mIvIndicator2.setImageResource(R.drawable.shape_bg_orange_dp50);
                        mIvIndicator3.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        break;
                    case 2:
                        mIvIndicator1.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        mIvIndicator2.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                        mIvIndicator3.setImageResource(R.drawable.shape_bg_orange_dp50);
                        break;
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // A generic BasePresenter is enough here, because the guide loads nothing from the
        // network.
        return new BasePresenter<BaseContract.IView>(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_study) {
            // finish runs after the start, so pressing back on the main screen does not return to
            // the guide.
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        }
    }
}
