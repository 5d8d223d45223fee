/*
 * Walks a teacher account from the mock exam list into the question error report. The test first
 * submits with no error type ticked, then ticks two types, writes a note, attaches a camera photo
 * through MockExamTest.takePhoto and submits. It then checks the form fields the test server
 * recorded and compares the stored object under the img1 key with the photo bytes.
 */
package com.example.bg.exam;

import static com.example.bg.exam.MockExamTest.clickInDialog;
import static com.example.bg.exam.MockExamTest.openExamList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.AppTestBase;
import com.example.bg.R;
import com.example.bg.ui.course_mock_exam.CourseMockExamActivity;
import com.example.bg.ui.course_mock_exam.CourseMockExamListActivity;
import com.example.bg.ui.course_report_error.CourseReportErrorActivity;
import com.example.bg.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Uses the shared helpers of MockExamTest, so the exam is opened the same way as in the mock exam
 * tests.
 */
public class ReportErrorTest extends AppTestBase {

    @Test
    public void teacherReportsQuestionErrorWithPhoto() throws Exception {
        // Granted first, so the camera choice can start the camera without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SPStaticUtils.put("isFIRST", false);
        logIn("teacher1", "Teach2024");
        CourseMockExamListActivity list = openExamList(start(MainActivity.class), "模拟考试");
        waitFor("the open exams", () -> visibleTexts(list).contains("会计基础模拟考试（一）"));
        MockExamTest.click(list, "开始考试");
        CourseMockExamActivity exam = start(nextStarted("the exam"));
        clickInDialog("开始");
        waitFor("the first question", () -> visibleTexts(exam).contains("货币"));
        MockExamTest.click(exam, "我要报错");
        CourseReportErrorActivity report = start(nextStarted("the report screen"));

        report.findViewById(R.id.tv_issue).performClick();
        // With no box ticked, submitting is refused with a toast before anything is sent.
        assertEquals("请至少勾选一项错误类型！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) report.findViewById(R.id.cb_topic)).setChecked(true);
        ((CheckBox) report.findViewById(R.id.cb_answer)).setChecked(true);
        ((EditText) report.findViewById(R.id.et_content)).setText("答案应为B");
        report.findViewById(R.id.iv_add_pic).performClick();
        View decor = report.getWindow().getDecorView();
        // The picture choices open in a popup, so the test waits for the camera option to be shown
        // in the window.
        waitFor("the picture choices", () -> decor.findViewById(R.id.tv_camera) != null && decor.findViewById(R.id.tv_camera).isShown());
        decor.findViewById(R.id.tv_camera).performClick();
        byte[] photo = "photo of the question".getBytes("UTF-8");
        MockExamTest.takePhoto(report, photo);
        report.findViewById(R.id.tv_issue).performClick();
        // The report goes out asynchronously, so the test waits until the server has recorded one.
        waitFor("the report sent", () -> server.lastErrorReport() != null);

        Map<String, String> sent = server.lastErrorReport();
        // Ticking cb_topic and cb_answer is sent as 1|4, the two types joined by a bar.
        assertEquals("1|4", sent.get("reporttype"));
        assertEquals("9001", sent.get("exerid"));
        assertEquals("答案应为B", sent.get("reportcontent"));
        // Only one photo was added, so the second image field is sent as the text null.
        assertEquals("null", sent.get("img2"));
        assertTrue(sent.get("FromPosition").endsWith("第1题"));
        // img1 holds the key of the uploaded photo, and its bytes must equal those of the camera
        // result.
        waitFor("the photo stored", () -> server.storedObject(sent.get("img1")) != null);
        assertArrayEquals(photo, server.storedObject(sent.get("img1")));
        clickInDialog("确定");
        // Confirming the success dialog closes the report screen.
        assertTrue(report.isFinishing());
    }
}
