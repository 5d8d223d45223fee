// Replacement for the bigkoo Android-PickerView library (com.bigkoo.pickerview.listener.OnOptionsSelectListener), written for this app.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Told the selected index of each wheel when the picker is confirmed. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
