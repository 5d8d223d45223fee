/*
 * Drives student1's home tab into the news, teacher and course-category screens, checking what
 * each screen shows and the extras of the intents it starts. Every step waits on a condition built
 * from the server's answers before the next tap, so the order of the taps matters. The category
 * test ends on the same MainActivity, reaching the same majors through the agency's footer tab.
 */
package com.example.bg.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.bg.R;
import com.example.bg.ui.main.MainActivity;
import com.example.bg.ui.main.home_inner.course_sorts.CourseSortsActivity;
import com.example.bg.ui.main.home_inner.news.NewsDetailsActivity;
import com.example.bg.ui.main.home_inner.news.NewsListActivity;
import com.example.bg.ui.main.home_inner.teacher.TeacherListActivity;
import com.example.bg.ui.teacher.TeacherInfoActivity;

import org.junit.Test;

import java.util.Arrays;

/** The news, teacher and course-category screens the home tab opens. */
public class HomeInnerTest extends HomeTestBase {

    @Test
    public void newsListPagesAndOpensAnItem() {
        MainActivity main = homeOf("student1");
        // the news module's "more": its seq goes along
        tapMore(main, "资讯动态");
        Intent intent = nextStarted("the news list");
        // getStringExtra returns null for an extra put as an int, so this also checks that seq
        // travels as a string.
        assertEquals("6", intent.getStringExtra("seq"));
        NewsListActivity news = start(intent);
        RecyclerView list = news.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds six items, and the next page adds one, so the waits below count 6,
        // then 7, then 6 again.
        waitFor("the first page", () -> adapter.getData().size() == 6);
        // The list is scrolled to its last row and given time to settle, so the upward pull below
        // counts as a load-more and not an overscroll.
        list.scrollToPosition(5);
        advance(100);
        pull(news.findViewById(R.id.smart_refresh_layout), false);
        waitFor("the next page", () -> adapter.getData().size() == 7);
        // Back at the top, with 600 ms for the scroll to settle, the downward pull refreshes and
        // the list drops back to the first page's six items.
        list.scrollToPosition(0);
        advance(600);
        pull(news.findViewById(R.id.smart_refresh_layout), true);
        waitFor("the refreshed first page", () -> adapter.getData().size() == 6);
        tap(news, "考前复习建议");
        NewsDetailsActivity details = start(nextStarted("the news details"));
        assertTrue(visibleTexts(details).containsAll(Arrays.asList("新闻详情", "考前复习建议", "如何高效复习", "2026-12-05 10:30:00")));
    }

    @Test
    public void teacherListOpensAProfileWithCourses() {
        MainActivity main = homeOf("student1");
        // HomeTestBase.find returns the first shown TextView with the text. A module head can show
        // the same title, so the id limits the tap to the navigation entry.
        tap(main, "名师风采", R.id.tv_menu_item);
        TeacherListActivity teachers = start(nextStarted("the teacher list"));
        waitFor("the teachers", () -> visibleTexts(teachers).contains("李华"));
        tap(teachers, "李华");
        TeacherInfoActivity info = start(nextStarted("the teacher profile"));
        waitFor("the profile and its courses", () -> visibleTexts(info).containsAll(Arrays.asList("博士", "李华", "从事会计教学二十年，主讲会计基础。", "主讲课程",
                "会计基础", "课程代码：00041")));
    }

    @Test
    public void courseCategoryMajorOpensItsProjectPage() {
        MainActivity main = homeOf("student1");
        tap(main, "课程分类");
        CourseSortsActivity sorts = start(nextStarted("the course categories"));
        // The first category is selected on open, so its majors show without a tap.
        waitFor("the first category's majors", () -> visibleTexts(sorts).contains("工商管理"));
        tap(sorts, "职业资格");
        waitFor("the second category's majors", () -> visibleTexts(sorts).contains("初级会计"));
        // Switching category replaces the majors, so the first category's major must be gone.
        assertFalse(visibleTexts(sorts).contains("工商管理"));
        tap(sorts, "初级会计");
        Intent web = nextStarted("the project page");
        // All three extras are read as strings, so they must be put as strings.
        assertEquals("9", web.getStringExtra("status"));
        assertEquals("初级会计", web.getStringExtra("title"));
        assertEquals("84", web.getStringExtra("majorid"));
        // the same screen as the agency's footer tab
        tap(main, "选课");
        waitFor("the tab's majors", () -> visibleTexts(main).contains("财务管理"));
        tap(main, "财务管理");
        assertEquals("83", nextStarted("the project page").getStringExtra("majorid"));
    }
}
