/*
 * Shows a button that opens a Persian-calendar date picker preset to today, and passes the chosen
 * date to SetTimeFragment.setDate as a year/month/day string. The fragment itself is the dialog's
 * date-set listener. onResume finds any dialog still shown under the same tag and attaches the
 * listener again, so a dialog that outlives a rebuild of this fragment still reports to the
 * current instance.
 */
package com.belromex.karasam.user.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.belromex.karasam.user.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.util.PersianCalendar;
import com.wdullaer.materialdatetimepicker.util.PersianCalendarUtils;

import java.sql.Date;

public class DatePickerFragment extends Fragment implements DatePickerDialog.OnDateSetListener {

    private CheckBox showVersion2;

    public DatePickerFragment() {
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.datepicker_layout, container, false);
        Button b = (Button) v.findViewById(R.id.date_button);

        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time, so the preset is the current Persian date.
                PersianCalendar now = new PersianCalendar();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        DatePickerFragment.this,
                        now.getPersianYear(),
                        now.getPersianMonth(),
                        now.getPersianDay()
                );
                dpd.setThemeDark(false);
                // Opens on the day view rather than the year list.
                dpd.showYearPickerFirst(false);
                // This tag must match the lookup in onResume.
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reattaches this instance as the listener of any dialog still shown under the tag, so its
        // date selection reaches this fragment.
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag(
                "Datepickerdialog");
        if (dpd != null) {
            dpd.setOnDateSetListener(DatePickerFragment.this);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear is zero-based, so the string holds monthOfYear + 1: month index 4 and day 10
        // are written as 5 and 10.
        SetTimeFragment.setDate(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);

        // For logging only. persianToJulian takes the zero-based month.
        Log.d("dateString", "" + DateFormat.format("dd/MM/yyyy", new Date(PersianCalendarUtils.persianToJulian(year, monthOfYear, dayOfMonth))).toString());

    }
}
