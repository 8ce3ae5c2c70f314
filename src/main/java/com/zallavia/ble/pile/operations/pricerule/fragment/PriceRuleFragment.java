/*
 * Shows, edits and fetches a price rule made of daily time segments, where each segment has a
 * "start~end" time, a flag from 0 to 3, a price and a service amount. The "type" argument selects
 * one of three modes. "now" shows a read-only list, "edit" lets the user build segments and send
 * them, and "cloud" searches stored rule versions by name through the presenter. Every mode shares
 * the item list with the list adapter: each handler edits item in place and then notifies the
 * adapter. In edit mode the list usually ends with a null entry that serves as the empty "add"
 * row. A pile protocol version below 109 uses eight shared amount fields and issueRule, while 109
 * or later stores amounts per segment in BtRuleVo. Any edit regenerates the rule version, and
 * onIssue encodes the rule with AnalysisService and passes the bytes to FragmentCallBack.
 */
package com.zallavia.ble.pile.operations.pricerule.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.data.BlePile;
import com.zallavia.ble.pile.entity.RatesInfo;
import com.zallavia.ble.pile.operations.pricerule.adapter.PriceRuleItemAdapter;
import com.zallavia.ble.pile.operations.pricerule.dialog.AddPriceDialog;
import com.zallavia.ble.pile.operations.pricerule.dialog.AddPriceItemDialog;
import com.zallavia.ble.pile.utils.AnalysisService;
import com.zallavia.ble.pile.utils.DaggerUtils;
import com.zallavia.ble.pile.utils.SerialPortUtil;
import com.zallavia.data.DataManager;
import com.zallavia.data.entity.BtRuleTimeUnit;
import com.zallavia.data.entity.BtRuleVo;
import com.zallavia.data.entity.PriceRuleVersion;
import com.zallavia.data.entity.issueRule;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.common.Constants;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.utils.DecimalDigitsInputFilter;
import com.zallavia.library.utils.StringUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * The view side of PriceRuleContract. It also serves as the focus listener for the eight amount
 * fields, and its own TextWatcher methods rewrite segment amounts from those fields. Most branches
 * read BlePile.getBleLoginInfo(), so a login info object has to exist before init runs in edit
 * mode or before a segment is issued.
 */
public class PriceRuleFragment extends StatusFragment<PriceRulePresenter> implements PriceRuleContract.View
        , TextWatcher, View.OnFocusChangeListener {
    //单价
    @BindView(R.id.et_pice_j)
    EditText etPice_j;
    @BindView(R.id.et_pice_f)
    EditText etPice_f;
    @BindView(R.id.et_pice_p)
    EditText etPice_p;
    @BindView(R.id.et_pice_g)
    EditText etPice_g;
    //服务费
    @BindView(R.id.et_server_j)
    EditText etServer_j;
    @BindView(R.id.et_server_f)
    EditText etServer_f;
    @BindView(R.id.et_server_p)
    EditText etServer_p;
    @BindView(R.id.et_server_g)
    EditText etServer_g;

    @BindView(R.id.layout_title2)
    RelativeLayout layout_title2;
    @BindView(R.id.RtaesNameEdit)
    EditText RtaesNameEdit;
    @BindView(R.id.RtaesNameTv)
    TextView RtaesNameTv;

    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.btnIssue)
    Button btnIssue;

    @BindView(R.id.rv_container)
    RecyclerView mRecyclerView;
    /**
     * Set up in init or setItem. It takes true for the editable list in edit mode and false for
     * the read-only lists in "now" and "cloud".
     */
    PriceRuleItemAdapter mPriceRuleItemAdapter;
    @BindView(R.id.rvSrean)
    RecyclerView rvSrean;
    /**
     * Receives the encoded rule bytes from onIssue. While it is null, onIssue neither saves nor
     * sends anything.
     */
    FragmentCallBack fragmentCallBack;
    AddPriceDialog mAddPriceDialog;//协议版本低于109时的弹框
    AddPriceItemDialog mAddPriceItemDialog;//协议版本不低于109时的弹框

    @Inject
    DataManager mDataManager;

    issueRule mRule;//计费规则类型
    BtRuleVo mNewRule;//新的计费规则类型

    //是否为在线桩，1为在线
    public int onLine = 0;
    /**
     * Time segments shown by mPriceRuleItemAdapter. In edit mode a trailing null is kept as a
     * placeholder while the count is below MaxCount. add and newAdd fill that slot, and onIssue
     * removes it before it validates.
     */
    List<PriceEntity> item;

    /**
     * One of "now", "edit" or "cloud", read from the arguments in init. It stays "" until init
     * runs, which setRuleVersion and setItem depend on.
     */
    String pageType = "";

    BaseQuickAdapter mPricesAdapter;
    /**
     * Versions returned by the presenter's name search. initPriceList replaces this reference, and
     * the click handler at 362 indexes into it.
     */
    List<PriceRuleVersion<PriceEntity>> prices;//版本列表数据
    /**
     * Set by onEdit. setPileRuleResult uses it to choose, for protocol below 109, between
     * uploading the encoded rule and uploading an empty string.
     */
    boolean isEdit=false;
    /**
     * Highest number of list entries, placeholder included. init sets it to 10 for protocol below
     * 109 and to 48 otherwise, and add, del and onIssue compare item.size() against it.
     */
    int MaxCount=10;

    @Override
    protected int getMainViewId() {
        return R.id.rv_container;
    }

    /**
     * ruleVersion is stored even in edit mode, so a later generateRuleVersion counts on from this
     * value. Only the two version views are left unchanged in edit mode.
     */
    public void setRuleVersion(String s) {
        this.ruleVersion = s;
        if (pageType.equals("edit")) {
            //如果是计费规则界面不需要显示版本号
            return;
        }
        Log.i("setRuleVersion", s);
        RtaesNameTv.setText("版本号：" + s);
        RtaesNameEdit.setText(s);

    }

    /**
     * Swaps in a new segment list. From here on item is the list passed in, so later in-place
     * edits act on the caller's list.
     */
    @Override
    public void setItem(List<PriceEntity> items) {
        this.item = items;
        //设置单价的话需要设置时间段
        if (item == null) {
            //初始化
            item = new ArrayList<>();
            // A null list in edit mode still becomes a single placeholder, so an empty add row
            // stays available after the version changes. In cloud mode the issue button is hidden
            // instead.
            if(pageType.equals("edit")){
                //在更换版本号却无时间段数据时刷新界面
                item.add(null);
            }else if(pageType.equals("cloud")){
                btnIssue.setVisibility(View.GONE);
            }
            mPriceRuleItemAdapter.setNewData(item);
        }else{
            // Existing segments get a placeholder appended only below MaxCount. At MaxCount
            // entries there is no null slot for add to fill.
            if(pageType.equals("edit")){
                if(item.size()<MaxCount){
                    //如果未最大
                    item.add(null);//添加空格
                }
            }
            if (mPriceRuleItemAdapter == null) {
                mPriceRuleItemAdapter = new PriceRuleItemAdapter(item, true);
            } else {
                mPriceRuleItemAdapter.setNewData(item);
            }
            // The issue button is shown for a non-empty list in every mode except "now". It is
            // never hidden here for a non-empty list.
            if (item.size() > 0) {
                //在当前界面不显示下发按钮
                if(!pageType.equals("now")){
                    btnIssue.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Formats an amount with exactly four decimals, so "1.2" becomes "1.2000" and 0 becomes
     * "0.0000".
     */
    DecimalFormat df4 = new DecimalFormat("0.0000");

    /**
     * Fills the eight amount fields from two arrays that each need at least four entries. Index 0
     * to 3 maps to the _j, _f, _p and _g fields. A null or empty entry becomes "0" before
     * formatting, so { "1.2", "", null, "0.85" } shows as 1.2000, 0.0000, 0.0000, 0.8500.
     */
    @Override
    public void setJPFPG(String[] JPFPG, String[] SEVER) {
        etPice_j.setText(df4.format(new BigDecimal(JPFPG[0]==null||JPFPG[0].length()==0?"0":JPFPG[0])));
        etPice_f.setText(df4.format(new BigDecimal(JPFPG[1]==null||JPFPG[1].length()==0?"0":JPFPG[1])));
        etPice_p.setText(df4.format(new BigDecimal(JPFPG[2]==null||JPFPG[2].length()==0?"0":JPFPG[2])));
        etPice_g.setText(df4.format(new BigDecimal(JPFPG[3]==null||JPFPG[3].length()==0?"0":JPFPG[3])));

        etServer_j.setText(df4.format(new BigDecimal(SEVER[0]==null||SEVER[0].length()==0?"0":SEVER[0])));
        etServer_f.setText(df4.format(new BigDecimal(SEVER[1]==null||SEVER[1].length()==0?"0":SEVER[1])));
        etServer_p.setText(df4.format(new BigDecimal(SEVER[2]==null||SEVER[2].length()==0?"0":SEVER[2])));
        etServer_g.setText(df4.format(new BigDecimal(SEVER[3]==null||SEVER[3].length()==0?"0":SEVER[3])));
    }

    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pile_rates;
    }


    /**
     * Keeps isFragmentVisible in step with the pager's visibility hint, so onFocusChange can
     * ignore focus losses while the page is not shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
    }

    /**
     * False until the first visibility hint arrives. Before then focus changes do no validation.
     */
    private boolean isFragmentVisible = false;

    /**
     * Runs once the views are bound. It needs getArguments() to be non-null, and in edit mode it
     * reads the login info's protocol version.
     */
    @Override
    protected void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // "type" falls back to "now". "onLine" keeps the field's current value when absent, and
        // onIssue refuses to send when it equals 1.
        pageType = getArguments().getString("type", "now");
        onLine = getArguments().getInt("onLine", onLine);
        Log.d("PileRatesFragment", "pageType: " + pageType);
        // The read-only current-rule view starts with an empty non-editable adapter. Search,
        // issue, the amount panel and the version field are all hidden.
        if (pageType.equals("now")) {
            mPriceRuleItemAdapter = new PriceRuleItemAdapter(new ArrayList<>(), false);
            mRecyclerView.setAdapter(mPriceRuleItemAdapter);
            btnSearch.setVisibility(View.GONE);
            btnIssue.setVisibility(View.GONE);
            layout_title2.setVisibility(View.GONE);
            RtaesNameEdit.setVisibility(View.INVISIBLE);
        } else if (pageType.equals("edit")) {
            //本地的下发 充电中禁止下发
            if(BlePile.getBleLoginInfo().getProtocolVersion()<109){
                // The protocol version fixes the segment cap before any list is built, because
                // setItem and getSpProvider compare against MaxCount.
                MaxCount=10;
            }else{
                MaxCount=48;
            }
            // A fresh list is needed because getSpProvider may append the placeholder to item
            // before setItem has ever run.
            if (item == null) {
                item = new ArrayList<>();
            }
            if (mPriceRuleItemAdapter == null) {
                mPriceRuleItemAdapter = new PriceRuleItemAdapter(item, true);
            }
            mRecyclerView.setAdapter(mPriceRuleItemAdapter);
            // Child clicks come from the add button inside a row. A second quick click is dropped
            // before any check runs.
            mPriceRuleItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (KHClickUtils.isRepeatedClick()) {
                        return;
                    }
                    // When the list already has more than one entry, the segment just above the
                    // tapped row is checked. If its time contains "23:59" the day is full, so an
                    // alert is shown and nothing is added.
                    if (view.getId() == R.id.btn_add) {
                        //添加时间段
                        if (item.size() > 1) {
                            //上一级时间段是最后一级
                            if (item.get(position - 1).getTime().contains("23:59")) {
                                showAlert("温馨提示", "时间段已达最大时间范围");
                                return;
                            }
                        }
                        onAddPrice();
                    }
                }
            });
            // A row tap opens the edit dialog for that segment. The dialog class depends on the
            // protocol version, which matches how the segments were built.
            mPriceRuleItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (KHClickUtils.isRepeatedClick()) {
                        return;
                    }
                    // Taps on the null placeholder row are logged and ignored, because the edit
                    // dialogs read the time and flag of the tapped entry.
                    if (item.size() > position) {
                        if(item.get(position) == null){
                            Log.e("mPriceRuleItemAdapter", "onItemClick: 触发错误");
                            return;
                        }
                    }
                    if (BlePile.getBleLoginInfo().getProtocolVersion()<109){
                        //协议版本低于109时
                        initAddPriceDialog(false, position);
                    }else{
                        //协议版本不低于109时
                        initAddPriceItemDialog(false, position);
                    }
                }
            });
            //编辑状态
            btnSearch.setVisibility(View.GONE);
            // The shared eight-field amount panel is shown only for protocol below 109. For newer
            // protocols each segment carries its own price and service amount.
            if(BlePile.getBleLoginInfo().getProtocolVersion()<109){ //比较蓝牙版本和新加入的版本号的大小
                layout_title2.setVisibility(View.VISIBLE);
            }else{
                layout_title2.setVisibility(View.GONE);
            }
            RtaesNameEdit.setVisibility(View.INVISIBLE);
            //限制金额输入格式的文本输入框
            InputFilter[] kHInputFilters = {new DecimalDigitsInputFilter()};

            // The eight fields share one filter array, so every field follows the same
            // decimal-digit rule while the user types.
            etPice_j.setFilters(kHInputFilters);
            etPice_f.setFilters(kHInputFilters);
            etPice_p.setFilters(kHInputFilters);
            etPice_g.setFilters(kHInputFilters);
            etServer_j.setFilters(kHInputFilters);
            etServer_f.setFilters(kHInputFilters);
            etServer_p.setFilters(kHInputFilters);
            etServer_g.setFilters(kHInputFilters);

            // Loads the last rule saved for this protocol, fills the fields and list, and appends
            // the first placeholder when nothing is saved.
            getSpProvider();
        } else if (pageType.equals("cloud")) {
            //cloud
            RtaesNameEdit.setTag(R.id.refresh, true);
            // In cloud mode the version field works as a live search box. The R.id.refresh tag
            // tells whether the next text change should start a search.
            RtaesNameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //edittext过滤特殊字符
                    String str = RtaesNameEdit.getText().toString();
                    // Characters other than ASCII letters, digits and "." are removed, and the
                    // ends are trimmed. For example, "v1.2 a" becomes "v1.2a".
                    String regEx = "[^a-zA-Z0-9.]";
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(str);
                    String outStr = m.replaceAll("").trim();
                    // The field is rewritten only when something was removed. The setText call
                    // runs this watcher again, and on that pass str equals outStr, so it does not
                    // loop.
                    if (!str.equals(outStr)) {
                        RtaesNameEdit.setText(outStr);
                        RtaesNameEdit.setSelection(outStr.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A non-empty field starts a version-list search unless the tag is false. A
                    // false tag skips exactly one search and is reset to true. An empty field
                    // hides the results list.
                    if (!KHDataUtils.isEmpty(s.toString())) {
                        if ((boolean) RtaesNameEdit.getTag(R.id.refresh)) {
                            mPresenter.getRuleVersionList(BlePile.getBleLoginInfo().getSerialnum(), s.toString());
                        } else {
                            RtaesNameEdit.setTag(R.id.refresh, true);
                        }
                    } else {
                        //隐藏版本列表
                        rvSrean.setVisibility(View.GONE);
                    }
                }
            });
            layout_title2.setVisibility(View.GONE);//不显示单价界面
            mPriceRuleItemAdapter = new PriceRuleItemAdapter(new ArrayList<>(), false);
            mRecyclerView.setAdapter(mPriceRuleItemAdapter);
            RtaesNameEdit.setEnabled(true);
            btnSearch.setVisibility(View.VISIBLE);
            // Search hides any open suggestions and asks the presenter for the rule of the typed
            // version, showing a waiting state. An empty field only shows a toast.
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rvSrean.getVisibility() != View.GONE) {
                        rvSrean.setVisibility(View.GONE);
                    }
                    if (RtaesNameEdit.getText().length() > 0) {
                        startWaiting("获取线上版本号");
                        mPresenter.getRuleByVersion(BlePile.getBleLoginInfo().getSerialnum(), RtaesNameEdit.getText().toString());
                    } else {
                        KHToast.info("请输入版本号");
                    }
                }
            });
            rvSrean.setLayoutManager(new LinearLayoutManager(getActivity().getApplication()));
            prices = new ArrayList<>();
            // The suggestion adapter starts on the prices list created here. initPriceList later
            // hands it each new result list.
            mPricesAdapter = new BaseQuickAdapter<PriceRuleVersion<PriceEntity>, BaseViewHolder>(R.layout.item_rates_name, prices) {
                @Override
                protected void convert(BaseViewHolder helper, PriceRuleVersion<PriceEntity> item) {
                    helper.setText(R.id.tv_rates_name, item.getVersionName());
                    // Every suggestion row shows its divider except the last one in the adapter
                    // data.
                    helper.getView(R.id.line).setVisibility(helper.getPosition() != getData().size() - 1 ? View.VISIBLE : View.INVISIBLE);
                }
            };
            // Picking a suggestion loads its segments at once. The tag is set to false first, so
            // the setText below does not start another search.
            mPricesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RtaesNameEdit.setTag(R.id.refresh, false);
                    RtaesNameEdit.setText(prices.get(position).getVersionName());
                    setItem(prices.get(position).getRuleDatas());
                    rvSrean.setVisibility(View.GONE);
                }
            });
            rvSrean.setAdapter(mPricesAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private Bundle arguments;

    @Override
    public void onResume() {
        super.onResume();
    }

    /** A lone "." passes the input filter but does not parse: the four prices and fees must parse. */
    private boolean amountsAreNumbers() {
        // Parses the eight fields in order. The first field that fails stops the loop and shows a
        // single toast.
        try {
            for (EditText et : new EditText[]{etPice_j, etPice_f, etPice_p, etPice_g, etServer_j, etServer_f, etServer_p, etServer_g})
                Float.valueOf(et.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            KHToast.info("请输入正确金额数字");
            return false;
        }
    }

    //上传计费规则
    @OnClick({R.id.btnIssue})
    public void onIssue() {
        // The pile state checks come first, then the online check, then the repeated-click guard.
        // A rejected state therefore always shows its message, even on a quick second tap.
        if (BlePile.isPileCharging()) {
            //充电中不可以操作
            showToast(4, "充电中不可以操作");
            return;
        }
        if (BlePile.isPileOrderCharge()) {
            //预约中不可以操作
            showToast(4, "预约中不可以操作");
            return;
        }

        //在线电桩不可以使用蓝牙下发计费规则
        if (onLine == 1) {
            showAlert("温馨提示", "在线桩不能通过蓝牙下发计费规则");
            return;
        }

        if (KHClickUtils.isRepeatedClick()) {
            return;
        }
        if (KHDataUtils.isEmpty(RtaesNameEdit.getText().toString())) {
            KHToast.info("版本号不能为空");
            return;
        }

        // A null list is replaced so the size checks below work. hadAdd records whether a trailing
        // placeholder was removed, so the later failure paths can put it back.
        if (item == null) {
            item = new ArrayList<>();
        }
        boolean hadAdd = false;
        if (item.size()>0){
            if(item.get(item.size()-1)==null){
                item.remove(item.size()-1);
                hadAdd = true;
            }
        }
        // Fewer than two real segments is refused. A null is appended here whatever hadAdd says,
        // which brings the add row back.
        if(item.size()<2){
            KHToast.info("至少添加两个时间段");
            item.add(null);
            return;
        }
        //必须以23:59结束
        String[] s = item.get(item.size() - 1).getTime().split("~");
        // The last real segment has to end at "23:59". On failure the placeholder returns only
        // while the list is below MaxCount. For example, "20:00~22:00" is refused.
        if (!s[1].equals("23:59")) {
            KHToast.info("时间段必须以23：59结束");
            if(item.size()<MaxCount){
                item.add(null);
            }
            return;
        }
        // Protocol below 109 sends the shared amounts: all eight must be present and numeric, all
        // four prices must be non-zero, and no amount may exceed 6.5. Each failure restores the
        // placeholder when one was removed.
        if(BlePile.getBleLoginInfo().getProtocolVersion()< 109){
            //判断是否为空
            if (KHDataUtils.isEmpty(etPice_j.getText().toString())
                    || KHDataUtils.isEmpty(etPice_f.getText().toString())
                    || KHDataUtils.isEmpty(etPice_p.getText().toString())
                    || KHDataUtils.isEmpty(etPice_g.getText().toString())
                    || KHDataUtils.isEmpty(etServer_j.getText().toString())
                    || KHDataUtils.isEmpty(etServer_f.getText().toString())
                    || KHDataUtils.isEmpty(etServer_p.getText().toString())
                    || KHDataUtils.isEmpty(etServer_g.getText().toString())) {
                KHToast.info("金额不能为空");
                if(hadAdd){ item.add(null); }
                return;
            }
            if (!amountsAreNumbers()) {
                if(hadAdd){ item.add(null); }
                return;
            }

            if (Float.valueOf(etPice_j.getText().toString()) == 0 ||
                    Float.valueOf(etPice_f.getText().toString()) == 0 ||
                    Float.valueOf(etPice_p.getText().toString()) == 0 ||
                    Float.valueOf(etPice_g.getText().toString()) == 0) {
                KHToast.info("电价金额不能为0");
                if(hadAdd){ item.add(null); }
                return;
            }

            if (Float.valueOf(etPice_j.getText().toString()) > 6.5f ||
                    Float.valueOf(etPice_f.getText().toString()) > 6.5f ||
                    Float.valueOf(etPice_p.getText().toString()) > 6.5f ||
                    Float.valueOf(etPice_g.getText().toString()) > 6.5f) {
                KHToast.info("蓝牙充电桩下发尖峰平谷电费参数超出最大边界6.5元");
                if(hadAdd){ item.add(null); }
                return;
            }
            if (Float.valueOf(etServer_j.getText().toString()) > 6.5f ||
                    Float.valueOf(etServer_f.getText().toString()) > 6.5f ||
                    Float.valueOf(etServer_p.getText().toString()) > 6.5f ||
                    Float.valueOf(etServer_g.getText().toString()) > 6.5f) {
                KHToast.info("蓝牙充电桩下发尖峰平谷服务费参数超出最大边界6.5元");
                if(hadAdd){ item.add(null); }
                return;
            }

            // mRule is reused between sends until clearRule sets it to null. Every field is
            // overwritten below, so no value from an earlier send remains.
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

            // Each segment is encoded as its time and flag joined by "=". For example, a segment
            // 08:00~12:00 with flag 1 becomes "08:00~12:00=1". getSpProvider splits this same form
            // when it reloads the rule.
            String[] strings = new String[item.size()];
            for (int i = 0; i < item.size(); i++) {
                PriceEntity mPriceEntity = item.get(i);
                strings[i] = mPriceEntity.getTime() + "=" + mPriceEntity.getFlag();
            }
            mRule.setTimes(strings);
            // The rule is saved as the last rule only when a callback exists. The saved copy is
            // what getSpProvider restores on the next edit screen.
            if (mRule != null && fragmentCallBack != null) {
                mDataManager.getSpProvider().saveLastRule(mRule);
                byte[] b = new AnalysisService().setRule(mRule);
                fragmentCallBack.send(b);
            }
        }else{
            // Protocol 109 or later builds a new BtRuleVo on every send. The per-segment price and
            // service amount come from each PriceEntity rather than from the shared fields.
            mNewRule=new BtRuleVo();
            mNewRule.setSerialnum(BlePile.getBleLoginInfo().getSerialnum());
            mNewRule.setRuleVersion(RtaesNameEdit.getText().toString());
            mNewRule.setTimeNum(item.size());
            List<BtRuleTimeUnit> mBtRuleTimeUnits=new ArrayList<>();
            for(int i=0;i<item.size();i++){
                PriceEntity mPriceEntity = item.get(i);
                BtRuleTimeUnit mTimeUnit=new BtRuleTimeUnit();
                // The flag is narrowed to a byte, which holds 0 to 3 unchanged. Both amounts are
                // converted from BigDecimal to float.
                mTimeUnit.setFlag((byte) mPriceEntity.getFlag());
                mTimeUnit.setPrice(mPriceEntity.getPrice().floatValue());
                mTimeUnit.setServicePrice(mPriceEntity.getServiceAmount().floatValue());
                mTimeUnit.setTime(mPriceEntity.getTime());
                mBtRuleTimeUnits.add(mTimeUnit);
            }
            mNewRule.setTimeInterval(mBtRuleTimeUnits);

            // After a successful send on either branch, the placeholder removed above is not put
            // back into item.
            if (mNewRule != null && fragmentCallBack != null) {
                mDataManager.getSpProvider().saveLastNewRule(mNewRule);
                byte[] b = new AnalysisService().setNewRule(mNewRule);
                fragmentCallBack.send(b);
            }
        }

    }

    //添加电费
    public void onAddPrice() {
        // Refuses only when the last entry is a real segment and the list is already longer than
        // MaxCount. Otherwise the dialog opens to fill the trailing placeholder.
        if (item.get(item.size()-1) != null&&item.size()>MaxCount){
            KHToast.info("时段不能超过"+MaxCount+"个");
            return;
        }
        //点击添加按钮 弹出编辑电费框
        if (BlePile.getBleLoginInfo().getProtocolVersion()<109){
            // index 0 is only a default here. The dialogs replace it with item.size() - 1 when
            // isAdd is true.
            initAddPriceDialog(true,0);
        }else{
            initAddPriceItemDialog(true,0);
        }
    }


    /**
     * 协议版本低于109时的编辑弹框
     */
    void initAddPriceDialog(boolean isAdd, int index) {
        //验证金额
        if(BlePile.getBleLoginInfo().getProtocolVersion()<109) {
            // Re-checks protocol below 109 even though callers already branched on it. Empty,
            // non-numeric or above-6.5 amounts stop the dialog from opening, because add and edit
            // copy these field values into segments.
            if (KHDataUtils.isEmpty(etPice_j.getText().toString())
                    || KHDataUtils.isEmpty(etPice_f.getText().toString())
                    || KHDataUtils.isEmpty(etPice_p.getText().toString())
                    || KHDataUtils.isEmpty(etPice_g.getText().toString())) {
                KHToast.info("请先填写尖峰平谷电价");
                return;
            }
            if (KHDataUtils.isEmpty(etServer_j.getText().toString())
                    || KHDataUtils.isEmpty(etServer_f.getText().toString())
                    || KHDataUtils.isEmpty(etServer_p.getText().toString())
                    || KHDataUtils.isEmpty(etServer_g.getText().toString())) {
                KHToast.info("请先填写尖峰平谷服务费");
                return;
            }
            if (!amountsAreNumbers()) {
                return;
            }

            if (Float.valueOf(etPice_j.getText().toString()) > 6.5f ||
                    Float.valueOf(etPice_f.getText().toString()) > 6.5f ||
                    Float.valueOf(etPice_p.getText().toString()) > 6.5f ||
                    Float.valueOf(etPice_g.getText().toString()) > 6.5f ||
                    Float.valueOf(etServer_j.getText().toString()) > 6.5f ||
                    Float.valueOf(etServer_f.getText().toString()) > 6.5f ||
                    Float.valueOf(etServer_p.getText().toString()) > 6.5f ||
                    Float.valueOf(etServer_g.getText().toString()) > 6.5f) {
                KHToast.info("金额不能超过6.50元");
                return;
            }
        }


        // The listener needs an effectively final copy, because index is reassigned below for
        // adds. The copy keeps the original row for edit.
        final int editIndex = index;
        mAddPriceDialog = new AddPriceDialog(getActivity(), new AddPriceDialog.ViewClickClickListener() {
            @Override
            public void onViewClickListener(View view, RatesInfo info) {
                if (view.getId() == R.id.rtv_del) {
                    //删除时间段
                    int position = (int) view.getTag(R.id.position);
                    del(position);
                } else if (isAdd) {
                    add(info);
                } else {//编辑 刷新 隐藏添加按钮的显示
                    edit(editIndex, info);
                }
            }
        });
        // For an add, the target slot is the last entry, which is expected to be the null
        // placeholder.
        if (isAdd) {
            index = item.size() - 1;
        }
        PriceEntity mPriceEntity = null;

        // The dialog gets all four prices and service amounts as strings. edit later picks the
        // pair indexed by the chosen flag.
        RatesInfo info = new RatesInfo();
        info.setPrices(new String[]{etPice_j.getText().toString(),
                etPice_f.getText().toString(),
                etPice_p.getText().toString(),
                etPice_g.getText().toString()});
        info.setSevers(new String[]{etServer_j.getText().toString(),
                etServer_f.getText().toString(),
                etServer_p.getText().toString(),
                etServer_g.getText().toString()});
        // A new segment starts where the one before it ends, or at "00:00" for the first slot. For
        // example, with [00:00~08:00, 08:00~12:00, null] the slot is index 2, its label ends in 3,
        // and it starts at "12:00".
        if (isAdd) {
            //取上一个时间段
            if (index != 0) {
                mPriceEntity = item.get(index - 1);
            }
            info.setPriceNameStr("时间段" + (index + 1));
            info.setStartTimeStr(mPriceEntity == null ? "00:00" : mPriceEntity.getTime().split("~")[1]);
        } else {
            // Editing pre-fills the dialog with the segment's flag and splits its "start~end" time
            // on "~". A null entry is logged and no dialog opens.
            mPriceEntity = item.get(index);
            if (mPriceEntity == null) {
                Log.e("mPriceEntity", "initAddPriceDialog: mPriceEntity==null" + " size"
                        + item.size() + "  index:" + index);
                return;
            }
            info.setIndex(index);
            info.setPriceNameStr("时间段" + (index + 1));
            info.setPriceType(mPriceEntity.getFlag());
            info.setStartTimeStr(mPriceEntity.getTime().split("~")[0]);
            info.setEndTimeStr(mPriceEntity.getTime().split("~")[1]);
        }
        mAddPriceDialog.setCanceledOnTouchOutside(false);
        mAddPriceDialog.showDialog(info);
    }

    /**
     * 协议版本不低于109时的编辑弹框
     */
    void initAddPriceItemDialog(boolean isAdd, int index) {
        // Works like initAddPriceDialog without the shared-field checks. The prices come from the
        // segment itself, or start at zero for an add, and the listener sends results to newAdd,
        // newDel or NewEdit.
        final int editIndex = index;
        mAddPriceItemDialog = new AddPriceItemDialog(getActivity(), new AddPriceItemDialog.ViewClickClickListener() {
            @Override
            public void onViewClickListener(View view, RatesInfo info) {
                if (view.getId() == R.id.rtv_del) {
                    //删除时间段
                    int position = (int) view.getTag(R.id.position);
                    newDel(position);
                } else 
                if (isAdd) {
                    newAdd(info);
                } else {//编辑 刷新 隐藏添加按钮的显示
                    NewEdit(editIndex, info);
                }
            }
        });
        // As in the older dialog, an add targets the trailing placeholder at item.size() - 1.
        if (isAdd) {
            index = item.size() - 1;
        }
        PriceEntity mPriceEntity = null;

        RatesInfo info = new RatesInfo();
        if (isAdd) {
            //取上一个时间段
            if (index != 0) {
                mPriceEntity = item.get(index - 1);
            }
            info.setPriceNameStr("时间段" + (index + 1));
            info.setStartTimeStr(mPriceEntity == null ? "00:00" : mPriceEntity.getTime().split("~")[1]);
            // A new segment starts with zero price and service amount, and newAdd refuses a zero
            // price.
            info.setPrice(new BigDecimal(0));
            info.setPriceServers(new BigDecimal(0));
        } else {
            mPriceEntity = item.get(index);
            if (mPriceEntity == null) {
                Log.e("mPriceEntity", "initAddPriceDialog: mPriceEntity==null" + " size"
                        + item.size() + "  index:" + index);
                return;
            }
            info.setIndex(index);
            info.setPriceNameStr("时间段" + (index + 1));
            info.setPriceType(mPriceEntity.getFlag());
            info.setStartTimeStr(mPriceEntity.getTime().split("~")[0]);
            info.setEndTimeStr(mPriceEntity.getTime().split("~")[1]);
            info.setPrice(mPriceEntity.getPrice());
            info.setPriceServers(mPriceEntity.getServiceAmount());
        }
        mAddPriceItemDialog.setCanceledOnTouchOutside(false);
        mAddPriceItemDialog.showDialog(info);
    }

    /**
     * Starts as BlePile.getRuleVersion() when the fragment is created. setRuleVersion and
     * setCloudRuleVersion update it, and generateRuleVersion counts on from it.
     */
    String ruleVersion = BlePile.getRuleVersion();

    /**
     * Restores the last locally saved rule for the current protocol and fills the version views,
     * amounts and segments. The amount fields get focus listeners only on the below-109 path.
     */
    public void getSpProvider() {
        if(BlePile.getBleLoginInfo().getProtocolVersion()<109){
            //原数据方案
            issueRule mIssueRule = mDataManager.getSpProvider().loadLastRule();
            // Each saved amount string is parsed as a BigDecimal and shown with four decimals.
            if (mIssueRule != null) {
                //拿到已经存储的数据
                RtaesNameEdit.setText(mIssueRule.getVersion());
                RtaesNameTv.setText("版本号：" + mIssueRule.getVersion());
                etPice_j.setText(df4.format(new BigDecimal(mIssueRule.getJprice())));
                etPice_f.setText(df4.format(new BigDecimal(mIssueRule.getFprice())));
                etPice_p.setText(df4.format(new BigDecimal(mIssueRule.getPprice())));
                etPice_g.setText(df4.format(new BigDecimal(mIssueRule.getGprice())));

                etServer_j.setText(df4.format(new BigDecimal(mIssueRule.getJservice())));
                etServer_f.setText(df4.format(new BigDecimal(mIssueRule.getFservice())));
                etServer_p.setText(df4.format(new BigDecimal(mIssueRule.getPservice())));
                etServer_g.setText(df4.format(new BigDecimal(mIssueRule.getGservice())));

                // The focus listeners are added after the fields are filled, so restoring the
                // values does not trigger the focus checks.
                etPice_j.setOnFocusChangeListener(this);
                etPice_f.setOnFocusChangeListener(this);
                etPice_p.setOnFocusChangeListener(this);
                etPice_g.setOnFocusChangeListener(this);
                etServer_j.setOnFocusChangeListener(this);
                etServer_f.setOnFocusChangeListener(this);
                etServer_p.setOnFocusChangeListener(this);
                etServer_g.setOnFocusChangeListener(this);
                List<PriceEntity> priceEntities = new ArrayList<>();
                String[] times = mIssueRule.getTimes();
                for (int i = 0; i < times.length; i++) {
                    // Each saved "time=flag" string is split on "=". For example, "00:00~08:00=2"
                    // gives the time "00:00~08:00" and flag 2, and the price pair is taken from
                    // the saved _p values.
                    String[] s = times[i].split("=");
                    float price = 0;
                    float Sevice = 0;

                    PriceEntity mPriceEntity = new PriceEntity();
                    // The flag selects which saved price and service pair the segment gets. A flag
                    // outside 0 to 3 leaves both at 0.
                    switch (Integer.valueOf(s[1])) {
                        case 0:
                            price = Float.valueOf(mIssueRule.getJprice());
                            Sevice = Float.valueOf(mIssueRule.getJservice());
                            break;
                        case 1:
                            price = Float.valueOf(mIssueRule.getFprice());
                            Sevice = Float.valueOf(mIssueRule.getFservice());
                            break;
                        case 2:
                            price = Float.valueOf(mIssueRule.getPprice());
                            Sevice = Float.valueOf(mIssueRule.getPservice());
                            break;
                        case 3:
                            price = Float.valueOf(mIssueRule.getGprice());
                            Sevice = Float.valueOf(mIssueRule.getGservice());
                            break;
                    }
                    mPriceEntity.setFlag(Integer.valueOf(s[1]));
                    mPriceEntity.setPrice(BigDecimal.valueOf(price));
                    mPriceEntity.setServiceAmount(BigDecimal.valueOf(Sevice));
                    mPriceEntity.setTime(s[0]);
                    priceEntities.add(mPriceEntity);
                }
                // setItem adds the edit-mode placeholder after the restored segments.
                setItem(priceEntities);
            } else {
                // With no saved rule, only the label shows a generated version. The version field
                // stays as it was, and all eight amounts show 0.0000.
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

                // item is non-null here because init created it before calling this method. The
                // single null becomes the first add row.
                if(pageType.equals("edit")){
                    //没有保存的规则时添加空白时间段
                    item.add(null);
                }
            }
        }else{
            //协议版本不低于109时使用新的方案
            BtRuleVo mNewRule = mDataManager.getSpProvider().loadLastNewRule();
            // The saved per-segment rule is turned back into PriceEntity objects. The float
            // amounts are wrapped in BigDecimal, and each unit's time string is kept as stored.
            if (mNewRule!=null){
                RtaesNameEdit.setText(mNewRule.getRuleVersion());
                RtaesNameTv.setText("版本号：" + mNewRule.getRuleVersion());
                List<BtRuleTimeUnit> mTimeInterval = mNewRule.getTimeInterval();
                List<PriceEntity> priceEntities = new ArrayList<>();
                for (BtRuleTimeUnit btRuleTimeUnit:mTimeInterval){
                    PriceEntity mPriceEntity = new PriceEntity();
                    mPriceEntity.setFlag(Integer.valueOf(btRuleTimeUnit.getFlag()));
                    mPriceEntity.setPrice(new BigDecimal(btRuleTimeUnit.getPrice()));
                    mPriceEntity.setServiceAmount(new BigDecimal(btRuleTimeUnit.getServicePrice()));
                    mPriceEntity.setTime(btRuleTimeUnit.getTime());
                    priceEntities.add(mPriceEntity);
                }
                // As on the older path, setItem appends the placeholder while the list is below
                // MaxCount.
                setItem (priceEntities);
            }else{
                RtaesNameTv.setText("版本号：" + generateRuleVersion());
                if(pageType.equals("edit")){
                    //没有保存的规则时添加空白时间段
                    item.add(null);
                }
            }
        }
    }

    /**
     * 在选择了电费类型后，添加电价数据
     */
    public void add(RatesInfo mRatesInfo) {
        // Used by the below-109 dialog. A missing end time or flag is refused before any segment
        // is built.
        if (KHDataUtils.isEmpty(mRatesInfo.getEndTimeStr()) || KHDataUtils.isEmpty(mRatesInfo.getPriceType())) {
            KHToast.info("结束时间和价格类型不能为空");
            return;
        }
        PriceEntity mPriceEntity = new PriceEntity();
        mPriceEntity.setTime(mRatesInfo.getStartTimeStr() + "~" + mRatesInfo.getEndTimeStr());
        mPriceEntity.setFlag(mRatesInfo.getPriceType());//电费类型
        //根据类型设置单价
        if (mRatesInfo.getPriceType()==0) {
            // The flag picks the field pair: 0 uses _j, 1 _f, 2 _p and 3 _g. A flag outside that
            // range sets no amounts.
            mPriceEntity.setPrice(new BigDecimal(etPice_j.getText().toString()));
            mPriceEntity.setServiceAmount(new BigDecimal(etServer_j.getText().toString()));
        } else if (mRatesInfo.getPriceType()==1) {
            mPriceEntity.setPrice(new BigDecimal(etPice_f.getText().toString()));
            mPriceEntity.setServiceAmount(new BigDecimal(etServer_f.getText().toString()));
        } else if (mRatesInfo.getPriceType()==2) {
            mPriceEntity.setPrice(new BigDecimal(etPice_p.getText().toString()));
            mPriceEntity.setServiceAmount(new BigDecimal(etServer_p.getText().toString()));
        } else if (mRatesInfo.getPriceType()==3) {
            mPriceEntity.setPrice(new BigDecimal(etPice_g.getText().toString()));
            mPriceEntity.setServiceAmount(new BigDecimal(etServer_g.getText().toString()));
        }
        // A zero price opens a one-button alert. The segment is not stored and the dialog stays
        // open.
        if (mPriceEntity.getPrice().floatValue()==0){
            new Builder(getActivity(), new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tvContent) {
                    tvContent.setText("电价金额不能为0");
                    tvContent.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0);
                }
            })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tvAction) {
                            tvAction.setText("确定");
                            tvAction.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            tvAction.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setTitle("温馨提示")
                    .setEnableBackKey(false)
                    .build().show();
            return;
        }
        // The new segment takes the trailing placeholder's slot. For example, [A, B, null] becomes
        // [A, B, C], and then [A, B, C, null] while 4 is below MaxCount.
        item.set(item.size()-1,mPriceEntity);//设置时间段
        if(item.size()<MaxCount){
            //如果没有达到最大时间段量则在添加一个单位
            item.add(null);
        }
        if (item.size() > 0) {
            //显示下发按钮
            btnIssue.setVisibility(View.VISIBLE);
        }
        // Any change to the segments produces a new version before the list redraws.
        onEdit(true);//生成新的版本号
        mPriceRuleItemAdapter.notifyDataSetChanged();//刷新界面
        // Only a stored segment closes the dialog, so the user can correct and retry after any
        // refusal.
        mAddPriceDialog.dismiss();
    }

    /**
     * 删除时间段
     */
    public void del(int position) {
        // At least two real segments must remain. Both a list of two and a list of three ending in
        // the placeholder count as two.
        if (item.size()==2||(item.size()==3&&item.get(2)==null)){
            KHToast.info("不能少于两个时间段");
            return;
        }

        // Deletion waits for a confirm dialog. The neighbour times are adjusted only after
        // confirm.
        Builder mBuilder = new Builder(getActivity(), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tvContent) {
                tvContent.setText("是否删除：时间段" + (position + 1) + "？");
                tvContent.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
            }
        });
        mBuilder.addCancelBtn("取消");
        mBuilder.addAction(new Builder.Action() {
            @Override
            public void setContent(TextView tvAction) {
                tvAction.setText("确定");
                tvAction.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                tvAction.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
            }

            @Override
            public void onClick(SimpleDialog dialog) {
                // Removing the first segment makes the second one start at "00:00", so the day
                // still starts at midnight.
                if(position==0){
                    String[] s = item.get(1).getTime().split("~");
                    item.get(1).setTime("00:00~"+s[1]);
                }else{
                    // If the removed segment is not the last real one, the next segment takes over
                    // its start. For example, deleting 08:00~12:00 from [00:00~08:00, 08:00~12:00,
                    // 12:00~23:59] leaves 12:00~23:59 as 08:00~23:59. Removing the last real
                    // segment changes no neighbour.
                    if(position!=(item.get(item.size()-1)==null?item.size()-2:item.size()-1)){
                        String[] s = item.get(position).getTime().split("~");
                        String[] last = item.get(position+1).getTime().split("~");
                        item.get(position+1).setTime(s[0]+"~"+last[1]);
                    }
                }
                // The entry is removed after the neighbour's time is adjusted, because the
                // adjustment reads item.get(position + 1) by its old index.
                item.remove(position);
                if (mAddPriceDialog != null && mAddPriceDialog.isShowing()) {
                    mAddPriceDialog.dismiss();
                }
                // Keeps the invariant: below MaxCount, the list ends with one null add row.
                if (item.size() < MaxCount&&item.get(item.size() - 1) != null) {//未达上限且末尾没有空白项时补一个空白项
                    item.add(item.size(), null);
                }
                // The removal animation runs first. After Constants.MILLISECOND / 2 milliseconds a
                // full refresh rebinds every row.
                mPriceRuleItemAdapter.notifyItemRangeRemoved(position, 1);
                int milliseconds = Constants.MILLISECOND / 2;
                CountDownTimerUtils.getCountDownTimer().setMillisInFuture(milliseconds)
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                mPriceRuleItemAdapter.notifyDataSetChanged();
                            }
                        }).start();
                dialog.dismiss();
                onEdit(true);//生成新的版本号
            }
        });
        mBuilder.setEnableBackKey(false);
        mBuilder.build().show();
    }

    /**
     * 编辑时间段，刷新下一级
     */
    public void edit(int index, RatesInfo info) {
        // When a real segment follows, the new end must come before that segment's end. The times
        // are compared as HHmm numbers, so "12:30" is 1230 and "18:00" is 1800. The next segment
        // then starts at the new end.
        if (index != item.size() - 1
                && item.get(index + 1)!=null) {
            String[] s = item.get(index + 1).getTime().split("~");
            if (Integer.valueOf(info.getEndTimeStr().replace(":", "")) >= Integer.valueOf(s[1].replace(":", ""))) {
                KHToast.info("结束时间不得晚于下一个时段的结束时间");
                return;
            }
            item.get(index + 1).setTime(info.getEndTimeStr() + "~" + s[1]);
        }
        
        item.get(index).setFlag(info.getPriceType());
        // The amounts are the dialog's strings at the index of the chosen flag, which are the
        // shared field values copied in by initAddPriceDialog.
        item.get(index).setPrice(new BigDecimal(info.getPrices()[info.getPriceType()]));
        item.get(index).setServiceAmount(new BigDecimal(info.getSevers()[info.getPriceType()]));
        item.get(index).setTime(info.getStartTimeStr() + "~" + info.getEndTimeStr());
        onEdit(true);//生成新的版本号
        mPriceRuleItemAdapter.notifyDataSetChanged();//刷新当前的时间段数据
        if (mAddPriceDialog!=null&&mAddPriceDialog.isShowing()) mAddPriceDialog.dismiss();
    }



    /**
     * 在选择了电费类型后，添加电价数据
     */
    public void newAdd(RatesInfo mRatesInfo) {
        // Used by the 109-or-later dialog. It matches add, except that the amounts come from the
        // dialog's per-segment price and service values.
        if (KHDataUtils.isEmpty(mRatesInfo.getEndTimeStr()) || KHDataUtils.isEmpty(mRatesInfo.getPriceType())) {
            KHToast.info("结束时间和价格类型不能为空");
            return;
        }
        PriceEntity mPriceEntity = new PriceEntity();
        mPriceEntity.setTime(mRatesInfo.getStartTimeStr() + "~" + mRatesInfo.getEndTimeStr());
        mPriceEntity.setFlag(mRatesInfo.getPriceType());//电费类型
        //根据类型设置单价
        mPriceEntity.setPrice(mRatesInfo.getPrice());
        // A segment added here keeps its own amounts, and the shared fields are not read.
        mPriceEntity.setServiceAmount(mRatesInfo.getPriceServers());
        if (mPriceEntity.getPrice().floatValue()==0){
            new Builder(getActivity(), new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tvContent) {
                    tvContent.setText("电价金额不能为0");
                    tvContent.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0);
                }
            })
                    .addAction(new Builder.Action() {
                        @Override
                        public void setContent(TextView tvAction) {
                            tvAction.setText("确定");
                            tvAction.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                            tvAction.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                        }

                        @Override
                        public void onClick(SimpleDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setTitle("温馨提示")
                    .setEnableBackKey(false)
                    .build().show();
            return;
        }
        // Fills the trailing placeholder and appends a new one below MaxCount, as add does.
        item.set(item.size()-1,mPriceEntity);//设置时间段
        if(item.size()<MaxCount){
            //如果没有达到最大时间段量则在添加一个单位
            item.add(null);
        }
        if (item.size() > 0) {
            //显示下发按钮
            btnIssue.setVisibility(View.VISIBLE);
        }
        onEdit(true);//生成新的版本号
        mPriceRuleItemAdapter.notifyDataSetChanged();//刷新界面
        // The newer dialog closes only after a successful add.
        mAddPriceItemDialog.dismiss();
    }

    /**
     * 删除时间段
     */
    public void newDel(int position) {
        // Same rules as del, applied with the newer dialog: at least two real segments remain, and
        // the neighbour times are adjusted before removal.
        if (item.size()==2||(item.size()==3&&item.get(2)==null)){
            KHToast.info("不能少于两个时间段");
            return;
        }

        new Builder(getActivity(), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tvContent) {
                tvContent.setText("是否删除：时间段" + (position + 1) + "？");
                tvContent.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
            }
        })
        .addCancelBtn("取消")
        .addAction(new Builder.Action() {
                    @Override
                    public void setContent(TextView tvAction) {
                        tvAction.setText("确定");
                        tvAction.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        tvAction.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        // The first segment's successor starts at "00:00". Otherwise, unless the
                        // last real segment is removed, the next segment takes over the removed
                        // start.
                        if(position==0){
                            String[] s = item.get(1).getTime().split("~");
                            item.get(1).setTime("00:00~"+s[1]);
                        }else{
                            if(position!=(item.get(item.size()-1)==null?item.size()-2:item.size()-1)){
                                String[] s = item.get(position).getTime().split("~");
                                String[] last = item.get(position+1).getTime().split("~");
                                item.get(position+1).setTime(s[0]+"~"+last[1]);
                            }
                        }
                        item.remove(position);
                        if (mAddPriceItemDialog != null && mAddPriceItemDialog.isShowing()) {
                            mAddPriceItemDialog.dismiss();
                        }
                        if (item.size() < MaxCount&&item.get(item.size() - 1) != null) {//未达上限且末尾没有空白项时补一个空白项
                            item.add(item.size(), null);
                        }
                        mPriceRuleItemAdapter.notifyItemRangeRemoved(position, 1);
                        int milliseconds = Constants.MILLISECOND / 2;
                        CountDownTimerUtils.getCountDownTimer().setMillisInFuture(milliseconds)
                                .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                                    @Override
                                    public void onFinish() {
                                        mPriceRuleItemAdapter.notifyDataSetChanged();
                                    }
                                }).start();
                        dialog.dismiss();
                        onEdit(true);//生成新的版本号
                    }
                })
        .setEnableBackKey(false)
        .build().show();
    }

    /**
     * 编辑时间段，刷新下一级
     */
    public void NewEdit(int index, RatesInfo info) {
        // Same neighbour rule as edit: the new end must be earlier in HHmm terms than the next
        // segment's end, which then starts at the new end.
        if (index != item.size() - 1
                && item.get(index + 1)!=null) {
            String[] s = item.get(index + 1).getTime().split("~");
            if (Integer.valueOf(info.getEndTimeStr().replace(":", "")) >= Integer.valueOf(s[1].replace(":", ""))) {
                KHToast.info("结束时间不得晚于下一个时段的结束时间");
                return;
            }
            item.get(index + 1).setTime(info.getEndTimeStr() + "~" + s[1]);
        }

        item.get(index).setFlag(info.getPriceType());
        // Unlike edit, the amounts come straight from the dialog's BigDecimal values, not from the
        // shared fields.
        item.get(index).setPrice(info.getPrice());
        item.get(index).setServiceAmount(info.getPriceServers());
        item.get(index).setTime(info.getStartTimeStr() + "~" + info.getEndTimeStr());
        onEdit(true);//生成新的版本号
        mPriceRuleItemAdapter.notifyDataSetChanged();//刷新当前的时间段数据
        if (mAddPriceItemDialog!=null&&mAddPriceItemDialog.isShowing()) mAddPriceItemDialog.dismiss();
    }


    /**
     * Receives the encoded rule bytes that onIssue produces.
     */
    public interface FragmentCallBack {
        void send(byte[] b);
    }

    /**
     * Has to be called before onIssue for anything to be saved or sent.
     */
    public void setFragmentCallBack(FragmentCallBack fragmentCallBack) {
        this.fragmentCallBack = fragmentCallBack;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An empty field does nothing. Otherwise the matching field pair is copied into every real
     * segment, with an empty field counting as 0, and then the version and list are refreshed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(s.length()==0){return;}

        Log.i("afterTextChanged","editable：" + s + "，indexOf:"+s.toString().indexOf("."));

        // A leading "." gets a "0" in front, so ".5" becomes "0.5". The insert runs this watcher
        // again, and the return stops the rest of this pass from running twice.
        if(s.toString().indexOf(".")==0){
            s.insert(0,"0");
            return;
        }
            // The null placeholder is skipped, so only real segments take the field amounts.
            if (item != null) {
                //处理空格
                if (item.size() > 0) {
                    for (PriceEntity mPriceEntity : item) {
                        if (mPriceEntity==null) continue;
                        switch (mPriceEntity.getFlag()) {
                            case 0:
                                mPriceEntity.setPrice(etPice_j.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etPice_j.getText().toString()));
                                mPriceEntity.setServiceAmount(etServer_j.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etServer_j.getText().toString()));
                                break;
                            case 1:
                                mPriceEntity.setPrice(etPice_f.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etPice_f.getText().toString()));
                                mPriceEntity.setServiceAmount(etServer_f.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etServer_f.getText().toString()));
                                break;
                            case 2:
                                mPriceEntity.setPrice(etPice_p.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etPice_p.getText().toString()));
                                mPriceEntity.setServiceAmount(etServer_p.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etServer_p.getText().toString()));
                                break;
                            case 3:
                                mPriceEntity.setPrice(etPice_g.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etPice_g.getText().toString()));
                                mPriceEntity.setServiceAmount(etServer_g.getText().toString().length() == 0 ? new BigDecimal(0) : new BigDecimal(etServer_g.getText().toString()));
                                break;
                        }
                    }
                    // Runs only when item has entries, so an empty list does not regenerate the
                    // version.
                    onEdit(true);//生成新的版本号
                    mPriceRuleItemAdapter.notifyDataSetChanged();
                }
            }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus changes while the page is hidden are ignored.
        if (!isFragmentVisible) {
            return;
        }
        // Only focus loss is checked. An empty field just pushes the values to the segments, and a
        // value that StringUtils.isNumber rejects is cleared after a toast.
        if (!hasFocus) {
            EditText mEditText=(EditText) v;
            if (mEditText.getText().length() == 0) {
                notifyAdapter();
                return;
            }else if(!StringUtils.isNumber(mEditText.getText().toString())){
                KHToast.info("请输入正确金额数字");
                mEditText.setText("");
                return;
            }
            BigDecimal bigDecimal = new BigDecimal(mEditText.getText().toString());
            // The value is shown back with four decimals, so "2.5" becomes "2.5000".
            mEditText.setText(df4.format(bigDecimal));
            // A zero in any of the four price fields opens an alert. Its confirm sets the field to
            // 1.0000 and pushes the values again. The service fields may be zero.
            if(bigDecimal.doubleValue()==0&& (mEditText.getId()==R.id.et_pice_j||
                    mEditText.getId()==R.id.et_pice_f||mEditText.getId()==R.id.et_pice_p
                    ||mEditText.getId()==R.id.et_pice_g) ){
                showAlertNoCancelBtn("温馨提示", new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView tvContent) {
                        tvContent.setText("电价金额不能为零");
                        tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        tvContent.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView tvAction) {
                        tvAction.setText("确定");
                        tvAction.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        tvAction.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        mEditText.setText(df4.format(new BigDecimal(1f)));
                        notifyAdapter();
                    }
                });
            }
            // A value above 6.5 opens an alert. Its confirm lowers the field to 6.5000 and pushes
            // again.
            if (bigDecimal.doubleValue()>6.5){
                showAlertNoCancelBtn("温馨提示", new Builder.TextContent() {
                    @Override
                    public void onTextContent(KHRoundTextView tvContent) {
                        tvContent.setText("金额不能超过6.5");
                        tvContent.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        tvContent.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }
                }, new Builder.Action() {
                    @Override
                    public void setContent(TextView tvAction) {
                        tvAction.setText("确定");
                        tvAction.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                        tvAction.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_normal)));
                    }

                    @Override
                    public void onClick(SimpleDialog dialog) {
                        dialog.dismiss();
                        mEditText.setText(df4.format(new BigDecimal(6.5)));
                        notifyAdapter();
                    }
                });
            }
            // This runs straight away, even while an alert is open, so the segments first take the
            // typed value and take the corrected value again after confirm.
            notifyAdapter();
        }
    }

    /**
     * Copies the four field pairs into the real segments by flag, then regenerates the version and
     * redraws the list. It differs from afterTextChanged in the value it uses for an empty field.
     */
    public void notifyAdapter() {
        if (item != null) {
            //处理空格
            if (item.size() > 0) {
                for (PriceEntity mPriceEntity : item) {
                    if (mPriceEntity==null) continue;
                    switch (mPriceEntity.getFlag()) {
                        case 0:
                            // An empty field becomes -1 here, not 0.
                            mPriceEntity.setPrice(etPice_j.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etPice_j.getText().toString()));
                            mPriceEntity.setServiceAmount(etServer_j.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etServer_j.getText().toString()));
                            break;

                        case 1:
                            mPriceEntity.setPrice(etPice_f.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etPice_f.getText().toString()));
                            mPriceEntity.setServiceAmount(etServer_f.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etServer_f.getText().toString()));
                            break;

                        case 2:
                            mPriceEntity.setPrice(etPice_p.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etPice_p.getText().toString()));
                            mPriceEntity.setServiceAmount(etServer_p.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etServer_p.getText().toString()));
                            break;

                        case 3:
                            mPriceEntity.setPrice(etPice_g.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etPice_g.getText().toString()));
                            mPriceEntity.setServiceAmount(etServer_g.getText().toString().length() == 0 ? new BigDecimal(-1) : new BigDecimal(etServer_g.getText().toString()));
                            break;
                    }
                }
                // Any amount change counts as an edit, so a new version is produced.
                onEdit(true);//生成新的版本号
                mPriceRuleItemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A null or empty result hides the suggestions. Otherwise the list is shown and the adapter
     * gets the new list.
     */
    @Override
    public void initPriceList(List<PriceRuleVersion<PriceEntity>> datas) {
        this.prices = datas;
        if (prices != null && prices.size() > 0) {
            rvSrean.setVisibility(View.VISIBLE);
            mPricesAdapter.setNewData(prices);
        } else {
            rvSrean.setVisibility(View.GONE);
        }
    }

    /**
     * A true value marks the rule as edited. When the login info version is 0 the field is cleared
     * and the presenter generates the version; otherwise generateRuleVersion runs locally and both
     * version views are updated.
     */
    void onEdit(boolean isEdit) {
        this.isEdit=isEdit;
        if (isEdit) {
            if(BlePile.getBleLoginInfo().getVersion()==0){
                //通过presenter生成版本号
                RtaesNameEdit.setText("");
                mPresenter.generateRuleVersion(BlePile.getBleLoginInfo().getSerialnum());
            }else{
                String version = generateRuleVersion();
                RtaesNameTv.setText("版本号：" + version);
                RtaesNameEdit.setText(version);
            }

        }
    }

    /**
     * The version is yyMMdd followed by a 4-digit counter. The counter is incremented only when
     * the current 10-character version has today's date, e.g. "2405170003" becomes "2405170004" on
     * that day. Any other value becomes today plus "0001". ruleVersion starts as the pile's rule
     * version that the detail screen read.
     */
    String generateRuleVersion() {
        // The counter is padded to four digits, so 3 becomes "0003". A counter of 9999 becomes
        // "10000", and the version is then 11 characters long.
        DecimalFormat df = new DecimalFormat("0000");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // yyyyMMdd with its first two characters removed leaves yyMMdd.
        String format = sdf.format(new Date(System.currentTimeMillis())).substring(2);
        String version = null;
        // Only a 10-character ruleVersion can carry a counter. Its last four characters are parsed
        // as an int.
        if(ruleVersion.length()==10){
            if(ruleVersion.substring(0,6).equals(format)){
                //当前版本号的日期和当前日期是一致的时
                int s=Integer.parseInt(ruleVersion.substring(6));
                version = format+df.format(s+1);
                Log.i("version", version);
            }else{
                version = format+"0001";
            }
        }else{
            version = format+"0001";
        }
        return version;
    }

    /**
     * A non-empty version becomes the current ruleVersion and fills the field. The label is
     * rewritten only if it does not already contain the version. A null or empty value shows a
     * network message and clears the field.
     */
    @Override
    public void setCloudRuleVersion(String version) {
        if (version != null&&version.length()>0){
            this.ruleVersion = version;
            Log.i("setCloudRuleVersion", version);
            // Checking with contains avoids resetting a label that already shows this version.
            if (!RtaesNameTv.getText().toString().contains(version)) {
                RtaesNameTv.setText("版本号：" + version);
            }
            RtaesNameEdit.setText(version);
        }else{
            Log.i("setCloudRuleVersion", "无");
            RtaesNameTv.setText("无法获取版本号，请检查网络是否可用");
            RtaesNameEdit.setText("");
        }
    }

    /**
     * Drops the cached rule, so the next below-109 send starts from a new issueRule.
     */
    public void clearRule() {
        mRule = null;
    }

    /**
     * Runs only when result is true and the login info version is 0. It uploads the encoded
     * last-sent rule as text, or an empty string, together with the given key.
     */
    public void setPileRuleResult(boolean result,String key) {
        if(result&&BlePile.getBleLoginInfo().getVersion()==0){
                if(BlePile.getBleLoginInfo().getProtocolVersion()< 109){
                    // For protocol below 109, an edited rule uploads its encoding when mRule
                    // exists, and nothing is uploaded when mRule is null. An unedited rule uploads
                    // an empty string.
                    if (isEdit){
                        if(mRule!=null){
                            mPresenter.uploadRuleVersion(BlePile.getBleLoginInfo().getSerialnum(), 
                                    SerialPortUtil.bytesToHexStringEmpty(new AnalysisService().setRule(mRule)),key);
                        }
                    }else{
                        mPresenter.uploadRuleVersion(BlePile.getBleLoginInfo().getSerialnum(), 
                                "",key);
                    }
                }else{
                    // For protocol 109 or later, isEdit is not checked. The last-sent BtRuleVo is
                    // uploaded when one exists, and an empty string otherwise.
                    if(mNewRule!=null){
                        mPresenter.uploadRuleVersion(BlePile.getBleLoginInfo().getSerialnum(),
                                SerialPortUtil.bytesToHexStringEmpty(new AnalysisService().setNewRule(mNewRule)),key);
                    }else{
                        mPresenter.uploadRuleVersion(BlePile.getBleLoginInfo().getSerialnum()
                                ,"", key);
                    }
                }

        }
    }
}
