/*
 * Empty subclass of the library spinner adapter, pinned to String items, used for both popup list
 * columns.
 */
package com.zallavia.personal.adapter;

import android.content.Context;

import com.zallavia.library.widget.SpinerPopMenuView.AbstractSpinerAdapter;

/**
 * 类描述：(下拉列表用的适配器)
 */
public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>
{
	public NormalSpinerAdapter(Context mContext) {
		super(mContext);
	}

}
