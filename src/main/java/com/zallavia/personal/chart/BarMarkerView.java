/*
 * Shows a popup over a tapped bar with the month and that month's recharge and consumption totals.
 * refreshContent rebuilds the popup's text views on each highlight and looks up the month in the
 * bill list given to setRealValues, so that list must be set before the first tap. getOffset
 * places the popup centered directly above the point.
 */
package com.zallavia.personal.chart;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.zallavia.data.http.entity.Bill;
import com.zallavia.personal.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @description 自定义标记View
 */
public class BarMarkerView extends MarkerView {

    /**
     * Indexed by month minus one, so index 0 holds month 1.
     */
    private List<Bill> bills;
    Context context;
    LinearLayout MianView;

    public BarMarkerView(Context context) {
        super(context, R.layout.marker_bar_view);
        this.context = context;
        MianView = (LinearLayout) findViewById(R.id.markerContextView);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Clears the previous highlight's views so they do not pile up across taps.
        if (MianView.getChildCount() != 0) {
            MianView.removeAllViews();
        }
        LinearLayout lineaView = new LinearLayout(context);
        lineaView.setOrientation(LinearLayout.VERTICAL);

        TextView month = new TextView(context);
        // The bar's x value is truncated to a whole month; for example, x 3.0 gives 3, shown as
        // "3月".
        long monthNumber = ((long) e.getX()) -1 + 1 ;
        month.setText(monthNumber+ "月");
        month.setTextColor(context.getResources().getColor(R.color.main_text_color));

        // 设置父view 为LinearLayout的参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // 添加子控件
        lineaView.addView(month, params);

        BarEntry barEntry = (BarEntry) e;

        TextView rechargeMoney = new TextView(context);
        rechargeMoney.setTextColor(context.getResources().getColor(R.color.main_text_color));
        DecimalFormat df = new DecimalFormat("0.00");
        DecimalFormat df_power = new DecimalFormat("0.0000");
        // Month 3 reads bills.get(2). An x below 1, or a month past the list's size, makes get
        // throw IndexOutOfBoundsException.
        rechargeMoney.setText("充值:" + df.format(bills.get((int) monthNumber - 1).getRechargeMoney()));
        lineaView.addView(rechargeMoney, params);

        TextView chargeMoney = new TextView(context);

        chargeMoney.setTextColor(context.getResources().getColor(R.color.main_text_color));
        chargeMoney.setText("消费:" + df.format(bills.get((int) monthNumber - 1).getChargeMoney()));
        lineaView.addView(chargeMoney, params);

        MianView.addView(lineaView, params);


        // refreshContent()方法最后需要调用super中的方法
        super.refreshContent(e, highlight);
    }

    /**
     * 设置显示值
     *
     * @param bills
     */
    public void setRealValues(List<Bill> bills) {
        this.bills = bills;
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float xpos, float ypos) {
        return super.getOffsetForDrawingAtPoint(xpos, ypos);
    }

    @Override
    public MPPointF getOffset() {
        // 标记显示在点的正上方居中
        MPPointF offset = new MPPointF(-(getWidth() / 2), -getHeight());
        return offset;

    }

}
