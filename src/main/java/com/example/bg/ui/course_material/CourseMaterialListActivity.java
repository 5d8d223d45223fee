/*
 * Lists a course's downloadable materials and lets each row be downloaded or opened. The
 * presenter's result arrives in getusercoursedata. It marks each item state "1" with count 100
 * when its file already exists under Contacts.DOWNLOAD_LINK, and "0" otherwise, then builds the
 * list and creates mHandler. A click on state "0" starts downLoad on a new thread, which posts
 * progress and completion messages to mHandler. The handler updates the item's count and state and
 * refreshes that row. State "1" opens PDFs in CourseMaterialActivity and other files in an
 * external app.
 */
package com.example.bg.ui.course_material;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.common.Contacts;
import com.example.bg.model.CourseDataListBean;
import com.example.bg.ui.adapter.CourseMaterialListAdapter;
import com.example.bg.util.BaseImageUtils;
import com.example.bg.util.BaseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * @DESC 课程资料列表页面
 */
public class CourseMaterialListActivity extends BaseActivity<CourseMaterialListContract.Presenter> implements CourseMaterialListContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;

    private CourseMaterialListAdapter mCourseMaterialListAdapter;
    private CourseDataListBean mCourseDataListBean;
    private Handler mHandler;
    /**
     * Message codes that let the handler tell a progress update from a finished download; arg2 of
     * both carries the row position.
     */
    private final int COURSEWARE_DOWNLOAD = 110124;
    private final int DOWNLOADING = 110125;
    /**
     * Holds the positions with a download in progress. A position is added on click and removed
     * through mHandler on success or failure, so a second tap on a row that is still downloading
     * is ignored.
     */
    private final Set<Integer> mDownloading = new HashSet<>();

    @Override
    protected CourseMaterialListContract.Presenter initPresenter() {
        return new CourseMaterialListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_material_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("课程资料");
        // The list is built only when the result arrives, so until then the RecyclerView has no
        // adapter and shows nothing.
        mPresenter.getusercoursedata(SPStaticUtils.getString("userId"), SPStaticUtils.getString("courseId"));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Items are changed in place through mCourseDataListBean and refreshed by position with
        // notifyItemChanged, so row positions must match indexes in the results list.
        mCourseMaterialListAdapter = new CourseMaterialListAdapter(R.layout.item_courseware_list, mCourseDataListBean.getResults());
        mRecyclerView.setAdapter(mCourseMaterialListAdapter);
        // This view is shown when the results list has no items.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_empty_view, null);
        ImageView imageView = view.findViewById(R.id.iv_no);
        imageView.setImageResource(R.drawable.icon_empty_list);
        TextView textView = view.findViewById(R.id.tv_content);
        textView.setText("暂无课件");
        mCourseMaterialListAdapter.setEmptyView(view);
        mCourseMaterialListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows react only when BaseUtils.getStorePermissions returns false; when it
                // returns true the click does nothing.
                if (!BaseUtils.getStorePermissions(CourseMaterialListActivity.this)) {
                    // State values other than "0" and "1" match no case and are ignored.
                    switch (mCourseDataListBean.getResults().get(position).getState()) {
                        case "0"://下载
                            // Set.add returns false when the position is already downloading,
                            // which drops repeated taps.
                            if (!mDownloading.add(position)) {
                                break;
                            }
                            BaseUtils.showToast("开始下载课件" + mCourseDataListBean.getResults().get(position).getName());
                            // The URL comes from BaseImageUtils.getImageUrl and the local name
                            // from BaseUtils.interceptingCourseware, both built from the same
                            // download URL. The same name is used later to find the saved file.
                            downLoad(BaseImageUtils.getImageUrl(mCourseDataListBean.getResults().get(position).getDownLoadUrl()), BaseUtils.interceptingCourseware(mCourseDataListBean.getResults().get(position).getDownLoadUrl()), position);
                            break;
                        case "1"://已下载
                            // The PDF test is a substring check on the whole URL in lower or upper
                            // case. Any other URL, including mixed-case ones, goes to an external
                            // app.
                            if (mCourseDataListBean.getResults().get(position).getDownLoadUrl().contains("pdf") || mCourseDataListBean.getResults().get(position).getDownLoadUrl().contains("PDF")) {
                                //打开PDF文件
                                Intent intent = new Intent(mActivity, CourseMaterialActivity.class);
                                intent.putExtra("filePath", Contacts.DOWNLOAD_LINK + BaseUtils.interceptingCourseware(mCourseDataListBean.getResults().get(position).getDownLoadUrl()));
                                intent.putExtra("title", mCourseDataListBean.getResults().get(position).getName());
                                startActivity(intent);
                            } else {
                                //其他文件交给外部应用打开
                                try {
                                    String filePath = Contacts.DOWNLOAD_LINK + BaseUtils.interceptingCourseware(mCourseDataListBean.getResults().get(position).getDownLoadUrl());
                                    openWithExternalApp(filePath);
                                } catch (Exception e) {
                                    BaseUtils.showToast("未找到WPS或可打开的软件，推荐下载WPS后重试!");
                                }
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * 检查文件是否存在
     */
    private boolean fileIsExists(String strFile) {
        // Any exception while checking, such as a null path, counts as a missing file.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 文件下载
     */
    private void downLoad(final String path, final String FileName, final int position) {
        // Runs off the main thread because Android does not allow network access there; every UI
        // change goes back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fileOutputStream = null;
                File file = null;
                try {
                    URL url = new URL(path);
                    conn = (HttpURLConnection) url.openConnection();
                    // Both connecting and reading give up after 5 seconds, and a timeout ends up
                    // in the catch block.
                    conn.setReadTimeout(5000);
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    //获取到文件的大小
                    int totalSize = conn.getContentLength();
                    int count = 0;
                    // Only 200 is accepted. Any other status is turned into an IOException so it
                    // takes the same failure path.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = conn.getInputStream();
                        if (is != null) {
                            FileUtils fileUtils = new FileUtils();
                            // createFile throws IllegalArgumentException for names that resolve
                            // outside the download folder, and that is caught below like any other
                            // failure.
                            file = fileUtils.createFile(FileName);
                            fileOutputStream = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int ch = -1;
                            while ((ch = is.read(buf)) != -1) {
                                fileOutputStream.write(buf, 0, ch);
                                count += ch;
                                // Sends one progress message per read of up to 1024 bytes, so a
                                // 1,048,576-byte file sends at least 1024 messages.
                                Message message = mHandler.obtainMessage();
                                message.what = DOWNLOADING;
                                // A float is used so the division does not truncate to 0. For
                                // example, 512 of 2048 bytes gives 0.25 × 100 = 25. Without a known
                                // size (-1 or 0) the value stays 0.
                                message.arg1 = totalSize > 0 ? (int) (count * 1.0f / totalSize * 100) : 0;
                                message.arg2 = position;
                                mHandler.sendMessage(message);
                            }
                        }
                        // The stream is flushed and closed before completion is reported, so the
                        // file is whole when the row turns to state "1".
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                        // Completion carries only the position in arg2; the handler sets state "1"
                        // and count 100.
                        Message message = mHandler.obtainMessage();
                        message.what = COURSEWARE_DOWNLOAD;
                        message.arg2 = position;
                        mHandler.sendMessage(message);
                    } else {
                        throw new IOException("HTTP " + conn.getResponseCode());
                    }
                } catch (Exception e) {
                    // Network errors, non-200 answers, IO errors and invalid names from createFile
                    // are printed, the partial file is removed and a failure toast is shown. No
                    // completion message is sent, so the row keeps state "0".
                    e.printStackTrace();
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (file != null) {
                        file.delete();
                    }
                    // The toast and the removal from mDownloading run through mHandler, after
                    // which the row can be tapped again.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            BaseUtils.showToast("下载失败");
                            mDownloading.remove(position);
                        }
                    });
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * 文件操作类
     */
    private static class FileUtils {
        /**
         * Target folder for every download. The same prefix is used to find files in
         * getusercoursedata and when opening them.
         */
        private String path = Contacts.DOWNLOAD_LINK;

        public FileUtils() {
            //创建下载目录
            File file = new File(path);
            // mkdirs also creates any missing parent folders.
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        //生成文件
        public File createFile(String fileName) {
            File file = new File(path, fileName);
            try {
                // Canonical paths resolve ".." and links, so a name like "../x.pdf" lands outside
                // the folder and is rejected.
                String base = new File(path).getCanonicalPath();
                // The trailing separator stops a sibling such as "/dl2/x" from passing the prefix
                // test for the base "/dl".
                if (!base.endsWith(File.separator)) {
                    base = base + File.separator;
                }
                if (!file.getCanonicalPath().startsWith(base)) {
                    throw new IllegalArgumentException("Invalid file name: " + fileName);
                }
            } catch (IOException e) {
                throw new IllegalArgumentException("Invalid file name: " + fileName, e);
            }
            return file;
        }
    }

    /**
     * 获取课程资料列表 成功
     */
    @Override
    public void getusercoursedata(CourseDataListBean mCourseDataListBean) {
        this.mCourseDataListBean = mCourseDataListBean;

        // States are set before the adapter is built, so rows first appear as downloaded or not;
        // an item whose file exists starts with state "1" and count 100.
        for (int i = 0; i < this.mCourseDataListBean.getResults().size(); i++) {
            if (fileIsExists(Contacts.DOWNLOAD_LINK + BaseUtils.interceptingCourseware(this.mCourseDataListBean.getResults().get(i).getDownLoadUrl()))) {
                this.mCourseDataListBean.getResults().get(i).setState("1");
                this.mCourseDataListBean.getResults().get(i).setCount(100);
            } else {
                this.mCourseDataListBean.getResults().get(i).setState("0");
            }
        }
        // initRecyclerView runs on each result and replaces the adapter and its click listener.
        initRecyclerView();
        // mHandler is assigned in the same main-thread call that builds the list, so it is set
        // before any row click can start downLoad, which reads it.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DOWNLOADING:
                        // arg1 is the percent from 0 to 100 and arg2 the row; only that row is
                        // redrawn.
                        mCourseDataListBean.getResults().get(msg.arg2).setCount(msg.arg1);
                        mCourseMaterialListAdapter.notifyItemChanged(msg.arg2);
                        break;
                    case COURSEWARE_DOWNLOAD:
                        BaseUtils.showToast("下载完成");
                        // Clearing the position lets the row be used again. Its state is now "1",
                        // so the next tap opens the file.
                        mDownloading.remove(msg.arg2);
                        mCourseDataListBean.getResults().get(msg.arg2).setState("1");
                        mCourseDataListBean.getResults().get(msg.arg2).setCount(100);
                        mCourseMaterialListAdapter.notifyItemChanged(msg.arg2);
                        break;
                }
            }
        };
    }

    /*** 打开PDF文档*/
    private void openWithExternalApp(String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // getUriForFile throws IllegalArgumentException for a file outside the provider's paths,
        // and the caller's catch turns that into a toast.
        Uri uri = FileProvider.getUriForFile(this, "com.example.bg.fileprovider", new File(filePath));
        // The type comes from the text after the last dot, lower-cased, so "a.DOCX" is looked up
        // as "docx". With no dot, lastIndexOf returns -1 and the whole path is looked up.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filePath.substring(filePath.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // The read grant lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
