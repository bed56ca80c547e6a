/*
 * Shows one task received as JSON in the fragment arguments and lets the user send it to the
 * server as a save request. loadOnline parses the TASK argument into taskModel and fills the
 * labels. The submit listener later reads that same taskModel to build a TaskDTO, so loadOnline
 * must have run with arguments before the button is used. On a successful reply, the task the
 * server returns is serialized again and handed to a new TrackingFragment, which is pushed onto
 * the HomeActivity's current tab. While the request runs, progressVisibility hides the button and
 * shows the wheel.
 */
package com.belromex.karasam.user.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belromex.common.enums.ResponseStatus;
import com.belromex.common.enums.TaskTime;
import com.belromex.common.network.ServiceGenerator;
import com.belromex.common.network.request.TaskDTO;
import com.belromex.common.network.response.TaskModel;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.common.network.service.ServiceResponse;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.util.SnackUtil;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseTextView;
import com.belromex.karasam.user.view.ProgressWheel;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskDetailFragment extends BaseFragment {

    /**
     * Argument key under which the caller puts the task as a Gson JSON string;
     * TrackingFragment.TASK has the same value.
     */
    public static final String TASK = "TASK";

    private BaseButton btnSubmit;
    private BaseTextView lblDescription, lblTime, lblLocation, lblRequestedService;
    /**
     * Task parsed from the TASK argument; it is the source of both the labels and the request body
     * built on submit.
     */
    private TaskModel taskModel;

    @Override
    protected void registerWidgets() {
        btnSubmit = (BaseButton) mainView.findViewById(R.id.btn_submit);
        lblRequestedService = (BaseTextView) mainView.findViewById(R.id.lbl_requested_service);
        lblDescription = (BaseTextView) mainView.findViewById(R.id.lbl_description);
        lblTime = (BaseTextView) mainView.findViewById(R.id.lbl_time);
        lblLocation = (BaseTextView) mainView.findViewById(R.id.lbl_location);
        // progressWheel and mainView are inherited fields; this assignment is what lets
        // progressVisibility toggle the wheel.
        progressWheel = (ProgressWheel) mainView.findViewById(R.id.progress_wheel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_task_detail, container, false);

    }

    @Override
    public void loadOnline() {
        if (getArguments() != null) {
            // Gson maps the JSON back into a TaskModel; the getters below then reach into its
            // nested kservice and address objects.
            taskModel = new Gson().fromJson(getArguments().getString(TASK), TaskModel.class);
            Log.d("task", getArguments().getString(TASK));
            lblRequestedService.setText(taskModel.getKservice().getTitle());
            lblDescription.setText(taskModel.getKservice().getDescription());
            // Each of the three TaskTime values maps to its own string resource; any other value
            // leaves lblTime as the layout set it.
            if (taskModel.getTaskTime() == TaskTime.T0812) {
                lblTime.setText(getString(R.string.time1));
            } else if (taskModel.getTaskTime() == TaskTime.T1217) {
                lblTime.setText(getString(R.string.time2));
            } else if (taskModel.getTaskTime() == TaskTime.T1720) {
                lblTime.setText(getString(R.string.time3));
            }
            // Only the address text is shown; its id is what the submit request sends.
            lblLocation.setText(taskModel.getAddress().getAddress());
            lblRequestedService.setText(taskModel.getKservice().getTitle());
        }
    }

    @Override
    protected void setListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressVisibility(View.VISIBLE);
                // The request copies fields from taskModel but sends ids in place of objects: the
                // address id and the kservice id. The description is taken from the kservice, not
                // from the task.
                TaskDTO taskDTO = new TaskDTO();
                taskDTO.setAddress(taskModel.getAddress().getId());
                taskDTO.setTaskDate(taskModel.getTaskDate());
                taskDTO.setTaskTime(taskModel.getTaskTime());
                taskDTO.setDescription(taskModel.getKservice().getDescription());
                taskDTO.setKservice(taskModel.getKservice().getId());
                taskDTO.setName(taskModel.getName());
                // The session cookie from Main is attached, so the save is made within the current
                // login session.
                ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class,Main.getSessionCookie());
                Call<ServiceResponse<TaskModel>> saveTaskCall = serviceAPI.saveTask(taskDTO);
                saveTaskCall.enqueue(new Callback<ServiceResponse<TaskModel>>() {
                    @Override
                    public void onResponse(Call<ServiceResponse<TaskModel>> call, Response<ServiceResponse<TaskModel>> response) {
                        // A reply that comes after the user left this screen is not shown.
                        if (getActivity() == null)
                            return;
                        ServiceResponse<TaskModel> body = response.body();
                        // The wheel is hidden before the body is checked, so the button comes back
                        // on the error path as well as on success.
                        progressVisibility(View.GONE);
                        if (body == null) {
                            try {
                                // errorBody is read only for logging; any exception while reading
                                // it is swallowed so the snackbar below still appears.
                                Log.d("khata", response.errorBody().string());
                            } catch (Exception e) {

                            }
                            SnackUtil.makeMessageSnackBar(btnSubmit, getString(R.string.error));
                            return;
                        }
                        // Only SUCCESS moves on. The TrackingFragment gets the task returned by
                        // the server, not the local taskModel, so the code it shows comes from the
                        // saved record.
                        if (body.getStatus() == ResponseStatus.SUCCESS) {
                            TrackingFragment fragment = new TrackingFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString(TrackingFragment.TASK, new Gson().toJson(body.getData()));
                            fragment.setArguments(bundle);
                            ((HomeActivity) getActivity()).pushFragments(((HomeActivity) getActivity()).getCurrentTab(), fragment, false, true);
                        }


                    }

                    @Override
                    public void onFailure(Call<ServiceResponse<TaskModel>> call, Throwable t) {
                        // Logged before the activity check, so the failure is recorded even after
                        // the screen is gone.
                        Log.d("failure", t.toString());
                        if (getActivity() == null)
                            return;
                        // The button comes back so the user can retry.
                        progressVisibility(View.GONE);
                        SnackUtil.makeMessageSnackBar(btnSubmit, getString(R.string.error));
                    }
                });
            }
        });

    }

    /**
     * Button and wheel are kept mutually exclusive. VISIBLE shows the wheel and hides the button;
     * any other value is given to the wheel and shows the button. This keeps a second submit from
     * starting while one is in flight.
     */
    private void progressVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            btnSubmit.setVisibility(View.GONE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
        }
        progressWheel.setVisibility(visibility);
    }

}
