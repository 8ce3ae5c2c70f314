/*
 * Shows past feedback entries as expandable rows in a RecyclerView. A map from feedback id to
 * Boolean records which rows are expanded. The constructors and setData add new ids as collapsed,
 * and a row click toggles that entry and redraws the row. Rows with status 0 show the reply
 * details and, if unread, a marker. A click on a row without a reply does nothing, and the
 * optional ItemClick callback fires after each toggle.
 */
package com.zallavia.personal.feedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.zallavia.data.http.entity.FeedBack;
import com.zallavia.personal.R;
import com.zallavia.utils.tools.KHDataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class FeedBackListAdapter extends BaseTurboAdapter<FeedBack, BaseViewHolder> {
    /**
     * Set by setOnItemClick; it stays null until then and is checked before each call.
     */
    ItemClick mItemClick;
    /**
     * One formatter is shared by every bind and uses the default locale and time zone. new
     * Date(...) below treats the stored times as milliseconds since the epoch.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Expansion state keyed by feedback id, where true means expanded. Ids are added when first
     * seen and never removed.
     */
    HashMap<String, Boolean> isShow;

    public FeedBackListAdapter(Context context) {
        super(context);
        isShow = new HashMap<>();
    }


    public FeedBackListAdapter(Context context, List<FeedBack> list) {
        super(context, list);
        isShow = new HashMap<>();
        // Each id in the first list starts collapsed, and duplicate ids share one entry.
        for (int i = 0; i < list.size(); i++) {
            FeedBack mFeedBack = list.get(i);
            isShow.put(mFeedBack.getId(), false);
        }
    }

    /**
     * The list is replaced, and only ids not seen before get a collapsed entry. Existing states
     * are kept, and ids that have disappeared stay in the map. The whole list is redrawn, as
     * rows may have been added or removed.
     */
    public void setData(List<FeedBack> feedbackList) {
        mData = feedbackList;
        for (int i = 0; i < feedbackList.size(); i++) {
            FeedBack feedBack = feedbackList.get(i);
            if (isShow != null && !isShow.containsKey(feedBack.getId())) {
                isShow.put(feedBack.getId(), false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // All rows use one view type, so every holder made below is a CarBrandHolder.
        return 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new CarBrandHolder(inflateItemView(R.layout.item_feedback, parent));
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedBack item) {
        if (holder instanceof CarBrandHolder) {
            CarBrandHolder mHolder = (CarBrandHolder) holder;
            mHolder.tv_createTime.setText(dateFormat.format(new Date(item.getCreateTime())));
            mHolder.tv_context.setText(item.getContent());
            // Status 0 is the replied case: only then are the update time, reply, arrow and unread
            // marker (isRead 0) shown. Other statuses get the not-replied label and hide the arrow
            // and marker.
            if (item.getStatus() == 0) {
                mHolder.tv_updateTime.setText(dateFormat.format(new Date(item.getUpdateTime())));
                mHolder.tv_reply.setText(item.getReply());
                mHolder.tv_isFeedBack.setText("已回复");
                mHolder.tv_isFeedBack.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_card_green));
                mHolder.im_isShow.setVisibility(View.VISIBLE);
                if (item.getIsRead() == 0) {
                    mHolder.tv_isRead.setVisibility(View.VISIBLE);
                } else {
                    mHolder.tv_isRead.setVisibility(View.GONE);
                }
            } else {
                mHolder.tv_isFeedBack.setText("未回复");
                mHolder.tv_isFeedBack.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bg_card_red));
                mHolder.im_isShow.setVisibility(View.GONE);
                mHolder.tv_isRead.setVisibility(View.GONE);
            }

            // Expanded rows show the up arrow, and they show the merchant-reply block with the
            // tenant name only when the reply is non-empty.
            if (isShow.get(item.getId() + "")) {
                mHolder.im_isShow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_up));
                if (!KHDataUtils.isEmpty(item.getReply())) {
                    mHolder.layout_merchant_reply.setVisibility(View.VISIBLE);
                    mHolder.tv_merchantReply.setText(item.getTenantName());
                }
            } else {
                mHolder.im_isShow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_arrow_down));
                mHolder.layout_merchant_reply.setVisibility(View.GONE);
            }

            // The position is stored in the tag at bind time and read back on click, so the
            // listener finds its item in mData by that position.
            mHolder.layout_feedBack.setTag(R.id.position, holder.getAdapterPosition());
            mHolder.layout_feedBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.position);
                    FeedBack mFeedBack = mData.get(position);
                    // Rows without a reply never toggle, and no callback fires for them.
                    if (KHDataUtils.isEmpty(mFeedBack.getReply())) {
                        return;
                    }
                    // The loop finds the matching key and flips it, for example {a=false} becomes
                    // {a=true}. Putting to an existing key leaves the key set unchanged, so
                    // writing during this iteration is allowed.
                    Set<String> set = isShow.keySet();
                    for (String key : set) {
                        if (mFeedBack.getId().equals(key)) {
                            isShow.put(key, !isShow.get(key));
                            // Only this row is rebound, which runs convert again with the flipped
                            // state and swaps the arrow.
                            notifyItemChanged(position);
                            if (mItemClick != null) {
                                mItemClick.OnItemClick(mFeedBack);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Callback for a toggled row that has a reply; FeedBackActivity uses it to ask the presenter
     * to mark the entry read.
     */
    public interface ItemClick {
        public void OnItemClick(FeedBack mFeedBack);
    }

    public void setOnItemClick(ItemClick item) {
        mItemClick = item;
    }


    class PinnedHolder extends BaseViewHolder {
        TextView CarBrand_tip;

        public PinnedHolder(View view) {
            super(view);
            CarBrand_tip = view.findViewById(R.id.city_tip);
        }
    }

    /**
     * Looks up the item_feedback views once per holder, so convert does not search the hierarchy
     * on every bind.
     */
    class CarBrandHolder extends BaseViewHolder {
        TextView tv_createTime;
        TextView tv_context;
        TextView tv_updateTime;
        TextView tv_reply;
        TextView tv_merchantReply;
        LinearLayout layout_feedBack;
        RelativeLayout layout_merchant_reply;
        ImageView im_isShow;
        TextView tv_isFeedBack, tv_isRead;

        public CarBrandHolder(View view) {
            super(view);
            tv_createTime = view.findViewById(R.id.tv_createTime);
            tv_context = view.findViewById(R.id.tv_context);
            tv_updateTime = view.findViewById(R.id.tv_updateTime);
            tv_reply = view.findViewById(R.id.tv_reply);
            tv_merchantReply = view.findViewById(R.id.tv_merchantReply);
            layout_feedBack = view.findViewById(R.id.layout_feedBack);
            im_isShow = view.findViewById(R.id.im_isShow);
            layout_merchant_reply = view.findViewById(R.id.layout_merchant_reply);
            tv_isFeedBack = view.findViewById(R.id.tv_isFeedBack);
            tv_isRead = view.findViewById(R.id.tv_isRead);
        }
    }


}
