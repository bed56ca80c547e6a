/*
 * Lets the user pick one of the next seven days and a time slot for a service, then passes a task
 * on to the next step. Hooks from the base class drive it: registerWidgets binds the views, and
 * executeLoader runs loadOnline, which reads the service from its JSON argument, labels seven date
 * tiles for today through six days ahead and sets selectedDate to now. A tap on a tile calls
 * resetDateViews and then selectDate, which highlights that one tile and moves selectedDate. The
 * submit button builds a TaskModel from the service, the checked slot and selectedDate, and pushes
 * SetPlaceFragment with that model as JSON.
 */
package com.belromex.karasam.user.fragment;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.belromex.common.enums.TaskTime;
import com.belromex.common.network.response.KserviceModel;
import com.belromex.common.network.response.TaskModel;
import com.belromex.common.util.TimeUtil;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseTextView;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

public class SetTimeFragment extends BaseFragment {

  /**
   * Argument key whose value must be a KserviceModel serialized by Gson; loadOnline reads it back
   * with the same class.
   */
  public static final String SERVICE = "SERVICE";

  private Fragment datePickerFragment;
  private BaseButton btnSubmit;
  /**
   * A new instance is built on every submit tap, so nothing carries over between attempts.
   */
  private TaskModel taskModel;
  /**
   * Epoch milliseconds of the chosen day, including the current time of day. It is set to now by
   * loadOnline and replaced by selectDate. If loadOnline skipped its block because there were no
   * arguments, it keeps the default 0 and that value is what submit stores.
   */
  private long selectedDate;
  /**
   * Parsed from the SERVICE argument in loadOnline and copied into every TaskModel on submit; it
   * stays null when there are no arguments.
   */
  private KserviceModel kserviceModel;

  private RadioGroup radioTime;
  /**
   * Static so the static setDate and setTime can reach the labels without an instance; each holds
   * whichever view was assigned last, shared by all instances.
   */
  private static BaseTextView lblDate;
  private static BaseTextView lblTime;

  /**
   * Written only by setDate; nothing else in this class reads it.
   */
  private static String pickedDate;

  /**
   * Tile fields with suffix n show the date n-1 days from today: suffix 1 is today and suffix 7 is
   * six days ahead. The same suffix links the day, month, year and layout views.
   */
  private BaseTextView date_day_1;
  private BaseTextView date_day_2;
  private BaseTextView date_day_3;
  private BaseTextView date_day_4;
  private BaseTextView date_day_5;
  private BaseTextView date_day_6;
  private BaseTextView date_day_7;
  private BaseTextView date_month_1;
  private BaseTextView date_month_2;
  private BaseTextView date_month_3;
  private BaseTextView date_month_4;
  private BaseTextView date_month_5;
  private BaseTextView date_month_6;
  private BaseTextView date_month_7;
  private BaseTextView date_year_1;
  private BaseTextView date_year_2;
  private BaseTextView date_year_3;
  private BaseTextView date_year_4;
  private BaseTextView date_year_5;
  private BaseTextView date_year_6;
  private BaseTextView date_year_7;

  /**
   * Clickable containers for the seven tiles; their background marks which one is selected.
   */
  private LinearLayout layout_date_1;
  private LinearLayout layout_date_2;
  private LinearLayout layout_date_3;
  private LinearLayout layout_date_4;
  private LinearLayout layout_date_5;
  private LinearLayout layout_date_6;
  private LinearLayout layout_date_7;


  @Override
  protected void registerWidgets() {
    // Must run before setListeners and loadOnline, which dereference these fields.
    btnSubmit = (BaseButton) mainView.findViewById(R.id.btn_submit);
    lblTime = (BaseTextView) mainView.findViewById(R.id.lbl_time);
    radioTime = (RadioGroup) mainView.findViewById(R.id.radio_time);

    date_day_1 = (BaseTextView) mainView.findViewById(R.id.date_day_1);
    date_day_2 = (BaseTextView) mainView.findViewById(R.id.date_day_2);
    date_day_3 = (BaseTextView) mainView.findViewById(R.id.date_day_3);
    date_day_4 = (BaseTextView) mainView.findViewById(R.id.date_day_4);
    date_day_5 = (BaseTextView) mainView.findViewById(R.id.date_day_5);
    date_day_6 = (BaseTextView) mainView.findViewById(R.id.date_day_6);
    date_day_7 = (BaseTextView) mainView.findViewById(R.id.date_day_7);

    date_month_1 = (BaseTextView) mainView.findViewById(R.id.date_month_1);
    date_month_2 = (BaseTextView) mainView.findViewById(R.id.date_month_2);
    date_month_3 = (BaseTextView) mainView.findViewById(R.id.date_month_3);
    date_month_4 = (BaseTextView) mainView.findViewById(R.id.date_month_4);
    date_month_5 = (BaseTextView) mainView.findViewById(R.id.date_month_5);
    date_month_6 = (BaseTextView) mainView.findViewById(R.id.date_month_6);
    date_month_7 = (BaseTextView) mainView.findViewById(R.id.date_month_7);

    date_year_1 = (BaseTextView) mainView.findViewById(R.id.date_year_1);
    date_year_2 = (BaseTextView) mainView.findViewById(R.id.date_year_2);
    date_year_3 = (BaseTextView) mainView.findViewById(R.id.date_year_3);
    date_year_4 = (BaseTextView) mainView.findViewById(R.id.date_year_4);
    date_year_5 = (BaseTextView) mainView.findViewById(R.id.date_year_5);
    date_year_6 = (BaseTextView) mainView.findViewById(R.id.date_year_6);
    date_year_7 = (BaseTextView) mainView.findViewById(R.id.date_year_7);

    layout_date_1 = (LinearLayout) mainView.findViewById(R.id.layout_date_1);
    layout_date_2 = (LinearLayout) mainView.findViewById(R.id.layout_date_2);
    layout_date_3 = (LinearLayout) mainView.findViewById(R.id.layout_date_3);
    layout_date_4 = (LinearLayout) mainView.findViewById(R.id.layout_date_4);
    layout_date_5 = (LinearLayout) mainView.findViewById(R.id.layout_date_5);
    layout_date_6 = (LinearLayout) mainView.findViewById(R.id.layout_date_6);
    layout_date_7 = (LinearLayout) mainView.findViewById(R.id.layout_date_7);


  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    datePickerFragment = new DatePickerFragment();
    getActivity().getFragmentManager().beginTransaction();
    return inflater.inflate(R.layout.fragment_set_time, container, false);
  }

  @Override
  public void loadOnline() {

    // All labelling and the default date are skipped without arguments, leaving the tiles showing
    // whatever the layout defines.
    if (getArguments() != null) {
      Gson gson = new Gson();
      kserviceModel = gson.fromJson(getArguments().getString(SERVICE), KserviceModel.class);

      // Each offset is formatted separately, so the tiles follow month and year rollover: a tile
      // six days ahead can show the next month or year.
      date_day_1.setText(getCurrentDay(0) + "");
      date_day_2.setText(getCurrentDay(1) + "");
      date_day_3.setText(getCurrentDay(2) + "");
      date_day_4.setText(getCurrentDay(3) + "");
      date_day_5.setText(getCurrentDay(4) + "");
      date_day_6.setText(getCurrentDay(5) + "");
      date_day_7.setText(getCurrentDay(6) + "");

      // A month number outside 1..12 would yield null from getMonthNameByNumber, which is then
      // passed to setText.
      date_month_1.setText(getMonthNameByNumber(getCurrentMonth(0)));
      date_month_2.setText(getMonthNameByNumber(getCurrentMonth(1)));
      date_month_3.setText(getMonthNameByNumber(getCurrentMonth(2)));
      date_month_4.setText(getMonthNameByNumber(getCurrentMonth(3)));
      date_month_5.setText(getMonthNameByNumber(getCurrentMonth(4)));
      date_month_6.setText(getMonthNameByNumber(getCurrentMonth(5)));
      date_month_7.setText(getMonthNameByNumber(getCurrentMonth(6)));

      date_year_1.setText(getCurrentYear(0) + "");
      date_year_2.setText(getCurrentYear(1) + "");
      date_year_3.setText(getCurrentYear(2) + "");
      date_year_4.setText(getCurrentYear(3) + "");
      date_year_5.setText(getCurrentYear(4) + "");
      date_year_6.setText(getCurrentYear(5) + "");
      date_year_7.setText(getCurrentYear(6) + "");

      // Matches tile 1 as the default choice, though no tile is highlighted until one is tapped.
      selectedDate = getCurrentLongDatePlusDay(0);
    }
  }

  @Override
  protected void setListeners() {
    btnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // TaskTime.T0812 is the fallback slot; it stays in place if the checked button's text
        // matches none of the three slot strings.
        taskModel = new TaskModel();
        taskModel.setTaskTime(TaskTime.T0812);
        taskModel.setKservice(kserviceModel);


        boolean hasError = false;

        // no checked button makes findViewById return null, which lands in the catch
        try {
          // Slots are matched by the button's visible text against string resources, not by view
          // id, so the three strings must stay distinct and must match the layout's labels.
          int selectedId = radioTime.getCheckedRadioButtonId();
          RadioButton radioButton = (RadioButton) mainView.findViewById(selectedId);
          if (radioButton.getText().equals(getString(R.string.time1)))
            taskModel.setTaskTime(TaskTime.T0812);
          else if (radioButton.getText().equals(getString(R.string.time2)))
            taskModel.setTaskTime(TaskTime.T1217);
          else if (radioButton.getText().equals(getString(R.string.time3)))
            taskModel.setTaskTime(TaskTime.T1720);
        } catch (Exception e) {
          Toast.makeText(getContext(), getString(R.string.please_pick_a_time_duration), Toast.LENGTH_LONG).show();
          hasError = true;
        }

        // Set even when the slot check failed, but the model is only passed on when hasError is
        // false.
        taskModel.setTaskDate(selectedDate);

        // On success the model goes to SetPlaceFragment as JSON under the "TASK" key and is pushed
        // onto the activity's current tab.
        if (!hasError) {
          SetPlaceFragment fragment = new SetPlaceFragment();

          Bundle bundle = new Bundle();
          Gson gson = new Gson();
          bundle.putString("TASK", gson.toJson(taskModel));
          fragment.setArguments(bundle);
          ((HomeActivity) getActivity()).pushFragments(((HomeActivity) getActivity()).getCurrentTab(), fragment, true, true);
        }
      }
    });

    // All seven listeners follow one pattern: clear every tile, then highlight tile n, which sets
    // selectedDate to today plus n-1 days.
    layout_date_1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Must come before selectDate; otherwise the previously selected tile would stay
        // highlighted along with the new one.
        resetDateViews();
        selectDate(1);
      }
    });

    layout_date_2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetDateViews();
        selectDate(2);
      }
    });

    layout_date_3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetDateViews();
        selectDate(3);
      }
    });

    layout_date_4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetDateViews();
        selectDate(4);
      }
    });

    layout_date_5.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetDateViews();
        selectDate(5);
      }
    });

    layout_date_6.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetDateViews();
        selectDate(6);
      }
    });

    layout_date_7.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        resetDateViews();
        selectDate(7);
      }
    });
  }

  @Override
  protected void executeLoader() {
    // loadOnline runs after the base loader, so the widgets from registerWidgets must already be
    // bound by then.
    super.executeLoader();
    loadOnline();
  }

  /**
   * Static entry point for outside callers; it stores the string and shows it in lblDate.
   */
  public static void setDate(String date) {
    pickedDate = date;
    lblDate.setText(date);
  }

  /**
   * Static entry point that writes straight to the shared lblTime view.
   */
  public static void setTime(String time) {
    lblTime.setText(time);
  }

  private void resetDateViews() {
    // API 21 and above takes setBackground with getContext(); older levels take
    // setBackgroundDrawable with the activity. Each tile gets its own drawable instance from
    // getDrawable.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      layout_date_1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.date_day_background));
      layout_date_2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.date_day_background));
      layout_date_3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.date_day_background));
      layout_date_4.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.date_day_background));
      layout_date_5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.date_day_background));
      layout_date_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.date_day_background));
      layout_date_7.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.date_day_background));
    } else {
      layout_date_1.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.date_day_background));
      layout_date_2.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.date_day_background));
      layout_date_3.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.date_day_background));
      layout_date_4.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.date_day_background));
      layout_date_5.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.date_day_background));
      layout_date_6.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.date_day_background));
      layout_date_7.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.date_day_background));
    }

    // Restores the unselected text colour on every label so that only the tile chosen next turns
    // white.
    date_day_1.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_day_2.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_day_3.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_day_4.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_day_5.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_day_6.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_day_7.setTextColor(getResources().getColor(R.color.colorPrimary));

    date_month_1.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_month_2.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_month_3.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_month_4.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_month_5.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_month_6.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_month_7.setTextColor(getResources().getColor(R.color.colorPrimary));

    date_year_1.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_year_2.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_year_3.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_year_4.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_year_5.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_year_6.setTextColor(getResources().getColor(R.color.colorPrimary));
    date_year_7.setTextColor(getResources().getColor(R.color.colorPrimary));
  }

  private void selectDate(int position) {
    // Position is 1-based and the day offset is position-1; for example, position 3 gives now + 2
    // × 86,400,000 ms. Any value outside 1..7 matches no case and changes nothing.
    switch (position) {
      case 1:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          layout_date_1.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_date_day_background));
        } else {
          layout_date_1.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_date_day_background));
        }
        date_day_1.setTextColor(getResources().getColor(R.color.white));
        date_month_1.setTextColor(getResources().getColor(R.color.white));
        date_year_1.setTextColor(getResources().getColor(R.color.white));

        // Recomputed from the clock at tap time, so the stored millis carry the tap's time of day,
        // not midnight.
        selectedDate = getCurrentLongDatePlusDay(0);

        break;

      case 2:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          layout_date_2.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_date_day_background));
        } else {
          layout_date_2.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_date_day_background));
        }
        date_day_2.setTextColor(getResources().getColor(R.color.white));
        date_month_2.setTextColor(getResources().getColor(R.color.white));
        date_year_2.setTextColor(getResources().getColor(R.color.white));

        selectedDate = getCurrentLongDatePlusDay(1);

        break;

      case 3:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          layout_date_3.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_date_day_background));
        } else {
          layout_date_3.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_date_day_background));
        }
        date_day_3.setTextColor(getResources().getColor(R.color.white));
        date_month_3.setTextColor(getResources().getColor(R.color.white));
        date_year_3.setTextColor(getResources().getColor(R.color.white));

        selectedDate = getCurrentLongDatePlusDay(2);

        break;

      case 4:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          layout_date_4.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_date_day_background));
        } else {
          layout_date_4.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_date_day_background));
        }
        date_day_4.setTextColor(getResources().getColor(R.color.white));
        date_month_4.setTextColor(getResources().getColor(R.color.white));
        date_year_4.setTextColor(getResources().getColor(R.color.white));

        selectedDate = getCurrentLongDatePlusDay(3);

        break;

      case 5:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          layout_date_5.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_date_day_background));
        } else {
          layout_date_5.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_date_day_background));
        }
        date_day_5.setTextColor(getResources().getColor(R.color.white));
        date_month_5.setTextColor(getResources().getColor(R.color.white));
        date_year_5.setTextColor(getResources().getColor(R.color.white));

        selectedDate = getCurrentLongDatePlusDay(4);

        break;

      case 6:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          layout_date_6.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_date_day_background));
        } else {
          layout_date_6.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_date_day_background));
        }
        date_day_6.setTextColor(getResources().getColor(R.color.white));
        date_month_6.setTextColor(getResources().getColor(R.color.white));
        date_year_6.setTextColor(getResources().getColor(R.color.white));

        selectedDate = getCurrentLongDatePlusDay(5);

        break;

      case 7:
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          layout_date_7.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.selected_date_day_background));
        } else {
          layout_date_7.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.selected_date_day_background));
        }
        date_day_7.setTextColor(getResources().getColor(R.color.white));
        date_month_7.setTextColor(getResources().getColor(R.color.white));
        date_year_7.setTextColor(getResources().getColor(R.color.white));

        selectedDate = getCurrentLongDatePlusDay(6);

        break;
    }
  }


  //time util

  private String getCurrentDate() {
    // Used only to count the parts of today's formatted date, which decides the indices in
    // getCurrentDay and getCurrentMonth.
    return TimeUtil.getFormattedDate(System.currentTimeMillis());
  }

  private long getCurrentLongDatePlusDay(int day) {
    // Plain millisecond arithmetic: day 1 adds 86,400,000 ms to the current time, with no rounding
    // to a day boundary.
    return (System.currentTimeMillis()) + TimeUnit.DAYS.toMillis(day);
  }

  private String getCurrentDatePlusDay(int day) {
    // Same offset as getCurrentLongDatePlusDay, but passed through TimeUtil's formatter so the
    // day, month and year helpers can split it.
    return TimeUtil.getFormattedDate((System.currentTimeMillis()) + TimeUnit.DAYS.toMillis(day));
  }

  // formatted dates are year/month/day
  private int getCurrentDay(int day) {
    String formattedDate = getCurrentDatePlusDay(day);
    String[] parts = formattedDate.split("/");
    // The index is the last part of today's formatted date; for a three-part date such as 2021/3/9
    // that is parts[2], giving 9. Both the offset date and today's date are formatted again on
    // every call.
    return Integer.parseInt(parts[getCurrentDate().split("/").length - 1]);
  }

  private int getCurrentMonth(int day) {
    String formattedDate = getCurrentDatePlusDay(day);
    String[] parts = formattedDate.split("/");
    // The second-to-last part: for 2021/3/9 this is parts[1], giving 3, which getMonthNameByNumber
    // turns into a name.
    return Integer.parseInt(parts[getCurrentDate().split("/").length - 2]);
  }

  private int getCurrentYear(int day) {
    String formattedDate = getCurrentDatePlusDay(day);
    String[] parts = formattedDate.split("/");
    // The year is always the first part, whatever the part count; for 2021/3/9 this gives 2021.
    return Integer.parseInt(parts[0]);
  }

  private String getMonthNameByNumber(int monthNumber) {
    // Maps month numbers 1 through 12 to fixed month-name strings in the order shown.
    switch (monthNumber) {
      case 1:
        return "فروردین";
      case 2:
        return "اردیبهشت";
      case 3:
        return "خرداد";
      case 4:
        return "تیر";
      case 5:
        return "مرداد";
      case 6:
        return "شهریور";
      case 7:
        return "مهر";
      case 8:
        return "آبان";
      case 9:
        return "آذر";
      case 10:
        return "دی";
      case 11:
        return "بهمن";
      case 12:
        return "اسفند";

      default:
        // Any other number yields null, which the caller sets directly as the month label's text.
        return null;
    }
  }
}
