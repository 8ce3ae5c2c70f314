/*
 * Shows the charging price slots in an 85%-width dialog with a close button. The constructor
 * copies the given entries and keeps an empty list for null. setUiBeforShow builds a
 * ChargingRuleAdapter over them on mContainer, which onCreateView assigns.
 */
package com.zallavia.data.widget.ChargingRuleDialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.data.R;
import com.zallavia.data.http.entity.PriceEntity;

import java.util.ArrayList;
import java.util.List;

public class ChargingRuleDialog extends BaseDialog<ChargingRuleDialog> {
    RecyclerView mContainer;
    private List<PriceEntity> list = new ArrayList<>();
    private ChargingRuleAdapter adapter;

    public ChargingRuleDialog(Context context, List<PriceEntity> chargingRuleEntityList) {
        super(context);
        if (chargingRuleEntityList == null) {
            return;
        }
        list.addAll(chargingRuleEntityList);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_charging_rule, null);
        mContainer = inflate.findViewById(R.id.rv_container);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(v);
            }
        });
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // A new adapter each time means the highest and lowest flags are recomputed from the
        // current list.
        adapter = new ChargingRuleAdapter(list);
        mContainer.setLayoutManager(new LinearLayoutManager(mContext));
        mContainer.setAdapter(adapter);
    }

    public void closeDialog(View v) {
        dismiss();
    }

    public void setList(List<PriceEntity> list) {
        // This replaces the field and, once an adapter exists, rebuilds it on the new list so the
        // max and min flags are computed on the new data.
        this.list = list;
        // Before the first adapter exists only the field changes, and setUiBeforShow picks the new
        // list up later; the list is stored as passed, not copied.
        if (adapter != null) {
            adapter = new ChargingRuleAdapter(list);
            mContainer.setAdapter(adapter);
        }
    }

}
