/*
 * Shows the video settings screen, relabels the EnableVideoSend button and fills the resolution
 * spinner from the resolution string array using a dropdown layout. onFourSquareViewClicked ends
 * the screen with RESULT_OK for the activity that started it.
 */
package com.easemob.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.solrevik.doctor.R;

@SuppressWarnings("deprecation")
public class SettingsActivity extends Activity{
    
    private boolean enableVideoSend = true;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.d_activity_video_setting );
        getActionBar().setDisplayShowHomeEnabled( false );
        (( Button ) findViewById( R.id.EnableVideoSend ) ).setText( "Disable Video Send" );

        findViewById( R.id.switchCameraButton ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
            }
        } );
        
        // createFromResource turns each entry of R.array.resolution into one spinner row.
        SpinnerAdapter mSpinnerAdapter = ArrayAdapter.createFromResource( this, R.array.resolution, android.R.layout.simple_spinner_dropdown_item );
        Spinner spinner = ( Spinner ) findViewById( R.id.resolution_spinner );
        spinner.setAdapter( mSpinnerAdapter );
        spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> adapterView, View view, int i, long l ) {
            }

            @Override
            public void onNothingSelected( AdapterView<?> adapterView ) {
            }
        } );
    }

    /**
     * 中心视图上的按钮点击事件
     * @param view
     */
    public void onFourSquareViewClicked( View view ) {
        setResult(RESULT_OK);
        finish();
    }
}
