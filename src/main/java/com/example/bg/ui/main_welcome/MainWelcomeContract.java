/*
 * Links the splash view and its presenter. The presenter's getStartoverPic() starts the fetch, and
 * the view's getStartoverPic(bean) receives the result.
 */
package com.example.bg.ui.main_welcome;

import com.example.bg.base.BaseContract;
import com.example.bg.model.base.NewBaseBean;

public interface MainWelcomeContract {
    interface View extends BaseContract.IView {
        void getStartoverPic(NewBaseBean newBaseBean);
    }

    interface Presenter extends BaseContract.IPresenter<MainWelcomeContract.View> {
        void getStartoverPic();
    }
}
