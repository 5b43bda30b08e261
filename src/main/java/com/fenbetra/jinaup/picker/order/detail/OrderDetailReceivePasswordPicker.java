/*
 * Shows a bottom popup with six digit slots and an on-screen keypad, dims the host activity behind
 * it, and hands the six entered digits to a listener. showPasswordPicker stores the listener,
 * clears the slots and shows the popup. Each key tap goes through onViewClicked, which fills the
 * slots in order using index as the shared cursor. When the sixth slot fills, checkFinish joins
 * the slots, calls the listener and dismisses the popup, and the dismiss listener then lifts the
 * dim. The slot views are injected by the generated binding during construction, so the slot array
 * can only be built after binding.
 */
package com.fenbetra.jinaup.picker.order.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetra.jinaup.R;

public class OrderDetailReceivePasswordPicker {

    /**
     * Must be an Activity, because the dim helpers cast it to one.
     */
    private Context context;

    private OrderDetailReceivePasswordPickerListener pickerListener;


    /**
     * Next slot to fill, from 0 to 6; it always equals the number of digits entered so far.
     */
    private int index;

    /**
     * Rebuilt from the slot texts on each checkFinish call.
     */
    private StringBuffer passwordBuffer;

    /**
     * views
     */

    private PopupWindow popupWindow;

    /**
     * Inflated with no parent, so only the popup window lays it out.
     */
    private View popupView;

    @BindView(R.id.relative_title)
    RelativeLayout relativeTitle;
    @BindView(R.id.text_password_1)
    TextView textPassword1;
    @BindView(R.id.text_password_2)
    TextView textPassword2;
    @BindView(R.id.text_password_3)
    TextView textPassword3;
    @BindView(R.id.text_password_4)
    TextView textPassword4;
    @BindView(R.id.text_password_5)
    TextView textPassword5;
    @BindView(R.id.text_password_6)
    TextView textPassword6;

    /**
     * Slots in entry order; position i shows the i-th digit typed.
     */
    private TextView[] passwordTextViews;

    public OrderDetailReceivePasswordPicker(Context context) {
        this.context = context;
        this.popupView = LayoutInflater.from(context).inflate(R.layout.popup_order_receive_password, null);
        // Binding must happen before the array below is built, because the slot fields are null
        // until then.
        ButterKnife.bind(this, popupView);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // An empty ColorDrawable is transparent, so the popup layout's own background shows
        // through.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // However the popup closes, the dim is removed: 1.0 is routed by setBackgroundAlpha to
        // clearDim.
        popupWindow.setOnDismissListener(() -> OrderDetailReceivePasswordPicker.setBackgroundAlpha(context,1.0f));
        this.passwordTextViews = new TextView[]{textPassword1, textPassword2, textPassword3, textPassword4, textPassword5, textPassword6};
    }

    public void showPasswordPicker(OrderDetailReceivePasswordPickerListener pickerListener) {
        this.pickerListener = pickerListener;
        // Each call starts a fresh entry, even when the popup is already showing.
        index = 0;
        for (int i = 0; i < passwordTextViews.length; i++) {
            passwordTextViews[i].setText("");
        }
        // Dims only on a fresh show; dimming again while showing would stack a second black layer
        // on the overlay.
        if (!isShow()) {
            setBackgroundAlpha(context, 0.5f);
            popupWindow.showAtLocation(popupView,
                    Gravity.BOTTOM, 0, 0);

        }
    }

    private void hidePopupWindow() {
        if (isShow()) {
            popupWindow.dismiss();
        }
    }

    private boolean isShow() {
        return popupWindow.isShowing();
    }

    /**
     * Exactly 1.0 removes the dim; any other value adds a black layer whose opacity is that
     * fraction. Throws ClassCastException if context is not an Activity.
     */
    public static void setBackgroundAlpha(Context context, float alpha) {
        if (alpha == 1.0f) {
            clearDim((Activity) context);
        } else {
            applyDim((Activity) context, alpha);
        }
    }

    private static void applyDim(Activity activity, float alpha) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        // Bounds come from the root view's current size, so the layer covers the window as it is
        // laid out at this moment.
        dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
        // Scales 0..1 to 0..255; for example, 0.5f gives (int) 127.5 = 127.
        dim.setAlpha((int) (255 * alpha));
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }

    private static void clearDim(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        // Removes every drawable in the root overlay, not only the one applyDim added.
        overlay.clear();
    }

    @OnClick({R.id.relative_title, R.id.text_modify, R.id.text_number_1, R.id.text_number_2, R.id.text_number_3, R.id.text_number_4, R.id.text_number_5, R.id.text_number_6, R.id.text_number_7, R.id.text_number_8, R.id.text_number_9, R.id.text_number_0, R.id.text_number_back})
    public void onViewClicked(View view) {
        // Digit keys write into the slot at index and advance it. For example, tapping 1, 2, 3,
        // back, 4, 5, 6, 7 leaves the slots as 1, 2, 4, 5, 6, 7 and reports "124567".
        switch (view.getId()) {
            case R.id.relative_title:
                // Closes the popup without calling the listener; the entered digits stay until the
                // next showPasswordPicker clears them.
                hidePopupWindow();
                break;
            case R.id.text_modify:
                break;
            case R.id.text_number_1:
                passwordTextViews[index].setText("1");
                index++;
                // Reaching 6 means every slot is filled, so the entry is complete.
                if (index == 6) {
                    checkFinish();
                }
                break;
            case R.id.text_number_2:
                passwordTextViews[index].setText("2");
                index++;
                if (index == 6) {
                    checkFinish();
                }
                break;
            case R.id.text_number_3:
                passwordTextViews[index].setText("3");
                index++;
                if (index == 6) {
                    checkFinish();
                }
                break;
            case R.id.text_number_4:
                passwordTextViews[index].setText("4");
                index++;
                if (index == 6) {
                    checkFinish();
                }
                break;
            case R.id.text_number_5:
                passwordTextViews[index].setText("5");
                index++;
                if (index == 6) {
                    checkFinish();
                }
                break;
            case R.id.text_number_6:
                passwordTextViews[index].setText("6");
                index++;
                if (index == 6) {
                    checkFinish();
                }
                break;
            case R.id.text_number_7:
                passwordTextViews[index].setText("7");
                index++;
                if (index == 6) {
                    checkFinish();
                }
                break;
            case R.id.text_number_8:
                passwordTextViews[index].setText("8");
                index++;
                if (index == 6) {
                    checkFinish();
                }
                break;
            case R.id.text_number_9:
                passwordTextViews[index].setText("9");
                index++;
                if (index == 6) {
                    checkFinish();
                }
                break;
            case R.id.text_number_0:
                passwordTextViews[index].setText("0");
                index++;
                if (index == 6) {
                    checkFinish();
                }
                break;
            case R.id.text_number_back:
                // At index 0 there is nothing to erase, so back does nothing.
                if (index != 0) {
                    passwordTextViews[index - 1].setText("");
                    index--;
                }
                break;
        }
    }

    /**
     * Reports the digits before dismissing, so the listener runs while the popup is still up, and
     * the dismiss then clears the dim. pickerListener must already have been set by
     * showPasswordPicker.
     */
    private void checkFinish() {
        passwordBuffer = new StringBuffer();
        // Reached only when index is 6, so this reads all six slots.
        for (int i = 0; i < index; i++) {
            passwordBuffer.append(passwordTextViews[i].getText().toString());
        }
        pickerListener.onPickClickListener(passwordBuffer.toString());
        hidePopupWindow();
    }
}
