/*
 * Shows a bottom-sheet dialog for picking a province, then a city, then a town, and writes the
 * chosen names into the given TextView. Provinces are fetched when the dialog is created; a
 * province click fetches that province's city rows, and a city click builds the town list locally
 * from those rows without another request. The state field ties the steps together: each
 * successful load sets the level that the next list click will handle, and a click while no level
 * is set does nothing. Each level swaps a new adapter into the same list and appends a tab titled
 * with the choice. The final click stores the town id in preferences and dismisses the dialog.
 */
package com.bellelor.ec.main.personal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellelor.core.net.RestClient;
import com.bellelor.core.net.callback.ErrorListener;
import com.bellelor.core.net.callback.SuccessListener;
import com.bellelor.ec.R;
import com.bellelor.ec.sign.JsonParser;
import com.bellelor.ec.sign.NetworkUtils2;
import com.bellelor.ec.sign.PreferenceStore;
import com.bellelor.ec.sign.SignUrls;
import com.bellelor.ec.ui.widget.MyListView;

import java.util.ArrayList;

public class AddressDialog extends Dialog implements AdapterView.OnItemClickListener{
    private ProvinceAdapter provinceAdapter;
    private CityAdapter cityAdapter;
    /**
     * Full, undeduplicated city response; each row carries a city name plus one town id and name,
     * so all rows sharing a city name make up that city's towns.
     */
    private CityBean city;
    /**
     * Same response with repeated city names removed; it backs the city list, so level-2 click
     * positions index into this list, not into city.
     */
    private CityBean filteredCity;
    private TabLayout tabLayout;
    private MyListView listView;
    /**
     * Level the next list click belongs to; it stays blank before provinces load and while cities
     * are loading, so clicks in those windows fall through every branch.
     */
    private String state = "";
    private ProvinceBean province;
    /**
     * Built when a city is chosen; level-3 click positions index into it.
     */
    private ArrayList<TownBean> towns = null;
    private TextView addressView;
    TabLayout.Tab provinceTab;
    TabLayout.Tab cityTab;
    TabLayout.Tab townTab;
    private TownListAdapter townAdapter;

    public AddressDialog(Context context, TextView addressView) {
        super(context,R.style.BottomDialogStyle);
        this.addressView = addressView;
        // Window attributes are set in the constructor so the full-width, bottom-anchored layout
        // is already in place when the dialog is first shown.
        Window window = getWindow();
        //设置内边框，用于确保dialog全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置dialog在底部居中
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_address);
        tabLayout = (TabLayout) findViewById(R.id.tab);
        listView = (MyListView) findViewById(R.id.listview);
        ((ImageView) findViewById(R.id.iv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        listView.setOnItemClickListener(this);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // All three tabs are made up front, but only the province tab is added here; the city and
        // town tabs are appended as each level is reached.
        provinceTab = tabLayout.newTab().setTag("level1");
        cityTab = tabLayout.newTab().setTag("level2");
        townTab = tabLayout.newTab().setTag("level3");
        provinceTab.setText("");
        cityTab.setText("");
        townTab.setText("");
        tabLayout.addTab(provinceTab);
        provinceAdapter = new ProvinceAdapter(getContext());
        listView.setAdapter(provinceAdapter);
        loadProvinces();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // Province chosen: its id drives the city request, and its name becomes the first tab's
        // title.
        if (state.equals("level1")) {
            // Cleared before the request so clicks on the still-empty city list are ignored until
            // loadCities succeeds.
            state = "";
            provinceTab.setText(province.getData().getAddressProvinceInfoList().get(position).getProvinceName());
            tabLayout.addTab(cityTab);
            cityAdapter = new CityAdapter(getContext());
            listView.setAdapter(cityAdapter);
            loadCities(province.getData().getAddressProvinceInfoList().get(position).getProvinceId());
        } else if (state.equals("level2")) {
            cityTab.setText(filteredCity.getData().getAddressCityInfoList().get(position).getCityName());
            tabLayout.addTab(townTab);
            townAdapter = new TownListAdapter(getContext(), cityTab.getText().toString());
            listView.setAdapter(townAdapter);
            // Gathers every full-response row whose city name matches the chosen city; for rows
            // (A,t1),(B,t2),(A,t3) choosing A gives towns t1 and t3.
            towns = new ArrayList<>();
            for(int i=0;i<city.getData().getAddressCityInfoList().size();i++){
                if(city.getData().getAddressCityInfoList().get(i).getCityName().equals(filteredCity.getData().getAddressCityInfoList().get(position).getCityName())){
                    TownBean townBean = new TownBean(city.getData().getAddressCityInfoList().get(i).getTownId(),
                            city.getData().getAddressCityInfoList().get(i).getTownName());
                    towns.add(townBean);
                }
            }
            townAdapter.setTowns(towns);
            // Set directly with no request, because the town data is already held in city.
            state = "level3";
        } else if (state.equals("level3")) {
            townTab.setText(towns.get(position).getTownName());
            // The three tab titles are joined with no separator between them.
            addressView.setText(provinceTab.getText() + "" + cityTab.getText() + "" + townTab.getText() + "");
            // The town id is stored as a string under the key TownId.
            PreferenceStore.putContextStringValue(getContext(), "TownId", "" + towns.get(position).getTownId());
            dismiss();
        }
    }

    private void loadProvinces() {
        // With no connection no request is made and state stays blank, so the list never becomes
        // clickable.
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            RestClient.builder().url("SystemAddressAreaV3.egg?areaType=0").context(getContext()).success(new SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    Log.i("province", response);
                    province = JsonParser.parseObject(response, ProvinceBean.class);
                    provinceAdapter.setProvinceData(province);
                    // Set only after the adapter has data, so level-1 clicks always index a loaded
                    // province list.
                    state = "level1";
                }
            }).error(new ErrorListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.i("province", code + msg);
                }
            }).build().post();
        } else {
            Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
        }
    }

    private void loadCities(int id) {
        if (NetworkUtils2.isAnyNetworkConnected(getContext())) {
            RestClient.builder().url(SignUrls.systemAddressAreaUrl(id)).context(getContext()).success(new SuccessListener() {
                @Override
                public void onSuccess(String response) {
                    Log.i("province", response);
                    // The response is parsed twice so that deduplication, which removes entries
                    // from its argument's list, cannot strip the town rows kept in city.
                    city = JsonParser.parseObject(response, CityBean.class);
                    filteredCity = removeDuplicateCities(JsonParser.parseObject(response, CityBean.class));
                    cityAdapter.setCities(filteredCity);
                    state = "level2";
                }
            }).error(new ErrorListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.i("province", code + msg);
                }
            }).build().post();
        } else {
            Toast.makeText(getContext(), "", Toast.LENGTH_LONG).show();
        }
    }

    public CityBean removeDuplicateCities(CityBean cityBean) {
        // Keeps the first occurrence of each city name in order; j runs down from the end so a
        // removal never shifts an index still to be checked. Names A,B,A,C,B: i=0 removes the A at
        // index 2, giving A,B,C,B; i=1 removes the last B, giving A,B,C. An empty list skips the
        // loop, since size minus one is negative.
        for (int i = 0; i < cityBean.getData().getAddressCityInfoList().size() - 1; i++) {
            for (int j = cityBean.getData().getAddressCityInfoList().size() - 1; j > i; j--) {
                if (cityBean.getData().getAddressCityInfoList().get(j).getCityName().equals(cityBean.getData().getAddressCityInfoList().get(i).getCityName())) {
                    cityBean.getData().getAddressCityInfoList().remove(j);
                }
            }
        }
        return cityBean;
    }
}
