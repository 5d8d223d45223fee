/*
 * Holds a banner page's inflated root view in the public mView so binding code can reach it.
 */
package com.example.bg.ui.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CourseLearnCardHolder extends RecyclerView.ViewHolder {
    public View mView;

    public CourseLearnCardHolder(View view) {
        super(view);
        this.mView = view;
    }
}
