/*
 * Static helpers for toasts, formula text, answer checks, password and word-list checks,
 * formatting, input filters and starting system screens. The two word lists load lazily from raw
 * resources on first use and then stay cached. Screens that open other apps go through
 * startIntent, which prefers the current activity in mContext over the application context.
 */
package com.example.bg.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.example.bg.R;
import com.example.bg.model.UserInfoBean;

import ru.noties.jlatexmath.JLatexMathDrawable;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by every screen.
 */
public class BaseUtils {

    /**
     * The activity on screen. BaseActivity sets it in onCreate and onResume, and clears it in
     * onDestroy while it is still that screen; dialogs and popups are built on it.
     */
    public static Context mContext;

    //简单密码、敏感词列表（从 raw 文件读取一次）
    private static List<String> mBriefnessPassWords;
    private static List<String> mBadWords;

    /**
     * 显示 Toast（可在任意线程调用）
     */
    public static void showToast(String msg) {
        // Null or empty messages show nothing; the application context lets a toast show even when
        // no activity is current.
        if (StringUtils.isEmpty(msg)) return;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 显示含 LaTeX 公式的文本：$$…$$ 或 $…$ 之间的公式用 JLatexMath 绘制，其余按 HTML 显示
     */
    public static void setLatex(TextView textView, String text) {
        if (text == null) text = "";
        // At each position the $$ form is tried first, so "$$x$$" is one formula, not two.
        // Matching is non-greedy, so "$a$ and $b$" gives two formulas, and DOTALL lets a formula
        // span lines. A lone $ without a partner stays as text.
        Matcher matcher = Pattern.compile("\\$\\$(.+?)\\$\\$|\\$(.+?)\\$", Pattern.DOTALL).matcher(text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int last = 0;
        while (matcher.find()) {
            // Text between formulas is parsed on its own, so an HTML tag cannot span a formula.
            builder.append(fromHtml(text.substring(last, matcher.start())));
            // Group 1 is set for the $$ form and group 2 for the $ form.
            String latex = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
            appendLatex(builder, latex, textView);
            last = matcher.end();
        }
        builder.append(fromHtml(text.substring(last)));
        textView.setText(builder);
    }

    private static CharSequence fromHtml(String html) {
        if (html.isEmpty()) return "";
        // Plain text keeps its own line breaks; only text with tags or entities is parsed.
        if (!html.contains("<") && !html.contains("&")) return html;
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        // fromHtml adds trailing line breaks after block tags; they would leave an empty line.
        int end = spanned.length();
        while (end > 0 && spanned.charAt(end - 1) == '\n') end--;
        return spanned.subSequence(0, end);
    }

    //公式的源文字上盖一张 JLatexMath 绘制的图；公式写错时显示源文字
    private static void appendLatex(SpannableStringBuilder builder, String latex, TextView textView) {
        // The ImageSpan covers exactly the source characters appended here; if building the
        // drawable fails, no span is set and the source text shows.
        int start = builder.length();
        builder.append(latex);
        try {
            // Size and colour are taken from the TextView at call time, so later changes to its
            // text size do not resize formulas already drawn.
            JLatexMathDrawable drawable = JLatexMathDrawable.builder(latex)
                    .textSize(textView.getTextSize())
                    .color(textView.getCurrentTextColor())
                    .build();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            builder.setSpan(new ImageSpan(drawable), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (RuntimeException e) {
            LogUtils.e("公式无法解析：" + latex);
        }
    }

    /**
     * 多选题部分正确：用户选项不为空，且每个选项都在正确答案中（如 "AB" 对 "ABC"）
     */
    public static boolean isContainsAnswer(String userKey, String rightKey) {
        // An empty answer is false. Otherwise each letter must appear in the right key: "AB"
        // against "ABC" is true, "ABC" against "ABC" is true, and "AD" fails at D.
        if (StringUtils.isEmpty(userKey) || StringUtils.isEmpty(rightKey)) return false;
        for (int i = 0; i < userKey.length(); i++) {
            if (rightKey.indexOf(userKey.charAt(i)) < 0) return false;
        }
        return true;
    }

    /**
     * 课件下载地址截取本地文件名（最后一个 "/" 之后，去掉参数）
     */
    public static String interceptingCourseware(String url) {
        if (StringUtils.isEmpty(url)) return "";
        String name = url;
        // The query is cut before the last slash is searched, so slashes inside the query do not
        // matter: "x/y/a.pdf?t=1/2" gives "a.pdf".
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        int slash = name.lastIndexOf('/');
        if (slash >= 0) name = name.substring(slash + 1);
        return name;
    }

    /**
     * 获取验证码按钮倒计时（60 秒）
     */
    public static void countDown(TextView textView) {
        // The button stays disabled for the whole minute and is enabled again only in onFinish.
        textView.setEnabled(false);
        new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("重新获取");
            }
        }.start();
    }

    /**
     * 提交前统一为 UTF-8 文本
     */
    public static String GBKToUTF8(String text) {
        if (text == null) return "";
        return new String(text.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    /**
     * 是否为纯数字
     */
    public static boolean isNumeric(String str) {
        if (StringUtils.isEmpty(str)) return false;
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts other Unicode digits, such as full-width ones; empty
            // or null input is false.
            if (!Character.isDigit(str.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 检查存储权限：已有权限（或 Android 10 起应用目录无需权限）返回 false；
     * 没有时申请权限并返回 true，本次操作不继续。
     */
    public static boolean getStorePermissions(Activity activity) {
        // From Android 10 the method returns false without checking either permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return false;
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Both permissions are requested together with request code 1. The answer arrives
                // in the activity's onRequestPermissionsResult, so the caller has to start its
                // action again after a grant.
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return true;
            }
        }
        return false;
    }

    /**
     * 列表去重（保留顺序，直接修改传入的列表）
     */
    public static List<Integer> removeDuplicate(List<Integer> list) {
        // LinkedHashSet keeps the first occurrence of each value, so [3,1,3,2,1] becomes [3,1,2]
        // in the same list object.
        LinkedHashSet<Integer> set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * 进入直播间使用的用户名：优先昵称，否则用户名；手机号隐藏中间四位
     */
    public static String getDesensitizationUserName(UserInfoBean.ResultsBean bean) {
        if (bean == null) return "";
        // An empty nickname falls back to the user name, which may itself be null.
        String name = StringUtils.isEmpty(bean.getNickName()) ? bean.getUserName() : bean.getNickName();
        if (name == null) return "";
        // Any 11-digit name is masked in its middle four digits: "12345678901" becomes
        // "123****8901".
        if (name.length() == 11 && isNumeric(name)) {
            return name.substring(0, 3) + "****" + name.substring(7);
        }
        return name;
    }

    /**
     * 是否安装了某应用
     */
    public static boolean isAppInstalled(String pkgName) {
        return AppUtils.isAppInstalled(pkgName);
    }

    /**
     * 日期 date1 是否晚于 date2（格式 yyyy-M-d）
     */
    public static boolean isDateOneBigger(String date1, String date2) {
        // The unpadded pattern also parses zero-padded months and days. Equal dates and any parse
        // failure both give false.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());
        try {
            Date d1 = format.parse(date1);
            Date d2 = format.parse(date2);
            return d1.getTime() > d2.getTime();
        } catch (Exception e) {
            LogUtils.e("日期解析失败：" + e.getMessage());
            return false;
        }
    }

    /**
     * 是否为简单密码（在 raw/briefness_password 列表中）
     */
    public static boolean isBriefnessPassWord(String password) {
        // The list is read on first call. If reading fails it stays empty and every password
        // counts as not simple. The comparison ignores case.
        if (mBriefnessPassWords == null) mBriefnessPassWords = readRawWords(R.raw.briefness_password);
        if (password == null) return false;
        for (String word : mBriefnessPassWords) {
            if (word.equalsIgnoreCase(password)) return true;
        }
        return false;
    }

    /**
     * 是否包含敏感词（raw/default_badword 列表）
     */
    public static boolean isSensitiveWords(String text) {
        // Matching is by substring, so a listed word anywhere inside the text counts, even within
        // a longer word.
        if (mBadWords == null) mBadWords = readRawWords(R.raw.default_badword);
        if (StringUtils.isEmpty(text)) return false;
        for (String word : mBadWords) {
            if (text.contains(word)) return true;
        }
        return false;
    }

    /**
     * Reads a raw word list, one word a line, skipping empty lines. A missing list reads as empty.
     */
    private static List<String> readRawWords(int rawId) {
        List<String> words = new ArrayList<>();
        // Try-with-resources closes the reader and the stream. On an error, the words read so far
        // are kept.
        try (InputStream in = Utils.getApp().getResources().openRawResource(rawId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty()) words.add(line);
            }
        } catch (Exception e) {
            LogUtils.e("读取词库失败：" + e.getMessage());
        }
        return words;
    }

    public static boolean isContainsNumber(String str) {
        // Null input gives false here and in the two checks below; each call compiles its pattern
        // anew.
        return str != null && Pattern.compile("[0-9]").matcher(str).find();
    }

    public static boolean isContainsMajuscule(String str) {
        return str != null && Pattern.compile("[A-Z]").matcher(str).find();
    }

    public static boolean isContainsLowercase(String str) {
        return str != null && Pattern.compile("[a-z]").matcher(str).find();
    }

    /**
     * 截取字符 c 第一次出现之前的内容；没有该字符时返回原文
     */
    public static String getCharactersBefore(String str, char c) {
        // Null gives "", and "a-b-c" with '-' gives "a".
        if (str == null) return "";
        int index = str.indexOf(c);
        return index >= 0 ? str.substring(0, index) : str;
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    public static void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startIntent(intent);
    }

    /**
     * 日期字符串转毫秒时间戳
     */
    public static long dateToTime(String date, String pattern) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // A date that does not fit the pattern throws ParseException to the caller.
        return format.parse(date).getTime();
    }

    /**
     * 秒数转 时:分:秒
     */
    public static String intoTime(long seconds) {
        // Negative input is clamped to zero. Hours do not wrap at 24: 3725 gives "01:02:05" and
        // 90000 gives "25:00:00".
        if (seconds < 0) seconds = 0;
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 价格显示：¥ 与小数部分字号小，整数部分字号大并加粗
     */
    public static CharSequence changPriceSize(String price) {
        if (price == null) price = "";
        // The currency sign sits at index 0. For "12.50", the sign gets 12dp, "12" gets 18dp bold
        // and ".50" gets 12dp. An empty price styles only the sign.
        String text = "\u00a5" + price;
        SpannableString span = new SpannableString(text);
        int dot = text.indexOf('.');
        int intEnd = dot >= 0 ? dot : text.length();
        span.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (intEnd > 1) {
            span.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(18)), 1, intEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), 1, intEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (intEnd < text.length()) {
            span.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(12)), intEnd, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 输入框内容是否可以垂直滚动
     */
    public static boolean canVerticalScroll(EditText editText) {
        if (editText.getLayout() == null) return false;
        int scrollY = editText.getScrollY();
        // Layout height is the full text height and the extent is the visible height inside the
        // padding. A difference of zero means the text exactly fits.
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) return false;
        // The view counts as scrollable when it is not at the top or not yet at the bottom. A
        // negative difference, meaning short text, gives false unless the view is already
        // scrolled.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * 禁止输入特殊字符（标点、符号、空格、表情）
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？\\s\\-_\"\\\\]";
                StringBuilder builder = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Dropping every surrogate removes emoji and any other character outside the
                    // basic plane.
                    if (Character.isSurrogate(c)) continue;
                    if (Pattern.matches(speChat, String.valueOf(c))) continue;
                    builder.append(c);
                }
                // Returning null keeps the typed text unchanged; otherwise the filtered text
                // replaces it.
                if (builder.length() == end - start) return null;
                return builder.toString();
            }
        };
        InputFilter[] oldFilters = editText.getFilters();
        // The new filter is added after the existing filters, so limits such as max length still
        // apply.
        InputFilter[] filters = Arrays.copyOf(oldFilters, oldFilters.length + 1);
        filters[oldFilters.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * 去掉重复字符，保留第一次出现的顺序
     */
    public static String removerepeatedchar(String str) {
        if (str == null) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Keeps the first occurrence of each character, so "abcab" gives "abc".
            if (builder.indexOf(String.valueOf(c)) < 0) builder.append(c);
        }
        return builder.toString();
    }

    /**
     * 海报图片文件名，以 "/" 开头，拼在目录路径之后
     */
    public static String getImageName() {
        // The leading slash lets the name be appended straight to a directory path; the random
        // part is the first 8 characters of a UUID.
        return "/" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().substring(0, 8) + ".png";
    }

    /**
     * 打开本应用的通知设置
     */
    public static void openNotification() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppUtils.getAppPackageName());
        startIntent(intent);
    }

    private static void startIntent(Intent intent) {
        // The current activity is preferred so the new screen stacks on it. The application
        // context is not an Activity, so it needs NEW_TASK, or startActivity would throw. Failures
        // are logged only.
        Context context = mContext != null ? mContext : Utils.getApp();
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("无法打开：" + e.getMessage());
        }
    }

}
