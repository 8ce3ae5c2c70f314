/*
 * Tests the station search screen against the backend's findPile/findGroup endpoint, with
 * MapPresenter's static location fixed before the screen is built. setUp waits for the initial
 * list of two stations. filter and searchFor each record the request count, act as a user would,
 * then wait until a newer request has answered with exactly the expected names in order. row
 * forces a measure and layout so a RecyclerView's rows exist as clickable children, and text walks
 * first children down to a TextView. The history tests log in first and read
 * HistorySearchFragment's tag views.
 */
package com.zallavia.pile.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.zallavia.backend.Backend;
import com.zallavia.data.http.entity.Station;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.pile.PileTestSupport;
import com.zallavia.pile.R;
import com.zallavia.pile.map.MapPresenter;
import com.zallavia.pile.search.historySearch.HistorySearchFragment;
import com.zallavia.pile.search.stationList.StationListFragment;
import com.zallavia.pile.station.StationDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The station search at /pile/toSearch around the last fix: by name with its history, and by
 * the type and distance filters.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private Backend backend;
    private SearchActivity search;
    private StationListFragment list;

    @Before
    public void setUp() throws Exception {
        backend = PileTestSupport.start();
        // the fix lies ~1.5 km from 滨江充电站 (DC and AC) and ~6 km from 西湖充电站 (AC only)
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(30.20);
        fix.setLongitude(120.20);
        // The static fix is set before the screen is built, so the search position is already in
        // place when the screen sends its first request.
        MapPresenter.aMapLocation = fix;
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        PileTestSupport.idle();
        list = (StationListFragment) fragment(StationListFragment.class);
        // The unfiltered list holds both stations. Every test starts from this state.
        Backend.waitFor(() -> list.getDataList().size() == 2);
    }

    private Fragment fragment(Class<?> type) {
        // Returns the first attached fragment of the given type, or null when none is attached.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Station s : list.getDataList()) names.add(s.getName());
        return names;
    }

    private static View row(RecyclerView rv, int position) {
        // Measures exactly 480 by 2000 and lays the list out so the adapter binds its rows. The
        // position is then an index among laid-out children, which matches the adapter position
        // only while the list is unscrolled.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.getChildAt(position);
    }

    /** Picks a filter as a tap does: its tab, then its row; waits for the list it answers. */
    private void filter(int tab, int position, String... expected) throws Exception {
        // In the drop-down filter, child 0 holds the tabs and child 2 is a container. That
        // container's last child holds one popup list per tab, in tab order.
        ViewGroup tabs = (ViewGroup) list.mDDFilter.getChildAt(0);
        ViewGroup container = (ViewGroup) list.mDDFilter.getChildAt(2);
        ViewGroup popups = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
        tabs.getChildAt(tab).performClick();
        // The count is taken after the tab click, so only the request sent by the row choice can
        // end the wait.
        int before = backend.calls("findPile/findGroup");
        row((RecyclerView) popups.getChildAt(tab), position).performClick();
        // Both conditions are needed: an older reply carrying the same names would otherwise end
        // the wait early.
        Backend.waitFor(() -> backend.calls("findPile/findGroup") > before && names().equals(List.of(expected)));
        PileTestSupport.idle();
    }

    private void searchFor(String key, String... expected) throws Exception {
        int before = backend.calls("findPile/findGroup");
        // The action button opens the search input. The search itself runs on the IME search
        // action.
        search.mTvAction.performClick();
        PileTestSupport.idle();
        search.mEtSearch.setText(key);
        search.mEtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> backend.calls("findPile/findGroup") > before && names().equals(List.of(expected)));
        PileTestSupport.idle();
    }

    @Test
    public void aStationFoundByNameOpensItsDetail() throws Exception {
        assertEquals(List.of("滨江充电站", "西湖充电站"), names());
        searchFor("西湖", "西湖充电站");
        assertEquals(View.VISIBLE, search.mTvTitle.getVisibility());

        row(list.mRvStationList, 0).performClick();
        Intent detail = PileTestSupport.nextStarted(StationDetailActivity.class);
        assertEquals("2", GsonUtils.fromJson(detail.getStringExtra("station"), Station.class).getId());
    }

    @Test
    public void theTypeAndDistanceFiltersNarrowTheList() throws Exception {
        // Tab 0 picks the pile type and tab 1 the distance, and each choice stays in force while
        // the other changes. At roughly 1.5 km and 6 km away, the 3 km choice keeps only the
        // nearer station, while 10 km keeps both.
        filter(0, 1, "滨江充电站"); // 直流桩
        filter(0, 2, "滨江充电站", "西湖充电站"); // 交流桩
        filter(1, 1, "滨江充电站"); // 3km以内
        filter(1, 3, "滨江充电站", "西湖充电站"); // 10km以内
        filter(0, 1, "滨江充电站"); // 直流桩 within 10 km
    }

    @Test
    public void theHistoryShowsTheLatestFiveKeysUntilTheUserClearsThem() throws Exception {
        // Logs in before searching, as both history tests do.
        PileTestSupport.login(backend);
        searchFor("滨江", "滨江充电站");
        searchFor("西湖", "西湖充电站");
        // A key with no match still enters the history, even though its result list is empty.
        searchFor("湖滨");
        searchFor("充电", "滨江充电站", "西湖充电站");
        searchFor("钱塘");
        // Repeating 西湖 moves it to the front rather than adding it twice. The five distinct keys
        // all remain, newest first.
        searchFor("西湖", "西湖充电站");
        search.mTvAction.performClick();
        PileTestSupport.idle();
        HistorySearchFragment history = (HistorySearchFragment) fragment(HistorySearchFragment.class);
        assertNotNull(history);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < history.mTag.getChildCount(); i++) {
            keys.add(text(history.mTag.getChildAt(i)));
        }
        assertEquals(List.of("西湖", "钱塘", "充电", "湖滨", "滨江"), keys);

        // Clearing hides the history layout and empties its data list.
        history.getView().findViewById(R.id.tv_history_search_clear).performClick();
        PileTestSupport.idle();
        assertEquals(View.GONE, history.mLayout.getVisibility());
        assertEquals(0, history.getDataList().size());
        // leaving the search and coming back reads the history again
        search.mTvAction.performClick();
        PileTestSupport.idle();
        // The second press reopens the input with a new fragment instance. Its empty list shows
        // the clearing was stored, not just removed from the old view.
        search.mTvAction.performClick();
        PileTestSupport.idle();
        HistorySearchFragment again = (HistorySearchFragment) fragment(HistorySearchFragment.class);
        assertNotSame(history, again);
        assertEquals(0, again.getDataList().size());
    }

    @Test
    public void aTappedHistoryKeySearchesAgainAndTheHeaderShowsTheTitle() throws Exception {
        PileTestSupport.login(backend);
        searchFor("滨江", "滨江充电站");
        searchFor("西湖", "西湖充电站");
        search.mTvAction.performClick();
        PileTestSupport.idle();
        HistorySearchFragment history = (HistorySearchFragment) fragment(HistorySearchFragment.class);
        // Index 1 holds the older key; the newest, 西湖, is at index 0.
        assertEquals("滨江", text(history.mTag.getChildAt(1)));

        history.mTag.getChildAt(1).performClick();
        // Tapping a tag runs that key's search. The header then shows the title in place of the
        // input, and the action button reads the search label.
        Backend.waitFor(() -> names().equals(List.of("滨江充电站")));
        PileTestSupport.idle();
        assertEquals(View.VISIBLE, search.mTvTitle.getVisibility());
        assertEquals(View.GONE, search.mEtSearch.getVisibility());
        assertEquals(search.getString(R.string.search), search.mTvAction.getText().toString());
    }

    private static String text(View view) {
        // Follows the first child of each group until reaching a TextView. A view that is neither
        // a TextView nor a group throws ClassCastException on the cast.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        return text(((ViewGroup) view).getChildAt(0));
    }
}
