/*
 * Checks that MainActivity's tab group follows both a tap and a posted checkMainTabEvent, where
 * index 1 selects the cart tab and 0 the home tab. The event goes on the default bus, which the
 * base class renews before each test.
 */
package com.fenbetra.jinaup;

import android.widget.RadioGroup;

import com.fenbetra.jinaup.event.checkMainTabEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends ShopTestBase {

    @Test
    public void tabsSwitchByTapAndByEvent() {
        signIn("wx-code-alice");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.rg_main_tab);
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
        click(main, R.id.rb_mine);
        assertEquals(R.id.rb_mine, tabs.getCheckedRadioButtonId());
        EventBus.getDefault().post(new checkMainTabEvent(1));
        assertEquals(R.id.rb_shopping_cart, tabs.getCheckedRadioButtonId());
        EventBus.getDefault().post(new checkMainTabEvent(0));
        assertEquals(R.id.rb_home, tabs.getCheckedRadioButtonId());
    }
}
