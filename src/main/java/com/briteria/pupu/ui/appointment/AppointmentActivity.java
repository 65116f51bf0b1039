/*
 * Lets the user pick a date on a calendar and returns it to the calling screen as an activity
 * result. init wires the header controls to calendar navigation and shows today's year, month and
 * day. onCalendarSelect keeps the header in step and records the chosen day in milliseconds. The
 * confirm menu item puts that value in the result intent under SELECTTIME and finishes. onClick
 * finishes without setting a result.
 */
package com.briteria.pupu.ui.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.briteria.pupu.R;
import com.briteria.pupu.base.BaseActivity;

public class AppointmentActivity extends BaseActivity implements
       View.OnClickListener,
        Toolbar.OnMenuItemClickListener,CalendarView.OnCalendarSelectListener,CalendarView.OnYearChangeListener{

    /**
     * Intent extra key under which the selected time is returned, in milliseconds.
     */
    public static final String SELECTTIME = "selectTime";
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendar_year)
    TextView mYear;
    @BindView(R.id.calendar_month)
    TextView mMonth;
    @BindView(R.id.calendar_current_day)
    TextView mCurrentDay;

    private int mSelectYear;
    /**
     * -1 marks that no time has been recorded yet. If confirm is pressed while it is still -1, the
     * caller receives -1.
     */
    private long mSelectTime = -1; //选择的日期时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        // This activity is passed as the menu item listener, so toolbar menu clicks reach
        // onMenuItemClick. It is also passed to showBackIcon.
        getToolBarHelper().hideTitle().paddingTopStatusBarHeight().cleanToolBarBackground().showBackIcon(this).setMenuItemClickListener(this);
    }

    @Override
    protected void init() {
        // Opens the year picker at the year last selected, which is not always the current year.
        mMonth.setOnClickListener(view -> mCalendarView.showYearSelectLayout(mSelectYear));
        mCurrentDay.setOnClickListener(view -> mCalendarView.scrollToCurrent(true));
        findViewById(R.id.calendar_month_left).setOnClickListener(view -> mCalendarView.scrollToPre(true));
        findViewById(R.id.calendar_month_right).setOnClickListener(view -> mCalendarView.scrollToNext(true));

        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);

        // Seeds the selected year and the header labels with today's date, so they hold values
        // before any selection event arrives.
        mSelectYear = mCalendarView.getCurYear();
        mYear.setText(String.valueOf(mCalendarView.getCurYear()));
        mMonth.setText(mCalendarView.getCurMonth() + "月");
        mCurrentDay.setText(String.valueOf(mCalendarView.getCurDay()));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        mSelectYear = calendar.getYear();
        mYear.setText(String.valueOf(mSelectYear));
        mMonth.setText(calendar.getMonth() + "月");
        // Only the first selection event, or one caused by a click, overwrites mSelectTime.
        // Selection events without a click after that leave the chosen time alone. Example: the
        // user taps the 5th, and a later event with isClick false keeps the 5th's milliseconds.
        if (mSelectTime == -1 || isClick){
            mSelectTime = calendar.getTimeInMillis();
        }
    }

    @Override
    public void onYearChange(int year) {
        // Only the year label changes here; mSelectYear is updated only in onCalendarSelect.
        mYear.setText(String.valueOf(year));
    }


    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_appointment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the confirm item is handled, and the method returns false in every case.
        switch (item.getItemId()){
            case R.id.confirm:
                Intent intent = new Intent();
                // mSelectTime is sent as it stands, so -1 reaches the caller if nothing was ever
                // recorded.
                intent.putExtra(SELECTTIME,mSelectTime);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
        return false;
    }
}
