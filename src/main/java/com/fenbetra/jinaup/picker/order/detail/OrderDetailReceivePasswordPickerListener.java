/*
 * Callback that receives the six picked digits as one string.
 */
package com.fenbetra.jinaup.picker.order.detail;

public interface OrderDetailReceivePasswordPickerListener {

    public void onPickClickListener(String password);

}
