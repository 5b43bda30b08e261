// Small replacement for XPopup (com.lxj.xpopup), which the registry does not serve. Written from
// the app's calls.
package com.lxj.xpopup.interfaces;

/** Called when the user taps the confirm button of a popup made by XPopup.asConfirm. */
public interface OnConfirmListener {
    void onConfirm();
}
