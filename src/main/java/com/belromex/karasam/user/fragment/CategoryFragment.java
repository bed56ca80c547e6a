/*
 * Shows the service categories in a two-column right-to-left grid. The base class builds the grid
 * and the adapter. Data comes from the service API's getCategories call made with the app's
 * default headers. On a SUCCESS status, the returned list replaces the adapter's list, the
 * progress wheel is hidden and the adapter is notified. A missing body shows a generic error
 * snackbar, and loading also runs on every resume.
 */
package com.belromex.karasam.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belromex.common.enums.ResponseStatus;
import com.belromex.common.network.ServiceGenerator;
import com.belromex.common.network.response.CategoryModel;
import com.belromex.common.network.service.ServiceAPI;
import com.belromex.common.network.service.ServiceResponse;
import com.belromex.karasam.user.Main;
import com.belromex.karasam.user.R;
import com.belromex.karasam.user.adapter.CategoryAdapter;
import com.belromex.karasam.user.util.SnackUtil;
import com.belromex.karasam.user.view.BaseRecyclerView;
import com.belromex.karasam.user.view.ProgressWheel;
import com.belromex.karasam.user.view.RtlGridLayoutManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoryFragment extends BaseFragment {

    private List<CategoryModel> categoryModels;
    private CategoryAdapter categoryAdapter;

    @Override
    protected void initRecyclerView() {

        // Set before super, so the base attaches this two-column manager to the recycler view.
        layoutManager = new RtlGridLayoutManager(getContext(), 2);

        super.initRecyclerView();
    }

    @Override
    protected void setRecyclerAdapter() {

        categoryAdapter = new CategoryAdapter(getContext());

        // Shows the progress wheel, the recycler's empty view, until a successful load hides it.
        recyclerView.setEmptyViewVisibility(View.VISIBLE);

        recyclerView.setAdapter(categoryAdapter);
    }

    @Override
    protected void registerWidgets() {
        // Assigned here because initRecyclerView and setRecyclerAdapter run next and both use
        // recyclerView.
        recyclerView = (BaseRecyclerView) mainView.findViewById(R.id.recyclerView);
        progressWheel = (ProgressWheel) mainView.findViewById(R.id.progress_wheel);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void loadOnline() {

        ServiceAPI apiService =
                ServiceGenerator.createService(ServiceAPI.class, Main.getDefaultHeader());

        Call<ServiceResponse<List<CategoryModel>>> call = apiService.getCategories();

        call.enqueue(new Callback<ServiceResponse<List<CategoryModel>>>() {
            @Override
            public void onResponse(Call<ServiceResponse<List<CategoryModel>>> call, Response<ServiceResponse<List<CategoryModel>>> response) {

                ServiceResponse<List<CategoryModel>> serviceResponse = response.body();

                // Retrofit gives a null body when the HTTP response is not successful. The wheel
                // view serves as the snackbar's anchor.
                if (serviceResponse == null) {
                    SnackUtil.makeMessageSnackBar(progressWheel, getString(R.string.error));
                    return;
                }

                // Any other status changes nothing and shows no message, so the wheel stays
                // visible.
                if (serviceResponse.getStatus() == ResponseStatus.SUCCESS) {
                    categoryModels = serviceResponse.getData();
                    recyclerView.setEmptyViewVisibility(View.GONE);
                    categoryAdapter.setCategoryModels(categoryModels);
                    notifyRecyclerAdapter();
                }
            }

            // A failure shows the same generic error while this screen shows; onResume loads again.
            @Override
            public void onFailure(Call<ServiceResponse<List<CategoryModel>>> call, Throwable t) {

                Log.d("failure", t.toString());
                if (getActivity() != null)
                    SnackUtil.makeMessageSnackBar(progressWheel, getString(R.string.error));

            }
        });

    }

    @Override
    protected void notifyRecyclerAdapter() {
        // Replaces the base version, so only the adapter is notified; this screen has no swipe
        // layout.
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void executeLoader() {
        // The base runs loadOnline only when connected. This call loads regardless of
        // connectivity, so an offline start still attempts the request.
        super.executeLoader();
        loadOnline();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the categories on each resume, so returning to this screen refreshes the grid.
        loadOnline();
    }
}
