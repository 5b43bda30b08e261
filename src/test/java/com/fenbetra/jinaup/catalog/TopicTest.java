/*
 * Opens a topic from the home feed's adOne picture and checks it against api().sepcialList(1, 1).
 * The screen must show one tab per anchor and two rows per anchor in the main list: a TopicTagVo
 * holding the anchor's description, then a product block whose class follows the anchor's uiType.
 * Selecting a tab must bring that anchor's tag row to the top, and a product inside a block opens
 * its details.
 */
package com.fenbetra.jinaup.catalog;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenbetra.jinaup.R;
import com.fenbetra.jinaup.entity.SepcialListInfo;
import com.fenbetra.jinaup.entity.TopicTagVo;
import com.fenbetra.jinaup.entity.home.HomeListInfo;
import com.fenbetra.jinaup.view.home.TopicActivity;

import org.junit.Test;

import java.util.List;

import shopserver.AppHost;

import static org.junit.Assert.assertEquals;

public class TopicTest extends CatalogTestBase {

    @Test
    public void adOpensTheTopicWithAnchorTabsAndProductRows() {
        home();
        row(homeFeed(), o -> o instanceof HomeListInfo.ResultBean && "adOne".equals(((HomeListInfo.ResultBean) o).type))
                .findViewById(R.id.iv_ad_pic).performClick();
        Activity topic = next(main);
        assertEquals(TopicActivity.class, topic.getClass());
        SepcialListInfo expected = api().sepcialList(1, 1).blockingFirst().result;
        assertEquals("春日美妆节", expected.specialName);
        assertEquals(expected.specialName, text(topic, R.id.tv_title));

        RecyclerView rv = list(topic.findViewById(R.id.product_content));
        List<Object> rows = rows(rv);
        TabLayout tabs = topic.findViewById(R.id.tab_layout);
        assertEquals(expected.anchors.size(), tabs.getTabCount());
        // Anchor i's rows sit at positions 2i and 2i+1; for anchor 1, the tag is at 2 and the
        // block at 3.
        assertEquals(2 * expected.anchors.size(), rows.size());
        Class<?>[] rowTypes = {SepcialListInfo.SpecialInfo1.class, SepcialListInfo.SpecialInfo2.class, SepcialListInfo.SpecialInfo3.class};
        for (int i = 0; i < expected.anchors.size(); i++) {
            SepcialListInfo.AnchorsBean anchor = expected.anchors.get(i);
            assertEquals(anchor.anchorName, tabs.getTabAt(i).getText().toString());
            assertEquals(anchor.anchorDesc, ((TopicTagVo) rows.get(2 * i)).tag);
            // uiType counts from 1, so uiType 2 maps to rowTypes[1], which is SpecialInfo2.
            assertEquals(rowTypes[anchor.uiType - 1], rows.get(2 * i + 1).getClass());
            RecyclerView products = list(rowView(rv, 2 * i + 1));
            for (int p = 0; p < anchor.products.size(); p++) {
                // Products are read by child index, so all of an anchor's products must be laid
                // out in its inner list.
                assertEquals(anchor.products.get(p).title,
                        ((TextView) products.getChildAt(p).findViewById(R.id.tv_product_title)).getText().toString());
            }
        }

        tabs.getTabAt(1).select();
        // The second anchor's tag row is adapter position 2 and must come to rest with its top at
        // dp_1 pixels. A null holder means the row is not laid out yet.
        int offset = topic.getResources().getDimensionPixelSize(R.dimen.dp_1);
        assertEquals("the second anchor's tag row at the top", offset, (int) AppHost.waitFor(() -> {
            RecyclerView.ViewHolder tag = rv.findViewHolderForAdapterPosition(2);
            return tag != null && tag.itemView.getTop() == offset ? offset : null;
        }));
        // Position 3 is the second anchor's product block, and its second child shows
        // products.get(1).
        list(rowView(rv, 3)).getChildAt(1).performClick();
        assertOpensProduct(expected.anchors.get(1).products.get(1).pid);
    }
}
