/*
 * Shows the keys of a settings map as a list in a dialog and reports the user's choice to a
 * callback. The list mirrors the map's keys and is refilled from the map by both the constructor
 * and setNewData. The adapter is built from that same list in onCreateView. Tapping a row passes
 * the key and its mapped value to the callback and closes the dialog. Tapping the row's delete
 * icon passes the key with a null value.
 */
package com.zallavia.pile.ble_pile_setting.dialog;

import android.content.Context;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.pile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistorySettingDialog extends BaseDialog<HistorySettingDialog> {
    RecyclerView mRecyclerView;
    BaseQuickAdapter mAdapter;
    /**
     * Row positions index into this list, so it must be refilled whenever pileSetting changes; its
     * order is HashMap iteration order, not sorted.
     */
    private List<String> list = new ArrayList<>();
    ViewClickClickListener mViewClick;
    HashMap<String,String> pileSetting;
    public interface ViewClickClickListener {
        void onViewClickListener(String str,String value);
    }
    public HistorySettingDialog(Context context,HashMap<String,String> pileSetting,ViewClickClickListener viewClick) {
        super(context);
        this.pileSetting=pileSetting;
        this.mViewClick=viewClick;
        list.clear();
        for (Map.Entry<String, String> entry : pileSetting.entrySet()) {
            list.add(entry.getKey());
        }
    }
    /**
     * This method reuses the same list instance, so if it is called before onCreateView, the
     * adapter built later still shows the new keys.
     */
    public void setNewData(HashMap<String,String> pileSetting){
        this.pileSetting=pileSetting;
        list.clear();
        for (Map.Entry<String, String> entry : pileSetting.entrySet()) {
            list.add(entry.getKey());
        }
        // mAdapter stays null until onCreateView has run.
        if(null!=mAdapter){
            mAdapter.setNewData(list);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {
    }

    @Override
    public View onCreateView() {
        widthScale((float) 0.85);
        View inflate = View.inflate(mContext, R.layout.dialog_rule, null);
        ((TextView)inflate.findViewById(R.id.tv_dialog_title)).setText("历史配置");
        setCanceledOnTouchOutside(false);
        mRecyclerView = inflate.findViewById(R.id.rv_container);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistorySettingDialog.this.dismiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gun_list, list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_gun_name, item);
                helper.setImageResource(R.id.iv_gun_select, R.drawable.ic_del);
                // Registering the icon as a child click sends its taps to the child listener
                // instead of the row listener.
                helper.addOnClickListener(R.id.iv_gun_select);
                // The divider is hidden only on the last row: with three keys, rows 0 and 1 show
                // it and row 2 hides it.
                helper.getView(R.id.line).setVisibility(helper.getPosition()!=getData().size()-1?View.VISIBLE:View.INVISIBLE);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The value is looked up by key in the current pileSetting, so it reflects the map
                // last passed in.
                mViewClick.onViewClickListener(list.get(position),pileSetting.get(list.get(position)));
                dismiss();
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // delete icon: report the entry with a null value
                if (view.getId() == R.id.iv_gun_select) {
                    // Unlike a row tap, this does not dismiss the dialog.
                    mViewClick.onViewClickListener(list.get(position),null);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
    }


}
