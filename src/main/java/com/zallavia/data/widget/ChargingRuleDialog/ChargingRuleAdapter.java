/*
 * Binds PriceEntity time slots to list rows. The constructor compares each slot's total, price
 * plus service fee with null counted as 0, against every other slot to clear the max and min
 * flags. convert then shows the time range and four-decimal prices, highlights the slot containing
 * the current time, and adds a highest or lowest badge.
 */
package com.zallavia.data.widget.ChargingRuleDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.R;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.library.common.Constants;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChargingRuleAdapter extends BaseQuickAdapter<PriceEntity, BaseViewHolder> {

	private DecimalFormat df = new DecimalFormat("0.0000");

	public ChargingRuleAdapter(List<PriceEntity> data) {
		super(R.layout.item_charging_rule, data);

		List<PriceEntity> list = getData();
		// 显示最高，最低
		{
			// The nested pass only clears flags: a slot loses maxValue if any total is higher and
			// minValue if any is lower. Totals 1.2, 0.9, 1.2 leave both 1.2 slots marked highest
			// and 0.9 lowest.
			for (PriceEntity currChargingRuleEntity : list) {
				float currMax = (currChargingRuleEntity.getPrice() == null ? 0 : currChargingRuleEntity.getPrice().floatValue())
						+ (currChargingRuleEntity.getServiceAmount() == null ? 0 : currChargingRuleEntity.getServiceAmount().floatValue());
				for (PriceEntity chargingRuleEntity : list) {
					float curr = (chargingRuleEntity.getPrice() == null ? 0 : chargingRuleEntity.getPrice().floatValue())
							+ (chargingRuleEntity.getServiceAmount() == null ? 0 : chargingRuleEntity.getServiceAmount().floatValue());
					if (curr > currMax) {
						currChargingRuleEntity.setMaxValue(false);
					}
					if (curr < currMax) {
						currChargingRuleEntity.setMinValue(false);
					}
				}
			}
		}
	}

	@Override
	protected void convert(BaseViewHolder helper, PriceEntity item) {
		// Rewrites and stores the end, so "22:00~23:59" becomes "22:00~00:00"; isNowTime treats an
		// end of "00:00" as running to midnight.
		if (item.getTime().contains("23:59")) {
			String time = item.getTime().replace("23:59", "00:00");
			item.setTime(time);
		}
		helper.setText(R.id.tv_price_item_time, item.getTime());
		// Like the total below, a null part is formatted as 0.
		helper.setText(R.id.tv_price_item_value_title,
				"电费：" + df.format(item.getPrice() == null ? 0 : item.getPrice()) + "元/度" + " 服务费："
						+ df.format(item.getServiceAmount() == null ? 0 : item.getServiceAmount()) + "元/度");
		helper.setText(R.id.tv_price_item_value,
				(df.format((item.getPrice() == null ? 0 : item.getPrice().floatValue()) + (item.getServiceAmount() == null ? 0 : item
						.getServiceAmount().floatValue())) + "元/度"));

		if (isNowTime(item.getTime())) {
			helper.setBackgroundRes(R.id.layout_nowTime, R.drawable.shape_red_round_view);
			helper.setVisible(R.id.tv_nowTime, true);
		}
		else {
			helper.setVisible(R.id.tv_nowTime, false);
			helper.setBackgroundRes(R.id.layout_nowTime, 0);
		}

		// Highest wins when a slot keeps both flags, as with a single slot or all-equal totals.
		if (item.isMaxValue()) {
			helper.setVisible(R.id.tv_price_MaxMin, true);
			helper.setText(R.id.tv_price_MaxMin, "最高");
			helper.setBackgroundRes(R.id.tv_price_MaxMin, R.drawable.ic_flag_highest);
		}
		else if (item.isMinValue()) {
			helper.setVisible(R.id.tv_price_MaxMin, true);
			helper.setText(R.id.tv_price_MaxMin, "最低");
			helper.setBackgroundRes(R.id.tv_price_MaxMin, R.drawable.ic_flag_low);
		}
		else {
			helper.setVisible(R.id.tv_price_MaxMin, false);
		}
	}


	/**
	 * Splits "HH:mm~HH:mm" and compares time of day only, since now is formatted to HH:mm and
	 * reparsed on the same basis as the bounds. The end is widened by Constants.MILLISECOND. For
	 * example, "08:00~12:00" at 10:30 gives true, and a ParseException gives false.
	 */
	boolean isNowTime(String strTime) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			String[] split = strTime.split("~");
			Date startTime = sdf.parse(split[0]);
			Date endTime = sdf.parse(split[1]);
			endTime.setTime(endTime.getTime() + Constants.MILLISECOND);

			Date now = sdf.parse(sdf.format(new Date(System.currentTimeMillis())));
			if (!now.before(startTime) && now.before(endTime)) {
				return true;
			}
			else if (!now.before(startTime) && split[1].equals("00:00")) {
				// 23:59 替换成了 00:00, 不判断endTime，直接返回true
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}
}
