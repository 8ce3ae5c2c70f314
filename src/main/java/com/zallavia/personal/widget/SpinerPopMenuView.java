/*
 * Two-column dropdown popup: a first list of group names and a second list showing the chosen
 * group's inner items, both fed from list1 and the parallel list2. init() inflates the layout and
 * fills both columns at construction, and refreshData swaps in new data later. onItemClick drives
 * the flow: a first-column click repopulates and reveals the second column, and a second-column
 * click reports both indices and closes. showAsDropDown hides the second column on every show, so
 * it appears only after a first-level pick.
 */
package com.zallavia.personal.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zallavia.personal.R;
import com.zallavia.library.widget.SpinerPopMenuView.AbstractSpinerAdapter;
import com.zallavia.personal.adapter.NormalSpinerAdapter;

import java.util.List;

/**
 * 类描述：(两级下拉列表的POP界面)
 */
public class SpinerPopMenuView extends PopupWindow implements AdapterView.OnItemClickListener {
	private Context mContext;
	private List<String> list1;
	private List<List<String>> list2;
	private ListView mListView1, mListView2;
	private NormalSpinerAdapter mAdapter1, mAdapter2;
	/**
	 * Receives the final (first index, second index) pair once the user picks an item in the
	 * second column.
	 */
	private AbstractSpinerAdapter.IOnItem2SelectListener mItemSelectListener;
	/**
	 * Indices of the last clicked items; both start at 0, and selIndex1 picks which inner list of
	 * list2 the second column shows.
	 */
	private int selIndex1, selIndex2;

	public SpinerPopMenuView(Context pContext, List<String> pList1, List<List<String>> pList2) {
		super(pContext);
		mContext = pContext;
		list1 = pList1;
		list2 = pList2;

		init();
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItem2SelectListener pItemSelectListener) {
		mItemSelectListener = pItemSelectListener;
	}

	/**
	 * Runs from the constructor, so selIndex1 and selIndex2 are still 0 here: column one selects
	 * item 0 and column two shows list2.get(0) with item 0 selected.
	 */
	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_menu_window_view, null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Transparent background drawable set alongside the focusable flag.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);

		mListView1 = view.findViewById(R.id.listview1);
		mAdapter1 = new NormalSpinerAdapter(mContext);
		mListView1.setAdapter(mAdapter1);
		mListView1.setOnItemClickListener(this);

		mListView2 = view.findViewById(R.id.listview2);
		mAdapter2 = new NormalSpinerAdapter(mContext);
		mListView2.setAdapter(mAdapter2);
		mListView2.setOnItemClickListener(this);

		if (list1 != null) {
			if (selIndex1 != -1) {
				mAdapter1.refreshData(list1, selIndex1);
			} else {
				mAdapter1.refreshData(list1, 0);
			}
		}

		// list2 must hold at least one inner list, otherwise get throws IndexOutOfBoundsException.
		if (list2 != null) {
			if (selIndex2 != -1) {
				mAdapter2.refreshData(list2.get(selIndex1), selIndex2);
			} else {
				mAdapter2.refreshData(list2.get(0), 0);
			}
		}

	}

	/**
	 * A null list leaves its column unchanged, and -1 stands for "select 0". For example,
	 * refreshData(a, b, -1, 2) selects a[0] and shows b.get(0) with item 2 selected.
	 */
	public void refreshData(List<String> list1, List<List<String>> list2, int pSelIndex1, int pSelIndex2) {

		if (list1 != null) {
			this.list1 = list1;
			if (pSelIndex1 != -1) {
				mAdapter1.refreshData(list1, pSelIndex1);
			} else {
				mAdapter1.refreshData(list1, 0);
			}
		}

		if (list2 != null) {
			this.list2 = list2;
			if (pSelIndex2 != -1) {
				// When pSelIndex1 is -1 the first inner list is used.
				mAdapter2.refreshData(list2.get(pSelIndex1 != -1 ? pSelIndex1 : 0), pSelIndex2);
			} else {
				mAdapter2.refreshData(list2.get(0), 0);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Both ListViews share this listener, so the source view tells the columns apart.
		if (adapterView == mListView1) {
			selIndex1 = position;
			// Second column now shows the clicked group's items, passing -1 as its selection.
			mAdapter2.refreshData(list2.get(position), -1);
			mAdapter2.notifyDataSetChanged();
			mListView2.setVisibility(View.VISIBLE);
		} else if (adapterView == mListView2) {
			selIndex2 = position;
			if (mItemSelectListener != null) {
				mItemSelectListener.onItemClick(selIndex1, selIndex2);
			}

			// Popup closes only after a second-level pick; first-level clicks keep it open.
			dismiss();
		}
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		// Hidden after showing, so a reopened popup starts with just the first column.
		mListView2.setVisibility(View.GONE);
	}
}
