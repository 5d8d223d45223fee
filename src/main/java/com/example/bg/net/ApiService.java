/*
 * Declares the client side of the app's backend HTTP API as a Retrofit interface, with one method
 * per endpoint covering login and accounts, courses and handouts, practice and mock exams,
 * questions and comments, favourites, live streams, uploads, downloads and storage keys. Each
 * method turns its arguments into a request: path segments, query parameters, form-encoded fields,
 * multipart parts, or a full URL for downloads. Apart from the maps and multipart parts, every
 * argument is a String, so numeric ids, page numbers and flags are passed as text. Each method
 * returns an RxJava Observable that carries the decoded bean, or the raw ResponseBody for
 * downloads. Several URL patterns are declared twice as overloads that differ only by an optional
 * query parameter.
 */
package com.example.bg.net;

import com.example.bg.model.AgencyBean;
import com.example.bg.model.AgencyLableBean;
import com.example.bg.model.AgencyTypeBean;
import com.example.bg.model.AppUpgradeBean;
import com.example.bg.model.BasePracticeBean;
import com.example.bg.model.CatiPartBean;
import com.example.bg.model.CourseChapterBean;
import com.example.bg.model.CourseDataListBean;
import com.example.bg.model.CourseDetailBean;
import com.example.bg.model.CourseFavoritesExerciseBean;
import com.example.bg.model.CourseListBean;
import com.example.bg.model.CourseWrongBookBean;
import com.example.bg.model.FaceRecognitionBean;
import com.example.bg.model.FavoritesVideoBean;
import com.example.bg.model.FeedBackBean;
import com.example.bg.model.FootMenuDateBean;
import com.example.bg.model.HomePageDataBean;
import com.example.bg.model.IntegrationBean;
import com.example.bg.model.LastCacheBean;
import com.example.bg.model.LearningProgressBean;
import com.example.bg.model.LivePlayBean;
import com.example.bg.model.LiveSignBean;
import com.example.bg.model.LoginBean;
import com.example.bg.model.MineBean;
import com.example.bg.model.MineHeadBean;
import com.example.bg.model.MockExamHistoryBean;
import com.example.bg.model.MockExamListBean;
import com.example.bg.model.MoreNewsBean;
import com.example.bg.model.MoreProductBean;
import com.example.bg.model.MoreTeacherBean;
import com.example.bg.model.NoticeDetailsBean;
import com.example.bg.model.NoticeListBean;
import com.example.bg.model.OSSMessage;
import com.example.bg.model.PPTFilePathBean;
import com.example.bg.model.PractiseBean;
import com.example.bg.model.QrCodeBean;
import com.example.bg.model.QuestionBean;
import com.example.bg.model.QuestionDetailBean;
import com.example.bg.model.QuestionResultBean;
import com.example.bg.model.SendVerifyCodeBean;
import com.example.bg.model.SigningStatusBean;
import com.example.bg.model.StringLiveListBean;
import com.example.bg.model.StringPptListBean;
import com.example.bg.model.StringYaTiListBean;
import com.example.bg.model.SystemInfoBean;
import com.example.bg.model.TeacherCommentListBean;
import com.example.bg.model.TeacherInfoBean;
import com.example.bg.model.TitleDetailsBean;
import com.example.bg.model.UserCourseBean;
import com.example.bg.model.UserCourseInfoBean;
import com.example.bg.model.UserInfoBean;
import com.example.bg.model.UserLiveInfoSearchBean;
import com.example.bg.model.UserLiveListBean;
import com.example.bg.model.UserLiveNewListBean;
import com.example.bg.model.UserNameByMobileBean;
import com.example.bg.model.VideoPlayBathBean;
import com.example.bg.model.VideoPlayBean;
import com.example.bg.model.WaterMarKnewBean;
import com.example.bg.model.base.BaseBean;
import com.example.bg.model.base.BaseListBean;
import com.example.bg.model.base.NewBaseBean;
import com.example.bg.model.base.ObsDomainBean;
import com.example.bg.model.base.ObsKeyBean;
import com.example.bg.model.base.SliderBean;
import com.example.bg.model.base.UploadImageBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    //登录
    @GET("login/{username}/{password}/{deviceid}/{platForm}")
    Observable<LoginBean> login(@Path("username") String username, @Path("password") String password
            , @Path("deviceid") String deviceid, @Path("platForm") String platForm, @Query("agencyid") String agencyid
            , @Query("type") String type, @Query("loginInfo") String loginInfo);

    /**
     * Uses the same URL as the first login overload but adds mobileusername and mobileagencyid.
     * Query parameters appear in the URL in Java parameter order, so this call produces agencyid,
     * mobileusername, mobileagencyid, type, loginInfo. Any of them passed as null is dropped. For
     * example, with agencyid "3" and the two mobile values null, the query starts
     * "?agencyid=3&type=", which is the same URL the first overload would build.
     */
    @GET("login/{username}/{password}/{deviceid}/{platForm}")
    Observable<LoginBean> login(@Path("username") String username, @Path("password") String password
            , @Path("deviceid") String deviceid, @Path("platForm") String platForm, @Query("agencyid") String agencyid
            , @Query("mobileusername") String mobileusername,@Query("mobileagencyid") String mobileagencyid,
                                @Query("type") String type, @Query("loginInfo") String loginInfo);

    //基础数据
    @GET("getAgency/{agencyId}")
    Observable<AgencyBean> getAgency(@Path("agencyId") String agencyId);

    /**
     * The endpoint name ends in ".do" and the query key is "Userid" with that exact casing. Query
     * keys are sent exactly as written, so the casing here is what the server receives.
     */
    @GET("GetUsersIntegrationInfo.do")
    Observable<IntegrationBean> getUsersIntegrationInfo(@Query("Userid") String Userid);

    //登录用户信息
    @GET("userinfo/{userId}")
    Observable<UserInfoBean> userinfo(@Path("userId") String userId);

    //获取系统信息
    @GET("getsysteminfo")
    Observable<SystemInfoBean> getsysteminfo(@Query("agencyId") String agencyId);

    //设置ppt已下载
    @GET("setpptIsDown/{IsDown}/{umcid}/{catid}")
    Observable<BaseBean> setpptIsDown(@Path("IsDown") String IsDown, @Path("umcid") String umcid, @Path("catid") String catid);

    //可用专业新
    @GET("getactivemajorcoursenew/{userId}")
    Observable<CourseListBean> getactivemajorcoursenew(@Path("userId") String userId);

    /**
     * Requests "getactivemajorcoursenewofsearch" even though the method name leaves out "new". The
     * keyword goes into the query string, so a null keyword produces a URL with no query at all.
     */
    @GET("getactivemajorcoursenewofsearch/{userId}")
    Observable<CourseListBean> getactivemajorcourseofsearch(@Path("userId") String userId, @Query("keyword") String keyword);


    //更换学习专业
    @GET("updateusercourse/{ucId}")
    Observable<BaseBean> updateusercourse(@Path("ucId") String ucId);

    /**
     * Hits the same "updateusercourse/{ucId}" path as updateusercourse and only adds a UserId
     * query parameter. If UserId is null, the request is byte-for-byte the same as the
     * single-argument version.
     */
    @GET("updateusercourse/{ucId}")
    Observable<BaseBean> updateusercourseAll(@Path("ucId") String ucId,@Query("UserId") String UserId);

    //课程信息
    @GET("getusercourseinfo/{umcId}")
    Observable<UserCourseInfoBean> getusercourseinfo(@Path("umcId") String umcId);

    //获取用户课程
    @GET("getusercourse/{userId}")
    Observable<UserCourseBean> getusercourse(@Path("userId") String userId);

    //获取用户课程资料
    @GET("getusercoursedata/{userId}/{courseId}")
    Observable<CourseDataListBean> getusercoursedata(@Path("userId") String userId,
                                                     @Path("courseId") String courseId);

    //保存头像地址到数据库
    @GET("saveuserheaderpic/{filename}/{userId}")
    Observable<BaseBean> saveuserheaderpic(@Path("filename") String filename, @Path("userId") String userId);

    //重置密码验证手机发送验证码
    @GET("sendverifycode/v3/{userId}/{mobile}")
    Observable<SendVerifyCodeBean> sendverifycode(@Path("userId") String userId,
                                                  @Path("mobile") String mobile,
                                                  @Query("sliderId") String sliderId,
                                                  @Query("coordinate") String coordinate,
                                                  @Query("agencyId") String agencyId);

    //重置密码
    @GET("resetpassword/{phone}/{password}/{verifycode}")
    Observable<BaseBean> resetpassword(@Path("phone") String phone,
                                       @Path("password") String password,
                                       @Path("verifycode") String verifycode,
                                       @Query("mobileusername") String mobileusername,
                                       @Query("mobileagencyid") String mobileagencyid);

    //修改密码
    @GET("modifypassword/{userId}/{oldPassWord}/{newPassWord}/{verifyCode}")
    Observable<BaseBean> modifypassword(@Path("userId") String userId,
                                        @Path("oldPassWord") String old,
                                        @Path("newPassWord") String newPassWord,
                                        @Path("verifyCode") String verifyCode);

    //公告列表
    @GET("getnotifylistnew/{userId}")
    Observable<NoticeListBean> getnotifylist(@Path("userId") String userId);

    //公告详情
    @GET("getnotifyshow/{noticeId}")
    Observable<NoticeDetailsBean> getnotifyshow(@Path("noticeId") String noticeId, @Query("UNID") String unid, @Query("userId") String userId);

    //获取教的详情
    @GET("getteacherinfo/{teacherId}")
    Observable<TeacherInfoBean> getteacherinfo(@Path("teacherId") String teacherId);

    //获取院校底部菜单数据
    @GET("getFootMenuDate/{agencyId}")
    Observable<FootMenuDateBean> getFootMenuDate(@Path("agencyId") String agencyId);

    //获取院校首页数据
    @GET("getHomePageData/{agencyId}/{userId}")
    Observable<HomePageDataBean> getHomePageData(@Path("agencyId") String agencyId, @Path("userId") String userId);

    //获取院校更多老师数据
    @GET("getMoreTeacher/{agencyId}/{pageSize}/{pageNow}")
    Observable<MoreTeacherBean> getMoreTeacher(@Path("agencyId") String agencyId,
                                               @Path("pageSize") String pageSize,
                                               @Path("pageNow") String pageNow);

    //获取院校更多产品数据
    @GET("getMoreProduct/{agencyId}/{pageSize}/{pageNow}")
    Observable<MoreProductBean> getMoreProduct(@Path("agencyId") String agencyId,
                                               @Path("pageSize") String pageSize,
                                               @Path("pageNow") String pageNow);

    //获取院校更多新闻数据
    @GET("getMoreNews/{agencyId}/{pageSize}/{pageNow}")
    Observable<MoreNewsBean> getMoreNews(@Path("agencyId") String agencyId,
                                         @Path("pageSize") String pageSize,
                                         @Path("pageNow") String pageNow);


    //获取OSS访问信息
    @GET("getOSSMessage/{userId}")
    Observable<OSSMessage> getOSSMessage(@Path("userId") String userId);

    //获取服务器文件全路径
    @GET("getpptfilepath/{pptId}")
    Observable<PPTFilePathBean> getpptfilepath(@Path("pptId") String pptId);

    /**
     * The feedback text is sent as a path segment. Retrofit URL-encodes it by default, so a space
     * becomes %20 and a "/" becomes %2F instead of splitting the path. The extra map entries are
     * appended as query parameters in the map's iteration order. A null map, or a null key or
     * value inside it, throws IllegalArgumentException instead of being skipped.
     */
    @GET("postfeedback/{userId}/{content}")
    Observable<FeedBackBean> postfeedback(@Path("userId") String userId,
                                          @Path("content") String content, @QueryMap Map<String, String> map);

    /**
     * Sends the map as an application/x-www-form-urlencoded body, one key=value pair per entry
     * with both sides URL-encoded. As with query maps, a null key or value makes Retrofit throw
     * when the request is built.
     */
    @FormUrlEncoded
    @POST("saveUserQuestion")
    Observable<BaseBean> saveUserQuestion(@FieldMap Map<String,String> map);

    //登出
    @POST("logout")
    @FormUrlEncoded
    Observable<BaseBean> logout(@FieldMap Map<String, String> map);

    //获取版本号
    @GET("isuserexpired/{userName}/{password}/1/{platForm}")
    Observable<AppUpgradeBean> isuserexpired(@Path("userName") String userName
            , @Path("password") String password, @Path("platForm") String platForm, @Query("type") String type
            , @Query("mobileAgencyId") String mobileAgencyId,@Query("agencyId") String agencyId);

    //注册
    @GET("userregister/{username}/{nickname}/{mobile}/{sex}/{password}/{agencyid}/{verifycode}")
    Observable<BaseBean> userregister(@Path("username") String name
            , @Path("nickname") String nickname, @Path("mobile") String mobile, @Path("sex") String sex
            , @Path("password") String password, @Path("agencyid") String agencyid, @Path("verifycode") String verifycode
            , @Query("RegFromTypeId") String RegFromTypeId,@Query("ProductID") String ProductID,
                                     @Query("userId") String userId,@Query("adminId") String adminId);

    //获取模拟考试历史
    @GET("getsimexamhistorylist/{umcId}/{page}")
    Observable<MockExamHistoryBean> getsimexamhistorylist(@Path("umcId") String umcId,
                                                          @Path("page") String page,
                                                          @Query("type") String type);

//获取电子版讲义,教师讲导等评论+评论教师 获取
    @GET("getteacheryjdcomment/{userId}/{rowNum}")
    Observable<TeacherCommentListBean> getteacheryjdcomment(@Path("userId") String userId,
                                                            @Path("rowNum") String rowNum);

    //获取电子版讲义,直属导师评论+评论教师 获取
    @GET("getteacherzwdcomment/{userId}/{rowNum}")
    Observable<TeacherCommentListBean> getteacherzwdcomment(@Path("userId") String userId,
                                                            @Path("rowNum") String rowNum);

    //获取电子版讲义,教师讲导评论+评论教师 获取
    @GET("getteacherdjdcomment/{userId}/{rowNum}")
    Observable<TeacherCommentListBean> getteacherdjdcomment(@Path("userId") String userId,
                                                            @Path("rowNum") String rowNum);

    //获取电子版讲义,PPT目录
    @GET("getcoursechapter/{umcId}")
    Observable<CourseChapterBean> getcoursechapter(@Path("umcId") String umcId, @Query("flag") String  flag);
    //获取电子版讲义,PPT学习进度
    @GET("getcatipart/{umcId}/{catId}/{courseId}")
    Observable<CatiPartBean> getcatipart(@Path("umcId") String umcId,
                                         @Path("catId") String catId,
                                         @Path("courseId") String courseId);
    //获取电子版讲义,PPT模拟练习
    @GET("genpracallbycatidbychapter/{umcId}/{catId}/{random}/-2")
    Observable<BasePracticeBean> genpracallbycatidbychapter(@Path("umcId") String umcId,
                                                             @Path("catId") String catId,
                                                             @Path("random") String random);

    //获取问题列表,PPT点赞 取消点赞
    @GET("saveusergoodnum/{qId}/{userId}")
    Observable<BaseBean> saveusergoodnum(@Path("qId") String qId,
                                         @Path("userId") String userId);
    //获取问题列表,提问 有图片 精
    @GET("saveusercomment/{qId}/{userId}/{umcId}/{pId}/{pName}/{fromPosition}/{qPic1Url}/{qPic1Ur2}/{qPic1Ur3}/{content}/{type}")
    Observable<BaseBean> saveusercomment(@Path("qId") String qId,
                                         @Path("userId") String userId,
                                         @Path("umcId") String umcId,
                                         @Path("pId") String pId,
                                         @Path("pName") String pName,
                                         @Path("fromPosition") String fromPosition,
                                         @Path("qPic1Url") String qPic1Url,
                                         @Path("qPic1Ur2") String qPic1Ur2,
                                         @Path("qPic1Ur3") String qPic1Ur3,
                                         @Path("content") String content,
                                         @Path("type") String type,@Query("teacherType") String teacherType);


    //获取问题列表,我的提问
    @GET("getmyquestion/{userId}/{page}")
    Observable<QuestionBean> getmyquestion(@Path("userId") String userId,
                                           @Path("page") String page);
                                           //获取问题列表,点赞 取消点赞 我的提问
    @GET("savecommentgoodnum/{commentId}/{userId}")
    Observable<BaseBean> savecommentgoodnum(@Path("commentId") String commentId,
                                            @Path("userId") String userId);
    //获取问题列表,删除我的提问
    @GET("delmyquestion/{qId}")
    Observable<BaseBean> delmyquestion(@Path("qId") String qId);

    //删除我的评论
    @GET("delmycomment/{commentId}/{userId}")
    Observable<BaseBean> delmycomment(@Path("commentId") String commentId,
                                      @Path("userId") String userId);


    //获取电子讲义练习,仿真考试
    @GET("gensimexamrecallnew/{umcId}/{srId}/{page}")
    Observable<BasePracticeBean> gensimexamrecall(@Path("umcId") String umcId,
                                                  @Path("srId") String srId,
                                                  @Path("page") String page);
    //提交电子版讲义练习答题,章节练习
    @FormUrlEncoded
    @POST("newpostexerrecbychapter")
    Observable<QuestionResultBean> newpostexerrecbychapter(@FieldMap Map<String, String> map);
    //章节练习 判断答案
    @FormUrlEncoded
    @POST("newsavechapterpracrec")
    Observable<BaseBean> newsavechapterpracrec(@FieldMap Map<String, String> map);
    //获取仿真考试记录id
    @GET("gensimexamrecid/{umcId}/{simid}")
    Observable<BaseBean> gensimexamrecid(@Path("umcId") String umcId,
                                         @Path("simid") String simid);

    //我的收藏,课程
    @GET("editmycollectionexer/{umcId}/{exerId}")
    Observable<BaseBean> editmycollectionexer(@Path("umcId") String umcId,
                                              @Path("exerId") String exerId);

    //我的收藏,课程
    @GET("editmycollectionexernew/{courseId}/{exerId}/{userId}")
    Observable<BaseBean> editmycollectionexernew(@Path("courseId") String courseId,
                                                 @Path("exerId") String exerId,
                                                 @Path("userId") String userId);

    /**
     * Sends both ids as path segments of a GET. Unlike editmycollectionexernew, no userId is
     * passed, so the umcId segment is the only user-related value in the request.
     */
    @GET("addordelmycollectionppt/{umcId}/{pptId}")
    Observable<BaseBean> addordelmycollectionppt(@Path("umcId") String umcId, @Path("pptId") String pptId);

    //模拟考试列表
    @GET("getsimexamlist/{umcId}/{courseId}/{page}")
    Observable<MockExamListBean> getsimexamlist(@Path("umcId") String umcId,
                                                @Path("courseId") String courseId,
                                                @Path("page") String page);
                                                //模拟考试历史,收藏
    @GET("addumcr/{umcId}/{reviewId}")
    Observable<BaseBean> addumcr(@Path("umcId") String umcId, @Path("reviewId") String reviewId);

    //课程讲义：PPT列表
    @GET("getusercoursepresentation/{courseId}")
    Observable<CourseDetailBean> getusercoursepresentation(@Path("courseId") String courseId, @Query("userid") String userId);

    //课程讲义：PPT学习进度
    @GET("getreviewstatus/{umcId}/{courseId}")
    Observable<BaseListBean> getreviewstatus(@Path("umcId") String umcId,
                                             @Path("courseId") String courseId,
                                             @Query("cstId") String  cstId);
//课程讲义,PPT结束时间
    @GET("setreviewpptfinishflag/{umcrId}/{pptid}")
    Observable<BaseBean> setreviewpptfinishflag(@Path("umcrId") String umcrId,
                                                @Path("pptid") String pptid,@Query("IsStart") String  isStart);
    /**
     * Overload of setreviewpptfinishflag without IsStart. It produces the same URL as calling the
     * three-argument version with a null isStart.
     */
    @GET("setreviewpptfinishflag/{umcrId}/{pptid}")
    Observable<BaseBean> setreviewpptfinishflag(@Path("umcrId") String umcrId,
                                                @Path("pptid") String pptid);

    //课程讲义,PPT模拟练习
    @GET("getpracallbycatidafterppt/{umcId}/{catId}/0")
    Observable<BasePracticeBean> getpracallbycatidafterppt(@Path("umcId") String umcId,
                                                            @Path("catId") String catId
    );
    //学习进度，获取学习进度
    @GET("learningprogress/{userId}/{courseId}")
    Observable<LearningProgressBean> learningprogress(@Path("userId") String userId,
                                                      @Path("courseId") String courseId);
//我的收藏列表
    @GET("getmycollectionpracnewlistpage/{userId}/{courseId}")
    Observable<CourseFavoritesExerciseBean> getmycollectionpraclist(@Path("userId") String userId,
                                                                    @Path("courseId")String courseId,
                                                                    @Query("page") String page, @Query("pageSize") String pageSize);

    //我的收藏,PPT列表
    @GET("getmycollectionpptnewlist/{userid}/{courseid}")
    Observable<FavoritesVideoBean> getmycollectionpptlist(@Path("userid") String userId,
                                                          @Path("courseid") String courseId);
//课程讲义：PPT练习
    @GET("genreviewprac/{umcrId}/{courseId}/{page}")
    Observable<BasePracticeBean>  genreviewprac(@Path("umcrId") String umcrId,
                                                @Path("courseId") String courseId,
                                                @Path("page") String page);

    //提交仿真考试
    @FormUrlEncoded
    @POST("newpostexerrecbysimexam3")
    Observable<QuestionResultBean> newpostexerrecbysimexam(@FieldMap Map<String, String> map);

    //保存仿真考试答题
    @FormUrlEncoded
    @POST("newsavesimexamrec2")
    Observable<BaseBean> newsavesimexamrec(@FieldMap Map<String, String> map);

    //我的收藏,PPT试题详情
    @GET("getexerquestions/{userId}/{exerId}/{rowNum}")
    Observable<QuestionBean> getexerquestions(@Path("userId") String userId,
                                              @Path("exerId") String exerId,
                                              @Path("rowNum") String rowNum);

    //获取PPT问题列表
    @GET("getpptquestions/{userId}/{pptId}/{rowNum}")
    Observable<QuestionBean> getpptquestions(@Path("userId") String userId,
                                             @Path("pptId") String pptId,
                                             @Path("rowNum") String rowNum);

    //删除错题
    @GET("delnewwrongexer/{wrongId}")
    Observable<BaseBean> delwrongexer(@Path("wrongId") String wrongId);

    //错题本
    @GET("wrongrecall/{userId}/{courseId}")
    Observable<CourseWrongBookBean> genwrongrecall(@Path("userId") String userId,
                                                   @Path("courseId") String courseId,
                                                   @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);


    //错误报告
    @GET("postMyErrReport/{userId}/{reporttype}/{umcId}")
    Observable<BaseBean> postMyErrReport(@Path("userId") String userId,
                                          @Path("reporttype")String reporttype,
                                          @Path("umcId")String umcId,
                                          @QueryMap Map<String, String> map
                                          );

    //获取最后缓存记录
    @GET("getCache")
    Observable<LastCacheBean> getCache(  @Query("umcid")String umcid,
                                         @Query("umcrid") String umcrid);

    //发送缓存记录
    @GET("postCache")
    Observable<BaseBean> postCache(@QueryMap Map<String, String> map
    );


    //首页-直播列表
    @GET("getreviewLivelist/{umcrid}")
    Observable<StringLiveListBean> getreviewLivelist(@Path("umcrid") String umcrid);

    //首页-押题
    @GET("getreviewexergrouplist/{umcId}")
    Observable<StringYaTiListBean> getreviewexergrouplist(@Path("umcId") String umcId);
    //首页-押题info 开始结束计时
    @GET("getUmcEndTime")
    Observable<BaseBean> getUmcEndTime( @Query("umcId") String umcId);


    //课程讲义列表
    @GET("getreviewpptlist/{umcrId}")
    Observable<StringPptListBean> getreviewpptlist(@Path("umcrId") String umcrId);


    //学习进度ppt保存播放时间和是否看完用
    @GET("setpptfinishflag/{crId}/{umcId}/{catId}")
    Observable<BaseBean> setpptfinishflag(@Path("crId") String crId,
                                          @Path("umcId") String umcId,
                                          @Path("catId") String catId);

    /**
     * Overload of setpptfinishflag that adds a query value. The Java parameter is called
     * isOnClick, but it is sent under the key "IsStart". A null value gives exactly the URL of the
     * three-argument overload above.
     */
    @GET("setpptfinishflag/{crId}/{umcId}/{catId}")
    Observable<BaseBean> setpptfinishflag(@Path("crId") String crId,
                                          @Path("umcId") String umcId,
                                          @Path("catId") String catId, @Query("IsStart") String isOnClick);

    /**
     * The search type is a path segment and therefore must not be null. The keywords go into the
     * query string and are omitted when null, which leaves the bare
     * "getUserliveinfoSearch/{userId}/{type}" path.
     */
    @GET("getUserliveinfoSearch/{userId}/{type}")
    Observable<UserLiveInfoSearchBean> getUserliveinfoSearch(@Path("userId") String userId,
                                                             @Path("type") String type,
                                                             @Query("keywords") String keywords);

    //上传头像
    @Multipart
    @POST("mongo/uploadGradesFile")
    Observable<UploadImageBean> uploadImg(@Part MultipartBody.Part img, @Query("overwriteFileName") String overwriteFileName);

    /**
     * Each element of the list becomes one part of the multipart body, in list order. The
     * annotation gives no part name, so every MultipartBody.Part must already carry its own
     * Content-Disposition, for example one built with createFormData. An empty list leaves the
     * body with no parts, and OkHttp refuses to build that and throws IllegalStateException.
     * overwriteFileName goes into the URL's query string, not into the body.
     */
    @Multipart
    @POST("mongo/uploadGradesFile")
    Observable<UploadImageBean> uploadImgList(@Part List<MultipartBody.Part> imgs, @Query("overwriteFileName") String overwriteFileName);

    @GET
    @Streaming//大文件需要加入这个判断，防止下载过程中写入到内存中
    Observable<ResponseBody> retrofitDownloadFile(@Url String fileUrl);


    /**
     * All profile fields travel as query parameters of a GET, in the map's iteration order. Using
     * an ordered map such as LinkedHashMap keeps the URL stable. Null values throw instead of
     * being dropped.
     */
    @GET("modifyuserinfo")
    Observable<BaseBean> modifyuserinfo(@QueryMap Map<String, String> map);

    @GET("getwatermarknew/{agencyId}")
    Observable<WaterMarKnewBean> getwatermarknew(@Path("agencyId") String agencyId);

    /**
     * The three ids are path segments and are therefore required. qid is an optional query value
     * that is left out when null.
     */
    @GET("getexerpptinfo/{userId}/{exerId}/{pptId}")
    Observable<TitleDetailsBean> getexerpptinfo( @Path("userId") String userId,
                                                 @Path("exerId") String exerId,
                                                 @Path("pptId") String pptId,
                                                 @Query("qid") String qid);


    /**
     * Shorter overload of getquestiondetail, with no isTeacher flag.
     */
    @GET("getquestiondetail/{userId}/{qid}/{page}")
    Observable<QuestionDetailBean>  getquestiondetail( @Path("userId") String userId,
                                                 @Path("qid") String qid,
                                                 @Path("page") String page);

    /**
     * Same path as the overload above, plus an isTeacher query parameter. Passing null for
     * isTeacher makes the two calls identical.
     */
    @GET("getquestiondetail/{userId}/{qid}/{page}")
    Observable<QuestionDetailBean>  getquestiondetail( @Path("userId") String userId,
                                                 @Path("qid") String qid,
                                                 @Path("page") String page,
                                                 @Query("isTeacher") String isTeacher);


    /**
     * Posts the map as a form-encoded body. An empty map still produces a POST, just with no
     * fields in it.
     */
    @FormUrlEncoded
    @POST("scoringMethod")
    Observable<BaseBean> scoringMethod(@FieldMap Map<String, String> map);


    //获取线上课程
    @GET("getcostommajor/{userId}")
    Observable<CourseListBean> getcostommajor(@Path("userId") String userId,
                                                 @Query("keywords") String keywords);
    //保存用户手机号
    @FormUrlEncoded
    @POST("saveMobile")
    Observable<BaseBean> saveMobile(@Field("mobile") String mobile,
                                    @Field("verifyCode") String verifyCode,
                                 @Field("userId") String userId);

    /**
     * Sends both mobile and verifyCode in the URL query string of a GET, whereas saveMobile above
     * sends the same kind of data as form fields in a POST body.
     */
    @GET("verifyMobile")
    Observable<BaseBean>  verifyMobile(@Query("mobile") String mobile,@Query("verifyCode") String verifyCode);


//一键登录根据手机号获用户名
@GET("getUserNameByMobile")
Observable<UserNameByMobileBean>  getUserNameByMobile(@Query("mobile") String mobile,@Query("agencyId") String agencyId);


    /**
     * Both values are optional query parameters. For example, umcId "12" with type null requests
     * "getPractise?umcId=12".
     */
    @GET("getPractise")
    Observable<PractiseBean>  getPractise(@Query("umcId") String umcId,@Query("type") String type);


    //课程直播
//获取回放直播token
    @GET("live/getViewLiveSign")
    Observable<LiveSignBean> getViewLiveSign(@Query("liveId") String liveId, @Query("userId") String userId,
                               @Query("userName") String userName, @Query("userAvatar") String userAvatar,
                                             @Query("agencyId") String agencyId);
//    获取直播列表
    @POST("getUserlivelist/{userId}")
    Observable<UserLiveListBean>  getUserlivelist(@Path("userId") String userId ,@Query("startTime") String startTime,
                                                    @Query("endTime") String endTime);
    @POST("getUserlivenewlist/{userid}/{page}")
    Observable<UserLiveNewListBean>  getUserlivenewlist(@Path("userid") String userId, @Path("page") String page,
                                                        @Query("isOpen") String isOpen, @Query("isTry") String isTry,
                                                        @Query("keywords") String keywords, @Query("liveStatus") String liveStatus,
                                                        @Query("chargeStatus") String chargeStatus, @Query("startTime") String startTime,
                                                        @Query("endTime") String endTime);

//  获取回放token带充许权限
    @GET("live/getLivePlaybackToken")
    Observable<LivePlayBean>  getLivePlaybackToken(@Query("liveId") String liveId, @Query("agencyId") String agencyId);

//  添加直播观看记录
    @GET("AddUserLiveRecord")
    Observable<BaseBean>  AddUserLiveRecord(@Query("chanelid") String chanelid,
                                            @Query("umcid") String umcid,
                                            @Query("liveId") String liveId);

//  添加直播回放历史记录
    @GET("AddUserBackLiveRecord")
    Observable<BaseBean>  AddUserBackLiveRecord(@Query("userId") String userId,
                                                @Query("channelId") String channelId,
                                                @Query("platForm") String platForm,
                                                @Query("liveId") String liveId);


    //polyv接口配置
    @GET("live/polyv/config")
    Observable<NewBaseBean>  polyvConfig();


    //华为obs开关
    @GET("open/object-storage")
    Observable<ObsDomainBean>  obsDomain();

    /**
     * Takes no arguments and returns ObsKeyBean from a fixed path. It sits next to obsDomain,
     * which returns ObsDomainBean from "open/object-storage".
     */
    @GET("open/huawei/obs/security-tokens")
    Observable<ObsKeyBean>  obsKey();


    //保面经简答题
    @FormUrlEncoded
    @POST("newsavereviewpracrec")
    Observable<BaseBean> newsavereviewpracrec(@FieldMap Map<String, String> map);

    //提交电子讲义简答题
    @FormUrlEncoded
    @POST("newpostexerrecbyreview")
    Observable<QuestionResultBean> newpostexerrecbyreview(@FieldMap Map<String, String> map);



    //人脸识别
    @FormUrlEncoded
    @POST("faceRecognition")
    Observable<FaceRecognitionBean> faceRecognition(@Field("imageUrl") String imageUrl,
                                             @Field("imageUrlUpload") String imageUrlUpload);


    //    验证滑块
    @GET("sendverifycode/{mobile}/sliderCaptcha")
    Observable<SliderBean> sliderCaptcha(@Path("mobile") String mobile);



    /**
     * Reads the signing status for one umcId, which is passed as a query value under the
     * "mall/check/order/agreement" path.
     */
    @GET("mall/check/order/agreement")
    Observable<SigningStatusBean> getSigningStatus(@Query("umcId") String umcId);

    /**
     * Requests a play token for a single video id, which is sent as the "vid" query value.
     */
    @GET("mall/getPlayToken")
    Observable<VideoPlayBean> getPlayToken(@Query("vid") String vid);

    /**
     * Batch variant of getPlayToken. All ids travel in one "vids" query string, so the caller must
     * join them beforehand. Retrofit adds only percent-encoding and no separator of its own.
     */
    @GET("mall/getPlayToken/batch")
    Observable<VideoPlayBathBean> getPlayTokenBatch(@Query("vids") String vids);

    //生成二维码图片
    @GET("createQrCodeBufferedImage")
    Observable<QrCodeBean> createQrCodeBufferedImage(@Query("userId") String userId,
                                                     @Query("agencyId") String agencyId,
                                                     @Query("widths") String widths,
                                                     @Query("heights") String heights);


    /**
     * Takes the user id as a required path segment and decodes the answer as a plain BaseBean.
     */
    @GET("getlatestsign/{userId}")
    Observable<BaseBean>  getLatestSign(@Path("userId") String userId);


    //获取启动图
    @GET("getStartoverPic/{agencyId}")
    Observable<NewBaseBean> getStartoverPic(@Path("agencyId") String agencyId);


    //获取我的页面数据
    @GET("mine/{agencyId}")
    Observable<MineBean> getMine(@Path("agencyId") String agencyId);

    //获取我的头部
    @GET("mine/head/{agencyId}")
    Observable<MineHeadBean> getMineHead(@Path("agencyId") String agencyId);


    //    获取机构类型
    @GET("getAgencyType/{agencyId}")
    Observable<AgencyTypeBean> getAgencyType(@Path("agencyId") String agencyId);


    /**
     * Both agencyId and dmType are path segments, so each is required and URL-encoded. Changing
     * dmType changes the requested path, not a query value.
     */
    @GET("getAgencyLable/{agencyId}/{dmType}")
    Observable<AgencyLableBean> getAgencyLable(@Path("agencyId") String agencyId, @Path("dmType") String dmType);


}
