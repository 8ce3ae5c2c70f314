/*
 * Shows the charging price rules in a dialog at 85% of the screen width, with a close button that
 * dismisses it. The dialog keeps its own copy of the entries. setUiBeforShow builds the adapter on
 * that list, and setList refills it later.
 */
package com.zallavia.pile.rulediglog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.pile.R;

import java.util.ArrayList;
import java.util.List;

public class ChargingRuleDialog extends BaseDialog<ChargingRuleDialog> {

    private List<PriceEntity> list = new ArrayList<>();
    private ChargingRuleAdapter adapter;
    RecyclerView mContainer;

    /**
     * 电费规则dialog
     **/
    public ChargingRuleDialog(Context context, List<PriceEntity> list) {
        super(context);
        // A null list leaves the dialog with no entries instead of failing.
        if (list == null) {
            return;
        }
        this.list.addAll(list);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(mContext, R.layout.dialog_rule, null);
        mContainer = (RecyclerView) view.findViewById(R.id.rv_container);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog(view);
            }
        });
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // The adapter constructor sets the max and min flags, so they reflect the entries present
        // when the dialog is shown; setList does not recompute them.
        adapter = new ChargingRuleAdapter(list);
        mContainer.setLayoutManager(new LinearLayoutManager(mContext));
        mContainer.setAdapter(adapter);
    }

    public void closeDialog(View view) {
        dismiss();
    }

    /**
     * This copies the entries into the list the adapter already holds, so the notify shows the
     * new entries.
     */
    public void setList(List<PriceEntity> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        // Before the dialog is shown there is no adapter, and the refilled list is read when
        // setUiBeforShow builds it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
