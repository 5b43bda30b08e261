/*
 * Checks that each customer-service entry opens the same chat screen with the same service number:
 * the Mine tab, product detail, order detail and refund detail. The number is kept under the SP
 * key customerService. A test that passes through SplashActivity has the number already kept,
 * while one that starts MainActivity directly makes the app fetch it when the entry is tapped.
 * Before each test the @Before clears LocalUserInfo's two login flags, and click is overridden to
 * run the main looper before tapping.
 */
package com.fenbetra.jinaup.share;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.fenbetra.jinaup.MainActivity;
import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.SplashActivity;
import com.fenbetra.jinaup.bean.order.OrderBean;
import com.fenbetra.jinaup.bean.order.OrderPreviewBean;
import com.fenbetra.jinaup.entity.LocalUserInfo;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.utils.SpUtil;
import com.fenbetra.jinaup.view.order.detail.OrderDetailActivity;
import com.fenbetra.jinaup.view.order.refund.detail.OrderRefundDetailActivity;
import com.fenbetra.jinaup.view.product.details.ProductDetailsActivity;
import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the detail lists lay out their chat buttons. */
@Config(qualifiers = "w360dp-h4000dp")
public class CustomerServiceTest extends ShopTestBase {

    private static final String SERVICE = "kefu-jinaup-001";   // init/app's customerService

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void notInTheChatServiceYet() {
        // These are static, so a value left by an earlier test in the same run would otherwise
        // carry over.
        LocalUserInfo.is_register = false;
        LocalUserInfo.is_login = false;
    }

    /** The chat screen the tap leads to (granting what it asks), with the service number. */
    private void assertChatOpens(Activity from) {
        Activity chat = next(from);
        assertEquals(BaseChatActivity.class, chat.getClass());
        // Each chat intent must carry SERVICE under the helpdesk library's service-number extra.
        assertEquals(SERVICE, chat.getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
        // The chat title must be part of the described screen, which shows the chat actually
        // rendered.
        assertTrue(AppHost.describe(chat).contains("在线客服"));
    }

    /** Taps once the screen has settled (ButterKnife ignores a tap until the looper has run). */
    @Override
    public void click(Activity screen, int id) {
        // Runs pending main-looper work before the base class's tap.
        shadowOf(Looper.getMainLooper()).idle();
        super.click(screen, id);
    }

    private Activity mineTab() {
        // MainActivity is built directly, skipping SplashActivity, so no service number is kept
        // yet.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        return main;
    }

    @Test
    public void mineOpensTheChatWithTheNumberGivenAtStart() {
        signIn("wx-code-alice");
        Activity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        click(main, R.id.rb_mine);
        click(main, R.id.ll_customer_service);
        assertChatOpens(main);
    }

    @Test
    public void withoutANumberTheAppAsksAgainOrSaysSo() {
        signIn("wx-code-alice");
        Activity main = mineTab();                       // not from the start: no number kept
        click(main, R.id.ll_customer_service);
        assertChatOpens(main);
        // Opening the chat without a kept number fetched it and stored it under customerService.
        assertEquals(SERVICE, SpUtil.getString("customerService"));

        // Once logged out, the same tap gives a user-info error toast instead of opening the chat.
        LocalUserInfo.logout();
        click(main, R.id.ll_customer_service);
        assertToast("获取用户信息错误");

        // the server has no service number to give
        SpUtil.put("customerService", "");
        server.register("init/app", req -> {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("businessCollegeUrl", "https://example.com/college");
            return info;
        });
        click(main, R.id.ll_customer_service);
        assertToast("获取客服信息错误");
    }

    @Test
    public void productOrderAndRefundDetailsOpenTheSameChat() {
        signIn("wx-code-alice");
        next(Robolectric.buildActivity(SplashActivity.class).setup().get());   // keeps the number

        ProductDetailsActivity.start(app, 102);
        // ProductDetailsActivity.start only records an intent, and AppHost.start launches it.
        Activity product = AppHost.start(shadowOf(app).getNextStartedActivity());
        assertShown(product, R.id.relative_bottom);
        click(product, R.id.relative_chat);
        assertChatOpens(product);

        // a paid order of one product
        ApiService api = HttpHelper.getInstance().create(ApiService.class);
        // Builds a paid one-product order through the API: add to cart, preview, request payment,
        // then mark it paid on the server and read the order's detail.
        api.cartAdd(111, null, 800, 800, null, "111-1", null, 1).blockingFirst();
        OrderPreviewBean preview = api.orderPreview(1, "[{\"pid\":111,\"skuKey\":\"111-1\",\"buyNum\":1}]").blockingFirst().getData();
        api.orderPreviewPayAli(preview.getIdPreview(), 2).blockingFirst();
        String number = preview.getMainBean().getCodeNumber();
        server.shop().markPaid(number);
        OrderBean order = api.getOrderDetail(0, number).blockingFirst().getData();

        OrderDetailActivity.jump(app, order);
        Activity detail = AppHost.start(shadowOf(app).getNextStartedActivity());
        // The chat view is polled for until the order detail has shown it.
        View chat = AppHost.waitFor(() -> detail.findViewById(R.id.text_chat));
        chat.performClick();
        assertChatOpens(detail);

        MediaType text = MediaType.parse("text/plain");
        String line = order.getProductBeanList().get(0).getOrderId();
        // Applies for a refund on the order's first product line with a reason text. The order
        // detail is then fetched again so the refund screen gets the product line in its new
        // state.
        api.orderRefundApply(RequestBody.create(text, line), RequestBody.create(text, "卖家发错货"), null, null).blockingFirst();
        OrderRefundDetailActivity.jump(app, api.getOrderDetail(0, number).blockingFirst().getData().getProductBeanList().get(0));
        Activity refund = AppHost.start(shadowOf(app).getNextStartedActivity());
        assertShown(refund, R.id.text_chat);
        click(refund, R.id.text_chat);
        assertChatOpens(refund);
    }
}
