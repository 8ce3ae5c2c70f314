/*
 * Fragment that displays one image, picked by the caller through an integer drawable resource id
 * passed in its arguments, in the layout's swipe image view.
 */
package com.zallavia.pile.findPile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zallavia.library.base.SimpleFragment;
import com.zallavia.pile.R;

public class FindPileChildFragment extends SimpleFragment {
    @BindView(R.id.iv_find_pile_swipe)
    public ImageView mIvSwipe;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_pile_child;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set before the view is created, or this throws. A missing key yields
        // 0, so no image is set.
        int img = getArguments().getInt("findPileSwipeImg");
        mIvSwipe.setImageResource(img);
    }
}
