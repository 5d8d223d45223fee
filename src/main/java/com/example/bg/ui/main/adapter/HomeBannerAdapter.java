/*
 * Same page-building scheme as the course card adapter, but always inflating the fixed
 * item_home_banner layout; subclasses bind each item.
 */
package com.example.bg.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.bg.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class HomeBannerAdapter<T> extends BannerAdapter<T, HomeBannerHolder> {
    public HomeBannerAdapter(List<T> list) {
        super(list);
    }

    @Override
    public HomeBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A null parent drops the layout's root size attributes, which is why the page is then
        // given MATCH_PARENT size to fill the banner.
        View view = inflater.inflate(R.layout.item_home_banner, null);
        view.setLayoutParams(params);
        return new HomeBannerHolder(view);
    }
}
