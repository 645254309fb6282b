/*
 * Builds a bottom-anchored dialog in code: a cancel/confirm bar above three equal-width wheels for
 * province, city and district. Only the province list is fixed. The city and district adapters are
 * rebuilt from the current selections whenever the wheel to their left changes, and each rebuild
 * resets the refilled wheel to its first entry. The wheels' current items are the only selection
 * state, and the getters derive the lists and the chosen district from them on demand.
 */
package com.solrevik.doctor.view.loopview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.doctor.callback.ResultListener;
import com.solrevik.doctor.data.organization.DistrictModel;
import com.solrevik.doctor.data.organization.ProvinceModel;
import com.solrevik.doctor.view.wheel.OnWheelChangedListener;
import com.solrevik.doctor.view.wheel.WheelView;
import com.solrevik.doctor.view.wheel.adapter.WheelViewAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Bottom dialog with three wheels: province, city and district. Turning a wheel refills the ones
 * to its right; "确定" hands the chosen DistrictModel to the result listener.
 */
public class DistrictPickerView extends Dialog implements OnWheelChangedListener {
    private final List<ProvinceModel> provinces;
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    private final WheelView districtWheel;
    private ResultListener onResultListener;

    public DistrictPickerView(Activity activity, List<ProvinceModel> provinces) {
        super(activity);
        // Null becomes an empty list, so the isEmpty checks below cover both cases.
        this.provinces = provinces == null ? Collections.<ProvinceModel>emptyList() : provinces;
        // Must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = createButton(activity, "取消");
        TextView confirm = createButton(activity, "确定");
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes the free space, pushing cancel to the left and
        // confirm to the right.
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = new WheelView(activity);
        cityWheel = new WheelView(activity);
        districtWheel = new WheelView(activity);
        for (WheelView wheel : new WheelView[]{provinceWheel, cityWheel, districtWheel}) {
            // Width 0 with weight 1 each splits the row into three equal columns.
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(wheels);
        setContentView(content);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        provinceWheel.setViewAdapter(new NameAdapter(this.provinces) {
            @Override
            String getName(Object item) {
                return ((ProvinceModel) item).getName();
            }
        });
        // The district wheel gets no listener because no other wheel depends on it.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        // Fills the city and district wheels for the province currently selected, so all three
        // show data when the dialog opens.
        updateCities();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DistrictModel district = getSelectedDistrict();
                // getSelectedDistrict is null when the chosen city has an empty or missing
                // district list, and then nothing is reported.
                if (district != null && onResultListener != null) {
                    onResultListener.onResult(district);
                }
            }
        });
    }

    private static TextView createButton(Activity activity, String text) {
        TextView button = new TextView(activity);
        // 14 dp converted to pixels for the screen density, e.g. 42 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                activity.getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setText(text);
        return button;
    }

    public void setOnResultListener(ResultListener listener) {
        this.onResultListener = listener;
    }

    private List<ProvinceModel.CityModel> getCities() {
        // Empty when there are no provinces or the selected province has a null city list;
        // otherwise the province at the wheel's current index is used.
        if (provinces.isEmpty() || provinces.get(provinceWheel.getCurrentItem()).getCityList() == null) {
            return Collections.emptyList();
        }
        return provinces.get(provinceWheel.getCurrentItem()).getCityList();
    }

    private List<DistrictModel> getDistricts() {
        List<ProvinceModel.CityModel> cities = getCities();
        // Same pattern one level down, with the city taken from getCities at the city wheel's
        // index.
        if (cities.isEmpty() || cities.get(cityWheel.getCurrentItem()).getDistrictList() == null) {
            return Collections.emptyList();
        }
        return cities.get(cityWheel.getCurrentItem()).getDistrictList();
    }

    private DistrictModel getSelectedDistrict() {
        List<DistrictModel> districts = getDistricts();
        return districts.isEmpty() ? null : districts.get(districtWheel.getCurrentItem());
    }

    private void updateCities() {
        cityWheel.setViewAdapter(new NameAdapter(getCities()) {
            @Override
            String getName(Object item) {
                return ((ProvinceModel.CityModel) item).getName();
            }
        });
        // Reset to 0 so the index stays valid for the new list, e.g. when city 5 was selected and
        // the new province has two cities. Districts are then refilled for that first city.
        cityWheel.setCurrentItem(0);
        updateDistricts();
    }

    private void updateDistricts() {
        districtWheel.setViewAdapter(new NameAdapter(getDistricts()) {
            @Override
            String getName(Object item) {
                return ((DistrictModel) item).getName();
            }
        });
        districtWheel.setCurrentItem(0);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the wheel's identity matters; oldValue and newValue are not read, since the lists
        // are rebuilt from the current items.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        }
    }

    /**
     * Adapts any list to a wheel; each anonymous subclass supplies getName, casting the element to
     * the model its wheel shows.
     */
    private abstract static class NameAdapter implements WheelViewAdapter {
        private final List<?> items;

        NameAdapter(List<?> items) {
            this.items = items;
        }

        abstract String getName(Object item);

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public String getItemText(int index) {
            return getName(items.get(index));
        }
    }
}
