/*
 * Shows merchants as single-text rows using the item_city layout and forwards a tapped merchant to
 * a listener. On binding, each row's name view gets the tenant name, stores the Merchant as a tag,
 * and gets a click listener. That listener reads the tag back and passes it to the ItemClick set
 * through setOnItemClick.
 */
package com.zallavia.personal.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.zallavia.data.http.entity.Merchant;
import com.zallavia.personal.R;

import java.util.List;

public class MerchantListAdapter extends BaseTurboAdapter<Merchant, BaseViewHolder> {
    /**
     * Must be set with setOnItemClick before any row is tapped, since the click handler calls it
     * directly.
     */
    ItemClick mItemClick;

    public MerchantListAdapter(Context context) {
        super(context);
    }

    public MerchantListAdapter(Context context, List<Merchant> dataSetArray) {
        super(context, dataSetArray);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // A single view type, so every row is created by onCreateDefViewHolder as a
        // CarBrandHolder.
        return 0;
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CarBrandHolder(inflateItemView(R.layout.item_city, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, final Merchant info) {
            // The type check guards the casts below; any other holder type would be left unbound.
            if (holder instanceof CarBrandHolder) {
            ((CarBrandHolder) holder).CarBrand_name.setText(info.getTenantName());
            ((CarBrandHolder) holder).CarBrand_name.setTag(R.id.carbrand, info);
            ((CarBrandHolder) holder).CarBrand_name.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View view) {
                    // Reads the Merchant from the view's tag rather than the captured parameter,
                    // so the handler uses whatever item the view was last bound to.
                    Merchant info = (Merchant) view.getTag(R.id.carbrand);
                    mItemClick.OnItemClick(info);
                }
            });
        }
    }

    public void setOnItemClick(ItemClick onItemClick) {
        this.mItemClick = onItemClick;
    }

    /**
     * Callback receiving the Merchant whose name was tapped.
     */
    public interface ItemClick {
        void OnItemClick(Merchant info);
    }
    class PinnedHolder extends BaseViewHolder {
        TextView CarBrand_tip;

        public PinnedHolder(View itemView) {
            super(itemView);
            CarBrand_tip = (TextView) itemView.findViewById(R.id.city_tip);
        }
    }

    /**
     * Holds the city_name TextView used for the merchant name and its click.
     */
    class CarBrandHolder extends BaseViewHolder {
        TextView CarBrand_name;

        public CarBrandHolder(View itemView) {
            super(itemView);
            CarBrand_name = (TextView) itemView.findViewById(R.id.city_name);
        }
    }
}
