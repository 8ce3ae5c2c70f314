/*
 * Lets the user pick an online billing-rule version for a pile, shows its time segments with four
 * electricity and four service prices, and sends the rule to the pile as bytes over a callback.
 * Typing in the version field starts a presenter search whose results fill a dropdown; picking an
 * entry or pressing search calls queryRule, and the presenter answers through setItem, setJPFPG
 * and setCloudRuleVersion. onIssue validates the segments and amounts, builds mRule, saves it and
 * sends it, and setPileRuleResult later reports the pile's answer through the presenter. The
 * ruleVersion field is shared by the version setters and generateRuleVersion.
 */
package com.zallavia.pile.ble_pile_rates.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.data.DataManager;
import com.zallavia.data.entity.issueRule;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.ruleVo;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.pile.R;
import com.zallavia.pile.ble_pile_rates.FragmentCallBack;
import com.zallavia.pile.ble_pile_rates.adapter.RatesDetailAdapter;
import com.zallavia.pile.blespp.util.AnalysisService;
import com.zallavia.pile.blespp.util.SerialPortUtil;
import com.zallavia.pile.utils.DaggerUtils;
import com.zallavia.utils.tools.KHClickUtils;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * 描述：线上计费规则设置
 */
public class PileRatesFragmentCloud extends StatusFragment<PileRatesPresenter> implements PileRatesContract.View {
    /**
     * pileType, the charging and reservation flags and onLine are public state set from outside:
     * onIssue refuses while charging, while reserved or when onLine is 1, and setPileRuleResult
     * reports only when pileType is 0.
     */
    public int pileType = 0;
    public boolean isPileCharging;
    public boolean isPileOrderCharge;
    public int onLine = 0;

    private boolean isFragmentVisible = false;

    /**
     * Receives the encoded rule bytes in onIssue; while it is null, onIssue validates the input
     * but neither saves nor sends anything.
     */
    FragmentCallBack FragmentCallBack;

    @BindView(R.id.rv_container)
    RecyclerView mRecyclerView;

    //线上名称搜索
    @BindView(R.id.btn_search)
    Button btnSearch;

    @BindView(R.id.et_rates_name)
    EditText RtaesNameEdit;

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

    @Inject
    DataManager mDataManager;

    RatesDetailAdapter mRatesDetailAdapter;

    /**
     * Time-segment rows of the current rule, also handed to the detail adapter in setItem; onIssue
     * may strip or append a trailing null entry.
     */
    List<PriceEntity> item;

    public String serialNum;

    /**
     * Formats amounts to four decimals, e.g. "1.2" becomes "1.2000".
     */
    DecimalFormat df4 = new DecimalFormat("0.0000");

    @BindView(R.id.btn_Issue)
    Button btnIssue;

    @BindView(R.id.rv_srean)
    RecyclerView rvSrean;

    /**
     * When true, setPileRuleResult also uploads the issued rule together with the version the pile
     * returned.
     */
    boolean isEdit = false;

    /**
     * Versions from the last search; the dropdown click handler reads this field, so it indexes
     * whatever list initPriceList stored last.
     */
    List<ruleVo> prices;

    BaseQuickAdapter mPricesAdapter;

    /**
     * Last issued rule, reused across onIssue calls until clearRule sets it to null.
     */
    issueRule mRule;

    @Override
    protected int getMainViewId() {
        return R.id.rv_container;
    }

    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pile_rates_cloud;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
    }

    /**
     * Stores the version even before the views are bound; the edit field is updated only once it
     * exists.
     */
    public void setRuleVersion(String rulerVersion) {
        Log.i("setRuleVersion",rulerVersion);
        ruleVersion = rulerVersion;
        if (RtaesNameEdit == null) {
            return;
        }
        RtaesNameEdit.setText(ruleVersion);
    }

    @Override
    public void setItem(List<PriceEntity> item) {
        // A null list becomes empty, so onIssue and the adapter never receive null.
        if (item == null) item = new ArrayList<>();
        this.item = item;
        if (mRatesDetailAdapter == null) mRatesDetailAdapter = new RatesDetailAdapter(this.item, true);
        else mRatesDetailAdapter.setNewData(this.item);
    }

    @Override
    public void setJPFPG(String[] priceArray, String[] serviceArray) {
        // A blank or null slot is shown as 0.0000; a non-numeric value makes BigDecimal throw
        // NumberFormatException.
        etPice_j.setText(df4.format(new BigDecimal((priceArray[0] == null || priceArray[0].length() == 0) ? "0" : priceArray[0])));
        etPice_f.setText(df4.format(new BigDecimal((priceArray[1] == null || priceArray[1].length() == 0) ? "0" : priceArray[1])));
        etPice_p.setText(df4.format(new BigDecimal((priceArray[2] == null || priceArray[2].length() == 0) ? "0" : priceArray[2])));
        etPice_g.setText(df4.format(new BigDecimal((priceArray[3] == null || priceArray[3].length() == 0) ? "0" : priceArray[3])));
        etServer_j.setText(df4.format(new BigDecimal((serviceArray[0] == null || serviceArray[0].length() == 0) ? "0" : serviceArray[0])));
        etServer_f.setText(df4.format(new BigDecimal((serviceArray[1] == null || serviceArray[1].length() == 0) ? "0" : serviceArray[1])));
        etServer_p.setText(df4.format(new BigDecimal((serviceArray[2] == null || serviceArray[2].length() == 0) ? "0" : serviceArray[2])));
        etServer_g.setText(df4.format(new BigDecimal((serviceArray[3] == null || serviceArray[3].length() == 0) ? "0" : serviceArray[3])));
    }

    @Override
    protected void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The refresh tag decides whether the next text change starts a search; it starts as true.
        RtaesNameEdit.setTag(R.id.refresh, true);
        RtaesNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = RtaesNameEdit.getText().toString();
                // Keeps only ASCII letters, digits and dots, e.g. "V1.2-a" becomes "V1.2a";
                // setting the filtered text fires this watcher again, but then nothing differs and
                // it stops.
                String str = Pattern.compile("[^a-zA-Z0-9.]").matcher(editable).replaceAll("").trim();
                if (!editable.equals(str)) {
                    RtaesNameEdit.setText(str);
                    //设置新的光标所在位置
                    RtaesNameEdit.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!KHDataUtils.isEmpty(s.toString())) {
                    // A dropdown pick sets the tag to false before writing the version, so that
                    // one change skips the search and just re-arms the tag.
                    if ((boolean) RtaesNameEdit.getTag(R.id.refresh))
                        mPresenter.findRuleVersionList(serialNum, s.toString());
                    else
                        RtaesNameEdit.setTag(R.id.refresh, true);
                } else {
                    rvSrean.setVisibility(View.GONE);
                }
            }
        });
        // Starts with an empty list; setItem later replaces the rows.
        mRatesDetailAdapter = new RatesDetailAdapter(new ArrayList<>(), false);
        mRecyclerView.setAdapter(mRatesDetailAdapter);
        RtaesNameEdit.setEnabled(true);
        btnSearch.setVisibility(View.VISIBLE);
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the dropdown, then queries the typed version directly.
                if (rvSrean.getVisibility() != View.GONE) rvSrean.setVisibility(View.GONE);
                if (RtaesNameEdit.getText().length() > 0) {
                    startWaiting("获取线上版本号");
                    mPresenter.queryRule(serialNum, RtaesNameEdit.getText().toString());
                } else
                    KHToast.info("请输入版本号");
            }
        });
        //列表
        rvSrean.setLayoutManager(new LinearLayoutManager(getActivity().getApplication()));
        prices = new ArrayList<>();
        mPricesAdapter = new BaseQuickAdapter<ruleVo, BaseViewHolder>(R.layout.item_rates_name, prices) {
            @Override
            protected void convert(BaseViewHolder helper, ruleVo item) {
                helper.setText(R.id.tv_rates_name, item.getVersion());
                // The divider is hidden under the last row only.
                helper.getView(R.id.line).setVisibility(helper.getPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };
        mPricesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RtaesNameEdit.setTag(R.id.refresh, false);
                RtaesNameEdit.setText(prices.get(position).getVersion());
                rvSrean.setVisibility(View.GONE);
                startWaiting("加载中");
                mPresenter.queryRule(serialNum, prices.get(position).getVersion());
            }
        });
        rvSrean.setAdapter(mPricesAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.btn_Issue)
    public void onIssue() {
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
        // Repeated taps are dropped only after the pile-state checks pass, so those messages still
        // show on every tap.
        if (KHClickUtils.isRepeatedClick()) return;

        if (KHDataUtils.isEmpty(RtaesNameEdit.getText().toString())) {
            KHToast.info("版本号不能为空");
            return;
        }

        if (item == null) item = new ArrayList<>();
        // A trailing null left by an earlier failed attempt is removed before counting, so
        // placeholders do not build up.
        if (item.size() > 0 && item.get(item.size() - 1) == null)
            item.remove(item.size() - 1);
        if (item.size() < 2) {
            KHToast.info("至少添加两个时间段");
            // On failure a null entry is appended to the shared list; the next call strips it
            // again.
            item.add(null);
            return;
        }
        // The end time is the part after '~', e.g. "18:00~23:59" passes and "18:00~22:00" fails; a
        // time without '~' throws ArrayIndexOutOfBoundsException.
        if (!item.get(item.size() - 1).getTime().split("~")[1].equals("23:59")) {
            KHToast.info("时间段必须以23：59结束");
            // The null entry is appended only while there are fewer than ten rows.
            if (item.size() < 10) item.add(null);
            return;
        }

        if (KHDataUtils.isEmpty(etPice_j.getText().toString()) || KHDataUtils.isEmpty(etPice_f.getText().toString())
                || KHDataUtils.isEmpty(etPice_p.getText().toString()) || KHDataUtils.isEmpty(etPice_g.getText().toString())
                || KHDataUtils.isEmpty(etServer_j.getText().toString()) || KHDataUtils.isEmpty(etServer_f.getText().toString())
                || KHDataUtils.isEmpty(etServer_p.getText().toString()) || KHDataUtils.isEmpty(etServer_g.getText().toString())
        ) {
            KHToast.info("金额不能为空");
            return;
        }

        // Amounts such as a lone dot, which the edit fields could allow, do not parse and are
        // rejected here before Float.valueOf is used below.
        try {
            for (EditText et : new EditText[]{etPice_j, etPice_f, etPice_p, etPice_g, etServer_j, etServer_f, etServer_p, etServer_g})
                Float.valueOf(et.getText().toString());
        } catch (NumberFormatException e) {
            KHToast.info("金额格式不正确");
            return;
        }
        // Only the electricity prices must be non-zero; service fees may be 0.
        if (Float.valueOf(etPice_j.getText().toString()) == 0 || Float.valueOf(etPice_f.getText().toString()) == 0
                || Float.valueOf(etPice_p.getText().toString()) == 0 || Float.valueOf(etPice_g.getText().toString()) == 0) {
            KHToast.info("电价金额不能为0");
            return;
        }

        // The 6.5 limit is inclusive: 6.5000 passes, 6.5001 is rejected.
        if (Float.valueOf(etPice_j.getText().toString()) > 6.5 || Float.valueOf(etPice_f.getText().toString()) > 6.5
                || Float.valueOf(etPice_p.getText().toString()) > 6.5 || Float.valueOf(etPice_g.getText().toString()) > 6.5) {
            KHToast.info("蓝牙充电桩下发尖峰平谷电费参数超出最大边界6.5元");
            return;
        }

        if (Float.valueOf(etServer_j.getText().toString()) > 6.5 || Float.valueOf(etServer_f.getText().toString()) > 6.5
                || Float.valueOf(etServer_p.getText().toString()) > 6.5 || Float.valueOf(etServer_g.getText().toString()) > 6.5) {
            KHToast.info("蓝牙充电桩下发尖峰平谷服务费参数超出最大边界6.5元");
            return;
        }

        if (mRule == null) {
            mRule = new issueRule();
        }
        mRule.setJprice(etPice_j.getText().toString());
        mRule.setFprice(etPice_f.getText().toString());
        mRule.setPprice(etPice_p.getText().toString());
        mRule.setGprice(etPice_g.getText().toString());
        mRule.setJservice(etServer_j.getText().toString());
        mRule.setFservice(etServer_f.getText().toString());
        mRule.setPservice(etServer_p.getText().toString());
        mRule.setGservice(etServer_g.getText().toString());
        mRule.setVersion(RtaesNameEdit.getText().toString());

        String[] times = new String[item.size()];
        for (int i = 0; i < item.size(); i++) {
            PriceEntity entity = item.get(i);
            // Each segment becomes its time, '=', then its flag, e.g. "00:00~08:00=" followed by
            // the flag value.
            times[i] = entity.getTime() + "=" + entity.getFlag();
        }
        mRule.setTimes(times);

        if (mRule != null && FragmentCallBack != null) {
            // The rule is saved as the last rule before the bytes from AnalysisService.setRule go
            // to the callback.
            mDataManager.getSpProvider().saveLastRule(mRule);
            FragmentCallBack.send(new AnalysisService().setRule(mRule));
        }
    }

    public void setFragmentCallBack(FragmentCallBack FragmentCallBack) {
        this.FragmentCallBack = FragmentCallBack;
    }

    @Override
    public void initPriceList(List<ruleVo> prices) {
        // The field is replaced, not filled, so later dropdown clicks index into this new list; a
        // null or empty list hides the dropdown.
        this.prices = prices;
        if (prices != null && prices.size() > 0) {
            rvSrean.setVisibility(View.VISIBLE);
            mPricesAdapter.setNewData(this.prices);
        } else {
            rvSrean.setVisibility(View.GONE);
        }
    }

    String ruleVersion;
    // 生成线上版本号规则
    String generateRuleVersion(){
        DecimalFormat df = new DecimalFormat("0000");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        // substring(2) drops the century, turning yyyyMMdd into yyMMdd.
        String newDate = sdf.format(new Date(System.currentTimeMillis())).substring(2);

        String newVersion;

        if (ruleVersion != null&&ruleVersion.length()==10) {
            if (ruleVersion.substring(0,6).equals(newDate)){
                // A non-numeric suffix makes parseInt throw NumberFormatException; a suffix of
                // 9999 formats as 10000, giving eleven characters.
                newVersion = newDate + df.format(Integer.parseInt(ruleVersion.substring(6))+1);
                Log.i("version",newVersion);
            } else {
                newVersion = newDate + "0001";
            }
        } else {
            newVersion = newDate + "0001";
        }
        return newVersion;
    }

    @Override
    public void setCloudRuleVersion(String version) {
        if (version != null && version.length() > 0) {
            ruleVersion = version;
            Log.i("setCloudRuleVersion",ruleVersion);
            // Writing the text fires the watcher, which starts a version search unless the refresh
            // tag was cleared.
            RtaesNameEdit.setText(ruleVersion);
        } else {
            Log.i("setCloudRuleVersion","无");
            // The empty text makes the watcher hide the dropdown.
            RtaesNameEdit.setText("");
        }
    }

    public void clearRule(){
        mRule = null;
    }

    /**
     * Acts only on success and when pileType is 0; the upload needs isEdit and an issued mRule,
     * while the receipt report is sent in either case.
     */
    public void setPileRuleResult(boolean result, String rule) {
        if (result && pileType == 0) {
            if (isEdit && mRule != null){
                // Re-encodes mRule with AnalysisService, turns it into hex and passes rule as the
                // version argument.
                mPresenter.ruleVersionUpload(serialNum, SerialPortUtil.bytesToHexStringEmpty(new AnalysisService().setRule(mRule)),rule);
            }
            mPresenter.receiveSetRuleResult(serialNum, rule);
        }
    }
}
