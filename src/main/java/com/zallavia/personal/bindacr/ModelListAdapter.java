/*
 * Lists car series as clickable rows. getDefItemViewType returns 0 for every item, so each row
 * uses the name layout and shows getSeriesName. A click passes the row's CarModel, read back from
 * the view tag, to the ItemClick set through setOnItemClick. The pinned header holder is only
 * built for non-zero view types, which this adapter's getDefItemViewType never returns.
 */
package com.zallavia.personal.bindacr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.zallavia.data.http.entity.CarModel;
import com.zallavia.personal.R;

import java.util.List;

public class ModelListAdapter extends BaseTurboAdapter<CarModel, BaseViewHolder> {
    ItemClick mItemClick;

    public ModelListAdapter(Context context) {
        super(context);
    }

    public ModelListAdapter(Context context, List<CarModel> mData) {
        super(context, mData);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new CarBrandHolder(inflateItemView(R.layout.item_city, parent));
        } else {
            return new PinnedHolder(inflateItemView(R.layout.item_pinned_header, parent));
        }
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A single type for all items means rows built here are name rows, which convert fills in.
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, CarModel car) {
        if (holder instanceof CarBrandHolder) {
            CarBrandHolder cb = (CarBrandHolder) holder;
            cb.CarBrand_name.setText(car.getSeriesName());
            // The model is stored on the view so the click handler reads it from the clicked view
            // rather than from the bound item.
            cb.CarBrand_name.setTag(R.id.carbrand, car);
            cb.CarBrand_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a registered callback, the click does nothing.
                    if (mItemClick == null) {
                        return;
                    }
                    CarModel carModel = (CarModel) v.getTag(R.id.carbrand);
                    mItemClick.OnItemClick(carModel);
                }
            });
        }
    }

    class PinnedHolder extends BaseViewHolder {
        TextView CarBrand_tip;

        public PinnedHolder(View itemView) {
            super(itemView);
            CarBrand_tip = itemView.findViewById(R.id.city_tip);
        }
    }

    class CarBrandHolder extends BaseViewHolder {
        TextView CarBrand_name;

        public CarBrandHolder(View itemView) {
            super(itemView);
            CarBrand_name = itemView.findViewById(R.id.city_name);
        }
    }
    /**
     * Receives the CarModel of a clicked row. Only one callback is held, replaced on each
     * setOnItemClick call.
     */
    public interface ItemClick {
        public void OnItemClick(CarModel item);
    }

    public void setOnItemClick(ItemClick click) {
        mItemClick = click;
    }
}
