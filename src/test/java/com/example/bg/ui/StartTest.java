package com.example.bg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.bg.AppTestBase;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.main_welcome.MainWelcomeActivity;
import com.example.bg.ui.user_login.UserLoginActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensLoginWhenLoggedOut() {
        start(MainWelcomeActivity.class);
        Intent next = nextStarted("the login screen");
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(visibleTexts(start(next)).contains("登录"));
    }

    @Test
    public void loginOpensMainWithServerTabs() {
        MainActivity main = logInToMain();
        waitFor("the footer tabs", () -> visibleTexts(main).contains("课程学习"));
        System.out.println(visibleTexts(main));
    }
}
