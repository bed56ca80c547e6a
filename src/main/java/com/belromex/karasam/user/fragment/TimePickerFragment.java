/*
 * Lets the user pick a time of day from a button and passes it on as an "HH:mm" string. A click
 * opens a TimePickerDialog seeded with the current hour and minute from the library's
 * PersianCalendar and shows it under the tag "Timepickerdialog". onResume looks that tag up to
 * reattach this fragment as the listener. onTimeSet formats the chosen time and hands it to
 * SetTimeFragment.setTime.
 */
package com.belromex.karasam.user.fragment;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belromex.karasam.user.R;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.util.PersianCalendar;

import java.util.Calendar;

public class TimePickerFragment extends Fragment implements TimePickerDialog.OnTimeSetListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timepicker_layout, container, false);
        Button button = (Button) view.findViewById(R.id.time_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersianCalendar persianCalendar = new PersianCalendar();
                // The final true argument selects 24-hour mode, so the hour arrives as 0 to 23 and
                // onTimeSet needs no AM/PM handling.
                TimePickerDialog tpd = TimePickerDialog.newInstance(
                        TimePickerFragment.this,
                        persianCalendar.get(Calendar.HOUR_OF_DAY),
                        persianCalendar.get(Calendar.MINUTE),
                        true
                );
                tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Log.d("TimePicker", "Dialog was cancelled");
                    }
                });
                // This tag must match the one onResume looks up, or the listener is not
                // reattached.
                tpd.show(getFragmentManager(), "Timepickerdialog");
            }
        });
        return view;
    }

    /*
    Reattach this fragment as the time set listener of an existing Timepickerdialog fragment
     */
    @Override
    public void onResume() {
        super.onResume();
        // findFragmentByTag returns null when no dialog with this tag exists, hence the null check
        // before use.
        TimePickerDialog tpd = (TimePickerDialog) getFragmentManager().findFragmentByTag("Timepickerdialog");

        if (tpd != null) tpd.setOnTimeSetListener(this);
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hour, int minute, int second) {
        // Each field is zero-padded to two digits. For example, hour 7 and minute 5 give "07:05".
        // Seconds are not passed on.
        String hourString = hour < 10 ? "0" + hour : "" + hour;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;
        SetTimeFragment.setTime(hourString+":"+minuteString);
    }

}
