/*
 * Loads a province and city catalogue from a JSON string resource on a worker thread, then fills
 * two spinners from it on the UI thread. Selecting a province rebuilds the city list from the
 * parsed entities and selects either the default city or the first city; selecting a city records
 * its name. The current names, the parsed entities and the default positions are shared fields.
 * The worker, the listeners and the conversion helpers write them, and the submit handler reads
 * the current names.
 */
package com.belromex.karasam.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belromex.karasam.user.R;
import com.belromex.karasam.user.activity.HomeActivity;
import com.belromex.karasam.user.adapter.SpinnerAdapter;
import com.belromex.karasam.user.common.entity.CityEntity;
import com.belromex.karasam.user.common.entity.ProvinceEntity;
import com.belromex.karasam.user.common.entity.SpinnerEntity;
import com.belromex.karasam.user.util.SharedPreferencesUtil;
import com.belromex.karasam.user.view.BaseButton;
import com.belromex.karasam.user.view.BaseSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lets the user choose a province and a city read from a JSON string resource. On submit it stores
 * both names in shared preferences and opens CategoryFragment in its place as the root of home.
 */
public class ProvinceFragment extends BaseFragment {

    /**
     * Index of DEFAULT_PROVINCE_NAME in the province list, set during conversion. It stays 0 if no
     * province matches, and the last match wins when names repeat.
     */
    private int default_province_position = 0;

    /**
     * Index of DEFAULT_CITY_NAME in the most recently converted city list. A conversion with no
     * match keeps the previous value.
     */
    private int default_city_position = 0;

    private BaseSpinner spinnerCities;
    private BaseSpinner spinnerProvinces;

    /**
     * Parsed catalogue, written by the worker thread and read by the province listener.
     */
    private List<ProvinceEntity> provinceEntities;


    private List<SpinnerEntity> provincesList;
    private List<SpinnerEntity> citiesList;
    /**
     * The names saved on submit, kept in step with the spinners by their listeners.
     */
    private String currentProvinceName;
    private String currentCityName;

    private SpinnerAdapter provincesSpinnerAdapter;
    private SpinnerAdapter citiesSpinnerAdapter;

    private static final String DEFAULT_CITY_NAME = "تهران";
    private static final String DEFAULT_PROVINCE_NAME = "تهران";
    private static final String TEHRAN_NAME = "تهران";

    private BaseButton btn_submit;

    /**
     * Captured in onCreateView so the worker thread can read the resource and post back to the UI
     * thread.
     */
    private Activity activity;

    @Override
    protected void registerWidgets() {
        spinnerCities = (BaseSpinner) mainView.findViewById(R.id.spinner_cities);
        spinnerProvinces = (BaseSpinner) mainView.findViewById(R.id.spinner_provinces);
        btn_submit = (BaseButton) mainView.findViewById(R.id.btn_submit);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        return inflater.inflate(R.layout.fragment_province, container, false);
    }

    @Override
    protected void loadOffline() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read through the activity, which stays set even if the user leaves meanwhile.
                String jsonProvinces = activity.getString(R.string.provincesJson);
                provinceEntities = getProvinces(jsonProvinces);
                provincesList = convertProvinceEntitiesToStringList(provinceEntities);
                // Assumes the JSON yields at least one province and that the first province has at
                // least one city. These first entries are the starting names until a selection
                // changes them.
                currentProvinceName = provincesList.get(0).getName();
                // Parses the string a second time; the cities it yields match those the first
                // province holds in provinceEntities.
                citiesList = convertCitiesListToStringList(getCities(getProvinces(jsonProvinces), provincesList.get(0).getName()));
                currentCityName = citiesList.get(0).getName();
                // The adapters are attached on the UI thread, as spinner views require.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setSpinnerAdapter();
                    }
                });
            }
        }).start();
        // Attached right away, possibly while the worker is still parsing; a spinner reports a
        // selection only once it has an adapter with items.
        spinnerProvinces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentProvinceName = provincesList.get(position).getName();
                // The conversion also updates default_city_position for this province's list, so
                // the index used below belongs to the new list. For example, if the default city
                // is fourth in the default province, the index is 3 and that city is selected.
                citiesList = convertCitiesListToStringList(getCities(provinceEntities, provincesList.get(position).getName()));
                // Set here as well, so the name is right even if selecting index 0 again does not
                // fire the city listener.
                currentCityName = citiesList.get(0).getName();
                notifyCitiesSpinner();
                if (currentProvinceName.equals(DEFAULT_PROVINCE_NAME)) {
                    spinnerCities.setSelection(default_city_position);
                } else
                    spinnerCities.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerCities.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentCityName = citiesList.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CategoryFragment frag = new CategoryFragment();
                // Stores the names last set by the listeners under keys read from string
                // resources.
                SharedPreferencesUtil.saveString(getString(R.string.shared_preferences_current_province), currentProvinceName);
                SharedPreferencesUtil.saveString(getString(R.string.shared_preferences_current_city), currentCityName);
                // The categories take this fragment's place as the root of the tab's stack.
                HomeActivity.fragmentStack.get(((HomeActivity) getActivity()).getCurrentTab()).set(0, frag);
                ((HomeActivity) getActivity()).pushFragments(((HomeActivity) getActivity()).getCurrentTab(), frag, false, true);
            }
        });
    }

    @Override
    protected void executeLoader() {
        // Does not call the base executeLoader; only the offline catalogue load runs.
        loadOffline();
    }


    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
    }

    /**
     * Needs citiesSpinnerAdapter from setSpinnerAdapter; the province listener that calls this
     * only fires after the adapters are set.
     */
    private void notifyCitiesSpinner() {
        citiesSpinnerAdapter.setSpinnerList(citiesList);
        citiesSpinnerAdapter.notifyDataSetChanged();
    }

    /**
     * Both adapters are created before the province spinner gets its adapter and selection. The
     * province selection that follows updates the cities adapter and resets the current names for
     * the default province.
     */
    private void setSpinnerAdapter() {
        provincesSpinnerAdapter = new SpinnerAdapter(activity);
        citiesSpinnerAdapter = new SpinnerAdapter(activity);

        provincesSpinnerAdapter.setSpinnerList(provincesList);
        citiesSpinnerAdapter.setSpinnerList(citiesList);

        spinnerCities.setAdapter(citiesSpinnerAdapter);
        spinnerProvinces.setAdapter(provincesSpinnerAdapter);
        spinnerProvinces.setSelection(default_province_position);
    }

    /**
     * Expects an object with a provinces array whose entries have a name and a cities array of
     * objects that each have a name. On any exception the trace is printed and the provinces
     * parsed so far are returned. A province is added only after all its cities parse, so a
     * failure drops that province and every later one.
     */
    private List<ProvinceEntity> provincesJsonToModel(String provinceJson) {
        List<ProvinceEntity> provinceEntityList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(provinceJson);
            JSONArray jsonProvincesArray = jsonObject.getJSONArray("provinces");
            JSONObject provinceObject;
            for (int i = 0; i < jsonProvincesArray.length(); i++) {
                provinceObject = jsonProvincesArray.getJSONObject(i);

                List<CityEntity> cityEntities = new ArrayList<>();
                for (int j = 0; j < provinceObject.getJSONArray("cities").length(); j++) {
                    JSONObject cityObject = (JSONObject) provinceObject.getJSONArray("cities").get(j);
                    cityEntities.add(new CityEntity(cityObject.getString("name")));
                }

                provinceEntityList.add(new ProvinceEntity(provinceObject.getString("name"), cityEntities));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return provinceEntityList;
    }

    private List<ProvinceEntity> getProvinces(String provincesJson) {
        return provincesJsonToModel(provincesJson);
    }

    /**
     * Spinner ids are 1-based while positions are 0-based. With the default province third in the
     * list, its entry gets id 3 and default_province_position becomes 2.
     */
    private List<SpinnerEntity> convertProvinceEntitiesToStringList(List<ProvinceEntity> provinceEntities) {
        List<SpinnerEntity> provinces = new ArrayList<>();
        for (int i = 0; i < provinceEntities.size(); i++) {
            provinces.add(new SpinnerEntity(i + 1, provinceEntities.get(i).getName()));
            if (provinceEntities.get(i).getName().equals(DEFAULT_PROVINCE_NAME)) {
                default_province_position = i;
            }
        }
        return provinces;
    }

    /**
     * Returns the city list of the first province whose name matches exactly, or a new empty list
     * when none does.
     */
    private List<CityEntity> getCities(List<ProvinceEntity> provinceEntities, String provinceName) {
        List<CityEntity> cities = new ArrayList<>();
        for (int i = 0; i < provinceEntities.size(); i++) {
            if (provinceEntities.get(i).getName().equals(provinceName)) {
                cities = provinceEntities.get(i).getCityEntities();
                break;
            }
        }
        return cities;
    }

    /**
     * Numbers the cities the same way as the provinces. As a side effect, it records the position
     * of DEFAULT_CITY_NAME in this list when that name is present.
     */
    private List<SpinnerEntity> convertCitiesListToStringList(List<CityEntity> cityEntities) {
        List<SpinnerEntity> cities = new ArrayList<>();
        for (int i = 0; i < cityEntities.size(); i++) {
            cities.add(new SpinnerEntity(i + 1, cityEntities.get(i).getName()));
            if (cityEntities.get(i).getName().equals(DEFAULT_CITY_NAME)) {
                default_city_position = i;
            }
        }
        return cities;
    }
}
