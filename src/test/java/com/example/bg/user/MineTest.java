package com.example.bg.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.R;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.user_notice.UserNoticeListActivity;
import com.example.bg.ui.user_setting.UserSettingActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;

public class MineTest extends UserTestBase {

    /** The backend's stored profile of a user, as raw JSON. */
    String profile(String userId) throws Exception {
        try (Scanner in = new Scanner(new URL(server.baseUrl() + "userinfo/" + userId).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    @Test
    public void mineTabShowsServerMenusAndUploadsAvatar() throws Exception {
        MainActivity main = openMine("student1", "Study2024");
        waitFor("profile and menus", () -> visibleTexts(main).contains("小明")
                && visibleTexts(main).contains("帮助中心") && visibleTexts(main).contains("缓存"));
        assertTrue(SPStaticUtils.getString("mineBean").contains("inviteFriends"));
        assertTrue(SPStaticUtils.getString("mineHeadBean").contains("notice"));

        click(main, "设置");
        next("server menu entry", UserSettingActivity.class);
        click(main, "消息");
        next("header shortcut", UserNoticeListActivity.class);

        // avatar: camera/gallery popup, the gallery answers with a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File picture = new File(main.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        advance(1000);
        clickId(main, R.id.civ_head);
        click(main, "从相册选择");
        Intent selector = nextStarted("the picture selector");
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setRealPath(picture.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        shadowOf(main).receiveResult(selector, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
        waitToast("头像上传成功");
        String pic = profile("10001").replaceAll("(?s).*\"pic\":\"([^\"]*)\".*", "$1");
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.storedObject(pic));
    }
}
