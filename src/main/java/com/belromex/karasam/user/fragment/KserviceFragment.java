/*
 * Shows, in a vertical list, the services the server returns for one category, whose id comes from
 * the fragment's arguments under CATEGORY_ID. BaseFragment drives the overridden hooks.
 * registerWidgets binds the list and progress views, and initRecyclerView and setRecyclerAdapter
 * build the list with its empty view showing. loadOnline then sends a filtered request, and its
 * callback fills the adapter. A load starts from executeLoader and again on every onResume.
 */
package com.belromex.karasam.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belromex.common.enums.OperatorType;
import com.belromex.common.enums.ResponseStatus;
import com.belromex.common.network.ServiceGenerator;
import com.belromex.common.network.request.FilterDTO;
import com.belromex.common.network.request.KserviceDTO;
import com.belromex.common.network.response.KserviceModel;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.common.network.service.ServiceResponse;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.adapter.KserviceAdapter;
import com.belromex.karasam.user.view.BaseRecyclerView;
import com.belromex.karasam.user.view.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KserviceFragment extends BaseFragment {

    public static final String CATEGORY_ID = "CATEGORY_ID";

    /**
     * Created in setRecyclerAdapter; the response callback in loadOnline assumes it already exists
     * when a successful result arrives.
     */
    private KserviceAdapter kserviceAdapter;
    /**
     * Holds the result of the last successful response; each success replaces it as a whole rather
     * than merging into it.
     */
    private List<KserviceModel> kserviceModels;

    @Override
    protected void initRecyclerView() {
        // Vertical and not reversed; it is assigned to the inherited field before the base setup
        // runs.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        super.initRecyclerView();
    }

    @Override
    protected void setRecyclerAdapter() {
        kserviceAdapter = new KserviceAdapter(getContext());
        // The empty view stays visible until a response with SUCCESS status arrives.
        recyclerView.setEmptyViewVisibility(View.VISIBLE);
        recyclerView.setAdapter(kserviceAdapter);
    }

    @Override
    protected void registerWidgets() {
        recyclerView = (BaseRecyclerView) mainView.findViewById(R.id.recyclerView);
        progressWheel = (ProgressWheel) mainView.findViewById(R.id.progress_wheel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_kservice, container, false);
    }

    @Override
    public void loadOnline() {
        // Without an arguments bundle no request is made and the list stays empty. If the bundle
        // lacks CATEGORY_ID, getString yields null and the filter goes out with a null value.
        if (getArguments() != null) {
            ServiceAPI service = ServiceGenerator.createService(ServiceAPI.class, Main.getDefaultHeader());

            FilterDTO filter = new FilterDTO();

            // A single filter, category.id EQ the given id, so an id of "7" asks only for services
            // whose category id equals 7.
            filter.setField("category.id");
            filter.setOperator(OperatorType.EQ);
            filter.setValue(getArguments().getString(CATEGORY_ID));
            List<FilterDTO> filterDTOList = new ArrayList<>();
            filterDTOList.add(filter);
            KserviceDTO dto = new KserviceDTO();
            dto.setFilters(filterDTOList);

            ((Call) service.getServices(dto)).enqueue(new Callback<ServiceResponse>() {
                @Override
                public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                    ServiceResponse serviceResponse = response.body();
                    // Retrofit gives a null body for non-2xx responses. The error body is only
                    // logged, and any failure while reading it, including a missing error body, is
                    // ignored, leaving the list unchanged.
                    if (serviceResponse == null) {
                        try {
                            Log.e("err", response.errorBody().string());
                        } catch (Exception ex) {

                        }
                        return;
                    }
                    // Any other status leaves the list, adapter and empty view as they were.
                    if (serviceResponse.getStatus() == ResponseStatus.SUCCESS) {
                        // Unchecked cast: the data is taken to be the list of KserviceModel
                        // produced by the response converter.
                        kserviceModels = (List<KserviceModel>) serviceResponse.getData();
                        recyclerView.setEmptyViewVisibility(View.GONE);
                        kserviceAdapter.setServiceModels(kserviceModels);
                        notifyRecyclerAdapter();
                    }
                }

                @Override
                public void onFailure(Call<ServiceResponse> call, Throwable t) {
                    // Network or conversion failures are only logged, and nothing changes on
                    // screen.
                    Log.d("failure", t.toString());
                }
            });
        }
    }

    @Override
    protected void notifyRecyclerAdapter() {
        kserviceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void executeLoader() {
        // The base loader work runs first, then the request is sent.
        super.executeLoader();
        loadOnline();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a new request in addition to any sent from executeLoader, so the list
        // is fetched again whenever the fragment resumes.
        loadOnline();
    }
}
