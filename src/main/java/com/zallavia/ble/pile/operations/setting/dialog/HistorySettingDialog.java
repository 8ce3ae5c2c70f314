/*
 * Shows a dialog that lists the keys of a string map as rows. Tapping a row passes that key and
 * its mapped value to the caller's listener and closes the dialog. Tapping the row's delete icon
 * passes the key with a null value and leaves the dialog open. The key list is rebuilt from the
 * map in both the constructor and setNewData, and the adapter built in onCreateView is given that
 * same list. Row order follows HashMap iteration order, so it is not sorted.
 */
package com.zallavia.ble.pile.operations.setting.dialog;

import android.content.Context;
import android.view.KeyboardShortcutGroup;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.ble.pile.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistorySettingDialog extends BaseDialog<HistorySettingDialog> {

    RecyclerView mRecyclerView;
    BaseQuickAdapter mAdapter;
    /**
     * Holds the map's keys in iteration order; adapter positions index into this list, so it must
     * stay in step with pileSetting.
     */
    private List<String> list = new ArrayList<>();
    ViewClickClickListener mViewClick;
    HashMap<String,String> pileSetting;

    public HistorySettingDialog(Context context, HashMap<String,String> pileSetting,ViewClickClickListener mViewClick) {
        super(context);
        this.pileSetting = pileSetting;
        this.mViewClick = mViewClick;
        list.clear();
        for ( Map.Entry<String,String> m : pileSetting.entrySet()){
            list.add(m.getKey());
        }

    }


    /**
     * 更新历史设置
     */
    public void setNewData(HashMap<String,String> pileSetting){
        this.pileSetting = pileSetting;
        list.clear();
        for ( Map.Entry<String,String> m : pileSetting.entrySet()){
            list.add(m.getKey());
        }
        // mAdapter stays null until onCreateView runs, so a call made before the dialog is first
        // shown only replaces the map and the key list.
        if(mAdapter!=null){
            mAdapter.setNewData(list);
        }

    }


    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public View onCreateView() {
        // The dialog is 85 percent of the screen width, and touches outside it do not close it.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_history_setting, null);
        setCanceledOnTouchOutside(false);
        mRecyclerView= (RecyclerView) inflate.findViewById(R.id.rv_container);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gun_list,list) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_gun_name, item);
                helper.setImageResource(R.id.iv_gun_select,R.drawable.ic_del);
                helper.addOnClickListener(R.id.iv_gun_select);
                // Hides the divider on the last row: with three keys, only the row at position 2
                // gets INVISIBLE.
                helper.getView(R.id.line).setVisibility(helper.getPosition()==getData().size()-1?View.INVISIBLE:View.VISIBLE);
            }
        };

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The key is looked up again in the current map, so the value sent is whatever
                // pileSetting holds now for that row.
                mViewClick.onViewClickListener(list.get(position),pileSetting.get(list.get(position)));
                dismiss();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_gun_select:
                        // A null second argument is how the listener can tell a delete-icon tap
                        // from a row tap; unlike a row tap, this does not dismiss the dialog.
                        mViewClick.onViewClickListener(list.get(position),null);
                        break;

                }
            }
        });

        mRecyclerView.setAdapter(mAdapter);

        return inflate;
    }



    @Override
    public void setUiBeforShow() {
    }


    /**
     * Receives the chosen key, plus either its mapped value (row tap) or null (delete-icon tap).
     */
    public interface  ViewClickClickListener{
        void onViewClickListener(String devicePile,String mac);
    }
}
