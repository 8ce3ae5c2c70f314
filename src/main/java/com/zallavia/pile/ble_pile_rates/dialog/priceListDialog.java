/*
 * Shows a list of price strings in a dialog and reports the tapped one to the listener, then
 * closes. The list comes from showDialog. If the view is already built, the adapter gets the new
 * list; if not, onCreateView builds the adapter around that list. Closing empties the list before
 * dismissing.
 */
package com.zallavia.pile.ble_pile_rates.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.pile.R;

import java.util.ArrayList;

public class priceListDialog extends BaseDialog<priceListDialog> {
    ViewClickClickListener mViewClick;
    RecyclerView priceListView;
    ArrayList<String> prices;
    BaseQuickAdapter mAdapter;

    public interface ViewClickClickListener {
        void onViewClickListener(String str);
    }
    @SuppressLint("RestrictedApi")
    public priceListDialog(Context context, ViewClickClickListener mViewClick) {
        super(context, true);
        this.mViewClick = mViewClick;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(mContext, R.layout.dialog_price, null);
        priceListView = view.findViewById(R.id.rv_priceList);
        priceListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // showDialog normally sets prices first; an empty list is the fallback so the adapter
        // never gets null.
        if(prices == null){
            prices = new ArrayList<>();
        }
        mAdapter = new BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_gun_list,prices) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_gun_name,item);
                helper.getView(R.id.iv_gun_select).setVisibility(View.INVISIBLE);
                // Hides the separator on the last row only.
                helper.getView(R.id.line).setVisibility(helper.getPosition() == getData().size()-1?View.INVISIBLE:View.VISIBLE);

            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener gets the string before closeDialog clears the list, so position is
                // still valid.
                mViewClick.onViewClickListener(prices.get(position));
                closeDialog();
            }
        });
        priceListView.setAdapter(mAdapter);

        return view;
    }
    public void closeDialog() {
        // prices still refers to the list the caller passed to showDialog, so clearing it empties
        // the caller's list as well.
        prices.clear();
        dismiss();
    }
    /**
     * The adapter is handed the new list, so it draws the prices given here.
     */
    public void showDialog(ArrayList ps, View view) {
        prices = ps;
        if(mAdapter!=null){
            mAdapter.setNewData(prices);
        }
        show();
    }
    @Override
    public void setUiBeforShow() {

    }
    /**
     * Returns the full display size. It uses getRealSize on API 19 and above, which includes
     * system decoration areas, and getSize on older versions.
     */
    Point getRealSize() {

        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point p = new Point();
        if (Build.VERSION.SDK_INT >= 19) {
            display.getRealSize(p);
        } else {
            display.getSize(p);
        }
        return p;
    }

}
