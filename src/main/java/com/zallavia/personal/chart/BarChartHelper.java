/*
 * Configures an MPAndroidChart bar chart for two series and supplies their starting data sets. The
 * constructor applies the interaction, axis and styling settings once and then requests a redraw.
 * getDataSet returns a recharge set and a consume set, each holding one zero-valued placeholder
 * bar, which a caller wraps into chart data. Colors are read through the application instance, so
 * that instance must be available before either method is called.
 */
package com.zallavia.personal.chart;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zallavia.library.common.APP;
import com.zallavia.personal.R;

import java.util.ArrayList;

/**
 * Holds no state of its own; every setting is stored on the chart passed to the constructor.
 */
public class BarChartHelper {

    public BarChartHelper(BarChart mBarChart) {

        // The description label is hidden, and animateY grows the bars upward over 1000 ms.
        mBarChart.getDescription().setEnabled(false);
        mBarChart.animateY(1000);
        // 支持触控
        mBarChart.setTouchEnabled(true);
        // 支持拖动
        mBarChart.setDragEnabled(true);
        // 支持缩放
        mBarChart.setScaleEnabled(true);
        // 支持X轴缩放
        mBarChart.setScaleXEnabled(true);
        // 不支持Y轴缩放
        mBarChart.setScaleYEnabled(false);
        // 不启用双指缩放
        mBarChart.setPinchZoom(false);

        //隐藏右侧   true:右侧显示  false:右侧隐藏
        mBarChart.getAxisRight().setEnabled(false);
        //隐藏左侧   true:左侧显示  false:左侧隐藏
        mBarChart.getAxisLeft().setEnabled(true);

        // The legend is off, so the data set labels given in getDataSet never appear on screen.
        mBarChart.getLegend().setEnabled(false);

        //获取此图表的x轴
        XAxis xAxis = mBarChart.getXAxis();
        //设置轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 是否显示网格线。
        xAxis.setDrawGridLines(false);
        //轴上两个连续标签之间的最小间隔。
        xAxis.setGranularity(1f);
        // 将此设置为true，以使轴的标签在图表中绘制的组/条形的中间
        xAxis.setCenterAxisLabels(true);
        // X轴显示范围
        xAxis.setAxisMinimum(-1);
        // These fixed bounds stop the axis from fitting itself to the data. With granularity 1,
        // bars at whole x values from 0 to 12 keep at least one unit of margin on each side.
        xAxis.setAxisMaximum(13);
        //数据轴刻度字体大小
        xAxis.setTextSize(8f);
        //数据文字
        xAxis.setTextColor(ContextCompat.getColor(APP.getInstance(), R.color.text_gray));
        // 避免首尾标签被裁剪
        xAxis.setAvoidFirstLastClipping(true);


        //获取此图表的左侧y轴
        YAxis leftAxis = mBarChart.getAxisLeft();
        //是否显示水平网格线
        leftAxis.setDrawGridLines(true);
        // 从条形图的顶部添加空格
        leftAxis.setSpaceTop(35f);
        //为y轴指定最小值。这样就不能自动计算最小值。
        leftAxis.setAxisMinimum(0f);
        //数据轴刻度字体大小
        leftAxis.setTextSize(8f);
        //数据文字
        leftAxis.setTextColor( ContextCompat.getColor(APP.getInstance(), R.color.text_gray));

        // Requests a redraw so the settings above take effect.
        mBarChart.invalidate();
    }

    /**
     * Builds new lists on each call. Recharge is added first and consume second, so index 0 of the
     * returned list is always recharge.
     */
    public ArrayList<BarDataSet> getDataSet() {
        // BarEntry 表示BarChart中的1个数据对象
        ArrayList<BarEntry> rechargeEntity = new ArrayList<>();
        // 充值占位数据
        rechargeEntity.add(new BarEntry(0, 0, ""));
        ArrayList<BarEntry> consumeEntity = new ArrayList<>();
        // 消费占位数据
        consumeEntity.add(new BarEntry(0, 0, ""));

        ArrayList<BarDataSet> barDataSets = new ArrayList<>();
        // 充值
        BarDataSet rechargeDataSet = new BarDataSet(rechargeEntity, "充值总额");
        // 设置颜色
        rechargeDataSet.setColor(ContextCompat.getColor(APP.getInstance(), R.color.text_green));
        // 不显示数值
        rechargeDataSet.setDrawValues(false);
        // The formatter appends the float to an empty string, so 12.5 becomes "12.5" and 3 becomes
        // "3.0". It only matters if value drawing is switched back on.
        rechargeDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + value;
            }
        });
        // 消费
        BarDataSet consumeDataSet = new BarDataSet(consumeEntity, "消费总额");
        // Set up like the recharge set but in red, so the two series differ only by color and
        // label.
        consumeDataSet.setColor(ContextCompat.getColor(APP.getInstance(), R.color.text_red));
        consumeDataSet.setDrawValues(false);
        consumeDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + value;
            }
        });


        // 添加到数据集合
        barDataSets.add(rechargeDataSet);
        barDataSets.add(consumeDataSet);

        return barDataSets;

    }

}
