/*
 * Shows a city list read from the bundled city.txt asset, with a letter side bar, and returns the
 * tapped city's name to the caller under "CityName". initData parses the JSON into CityGroup
 * objects, and formatData flattens them into one SortE row per city, filling the side bar letters
 * as it goes. lstCity keeps the same list that is given to the adapter, so a tapped position
 * indexes straight back into it.
 */
package com.brirador.wygljava.activity.signIn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;
import com.brirador.wygljava.views.basic_views.sortList.SortAdapter;
import com.brirador.wygljava.views.basic_views.sortList.SortE;
import com.brirador.wygljava.views.basic_views.sortList.SortSideBar;

import java.util.ArrayList;
import java.util.List;

public class SignSearchCityListActivity extends BaseActivity {

    private HomeTitleBar titleBar;
    private ListView lsvCity;
    private SortAdapter adapter;
    private SortSideBar sortSideBar;
    private TextView txvDialog;
    private List<SortE> lstCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_sign_search_city_list);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        titleBar = (HomeTitleBar) findViewById(R.id.titleBar);
        titleBar.setCenterTitle("城市");
        titleBar.setLeftBtnVisibleFH(View.VISIBLE);
        lsvCity = (ListView) findViewById(R.id.lsvCity);
        sortSideBar = (SortSideBar) findViewById(R.id.sidrbar);
        txvDialog = (TextView) findViewById(R.id.txvDialog);
        sortSideBar.setTextView(txvDialog);
    }

    private void initData()
    {
        try {
            // Any read or parse failure is only printed; the list then gets no adapter and lstCity
            // stays null.
            String dataStr = Utils.InputStreamTOString(getAssets().open("city.txt"), "UTF-8");
            List<CityGroup> groups = JSON.parseArray(dataStr, CityGroup.class);
            adapter = new SortAdapter(this, formatData(groups));
            lsvCity.setAdapter(adapter);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void initListener()
    {

        sortSideBar.setOnTouchingLetterChangedListener(new SortSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no row matches that letter, so the list keeps its current scroll
                // position.
                if(position != -1){
                    lsvCity.setSelection(position);
                }
            }
        });

        //ListView Item点击事件
        lsvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Index i goes directly into lstCity, the same list the adapter was built from;
                // SignSearchActivity reads this extra in its SELECT_CITY branch.
                intent.putExtra("CityName",lstCity.get(i).name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    private List<SortE> formatData(List<CityGroup> groups)
    {
        lstCity = new ArrayList<>();
        //索引List
        ArrayList<String> indexString = new ArrayList<>();
        for (CityGroup group:groups ) {
            for (CityGroup.City city: group.cities) {
                SortE sortE = new SortE(city.cityid, city.name, group.name);
                lstCity.add(sortE);
                // The letter comes from the group name, not the city name, and each letter is
                // added once in order of first appearance; e.g. groups "A", "A", "B" give [A, B].
                // A group with no cities adds no letter, because the key is taken inside the city
                // loop.
                String key = group.name.substring(0,1);
                if(!indexString.contains(key)){
                    indexString.add(key);
                }
            }
        }
        sortSideBar.setIndexText(indexString);
        return lstCity;
    }

    /**
     * One group from city.txt; the public fields and no-argument constructors let fastjson fill it
     * by field name.
     */
    private static class CityGroup {
        public String name;
        public ArrayList<CityGroup.City> cities;

        public static class City {
            public int cityid;
            public String name;
            public String tags;

            public City() {
            }
        }

        public CityGroup() {
        }
    }

}
