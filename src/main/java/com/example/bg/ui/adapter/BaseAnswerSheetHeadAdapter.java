/*
 * Outer adapter for the answer sheet: each Integer item is a question type (1, 2 or 3) that forms
 * one section. On every bind it splits mResultsBeanList by type and joins the groups in type
 * order. It then renumbers every bean with a 1-based position across that order, which changes
 * beans that other adapters share. Each section gets a title from its first bean and a 7-column
 * grid driven by BaseAnswerSheetAdapter, or by BaseAnswerSheetMockAdapter when the first bean has
 * a mockId. Tapping a cell posts an "answerSheet" AnswerSheetEventBus event carrying that
 * question's 0-based index in the joined list.
 */
package com.example.bg.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.event_bus.AnswerSheetEventBus;
import com.example.bg.model.BasePracticeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseAnswerSheetHeadAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * convert reads this list, so it must be set through one of the longer constructors and hold
     * at least one bean.
     */
    private List<BasePracticeBean.ResultsBean> mResultsBeanList;
    private int scoringMethod; // 打分规则
    /**
     * Each field is overwritten on every bind, so it only refers to the child adapter for the
     * section bound most recently.
     */
    private BaseAnswerSheetAdapter mBaseAnswerSheetAdapter;
    private BaseAnswerSheetMockAdapter mBaseAnswerSheetMockAdapter;

    public BaseAnswerSheetHeadAdapter(int layoutResId, List<Integer> data) {
        super(layoutResId, data);
    }

    public BaseAnswerSheetHeadAdapter(int layoutResId, List<Integer> data, List<BasePracticeBean.ResultsBean> resultsBeanList) {
        super(layoutResId, data);

        this.mResultsBeanList = resultsBeanList;
    }

    public BaseAnswerSheetHeadAdapter(int layoutResId, List<Integer> data, List<BasePracticeBean.ResultsBean> resultsBeanList, int scoring_method) {
        super(layoutResId, data);

        this.mResultsBeanList = resultsBeanList;
        this.scoringMethod = scoring_method;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // These lists are rebuilt from scratch for every section bound. Beans whose type is not 1,
        // 2 or 3 fall into no group and are left out of allList.
        List<BasePracticeBean.ResultsBean> allList = new ArrayList<>();
        List<BasePracticeBean.ResultsBean> type1List = new ArrayList<>();
        List<BasePracticeBean.ResultsBean> type2List = new ArrayList<>();
        List<BasePracticeBean.ResultsBean> type3List = new ArrayList<>();

        for (int i = 0; i < mResultsBeanList.size(); i++) {
            switch (mResultsBeanList.get(i).getQuestionType()) {
                case 1:
                    type1List.add(mResultsBeanList.get(i));
                    break;

                case 2:
                    type2List.add(mResultsBeanList.get(i));
                    break;

                case 3:
                    type3List.add(mResultsBeanList.get(i));
                    break;
            }
        }

        // The order type 1, then 2, then 3 sets both the cell labels and the event index. Changing
        // it would change what every posted index points at.
        allList.addAll(type1List);
        allList.addAll(type2List);
        allList.addAll(type3List);

        // This changes the shared beans that the child adapters later show as cell numbers. For
        // example, with two type 1 questions and three type 2 questions, the type 2 cells are
        // labelled 3, 4 and 5.
        for (int i = 0; i < allList.size(); i++) {
            allList.get(i).setPosition(i + 1);
        }

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);

        // Only the first bean is checked, so the whole sheet uses either the practice child
        // adapter or the mock one.
        if (StringUtils.isEmpty(mResultsBeanList.get(0).getMockId())) {
            switch (item) {
                case 1:
                    // get(0) needs at least one question of this type, so the outer data should
                    // only list types that have questions.
                    helper.setText(R.id.tv_head_title, type1List.get(0).getTopicType());

                    // The 7-column grid lays out cells in rows of seven, in the list's order.
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                    mBaseAnswerSheetAdapter = new BaseAnswerSheetAdapter(R.layout.item_answer_sheet, type1List, scoringMethod);
                    recyclerView.setAdapter(mBaseAnswerSheetAdapter);

                    // The click maps the position within the section to a position in the whole
                    // sheet by matching exerId. For example, tapping the first type 2 cell when
                    // there are two type 1 questions posts index 2. exerId must not be null, and
                    // every bean that shares it produces its own post.
                    mBaseAnswerSheetAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            for (int i = 0; i < allList.size(); i++) {
                                if (type1List.get(position).getExerId().equals(allList.get(i).getExerId())) {
                                    EventBus.getDefault().post(AnswerSheetEventBus.getInstance("answerSheet", i));
                                }
                            }
                        }
                    });
                    break;

                case 2:
                    // This works like the type 1 case, but for the type 2 group.
                    helper.setText(R.id.tv_head_title, type2List.get(0).getTopicType());

                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                    mBaseAnswerSheetAdapter = new BaseAnswerSheetAdapter(R.layout.item_answer_sheet, type2List, scoringMethod);
                    recyclerView.setAdapter(mBaseAnswerSheetAdapter);

                    mBaseAnswerSheetAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            for (int i = 0; i < allList.size(); i++) {
                                if (type2List.get(position).getExerId().equals(allList.get(i).getExerId())) {
                                    EventBus.getDefault().post(AnswerSheetEventBus.getInstance("answerSheet", i));
                                }
                            }
                        }
                    });
                    break;

                case 3:
                    // This works like the type 1 case, but for the type 3 group.
                    helper.setText(R.id.tv_head_title, type3List.get(0).getTopicType());

                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                    mBaseAnswerSheetAdapter = new BaseAnswerSheetAdapter(R.layout.item_answer_sheet, type3List, scoringMethod);
                    recyclerView.setAdapter(mBaseAnswerSheetAdapter);

                    mBaseAnswerSheetAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            for (int i = 0; i < allList.size(); i++) {
                                if (type3List.get(position).getExerId().equals(allList.get(i).getExerId())) {
                                    EventBus.getDefault().post(AnswerSheetEventBus.getInstance("answerSheet", i));
                                }
                            }
                        }
                    });
                    break;
            }
        } else {
            // The mock branch has the same sections, titles and click mapping. Only the child
            // adapter class differs, and it also receives scoringMethod.
            switch (item) {
                case 1:
                    helper.setText(R.id.tv_head_title, type1List.get(0).getTopicType());

                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                    mBaseAnswerSheetMockAdapter = new BaseAnswerSheetMockAdapter(R.layout.item_answer_sheet, type1List, scoringMethod);
                    recyclerView.setAdapter(mBaseAnswerSheetMockAdapter);

                    mBaseAnswerSheetMockAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            for (int i = 0; i < allList.size(); i++) {
                                if (type1List.get(position).getExerId().equals(allList.get(i).getExerId())) {
                                    EventBus.getDefault().post(AnswerSheetEventBus.getInstance("answerSheet", i));
                                }
                            }
                        }
                    });
                    break;

                case 2:
                    helper.setText(R.id.tv_head_title, type2List.get(0).getTopicType());

                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                    mBaseAnswerSheetMockAdapter = new BaseAnswerSheetMockAdapter(R.layout.item_answer_sheet, type2List, scoringMethod);
                    recyclerView.setAdapter(mBaseAnswerSheetMockAdapter);

                    mBaseAnswerSheetMockAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            for (int i = 0; i < allList.size(); i++) {
                                if (type2List.get(position).getExerId().equals(allList.get(i).getExerId())) {
                                    EventBus.getDefault().post(AnswerSheetEventBus.getInstance("answerSheet", i));
                                }
                            }
                        }
                    });
                    break;

                case 3:
                    helper.setText(R.id.tv_head_title, type3List.get(0).getTopicType());

                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                    mBaseAnswerSheetMockAdapter = new BaseAnswerSheetMockAdapter(R.layout.item_answer_sheet, type3List, scoringMethod);
                    recyclerView.setAdapter(mBaseAnswerSheetMockAdapter);

                    mBaseAnswerSheetMockAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            for (int i = 0; i < allList.size(); i++) {
                                if (type3List.get(position).getExerId().equals(allList.get(i).getExerId())) {
                                    // The posted index is 0-based, while the labels from
                                    // setPosition start at 1. So a cell labelled 6 posts index 5.
                                    EventBus.getDefault().post(AnswerSheetEventBus.getInstance("answerSheet", i));
                                }
                            }
                        }
                    });
                    break;
            }
        }
    }
}
