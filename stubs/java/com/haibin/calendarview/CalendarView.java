// Replacement for the haibin CalendarView library (com.haibin.calendarview.CalendarView), written for this app.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A month grid (week starting on Sunday) with today marked and one selected day. Tapping a day
 * selects it; paging to another month selects today in the current month, otherwise the 1st.
 * Months range from 1971-01 to 2055-12; a day outside that range is reported as out of range.
 */
public class CalendarView extends View {

    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2055;
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int showYear;
    private int showMonth;
    private int selYear;
    private int selMonth;
    private int selDay;
    private OnCalendarSelectListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = selYear = curYear;
        showMonth = selMonth = curMonth;
        selDay = curDay;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        // Text size and colours are fixed here, and the AttributeSet goes only to View. The
        // library's CalendarView reads its colours and sizes from its XML attributes.
        selectPaint.setColor(Color.parseColor("#FF8A00"));
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    /** Shows the previous month. The argument (smooth scrolling) is not used. */
    public void scrollToPre(boolean smoothScroll) {
        if (showMonth == 1) {
            showMonth(showYear - 1, 12);
        } else {
            showMonth(showYear, showMonth - 1);
        }
    }

    /** Shows the next month. The argument (smooth scrolling) is not used. */
    public void scrollToNext(boolean smoothScroll) {
        if (showMonth == 12) {
            showMonth(showYear + 1, 1);
        } else {
            showMonth(showYear, showMonth + 1);
        }
    }

    /** Shows the current month and selects today. The argument (smooth scrolling) is not used. */
    public void scrollToCurrent(boolean smoothScroll) {
        showYear = curYear;
        showMonth = curMonth;
        select(curYear, curMonth, curDay, false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    private void showMonth(int year, int month) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            return;
        }
        showYear = year;
        showMonth = month;
        boolean current = year == curYear && month == curMonth;
        select(year, month, current ? curDay : 1, false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        selYear = year;
        selMonth = month;
        selDay = day;
        invalidate();
        if (listener != null) {
            listener.onCalendarSelect(new Calendar(year, month, day), isClick);
        }
    }

    private int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Weekday column (0 = Sunday) of the 1st of the shown month. */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private float rowHeight() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (rowHeight() * 7) : MeasureSpec.getSize(widthMeasureSpec);
        int height = resolveSize((int) (rowHeight() * (ROWS + 1)), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) (ROWS + 1);
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, cellH / 2 - textOffset, textPaint);
        }
        int first = firstColumn();
        int days = daysInMonth(showYear, showMonth);
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            float cx = cellW * (index % 7) + cellW / 2;
            float cy = cellH * (index / 7 + 1) + cellH / 2;
            boolean selected = showYear == selYear && showMonth == selMonth && day == selDay;
            boolean today = showYear == curYear && showMonth == curMonth && day == curDay;
            if (selected) {
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, selectPaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(today ? selectPaint.getColor() : Color.BLACK);
            }
            canvas.drawText(String.valueOf(day), cx, cy - textOffset, textPaint);
        }
    }

    /**
     * Only a tap is handled here. The library's CalendarView also pages months by swiping, but
     * this stub has no swipe, so the shown month changes only through scrollToPre, scrollToNext
     * and scrollToCurrent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) (ROWS + 1);
        int row = (int) (event.getY() / cellH) - 1;
        int col = (int) (event.getX() / cellW);
        int day = row * 7 + col - firstColumn() + 1;
        if (row < 0 || col > 6 || day < 1 || day > daysInMonth(showYear, showMonth)) {
            return true;
        }
        if (showYear < MIN_YEAR || showYear > MAX_YEAR) {
            if (listener != null) {
                listener.onCalendarOutOfRange(new Calendar(showYear, showMonth, day));
            }
            return true;
        }
        select(showYear, showMonth, day, true);
        performClick();
        return true;
    }

    /** Told about selected days; isClick is true when the user tapped the day. */
    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
