/*
 * Opens a SpinerPopMenuView as a drop-down under a LibraryScreen view with one or two levels of
 * lists. It clicks rows in the menu's ListViews and checks the pair of positions passed to the
 * item listener and whether the menu closed.
 */
package com.zallavia.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zallavia.library.R;
import com.zallavia.library.base.LibraryScreen;
import com.zallavia.library.widget.SpinerPopMenuView.SpinerPopMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpinerPopMenuViewTest {

    private final LibraryScreen screen = Robolectric.buildActivity(LibraryScreen.class).setup().get();
    /**
     * The listener writes the first-level and second-level positions here; -1 means no pick has
     * been reported yet.
     */
    private final int[] picked = {-1, -1};

    private SpinerPopMenuView open(List<String> list1, List<List<String>> list2) {
        SpinerPopMenuView menu = new SpinerPopMenuView(screen, list1, list2);
        menu.setItemListener((pos1, pos2) -> {
            picked[0] = pos1;
            picked[1] = pos2;
        });
        menu.showAsDropDown(screen.findViewById(R.id.tv_waiting));
        return menu;
    }

    private static ListView list(SpinerPopMenuView menu, int id) {
        ListView lv = menu.getContentView().findViewById(id);
        // A ListView creates no child views until it is laid out, so it is measured and laid out
        // at a fixed size before rows are clicked or read.
        lv.measure(0, 0);
        lv.layout(0, 0, 300, 1000);
        return lv;
    }

    private static String row(ListView lv, int position) {
        // Asks the adapter directly for the row's view, so the text can be read whatever the list
        // has on screen.
        return ((TextView) lv.getAdapter().getView(position, null, lv)).getText().toString();
    }

    @Test
    public void listsTheItemsAndReportsThePick() {
        SpinerPopMenuView menu = open(Arrays.asList("全部商户", "星星充电站"), null);
        ListView first = list(menu, R.id.listview1);
        assertEquals(2, first.getAdapter().getCount());
        assertEquals("星星充电站", row(first, 1));

        first.performItemClick(first.getChildAt(1), 1, 1);

        assertEquals(1, picked[0]);
        // With no second-level lists, the listener receives 0 as the second position and the menu
        // closes after the first pick.
        assertEquals(0, picked[1]);
        assertFalse(menu.isShowing());
    }

    @Test
    public void secondLevelOpensOnAFirstPickAndReportsBoth() {
        SpinerPopMenuView menu = open(Arrays.asList("充电", "告警"),
                Arrays.asList(Collections.singletonList("全部"), Arrays.asList("今天", "本周")));
        ListView first = list(menu, R.id.listview1);
        ListView second = list(menu, R.id.listview2);
        assertEquals(View.GONE, second.getVisibility());

        // performItemClick with a null view still runs the item click listener, which is all the
        // menu needs here.
        first.performItemClick(null, 1, 1);
        assertTrue(menu.isShowing());
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("本周", row(second, 1));
        second.performItemClick(null, 1, 1);

        assertEquals(1, picked[0]);
        assertEquals(1, picked[1]);
        assertFalse(menu.isShowing());
    }
}
