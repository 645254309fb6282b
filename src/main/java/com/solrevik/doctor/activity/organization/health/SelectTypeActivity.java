/*
 * Shows a single-choice list of basic-information options and returns the chosen one to the
 * caller. The launching intent supplies an index in "select_type_param1" and a current value in
 * "select_type_param2". The index picks both the toolbar title from titles and which option source
 * loadItems reads, and the current value preselects a matching row. initView builds items and the
 * starting selection before it creates the adapter, and initAction attaches its click listener to
 * that adapter, so it depends on initView having run first. Tapping a row moves the adapter's
 * selection, and the right button, routed through call, sends the selected value back with
 * RESULT_OK and closes the screen.
 */
package com.solrevik.doctor.activity.organization.health;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solrevik.common.util.view.ClickHelper;
import com.solrevik.common.util.view.ViewHelper;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.common.BaseActivity;
import com.solrevik.doctor.adapter.organization.BasicInfoAdapter;
import com.solrevik.doctor.data.organization.BasicSelect;
import com.solrevik.doctor.view.stickyhead.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Implements Action1<View> so that debounced clicks on the right button arrive in call.
 */
public class SelectTypeActivity extends BaseActivity implements Action1<View> {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    
    /**
     * Indexed directly by the type extra: index 0 matches the occupation case in loadItems and
     * index 8 the caller-supplied list. A type outside 0 to 8 throws
     * ArrayIndexOutOfBoundsException at setToolbarTitle.
     */
    String[] titles = {"职业","名族","医保","婚姻","学历","血型","RH血型","性别"
    ,"回访类型"};
    
    BasicInfoAdapter adapter;
    /**
     * Rebuilt from scratch on every loadItems call and handed to the adapter as its backing list.
     */
    List<BasicSelect> items;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_reyclerview;
    }

    @Override
    public void initView() {
        // Defaults to 0, the occupation list, when the caller passes no type.
        int type = getIntent().getIntExtra("select_type_param1",0);
        // May be null or empty, in which case no row starts selected.
        String name = getIntent().getStringExtra("select_type_param2");
        
        setToolbarTitle(titles[type]);
        setBackIvStyle(false);
        
        // Turns the toolbar's right button into the confirm button that call handles.
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setText("完成");
        mRightButton.setTextColor(getResources().getColor(R.color.left_button_color));
        
        ViewHelper.addGrayDivider(this,mRecyclerView);
        ViewHelper.setVerticalLayout(this,mRecyclerView);
        
        // loadItems must run before the adapter is created because it fills items. It returns the
        // preselected row index, or -1 when there is none.
        int selected = loadItems(type,name);
        
        adapter = new BasicInfoAdapter(R.layout.adapter_select,items,selected);
        
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Adds one BasicSelect per option for the given type and returns the index of the option whose
     * text equals name. It returns -1 when name is empty or nothing matches. Each option carries
     * type so the returned object identifies its list. If name matches several entries, the last
     * index wins because the loop keeps overwriting selected; for example, with three options and
     * name equal to the second, selected ends as 1.
     */
    private int loadItems(int type,String name) {
        int selected = -1;
        items = new ArrayList<>();
        switch (type){
            //职业
            case 0:
                // The three occupation arrays are read in parallel by index, but only the title
                // array's length bounds the loop. A shorter profession or colour array would throw
                // ArrayIndexOutOfBoundsException.
                String[] workTitleArray = getResources().getStringArray(R.array.workTitleArray);
                String[] workProfessionArray = getResources().getStringArray(R.array.workProfessionArray);
                String[] workColor = getResources().getStringArray(R.array.workColor);
                
                for (int j = 0; j < workTitleArray.length; j++) {
                    BasicSelect info = new BasicSelect();
                    info.type = type;
                    info.color = workColor[j];
                    info.name = workProfessionArray[j];
                    info.title = workTitleArray[j];
                    items.add(info);
                    
                    // For occupations the match is made against the profession text, not the
                    // title.
                    if(!TextUtils.isEmpty(name))
                        if(name.equals(workProfessionArray[j]))
                            selected = j;
                }
                
                break;
            case 1:
                String[] ethnicGroupArray = getResources().getStringArray(R.array.EthnicGroupArray);
    
                for (int j = 0; j < ethnicGroupArray.length; j++) {
                    BasicSelect info = new BasicSelect();
                    info.type = type;
                    info.name = ethnicGroupArray[j];
                    items.add(info);
                    if(!TextUtils.isEmpty(name))
                        if(name.equals(ethnicGroupArray[j]))
                            selected = j;
                }
                break;
            case 2:
                String[] insuranceArray = getResources().getStringArray(R.array.InsuranceArray);
                for (int j = 0; j < insuranceArray.length; j++) {
                    BasicSelect info = new BasicSelect();
                    info.type = type;
                    info.name = insuranceArray[j];
                    items.add(info);
                    if(!TextUtils.isEmpty(name))
                        if(name.equals(insuranceArray[j]))
                            selected = j;
                }
                break;
            case 3:
                String[] array = getResources().getStringArray(R.array.MarriageArray);
                for (int j = 0; j < array.length; j++) {
                    BasicSelect info = new BasicSelect();
                    info.type = type;
                    info.name = array[j];
                    items.add(info);
                    if(!TextUtils.isEmpty(name))
                        if(name.equals(array[j]))
                            selected = j;
                }
                break;
            case 4:
                String[] educationArray = getResources().getStringArray(R.array.EducationArray);
                for (int j = 0; j < educationArray.length; j++) {
                    BasicSelect info = new BasicSelect();
                    info.type = type;
                    info.name = educationArray[j];
                    items.add(info);
                    if(!TextUtils.isEmpty(name))
                        if(name.equals(educationArray[j]))
                            selected = j;
                }
                break;
            case 5:
                String[] BloodTypeArray = getResources().getStringArray(R.array.BloodTypeArray);
                for (int j = 0; j < BloodTypeArray.length; j++) {
                    BasicSelect info = new BasicSelect();
                    info.type = type;
                    info.name = BloodTypeArray[j];
                    items.add(info);
                    if(!TextUtils.isEmpty(name))
                        if(name.equals(BloodTypeArray[j]))
                            selected = j;
                }
                break;
            case 6:
                String[] RHBloodTypeArray = getResources().getStringArray(R.array.RHBloodTypeArray);
                for (int j = 0; j < RHBloodTypeArray.length; j++) {
                    BasicSelect info = new BasicSelect();
                    info.type = type;
                    info.name = RHBloodTypeArray[j];
                    items.add(info);
                    if(!TextUtils.isEmpty(name))
                        if(name.equals(RHBloodTypeArray[j]))
                            selected = j;
                }
                break;
            case 7:
                String[] SexArray = getResources().getStringArray(R.array.SexArray);
                for (int j = 0; j < SexArray.length; j++) {
                    BasicSelect info = new BasicSelect();
                    info.type = type;
                    info.name = SexArray[j];
                    items.add(info);
                    if(!TextUtils.isEmpty(name))
                        if(name.equals(SexArray[j]))
                            selected = j;
                }
                break;
            case 8:
                // the options are passed in by the caller
                String[] followupTypeArray = getIntent().getStringArrayExtra("select_type_param2");
                // No preselection is computed for this list, so selected stays -1.
                for (int j = 0; j < followupTypeArray.length; j++) {
                    BasicSelect info = new BasicSelect();
                    info.type = type;
                    info.name = followupTypeArray[j];
                    items.add(info);
                }
                break;
        }
        return selected;
    }

    @Override
    public void initAction() {
        // Clicks on the right button are delivered to call through the Action1 implementation.
        ClickHelper.bindDebouncedClicks(this,mRightButton);
        
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer field is named explicitly because the listener's adapter parameter
                // shadows it.
                SelectTypeActivity.this.adapter.reselect(position);
            }
        });
    }

    @Override
    public void call(View view) {

        if(adapter.getSelectPosition() != null)
        {
            // The launching intent is reused, so its original extras travel back together with the
            // result.
            Intent intent = getIntent();
            // The result is stored under "common_model" as whatever getSelectPosition returns.
            intent.putExtra("common_model",adapter.getSelectPosition());
            setResult(RESULT_OK,intent);
            finish();
        }
        
    }
}
