package com.example.bg.course;

import static com.example.bg.course.CourseHubTest.click;
import static com.example.bg.course.CourseHubTest.openHub;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.example.bg.AppTestBase;
import com.example.bg.common.Contacts;
import com.example.bg.ui.course_material.CourseMaterialActivity;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.teacher.TeacherInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The course introduction, learning progress and courseware screens of a course card. */
public class CourseScreensTest extends AppTestBase {

    @Test
    public void introductionShowsTheCourse() {
        Activity intro = open(openHub("student1"), "课程代码：00041", "会计基础（2026版）");
        assertTrue(visibleTexts(intro).containsAll(Arrays.asList("会计基础", "00041",
                "课程简介：本课程讲授会计的基本概念、会计要素和复式记账。", "主编：李华", "李华", "55分钟", "4套题")));
        click(intro, "考试时间");
        waitFor("the exam times", () -> visibleTexts(intro).containsAll(Arrays.asList("北京", "2027-04-12")));
        click(intro, "李华");
        Intent teacher = nextStarted("the teacher");
        assertEquals(TeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("301", teacher.getStringExtra("teacherId"));
    }

    @Test
    public void progressShowsVideoAndPracticeProgress() {
        Activity progress = open(openHub("student1"), "学习进度", "章节练习");
        List<String> texts = visibleTexts(progress);
        // 精讲班: 1 of its 4 lectures watched (data set); mock exams count sets and show the average score
        int row = texts.indexOf("精讲班");
        assertEquals(Arrays.asList("精讲班", "1个", "4个", "25%"), texts.subList(row, row + 4));
        assertEquals("平均分", texts.get(texts.indexOf("模拟考试") + 2));
        assertTrue(texts.get(texts.indexOf("模拟考试") + 1).endsWith(" 套"));
    }

    @Test
    public void coursewareDownloadsIsMarkedAndOpensAsPdf() throws Exception {
        File pdf = new File(Contacts.DOWNLOAD_LINK + "chapter1.pdf");
        pdf.delete();
        MainActivity main = openHub("student1");
        Activity list = open(main, "课件", "第一章讲义.pdf");
        assertEquals(Arrays.asList("下载", "第一章讲义.pdf", "班型：会计基础", "下载", "复习提纲.pdf"), visibleTexts(list).subList(1, 6));
        click(list, "下载");
        assertEquals("开始下载课件第一章讲义.pdf", ShadowToast.getTextOfLatestToast());
        waitFor("the download", () -> visibleTexts(list).contains("查看"));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));

        // opened again, the list marks the file on disk
        Activity again = open(main, "课件", "第一章讲义.pdf");
        assertEquals(Arrays.asList("查看", "第一章讲义.pdf", "班型：会计基础", "下载", "复习提纲.pdf"), visibleTexts(again).subList(1, 6));
        click(again, "查看");
        Intent view = nextStarted("the PDF view");
        assertEquals(CourseMaterialActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(pdf.getPath(), view.getStringExtra("filePath"));
        // PDFView renders through native pdfium, which cannot load under Robolectric: the screen
        // is checked up to its title and the file it hands to PDFView.fromFile
        assertEquals("第一章讲义.pdf", visibleTexts(start(view)).get(0));
    }

    /** Taps an entry of the course card and waits for a text on the screen it opens. */
    private static Activity open(MainActivity main, String entry, String shown) {
        click(main, entry);
        Activity screen = start(nextStarted(entry));
        waitFor(shown, () -> visibleTexts(screen).contains(shown));
        return screen;
    }
}
