package com.zallavia.library.widget.SpinerPopMenuView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zallavia.library.R;

import java.util.List;

/**
 * 二级联动列表的弹出框
 */

public class SpinerPopMenuView extends PopupWindow implements AdapterView.OnItemClickListener {

    //一级列表
    private List<String> list1;
    //二级列表
    private List<List<String>> list2;
    //选中的位置
    private int selIndex1;
    private int selIndex2;

    private Context mContext;
    private ListView mListView1;
    private ListView mListView2;

    private NormalSpinerAdapter mAdapter1;
    private NormalSpinerAdapter mAdapter2;

    private AbstractSpinerAdapter.IOnItem2SelectListener mItemSelectListener;

    /**
     * The listener gets (first-level index, second-level index). With no second level the second
     * index is whatever was last stored, 0 at the start.
     */
    public void setItemListener(AbstractSpinerAdapter.IOnItem2SelectListener listener) {
        mItemSelectListener = listener;
    }

    public SpinerPopMenuView(Context context, List<String> list1, List<List<String>> list2) {
        super(context);
        mContext = context;
        this.list1 = list1;
        this.list2 = list2;
        init();
    }

    /*
     * 初始化
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_menu_window_view, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        mListView1 = (ListView) view.findViewById(R.id.listview1);
        mAdapter1 = new NormalSpinerAdapter(mContext);
        mListView1.setAdapter(mAdapter1);
        mListView1.setOnItemClickListener(this);


        mListView2 = (ListView) view.findViewById(R.id.listview2);
        mAdapter2 = new NormalSpinerAdapter(mContext);
        mListView2.setAdapter(mAdapter2);
        mListView2.setOnItemClickListener(this);

        // selIndex1 and selIndex2 are still 0 here, so the first entries are selected when the
        // popup opens.
        if (list1 != null) {
            if (selIndex1 != -1) {
                mAdapter1.refreshData(list1, selIndex1);
            } else {
                mAdapter1.refreshData(list1, 0);
            }
        }
        // list2.get(selIndex1) assumes list2 holds one sublist per first-level entry.
        if (this.list2 != null && !this.list2.isEmpty()) {
            if (selIndex2 != -1) {
                mAdapter2.refreshData(list2.get(selIndex1), selIndex2);
            } else {
                mAdapter2.refreshData(list2.get(0), 0);
            }
        }

    }

    /**
     * The selected indices are passed to the adapters only; non-null lists are also stored for
     * onItemClick.
     */
    public void refreshData(List<String> list1, List<List<String>> list2, int selIndex1, int selIndex2) {
        if (list1 != null) {
            this.list1 = list1;
            if (selIndex1 != -1) {
                mAdapter1.refreshData(list1, selIndex1);
            } else {
                mAdapter1.refreshData(list1, 0);
            }
        }
        if (list2 != null) {
            this.list2 = list2;
            if (selIndex2 != -1) {
                // When selIndex1 is -1 the first sublist is used.
                mAdapter2.refreshData(list2.get(selIndex1 != -1 ? selIndex1 : 0), selIndex2);
            } else {
                mAdapter2.refreshData(list2.get(0), 0);
            }
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == this.mListView1) {//点击了一级title
            selIndex1 = position;
            // With no second level, choosing a first-level item ends the selection at once.
            if (list2 == null || list2.size() == 0) {
                if (mItemSelectListener != null) {
                    mItemSelectListener.onItemClick(selIndex1, this.selIndex2);
                }
                dismiss();
            } else {
                // -1 opens the new sublist with nothing selected; the second list only becomes
                // visible after a first-level pick.
                mAdapter2.refreshData(list2.get(position), -1);
                mAdapter2.notifyDataSetChanged();
                mListView2.setVisibility(View.VISIBLE);
            }
        } else if (parent == this.mListView2) {//点击了二级title
            selIndex2 = position;
            if (this.mItemSelectListener != null) {
                this.mItemSelectListener.onItemClick(selIndex1, selIndex2);
            }
            dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The second list is hidden every time the popup opens, so a first-level choice must be
        // made again before a second-level one.
        super.showAsDropDown(anchor);
        mListView2.setVisibility(View.GONE);
    }
}
