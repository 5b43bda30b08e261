package com.fenbetra.jinaup.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.bean.order.OrderPreviewBean;
import com.fenbetra.jinaup.bean.order.OrderRefundBean;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Orders made through the app's API as the confirm screen makes them, and the order screens' rows. */
abstract class OrderTestBase extends ShopTestBase {

    /** The main screen openFromMine started. */
    protected MainActivity main;

    protected ApiService api() {
        return HttpHelper.getInstance().create(ApiService.class);
    }

    /** Puts the SKU in the cart, previews and places the order (Alipay); returns the order number. */
    protected String placeOrder(int pid, String skuKey) {
        api().cartAdd(pid, null, 800, 800, null, skuKey, null, 1).blockingFirst();
        String wants = "[{\"pid\":" + pid + ",\"skuKey\":\"" + skuKey + "\",\"buyNum\":1}]";
        OrderPreviewBean preview = api().orderPreview(1, wants).blockingFirst().getData();
        assertEquals(1, api().orderPreviewPayAli(preview.getIdPreview(), 2).blockingFirst().getCode());
        return preview.getMainBean().getCodeNumber();
    }

    /** An order the payment provider has reported paid (to send). */
    protected String paidOrder(int pid, String skuKey) {
        String number = placeOrder(pid, skuKey);
        server.shop().markPaid(number);
        return number;
    }

    /** A paid order the seller has shipped (to receive). */
    protected String shippedOrder(int pid, String skuKey) {
        String number = paidOrder(pid, skuKey);
        server.shop().ship(number);
        return number;
    }

    /** The order as the server gives it now. */
    protected OrderBean order(String orderNumber) {
        return api().getOrderDetail(0, orderNumber).blockingFirst().getData();
    }

    /** The single line ("grandson" order) of a one-product order. */
    protected String lineOf(String orderNumber) {
        return order(orderNumber).getProductBeanList().get(0).getOrderId();
    }

    /** Signs in, opens Mine on the main screen and taps the entry; returns the screen it opens. */
    protected Activity openFromMine(String wxCode, int entryId) {
        signIn(wxCode);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        click(main, entryId);
        Activity next = next(main);
        assertNotNull(next);
        return next;
    }

    /** The list of the screen's list fragment (OrderList: the one for this order status). */
    protected RecyclerView listOf(Activity screen, int orderStatus) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && (f.getArguments() == null || f.getArguments().getInt("orderStatus") == orderStatus)) {
                return f.getView().findViewById(R.id.recycler_main);
            }
        }
        throw new AssertionError("no list for status " + orderStatus);
    }

    /** The texts of this id in each row (id 0: a row's first text), once the list holds `rows` rows. */
    protected List<String> column(RecyclerView list, int rows, int id) {
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == rows ? true : null);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            texts.add(id == 0 ? firstText(row) : text(row, id));
        }
        return texts;
    }

    /** The list's row `i`, scrolled into view. */
    protected View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder holder = AppHost.waitFor(() -> {
            if (list.getAdapter().getItemCount() <= i) {
                return null;
            }
            list.scrollToPosition(i);
            return list.findViewHolderForAdapterPosition(i);
        });
        assertNotNull("row " + i, holder);
        return holder.itemView;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    protected String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the view, then runs what the tap posted (ButterKnife re-enables its clicks that way). */
    protected void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void click(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Answers the open confirm dialog, which must ask `question`. */
    protected void answer(String question, boolean confirm) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(question, shadowOf(dialog).getMessage().toString());
        dialog.getButton(confirm ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** Applies for a refund of the line as the apply screen sends it (no photos). */
    protected void applyRefund(String line, String reason) {
        MediaType text = MediaType.parse("text/plain");
        assertEquals(1, api().orderRefundApply(RequestBody.create(text, line),
                RequestBody.create(text, reason), null, null).blockingFirst().getCode());
    }

    /** The line's latest refund as the server gives it now. */
    protected OrderRefundBean refund(String line) {
        return api().getOrderRefundDetail(line).blockingFirst().getData().getRefundBean();
    }

    /** Waits until the condition holds. */
    protected void await(String what, BooleanSupplier condition) {
        assertNotNull(what, AppHost.waitFor(() -> condition.getAsBoolean() ? true : null));
    }
}
