/*
 * Lets the user pick a birth date on three wheels (year, month, day) and shows the age and star
 * sign that the date gives. The year wheel lists every year from 1960 to the current year, and the
 * month and day wheels list only values up to today, so no future date can be chosen. Each list is
 * stored newest-first, so position 0 is always the latest valid value. A change on the year or
 * month wheel rebuilds the lists below it, and any change ends in the shared listener. That
 * listener refreshes the two labels and stores the age, sign and date that the confirm menu item
 * sends back to the host activity.
 */
package com.telvivo.mzgs.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.contract.ChangeBirthdayContract;
import com.telvivo.mzgs.data.model.DateMoudle;
import com.telvivo.mzgs.util.CalendarDay;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ChangeBirthdayFragment extends AppFragment<ChangeBirthdayContract.IPresenter> implements ChangeBirthdayContract.IView {
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private TextView tvAge;
    private TextView tvStar;
    /**
     * Backing lists for the three wheels; a wheel position indexes straight into its list, so each
     * list must be rebuilt in the same reversed order that the wheel was given.
     */
    private List<Integer> yearData = new ArrayList<>();
    private List<Integer> monthData = new ArrayList<>();
    private List<Integer> dayData = new ArrayList<>();
    private CalendarDay mCalendarDay;
    private int currYear;
    private onDataChangeListener mOnDataChangeListener;
    /**
     * One instance, changed in place by the day listener and by initDayData, then handed to
     * setData on every change.
     */
    DateMoudle dateMoudle = new DateMoudle();
    private String mBorn;
    private int mAge = 0;
    /**
     * Default sign sent back if no date change has run setData yet.
     */
    private String mXZ = "摩羯座";

    @Override
    public View onBuildView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_changbirthday, container, false);
    }

    @Override
    public void onInitView(View root) {
        year = root.findViewById(R.id.suber);
        year.setSkin(WheelView.Skin.Holo);
        month = root.findViewById(R.id.sub);
        month.setSkin(WheelView.Skin.Holo);
        day = root.findViewById(R.id.son);
        day.setSkin(WheelView.Skin.Holo);
        tvAge = root.findViewById(R.id.tv_age);
        tvStar = root.findViewById(R.id.tv_star);
        Calendar calendar = Calendar.getInstance();
        mCalendarDay = CalendarDay.from(calendar);
        currYear = mCalendarDay.getYear();
        // Works out the age from currYear and today's month and day. Throughout this class,
        // getMonth() is offset by one to match the 1-based months on the wheel.
        mOnDataChangeListener = new onDataChangeListener() {
            @Override
            public void setData(DateMoudle d) {
                // Counts a year off when the birthday has not yet come this year. Example: born 30
                // years before currYear in a month after the current one gives 29. An age already
                // at 0 is never lowered.
                int age = currYear - d.getYear();
                if (d.getMonth() > mCalendarDay.getMonth() + 1) {
                    if (age != 0) {
                        age--;
                    }
                } else if (d.getMonth() == mCalendarDay.getMonth() + 1) {
                    if (d.getDay() > mCalendarDay.getDay()) {
                        if (age != 0) {
                            age--;
                        }
                    }
                }
                tvAge.setText(age + "岁");
                tvStar.setText(getStar(d.getMonth(), d.getDay()));
                mBorn = d.getYear() + "." + d.getMonth() + "." + d.getDay();
                mAge = age;
                mXZ = getStar(d.getMonth(), d.getDay());
            }
        };
        init();
        super.onInitView(root);
    }


    private void init() {
        // The loop bound is inclusive, so the current year is listed; after the reverse it sits at
        // position 0.
        for (int i = 1960; i <= mCalendarDay.getYear(); i++) {
            yearData.add(i);
        }
        Collections.reverse(yearData);
        year.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        year.setWheelData(yearData);

        // At first the current year is selected, so months run only up to the current month.
        for (int i = 1; i <= (mCalendarDay.getMonth() + 1); i++) {
            monthData.add(i);
        }
        Collections.reverse(monthData);
        month.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        month.setWheelData(monthData);

        for (int i = 1; i <= mCalendarDay.getDay(); i++) {
            dayData.add(i);
        }
        Collections.reverse(dayData);
        day.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        day.setWheelData(dayData);

        year.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Month count depends on the year: all 12 months for a past year, and only up to
                // the current month for the current year.
                int y = Integer.parseInt(o.toString());
                monthData.clear();
                if (y == mCalendarDay.getYear()) {
                    for (int i = 1; i <= (mCalendarDay.getMonth() + 1); i++) {
                        monthData.add(i);
                    }
                } else {
                    for (int i = 1; i <= 12; i++) {
                        monthData.add(i);
                    }
                }
                Collections.reverse(monthData);
                month.setWheelData(monthData);
                dayData.clear();
                // The old month position can be past the end of a shorter list, for example month
                // 12 chosen in a past year and then the current year picked, so it falls back to
                // 0.
                int pos = month.getCurrentPosition();
                initDayData(monthData.get(pos >= monthData.size() ? 0 : pos), yearData.get(year.getCurrentPosition()));
            }
        });

        month.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // initDayData appends to dayData, so the list must be emptied before each call.
                dayData.clear();
                int m = Integer.parseInt(o.toString());
                int y = yearData.get(year.getCurrentPosition());
                initDayData(m, y);
            }
        });

        day.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                int d = Integer.parseInt(o.toString());
                // Reads the year and month from the other wheels' current positions, so the date
                // always matches what all three wheels show.
                dateMoudle.setYear(yearData.get(year.getCurrentPosition()));
                dateMoudle.setMonth(monthData.get(month.getCurrentPosition()));
                dateMoudle.setDay(d);

                mOnDataChangeListener.setData(dateMoudle);
            }
        });

    }


    /**
     * Fills dayData with the days of month m in year y; the caller must clear it first. The
     * current month of the current year stops at today. Otherwise months 1, 3, 5, 7, 8, 10 and 12
     * get 31 days and the rest get 30. February gets 29 when y is divisible by 4 and 28 if not, so
     * y % 4 == 0 gives 29. The list is then reversed so the latest day is at position 0.
     */
    private void initDayData(int m, int y) {
        if (m == mCalendarDay.getMonth() + 1 && y == mCalendarDay.getYear()) {
            for (int i = 1; i <= mCalendarDay.getDay(); i++) {
                dayData.add(i);
            }
        } else if (m == 1 || m == 3 || m == 5 || m == 7 ||
                m == 8 || m == 10 || m == 12) {
            for (int i = 1; i <= 31; i++) {
                dayData.add(i);
            }
        } else if (m == 2) {
            if (y % 4 == 0) {
                for (int i = 1; i <= 29; i++) {
                    dayData.add(i);
                }
            } else {
                for (int i = 1; i <= 28; i++) {
                    dayData.add(i);
                }
            }
        } else {
            for (int i = 1; i <= 30; i++) {
                dayData.add(i);
            }
        }
        Collections.reverse(dayData);
        day.setWheelData(dayData);
        // After the lists change, a wheel's current position can lie outside its list. A day or
        // month past the end falls back to 0, the latest one, as the year listener does.
        try {
            dateMoudle.setDay(dayData.get(day.getCurrentPosition() >= dayData.size() ? 0 : day.getCurrentPosition()));
            dateMoudle.setMonth(monthData.get(month.getCurrentPosition() >= monthData.size() ? 0 : month.getCurrentPosition()));
            dateMoudle.setYear(yearData.get(year.getCurrentPosition()));
        } catch (IndexOutOfBoundsException e) {
            // If an index still falls outside its list, the error is logged and dateMoudle keeps
            // whatever values were already set, and setData below runs with them.
            Log.e("tag", "IndexOutOfBoundsException");
        }

        mOnDataChangeListener.setData(dateMoudle);
    }

    /**
     * Maps a month and day to a star sign through fixed boundary dates. Example: month 1, day 19
     * matches the 摩羯座 branch, and day 20 matches the next one. Any date that no branch matches,
     * which is Feb 19 to Mar 20, falls to the final else.
     */
    private String getStar(int month, int day) {
        String star;
        if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {
            star = "白羊座";
        } else if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {
            star = "金牛座";
        } else if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {
            star = "双子座";
        } else if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {
            star = "巨蟹座";
        } else if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {
            star = "狮子座";
        } else if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {
            star = "处女座";
        } else if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) {
            star = "天秤座";
        } else if ((month == 10 && day >= 24) || (month == 11 && day <= 21)) {
            star = "天蝎座";
        } else if ((month == 11 && day >= 22) || (month == 12 && day <= 21)) {
            star = "射手座";
        } else if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {
            star = "摩羯座";
        } else if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {
            star = "水瓶座";
        } else {
            star = "双鱼座";
        }
        return star;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sure, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action_ok:
                apply();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }


    /**
     * The result is one "value" string: age, sign and the date in y.m.d form, joined by hyphens.
     * The host activity is finished right after the result is set.
     */
    private void apply() {
        Intent data = new Intent();
        data.putExtra("value", mAge + "-" + mXZ + "-" + mBorn);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Callback through which each wheel change hands the chosen date to the label and result
     * update.
     */
    public interface onDataChangeListener {
        void setData(DateMoudle date);
    }

}
