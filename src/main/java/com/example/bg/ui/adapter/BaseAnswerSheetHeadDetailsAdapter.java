/*
 * Renders one answer-sheet section per Integer item, where items 1, 2 and 3 stand for question
 * types 1, 2 and 3, from a shared list of question beans passed in at construction. Each bind
 * splits that list into one bucket per type and joins the buckets in type order. It then stamps
 * 1-based positions on the shared beans in that joined order. Last, it fills the row's nested
 * seven-column grid with that section's bucket. A tap in the grid is turned into the question's
 * zero-based index in the joined order and posted on the default EventBus.
 */
package com.example.bg.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.bg.R;
import com.example.bg.event_bus.AnswerSheetEventBus;
import com.example.bg.model.BasePracticeBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseAnswerSheetHeadDetailsAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Replaced on every bind, so it only ever points at the detail adapter of the section bound
     * most recently.
     */
    private BaseAnswerSheetDetailsAdapter mBaseAnswerSheetDetailsAdapter;

    /**
     * Shared with the caller and changed in place: every bind rewrites each bean's position.
     */
    private List<BasePracticeBean.ResultsBean> mResultsBeanList;

    public BaseAnswerSheetHeadDetailsAdapter(int layoutResId, @Nullable List<Integer> data, List<BasePracticeBean.ResultsBean> resultsBeanList) {
        super(layoutResId, data);
        this.mResultsBeanList = resultsBeanList;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Integer item) {

        // Rebuilt on every bind from the whole list, so each section row repeats the same split
        // and numbering and gets the same result while the list is unchanged.
        List<BasePracticeBean.ResultsBean> allBeans = new ArrayList<>();
        List<BasePracticeBean.ResultsBean> list1 = new ArrayList<>();
        List<BasePracticeBean.ResultsBean> list2 = new ArrayList<>();
        List<BasePracticeBean.ResultsBean> list3 = new ArrayList<>();

        // Beans whose type is not 1, 2 or 3 go in no bucket, so they are left out of the numbering
        // and can never be the target of a click.
        for (int i = 0; i < mResultsBeanList.size(); i++) {
            switch (mResultsBeanList.get(i).getQuestionType()) {
                case 1:
                    list1.add(mResultsBeanList.get(i));
                    break;
                case 2:
                    list2.add(mResultsBeanList.get(i));
                    break;
                case 3:
                    list3.add(mResultsBeanList.get(i));
                    break;
            }
        }

        allBeans.addAll(list1);
        allBeans.addAll(list2);
        allBeans.addAll(list3);

        // Number the questions 1..n in the order of their question type
        int i = 0;
        for (BasePracticeBean.ResultsBean resultsBean : allBeans) {
            i++;
            resultsBean.setPosition(i);
        }

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);

        // The title comes from the bucket's first bean, so the Integer list should only hold a
        // type that has at least one question.
        switch (item) {
            case 1:
                helper.setText(R.id.tv_head_title, list1.get(0).getTopicType());
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                mBaseAnswerSheetDetailsAdapter = new BaseAnswerSheetDetailsAdapter(R.layout.item_answer_sheet, list1);
                recyclerView.setAdapter(mBaseAnswerSheetDetailsAdapter);
                mBaseAnswerSheetDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        // Finds the tapped bean's index in allBeans by matching exerId. With the
                        // example above, tapping grid cell 1 of section 2 (b2) posts index 2. A
                        // duplicated exerId posts once for each match.
                        for (int i1 = 0; i1 < allBeans.size(); i1++) {
                            if (list1.get(position).getExerId().equals(allBeans.get(i1).getExerId())) {
                                EventBus.getDefault().post(AnswerSheetEventBus.getInstance("answerSheet", i1));
                            }
                        }
                    }
                });
                break;

            case 2:
                helper.setText(R.id.tv_head_title, list2.get(0).getTopicType());
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                mBaseAnswerSheetDetailsAdapter = new BaseAnswerSheetDetailsAdapter(R.layout.item_answer_sheet, list2);
                recyclerView.setAdapter(mBaseAnswerSheetDetailsAdapter);
                mBaseAnswerSheetDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        for (int i1 = 0; i1 < allBeans.size(); i1++) {
                            if (list2.get(position).getExerId().equals(allBeans.get(i1).getExerId())) {
                                EventBus.getDefault().post(AnswerSheetEventBus.getInstance("answerSheet", i1));
                            }
                        }
                    }
                });
                break;

            case 3:
                helper.setText(R.id.tv_head_title, list3.get(0).getTopicType());
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 7));
                mBaseAnswerSheetDetailsAdapter = new BaseAnswerSheetDetailsAdapter(R.layout.item_answer_sheet, list3);
                recyclerView.setAdapter(mBaseAnswerSheetDetailsAdapter);
                mBaseAnswerSheetDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                        for (int i1 = 0; i1 < allBeans.size(); i1++) {
                            if (list3.get(position).getExerId().equals(allBeans.get(i1).getExerId())) {
                                EventBus.getDefault().post(AnswerSheetEventBus.getInstance("answerSheet", i1));
                            }
                        }
                    }
                });
                break;
        }
    }
}
