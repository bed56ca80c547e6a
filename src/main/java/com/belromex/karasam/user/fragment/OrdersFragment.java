/*
 * Shows the services of one category in a vertical list inside the orders layout. The category id
 * comes from the arguments under CATEGORY_ID. BaseFragment calls the overridden hooks to bind the
 * list and progress views and to build the list with its empty view showing. loadOnline sends a
 * category.id filter, and its callback puts the returned services into the adapter. Requests go
 * out from executeLoader and again on each onResume.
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

public class OrdersFragment extends BaseFragment {

    public static final String CATEGORY_ID = "CATEGORY_ID";

    /**
     * Created in setRecyclerAdapter; the response callback relies on it being present.
     */
    private KserviceAdapter kserviceAdapter;
    /**
     * Replaced as a whole by each successful response.
     */
    private List<KserviceModel> kserviceModels;

    @Override
    protected void initRecyclerView() {
        // Vertical, not reversed, and set on the inherited field before the base setup is called.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        super.initRecyclerView();
    }

    @Override
    protected void setRecyclerAdapter() {
        kserviceAdapter = new KserviceAdapter(getContext());
        // Shown until a successful response arrives, so an empty or failed load leaves the empty
        // view up.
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
        return inflater.inflate(R.layout.fragment_orders, container, false);
    }

    @Override
    public void loadOnline() {
        // Nothing is requested without arguments. A bundle missing CATEGORY_ID makes getString
        // return null, and that null becomes the filter value.
        if (getArguments() != null) {
            ServiceAPI service = ServiceGenerator.createService(ServiceAPI.class, Main.getDefaultHeader());

            FilterDTO filter = new FilterDTO();

            // Exact match on the category id: with id "12" only services whose category.id equals
            // 12 are asked for.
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
                    // A null body means a non-2xx response. Its error body is logged, and any
                    // exception while reading it, including a null error body, is swallowed,
                    // leaving the list as it was.
                    if (serviceResponse == null) {
                        try {
                            Log.e("err", response.errorBody().string());
                        } catch (Exception ex) {

                        }
                        return;
                    }
                    // Statuses other than SUCCESS leave the list and empty view untouched.
                    if (serviceResponse.getStatus() == ResponseStatus.SUCCESS) {
                        // Unchecked cast of the converted response data to a list of
                        // KserviceModel.
                        kserviceModels = (List<KserviceModel>) serviceResponse.getData();
                        recyclerView.setEmptyViewVisibility(View.GONE);
                        kserviceAdapter.setServiceModels(kserviceModels);
                        notifyRecyclerAdapter();
                    }
                }

                @Override
                public void onFailure(Call<ServiceResponse> call, Throwable t) {
                    // Request failures are only logged, with nothing shown to the user.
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
        // Base loader work runs before the request.
        super.executeLoader();
        loadOnline();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume issues a fresh request, on top of the one from executeLoader.
        loadOnline();
    }
}
