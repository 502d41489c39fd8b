/*
 * Trims the digits after the first dot to at most mDigits, editing the Editable in
 * afterTextChanged so the cut applies to the field's own text.
 */
package com.caltavik.basic.view.text_watcher;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 限制小数点后的位数，多输入的会被删除
 */
public class DecimalTextWatcher implements TextWatcher {
    private int mDigits;

    /**
     * @param digits 小数点后最多的位数
     */
    public DecimalTextWatcher(int digits) {
        mDigits = digits;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int dot = s.toString().indexOf('.');
        // For example with 2 digits, "3.145" becomes "3.14".
        if (dot >= 0 && s.length() - dot - 1 > mDigits) {
            // Deleting from the Editable fires afterTextChanged again. That second pass finds the
            // text within the limit and changes nothing.
            s.delete(dot + 1 + mDigits, s.length());
        }
    }
}
