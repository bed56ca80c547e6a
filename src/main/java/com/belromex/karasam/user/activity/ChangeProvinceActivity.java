/*
 * Lets the user pick a province and one of its cities from two spinners and saves both names to
 * shared preferences. executeLoader triggers loadOffline, which parses the province and city JSON
 * stored in a string resource on a background thread, then posts spinner setup to the UI thread.
 * The spinners and their listeners only have data once that setup has run. Selecting a province
 * rebuilds the city list from the parsed entities, and currentProvinceName and currentCityName
 * track the names that submit will save.
 */
package com.belromex.karasam.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belromex.karasam.user.R;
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

public class ChangeProvinceActivity extends BaseActivity {
    private BaseSpinner spinnerCities;
    private BaseSpinner spinnerProvinces;
    /**
     * Kept so the anonymous Runnable and listeners can reach the activity for runOnUiThread and
     * Toast.
     */
    private Activity activity;
    private List<ProvinceEntity> provinceEntities;
    private String currentProvinceName;
    private String currentCityName;
    private static final String DEFAULT_PROVINCE_NAME = "تهران";
    private static final String DEFAULT_CITY_NAME = "تهران";
    private List<SpinnerEntity> provincesList;
    private List<SpinnerEntity> citiesList;
    private SpinnerAdapter provincesSpinnerAdapter;
    private SpinnerAdapter citiesSpinnerAdapter;
    private static final String TEHRAN_NAME = "تهران";
    /**
     * These hold the index of the last province, and of the last city in the most recently
     * converted city list, whose name equals TEHRAN_NAME. Each keeps its previous value, starting
     * at 0, when no entry matches.
     */
    private int default_province_position = 0;
    private int default_city_position = 0;
    private BaseButton btn_submit;
    private int itemSelectionCounter = 0;

    @Override
    protected void registerWidgets() {
        spinnerCities = (BaseSpinner) findViewById(R.id.spinner_cities);
        spinnerProvinces = (BaseSpinner) findViewById(R.id.spinner_provinces);
        btn_submit = (BaseButton) findViewById(R.id.btn_submit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_change_province);
    }

    @Override
    protected void loadOffline() {
        // Runs the JSON parsing off the UI thread. The fields it fills are read on the UI thread
        // only after runOnUiThread posts setSpinnerAdapter, so setup sees complete lists.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String provinceJson = getString(R.string.provincesJson);
                provinceEntities = getProvinces(provinceJson);
                provincesList = convertProvinceEntitiesToStringList(provinceEntities);
                // Starts on the first province and its first city; an empty province list, which a
                // parse error can produce, makes get(0) throw.
                currentProvinceName = provincesList.get(0).getName();
                citiesList = convertCitiesListToStringList(getCities(getProvinces(provinceJson), currentProvinceName));
                currentCityName = citiesList.get(0).getName();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setSpinnerAdapter();
                    }
                });

            }
        });
        thread.start();
    }

    @Override
    protected void setListeners() {
        // A province change resets the city, in the spinner too, to that province's first city. A
        // province with no cities makes get(0) throw.
        spinnerProvinces.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position is the 0-based adapter index, so it maps straight into provincesList,
                // not to the 1-based number stored in each SpinnerEntity.
                currentProvinceName = provincesList.get(position).getName();
                citiesList = convertCitiesListToStringList(getCities(provinceEntities, currentProvinceName));
                currentCityName = citiesList.get(0).getName();
                notifyCitiesSpinner();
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

        // Saves both current names under keys taken from string resources, then closes the screen
        // and shows a confirmation toast.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.saveString(getString(R.string.shared_preferences_current_province), currentProvinceName);
                SharedPreferencesUtil.saveString(getString(R.string.shared_preferences_current_city), currentCityName);
                finish();
                Toast.makeText(activity, getString(R.string.province_and_city_changed), Toast.LENGTH_LONG).show();

            }
        });
    }

    @Override
    protected void executeLoader() {
        loadOffline();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
    }

    private void notifyCitiesSpinner() {
        citiesSpinnerAdapter.setSpinnerList(citiesList);
        citiesSpinnerAdapter.notifyDataSetChanged();
    }

    /**
     * The cities adapter is created and stored before either spinner receives an adapter, so
     * notifyCitiesSpinner has an adapter to update when the province listener fires.
     */
    private void setSpinnerAdapter() {
        provincesSpinnerAdapter = new SpinnerAdapter(this);
        citiesSpinnerAdapter = new SpinnerAdapter(this);
        provincesSpinnerAdapter.setSpinnerList(provincesList);
        citiesSpinnerAdapter.setSpinnerList(citiesList);
        spinnerCities.setAdapter(citiesSpinnerAdapter);
        spinnerProvinces.setAdapter(provincesSpinnerAdapter);
    }

    /**
     * Expects a root object with a provinces array; each entry has a name and a cities array of
     * objects with a name. Any JSON error is caught and printed, and the provinces parsed before
     * the error are still returned, so a bad entry at index 2 yields a list of two.
     */
    private List<ProvinceEntity> provincesJsonToModel(String provinceJson) {
        List<ProvinceEntity> provinces = new ArrayList<>();
        try {
            JSONObject rootObject = new JSONObject(provinceJson);
            JSONArray array = rootObject.getJSONArray("provinces");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                List<CityEntity> cityEntities = new ArrayList<>();
                for (int j = 0; j < jsonObject.getJSONArray("cities").length(); j++) {
                    JSONObject cityJsonObject = (JSONObject) jsonObject.getJSONArray("cities").get(j);
                    cityEntities.add(new CityEntity(cityJsonObject.getString("name")));
                }
                provinces.add(new ProvinceEntity(jsonObject.getString("name"), cityEntities));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return provinces;
    }

    private List<ProvinceEntity> getProvinces(String provinceJson) {

        return provincesJsonToModel(provinceJson);
    }

    /**
     * Each SpinnerEntity gets a 1-based number, so the province at index 0 is stored with 1.
     */
    private List<SpinnerEntity> convertProvinceEntitiesToStringList(List<ProvinceEntity> provinceEntities) {
        List<SpinnerEntity> result = new ArrayList<>();
        for (int i = 0; i < provinceEntities.size(); i++) {
            int position = i + 1;
            result.add(new SpinnerEntity(position, provinceEntities.get(i).getName()));

            if (provinceEntities.get(i).getName().equals(TEHRAN_NAME)) {
                default_province_position = i;
            }
        }

        return result;
    }

    /**
     * Returns the city list of the first province whose name equals provinceName, or a new empty
     * list when none matches.
     */
    private List<CityEntity> getCities(List<ProvinceEntity> provinceEntities, String provinceName) {
        List<CityEntity> cityEntities = new ArrayList<>();
        for (int i = 0; i < provinceEntities.size(); i++) {
            if (provinceEntities.get(i).getName().equals(provinceName)) {
                cityEntities = provinceEntities.get(i).getCityEntities();
                break;
            }
        }

        return cityEntities;
    }

    /**
     * Numbers cities from 1 in the same way and records the TEHRAN_NAME index in
     * default_city_position.
     */
    private List<SpinnerEntity> convertCitiesListToStringList(List<CityEntity> cityEntities) {

        List<SpinnerEntity> spinnerEntities = new ArrayList<>();
        for (int i = 0; i < cityEntities.size(); i++) {
            int position = i + 1;
            spinnerEntities.add(new SpinnerEntity(position, cityEntities.get(i).getName()));
            if (cityEntities.get(i).getName().equals(TEHRAN_NAME)) {
                default_city_position = i;
            }
        }

        return spinnerEntities;
    }
}
