/*
 * Reads a task passed as JSON under TASK and takes an address for it. When the address text is
 * longer than ten characters, it is saved via saveAddress with the session cookie, together with
 * the current province and city from shared preferences. On a SUCCESS reply, the returned address
 * is set on the task and TaskDetailFragment is pushed onto the current tab with the task as JSON
 * under TASK. While the save runs, the progress wheel replaces the submit button, and every
 * finished request brings the button back.
 */
package com.belromex.karasam.user.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belromex.common.enums.ResponseStatus;
import com.belromex.common.network.ServiceGenerator;
import com.belromex.common.network.request.AddressDTO;
import com.belromex.common.network.response.AddressModel;
import com.belromex.common.network.response.TaskModel;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.common.network.service.ServiceResponse;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.util.SharedPreferencesUtil;
import com.belromex.karasam.user.util.SnackUtil;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseEditText;
import com.belromex.karasam.user.view.ProgressWheel;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetPlaceFragment extends BaseFragment {
    /**
     * The same key is used to read the incoming task and to pass the updated one on.
     */
    public static final String TASK = "TASK";

    /**
     * Null until loadOnline finds arguments. The success branch writes the saved address into it.
     */
    private TaskModel taskModel;
    private BaseButton btnSubmit;
    private BaseEditText txtAddress;
    private ProgressWheel progressWheel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_set_place, container, false);
    }

    @Override
    protected void registerWidgets() {
        btnSubmit = (BaseButton) mainView.findViewById(R.id.btn_submit);
        txtAddress = (BaseEditText) mainView.findViewById(R.id.txt_address);
        progressWheel = (ProgressWheel) mainView.findViewById(R.id.progress_wheel);
    }

    @Override
    public void loadOnline() {
        if (getArguments() != null) {
            // Only the task is parsed here. The view has nothing to fill from it.
            taskModel = new Gson().fromJson(getArguments().getString(TASK), TaskModel.class);
        }
    }

    @Override
    protected void setListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel is shown before the length check, so the short-address branch below
                // must hide it again.
                progressVisibility(View.VISIBLE);
                // The untrimmed length must exceed ten. Ten characters are rejected and eleven are
                // accepted, spaces included.
                if (txtAddress.getText().toString().length() > 10) {
                    AddressDTO addressDTO = new AddressDTO();
                    addressDTO.setAddress(txtAddress.getText().toString());
                    // Province and city default to null, so unset preferences send null fields.
                    addressDTO.setProvince(SharedPreferencesUtil.loadString(getString(R.string.shared_preferences_current_province), null));
                    addressDTO.setCity(SharedPreferencesUtil.loadString(getString(R.string.shared_preferences_current_city), null));
                    // Uses the session cookie rather than the default header, so the address is
                    // saved for the signed-in account.
                    ServiceAPI serviceAPI = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());
                    ((Call) serviceAPI.saveAddress(addressDTO)).enqueue(new Callback<ServiceResponse>() {
                        @Override
                        public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                            // A reply that comes after the user left this screen is not shown.
                            if (getActivity() == null)
                                return;
                            // The body is read and the wheel hidden only after the activity check,
                            // so a late reply leaves the views untouched.
                            ServiceResponse serviceResponse = response.body();
                            progressVisibility(View.GONE);
                            if (serviceResponse == null) {
                                // Retrofit gives a null body for an unsuccessful HTTP status.
                                Log.d("response", "inNull");
                                try{
                                    SnackUtil.makeMessageSnackBar(progressWheel, getString(R.string.error));
                                }catch (Exception ex){

                                }
                            } else {
                                try {
                                    // This is logging only. If getErrors() returns null, toString
                                    // throws, the stack trace is printed, and the flow carries on
                                    // to the status check.
                                    Log.d("response", serviceResponse.getErrors().toString());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // Only SUCCESS moves on. Any other status leaves the user on this
                                // screen with the button visible again and an error message.
                                if (serviceResponse.getStatus() == ResponseStatus.SUCCESS) {
                                    // The reply's data is cast to AddressModel and attached to the
                                    // task, so the next screen receives the saved address.
                                    taskModel.setAddress((AddressModel) serviceResponse.getData());

                                    TaskDetailFragment fragment = new TaskDetailFragment();
                                    Bundle bundle = new Bundle();
                                    Gson gson = new Gson();
                                    // The task, now carrying its address, is passed on under TASK
                                    // for TaskDetailFragment.
                                    bundle.putString(TASK, gson.toJson(taskModel));
                                    fragment.setArguments(bundle);
                                    ((HomeActivity) getActivity()).pushFragments(((HomeActivity) getActivity()).getCurrentTab(), fragment, true, true);
                                } else {
                                    SnackUtil.makeMessageSnackBar(progressWheel, getString(R.string.error));
                                }
                            }
                        }

                        // The button comes back with an error message, so the user can retry. The
                        // message is shown inside a try, like the one for an empty body.
                        @Override
                        public void onFailure(Call<ServiceResponse> call, Throwable t) {
                            progressVisibility(View.GONE);
                            Log.d("failure", t.toString());
                            try {
                                SnackUtil.makeMessageSnackBar(progressWheel, getString(R.string.error));
                            } catch (Exception ex) {

                            }
                        }
                    });
                } else {
                    // Undoes the wheel shown at the start of the click, so the button returns for
                    // another try.
                    progressVisibility(View.GONE);
                    // A fixed message written inline rather than taken from string resources.
                    Toast.makeText(getContext(), "متن آدرس کوتاه یا خالی است", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void executeLoader() {
        super.executeLoader();
        loadOnline();
    }

    /**
     * VISIBLE hides the button, and any other value shows it.
     */
    private void progressVisibility(int visibility) {
        progressWheel.setVisibility(visibility);
        if (visibility == View.VISIBLE)
            btnSubmit.setVisibility(View.GONE);
        else
            btnSubmit.setVisibility(View.VISIBLE);
    }
}
