/*
 * Keeps the root view of an item_home_banner page in public mView for subclasses of
 * HomeBannerAdapter to bind.
 */
package com.example.bg.ui.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomeBannerHolder extends RecyclerView.ViewHolder {
    public View mView;

    public HomeBannerHolder(View view) {
        super(view);
        this.mView = view;
    }
}
