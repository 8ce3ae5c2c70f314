/*
 * Binds each Station to an item_station_list row: a round group logo, the name, distance and
 * address, and the quick and slow descriptions from PileConstants. The distance view is registered
 * for child clicks, which StationListFragment handles by opening a navigation dialog.
 */
package com.zallavia.pile.search.stationList;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.config.Config;
import com.zallavia.data.http.entity.Station;
import com.zallavia.library.common.APP;
import com.zallavia.library.configuration.GlideApp;
import com.zallavia.pile.R;
import com.zallavia.pile.utils.PileConstants;

import java.util.List;

public class StationListAdapter extends BaseQuickAdapter<Station, BaseViewHolder> {

    public StationListAdapter(List<Station> data) {
        super(R.layout.item_station_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Station item) {
        // The logo URL is the file host joined to the station's group logo path. The placeholder
        // shows until the image loads, and center crop followed by circle crop gives a round
        // image. The request is tied to the application instance, not to this row.
        GlideApp.with(APP.getInstance())
                .load(Config.FILE_SERVICE_HOST + item.getGroupLogoPath())
                .placeholder(R.drawable.icon_map_group)
                .transforms(new CenterCrop(), new CircleCrop())
                .into((ImageView)helper.getView(R.id.iv_station_img));
        helper.setText(R.id.tv_station_name, item.getName());
        helper.setText(R.id.tv_station_distance, PileConstants.getDistanceDes(item));
        helper.addOnClickListener(R.id.tv_station_distance);
        helper.setText(R.id.tv_station_address, item.getAddress());
        helper.setText(R.id.tv_station_quick, PileConstants.getQuickDes(item));
        helper.setText(R.id.tv_station_slow, PileConstants.getSlowDes(item));
    }
}
