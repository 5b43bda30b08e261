/*
 * Drives the receiving-address screens end to end against the test server behind ShopTestBase,
 * then compares what the rows show with what the server stored. openList signs in and reaches the
 * list from the settings screen. row waits until the RecyclerView holds an exact number of rows.
 * edit taps a row and checks that the editor was started for request 106. returnResult hands the
 * editor's RESULT_OK back so the list reloads. Most tests rely on the signed-in user starting with
 * two addresses, the default one listed first.
 */
package com.fenbetra.jinaup.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.ShopTestBase;
import com.fenbetra.jinaup.entity.setting.ReceivingAddress;
import com.fenbetra.jinaup.http.ApiService;
import com.fenbetra.jinaup.http.HttpHelper;
import com.fenbetra.jinaup.view.setting.ReceivingAddressActivity;
import com.fenbetra.jinaup.view.setting.ReceivingAddressEditActivity;
import com.fenbetra.jinaup.view.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReceivingAddressTest extends ShopTestBase {

    /**
     * Signs in, takes the settings screen through its whole lifecycle, taps the address entry and
     * returns the screen that tap started; the class check fails the test at once if some other
     * screen opened.
     */
    private Activity openList() {
        signIn("wx-code-alice");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.rl_receivingAddress);
        Activity list = next(settings);
        assertEquals(ReceivingAddressActivity.class, list.getClass());
        return list;
    }

    /** A tap on a Butter Knife button, then the frame ends (it ignores a second tap within one). */
    private void tap(Activity editor, int id) {
        click(editor, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<ReceivingAddress> serverAddresses() {
        // Asks the server directly and blocks on the first emission, bypassing the screens, so
        // assertions see what was stored and in the server's order: index 0 is what the server
        // lists first.
        return HttpHelper.getInstance().create(ApiService.class).userAddressList("1").blockingFirst().result;
    }

    private View row(Activity list, int index, int count) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The supplier yields null until the list holds exactly count children, so a layout from
        // before a reload is not read as the new one; for example, row(list, 0, 3) waits for the
        // third row that appears after an add.
        return AppHost.waitFor(() -> rows.getChildCount() == count ? rows.getChildAt(index) : null);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row; the editor it opens for request 106, started. */
    private Activity edit(Activity list, View row) {
        row.performClick();
        // Peeking leaves the started intent in place for next(list), which opens the editor.
        ShadowActivity.IntentForResult started = shadowOf(list).peekNextStartedActivityForResult();
        assertEquals(106, started.requestCode);
        return next(list);
    }

    /** The editor's RESULT_OK handed back to the list, which reloads. */
    private void returnResult(Activity list, Activity editor) {
        // The editor finishes itself only after its call returns, so this wait also covers the
        // network round trip; the result code is then checked before it is passed on.
        assertTrue(AppHost.waitFor(() -> editor.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The result is delivered to the list by hand, with the editor's intent standing in as the
        // returned data; the list's reload is what later row() calls observe.
        shadowOf(list).receiveResult(editor.getIntent(), Activity.RESULT_OK, null);
    }

    /** Picks the names in the picker's three columns and confirms. */
    private void pickRegion(Activity editor, String... names) {
        click(editor, R.id.tv_seltAddress);
        PopupWindow popup = AppHost.waitFor(() -> {
            PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return latest != null && latest.isShowing() ? latest : null;
        });
        // Relies on the popup's layout: the content view's first child is the panel, the panel's
        // third child holds the three column lists, and the panel's first child is the header row.
        ViewGroup panel = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        ViewGroup columns = (ViewGroup) panel.getChildAt(2);
        // Columns are filled left to right, one name per column. Within a column every item whose
        // label equals the name is clicked, and a name that matches nothing clicks nothing.
        for (int c = 0; c < names.length; c++) {
            ListView column = (ListView) columns.getChildAt(c);
            for (int i = 0; i < column.getAdapter().getCount(); i++) {
                if (names[c].equals(column.getAdapter().getItem(i))) {
                    column.performItemClick(null, i, i);
                }
            }
        }
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
        // The third header child is the confirm control; the popup must be closed once it is
        // tapped.
        assertFalse(popup.isShowing());
    }

    @Test
    public void theListShowsTheDefaultFirstAndATapChoosesAnAddress() {
        Activity list = openList();
        // Waits for both rows before reading them; the default row alone shows the iv_isNormal
        // marker.
        View first = row(list, 0, 2);
        assertEquals("李爱丽", text(first, R.id.tv_name));
        assertEquals("[家]", text(first, R.id.tv_tag));
        assertEquals("浙江省杭州市西湖区文三路100号3幢501室", text(first, R.id.tv_address));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_isNormal).getVisibility());
        assertEquals(View.GONE, row(list, 1, 2).findViewById(R.id.iv_isNormal).getVisibility());

        // the order screen asks for an address
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), ReceivingAddressActivity.class).putExtra("isGetAddress", true);
        // Started with isGetAddress, the same list works as a picker. Tapping a row finishes it
        // with RESULT_OK and that row's uaid under addressId. Row 1 was tapped, so the expected
        // value is the server's second entry.
        Activity chooser = Robolectric.buildActivity(ReceivingAddressActivity.class, ask).setup().get();
        row(chooser, 1, 2).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(serverAddresses().get(1).uaid, shadowOf(chooser).getResultIntent().getStringExtra("addressId"));
    }

    @Test
    public void aNewDefaultAddressIsSavedAndListedFirst() {
        Activity list = openList();
        // Waiting for the first load of two rows here means the later wait for three rows can only
        // succeed after the save's reload.
        row(list, 0, 2);
        click(list, R.id.btn_addAddress);
        Activity editor = next(list);
        assertEquals(ReceivingAddressEditActivity.class, editor.getClass());
        // A new address offers no delete button.
        assertEquals(View.GONE, editor.findViewById(R.id.btn_deleteAddress).getVisibility());
        type(editor, R.id.et_receivingName, "王小明");
        type(editor, R.id.et_phone, "13911112222");
        pickRegion(editor, "广东省", "深圳市", "南山区");
        // The region line joins province, city and district with no separator.
        assertEquals("广东省深圳市南山区", text(editor.getWindow().getDecorView(), R.id.tv_seltAddress));
        type(editor, R.id.et_addressDetails, "科技园1号");
        // The school tag shows as [学校] in the list. The switch makes the new address the default,
        // which is why it is listed first.
        click(editor, R.id.rbtn_school);
        click(editor, R.id.switchView);
        tap(editor, R.id.bar_tv_right);
        returnResult(list, editor);

        View first = row(list, 0, 3);
        assertEquals("王小明", text(first, R.id.tv_name));
        assertEquals("[学校]", text(first, R.id.tv_tag));
        assertEquals("广东省深圳市南山区科技园1号", text(first, R.id.tv_address));
        ReceivingAddress saved = serverAddresses().get(0);
        // The server stores the picked district as an area id, not as names.
        assertEquals("440305", saved.areaId);
        // A single default is kept: the new address has state "0" and the former default now has
        // "1".
        assertEquals("0", saved.state);
        assertEquals("1", serverAddresses().get(1).state);

        // the next editor opens the picker at once from the regions kept in SP locationInfo
        click(list, R.id.btn_addAddress);
        Activity another = next(list);
        click(another, R.id.tv_seltAddress);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void anAddressIsEditedThenDeleted() {
        Activity list = openList();
        Activity editor = edit(list, row(list, 1, 2));
        assertEquals("世纪大道88号12楼", text(editor.getWindow().getDecorView(), R.id.et_addressDetails));
        // An existing address opens with its fields filled; the region line is rebuilt from the
        // stored names.
        assertEquals("上海市上海市浦东新区", text(editor.getWindow().getDecorView(), R.id.tv_seltAddress));
        type(editor, R.id.et_addressDetails, "世纪大道100号");
        tap(editor, R.id.bar_tv_right);
        returnResult(list, editor);
        // The row count stays at two across the reload, so the wait keys on the new text instead
        // of on the count.
        assertEquals("上海市上海市浦东新区世纪大道100号", AppHost.waitFor(() -> {
            String shown = text(row(list, 1, 2), R.id.tv_address);
            return shown.endsWith("100号") ? shown : null;
        }));
        // Fields left untouched, such as the tag, keep their stored values.
        assertEquals("2", serverAddresses().get(1).addressTag);

        editor = edit(list, row(list, 1, 2));
        // The delete button appears only for an address that already exists.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_deleteAddress).getVisibility());
        tap(editor, R.id.btn_deleteAddress);
        returnResult(list, editor);
        assertEquals(1, serverAddresses().size());
        row(list, 0, 1);
    }

    @Test
    public void failedCallsAreToldAndCanBeTriedAgain() {
        Activity list = openList();
        row(list, 0, 2);
        // ShopTestBase's helper checks that a refresh ending in failure still stops the refresh
        // indicator.
        assertAFailedRefreshEnds(list.findViewById(R.id.smartRefreshLayout), "user/address/list");

        // The sign-in is repeated after the reset, before pulling to refresh the list again.
        server.reset();
        signIn("wx-code-alice");
        pullToRefresh(list.findViewById(R.id.smartRefreshLayout));
        Activity editor = edit(list, row(list, 1, 2));
        // From here the edit call fails. Toasts are cleared so newToast finds only the one from
        // this save.
        dropCalls("user/address/editAddress");
        ShadowToast.reset();
        tap(editor, R.id.bar_tv_right);
        assertNotNull(newToast());
        // After a failed save the editor stays open with its input, so the save can be tapped
        // again.
        assertFalse(editor.isFinishing());

        click(list, R.id.btn_addAddress);
        Activity adder = next(list);
        type(adder, R.id.et_receivingName, "王小明");
        type(adder, R.id.et_phone, "13911112222");
        pickRegion(adder, "北京市", "北京市", "海淀区");
        type(adder, R.id.et_addressDetails, "中关村大街1号");
        dropCalls("user/address/addAddress");
        ShadowToast.reset();
        tap(adder, R.id.bar_tv_right);
        assertNotNull(newToast());
        assertFalse(adder.isFinishing());
        // The failed add left the server's list unchanged at two.
        assertEquals(2, serverAddresses().size());
    }

    @Test
    public void theFormRefusesMissingFieldsAndABadPhone() {
        Activity list = openList();
        click(list, R.id.btn_addAddress);
        Activity editor = next(list);
        // Each save reports only the first problem, checked in order: name, phone, region,
        // details. The phone's format is checked last, so the seven-digit "1391111" gets through
        // until every field is filled.
        tap(editor, R.id.bar_tv_right);
        assertToast("请输入收货人");
        type(editor, R.id.et_receivingName, "王小明");
        tap(editor, R.id.bar_tv_right);
        assertToast("请输入手机号码");
        type(editor, R.id.et_phone, "1391111");
        tap(editor, R.id.bar_tv_right);
        assertToast("请选择所在地区");
        pickRegion(editor, "北京市", "北京市", "海淀区");
        tap(editor, R.id.bar_tv_right);
        assertToast("请输入详细地址");
        type(editor, R.id.et_addressDetails, "中关村大街1号");
        tap(editor, R.id.bar_tv_right);
        assertToast("手机号码格式错误");
        assertFalse(editor.isFinishing());
        assertEquals(2, serverAddresses().size());
    }

    @Test
    public void aSavedEditAfterTheSecondPageShowsTheFirstPageAgain() {
        signIn("wx-code-alice");
        // The default address supplies the phone and region ids, so each of the ten added
        // addresses carries a valid region.
        ReceivingAddress home = serverAddresses().get(0);
        ApiService api = HttpHelper.getInstance().create(ApiService.class);
        for (int n = 1; n <= 10; n++) {
            Map<String, String> more = new HashMap<>();
            more.put("consignee", "收件人" + n);
            more.put("consigneePhone", home.consigneePhone);
            more.put("provinceId", home.provinceId);
            more.put("cityId", home.cityId);
            more.put("areaId", home.areaId);
            more.put("address", n + "号");
            api.addAddress(more).blockingFirst();
        }
        Activity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The first page holds ten of the twelve addresses.
        AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 10 ? true : null);
        // Scrolling far past the end makes the list load its next page, which brings the count to
        // twelve.
        rows.scrollBy(0, 100000);
        assertEquals(12, (int) AppHost.waitFor(() -> rows.getAdapter().getItemCount() == 12 ? 12 : null));
        rows.scrollToPosition(0);
        Activity editor = edit(list, AppHost.waitFor(() -> rows.findViewHolderForAdapterPosition(0)).itemView);
        type(editor, R.id.et_addressDetails, "文三路200号");
        tap(editor, R.id.bar_tv_right);
        returnResult(list, editor);
        // After an edit is saved the list reloads only its first page. The count falls back to ten
        // and position 0 shows the edited default address.
        assertEquals("浙江省杭州市西湖区文三路200号", AppHost.waitFor(() -> {
            String shown = text(rows.getLayoutManager().findViewByPosition(0), R.id.tv_address);
            return rows.getAdapter().getItemCount() == 10 && shown.endsWith("200号") ? shown : null;
        }));
    }
}
