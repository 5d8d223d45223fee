/*
 * Builds an invite screen: on start it asks the presenter for a 200 by 200 QR code tied to the
 * stored userId and userAgencyId, and loads the stored avatar with Glide. When the QrCodeBean
 * comes back, the title shows the study-day count and the base64 QR image is decoded into
 * mIvQrCode. Tapping save snapshots the mRl layout into a bitmap and writes it as PNG on a worker
 * thread. The file path is then posted to handler, which registers the image with MediaStore and
 * confirms with a toast.
 */
package com.example.bg.ui.user_invite_friends;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.bg.R;
import com.example.bg.base.BaseActivity;
import com.example.bg.common.Contacts;
import com.example.bg.model.QrCodeBean;
import com.example.bg.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserInviteFriendsActivity extends BaseActivity<UserInviteFriendsContract.Presenter> implements UserInviteFriendsContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected ImageView mIvQrCode;
    protected TextView mTvSave;
    protected CircleImageView mCivHead;
    protected RelativeLayout mRl;
    /**
     * Glide options: the default avatar is shown when loading fails, and the avatar is not cached
     * on disk.
     */
    private RequestOptions mOptions;

    @Override
    protected UserInviteFriendsContract.Presenter initPresenter() {
        return new UserInviteFriendsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_invite_friends;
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
        mIvQrCode = (ImageView) findViewById(R.id.iv_qr_code);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mCivHead = (CircleImageView) findViewById(R.id.civ_head);
        mRl = (RelativeLayout) findViewById(R.id.rl);
        mIvBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Width and height go as strings because the presenter contract declares them that way.
        mPresenter.createQrCodeBufferedImage(SPStaticUtils.getString("userId"), SPStaticUtils.getString("userAgencyId"), "200", "200");
        mTvCenterTitle.setText("邀请好友");
        mOptions = new RequestOptions()
                .error(R.drawable.icon_me_default_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this)
                .load(SPStaticUtils.getString("userHead"))
                .apply(mOptions)
                .into(mCivHead);
    }

    /**
     * 截图
     */
    private Bitmap createViewBitmap(View view) {
        // The view must already be laid out, since a width or height of 0 makes createBitmap
        // throw. ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1500 layout needs about 6.5 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void saveMyBitmap(final Bitmap bitmap) {
        // Compression and file writes run off the main thread; MediaStore registration and the
        // toast are handed to handler through a Message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File filePic = new File(Contacts.DOWNLOAD_IMG);
                try {
                    if (!filePic.exists()) {
                        filePic.mkdirs();
                    }
                    // The file path is the directory path joined directly to
                    // BaseUtils.getImageName(), with no separator added here.
                    File file = new File(filePic.getPath() + BaseUtils.getImageName());
                    file.createNewFile();
                    LogUtils.e(file.getPath());
                    FileOutputStream fos = new FileOutputStream(file);
                    // PNG is lossless, so the encoder ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Message message = Message.obtain();
                    message.obj = file.getPath();
                    // Only a write that succeeds reaches this send; an IOException skips it, so a
                    // failed save shows no toast.
                    handler.sendMessage(message);
                    fos.flush();
                    fos.close();

                } catch (IOException e) {
                    LogUtils.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String filePath = (String) msg.obj;
            // The last path segment becomes the MediaStore title; for example, a path ending in
            // dir/img.png gives img.png.
            String[] fileName = filePath.split("/");

            try {
                MediaStore.Images.Media.insertImage(mActivity.getApplicationContext().getContentResolver(),
                        filePath,
                        fileName[fileName.length - 1],
                        null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // The scan broadcast and the success toast still run when insertImage throws
            // FileNotFoundException, because that exception is only printed.
            UserInviteFriendsActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + filePath)));
            BaseUtils.showToast("保存成功");
        }
    };

    @Override
    public void createQrCodeBufferedImage(QrCodeBean qrCodeBean) {
        mTvTitle.setText("我已经在必过APP里学习" + qrCodeBean.getData().getDay() + "天！\n快下载APP一起来学习吧！");
        // If the decoded bytes are not a readable image, decodeByteArray returns null and the QR
        // view is cleared.
        Bitmap bitmap = base64ToBitmap(qrCodeBean.getData().getQrCodeBase64());
        mIvQrCode.setImageBitmap(bitmap);
    }

    /**
     * 将base64转换成bitmap图片
     */
    private Bitmap base64ToBitmap(String base64String) {
        byte[] decodedBytes = Base64.decode(base64String, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                saveMyBitmap(createViewBitmap(mRl));
                break;
        }
    }
}
