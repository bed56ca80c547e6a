/*
 * Receives a task for a factor screen: loadOnline parses the task, passed as JSON under the TASK
 * argument, into a TaskModel. No widgets or listeners are set up, so the layout shows exactly as
 * inflated.
 */
package com.belromex.karasam.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belromex.common.network.response.TaskModel;
import com.belromex.karasam.user.R;
import com.google.gson.Gson;

public class FactorFragment extends BaseFragment {

    /**
     * Argument key under which callers put the task JSON.
     */
    public static final String TASK = "TASK";
    private TaskModel taskModel;

    @Override
    protected void registerWidgets() {

    }

    @Override
    protected void setListeners() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_factor, container, false);
    }

    @Override
    public void loadOnline() {

        // Without arguments, taskModel stays null. This runs through the base loader only when
        // connected, because loadOffline is not overridden.
        if (getArguments() != null) {
            taskModel = new Gson().fromJson(getArguments().getString(TASK), TaskModel.class);
        }

    }

}
