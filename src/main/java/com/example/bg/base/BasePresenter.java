package com.example.bg.base;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Holds the view of a screen. Screens without their own presenter use this class directly.
 */
public class BasePresenter<V extends BaseContract.IView> implements BaseContract.IPresenter<V> {

    protected V mView;

    public BasePresenter(V view) {
        this.mView = view;
    }

    /**
     * Binds a request to the view's lifecycle: the subscription is disposed at the matching
     * lifecycle end (onDestroy for a request made in onCreate, and so on), so no result reaches a
     * closed screen. The view must be a LifecycleOwner (an AppCompatActivity or a Fragment).
     */
    protected <T> AutoDisposeConverter<T> bindToLife() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView));
    }

}
