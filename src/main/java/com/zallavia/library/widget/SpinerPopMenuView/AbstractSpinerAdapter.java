/*
 * Backs a list of one drop-down level with a private copy of the items, drawing each item as a
 * padded single TextView of its string form. refreshData swaps in new items together with the
 * selected position and redraws. getView then gives that one position the primary colour and every
 * other position the normal text colour. Subclasses inherit this behaviour unchanged, and
 * IOnItem2SelectListener carries a two-level pick to whoever listens.
 */
package com.zallavia.library.widget.SpinerPopMenuView;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zallavia.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items of one level of the drop-down menu, one line each; the selected one is shown in
 * the primary colour (-1: none).
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

    /**
     * Gets the picked first-level and second-level positions.
     */
    public interface IOnItem2SelectListener {
        void onItemClick(int pos1, int pos2);
    }

    private final Context mContext;
    /**
     * refreshData copies the items into this list, so later edits to the caller's list do not
     * reach the adapter until it is refreshed again.
     */
    private final List<T> mObjects = new ArrayList<>();
    /**
     * Starts at 0, so the first item is highlighted until refreshData sets another index.
     */
    private int mSelectItem;

    public AbstractSpinerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list leaves the adapter empty; passing -1, or any index with no item, means that no
     * row gets the highlight colour.
     */
    public void refreshData(List<T> objects, int selIndex) {
        mObjects.clear();
        if (objects != null) {
            mObjects.addAll(objects);
        }
        mSelectItem = selIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so padding and size are set only when the row is new,
        // while text and colour are reset every time because a reused row may still show another
        // item's values.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(mContext);
            int pad = (int) mContext.getResources().getDimension(R.dimen.grid_15);
            // The horizontal padding is the full grid_15 pixel value and the vertical padding is
            // half of it, e.g. 30 px gives 30 px on the sides and 15 px above and below.
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // String.valueOf shows an item's toString(), and a null item appears as the text "null".
        tv.setText(String.valueOf(getItem(position)));
        tv.setTextColor(ContextCompat.getColor(mContext, position == mSelectItem ? R.color.colorPrimary : R.color.main_text_color));
        return tv;
    }
}
