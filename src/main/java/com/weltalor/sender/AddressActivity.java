/*
 * Lets the sender search for a place near their current position and pick one. Each edit of the
 * keyword box runs a nearby search through the single PoiSearch made in onCreate. That search's
 * one listener swaps the results into the adapter's list. A tap on a row copies its name into the
 * returned result. The search object lives from onCreate to onDestroy, and the listener must be
 * set before the first keystroke can search.
 */
package com.weltalor.sender;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.weltalor.sender.adpater.AddressAdapter;
import com.weltalor.sender.restapi.dto.AddressDTO;
import com.weltalor.sender.service.YpsService;

import java.util.ArrayList;

/**
 * Looks up places near the sender by the typed text and returns the picked one to RouteActivity:
 * result code 100 with an AddressDTO under "poi". Back returns RESULT_CANCELED.
 */
public class AddressActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.address_backButton)
    ImageView back;
    @BindView(R.id.address_keyword)
    EditText keyword;
    @BindView(R.id.address_list)
    ListView listView;

    /**
     * Its list is changed in place by the search listener and by an empty keyword, then redrawn
     * with notifyDataSetChanged.
     */
    private AddressAdapter adapter;
    /**
     * One search object serves every keystroke, so all answers reach the same listener set in
     * onCreate.
     */
    private PoiSearch poiSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // Starts with an empty list, so nothing shows until the first answer.
        adapter = new AddressAdapter(this, new ArrayList<>());
        listView.setAdapter(adapter);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // Each answer replaces the list; no match gives a null list.
                adapter.getList().clear();
                if (result.getAllPoi() != null) {
                    adapter.getList().addAll(result.getAllPoi());
                }
                // Needed because the list was changed in place; without it the ListView keeps
                // drawing the old rows.
                adapter.notifyDataSetChanged();
            }
        });
        // Runs after binding and adapter setup because the handlers use the views, the adapter and
        // poiSearch.
        bindEvents();
    }

    private void bindEvents() {
        back.setOnClickListener(v -> finish());
        keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes text of only spaces count as empty, which clears the list instead
                // of searching. Every edit starts a new search, and each answer replaces the whole
                // list.
                search(s.toString().trim());
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the adapter's current list, which is the latest answer shown.
            PoiInfo poi = adapter.getItem(position);
            AddressDTO address = new AddressDTO();
            // Only the POI name is copied; the other AddressDTO fields are left unset.
            address.setAddressName(poi.name);
            Intent data = new Intent();
            data.putExtra("poi", address);
            setResult(100, data);
            finish();
        });
    }

    private void search(String text) {
        // Empty text clears the list at once without any network call.
        if (text.equals("")) {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            return;
        }
        // The service's last fix; before the first one, the location client's last known fix.
        BDLocation location = YpsService.bdLocation != null ? YpsService.bdLocation
                : new LocationClient(getApplicationContext()).getLastKnownLocation();
        // Searches around the chosen fix's latitude and longitude. The answer arrives later in the
        // listener from onCreate.
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .location(new LatLng(location.getLatitude(), location.getLongitude()))
                .keyword(text));
    }

    @Override
    protected void onDestroy() {
        // Releases the search object before the activity is torn down.
        poiSearch.destroy();
        super.onDestroy();
    }
}
