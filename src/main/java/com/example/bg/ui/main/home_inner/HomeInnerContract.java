/*
 * Declares the MVP contract for the home inner lists: the Presenter fetches more news, teachers or
 * products for an agency, seq and page, and hands each result to the matching View callback.
 */
package com.example.bg.ui.main.home_inner;

import com.example.bg.base.BaseContract;
import com.example.bg.model.MoreNewsBean;
import com.example.bg.model.MoreProductBean;
import com.example.bg.model.MoreTeacherBean;

public interface HomeInnerContract {

	interface View extends BaseContract.IView {

		void getMoreNews(MoreNewsBean newsBean);

		void getMoreTeacher(MoreTeacherBean teacherBean);

		void getMoreProduct(MoreProductBean productBean);

	}

	interface Presenter extends BaseContract.IPresenter<View> {

		void getMoreNews(String agencyId,String seq,String page);

		void getMoreTeacher(String agencyId,String seq,String page);

		void getMoreProduct(String agencyId,String seq,String page);
	}
}
