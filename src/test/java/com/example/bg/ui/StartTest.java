package com.example.bg.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.bg.AppTestBase;
import com.example.bg.ui.main_welcome.MainWelcomeActivity;
import com.example.bg.ui.user_login.UserLoginActivity;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensLoginWhenLoggedOut() {
        MainWelcomeActivity splash = start(MainWelcomeActivity.class);
        Intent next = nextStarted("the login screen");
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        UserLoginActivity login = start(next);
        System.out.println(visibleTexts(login));
    }
}
