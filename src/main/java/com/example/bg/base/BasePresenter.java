package com.example.bg.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Holds the view of a screen. Screens without their own presenter use this class directly.
 */
public class BasePresenter<V extends BaseContract.IView> implements BaseContract.IPresenter<V> {

    protected V mView;

    //界面最近一次的生命周期事件
    private Lifecycle.Event mLastEvent;

    public BasePresenter(V view) {
        this.mView = view;
        if (view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> mLastEvent = event);
        }
    }

    /**
     * Binds a request to the view's lifecycle: the subscription is disposed at the matching
     * lifecycle end (onDestroy for a request made in onCreate, and so on), so no result reaches a
     * closed screen. A request made while the screen is leaving (onPause, onStop) is not bound: the
     * host stops or closes the screen right after, which would cancel it before it is sent. The
     * view must be a LifecycleOwner (an AppCompatActivity or a Fragment).
     */
    protected <T> AutoDisposeConverter<T> bindToLife() {
        if (mLastEvent == Lifecycle.Event.ON_PAUSE || mLastEvent == Lifecycle.Event.ON_STOP) {
            return AutoDispose.autoDisposable(ScopeProvider.UNBOUND);
        }
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView));
    }

}
