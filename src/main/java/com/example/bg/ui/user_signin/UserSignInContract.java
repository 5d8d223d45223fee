/*
 * Pairs the sign-in view and presenter, neither adding anything to the base contract types.
 */
package com.example.bg.ui.user_signin;

import com.example.bg.base.BaseContract;

public interface UserSignInContract {
    interface View extends BaseContract.IView {

    }
    interface Presenter extends BaseContract.IPresenter<View> {
    }
}
