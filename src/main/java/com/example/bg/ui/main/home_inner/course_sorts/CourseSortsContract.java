/*
 * Pairs the course-category screens with their presenter: getAgencyType loads an agency's types,
 * getAgencyLable loads labels for one type id, and each result returns through the same-named View
 * method.
 */
package com.example.bg.ui.main.home_inner.course_sorts;

import com.example.bg.base.BaseContract;
import com.example.bg.model.AgencyLableBean;
import com.example.bg.model.AgencyTypeBean;

public interface CourseSortsContract {

	interface View extends BaseContract.IView {

		void getAgencyType(AgencyTypeBean agencyTypeBean);

		void getAgencyLable(AgencyLableBean agencyLableBean);

	}

	interface Presenter extends BaseContract.IPresenter<View> {

		void getAgencyType(String userAgencyId);

		void getAgencyLable(String userAgencyId, String id);

	}
}
