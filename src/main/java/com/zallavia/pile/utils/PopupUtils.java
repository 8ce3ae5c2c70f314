/*
 * Builds a full-size vertical RecyclerView that lists the given Condition array through a
 * FilterAdapter. Each item click is passed to the optional listener along with the adapter, the
 * position and the clicked Condition. With a null listener, clicks are ignored.
 */
package com.zallavia.pile.utils;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavia.pile.search.FilterAdapter;

import java.util.Arrays;

public class PopupUtils {

    public static RecyclerView createContentView(Context context, Condition[] array,
                                                 PopItemClickListener listener) {
        final RecyclerView rv = new RecyclerView(context);
        rv.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Arrays.asList gives a fixed-size list backed by the array, so the adapter shows the
        // caller's own Condition objects.
        final FilterAdapter adapter = new FilterAdapter(Arrays.asList(array));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, final int index) {
                if (listener != null) {
                    // The casts hold because this listener is set only on the FilterAdapter built
                    // above from Condition items.
                    listener.onItemClick((FilterAdapter) adapter1, index, (Condition) adapter1.getData().get(index));
                }
            }
        });
        return rv;
    }

    public interface PopItemClickListener {
        void onItemClick(FilterAdapter adapter, int index, Condition condition);
    }
}
