/*
 * Lists the current user's orders as tasks in a vertical list, fetched from the server's task
 * search. BaseFragment calls the hooks that bind the views and build the list with its empty view
 * showing. loadOnline then sends one unfiltered search with the session cookie, and its callback
 * hands the returned tasks to the adapter. Loading runs from executeLoader and again on every
 * onResume.
 */
package com.belromex.karasam.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belromex.common.enums.ResponseStatus;
import com.belromex.common.network.ServiceGenerator;
import com.belromex.common.network.request.MyOrdersDTO;
import com.belromex.common.network.response.TaskModel;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.common.network.service.ServiceResponse;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.adapter.TaskAdapter;
import com.belromex.karasam.user.view.BaseRecyclerView;
import com.belromex.karasam.user.view.ProgressWheel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrdersFragment extends BaseFragment {

    public static final String CATEGORY_ID = "CATEGORY_ID";

    /**
     * Created in setRecyclerAdapter and filled by each successful search response.
     */
    private TaskAdapter taskAdapter;
    private List<TaskModel> taskModels;

    @Override
    protected void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        super.initRecyclerView();
    }

    @Override
    protected void setRecyclerAdapter() {
        taskAdapter = new TaskAdapter(getContext());
        // Stays visible until a search returns SUCCESS.
        recyclerView.setEmptyViewVisibility(View.VISIBLE);
        recyclerView.setAdapter(taskAdapter);
    }

    @Override
    protected void registerWidgets() {
        recyclerView = (BaseRecyclerView) mainView.findViewById(R.id.recyclerView);
        progressWheel = (ProgressWheel) mainView.findViewById(R.id.progress_wheel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_orders, container, false);
    }

    @Override
    public void loadOnline() {
        // No request is sent without an arguments bundle, although no argument value is read here.
        if (getArguments() != null) {
            // Built with the session cookie rather than the default header that the category lists
            // use.
            ServiceAPI service = ServiceGenerator.createService(ServiceAPI.class, Main.getSessionCookie());

            MyOrdersDTO dto = new MyOrdersDTO();
            // One request with size 10000 and no filters, so the whole list comes from a single
            // response.
            dto.setSize(10000);

            ((Call) service.searchTask(dto)).enqueue(new Callback<ServiceResponse>() {
                @Override
                public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                    ServiceResponse serviceResponse = response.body();
                    // A non-2xx response has a null body. Its error body is only logged, and any
                    // failure reading it is ignored, so the list keeps its previous contents.
                    if (serviceResponse == null) {
                        try {
                            Log.e("err", response.errorBody().string());
                        } catch (Exception ex) {

                        }
                        return;
                    }
                    // Only a SUCCESS status hides the empty view and replaces the adapter's tasks;
                    // other statuses change nothing.
                    if (serviceResponse.getStatus() == ResponseStatus.SUCCESS) {
                        // Unchecked cast of the response data to the task list produced by the
                        // converter.
                        taskModels = (List<TaskModel>) serviceResponse.getData();
                        recyclerView.setEmptyViewVisibility(View.GONE);
                        taskAdapter.setTaskModels(taskModels);
                        notifyRecyclerAdapter();
                    }
                }

                @Override
                public void onFailure(Call<ServiceResponse> call, Throwable t) {
                    // Transport or conversion failures are only logged.
                    Log.d("failure", t.toString());
                }
            });
        }
    }

    @Override
    protected void notifyRecyclerAdapter() {
        taskAdapter.notifyDataSetChanged();
    }

    @Override
    protected void executeLoader() {
        super.executeLoader();
        loadOnline();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume repeats the search, in addition to the load from executeLoader.
        loadOnline();
    }
}
