/*
 * Final screen after a task is saved. It reads the task JSON from its arguments and shows the
 * service code formatted into the tracking_code string. The exit button opens MyOrdersActivity,
 * then asks HomeActivity to pop its fragment stack back to the main page.
 */
package com.belromex.karasam.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belromex.common.network.response.TaskModel;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.activity.MyOrdersActivity;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseTextView;
import com.google.gson.Gson;

public class TrackingFragment extends BaseFragment {

    /**
     * Same key value as TaskDetailFragment.TASK; the sender writes the task under it as Gson JSON.
     */
    public static final String TASK = "TASK";

    private BaseButton btnExit;
    private BaseTextView trackingCode;

    private TaskModel taskModel;

    @Override
    protected void registerWidgets() {
        trackingCode = (BaseTextView) mainView.findViewById(R.id.tracking_code);
        btnExit = (BaseButton) mainView.findViewById(R.id.btn_exit);
    }

    @Override
    public void loadOnline() {
        if (getArguments() != null) {
            Gson gson = new Gson();
            taskModel = gson.fromJson(getArguments().getString(TASK), TaskModel.class);
            // String.format inserts the service code into the resource pattern, so the pattern
            // needs one format specifier that fits the code's type.
            trackingCode.setText(String.format(getString(R.string.tracking_code), taskModel.getKservice().getCode()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tracking, container, false);
    }

    @Override
    protected void setListeners() {
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myOrderIntent = new Intent(getContext(), MyOrdersActivity.class);
                // The orders screen is started first, then the home stack is emptied back to its
                // main page.
                startActivity(myOrderIntent);
                ((HomeActivity) getActivity()).popFragmentsToMainPage(false);
            }
        });
    }

}
