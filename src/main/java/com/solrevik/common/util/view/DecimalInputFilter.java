/*
 * Attaches a TextWatcher that rewrites a numeric EditText after each change. It drops a leading
 * zero before a digit, adds a zero before a leading dot, and cuts decimals to two places. Each
 * setText runs the watcher again, so the rewritten text is checked once more.
 */
package com.solrevik.common.util.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DecimalInputFilter {


    /**
     * 将输入框内的小数点限制为两位
     */
    public static void limitDecimalPlaces(final EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Single characters are left alone, so a lone "0" or "." stays until the next key.
                if (editText.getText().toString().length() > 1) {
                    String inputText = editText.getText().toString();
                    String head = inputText.substring(0, 1);
                    String tail = inputText.substring(1, 2);
                    // "05" becomes "5", while "0." and "0.5" are kept because their second
                    // character is a dot.
                    if (head.equals("0") && !tail.equals(".")) {
                        editText.setText(editText.getText().toString().substring(1));
                        editText.setSelection(editText.getText().toString().length());
                    } else if (head.equals(".")) {
                        // ".5" becomes "0.5". After every rewrite the cursor is moved to the end.
                        editText.setText("0" + editText.getText().toString());
                        editText.setSelection(editText.getText().toString().length());
                    } else if (editText.getText().toString().length() >= 5) {
                        String[] textValues = inputText.split("\\.");
                        if (textValues.length >= 2) {
                            CharSequence tempText = textValues[1];
                            if (textValues[1].length() > 2) {
                                editText.setText(textValues[0] + "." + tempText.subSequence(0, 2));
                                editText.setSelection(editText.getText().toString().length());
                            }

                        }
                    }
                }
            }
        });
    }
}
