/*
 * Renders each practice or mock-exam result as one read-only review page in a list driven by
 * BaseQuickAdapter. convert first fills the shared header: number, scores, keys, title, answer,
 * analysis, correct rate and uploaded pictures. It then branches on the question type. Types 1 and
 * 2 reset and highlight the options, then call initOption, while type 3 locks the typed answer and
 * draws a star rating through setStar. Each helper resets the views it owns before applying the
 * item's values, because row views are recycled between items.
 */
package com.example.bg.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.util.BaseUtils;
import com.example.bg.widget.MyFoldTextView;

import java.util.List;

/**
 * Each list element is a BasePracticeBean.ResultsBean. The layout passed to either constructor
 * must supply every view id that convert touches, and the picture, title, answer and analysis
 * views are used on every bind whatever the question type.
 */
public class QuestionDetailsAdapter extends BaseQuickAdapter<BasePracticeBean.ResultsBean, BaseViewHolder>{
    /**
     * Only compared against 2 in convert: a zero mock score reads as unscored only when this
     * equals 2. The two-argument constructor leaves it at the int default 0, so that case never
     * arises there.
     */
    private int scoringMethod;
    /**
     * Leaves scoringMethod at 0, so a mock item's score is printed from getMyScore even when it is
     * zero.
     */
    public QuestionDetailsAdapter(int layoutResId, List<BasePracticeBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    /**
     * Passing 2 as scoringMethod makes a zero mock score show the unscored label instead of the
     * number.
     */
    public QuestionDetailsAdapter(int layoutResId, List<BasePracticeBean.ResultsBean> data, int scoringMethod) {
        super(layoutResId, data);
        this.scoringMethod = scoringMethod;
    }

    /**
     * BaseQuickAdapter calls this for each bound position with a reused holder. Every view whose
     * state depends on the item must be set on each call, since a view left untouched keeps the
     * previous item's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, BasePracticeBean.ResultsBean item) {
        // The header text is set first for every type. tv_amount shows the size of the whole
        // adapter list, so ten items give "/10". tv_my_score is written here and may be rewritten
        // below for mock items, and the user key fills both tv_my_user_key and tv_user_key.
        helper.setText(R.id.tv_key_type, item.getKeyType())
                .setText(R.id.tv_txt_no,"第"+item.getPosition()+"题")
                .setText(R.id.tv_title_score,"("+item.getSimExamScore()+"分)")
                .setText(R.id.tv_position,item.getPosition()+"")
                .setText(R.id.tv_amount,"/"+getData().size())
                .setText(R.id.tv_total_score,"本题总分："+item.getScore())
                .setText(R.id.tv_my_score,"得分："+item.getMyScore())
                .setText(R.id.tv_my_user_key,item.getUserKey())
                .setText(R.id.tv_user_key,item.getUserKey())
                .setText(R.id.tv_right_key,item.getRightKey());

        // A null or empty mock id, both of which blankj StringUtils.isEmpty treats as empty, marks
        // a plain practice item, and its mock score label is hidden. The same test later picks ll2
        // or ll3 for type 3.
        if (StringUtils.isEmpty(item.getMockId())){
            //隐藏模拟考分数
            helper.setVisible(R.id.tv_title_score,false);
        }else {
            // For mock items getMyScore must parse as a number, since Double.parseDouble throws on
            // null or non-numeric text. A score of "0" or "0.0" with scoringMethod 2 shows the
            // unscored label. The same "0" with scoringMethod 0 or 1 goes to the else branch and
            // shows "得分：0".
            if (Double.parseDouble(item.getMyScore())==0&&scoringMethod==2){
                helper.setText(R.id.tv_my_score,"得分："+"未评分");
            }else {
                helper.setText(R.id.tv_my_score,"得分："+item.getMyScore());
            }
            helper.setVisible(R.id.tv_title_score,true);
        }

        // The switch below sets all five of these visibilities for types 1 to 3, so none keeps a
        // recycled row's setting in those cases.
        LinearLayout llPage1 = helper.getView(R.id.ll_page_1);
        LinearLayout llPage2 = helper.getView(R.id.ll_page_2);
        LinearLayout ll1 = helper.getView(R.id.ll1);
        LinearLayout ll2 = helper.getView(R.id.ll2);
        LinearLayout ll3 = helper.getView(R.id.ll3);

        LinearLayout llPic = helper.getView(R.id.ll_pic);
        EditText etContentZg = helper.getView(R.id.et_content_zg);
        ImageView ivPic1 = helper.getView(R.id.iv_pic1);
        ImageView ivPic2 = helper.getView(R.id.iv_pic2);
        ImageView ivPic3 = helper.getView(R.id.iv_pic3);
        ImageView ivAddPic = helper.getView(R.id.iv_add_pic);
        // The add-picture button is hidden on every bind because this page only displays the
        // uploaded answer images.
        ivAddPic.setVisibility(View.GONE);
        // A Glide request is started for each of the three slots on every bind, so a recycled
        // ImageView gets this item's image request rather than the previous one.
        Glide.with(mContext).load(item.getUserKeyImg1()).into(ivPic1);
        Glide.with(mContext).load(item.getUserKeyImg2()).into(ivPic2);
        Glide.with(mContext).load(item.getUserKeyImg3()).into(ivPic3);
        // The picture strip is hidden only when all three image URLs are empty. If only the second
        // URL is set, the whole strip with its three slots stays visible.
        if (StringUtils.isEmpty(item.getUserKeyImg1()) &&StringUtils.isEmpty(item.getUserKeyImg2()) && StringUtils.isEmpty(item.getUserKeyImg3())){
            llPic.setVisibility(View.GONE);
        }else {
            llPic.setVisibility(View.VISIBLE);
        }
        // Taps on the three pictures reach the adapter's item-child click listener together with
        // the view id, which lets the host tell which picture was tapped.
        helper.addOnClickListener(R.id.iv_pic1, R.id.iv_pic2, R.id.iv_pic3);
        MyFoldTextView tvTitle = helper.getView(R.id.tv_title);
        MyFoldTextView tvAnswer = helper.getView(R.id.tv_answer);
        MyFoldTextView tvAnalyze = helper.getView(R.id.tv_analyze);
        // The shown title is the econtent text followed directly by the title text, with no
        // separator.
        tvTitle.setText(item.getEcontent()+item.getTitle());
        // A missing right key shows the no-answer placeholder instead of an empty fold view.
        if (StringUtils.isEmpty(item.getRightKey())){
            tvAnswer.setText("暂无答案");
        }else {
            tvAnswer.setText(item.getRightKey());
        }
        // The test runs on the concatenation, so the placeholder appears only when the jcontent
        // and analyze parts are both empty strings. Otherwise the same concatenation is shown.
        if (StringUtils.isEmpty(item.getJcontent()+item.getAnalyze())){
            tvAnalyze.setText("暂无解析");
        }else {
            tvAnalyze.setText(item.getJcontent()+item.getAnalyze());
        }
        // The correct rate in percent, rounded up: 2 correct of 7 give "29".
        if (item.getPracTimesAmount()==0||item.getCorrectTimesAmount()==0){
            helper.setText(R.id.tv_do_right, "0");
        }else {
            // The guard keeps the division away from a zero practice count, where 100.0 / 0 would
            // be Infinity and the int cast would give Integer.MAX_VALUE. Math.ceil makes 1 correct
            // of 3 show "34", not "33".
            helper.setText(R.id.tv_do_right, (int) Math.ceil(item.getCorrectTimesAmount() * 100.0 / item.getPracTimesAmount())+"");
        }
        // Type 1 reads a single-letter user key, type 2 a string of letters and type 3 a free-text
        // answer. Any other value skips every branch and leaves the page and footer blocks as the
        // recycled row had them.
        switch (item.getQuestionType()){
            case 1:
                // Highlights only the option whose letter equals the whole user key, and
                // initOption then shows only the options that have text.
                setSelectedAnswer(helper, item);
                llPage1.setVisibility(View.VISIBLE);
                llPage2.setVisibility(View.GONE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                initOption(helper, item);
                // An empty key counts as unanswered and gets status icon 3. Past this test the
                // right key must be non-null, because equals is called on it.
                if (StringUtils.isEmpty(item.getUserKey())){
                    helper.setText(R.id.tv_is_right,"您未作答")
                            .setImageResource(R.id.iv_status,R.drawable.icon_practice_status3);
                }else if (item.getRightKey().equals(item.getUserKey())){
                    // Exact string equality decides a correct answer, so letter case must match
                    // the right key.
                    helper.setText(R.id.tv_is_right,"恭喜你，答对了！")
                            .setImageResource(R.id.iv_status,R.drawable.icon_practice_status1);
                }else {
                    helper.setText(R.id.tv_is_right,"回答错误！")
                            .setImageResource(R.id.iv_status,R.drawable.icon_practice_status2);
                }
                break;
            case 2:
                // The user key is read one character per option, so "ACD" lights A, C and D.
                setSelectedAnswers(helper,item);
                llPage1.setVisibility(View.VISIBLE);
                llPage2.setVisibility(View.GONE);
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);
                initOption(helper,item);
                // A non-empty key must equal the right key character for character to be correct.
                // So "BA" against a right key of "AB" is not correct and goes on to the
                // scoring-rule check.
                if (StringUtils.isEmpty(item.getUserKey())){
                    helper.setText(R.id.tv_is_right,"您未作答")
                            .setImageResource(R.id.iv_status,R.drawable.icon_practice_status3);
                }else if (item.getRightKey().equals(item.getUserKey())){
                    helper.setText(R.id.tv_is_right,"恭喜你，答对了！")
                            .setImageResource(R.id.iv_status,R.drawable.icon_practice_status1);
                }else {
                    // Scoring rules 1 and 2 allow a partial verdict with status icon 3. Under any
                    // other rule every mismatch is reported wrong with icon 2.
                    if (item.getScoringRules()==1||item.getScoringRules()==2){
                        // The partial message depends only on BaseUtils.isContainsAnswer returning
                        // true for the user key and the right key. When it returns false, the
                        // answer is marked wrong.
                        if (BaseUtils.isContainsAnswer(item.getUserKey(),item.getRightKey())){
                            helper.setText(R.id.tv_is_right,"您的回答不完全正确～")
                                    .setImageResource(R.id.iv_status,R.drawable.icon_practice_status3);
                        }else {
                            helper.setText(R.id.tv_is_right,"回答错误！")
                                    .setImageResource(R.id.iv_status,R.drawable.icon_practice_status2);
                        }
                    }else {
                        helper.setText(R.id.tv_is_right,"回答错误！")
                                .setImageResource(R.id.iv_status,R.drawable.icon_practice_status2);
                    }

                }
                break;
            case 3:
                // Type 3 hides the option page and shows the second page. ll2 is used for practice
                // items and ll3 for mock items, decided by the same empty mock id test as the
                // header.
                llPage1.setVisibility(View.GONE);
                llPage2.setVisibility(View.VISIBLE);
                ll1.setVisibility(View.GONE);
                if (StringUtils.isEmpty(item.getMockId())){
                    ll2.setVisibility(View.VISIBLE);
                    ll3.setVisibility(View.GONE);
                }else {
                    ll2.setVisibility(View.GONE);
                    ll3.setVisibility(View.VISIBLE);
                }
                // A null key listener stops the EditText from accepting typed input, so the user's
                // text answer is shown but cannot be changed here.
                etContentZg.setKeyListener(null);
                etContentZg.setText(item.getUserKey());
                // The star views are reset and filled on every type 3 bind.
                setStar(helper, item);
                break;
        }
    }
    /**
     * Shows each of the eight option rows A to H only when its text is non-empty, rendering that
     * text through BaseUtils.setLatex into the matching tv_ view. The explicit GONE branch hides
     * an option a recycled row had shown, so a question with only A to D leaves rows E to H
     * hidden.
     */
    private void initOption(BaseViewHolder helper,BasePracticeBean.ResultsBean item){
        LinearLayout ll_a = helper.getView(R.id.ll_a);//根据 A B C D 条目是否含有内容来控制
        LinearLayout ll_b = helper.getView(R.id.ll_b);
        LinearLayout ll_c = helper.getView(R.id.ll_c);
        LinearLayout ll_d = helper.getView(R.id.ll_d);
        LinearLayout ll_e = helper.getView(R.id.ll_e);
        LinearLayout ll_f = helper.getView(R.id.ll_f);
        LinearLayout ll_g = helper.getView(R.id.ll_g);
        LinearLayout ll_h = helper.getView(R.id.ll_h);
        if (StringUtils.isEmpty(item.getA())){
            ll_a.setVisibility(View.GONE);
        }else {
            ll_a.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_a),item.getA());
        }
        if (StringUtils.isEmpty(item.getB())){
            ll_b.setVisibility(View.GONE);
        }else {
            ll_b.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_b),item.getB());
        }
        if (StringUtils.isEmpty(item.getC())){
            ll_c.setVisibility(View.GONE);
        }else {
            ll_c.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_c),item.getC());
        }
        if (StringUtils.isEmpty(item.getD())){
            ll_d.setVisibility(View.GONE);
        }else {
            ll_d.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_d),item.getD());
        }
        if (StringUtils.isEmpty(item.getE())){
            ll_e.setVisibility(View.GONE);
        }else {
            ll_e.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_e),item.getE());
        }
        if (StringUtils.isEmpty(item.getF())){
            ll_f.setVisibility(View.GONE);
        }else {
            ll_f.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_f),item.getF());
        }
        if (StringUtils.isEmpty(item.getG())){
            ll_g.setVisibility(View.GONE);
        }else {
            ll_g.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_g),item.getG());
        }
        if (StringUtils.isEmpty(item.getH())){
            ll_h.setVisibility(View.GONE);
        }else {
            ll_h.setVisibility(View.VISIBLE);
            BaseUtils.setLatex(helper.getView(R.id.tv_h),item.getH());
        }

    }
    /**
     * Resets every row and letter button to the unselected look, then lights the row and button
     * whose letter equals the whole user key.
     */
    private void setSelectedAnswer(BaseViewHolder helper, BasePracticeBean.ResultsBean item){

        // Resetting all eight rows first is needed because holders are recycled; without it a
        // highlight from an earlier item would stay on screen.
        helper.setBackgroundRes(R.id.ll_a,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_b,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_c,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_d,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_e,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_f,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_g,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_h,R.drawable.shape_bg_problem_unselected);

        helper.setBackgroundRes(R.id.btn_a,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_b,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_c,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_d,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_e,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_f,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_g,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_h,R.drawable.shape_bg_problem_unselected);

        // Context.getColor(int) was added in API level 23, so this needs that level or higher at
        // run time.
        helper.setTextColor(R.id.btn_a,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_b,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_c,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_d,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_e,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_f,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_g,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_h,mContext.getColor(R.color.gray));
        // With no user key the method stops after the reset, leaving every option gray.
        if (StringUtils.isEmpty(item.getUserKey())){
            return;
        }
        // Only the exact strings "A" to "H" match. A multi-letter key such as "AB", or a lowercase
        // "a", matches no case and leaves every option unselected.
        switch (item.getUserKey()){
            case "A":
                helper.setBackgroundRes(R.id.ll_a,R.drawable.shape_bg_orange_light)
                        .setBackgroundRes(R.id.btn_a,R.drawable.shape_bg_orange_dp40)
                        .setTextColor(R.id.btn_a,mContext.getColor(R.color.white));
                break;
            case "B":
                helper.setBackgroundRes(R.id.ll_b,R.drawable.shape_bg_orange_light)
                        .setBackgroundRes(R.id.btn_b,R.drawable.shape_bg_orange_dp40)
                        .setTextColor(R.id.btn_b,mContext.getColor(R.color.white));
                break;
            case "C":
                helper.setBackgroundRes(R.id.ll_c,R.drawable.shape_bg_orange_light)
                        .setBackgroundRes(R.id.btn_c,R.drawable.shape_bg_orange_dp40)
                        .setTextColor(R.id.btn_c,mContext.getColor(R.color.white));
                break;
            case "D":
                helper.setBackgroundRes(R.id.ll_d,R.drawable.shape_bg_orange_light)
                        .setBackgroundRes(R.id.btn_d,R.drawable.shape_bg_orange_dp40)
                        .setTextColor(R.id.btn_d,mContext.getColor(R.color.white));
                break;
            case "E":
                helper.setBackgroundRes(R.id.ll_e,R.drawable.shape_bg_orange_light)
                        .setBackgroundRes(R.id.btn_e,R.drawable.shape_bg_orange_dp40)
                        .setTextColor(R.id.btn_e,mContext.getColor(R.color.white));
                break;
            case "F":
                helper.setBackgroundRes(R.id.ll_f,R.drawable.shape_bg_orange_light)
                        .setBackgroundRes(R.id.btn_f,R.drawable.shape_bg_orange_dp40)
                        .setTextColor(R.id.btn_f,mContext.getColor(R.color.white));
                break;
            case "G":
                helper.setBackgroundRes(R.id.ll_g,R.drawable.shape_bg_orange_light)
                        .setBackgroundRes(R.id.btn_g,R.drawable.shape_bg_orange_dp40)
                        .setTextColor(R.id.btn_g,mContext.getColor(R.color.white));
                break;
            case "H":
                helper.setBackgroundRes(R.id.ll_h,R.drawable.shape_bg_orange_light)
                        .setBackgroundRes(R.id.btn_h,R.drawable.shape_bg_orange_dp40)
                        .setTextColor(R.id.btn_h,mContext.getColor(R.color.white));
                break;
        }
    }
    /**
     * Applies the same reset as setSelectedAnswer, then matches each character of the user key on
     * its own.
     */
    private void setSelectedAnswers(BaseViewHolder helper, BasePracticeBean.ResultsBean item){
        //重置选项背景
        helper.setBackgroundRes(R.id.ll_a,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_b,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_c,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_d,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_e,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_f,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_g,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.ll_h,R.drawable.shape_bg_problem_unselected);

        helper.setBackgroundRes(R.id.btn_a,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_b,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_c,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_d,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_e,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_f,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_g,R.drawable.shape_bg_problem_unselected);
        helper.setBackgroundRes(R.id.btn_h,R.drawable.shape_bg_problem_unselected);

        helper.setTextColor(R.id.btn_a,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_b,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_c,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_d,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_e,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_f,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_g,mContext.getColor(R.color.gray));
        helper.setTextColor(R.id.btn_h,mContext.getColor(R.color.gray));
        //设置选中选项的背景
        if (StringUtils.isEmpty(item.getUserKey())){
            return;
        }
        // Each character is checked separately, so "ACD" lights rows A, C and D. A repeated letter
        // just reapplies the same look, and separators such as commas match no case and are
        // skipped.
        for (int i = 0; i < item.getUserKey().length(); i++) {
            switch (String.valueOf(item.getUserKey().charAt(i))){
                case "A":
                    helper.setBackgroundRes(R.id.ll_a,R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_a,R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_a,mContext.getColor(R.color.white));
                    break;
                case "B":
                    helper.setBackgroundRes(R.id.ll_b,R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_b,R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_b,mContext.getColor(R.color.white));
                    break;
                case "C":
                    helper.setBackgroundRes(R.id.ll_c,R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_c,R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_c,mContext.getColor(R.color.white));
                    break;
                case "D":
                    helper.setBackgroundRes(R.id.ll_d,R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_d,R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_d,mContext.getColor(R.color.white));
                    break;
                case "E":
                    helper.setBackgroundRes(R.id.ll_e,R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_e,R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_e,mContext.getColor(R.color.white));
                    break;
                case "F":
                    helper.setBackgroundRes(R.id.ll_f,R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_f,R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_f,mContext.getColor(R.color.white));
                    break;
                case "G":
                    helper.setBackgroundRes(R.id.ll_g,R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_g,R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_g,mContext.getColor(R.color.white));
                    break;
                case "H":
                    helper.setBackgroundRes(R.id.ll_h,R.drawable.shape_bg_orange_light)
                            .setBackgroundRes(R.id.btn_h,R.drawable.shape_bg_orange_dp40)
                            .setTextColor(R.id.btn_h,mContext.getColor(R.color.white));
                    break;
            }
        }
    }

    /**
     * 设置主观题的星级
     */
    private void setStar(BaseViewHolder helper, BasePracticeBean.ResultsBean item) {
        // The 【未评】 label and five gray stars are set before the switch. So a count outside 1 to 5,
        // or a recycled row, ends in the unrated state.
        helper.setText(R.id.tv_star,"【未评】");
        helper.setImageResource(R.id.iv_star_1, R.drawable.icon_star_gray);
        helper.setImageResource(R.id.iv_star_2,R.drawable.icon_star_gray);
        helper.setImageResource(R.id.iv_star_3,R.drawable.icon_star_gray);
        helper.setImageResource(R.id.iv_star_4,R.drawable.icon_star_gray);
        helper.setImageResource(R.id.iv_star_5,R.drawable.icon_star_gray);
        // A count n from 1 to 5 turns stars 1 to n yellow and sets that level's label; 3, for
        // example, gives three yellow stars and "掌握". A count of 0 or any other value matches no
        // case.
        switch (item.getStarCount()){
            case 1:
                helper.setText(R.id.tv_star,"了解");
                helper.setImageResource(R.id.iv_star_1,R.drawable.icon_star_yellow);
                break;
            case 2:
                helper.setText(R.id.tv_star,"熟悉");
                helper.setImageResource(R.id.iv_star_1,R.drawable.icon_star_yellow);
                helper.setImageResource(R.id.iv_star_2,R.drawable.icon_star_yellow);
                break;
            case 3:
                helper.setText(R.id.tv_star,"掌握");
                helper.setImageResource(R.id.iv_star_1,R.drawable.icon_star_yellow);
                helper.setImageResource(R.id.iv_star_2,R.drawable.icon_star_yellow);
                helper.setImageResource(R.id.iv_star_3,R.drawable.icon_star_yellow);
                break;
            case 4:
                helper.setText(R.id.tv_star,"精通");
                helper.setImageResource(R.id.iv_star_1,R.drawable.icon_star_yellow);
                helper.setImageResource(R.id.iv_star_2,R.drawable.icon_star_yellow);
                helper.setImageResource(R.id.iv_star_3,R.drawable.icon_star_yellow);
                helper.setImageResource(R.id.iv_star_4,R.drawable.icon_star_yellow);
                break;
            case 5:
                helper.setText(R.id.tv_star,"学霸");
                helper.setImageResource(R.id.iv_star_1,R.drawable.icon_star_yellow);
                helper.setImageResource(R.id.iv_star_2,R.drawable.icon_star_yellow);
                helper.setImageResource(R.id.iv_star_3,R.drawable.icon_star_yellow);
                helper.setImageResource(R.id.iv_star_4,R.drawable.icon_star_yellow);
                helper.setImageResource(R.id.iv_star_5,R.drawable.icon_star_yellow);
                break;
        }
    }
}
