/*
 * Shows one notice with its course-material files, and downloads or opens each file on tap. The
 * notice passed in the intent fills the header at once, and the presenter's getnotifyshow response
 * supplies the file list. Each file is marked downloaded or not by checking the download folder. A
 * tap on a file not yet downloaded starts a background thread that streams the file to disk and
 * posts progress, completion or failure messages to a Handler. The Handler updates the row's state
 * and count and refreshes the row, while the row positions in mDownloading stop the same file
 * being fetched twice at once.
 */
package com.example.bg.ui.user_notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.common.Contacts;
import com.example.bg.model.NoticeDetailsBean;
import com.example.bg.model.NoticeListBean;
import com.example.bg.ui.adapter.UserDetailsAdapter;
import com.example.bg.ui.course_material.CourseMaterialActivity;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class UserNoticeDetailsActivity extends BaseActivity<UserNoticeListContract.Presenter>
        implements UserNoticeListContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected TextView mTvPubTime;
    protected TextView mTvContent;
    protected RecyclerView mRecyclerView;
    /**
     * Created in initRecyclerView with no data; getnotifyshow fills it.
     */
    private UserDetailsAdapter mUserDetailsAdapter;
    /**
     * Created in getnotifyshow on the thread that runs that method; download threads post to it,
     * so it must exist before any row tap starts a download.
     */
    private Handler mHandler;
    /**
     * Positions of rows with a download running; add returns false for a position already present,
     * which turns a repeat tap into a no-op, and the position is removed again on completion or
     * failure.
     */
    private final Set<Integer> mDownloading = new HashSet<>();

    /**
     * The three codes are Message.what values shared by downLoad and the Handler, and arg2 always
     * carries the row position.
     */
    private final int COURSEWARE_DOWNLOAD = 110124;// 通知课件下载完成

    private final int DOWNLOADING = 110125;// 通知课件下载中

    private final int DOWNLOAD_FAILED = 110126;// 通知课件下载失败

    @Override
    protected UserNoticeListContract.Presenter initPresenter() {
        return new UserNoticeListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_notice_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvPubTime = (TextView) findViewById(R.id.tv_pub_time);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("通知详情");

        // UserNoticeListActivity sends this under the key noticeListBean; the header is filled
        // from it straight away while the details request runs.
        NoticeListBean.ResultsBean resultsBean = (NoticeListBean.ResultsBean) getIntent().getSerializableExtra("noticeListBean");
        mPresenter.getnotifyshow(resultsBean.getNoticeId(), resultsBean.getUnId(), SPStaticUtils.getString("userId"));
        // When both ids are "0" the course name becomes the title; any other pair uses the notice
        // title.
        if (resultsBean.getNoticeId().equals("0") && resultsBean.getUnId().equals("0")) {
            mTvTitle.setText(resultsBean.getCourseName());
        } else {
            mTvTitle.setText(resultsBean.getTitle());
        }
        mTvPubTime.setText(resultsBean.getCreateTime());
        mTvContent.setText(resultsBean.getContent());

        initRecyclerView();
    }

    /**
     * Starts with null data, so rows appear only once getnotifyshow calls setNewData.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mUserDetailsAdapter = new UserDetailsAdapter(R.layout.item_user_notice_details, null);
        mRecyclerView.setAdapter(mUserDetailsAdapter);
    }

    @Override
    public void getnotifylist(NoticeListBean listBean) {

    }

    /**
     * Runs with the presenter's successful details response. It marks each file, sets the adapter
     * data, then installs the tap listener and the Handler; the listener's download branch posts
     * through mHandler, which is assigned later in this same call, before any tap can run.
     */
    @Override
    public void getnotifyshow(NoticeDetailsBean bean) {
        //判断本地是否已经下载了课件
        for (int i = 0; i < bean.getResults().getMaterialFiles().size(); i++) {
            // A file counts as downloaded when the name derived from its URL exists under
            // Contacts.DOWNLOAD_LINK; the same path is used later to open it.
            if (fileIsExists(Contacts.DOWNLOAD_LINK + BaseUtils.interceptingCourseware(bean.getResults().getMaterialFiles().get(i).getUrl()))) {
                bean.getResults().getMaterialFiles().get(i).setState("1");// 0：未下载；1：下载完成；
                bean.getResults().getMaterialFiles().get(i).setCount(100);// 设置进度条
            } else {
                //没有
                bean.getResults().getMaterialFiles().get(i).setState("0");
            }
            LogUtils.e(BaseUtils.interceptingCourseware(bean.getResults().getMaterialFiles().get(i).getUrl()));
        }

        mUserDetailsAdapter.setNewData(bean.getResults().getMaterialFiles());
        mUserDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // When getStorePermissions returns true the tap is dropped and nothing below runs.
                if (BaseUtils.getStorePermissions(UserNoticeDetailsActivity.this)) {
                    return;
                }
                // State "0" starts a download and "1" opens the local copy; any other value does
                // nothing.
                switch (bean.getResults().getMaterialFiles().get(position).getState()) {
                    case "0":// 0：未下载；
                        if (!mDownloading.add(position)) {
                            break;
                        }
                        BaseUtils.showToast("开始下载课件" + bean.getResults().getMaterialFiles().get(position).getName());
                        // The network address comes from BaseImageUtils.getImageUrl and the local
                        // name from interceptingCourseware, both built from the same file URL.
                        downLoad(BaseImageUtils.getImageUrl(bean.getResults().getMaterialFiles().get(position).getUrl()),
                                BaseUtils.interceptingCourseware(bean.getResults().getMaterialFiles().get(position).getUrl()), position);
                        break;
                    case "1":// 1：下载完成；
                        // pdf/PDF格式在应用内打开，其他格式交给外部应用打开
                        if (bean.getResults().getMaterialFiles().get(position).getUrl().contains("pdf") ||
                                bean.getResults().getMaterialFiles().get(position).getUrl().contains("PDF")) {
                            // The test above is a substring match on the whole URL for "pdf" or
                            // "PDF", so a mixed case such as "Pdf" takes the external-app branch;
                            // this branch hands CourseMaterialActivity the local path and the file
                            // name as title.
                            Intent intent = new Intent(mActivity, CourseMaterialActivity.class);
                            intent.putExtra("filePath", Contacts.DOWNLOAD_LINK + BaseUtils.interceptingCourseware(bean.getResults().getMaterialFiles().get(position).getUrl()));
                            intent.putExtra("title", bean.getResults().getMaterialFiles().get(position).getName());
                            startActivity(intent);
                        } else {
                            // openWithExternalApp throws when FileProvider cannot map the path or
                            // no app handles ACTION_VIEW, and either case ends in this toast.
                            try {
                                openWithExternalApp(Contacts.DOWNLOAD_LINK + BaseUtils.interceptingCourseware(bean.getResults().getMaterialFiles().get(position).getUrl()));
                            } catch (Exception e) {
                                BaseUtils.showToast("未找到WPS或可打开的软件，推荐下载WPS后重试!");
                            }
                        }
                        break;
                }
            }
        });

        // 创建消息处理器对象
        mHandler = new Handler() {
            // 在主线程中处理从子线程发送过来的消息
            @Override
            public void handleMessage(Message msg) {
                // arg2 is the row position in every message; arg1 holds the percent only for
                // DOWNLOADING.
                switch (msg.what) {
                    case COURSEWARE_DOWNLOAD:// 课件下载完成
                        BaseUtils.showToast("下载完成");
                        // The count goes to 100 too, so the row shows "查看" even when no length was sent.
                        mDownloading.remove(msg.arg2);
                        bean.getResults().getMaterialFiles().get(msg.arg2).setState("1");// 1：下载完成；
                        bean.getResults().getMaterialFiles().get(msg.arg2).setCount(100);
                        mUserDetailsAdapter.notifyItemChanged(msg.arg2);
                        break;
                    case DOWNLOADING:// 课件下载中
                        bean.getResults().getMaterialFiles().get(msg.arg2).setCount(msg.arg1);
                        mUserDetailsAdapter.notifyItemChanged(msg.arg2);
                        break;
                    case DOWNLOAD_FAILED:// 课件下载失败
                        BaseUtils.showToast("下载失败");
                        mDownloading.remove(msg.arg2);
                        // State stays "0", so tapping the row again retries the download.
                        bean.getResults().getMaterialFiles().get(msg.arg2).setCount(0);
                        mUserDetailsAdapter.notifyItemChanged(msg.arg2);
                        break;
                }
            }
        };

    }

    /**
     * 判读文件是否存在
     *
     * @param strFile
     * @return
     */
    private boolean fileIsExists(String strFile) {
        // Only existence is checked, not size or content.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            // Any exception while checking, such as a null path in the File constructor, is
            // reported as not existing.
            return false;
        }
        return true;
    }

    /**
     * 用HttpURLConnection实现文件下载，并通知主线程更新进度
     *
     * @param path     文件下载路径
     * @param FileName 文件名
     */
    private void downLoad(final String path, final String FileName, final int position) {

        // Runs off the main thread; its only link back to the UI is mHandler messages carrying the
        // position.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream os = null;
                InputStream is = null;
                HttpURLConnection conn = null;
                try {
                    int count = 0;
                    URL url = new URL(path);
                    conn = (HttpURLConnection) url.openConnection();
                    // Five-second read and connect timeouts; when one expires, the exception goes
                    // to the catch below.
                    conn.setReadTimeout(5 * 1000);
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");

                    // This is -1 when the server sends no length, a case the progress formula
                    // below handles.
                    int totalSize = conn.getContentLength(); //获取总大小

                    // A non-200 response writes nothing and is handled as a failed download.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        if (is != null) {
                            // The constructor makes the download folder if missing, and
                            // FileOutputStream creates or truncates the file inside it.
                            FileUtils fileUtils = new FileUtils();
                            os = new FileOutputStream(fileUtils.createFile(FileName));
                            // Each chunk of up to 1024 bytes sends one DOWNLOADING message, so a 1
                            // MB file posts at least 1024 progress messages.
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = is.read(buf)) != -1) { //读取数据

                                os.write(buf, 0, len);

                                count += len;  //累加已读取大小
                                //通知主线程更新进度条
                                Message message = mHandler.obtainMessage();
                                message.what = DOWNLOADING;
                                // Example: 524288 of 1048576 bytes gives 50. Without a known size
                                // (-1 or 0) the value stays 0.
                                message.arg1 = totalSize > 0 ? (int) (count * 1.0f / totalSize * 100) : 0;
                                message.arg2 = position;
                                mHandler.sendMessage(message);
                            }
                        }
                        // Closed here so the file is complete before the completion message is
                        // sent; closing it again in finally has no effect.
                        if (os != null) {
                            os.flush();
                            os.close();
                        }
                    } else {
                        // Sends control to the catch below, which treats it like any other
                        // failure.
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }

                    //通知主线程更新文字
                    Message msg = mHandler.obtainMessage();
                    msg.what = COURSEWARE_DOWNLOAD;//下载完成
                    msg.arg2 = position;
                    mHandler.sendMessage(msg);
                    // An exception skips the completion message and is reported as a failed
                    // download below.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    closeQuietly(os);
                    // Deletes the partly written file so fileIsExists will not later report it as
                    // downloaded.
                    new FileUtils().createFile(FileName).delete();
                    Message msg = mHandler.obtainMessage();
                    msg.what = DOWNLOAD_FAILED;
                    msg.arg2 = position;
                    mHandler.sendMessage(msg);
                } finally {
                    // Runs after success and failure alike; closeQuietly skips nulls, so stages
                    // never reached cause no error.
                    closeQuietly(os);
                    closeQuietly(is);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Closes c if it is not null and swallows IOException, letting cleanup in finally and catch
     * run without throwing.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Builds paths under Contacts.DOWNLOAD_LINK; createFile returns a File object only and creates
     * nothing on disk.
     */
    private static class FileUtils {
        private String path = Contacts.DOWNLOAD_LINK;

        /**
         * Runs each time a FileUtils is made, in both the success and failure paths of downLoad.
         */
        public FileUtils() {
            //创建保存课件的文件夹
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs(); //可以创建多层目录
            }
        }

        //在文件夹下创建文件
        public File createFile(String FileName) {
            return new File(path, FileName);
        }
    }


    /**
     * Used for non-PDF files as well; the MIME type comes from the file extension. getUriForFile
     * throws IllegalArgumentException if the authority or path is not set up for FileProvider.
     */
    private void openWithExternalApp(String strFile) {
        // 直接用外部应用打开文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the viewer start in its own task, and the read grant lets it open the
        // content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // strFile is the absolute path under the download folder, which getUriForFile turns into a
        // content URI under the given authority.
        File file = new File(strFile);
        Uri uri = FileProvider.getUriForFile(UserNoticeDetailsActivity.this, "com.example.bg.fileprovider", file);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                strFile.substring(strFile.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        intent.setDataAndType(uri, mimeType != null ? mimeType : "*/*");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered, so other ids do nothing.
        switch (v.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
