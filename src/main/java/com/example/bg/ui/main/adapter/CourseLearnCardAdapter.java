/*
 * Turns a caller-chosen layout into banner pages; subclasses bind each item of type T onto the
 * CourseLearnCardHolder view.
 */
package com.example.bg.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class CourseLearnCardAdapter<T> extends BannerAdapter<T, CourseLearnCardHolder> {
    private int mLayout;
    public CourseLearnCardAdapter(List<T> list, int id) {
        super(list);
        mLayout = id;
    }

    @Override
    public CourseLearnCardHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With a null parent the root's XML width and height are dropped, so the MATCH_PARENT
        // params below make each page fill the banner.
        View view = inflater.inflate(mLayout, null);
        view.setLayoutParams(params);
        return new CourseLearnCardHolder(view);
    }
}
