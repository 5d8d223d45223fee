/*
 * Sign-in presenter that only passes its view to BasePresenter and issues no requests.
 */
package com.example.bg.ui.user_signin;

import com.example.bg.base.BasePresenter;

public class UserSignInPresenter extends BasePresenter<UserSignInContract.View> implements UserSignInContract.Presenter {
    public UserSignInPresenter(UserSignInContract.View view) {
        super(view);
    }
}
