package com.example.bg.base;

/**
 * Base of every screen contract. Each contract View extends IView and each Presenter extends
 * IPresenter of that View.
 */
public interface BaseContract {

    interface IView {

        //显示加载进度
        void showLoading();

        //隐藏加载进度
        void hideLoading();
    }

    interface IPresenter<V extends IView> {
    }

}
