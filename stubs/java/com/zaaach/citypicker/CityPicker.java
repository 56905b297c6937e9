// Stand-in for CityPicker 2.x (com.zaaach:citypicker, not served on Maven Central): only the members this app calls.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaaach.citypicker.adapter.LocateState;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog listing the located city (first row) and a fixed list of cities. Choosing a city
 * calls onPick and closes the dialog. While there is no located city the first row says so and
 * a tap on it asks the listener to locate (onLocate); locateComplete fills it in.
 */
public class CityPicker {

    private static final String TAG = "CityPicker";

    /** The cities offered besides the located one (name, province). */
    private static final List<City> CITIES = Arrays.asList(
            new City("北京", "北京", null), new City("上海", "上海", null), new City("天津", "天津", null),
            new City("重庆", "重庆", null), new City("广州", "广东", null), new City("深圳", "广东", null),
            new City("杭州", "浙江", null), new City("南京", "江苏", null), new City("苏州", "江苏", null),
            new City("武汉", "湖北", null), new City("成都", "四川", null), new City("西安", "陕西", null),
            new City("长沙", "湖南", null), new City("郑州", "河南", null), new City("济南", "山东", null),
            new City("青岛", "山东", null), new City("福州", "福建", null), new City("厦门", "福建", null),
            new City("合肥", "安徽", null), new City("沈阳", "辽宁", null));

    private static CityPicker instance;

    private FragmentManager fragmentManager;
    private boolean enableAnimation;
    private int animationStyle;
    private LocatedCity locatedCity;
    private int locateState = LocateState.LOCATING;
    private OnPickListener onPickListener;
    private PickerDialogFragment shownDialog;

    private CityPicker() {
    }

    public static CityPicker getInstance() {
        if (instance == null) {
            instance = new CityPicker();
        }
        return instance;
    }

    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnimation = enable;
        return this;
    }

    public CityPicker setAnimationStyle(@StyleRes int style) {
        this.animationStyle = style;
        return this;
    }

    /** The located city for the first row; null while none is known. */
    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.onPickListener = listener;
        return this;
    }

    public void show() {
        locateState = hasLocatedCity() ? LocateState.SUCCESS : LocateState.LOCATING;
        shownDialog = new PickerDialogFragment();
        shownDialog.show(fragmentManager, TAG);
        if (locateState == LocateState.LOCATING && onPickListener != null) {
            onPickListener.onLocate();
        }
    }

    /** Reports the outcome of locating (state 132 is success) and updates the first row. */
    public void locateComplete(LocatedCity city, int state) {
        locatedCity = city;
        locateState = state;
        if (shownDialog != null) {
            shownDialog.refresh();
        }
    }

    private boolean hasLocatedCity() {
        return locatedCity != null && locatedCity.getName() != null;
    }

    private String locatedRowText() {
        if (locateState == LocateState.SUCCESS && hasLocatedCity()) {
            return "当前定位：" + locatedCity.getName();
        }
        if (locateState == LocateState.LOCATING) {
            return "正在定位...";
        }
        return "定位失败，点击重新定位";
    }

    private void onRowClicked(PickerDialogFragment dialog, int position) {
        if (position == 0) {
            if (locateState == LocateState.SUCCESS && hasLocatedCity()) {
                dialog.dismiss();
                if (onPickListener != null) {
                    onPickListener.onPick(0, locatedCity);
                }
            } else {
                locateState = LocateState.LOCATING;
                dialog.refresh();
                if (onPickListener != null) {
                    onPickListener.onLocate();
                }
            }
            return;
        }
        dialog.dismiss();
        if (onPickListener != null) {
            onPickListener.onPick(position, CITIES.get(position - 1));
        }
    }

    /** The dialog itself; it reads the picker's current state. */
    public static class PickerDialogFragment extends DialogFragment {

        private ArrayAdapter<String> adapter;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final CityPicker picker = getInstance();
            adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
            fillRows();
            ListView listView = new ListView(getActivity());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    picker.onRowClicked(PickerDialogFragment.this, position);
                }
            });
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle("选择城市")
                    .setView(listView)
                    .setNegativeButton("取消", null)
                    .create();
            if (picker.enableAnimation && picker.animationStyle != 0 && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(picker.animationStyle);
            }
            return dialog;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            CityPicker picker = getInstance();
            if (picker.shownDialog == this) {
                picker.shownDialog = null;
            }
        }

        void refresh() {
            if (adapter != null) {
                fillRows();
            }
        }

        /**
         * This stub lists only the twenty cities of CITIES as plain rows. The library's picker
         * lists its bundled nationwide city data, with a search box, hot cities and a letter index
         * bar.
         */
        private void fillRows() {
            adapter.clear();
            adapter.add(getInstance().locatedRowText());
            for (City city : CITIES) {
                adapter.add(city.getName());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
