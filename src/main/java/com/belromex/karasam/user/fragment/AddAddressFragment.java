/*
 * Lets the user attach a typed address to a task that arrives as JSON under the TASK argument.
 * Loading parses that argument into a TaskDTO. On submit, the address is copied onto the task when
 * it is long enough. The task is then serialized again and passed to a TaskDetailFragment, which
 * HomeActivity pushes onto its current tab. Helper methods place a pin on the map and check
 * whether a location provider is enabled.
 */
package com.belromex.karasam.user.fragment;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belromex.common.network.request.AddressDTO;
import com.belromex.common.network.request.TaskDTO;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseEditText;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

public class AddAddressFragment extends BaseFragment {

    /**
     * Argument key for the task JSON; it is reused as the key when passing the task on to
     * TaskDetailFragment.
     */
    public static final String TASK = "TASK";

    private GoogleApiClient googleApiClient;
    private GoogleMap map;
    private Marker marker;
    private MarkerOptions markerOptions;
    private SupportMapFragment mapFragment;
    private LatLng selectedLatLng = null;
    private BaseEditText txtAddress;
    private BaseButton btnSubmit, btn_select_location;
    private TaskDTO taskDTO;

    @Override
    protected void registerWidgets() {
        btnSubmit = (BaseButton) mainView.findViewById(R.id.btn_submit);
        txtAddress = (BaseEditText) mainView.findViewById(R.id.txt_address);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base result is discarded. This screen's layout is inflated and returned, and
        // BaseFragment.onViewCreated then looks up the widgets in it.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_add_address, container, false);
    }

    @Override
    public void loadOnline() {

        // Without arguments, taskDTO keeps whatever value it already had.
        if (getArguments() != null) {
            taskDTO = new Gson().fromJson(getArguments().getString(TASK), TaskDTO.class);
        }

    }

    @Override
    protected void setListeners() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only text longer than 10 characters is put on the task. Navigation happens either
                // way.
                if (txtAddress.getText().toString().length() > 10) {
                    taskDTO.setAddress(txtAddress.getText().toString());
                }

                TaskDetailFragment taskDetailFragment = new TaskDetailFragment();
                Bundle args = new Bundle();
                // The task travels as JSON text, so the next screen parses it back from the TASK
                // key.
                args.putString(TASK, new Gson().toJson(taskDTO));
                taskDetailFragment.setArguments(args);

                ((HomeActivity) getActivity()).pushFragments(((HomeActivity) getActivity()).getCurrentTab(),taskDetailFragment,true,true);
            }
        });

    }

    @Override
    protected void executeLoader() {
        // super.executeLoader calls loadOnline only when connected. Calling it again here parses
        // the arguments offline too, since parsing does not depend on the network.
        super.executeLoader();
        loadOnline();
    }

    private void showLocationOnMap(LatLng latLng) {

        // Centers on the given point at zoom level 13 of the map's zoom scale.
        CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngZoom(latLng, 13.0F);

        MarkerOptions pinOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_pin)).position(latLng);
        map.addMarker(pinOptions);

        map.animateCamera(cameraPosition);
    }

    private boolean isGpsEnable() {
        boolean gps_enabled = false;
        boolean network_enabled = false;

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

        // Each provider has its own try block, so a failure in one still lets the other be
        // checked. A check that throws counts as disabled.
        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // True when either GPS or the network provider is on.
        if (gps_enabled || network_enabled)
            return true;
        else
            return false;
    }
}
