/*
 * Robolectric tests of the refund apply screen, reached from a paid order's detail in the
 * send-state order list. openApply walks from Mine through the list and detail to the apply
 * screen, and keeps the detail in a field. pickReason drives the reason popup, and addPhoto drives
 * the system photo picker. Each test places a paid order through the API, then checks what the
 * screen shows and what the server stored.
 */
package com.fenbetra.jinaup.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.bean.order.OrderRefundBean;
import com.fenbetra.jinaup.view.order.refund.apply.OrderRefundApplyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import shopserver.AppHost;
import shopserver.ShopRoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderRefundApplyTest extends OrderTestBase {

    /**
     * Set by openApply; the first test reads its row 3 after the apply screen has finished.
     */
    private Activity detail;

    /** Opens the apply screen from the paid order's detail, as the user reaches it. */
    private Activity openApply() {
        Activity list = openFromMine("wx-code-alice", R.id.linear_order_send);
        // listOf(list, 2) picks the list fragment whose orderStatus argument is 2; its row 0 is
        // the order this test just paid, as each test places one.
        tap(row(listOf(list, 2), 0));
        detail = next(list);
        tap(row(detail.findViewById(R.id.recycler_main), 3).findViewById(R.id.text_refund_apply));
        Activity apply = next(detail);
        assertEquals(OrderRefundApplyActivity.class, apply.getClass());
        return apply;
    }

    /** Picks the reason at this place in the picker and confirms it. */
    private void pickReason(Activity apply, int index) {
        click(apply, R.id.relative_reason);
        // The latest popup the application shadow saw is the reason picker the click just opened.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(picker.getContentView().findViewById(R.id.recycler_reason), index).findViewById(R.id.relative_check));
        tap(picker.getContentView().findViewById(R.id.text_confirm));
    }

    /** Taps the add tile and hands back the photo from the system picker. */
    private void addPhoto(Activity apply, File photo) {
        RecyclerView photos = apply.findViewById(R.id.recycler_photo);
        // The add tile is the last adapter item, so its index is the count minus one.
        tap(row(photos, photos.getAdapter().getItemCount() - 1).findViewById(R.id.image_icon));
        // waitFor retries while the lambda returns null, so this grants the permission request on
        // each pass until the picker intent has been started.
        ShadowActivity.IntentForResult pick = AppHost.waitFor(() -> {
            AppHost.answerPermissions(apply, true);
            return shadowOf(apply).getNextStartedActivityForResult();
        });
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Writes different bytes for each n, so an uploaded voucher can be matched to its file;
     * calling it again with the same n rewrites the same content.
     */
    private File photo(int n) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt-" + n + ".png");
        Files.write(file.toPath(), ("photo " + n).getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void applyingSendsTheReasonRemarkAndPhotos() throws IOException {
        signIn("wx-code-alice");
        String number = paidOrder(108, "108-1");
        String line = lineOf(number);
        Activity apply = openApply();
        assertEquals("樱花香氛沐浴露 750ml", text(apply, R.id.text_title));
        double refundable = order(number).getProductBeanList().get(0).getMoneyRefund();
        assertEquals(String.format("%.2f", refundable), text(apply, R.id.text_money_refund));

        pickReason(apply, 2);
        assertEquals("外观/型号/参数等与描述不符", text(apply, R.id.text_reason));
        type(apply, R.id.edit_remark, "外盒破损");
        for (int n = 1; n <= 6; n++) {
            addPhoto(apply, photo(n));
        }
        RecyclerView photos = apply.findViewById(R.id.recycler_photo);
        assertEquals("six photos leave no add tile", 6, photos.getAdapter().getItemCount());
        // Deleting photo 1 leaves five photos plus the add tile again, so the count stays 6;
        // adding photo 7 then makes six photos once more.
        tap(row(photos, 0).findViewById(R.id.relative_delete));
        assertEquals(6, photos.getAdapter().getItemCount());
        addPhoto(apply, photo(7));

        click(apply, R.id.text_confirm);
        answer("是否确认提交退款申请?", true);
        assertToast("您已成功申请退款, 请耐心等待审核");
        assertTrue(apply.isFinishing());
        OrderRefundBean refund = refund(line);
        assertEquals("外观/型号/参数等与描述不符", refund.getReasonRefund());
        assertEquals("外盒破损", refund.getRemarkRefund());
        // Vouchers follow upload order: photo 1 was deleted, so the first is photo 2 and the sixth
        // is photo 7.
        List<ShopRoutes.Voucher> vouchers = server.shop().vouchers(line);
        assertEquals(6, vouchers.size());
        assertArrayEquals(Files.readAllBytes(photo(2).toPath()), vouchers.get(0).data);
        assertArrayEquals(Files.readAllBytes(photo(7).toPath()), vouchers.get(5).data);
        // The detail kept by openApply is still alive behind the finished apply screen; await
        // polls until row 3's refund text is visible.
        await("the detail behind shows the refund under way", () ->
                row(detail.findViewById(R.id.recycler_main), 3).findViewById(R.id.text_refund).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFormNeedsAReasonAndStaysOpenWhenTheServerRefuses() {
        signIn("wx-code-alice");
        String line = lineOf(paidOrder(108, "108-1"));
        Activity apply = openApply();
        // With no reason chosen, confirming only toasts; the null check relies on no dialog having
        // shown earlier in this test.
        click(apply, R.id.text_confirm);
        assertToast("请选择退款原因!");
        assertNull("no confirm without a reason", ShadowAlertDialog.getLatestAlertDialog());

        pickReason(apply, 0);
        // A refund already applied through the API for the same line makes the server refuse the
        // one the screen submits, so the screen stays open and a refund stays on record.
        applyRefund(line, "其他");
        click(apply, R.id.text_confirm);
        answer("是否确认提交退款申请?", true);
        assertToast("该商品已在退款中");
        assertFalse(apply.isFinishing());
        assertNotNull(refund(line));
    }

    @Test
    public void untickingTheChosenReasonLeavesNoneChosen() {
        signIn("wx-code-alice");
        paidOrder(108, "108-1");
        Activity apply = openApply();
        pickReason(apply, 1);
        pickReason(apply, 1);      // the ticked reason, tapped again, unticks
        // Unticking leaves the reason text empty, so confirming gives the same missing-reason
        // toast as an untouched form.
        assertEquals("", text(apply, R.id.text_reason));
        click(apply, R.id.text_confirm);
        assertToast("请选择退款原因!");
    }
}
