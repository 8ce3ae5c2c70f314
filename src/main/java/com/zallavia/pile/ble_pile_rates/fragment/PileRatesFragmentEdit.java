/*
 * Lets the user edit a time-of-day rate rule for a Bluetooth pile and hand the encoded rule to
 * FragmentCallBack. Eight edit boxes hold the j, f, p and g unit prices and service fees. The list
 * item holds the ordered time segments, each tagged with a flag 0–3 that picks which pair of boxes
 * prices it, plus a trailing null row that the adapter shows as the add button. init wires the
 * list and filters, then getSpProvider restores the last saved rule or starts blank. Dialogs then
 * call add, edit and del to change segments, and onIssue validates the form, saves mRule and sends
 * it. Each of these edit paths calls onEdit, which refreshes the version shown in the label.
 */
package com.zallavia.pile.ble_pile_rates.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.zallavia.data.DataManager;
import com.zallavia.data.entity.issueRule;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.ruleVo;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.utils.DecimalDigitsInputFilter;
import com.zallavia.library.utils.StringUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
import com.zallavia.pile.ble_pile_rates.FragmentCallBack;
import com.zallavia.pile.ble_pile_rates.RatesInfo;
import com.zallavia.pile.ble_pile_rates.adapter.RatesDetailAdapter;
import com.zallavia.pile.ble_pile_rates.dialog.AddPriceDialog;
import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.pile.blespp.util.SerialPortUtil;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHDisplayUtils;
import com.zallavia.utils.tools.KHToast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 下发计费规则
 */

public class PileRatesFragmentEdit extends StatusFragment<PileRatesPresenter> implements
        PileRatesContract.View, TextWatcher, View.OnFocusChangeListener {
    /**
     * Created once, by whichever of setItem or init runs first; later lists go through setNewData
     * so the RecyclerView keeps the same adapter instance.
     */
    RatesDetailAdapter mRatesDetailAdapter;
    @BindView(R.id.rv_container)
    RecyclerView mRecyclerView;
    @BindView(R.id.rate_name_tv)
    TextView RtaesNameTv;
    /**
     * Last known version string, six date digits plus a four-digit counter; getSpProvider and
     * setCloudRuleVersion fill it, and generateRuleVersion reads it to decide whether to bump the
     * counter or restart it.
     */
    String ruleVersion;

    @BindView(R.id.et_pice_j)
    EditText etPice_j;
    @BindView(R.id.et_pice_f)
    EditText etPice_f;
    @BindView(R.id.et_pice_p)
    EditText etPice_p;
    @BindView(R.id.et_pice_g)
    EditText etPice_g;

    @BindView(R.id.et_server_j)
    EditText etServer_j;
    @BindView(R.id.et_server_f)
    EditText etServer_f;
    @BindView(R.id.et_server_p)
    EditText etServer_p;
    @BindView(R.id.et_server_g)
    EditText etServer_g;

    @BindView(R.id.btn_issue)
    Button btnIssue;

    /**
     * Real segments in time order, normally followed by one null sentinel row while there are
     * fewer than ten rows; the add, edit and delete paths all rely on the sentinel being last.
     */
    List<PriceEntity> item;

    issueRule mRule; // 最终发送的数据

    @Override
    protected int getMainViewId() {
        return R.id.rv_container;
    }

    @Inject
    DataManager mDataManager;

    /**
     * While true, onIssue refuses to send and shows a toast before touching the list.
     */
    public boolean isPileCharging;
    /**
     * While true, onIssue refuses to send, checked right after the charging flag.
     */
    public boolean isPileOrderCharge;
    /**
     * 0 routes version generation and result reporting through the presenter; any other value
     * builds the version locally in onEdit, and setPileRuleResult then does nothing.
     */
    public int pileType = 0;
    /**
     * Passed to the presenter for version generation, upload and result reporting; otherwise only
     * logged.
     */
    public String serialNum;
    public int onLine = 0; // 0是离线 1是在线

    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this)
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pile_rates_edit;
    }


    @Override
    public void setItem(List<PriceEntity> item) {
        // A null list becomes a fresh empty one. The sentinel is appended only below ten rows, so
        // a list already holding ten real segments shows no add button.
        this.item = item == null ? new ArrayList<>() : item;
        if (this.item.size() < 10)
            this.item.add(null);//空的item为了添加按钮
        if (mRatesDetailAdapter == null)
            mRatesDetailAdapter = new RatesDetailAdapter(this.item, true);
        else
            mRatesDetailAdapter.setNewData(this.item);
    }

    // 设置默认金额
    @Override
    public void setJPFPG(String[] pices, String[] serves) {
        // Null or blank entries count as "0", and each value is shown with four decimals, so "1.5"
        // becomes "1.5000" and "" becomes "0.0000"; both arrays need at least four entries.
        etPice_j.setText(df4.format(new BigDecimal(null == pices[0] || pices[0].length() == 0 ? "0" : pices[0])));
        etPice_f.setText(df4.format(new BigDecimal(null == pices[1] || pices[1].length() == 0 ? "0" : pices[1])));
        etPice_p.setText(df4.format(new BigDecimal(null == pices[2] || pices[2].length() == 0 ? "0" : pices[2])));
        etPice_g.setText(df4.format(new BigDecimal(null == pices[3] || pices[3].length() == 0 ? "0" : pices[3])));

        etServer_j.setText(df4.format(new BigDecimal(null == serves[0] || serves[0].length() == 0 ? "0" : serves[0])));
        etServer_f.setText(df4.format(new BigDecimal(null == serves[1] || serves[1].length() == 0 ? "0" : serves[1])));
        etServer_p.setText(df4.format(new BigDecimal(null == serves[2] || serves[2].length() == 0 ? "0" : serves[2])));
        etServer_g.setText(df4.format(new BigDecimal(null == serves[3] || serves[3].length() == 0 ? "0" : serves[3])));
    }

    /**
     * onFocusChange ignores focus loss while this is false, so hidden pages do not raise amount
     * alerts.
     */
    private boolean isFragmentVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
    }

    @Override
    protected void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Log.d("PileRatesFragment", "serialNum: " + serialNum);
        Log.d("PileRatesFragment", "pileType: " + pileType);
        if (item == null)
            item = new ArrayList<>();
        if (mRatesDetailAdapter == null)
            mRatesDetailAdapter = new RatesDetailAdapter(item, true);
        mRecyclerView.setAdapter(mRatesDetailAdapter);
        // Only the add button inside a row is handled here; the row body is handled by the item
        // click listener below.
        mRatesDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (KHClickUtils.isRepeatedClick()) return;
            if (view.getId() == R.id.btn_add) {
                // The add button sits in the trailing sentinel row, so position - 1 is the last
                // real segment; once that segment ends at 23:59 the day is full and no further
                // segment can start.
                if (item.size() > 1 && item.get(position - 1).getTime().contains("23:59")) {
                    showAlert("温馨提示", "时间段已达最大时间范围");
                    return;
                }
                onAddPrice();
            }
        });
        mRatesDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (KHClickUtils.isRepeatedClick()) return;
            // Real rows open the dialog in edit mode at that index; taps on the sentinel row, or
            // on a position past the list end, are only logged.
            if (item.size() > position && item.get(position) != null)
                initAddPriceDialog(false, position);
            else
                Log.e("mRatesDetailAdapter", "onItemClick: 触发错误");
        });

        // One filter array is shared by all eight boxes.
        InputFilter[] filters = {new DecimalDigitsInputFilter()};
        etPice_j.setFilters(filters);
        etPice_f.setFilters(filters);
        etPice_p.setFilters(filters);
        etPice_g.setFilters(filters);

        etServer_j.setFilters(filters);
        etServer_f.setFilters(filters);
        etServer_p.setFilters(filters);
        etServer_g.setFilters(filters);

        // Runs last because it fills the boxes and replaces the list through setItem, which needs
        // the adapter created above.
        getSpProvider();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @OnClick({R.id.btn_issue})
    public void onIssue() {
        // The guards run in order: charging, reservation, online, then repeat click. Each returns
        // before the list is touched, so the sentinel row stays in place.
        if (isPileCharging) {
            showToast(4, "充电中不可以操作");
            return;
        }
        if (isPileOrderCharge) {
            showToast(4, "预约中不可以操作");
            return;
        }
        if (onLine == 1) {
            showAlert("温馨提示", "在线桩不能通过蓝牙下发计费规则");
            return;
        }
        if (KHClickUtils.isRepeatedClick()) return;
        if (item == null)
            item = new ArrayList<>();
        // Dropping the sentinel makes size count only real segments and keeps the loops below from
        // reading a null. Every early return after this point puts the sentinel back so the add
        // button reappears.
        if (item.size() > 0 && item.get(item.size() - 1) == null)
            item.remove(item.size() - 1);

        // Two real segments are the minimum; the sentinel is restored unconditionally here because
        // size is below ten.
        if (item.size() < 2) {
            KHToast.info("至少添加两个时间段");
            item.add(null);
            return;
        }
        // Holds the end half of the last segment's range, e.g. "18:00~23:59" gives "23:59"; the
        // rule must run up to 23:59.
        String startTime = item.get(item.size() - 1).getTime().split("~")[1];
        if (!startTime.equals("23:59")) {
            KHToast.info("时间段必须以23：59结束");
            if (item.size() < 10)
                item.add(null);
            return;
        }
        if (KHDataUtils.isEmpty(etPice_j.getText().toString())
                || KHDataUtils.isEmpty(etPice_f.getText().toString())
                || KHDataUtils.isEmpty(etPice_p.getText().toString())
                || KHDataUtils.isEmpty(etPice_g.getText().toString())
                || KHDataUtils.isEmpty(etServer_j.getText().toString())
                || KHDataUtils.isEmpty(etServer_f.getText().toString())
                || KHDataUtils.isEmpty(etServer_p.getText().toString())
                || KHDataUtils.isEmpty(etServer_g.getText().toString())
        ) {
            KHToast.info("金额不能为空");
            if (item.size() < 10)
                item.add(null);
            return;
        }
        // A lone "." passes the input filter but does not parse.
        try {
            // Parsing all eight values first means the float comparisons below cannot throw.
            for (EditText et : new EditText[]{etPice_j, etPice_f, etPice_p, etPice_g, etServer_j, etServer_f, etServer_p, etServer_g})
                Float.valueOf(et.getText().toString());
        } catch (NumberFormatException e) {
            KHToast.info("金额格式不正确");
            if (item.size() < 10)
                item.add(null);
            return;
        }

        // Only the four price boxes must be non-zero; service fees of zero pass.
        if (Float.valueOf(etPice_j.getText().toString()) == 0
                || Float.valueOf(etPice_f.getText().toString()) == 0
                || Float.valueOf(etPice_p.getText().toString()) == 0
                || Float.valueOf(etPice_g.getText().toString()) == 0) {
            KHToast.info("电价金额不能为0");
            if (item.size() < 10)
                item.add(null);
            return;
        }

        // The cap is compared as float, so "6.5000" passes and "6.5001" is refused.
        if (Float.valueOf(etPice_j.getText().toString()) > 6.5
                || Float.valueOf(etPice_f.getText().toString()) > 6.5
                || Float.valueOf(etPice_p.getText().toString()) > 6.5
                || Float.valueOf(etPice_g.getText().toString()) > 6.5) {
            KHToast.info("蓝牙充电桩下发尖峰平谷电费参数超出最大边界6.5元");
            if (item.size() < 10)
                item.add(null);
            return;
        }

        if (Float.valueOf(etServer_j.getText().toString()) > 6.5
                || Float.valueOf(etServer_f.getText().toString()) > 6.5
                || Float.valueOf(etServer_p.getText().toString()) > 6.5
                || Float.valueOf(etServer_g.getText().toString()) > 6.5) {
            KHToast.info("蓝牙充电桩下发尖峰平谷服务费参数超出最大边界6.5元");
            if (item.size() < 10)
                item.add(null);
            return;
        }

        // mRule is reused between sends until clearRule nulls it; every field is overwritten
        // below.
        if (mRule == null)
            mRule = new issueRule();

        mRule.setJprice(etPice_j.getText().toString());
        mRule.setFprice(etPice_f.getText().toString());
        mRule.setPprice(etPice_p.getText().toString());
        mRule.setGprice(etPice_g.getText().toString());

        mRule.setJservice(etServer_j.getText().toString());
        mRule.setFservice(etServer_f.getText().toString());
        mRule.setPservice(etServer_p.getText().toString());
        mRule.setGservice(etServer_g.getText().toString());

        // The label shows "版本号：" followed by the version; that prefix is four characters, so
        // substring(4) keeps only the version.
        mRule.setVersion(RtaesNameTv.getText().toString().substring(4));

        String[] strs = new String[item.size()];

        // Each segment becomes "start~end=flag", e.g. "00:00~08:00=2"; getSpProvider splits this
        // same format on "=" when it restores the rule.
        for (int i = 0; i < item.size(); i++) {
            PriceEntity datum = item.get(i);
            strs[i] = datum.getTime() + "=" + datum.getFlag();
        }
        mRule.setTimes(strs);

        // Without a callback nothing is saved or sent. With one, the rule is saved before the
        // bytes go out, so the next launch restores it even if no result arrives.
        if (mRule != null && FragmentCallBack != null) {
            mDataManager.getSpProvider().saveLastRule(mRule);
            FragmentCallBack.send(new AnalysisService().setRule(mRule));
        }
        // Restores the sentinel removed at the start, after the times array was built without it.
        if (item.size() < 10)
            item.add(null);
    }

    //添加新时段
    public void onAddPrice() {
        // Refuses only when the last row is a real segment and there are more than ten rows;
        // otherwise the dialog opens in add mode, and its index is recomputed there.
        if (item.get(item.size() - 1) != null && item.size() > 10) {
            KHToast.info("时段不能超过10个");
            return;
        }
        initAddPriceDialog(true, 0);
    }

    AddPriceDialog mAddPriceDialog;

    /**
     * Opens AddPriceDialog either for a new segment or to edit row index. Both modes need all
     * eight boxes filled and at most 6.5, because the dialog receives these amounts to price
     * whichever flag is chosen.
     */
    void initAddPriceDialog(boolean isAddNew, int index) {
        if (KHDataUtils.isEmpty(etPice_j.getText().toString())
                || KHDataUtils.isEmpty(etPice_f.getText().toString())
                || KHDataUtils.isEmpty(etPice_p.getText().toString())
                || KHDataUtils.isEmpty(etPice_g.getText().toString())
        ) {
            KHToast.info("请先填写尖峰平谷电价");
            return;
        }
        if (KHDataUtils.isEmpty(etServer_j.getText().toString())
                || KHDataUtils.isEmpty(etServer_f.getText().toString())
                || KHDataUtils.isEmpty(etServer_p.getText().toString())
                || KHDataUtils.isEmpty(etServer_g.getText().toString())
        ) {
            KHToast.info("请先填写尖峰平谷服务费");
            return;
        }

        if (Float.valueOf(etPice_j.getText().toString()) > 6.5
                || Float.valueOf(etPice_f.getText().toString()) > 6.5
                || Float.valueOf(etPice_p.getText().toString()) > 6.5
                || Float.valueOf(etPice_g.getText().toString()) > 6.5
                || Float.valueOf(etServer_j.getText().toString()) > 6.5
                || Float.valueOf(etServer_f.getText().toString()) > 6.5
                || Float.valueOf(etServer_p.getText().toString()) > 6.5
                || Float.valueOf(etServer_g.getText().toString()) > 6.5
        ) {
            KHToast.info("金额不能超过6.50元");
            return;
        }
        // finalIndex keeps the caller's index for the edit callback. In add mode, index is
        // reassigned below to the sentinel slot, which only feeds the dialog's title and start
        // time.
        int finalIndex = index;
        mAddPriceDialog = new AddPriceDialog(getActivity(), (view, data) -> {
            if (view.getId() == R.id.rtv_del) {
                // Delete takes its row from the clicked view's position tag, not from index.
                del((Integer) view.getTag(R.id.position));
            } else {
                if (isAddNew)
                    add(data);
                else
                    edit(finalIndex, data);
            }
        });
        // A new segment takes the sentinel's slot: with three real rows plus the sentinel, index
        // is 3 and the dialog is titled 时间段4.
        if (isAddNew)
            index = item.size() - 1;

        PriceEntity temp = null;
        RatesInfo ratesInfo = new RatesInfo();
        ratesInfo.setPrices(new String[]{etPice_j.getText().toString(),
                etPice_f.getText().toString(),
                etPice_p.getText().toString(),
                etPice_g.getText().toString()});
        ratesInfo.setSevers(new String[]{
                etServer_j.getText().toString(),
                etServer_f.getText().toString(),
                etServer_p.getText().toString(),
                etServer_g.getText().toString()});
        if (isAddNew) {
            // The first segment starts at 00:00; later ones start where the previous real row
            // ends, e.g. "08:00~12:00" gives "12:00".
            if (index != 0)
                temp = item.get(index - 1);
            ratesInfo.setPriceNameStr("时间段" + (index + 1));
            ratesInfo.setStartTimeStr(temp == null ? "00:00" : temp.getTime().split("~")[1]);//新增取上一个结束时间
        } else {
            // Edit mode pre-fills flag, start and end from the row's "start~end" text.
            temp = item.get(index);
            if (temp != null) {
                ratesInfo.setIndex(index);
                ratesInfo.setPriceNameStr("时间段" + (index + 1));
                ratesInfo.setPriceType(temp.getFlag());
                ratesInfo.setStartTimeStr(temp.getTime().split("~")[0]);
                ratesInfo.setEndTimeStr(temp.getTime().split("~")[1]);
            } else {
                // Editing the sentinel row is refused here as well as in the item click listener.
                Log.e("mPriceEntity", "initAddPriceDialog: mPriceEntity==null size" + item.size() + "  index:" + index);
                return;
            }
        }

        mAddPriceDialog.setCanceledOnTouchOutside(false);
        mAddPriceDialog.showDialog(ratesInfo);

    }

    public void getSpProvider() {
        // Restores the rule saved by onIssue, so the screen reopens with the last issued prices,
        // version and segments. Without one, it starts a blank form.
        issueRule rule = mDataManager.getSpProvider().loadLastRule();
        if (rule != null) {
            ruleVersion = rule.getVersion();
            RtaesNameTv.setText("版本号：" + rule.getVersion());
            etPice_j.setText(df4.format(new BigDecimal(rule.getJprice())));
            etPice_f.setText(df4.format(new BigDecimal(rule.getFprice())));
            etPice_p.setText(df4.format(new BigDecimal(rule.getPprice())));
            etPice_g.setText(df4.format(new BigDecimal(rule.getGprice())));

            etServer_j.setText(df4.format(new BigDecimal(rule.getJservice())));
            etServer_f.setText(df4.format(new BigDecimal(rule.getFservice())));
            etServer_p.setText(df4.format(new BigDecimal(rule.getPservice())));
            etServer_g.setText(df4.format(new BigDecimal(rule.getGservice())));
            etPice_j.setOnFocusChangeListener(this);
            etPice_f.setOnFocusChangeListener(this);
            etPice_p.setOnFocusChangeListener(this);
            etPice_g.setOnFocusChangeListener(this);

            etServer_j.setOnFocusChangeListener(this);
            etServer_f.setOnFocusChangeListener(this);
            etServer_p.setOnFocusChangeListener(this);
            etServer_g.setOnFocusChangeListener(this);

            List<PriceEntity> mAddPriceList = new ArrayList<>();
            String[] times = rule.getTimes();
            for (int i = 0, length = times.length; i < length; i++) {
                float tempPrice = 0;
                float sp = 0;
                String time = times[i];
                String[] timeAndflag = time.split("=");

                // The number after "=" picks which saved pair prices the segment: 0 is j, 1 is f,
                // 2 is p and 3 is g. Any other flag leaves both amounts at 0.
                switch (Integer.valueOf(timeAndflag[1])) {
                    case 0:
                        tempPrice = Float.valueOf(rule.getJprice());
                        sp = Float.valueOf(rule.getJservice());
                        break;
                    case 1:
                        tempPrice = Float.valueOf(rule.getFprice());
                        sp = Float.valueOf(rule.getFservice());
                        break;
                    case 2:
                        tempPrice = Float.valueOf(rule.getPprice());
                        sp = Float.valueOf(rule.getPservice());
                        break;
                    case 3:
                        tempPrice = Float.valueOf(rule.getGprice());
                        sp = Float.valueOf(rule.getGservice());
                        break;
                }
                PriceEntity mPriceEntity = new PriceEntity();
                mPriceEntity.setFlag(Integer.valueOf(timeAndflag[1]));
                mPriceEntity.setPrice(BigDecimal.valueOf(tempPrice));
                mPriceEntity.setServiceAmount(BigDecimal.valueOf(sp));

                mPriceEntity.setTime(timeAndflag[0]);
                mAddPriceList.add(mPriceEntity);

            }
            // setItem appends the sentinel and hands the restored list to the adapter.
            setItem(mAddPriceList);
        } else {
            // The version comes from generateRuleVersion, which restarts the counter at 0001
            // unless ruleVersion already matches today's date.
            RtaesNameTv.setText("版本号：" + generateRuleVersion());
            etPice_j.setText(df4.format(0));
            etPice_f.setText(df4.format(0));
            etPice_p.setText(df4.format(0));
            etPice_g.setText(df4.format(0));

            etServer_j.setText(df4.format(0));
            etServer_f.setText(df4.format(0));
            etServer_p.setText(df4.format(0));
            etServer_g.setText(df4.format(0));

            etPice_j.setOnFocusChangeListener(this);
            etPice_f.setOnFocusChangeListener(this);
            etPice_p.setOnFocusChangeListener(this);
            etPice_g.setOnFocusChangeListener(this);

            etServer_j.setOnFocusChangeListener(this);
            etServer_f.setOnFocusChangeListener(this);
            etServer_p.setOnFocusChangeListener(this);
            etServer_g.setOnFocusChangeListener(this);

            // setItem(null) leaves only the sentinel, so the list shows just the add button.
            setItem(null);
        }
    }


    /**
     * Called by the dialog in add mode. The new segment replaces the sentinel, and its price and
     * service fee are read from the boxes that match its flag.
     */
    public void add(RatesInfo data) {
        if (KHDataUtils.isEmpty(data.getEndTimeStr()) || KHDataUtils.isEmpty(data.getPriceType())) {
            KHToast.info("结束时间和价格类型不能为空");
        } else {
            PriceEntity mPriceEntity = new PriceEntity();
            mPriceEntity.setTime(data.getStartTimeStr() + "~" + data.getEndTimeStr());
            mPriceEntity.setFlag(data.getPriceType());
            if (data.getPriceType().intValue() == 0) {
                mPriceEntity.setPrice(new BigDecimal(etPice_j.getText().toString()));
                mPriceEntity.setServiceAmount(new BigDecimal(etServer_j.getText().toString()));

            } else if (data.getPriceType().intValue() == 1) {
                mPriceEntity.setPrice(new BigDecimal(etPice_f.getText().toString()));
                mPriceEntity.setServiceAmount(new BigDecimal(etServer_f.getText().toString()));

            } else if (data.getPriceType().intValue() == 2) {
                mPriceEntity.setPrice(new BigDecimal(etPice_p.getText().toString()));
                mPriceEntity.setServiceAmount(new BigDecimal(etServer_p.getText().toString()));

            } else if (data.getPriceType().intValue() == 3) {
                mPriceEntity.setPrice(new BigDecimal(etPice_g.getText().toString()));
                mPriceEntity.setServiceAmount(new BigDecimal(etServer_g.getText().toString()));

            }
            // A zero price keeps the dialog open and the sentinel in place, so the user can choose
            // another flag or fix the box.
            if (mPriceEntity.getPrice().floatValue() == 0) {
                SimpleDialog dialog = new Builder(getActivity(), new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView view) {
                        view.setText("电价金额不能为0");
                        view.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                    }
                })
                        .addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView textView) {
                                textView.setText("确定");
                                textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                                textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setTitle("温馨提示")
                        .setEnableBackKey(false).build();
                dialog.show();
            } else {
                // Overwrites the sentinel. A new sentinel is appended only below ten rows, so the
                // tenth segment hides the add button.
                item.set(item.size() - 1, mPriceEntity);
                if (item.size() < 10)
                    item.add(null);
                if (item.size() > 0) //可以发布
                    btnIssue.setVisibility(View.VISIBLE);
                // Marks the rule as edited and refreshes the version label before the list is
                // redrawn.
                onEdit(true);
                mRatesDetailAdapter.notifyDataSetChanged();
                mAddPriceDialog.dismiss();
            }
        }
    }

    /**
     * The guard refuses either two rows, or three rows whose last is the sentinel; in both cases
     * removal would leave fewer segments than onIssue accepts.
     */
    public void del(int position) {
        //只剩两个时段时不允许删除
        if (item.size() == 2
                || (item.size() == 3
                && item.get(2) == null)) {
            KHToast.info("不能少于两个时间段");
            return;
        }
        SimpleDialog dialog = new Builder(getActivity(), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView view) {
                view.setText("是否删除：时间段" + (position + 1) + "？");
                view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                view.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
            }
        })
                .addCancelBtn("取消")
                .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView textView) {
                        textView.setText("确定");
                        textView.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        // Keeps the day covered from midnight: removing the first segment moves
                        // the second one's start back to 00:00.
                        if (position == 0) {
                            String startTime = item.get(1).getTime().split("~")[1];
                            item.get(1).setTime("00:00~" + startTime);
                        } else if (position != (item.get(item.size() - 1) == null ? item.size() - 2 : item.size() - 1)) {
                            String endTime = item.get(position).getTime().split("~")[0];
                            String startTime = item.get(position + 1).getTime().split("~")[1];
                            item.get(position + 1).setTime(endTime + "~" + startTime);
                        }

                        item.remove(position);
                        if (mAddPriceDialog != null && mAddPriceDialog.isShowing())
                            mAddPriceDialog.dismiss();
                        // Adds a sentinel only if the removal left a real row last, e.g. when ten
                        // full rows lose one.
                        if (item.size() < 10 && item.get(item.size() - 1) != null)
                            item.add(item.size(), null);

                        // The removal animation runs first. A full refresh then follows after half
                        // of Constants.MILLISECOND, so the rows below rebind with their shifted
                        // positions.
                        mRatesDetailAdapter.notifyItemRangeRemoved(position, 1);
                        int delay = Constants.MILLISECOND / 2;
                        CountDownTimerUtils.getCountDownTimer()
                                .setMillisInFuture(delay)
                                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                                    @Override
                                    public void onFinish() {
                                        mRatesDetailAdapter.notifyDataSetChanged();
                                    }
                                })
                                .start();

                        dialog.dismiss();
                        // Runs after the list change, so the version is bumped only when the
                        // delete is confirmed.
                        onEdit(true);

                    }
                })
                .setEnableBackKey(false).build();
        dialog.show();
    }

    /**
     * Applies the dialog's values to row position. When a real row follows, its start is moved to
     * the new end so the segments stay contiguous.
     */
    public void edit(int position, RatesInfo ratesInfo) {
        if (position != item.size() - 1) {
            if (item.get(position + 1) != null) {
                String times = item.get(position + 1).getTime();
                String[] split = times.split("~");

                // Times are compared as numbers after dropping the colon: an end of "09:30" gives
                // 930 against a next end of "12:00" at 1200, so the edit passes. Any end of 12:00
                // or later is refused, because the next segment would be empty or reversed.
                int a = Integer.valueOf(ratesInfo.getEndTimeStr().replace(":", ""));
                int b = Integer.valueOf(split[1].replace(":", ""));

                if (a >= b) {
                    KHToast.info("结束时间不得晚于下一个时段的结束时间");
                    return;
                }
                item.get(position + 1).setTime(ratesInfo.getEndTimeStr() + "~" + split[1]);
            }
        }
        item.get(position).setFlag(ratesInfo.getPriceType());
        // Amounts come from the arrays passed to the dialog, indexed by flag, so the flag must be
        // 0–3.
        item.get(position).setPrice(new BigDecimal(ratesInfo.getPrices()[ratesInfo.getPriceType()]));
        item.get(position).setServiceAmount(new BigDecimal(ratesInfo.getSevers()[ratesInfo.getPriceType()]));
        item.get(position).setTime(ratesInfo.getStartTimeStr() + "~" + ratesInfo.getEndTimeStr());
        onEdit(true);
        mRatesDetailAdapter.notifyDataSetChanged();
        if (mAddPriceDialog != null && mAddPriceDialog.isShowing())
            mAddPriceDialog.dismiss();
    }

    /**
     * Receives the encoded rule bytes in onIssue; while it is null, onIssue validates the form but
     * neither saves nor sends.
     */
    FragmentCallBack FragmentCallBack;

    public void setFragmentCallBack(FragmentCallBack FragmentCallBack) {
        this.FragmentCallBack = FragmentCallBack;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    /**
     * Four fixed decimals for every amount shown, e.g. 0 formats as "0.0000" and 6.5 as "6.5000".
     */
    DecimalFormat df4 = new DecimalFormat("0.0000");

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text is skipped, so segments keep their last prices until something is typed.
        if (editable.length() == 0)
            return;
        /*如果.在起始位置,则起始位置自动补0*/
        Log.i("afterTextChanged", "editable：" + editable + "，indexOf:" + editable.toString().indexOf("."));
        if (editable.toString().indexOf(".") == 0) {
            editable.insert(0, "0");
            return;
        }
        // Copies the current box values into every real segment by flag. A blank box counts as 0
        // here, while notifyAdapter uses -1.
        if (item == null || item.size() <= 0)
            return;
        for (PriceEntity datum : item) {
            if (datum == null)
                continue;
            switch (datum.getFlag()) {
                case 0:
                    datum.setPrice(etPice_j.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etPice_j.getText().toString()));
                    datum.setServiceAmount(etServer_j.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etServer_j.getText().toString()));
                    break;
                case 1:
                    datum.setPrice(etPice_f.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etPice_f.getText().toString()));
                    datum.setServiceAmount(etServer_f.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etServer_f.getText().toString()));
                    break;
                case 2:
                    datum.setPrice(etPice_p.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etPice_p.getText().toString()));
                    datum.setServiceAmount(etServer_p.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etServer_p.getText().toString()));
                    break;
                case 3:
                    datum.setPrice(etPice_g.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etPice_g.getText().toString()));
                    datum.setServiceAmount(etServer_g.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etServer_g.getText().toString()));
                    break;
            }
        }
        onEdit(true);
        mRatesDetailAdapter.notifyDataSetChanged();

    }


    @Override
    public void initPriceList(List<ruleVo> ruleVo) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only focus loss is handled, and only while the fragment is visible. Blank text skips
        // validation but still reaches notifyAdapter below.
        if (!isFragmentVisible) return;
        if (!hasFocus) {
            EditText mEditText = (EditText) view;
            if (mEditText.getText().length() != 0) {
                // Non-numeric text is cleared, and the method returns without refreshing the
                // segments.
                if (!StringUtils.isNumber(mEditText.getText().toString())) {
                    KHToast.info("请输入正确金额数字");
                    mEditText.setText("");
                    return;
                }
                BigDecimal b = new BigDecimal(mEditText.getText().toString());
                // Normalizes the box to four decimals, e.g. "2" becomes "2.0000".
                mEditText.setText(df4.format(b));

                if (b.doubleValue() == 0) {
                    // Zero is refused only in the four price boxes. Confirming the alert sets the
                    // box to 1.0000 and copies it into the segments again.
                    if (mEditText.getId() == R.id.et_pice_j
                            || mEditText.getId() == R.id.et_pice_f
                            || mEditText.getId() == R.id.et_pice_p
                            || mEditText.getId() == R.id.et_pice_g) {
                        showAlertNoCancelBtn("温馨提示", new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView view) {
                                view.setText("电价金额不能为零");
                                view.setTextColor(ContextCompat.getColor(mContext, com.zallavia.ble.pile.R.color.main_text_color));
                                view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.ble.pile.R.dimen.text_size_normal)));
                            }
                        }, new Builder.Action() {
                            @Override
                            public void setContent(TextView textView) {
                                textView.setText("确定");
                                textView.setTextColor(ContextCompat.getColor(mContext, com.zallavia.ble.pile.R.color.main_text_color));
                                textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.ble.pile.R.dimen.text_size_normal)));
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                dialog.dismiss();
                                mEditText.setText(df4.format(new BigDecimal(1)));
                                notifyAdapter();
                            }
                        });
                    }
                }

                // Applies to all eight boxes; confirming sets the box to 6.5000 and refreshes the
                // segments.
                if (b.doubleValue() > 6.5) {
                    showAlertNoCancelBtn("温馨提示", new Builder.TextContent() {
                        @Override
                        public void onTextContent(KHRoundTextView view) {
                            view.setText("金额不能超过6.5");
                            view.setTextColor(ContextCompat.getColor(mContext, com.zallavia.ble.pile.R.color.main_text_color));
                            view.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.ble.pile.R.dimen.text_size_normal)));
                        }
                    }, new Builder.Action() {
                        @Override
                        public void setContent(TextView textView) {
                            textView.setText("确定");
                            textView.setTextColor(ContextCompat.getColor(mContext, com.zallavia.ble.pile.R.color.main_text_color));
                            textView.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(com.zallavia.ble.pile.R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                            mEditText.setText(df4.format(new BigDecimal(6.5)));
                            notifyAdapter();
                        }
                    });
                }
            }

            // Runs at once, before any alert is confirmed, so segments hold the rejected value
            // until the user presses 确定.
            notifyAdapter();

        }
    }

    /**
     * Makes the same flag-based copy as afterTextChanged, but a blank box becomes -1 and there are
     * no empty-text or leading-dot checks.
     */
    public void notifyAdapter() {
        if (item == null || item.size() <= 0)
            return;
        for (PriceEntity datum : item) {
            if (datum == null)
                continue;
            switch (datum.getFlag()) {
                case 0:
                    datum.setPrice(etPice_j.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etPice_j.getText().toString()));
                    datum.setServiceAmount(etServer_j.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etServer_j.getText().toString()));
                    break;
                case 1:
                    datum.setPrice(etPice_f.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etPice_f.getText().toString()));
                    datum.setServiceAmount(etServer_f.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etServer_f.getText().toString()));
                    break;
                case 2:
                    datum.setPrice(etPice_p.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etPice_p.getText().toString()));
                    datum.setServiceAmount(etServer_p.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etServer_p.getText().toString()));
                    break;
                case 3:
                    datum.setPrice(etPice_g.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etPice_g.getText().toString()));
                    datum.setServiceAmount(etServer_g.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etServer_g.getText().toString()));
                    break;
            }
        }
        onEdit(true);
        mRatesDetailAdapter.notifyDataSetChanged();
    }


    /**
     * Becomes true the first time any edit path calls onEdit, and nothing here resets it;
     * setPileRuleResult uploads the rule only while it is true.
     */
    boolean isEdit = false;

    void onEdit(boolean edit) {
        isEdit = edit;
        if (edit) {
            // For pileType 0 the version is requested from the presenter with serialNum, and the
            // label is not changed here. Other types get a locally built version at once.
            if (pileType == 0)
                mPresenter.generateRuleVersion(serialNum);
            else {
                String s = generateRuleVersion();
                RtaesNameTv.setText("版本号：" + s);
            }
        }
    }


    /**
     * Builds six date digits plus a four-digit counter. If ruleVersion is ten characters and
     * starts with today's digits, its counter goes up by one, e.g. 0007 becomes 0008; otherwise
     * the counter restarts at 0001. ruleVersion itself is not updated here, so repeated calls
     * return the same value.
     */
    String generateRuleVersion() {
        DecimalFormat mDecimalFormat = new DecimalFormat("0000");
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        Date d = new Date(System.currentTimeMillis());
        String format1 = sf.format(d);
        String version;
        // substring(2) drops the first two year digits, turning the eight-character yyyyMMdd text
        // into six characters.
        String formatStr = format1.substring(2);

        if (ruleVersion != null && ruleVersion.length() == 10) {
            //当前日期与版本号日期是否为同一天
            if (ruleVersion.substring(0, 6).equals(formatStr)) {
                //版本号+1
                int a = Integer.parseInt(ruleVersion.substring(6));
                // The "0000" pattern pads to four digits; at 9999 the result has five digits,
                // giving an eleven-character version that the length check later treats as not
                // matching.
                String b = mDecimalFormat.format(a + 1);
                version = formatStr + b;
                Log.i("version", version);
            } else {
                version = formatStr + "0001";
            }
        } else {
            version = formatStr + "0001";
        }
        return version;
    }

    @Override
    public void setCloudRuleVersion(String version) {
        // A null or empty version blanks the label but keeps the older ruleVersion, so
        // generateRuleVersion still counts from it.
        if (version != null && version.length() > 0) {
            ruleVersion = version;
            Log.i("setCloudRuleVersion", version);
            RtaesNameTv.setText("版本号：" + version);
        } else {
            Log.i("setCloudRuleVersion", "无");
            RtaesNameTv.setText("版本号：");
        }
    }

    /**
     * With mRule null, setPileRuleResult uploads nothing until onIssue builds a new rule.
     */
    public void clearRule() {
        mRule = null;
    }

    public void setPileRuleResult(boolean result, String code) {
        // Acts only on success for pileType 0. An edited rule is encoded the same way as in
        // onIssue and uploaded as hex with code, then the result code is reported for serialNum.
        if (result) {
            if (pileType == 0) {
                if (isEdit && mRule != null) {
                    mPresenter.ruleVersionUpload(serialNum, SerialPortUtil.bytesToHexStringEmpty(new AnalysisService().setRule(mRule)), code);
                }
                mPresenter.receiveSetRuleResult(serialNum, code);

            }
        }
    }

}
