/*
 * Shows one year's monthly recharge and consumption figures in two charts, plus four summary
 * totals. init sets the year field to the current year, asks StatisticsPresenter.billStatistics
 * for it and configures both charts. The presenter answers through billStatistics, which fills a
 * grouped bar chart and, via setData, a combined chart of recharge bars and a consumption line,
 * and through statisticsData for the totals. The year field is the shared state: pull-to-refresh
 * and reTry reload it, and the year picker replaces it before reloading.
 */
package com.zallavia.personal.account.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundTextView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.di.module.HttpModule;
import com.zallavia.data.http.entity.Bill;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.common.APP;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.account.adapter.StatisticsListAdapter;
import com.zallavia.personal.account.contract.StatisticsContract;
import com.zallavia.personal.account.present.StatisticsPresenter;
import com.zallavia.personal.chart.BarChartHelper;
import com.zallavia.personal.chart.BarMarkerView;
import com.zallavia.personal.di.component.DaggerFragmentComponent;
import com.zallavia.personal.di.module.FragmentModule;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatisticsChartFragment extends StatusFragment<StatisticsPresenter> implements StatisticsContract.View {

    @BindView(R2.id.textview_charge_power)
    TextView mChargePowerTv;
    @BindView(R2.id.combinedChart)
    CombinedChart combinedChart;
    @BindView(R2.id.textview_year)
    RoundTextView mYearTv;
    @BindView(R2.id.textview_consume)
    TextView mConsumeTv;
    @BindView(R2.id.textview_recharge_total)
    TextView mRechargeTotalTv;
    @BindView(R2.id.textview_money)
    TextView mMoneyTotal;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.nestedScrollView)
    NestedScrollView mNestedScrollView;


    private StatisticsListAdapter mAdapter;
    private TimePickerView mTimePickerView;
    /**
     * Formats only the four-digit year; its output is what year holds and mYearTv shows.
     */
    private SimpleDateFormat yyyyFormat = new SimpleDateFormat("yyyy");
    /**
     * Year being shown, as text; selectDate parses it back with Integer.valueOf, so it must stay
     * numeric.
     */
    private String year;
    /**
     * Holds whichever marker view was built last; init runs initCombinedChart after initChart, so
     * it ends up as the combined chart's marker, and billStatistics gives it the per-month values.
     */
    private BarMarkerView mMarkerView;

    @BindView(R2.id.bar_chart)
    BarChart mBarChart;

    @Override
    public void onResume() {
        super.onResume();
        // Checks both the bound view and its data, since resetZoom is wanted only once a data set
        // exists; PageStatisticsFragment also calls this directly when its chart tab is checked.
        if (mBarChart != null && mBarChart.getData() != null) {
            mBarChart.resetZoom();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statistics_chart;
    }

    @Override
    protected void initInject() {
        DaggerFragmentComponent.builder()
                .appComponent(DaggerAppComponent.builder()
                        .appModule(new AppModule(APP.getInstance()))
                        .httpModule(new HttpModule())
                        .build())
                .fragmentModule(new FragmentModule(this))
                .build().inject(this);
    }

    @Override
    protected int getMainViewId() {
        return R.id.refresh_layout;
    }

    @Override
    protected void init() {
        super.init();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //延迟1s关闭刷新
                refreshLayout.finishRefresh(1000);
                reTry();
            }
        });
        // No more data is marked up front, so the layout offers only pull-to-refresh on this page.
        mRefreshLayout.setNoMoreData(true);
        year = yyyyFormat.format(new Date());
        mYearTv.setText(year);
        // The request goes out before initChart and initCombinedChart run below; billStatistics
        // depends on both, as it reads mBarChart's data and mMarkerView.
        mPresenter.billStatistics(year = yyyyFormat.format(new Date()));
        initChart();
        initCombinedChart();
    }

    private void initChart() {
        // BarChartHelper supplies the initial data sets; the casts take the first two, and
        // billStatistics later puts recharge values in the first and consumption values in the
        // second.
        BarChartHelper chartHelper = new BarChartHelper(mBarChart);
        BarData data = new BarData((IBarDataSet) chartHelper.getDataSet().get(0), (IBarDataSet) chartHelper.getDataSet().get(1));
        mBarChart.setData(data);
        BarMarkerView markerView = new BarMarkerView(getActivity());
        markerView.setChartView(mBarChart);
        mBarChart.setMarker(markerView);
        mMarkerView = markerView;
    }

    private void initCombinedChart() {
        combinedChart.setDrawBarShadow(false);
        combinedChart.setHighlightFullBarEnabled(false);
        combinedChart.getDescription().setEnabled(false);
        combinedChart.animateY(1000);//显示数据是有动画

        //3,触摸/拖动事件
        combinedChart.setTouchEnabled(true);
        combinedChart.setDragEnabled(true);
        combinedChart.setScaleEnabled(true);
        //仅仅针对 X 轴向进行拉伸与压缩
        combinedChart.setScaleXEnabled(true);
        combinedChart.setScaleYEnabled(false);
        combinedChart.setPinchZoom(false);

        //4,隐藏右侧Y轴
        YAxis axisRight = combinedChart.getAxisRight();
        axisRight.setEnabled(false);

        //5.设置左侧Y
        YAxis axisLeft = combinedChart.getAxisLeft();
        axisLeft.setEnabled(true);

        //6.隐藏图例
        Legend legend = combinedChart.getLegend();
        legend.setEnabled(false);

        //7.设置X轴
        XAxis xAxis = combinedChart.getXAxis();
        // Index 0 is blank so that setData's entries at x 1 to 12 get the labels 1月 to 12月; with
        // the axis running from -1 to 13, indexes outside the array get an empty label.
        String[] months = new String[]{"", "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};
        xAxis.setValueFormatter(new IndexAxisValueFormatter(months));
        //x轴点标识
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        //不显示网格线
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);//标签是否居中
        xAxis.setAxisMinimum(-1);
        xAxis.setAxisMaximum(13); //左右留出一个x
        //文字相关
        xAxis.setTextSize(8f);
        xAxis.setTextColor(ContextCompat.getColor(APP.getInstance(), R.color.text_gray));
        xAxis.setAvoidFirstLastClipping(true); //首尾不裁剪

        //8,设置左侧Y轴
        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        // Leaves 35 percent headroom above the highest value, with the axis fixed to start at 0.
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextSize(8f);
        leftAxis.setTextColor(ContextCompat.getColor(APP.getInstance(), R.color.text_gray));

        // A second marker is built for the combined chart and replaces the bar chart's marker in
        // mMarkerView.
        BarMarkerView markerView = new BarMarkerView(getActivity());
        markerView.setChartView(combinedChart);
        combinedChart.setMarker(markerView);
        mMarkerView = markerView;
    }

    /**
     * Rebuilds the combined chart from the same monthly data: twelve entries per series at x 1 to
     * 12, recharge as bars and charge money as a line, with zero entries for months that have no
     * Bill.
     */
    private void setData(List<MultiItemEntity> data) {

        ArrayList<BarEntry> rechargeValues = new ArrayList<>();
        ArrayList<Entry> chargeValues = new ArrayList<>();
        List<Bill> realValues = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            boolean isNull = true;
            for (int j = 0; j < data.size(); j++) {
                Bill mBill = (Bill) data.get(j);
                // Parses the month text, so "03" becomes 3 and matches i = 2; the first matching
                // Bill wins, so a second Bill for the same month is ignored, and a non-numeric
                // month throws NumberFormatException.
                if (Integer.valueOf(mBill.getMonth()) == i + 1) {
                    rechargeValues.add(new BarEntry(i + 1, mBill.getRechargeMoney().floatValue()));
                    chargeValues.add(new BarEntry(i + 1, mBill.getChargeMoney().floatValue()));
                    Bill realBill = new Bill("");
                    realBill.setRechargeMoney(mBill.getRechargeMoney());
                    realBill.setChargeMoney(mBill.getChargeMoney());
                    realValues.add(realBill);
                    isNull = false;
                    break;
                }
            }
            // Filling missing months keeps every series at exactly twelve points with consecutive
            // x values.
            if (isNull) {
                rechargeValues.add(new BarEntry(i + 1, 0.0F));
                chargeValues.add(new BarEntry(i + 1, 0.0F));
                Bill realBill = new Bill("");
                realBill.setRechargeMoney(new BigDecimal("0"));
                realBill.setChargeMoney(new BigDecimal("0"));
                realValues.add(realBill);
            }
        }
        BarDataSet set1 = new BarDataSet(rechargeValues, "充值");
        set1.setColor(ContextCompat.getColor(getContext(), R.color.text_green));

        set1.setDrawValues(false);

        LineDataSet set2 = new LineDataSet(chargeValues, "消费");
        set2.setColor(ContextCompat.getColor(getContext(), R.color.text_red));

        //设置是否显示数据点
        set2.setDrawCircles(true);
        //设置数据点大小
        set2.setCircleRadius(3f);
        //设置数据点圆点的颜色
        set2.setCircleColor(ContextCompat.getColor(getContext(), R.color.text_red));
        //设置线宽
        set2.setLineWidth(2f);
        set2.setDrawValues(false);

        BarData barData = new BarData(set1);
        LineData lineData = new LineData(set2);

        // Both data objects are set on one CombinedData so the bars and the line share the chart's
        // axes; invalidate then redraws with the new data.
        CombinedData combinedData = new CombinedData();
        combinedData.setData(barData);
        combinedData.setData(lineData);
        combinedChart.setData(combinedData);
        combinedChart.invalidate();
    }

    /**
     * Fills the grouped bar chart by the same twelve-month rule as setData but at x 0 to 11,
     * labelled 1月 to 12月 at those indexes, hands the marker the per-month values, then calls
     * setData for the combined chart.
     */
    @Override
    public void billStatistics(List<MultiItemEntity> data) {

        List<BarEntry> rechargeValues = new ArrayList<>();
        List<BarEntry> chargeValues = new ArrayList<>();
        SimpleDateFormat yyyyFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat MMFormat = new SimpleDateFormat("MM");
        String[] labels = new String[12];
        List<Bill> realValues = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            boolean isNull = true;
            for (int j = 0; j < data.size(); j++) {
                Bill mBill = (Bill) data.get(j);
                if (Integer.valueOf(mBill.getMonth()) == i + 1) {
                    rechargeValues.add(new BarEntry(i, mBill.getRechargeMoney().floatValue()));
                    chargeValues.add(new BarEntry(i, mBill.getChargeMoney().floatValue()));
                    Bill realBill = new Bill("");
                    realBill.setRechargeMoney(mBill.getRechargeMoney());
                    realBill.setChargeMoney(mBill.getChargeMoney());
                    realValues.add(realBill);
                    isNull = false;
                    break;
                }
            }
            if (isNull) {
                rechargeValues.add(new BarEntry(i, 0.0F));
                chargeValues.add(new BarEntry(i, 0.0F));
                Bill realBill = new Bill("");
                realBill.setRechargeMoney(new BigDecimal("0"));
                realBill.setChargeMoney(new BigDecimal("0"));
                realValues.add(realBill);
            }
            labels[i] = i + 1 + "月";
        }
        // Each realValues element lines up with a month index, 0 for January, zero-filled where no
        // Bill matched.
        mMarkerView.setRealValues(realValues);
        mBarChart.getXAxis().setLabelCount(labels.length);
        mBarChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));

        // Existing data sets are updated in place and the chart is told their values changed;
        // index 0 takes recharge and index 1 consumption.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet dataSet1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            BarDataSet dataSet2 = (BarDataSet) mBarChart.getData().getDataSetByIndex(1);
            dataSet1.setValues(rechargeValues);
            dataSet2.setValues(chargeValues);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        }
        float groupSpace = 0.4f;
        // With groupSpace 0.4, barWidth is 0.6 / 12 × 5.1 = 0.255 and the bar gap is (1 − 0.4 −
        // 0.255) / 8 = 0.043125, so each two-bar group spans 2 × (0.255 + 0.043125) + 0.4 =
        // 0.99625 x units, just under one month.
        float barWidth = (1f - groupSpace) / 12 * 5.1f;
        float dataSetSizes = (1f - groupSpace - barWidth) / 8;
        // Expects mBarChart to already have data, which initChart sets; groupBars starts the
        // groups at x 0 and places the two sets' bars side by side within each group.
        mBarChart.getData().setBarWidth(barWidth);
        mBarChart.getData().groupBars(0, groupSpace, dataSetSizes);
        mBarChart.invalidate();

        setData(data);

    }

    @Override
    public void statisticsData(String rechargeTotal, String consume, String moneyTotal, String chargePower) {
        mRechargeTotalTv.setText(rechargeTotal);
        mConsumeTv.setText(consume);
        mMoneyTotal.setText(moneyTotal);
        mChargePowerTv.setText(chargePower);
    }

    @Override
    protected void reTry() {
        // Reloads whichever year was last shown, so a refresh after picking a year keeps that
        // year.
        mPresenter.billStatistics(year);
    }

    @OnClick(R2.id.textview_year)
    public void selectDate(View v) {
        // Builds January 1 of the shown year; it sets the picker's current date and, on first
        // build only, the end of the picker's range.
        Calendar calendar = Calendar.getInstance();
        int selectedYear = Integer.valueOf(year);
        calendar.set(selectedYear, 0, 1);
        // The picker is built once and reused, so the range end fixed here stays at the year shown
        // on the first open.
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Updates the year field, the label and the request together, so refresh and
                    // reTry use the newly picked year.
                    mYearTv.setText(year = yyyyFormat.format(date));
                    mPresenter.billStatistics(year = yyyyFormat.format(date));
                }
            }).setType(new boolean[]{true, false, false, false, false, false})
                    .isDialog(true)
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.text_red))
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.text_red))
                    .setRangDate(null, calendar)
                    .setOutSideCancelable(false).build();
        }
        // Each open moves the picker to the year currently shown.
        mTimePickerView.setDate(calendar);
        mTimePickerView.setDialogOutSideCancelable();
        mTimePickerView.show();
    }

    void showYearSelectView() {
    }

}
