/*
 * Lists car brands grouped by first letter. Each CarBrand's brandType picks its row: 0 gives a
 * clickable brand name, and any other value gives a letter header showing firstLetter. Brand rows
 * carry their CarBrand as a view tag, so the click handler can pass it to the ItemClick set
 * through setOnItemClick. getLetterPosition finds a letter's header row by scanning the data from
 * the top.
 */
package com.zallavia.personal.bindacr;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.zallavia.data.http.entity.CarBrand;
import com.zallavia.personal.R;

import java.util.List;

public class BrandListAdapter extends BaseTurboAdapter<CarBrand, BaseViewHolder> {
    ItemClick mItemClick = null;

    public BrandListAdapter(Context context) {
        super(context);
    }

    public BrandListAdapter(Context context, List<CarBrand> mData) {
        super(context, mData);
    }

    @Override
    protected int getDefItemViewType(int position) {
        CarBrand brand = getItem(position);
        // brandType is returned unchanged as the view type, so brands must use 0 and headers a
        // non-zero value.
        return brand.brandType;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 falls through to the pinned header layout.
        if (viewType == 0) {
            return new CarBrandHolder(inflateItemView(R.layout.item_city, parent));
        } else {
            return new PinnedHolder(inflateItemView(R.layout.item_pinned_header, parent));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CarBrand item) {
        if (holder instanceof CarBrandHolder) {
            CarBrandHolder cb = (CarBrandHolder) holder;
            cb.CarBrand_name.setText(item.brandName);
            Log.e("CarBrandHolder", item.firstLetter + "  " + item.brandName);
            // Tagging the view with the bound item lets the click handler read the brand from the
            // clicked view itself.
            cb.CarBrand_name.setTag(R.id.carbrand, item);
            cb.CarBrand_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks that arrive before setOnItemClick has been called are dropped.
                    if (mItemClick == null) {
                        return;
                    }
                    CarBrand brand = (CarBrand) v.getTag(R.id.carbrand);
                    mItemClick.OnItemClick(brand);
                }
            });
        } else {
            PinnedHolder cb = (PinnedHolder) holder;
            cb.CarBrand_tip.setText(item.firstLetter);
            Log.e("PinnedHolder", item.firstLetter + "  " + item.brandName);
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
     * Returns the first data index whose brandType is exactly 1 and whose firstLetter equals
     * letter, or -1 if none matches. For example, with data [header A, Audi, header B, BMW] and
     * "B", it returns 2. Headers using other non-zero types are never matched.
     */
    public int getLetterPosition(String letter) {
        for(int i=0;i<getData().size();i++){
            if(getData().get(i).brandType==1 && getData().get(i).firstLetter.equals(letter)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces any earlier callback. Passing null turns clicks off again.
     */
    public void setOnItemClick(ItemClick click){
        mItemClick = click;
    }

    public interface ItemClick {
        public void OnItemClick(CarBrand brand);
    }
}
