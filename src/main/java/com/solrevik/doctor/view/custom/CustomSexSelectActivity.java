/*
 * Shows the strings from items() as a vertical list of tappable text rows. Tapping one returns its
 * text under the extra sextypeContent with RESULT_OK and closes the activity. Subclasses change
 * the choices by overriding items().
 */
package com.solrevik.doctor.view.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 性别选择：点击一项后以 sextypeContent 返回其文字
 */
public class CustomSexSelectActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String item : items()) {
            addItem(layout, item);
        }
        setContentView(layout);
    }

    protected String[] items() {
        return new String[]{"男", "女"};
    }

    private void addItem(LinearLayout layout, String text) {
        TextView item = new TextView(this);
        item.setPadding(40, 30, 40, 30);
        item.setText(text);
        item.setOnClickListener(this);
        layout.addView(item);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The cast holds because this listener is registered only on the TextViews built in
        // addItem.
        intent.putExtra("sextypeContent", ((TextView) v).getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
