/*
 * Shows and edits a pile's rate rule in one of three modes, which init picks from the "type"
 * argument. In "now" mode the segments are shown read-only. In "edit" mode the user builds time
 * segments from eight amount fields, restores the last rule from shared preferences, and sends it
 * as bytes through FragmentCallBack. In "cloud" mode the user searches versions through the
 * presenter and loads one. The segment list `item` is shared by the adapter, the AddPriceDialog
 * callbacks (add, edit, del) and onIssue, and in edit mode it carries a trailing null that the
 * adapter renders as the add button. Every change goes through isEdit, which produces a new
 * version string that onIssue sends and setPileRuleResult uploads after the pile answers.
 */
package com.zallavia.pile.ble_pile_rates.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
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
import com.zallavia.data.DataManager;
import com.zallavia.data.entity.issueRule;
import com.zallavia.data.http.entity.PriceEntity;
import com.zallavia.data.http.entity.ruleVo;
import com.zallavia.library.base.StatusFragment;
import com.zallavia.library.utils.CashierInputFilter;
import com.zallavia.library.utils.CountDownTimerUtils;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.pile.R;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

/**
 * The fragment is also the one TextWatcher registered on all eight amount fields, so
 * afterTextChanged handles edits from any of them.
 */
public class PileRatesFragment extends StatusFragment<PileRatesPresenter> implements PileRatesContract.View, TextWatcher {
    //fragment 创建 主要接口参数
    public int pileType = 0; //桩的型号

    public String serialNum; //桩的序列号
    /**
     * A value of 1 makes onIssue refuse to send before any other check.
     */
    public int onLine = 0;

    /**
     * Stays empty until init reads the arguments, so calls that compare it before init match no
     * mode.
     */
    String pageType = "";

    /**
     * When null, onIssue still validates and fills mRule but neither saves nor sends it.
     */
    FragmentCallBack FragmentCallBack; //蓝牙服务回调 接口
    @Inject
    DataManager mDataManager;
    /**
     * The eight fields are ordered j, f, p, g, matching segment flags 0 to 3 and the index order
     * of the prices and severs arrays in setJPFPG and RatesInfo.
     */
    @BindView(R.id.etPice_j)
    EditText etPice_j;
    @BindView(R.id.etPice_f)
    EditText etPice_f;
    @BindView(R.id.etPice_p)
    EditText etPice_p;
    @BindView(R.id.etPice_g)
    EditText etPice_g;
    @BindView(R.id.etServer_j)
    EditText etServer_j;
    @BindView(R.id.etServer_f)
    EditText etServer_f;
    @BindView(R.id.etServer_p)
    EditText etServer_p;
    @BindView(R.id.etServer_g)
    EditText etServer_g;
    /**
     * Its text is the version that onIssue puts into the rule; an empty text blocks sending.
     */
    @BindView(R.id.ROStaesName_EditText)
    EditText RtaesNameEdit; //电价规则名称
    @BindView(R.id.ROStaesName)
    TextView RtaesNameTv; //电价规则名称
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnIssue)
    Button btnIssue; //下发详情按钮

    RatesDetailAdapter mRatesDetailAdapter;
    private Bundle arguments;

    /**
     * Segments as "start~end" entries; in edit mode the last entry may be null as the add-button
     * placeholder. add, setItem and del only append that placeholder while the size is below ten.
     */
    List<PriceEntity> item;
    /**
     * Last version received from the presenter; RuleVersion increments its last four digits.
     */
    String ruleVersion;
    /**
     * Set true by every segment or amount change; setPileRuleResult uploads the rule as a new
     * version only while it is true.
     */
    boolean isEdit = false; //规则是否已经编辑
    AddPriceDialog mAddPriceDialog; //添加/编辑时段弹窗

    @BindView(R.id.layout_title2)
    RelativeLayout layout_title2;

    @BindView(R.id.btnSearch)
    Button btnSearch; //搜索按钮

    /**
     * Adapter for the cloud-mode list of versions found by the search.
     */
    BaseQuickAdapter mPricesAdapter;
    @BindView(R.id.rv_srean)
    RecyclerView rvSrean;
    /**
     * Backing list for mPricesAdapter; initPriceList replaces it together with the adapter data,
     * so the row click reads the same list the user sees.
     */
    List<ruleVo> prices;

    /**
     * Always stores the version for RuleVersion. In edit mode it returns right after that, so the
     * title and edit box keep the locally generated version; in other modes both show it.
     */
    public void setRuleVersion(String ruleVersion) {
//        版本号
        this.ruleVersion = ruleVersion;
        if (pageType.equals("edit")) {
            return;
        }
        Log.i("setRuleVersion", ruleVersion);
        RtaesNameTv.setText("版本号：" + ruleVersion);
        RtaesNameEdit.setText(ruleVersion);

    }

    /**
     * The given list becomes `item` itself, so the placeholder null added in edit mode also lands
     * in the caller's list. The existing adapter is reused through setNewData, or an editable one
     * is created.
     */
    @Override
    public void setItem(List<PriceEntity> item) {
        //初始化适配器
        this.item = item;
        if (item != null) {
//           添加 加号按钮
            if (pageType.equals("edit") && this.item.size() < 10)
                this.item.add(null);

            if (mRatesDetailAdapter == null) {
                mRatesDetailAdapter = new RatesDetailAdapter(item, true);
            } else {
                mRatesDetailAdapter.setNewData(item);
            }

            // The size includes the placeholder, so in edit mode a list holding only the add row
            // still shows the issue button.
            if (item.size() > 0 && !pageType.equals("now"))
                btnIssue.setVisibility(View.VISIBLE);
        } else {
            // A null list becomes an empty one; edit mode keeps just the add row, and cloud mode
            // hides the issue button.
            this.item = new ArrayList<>();
            if (pageType.equals("edit")) {
                // 初始化数据，至少显示加按钮
                this.item.add(null);
            } else if (pageType.equals("cloud")) {
                btnIssue.setVisibility(View.GONE);
            }

            // Relies on the adapter already having been created by init.
            mRatesDetailAdapter.setNewData(this.item);
        }
    }

    /**
     * Both arrays must hold at least four entries in j, f, p, g order. In edit mode each setText
     * fires afterTextChanged, which rewrites the segment amounts and marks the rule as edited.
     */
    @Override
    public void setJPFPG(String[] prices, String[] severs) {
        etPice_j.setText(prices[0]);
        etPice_f.setText(prices[1]);
        etPice_p.setText(prices[2]);
        etPice_g.setText(prices[3]);

        etServer_j.setText(severs[0]);
        etServer_f.setText(severs[1]);
        etServer_p.setText(severs[2]);
        etServer_g.setText(severs[3]);
    }

    @Override
    protected int getMainViewId() {
        return R.id.rv_container;
    }

    //注入接口
    @Override
    protected void initInject() {
        DaggerUtils.getFragmentComponent(this).inject(this);
    }

    // 初始化布局
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pile_rates;
    }

    //初始化方法
    @Override
    protected void init() {
        //设置 上下浮动列表布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pageType = getArguments().getString("type", "now"); //获取fragment创建传入参数， pageType
        onLine = getArguments().getInt("onLine", onLine);
        Log.d("PileRatesFragment", "pageType: " + pageType);
        if (pageType.equals("now")) {
// 设置 当前 设置规则显示状态 的初始化显示

            ArrayList<PriceEntity> prices = new ArrayList<>();
            // Read-only adapter over an empty list; setItem later swaps in the data through
            // setNewData.
            mRatesDetailAdapter = new RatesDetailAdapter(prices, false);
            mRecyclerView.setAdapter(mRatesDetailAdapter);

            btnSearch.setVisibility(View.GONE);
            btnIssue.setVisibility(View.GONE);
            layout_title2.setVisibility(View.GONE);
            RtaesNameEdit.setVisibility(View.INVISIBLE);
        } else if (pageType.equals("edit")) {
            serialNum = getArguments().getString("serialNum", ""); //获取序列号
            pileType = getArguments().getInt("pileType", pileType); //获取模块型号

            // setItem may already have filled item before init runs, so an existing list and
            // adapter are kept.
            if (item == null)
                item = new ArrayList<>();

            //初始化电费规则详情适配器
            if (mRatesDetailAdapter == null) {
                mRatesDetailAdapter = new RatesDetailAdapter(item, true);
            }
            mRecyclerView.setAdapter(mRatesDetailAdapter);

            // 设置各种视图的点击点击监听器
            mRatesDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.btn_add) {
                        //添加
                        onAddPrice();
                    }
                }
            });
            // A row tap edits that segment; initAddPriceDialog itself returns without showing
            // anything when the entry at that position is null.
            mRatesDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //编辑当前时间段
                    if (item.size() < position && item.get(position) == null) {
                        Log.e("mRatesDetailAdapter", "onItemClick: 触发错误");
                    } else {
                        initAddPriceDialog(false, position);
                    }
                }
            });

            btnSearch.setVisibility(View.GONE);
            layout_title2.setVisibility(View.VISIBLE);
            RtaesNameEdit.setVisibility(View.INVISIBLE);
            // One filter instance is shared by all eight fields; onAddPrice and onIssue check the
            // 6.5 cap again on the parsed values.
            CashierInputFilter cashierInputFilter = new CashierInputFilter(4);
            cashierInputFilter.setMaxValue(6.5f);
            // 设置金额输入过滤器
            InputFilter[] filters2 = new InputFilter[]{cashierInputFilter};
            etPice_j.setFilters(filters2);
            etPice_f.setFilters(filters2);
            etPice_p.setFilters(filters2);
            etPice_g.setFilters(filters2);

            etServer_j.setFilters(filters2);
            etServer_f.setFilters(filters2);
            etServer_p.setFilters(filters2);
            etServer_g.setFilters(filters2);

            // 设置监听状态
            etPice_j.addTextChangedListener(this);
            etPice_f.addTextChangedListener(this);
            etPice_p.addTextChangedListener(this);
            etPice_g.addTextChangedListener(this);
            etServer_j.addTextChangedListener(this);
            etServer_f.addTextChangedListener(this);
            etServer_p.addTextChangedListener(this);
            etServer_g.addTextChangedListener(this);

            // Runs after the listeners are attached; it detaches them around its own setText calls
            // so that restoring the cache does not count as an edit.
            getSpProvider(); //通过上次记录的sp文件，查询出上次记录的所有数据
        } else if (pageType.equals("cloud")) {
            serialNum = getArguments().getString("serialNum", "");  //获取从fragment传入的serialNum 序列号。
            // The refresh tag decides whether the next non-empty text change searches versions. It
            // must be set before the watcher is added because afterTextChanged casts it to
            // boolean.
            RtaesNameEdit.setTag(R.id.refresh, true);
            RtaesNameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Removes every character other than letters, digits and dots, then trims; for
                // example "ab-1 2" becomes "ab12". setText is only called when the text changed,
                // so the re-entered callback sees clean text and stops. The cursor is moved to the
                // end.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String str_number = RtaesNameEdit.getText().toString();
                    String regEx = "[^a-zA-Z0-9.]";// 只保留字母、数字和点
                    Pattern p = Pattern.compile(regEx);
                    Matcher m = p.matcher(str_number);
                    str_number = m.replaceAll("").trim();
                    if (!str_number.equals(RtaesNameEdit.getText().toString())) {
                        RtaesNameEdit.setText(str_number);
                        RtaesNameEdit.setSelection(str_number.length());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the box only hides the result list and does not query.
                    if (!KHDataUtils.isEmpty(s.toString())) {
                        boolean isRefresh = (boolean) RtaesNameEdit.getTag(R.id.refresh);
                        // A change caused by picking a row from the list finds the tag false,
                        // skips the search once and re-arms it for typed input.
                        if (isRefresh) { //不是从列表选中引起的变化时，重新查询版本号列表
                            mPresenter.findRuleVersionList(serialNum, s.toString());
                        } else RtaesNameEdit.setTag(R.id.refresh, true); //设置刷新状态一为true 直接可以执行
                    } else {
                        rvSrean.setVisibility(View.GONE);
                    }
                }
            });

            layout_title2.setVisibility(View.GONE);
            //初始化电费规则详情适配器
            mRatesDetailAdapter = new RatesDetailAdapter(new ArrayList<PriceEntity>(), false);
            mRecyclerView.setAdapter(mRatesDetailAdapter);
            RtaesNameEdit.setEnabled(true);
            btnSearch.setVisibility(View.VISIBLE);

            // Queries the full rule for the typed version and shows a waiting state; an empty box
            // only shows a toast.
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击搜索按钮 触发的查询方法
                    if (RtaesNameEdit.getText().length() > 0) {
                        startWaiting("获取线上版本号"); //菊花状态
                        mPresenter.queryRule(serialNum, RtaesNameEdit.getText().toString());
                    } else {
                        KHToast.info("请输入版本号");
                    }
                }
            });

            // 版本号搜索结果列表
            rvSrean.setLayoutManager(new LinearLayoutManager(getActivity().getApplication()));
            prices = new ArrayList<>();

            // Reuses a gun-list row layout: the version is right-aligned and the check icon
            // hidden.
            mPricesAdapter = new BaseQuickAdapter<ruleVo, BaseViewHolder>(R.layout.item_gun_list, prices) {
                @Override
                protected void convert(BaseViewHolder helper, ruleVo item) {
                    TextView textView = helper.getView(R.id.tv_gun_name); //显示版本号
                    textView.setGravity(Gravity.RIGHT); // 右对齐方式
                    helper.setText(R.id.tv_gun_name, item.getVersion()); //直接设置 TextView 显示内容
                    helper.getView(R.id.iv_gun_select).setVisibility(View.INVISIBLE); //隐藏 √的图标
                    // The divider is hidden on the last row only; with three results, rows 0 and 1
                    // show it and row 2 does not.
                    helper.getView(R.id.line).setVisibility(helper.getPosition() == (getData().size() - 1) ? View.INVISIBLE : View.VISIBLE); //根据行序列号 位置，是否显示分割线
                }
            };

            // Picking a version clears the refresh tag first so the setText below does not search
            // again, then loads that rule's segments through the presenter and setItem.
            mPricesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RtaesNameEdit.setTag(R.id.refresh, false); //选中后不再触发查询
                    RtaesNameEdit.setText(prices.get(position).getVersion());
                    setItem(mPresenter.initListData(prices.get(position)));
                    rvSrean.setVisibility(View.GONE);
                }
            });

            rvSrean.setAdapter(mPricesAdapter); //查询版本号功能
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //下发详情按钮
    @OnClick(R.id.btnIssue)
    public void onIssue() {
        if (onLine == 1) {
            showAlert("温馨提示", "在线桩不能通过蓝牙下发计费规则");
            return;

        }

        // Ignores taps that KHClickUtils counts as repeated, so one tap sends once.
        if (KHClickUtils.isRepeatedClick())
            return;
        if (KHDataUtils.isEmpty(RtaesNameEdit.getText().toString())) {

            KHToast.info("版本号不能为空");
            return;
        }

        if (this.item == null)
            this.item = new ArrayList<>();

        // The trailing placeholder is removed for the checks and the times array, and every exit
        // path puts it back so the add row stays visible.
        boolean hadAdd = false;
        if (this.item.size() > 0) {
            if (this.item.get(this.item.size() - 1) == null) {
                this.item.remove(this.item.size() - 1);
                hadAdd = true;
            }
        }

        // The count excludes the placeholder.
        if (this.item.size() < 2)  //2个
        {
            KHToast.info("至少添加两个时间段");
            if (hadAdd)
                this.item.add(null);
            return;
        }

        // Reads the end of the last "start~end" entry; "18:00~23:59" passes and "18:00~22:00" is
        // rejected.
        if (!this.item.get(this.item.size() - 1).getTime().split("~")[1].equals("23:59")) {
            KHToast.info("时间段必须以23：59结束");
            if (hadAdd)
                this.item.add(null);
            return;
        }

        // All eight fields must be non-empty before the Float.valueOf calls below parse them.
        if (KHDataUtils.isEmpty(etPice_j.getText().toString()) || KHDataUtils.isEmpty(etPice_f.getText().toString()) || KHDataUtils.isEmpty(etPice_p.getText().toString())
                || KHDataUtils.isEmpty(etPice_g.getText().toString())
                || KHDataUtils.isEmpty(etServer_j.getText().toString()) || KHDataUtils.isEmpty(etServer_f.getText().toString()) || KHDataUtils.isEmpty(etServer_p.getText().toString())
                || KHDataUtils.isEmpty(etServer_g.getText().toString())
        ) {
            KHToast.info("金额不能为空");
            if (hadAdd)
                this.item.add(null);
            return;
        }
        // Only the four electricity prices must be non-zero; a service amount of 0 is accepted.
        if (Float.valueOf(etPice_j.getText().toString()) == 0 || Float.valueOf(etPice_f.getText().toString()) == 0 || Float.valueOf(etPice_p.getText().toString()) == 0 || Float.valueOf(etPice_g.getText().toString()) == 0) {
            KHToast.info("电价金额不能为0");
            if (hadAdd)
                this.item.add(null);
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
            if (hadAdd)
                this.item.add(null);
            return;
        }

        //1 取得的 value 值 生成配置文件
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

        if (pageType.equals("cloud"))
            mRule.setVersion(RtaesNameEdit.getText().toString());
        else
            mRule.setVersion(RtaesNameEdit.getText().toString());

        // Each entry is "start~end=flag", for example "00:00~08:00=2"; getSpProvider later splits
        // the same format on "=".
        String[] times = new String[item.size()];
        for (int i = 0; i < item.size(); i++) {
            PriceEntity entity = item.get(i);
            times[i] = entity.getTime() + "=" + entity.getFlag();
        }
        mRule.setTimes(times);

        // The rule is cached as the last rule before AnalysisService encodes it into the bytes
        // handed to the callback.
        if (mRule != null && FragmentCallBack != null) {
            mDataManager.getSpProvider().saveLastRule(mRule);
            FragmentCallBack.send(new AnalysisService().setRule(mRule));
        }
        if (hadAdd)
            this.item.add(null);
    }

    /**
     * The dialog copies the current eight amounts, so they must all be filled and within 6.5
     * before a segment can be added.
     */
    public void onAddPrice() {
        if (KHDataUtils.isEmpty(etPice_j.getText().toString()) || KHDataUtils.isEmpty(etPice_f.getText().toString()) || KHDataUtils.isEmpty(etPice_p.getText().toString())
                || KHDataUtils.isEmpty(etPice_g.getText().toString())
                || KHDataUtils.isEmpty(etServer_j.getText().toString()) || KHDataUtils.isEmpty(etServer_f.getText().toString()) || KHDataUtils.isEmpty(etServer_p.getText().toString())
                || KHDataUtils.isEmpty(etServer_g.getText().toString())
        ) {
            KHToast.info("请先填写尖峰平谷电价");
            return;
        }

        if (Float.valueOf(etPice_j.getText().toString()) > 6.5f ||
                Float.valueOf(etPice_f.getText().toString()) > 6.5f ||
                Float.valueOf(etPice_p.getText().toString()) > 6.5f ||
                Float.valueOf(etPice_g.getText().toString()) > 6.5f ||
                Float.valueOf(etServer_j.getText().toString()) > 6.5f ||
                Float.valueOf(etServer_f.getText().toString()) > 6.5f ||
                Float.valueOf(etServer_p.getText().toString()) > 6.5f ||
                Float.valueOf(etServer_g.getText().toString()) > 6.5f
        ) {
            KHToast.info("金额不能超过6.50元");
            return;

        }

        // When the last entry is the placeholder the count check is skipped; it only applies when
        // the list ends with a real segment.
        if (item.get(item.size() - 1) != null)
            if (item.size() > 10) {
                KHToast.info("时段不能超过10个");
                return;
            }

        initAddPriceDialog(true, 0);
    }

    /**
     * The listener routes the dialog's delete button to del with the position stored in the view
     * tag, and any other button to add or edit. In add mode the position becomes the placeholder's
     * index and the start time is the previous segment's end, or 00:00 for the first.
     */
    void initAddPriceDialog(final boolean isAdd, int position) {
        // Copied into a final local because position is reassigned below and the anonymous
        // listener needs a fixed value.
        final int editIndex = position;
        mAddPriceDialog = new AddPriceDialog(getActivity(), new AddPriceDialog.ViewClickClickListener() {
            @Override
            public void onViewClickListener(View view, RatesInfo info) {
                if (view.getId() == R.id.rtv_del) {
                    int pos = (Integer) view.getTag(R.id.position);
                    del(pos);
                } else {
                    if (isAdd)
                        add(info);
                    else
                        edit(editIndex, info);
                }
            }
        });

        if (isAdd) {
            // For [00:00~08:00, null] this gives position 1, so the dialog is named 时间段2 and
            // starts at 08:00.
            position = item.size() - 1;
        }

        PriceEntity mPriceEntity = null;

        // Carries all eight current amounts so edit can later pick the price and service by the
        // chosen flag index.
        RatesInfo info = new RatesInfo();
        info.setPrices(new String[]{etPice_j.getText().toString(), etPice_f.getText().toString(), etPice_p.getText().toString(), etPice_g.getText().toString()});
        info.setSevers(new String[]{etServer_j.getText().toString(), etServer_f.getText().toString(), etServer_p.getText().toString(), etServer_g.getText().toString()});

        if (isAdd) {

            if (position != 0)
                mPriceEntity = item.get(position - 1);
            info.setPriceNameStr("时间段" + (position + 1));
            info.setStartTimeStr(mPriceEntity == null ? "00:00" : mPriceEntity.getTime().split("~")[1]);
        } else {
            mPriceEntity = item.get(position);
            // A null entry means the placeholder was tapped; the dialog was built but is not
            // shown.
            if (mPriceEntity == null) {
                Log.e("mPriceEntity", "initAddPriceDialog: mPriceEntity==null " + "size" + item.size() + "  index:" + position);
                return;
            }
            info.setIndex(position);
            info.setPriceNameStr("时间段" + (position + 1));
            info.setPriceType(mPriceEntity.getFlag());
            info.setStartTimeStr(mPriceEntity.getTime().split("~")[0]);
            info.setEndTimeStr(mPriceEntity.getTime().split("~")[1]);
        }

        mAddPriceDialog.showDialog(info);
    }

    /**
     * Restores the last cached rule into the edit page: version, eight amounts and segments.
     * Without a cache it shows a freshly computed version and adds only the placeholder.
     */
    public void getSpProvider() {
        //取得sp文件中缓存的rule数据
        issueRule mRule = mDataManager.getSpProvider().loadLastRule();
        if (mRule != null) { //说明之前有电费规则缓存
            RtaesNameEdit.setText(mRule.getVersion());
            RtaesNameTv.setText("版本号：" + mRule.getVersion());

            // Detached so these setText calls do not run afterTextChanged, which would mark the
            // rule as edited and replace the restored version.
            etPice_j.removeTextChangedListener(this);
            etPice_f.removeTextChangedListener(this);
            etPice_p.removeTextChangedListener(this);
            etPice_g.removeTextChangedListener(this);

            etServer_j.removeTextChangedListener(this);
            etServer_f.removeTextChangedListener(this);
            etServer_p.removeTextChangedListener(this);
            etServer_g.removeTextChangedListener(this);

            etPice_j.setText(mRule.getJprice());
            etPice_f.setText(mRule.getFprice());
            etPice_p.setText(mRule.getPprice());
            etPice_g.setText(mRule.getGprice());

            etServer_j.setText(mRule.getJservice());
            etServer_f.setText(mRule.getFservice());
            etServer_p.setText(mRule.getPservice());
            etServer_g.setText(mRule.getGservice());

            etPice_j.addTextChangedListener(this);
            etPice_f.addTextChangedListener(this);
            etPice_p.addTextChangedListener(this);
            etPice_g.addTextChangedListener(this);

            etServer_j.addTextChangedListener(this);
            etServer_f.addTextChangedListener(this);
            etServer_p.addTextChangedListener(this);
            etServer_g.addTextChangedListener(this);

            //取得的规则保存的赛时时间段
            float prices, severs;
            List<PriceEntity> list = new ArrayList<>();
            //循环处理保存的时间段 上下两个界面里面的时间段数据
            for (int i = 0, len = mRule.getTimes().length; i < len; i++) {
                String[] arr = mRule.getTimes()[i].split("=");
                switch (Integer.valueOf(arr[1])) {
                    case 0:
                        prices = Float.valueOf(mRule.getJprice());
                        severs = Float.valueOf(mRule.getJservice());
                        break;
                    case 1:
                        prices = Float.valueOf(mRule.getFprice());
                        severs = Float.valueOf(mRule.getFservice());
                        break;
                    case 2:
                        prices = Float.valueOf(mRule.getPprice());
                        severs = Float.valueOf(mRule.getPservice());
                        break;
                    case 3:
                        prices = Float.valueOf(mRule.getGprice());
                        severs = Float.valueOf(mRule.getGservice());
                        break;
                    // An unknown flag gives the segment zero price and service.
                    default:
                        prices = 0;
                        severs = 0;
                        break;
                }

//                初始设置时间段的值 ，
                PriceEntity mPriceEntity = new PriceEntity();
                mPriceEntity.setFlag(Integer.valueOf(arr[1]));

                mPriceEntity.setPrice(prices);
                mPriceEntity.setServiceAmount(severs);

                mPriceEntity.setTime(arr[0]);
                list.add(mPriceEntity);
            }

            // setItem also appends the placeholder and shows the issue button.
            setItem(list);

        } else {
            // Here RuleVersion usually has no stored version yet, so it gives today's yyMMdd
            // followed by "0001".
            RtaesNameTv.setText("版本号：" + RuleVersion());
            if (pageType.equals("edit"))
                item.add(null);
        }
    }


    //add 方法添加时间段
    public void add(RatesInfo info) {
        if (KHDataUtils.isEmpty(info.getEndTimeStr()) || KHDataUtils.isEmpty(info.getPriceType())) {
            KHToast.info("结束时间和价格类型不能为空");
            return;
        }

        PriceEntity mPriceEntity = new PriceEntity();
        mPriceEntity.setTime(info.getStartTimeStr() + "~" + info.getEndTimeStr());
        mPriceEntity.setFlag(info.getPriceType());
        if (info.getPriceType() == 0) {
            mPriceEntity.setPrice(Float.valueOf(etPice_j.getText().toString()));
            mPriceEntity.setServiceAmount(Float.valueOf(etServer_j.getText().toString()));

        } else if (info.getPriceType() == 1) {
            mPriceEntity.setPrice(Float.valueOf(etPice_f.getText().toString()));
            mPriceEntity.setServiceAmount(Float.valueOf(etServer_f.getText().toString()));
        } else if (info.getPriceType() == 2) {
            mPriceEntity.setPrice(Float.valueOf(etPice_p.getText().toString()));
            mPriceEntity.setServiceAmount(Float.valueOf(etServer_p.getText().toString()));
        } else if (info.getPriceType() == 3) {
            mPriceEntity.setPrice(Float.valueOf(etPice_g.getText().toString()));
            mPriceEntity.setServiceAmount(Float.valueOf(etServer_g.getText().toString()));
        }

//                    判断下 如果值为 0 ，出弹窗提示
        if (mPriceEntity.getPrice() == 0) {
            Builder builder = new Builder(getActivity(), new Builder.TextContent() {
                @Override
                public void onTextContent(KHRoundTextView tv) {
                    tv.setText("当前设置的费率电费价格为零，请确认是否创建");
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
                    tv.setPadding(SizeUtils.dp2px(10), 0, SizeUtils.dp2px(10), 0);
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView tv) {
                    tv.setText("确定");
                    tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                    tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
                }

                @Override
                public void onClick(SimpleDialog DIALOG) {
                    DIALOG.dismiss();
                    //执行后续的 为零的操作
                    //更新数据
                    item.set(item.size() - 1, mPriceEntity);

                    if (item.size() < 10) //最多十个时间段
                        item.add(null);

                    if (item.size() > 0)
                        btnIssue.setVisibility(View.VISIBLE);
                    isEdit(true); //标记已编辑，更新版本号
                    mRatesDetailAdapter.notifyDataSetChanged(); //从新刷新
                    //关闭2个 弹窗
                    mAddPriceDialog.dismiss(); //时间段的弹窗
                }
            }).addAction(new Builder.Action() {
                @Override
                public void setContent(TextView tv) {
                    tv.setText("取消");
                }

                @Override
                public void onClick(SimpleDialog DIALOG) {
                    DIALOG.dismiss();
                }
            }).setTitle("温馨提示").setEnableBackKey(false).build();
            builder.show();

        } else { //不为零 正常添加
            //更新数据
            item.set(item.size() - 1, mPriceEntity);
            if (item.size() < 10) //最多十个时间段
                item.add(null);
            if (item.size() > 0)
                btnIssue.setVisibility(View.VISIBLE);
            isEdit(true); //标记已编辑，更新版本号
            mRatesDetailAdapter.notifyDataSetChanged(); //从新刷新
//            关闭自己
            mAddPriceDialog.dismiss(); //时间段的弹窗
        }
    }

    //删除
    public void del(final int position) {
        if (item.size() == 2 || (item.size() == 3 && item.get(2) == null)) {
            KHToast.info("不能少于两个时间段");
            return;
        }


        Builder builder = new Builder(getActivity(), new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView tv) {
                tv.setText("是否删除：时间段" + (position + 1));
                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
            }
        }).addAction(new Builder.Action() {
            @Override
            public void setContent(TextView tv) {
                tv.setText("确定");
                tv.setTextSize(KHDisplayUtils.pxToDp((int) getResources().getDimension(R.dimen.text_size_subtitle)));
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            }

            @Override
            public void onClick(SimpleDialog DIALOG) {
                //删除第1个时，下一个时间段从00:00开始
                if (position == 0) {
                    String[] arr = item.get(1).getTime().split("~");
                    item.get(1).setTime("00:00~" + arr[1]);
                } else {
                    // Finds the last real segment's index, one less when the placeholder is
                    // present. Deleting a middle segment passes its start to the next one, so
                    // deleting index 1 of [00:00~08:00, 08:00~18:00, 18:00~23:59, null] turns
                    // index 2 into 08:00~23:59.
                    if (position != (item.get(item.size() - 1) == null ? item.size() - 2 : item.size() - 1)) {
                        String[] arr = item.get(position).getTime().split("~");
                        String[] arr2 = item.get(position + 1).getTime().split("~");
                        item.get(position + 1).setTime(arr[0] + "~" + arr2[1]);
                    }
                }

                item.remove(position); //删除单项

                //直接关闭创建的窗口，
                if (mAddPriceDialog != null && mAddPriceDialog.isShowing()) {
                    mAddPriceDialog.dismiss();
                }

                //补回末尾的添加按钮
                if (item.size() < 10) {
                    if (item.get(item.size() - 1) != null) {
                        item.add(item.size(), null);
                    }
                }
                // Animates the removal, then fully refreshes after 500 ms so the neighbour's new
                // time and the renumbered names appear.
                mRatesDetailAdapter.notifyItemRangeRemoved(position, 1);

                CountDownTimerUtils.getCountDownTimer()
                        .setMillisInFuture(500)
                        .setFinishDelegate(new CountDownTimerUtils.FinishDelegate() {
                            @Override
                            public void onFinish() {
                                mRatesDetailAdapter.notifyDataSetChanged(); //从新刷新
                            }
                        }).start();
                DIALOG.dismiss();

                isEdit(true); //标记已编辑，更新版本号
            }
        }).setEnableBackKey(true).addCancelBtn("取消").build();
        builder.show();
    }

    /**
     * Changing a segment's end also moves the start of the following real segment to that end,
     * after checking that the new end is earlier than that segment's end. Then the flag, amounts
     * and times of the edited entry are replaced.
     */
    public void edit(int position, RatesInfo info) {
        if (position != item.size() - 1) {
            if (item.get(position + 1) != null) {
//                判断下正确性，当前选择的时间段不能比，后面一个时间早
                String[] times = item.get(position + 1).getTime().split("~");
                // Times are compared as HHmm integers; "09:30" becomes 930 and "12:00" becomes
                // 1200, so 930 passes against 1200 while 1200 or later is rejected.
                int start = Integer.valueOf(info.getEndTimeStr().replace(":", ""));
                int end = Integer.valueOf(times[1].replace(":", ""));
                if (start >= end) {
                    KHToast.info("更改当前的时间段不能晚于" + times[1]);
                    return;
                }
                item.get(position + 1).setTime(info.getEndTimeStr() + "~" + times[1]);
            }
        }
        item.get(position).setFlag(info.getPriceType());
        // The price and service come from the arrays snapshotted when the dialog opened, indexed
        // by the flag, so the flag must be 0 to 3.
        item.get(position).setPrice(Float.valueOf(info.getPrices()[info.getPriceType()]));
        item.get(position).setServiceAmount(Float.valueOf(info.getSevers()[info.getPriceType()]));//服务费
        item.get(position).setTime(info.getStartTimeStr() + "~" + info.getEndTimeStr());
        //刷新当前 开始时间和 结束时间
        //1 刷新结束时间，2 刷新价格类型的颜色，3刷新设置的内容。
        isEdit(true); //标记已编辑，更新版本号
        mRatesDetailAdapter.notifyDataSetChanged();
        if (mAddPriceDialog != null && mAddPriceDialog.isShowing()) {
            mAddPriceDialog.dismiss();
        }
    }


    public void setFragmentCallBack(FragmentCallBack FragmentCallBack) { //设置 FragmentCallBack 指针，蓝牙服务
        this.FragmentCallBack = FragmentCallBack;
    }

    /**
     * Receives the encoded rule bytes that onIssue builds.
     */
    public interface FragmentCallBack {
        void send(byte[] cmds);
    }


    @Override
    public void afterTextChanged(Editable editable) {
        // Emptying a field leaves the segments' stored amounts as they were.
        if (editable.length() == 0)
            return;
        if (item != null && item.size() > 0) {
            for (PriceEntity entity : item) {
                if (entity != null) {
                    switch (entity.getFlag()) {
                        case 0:
                            // The length checks protect the partner field; editing price j while
                            // service j is empty sets the service to 0.
                            entity.setPrice(etPice_j.getText().toString().length() == 0 ? 0 : Float.valueOf(etPice_j.getText().toString()));
                            entity.setServiceAmount(etServer_j.getText().toString().length() == 0 ? 0 : Float.valueOf(etServer_j.getText().toString()));
                            break;
                        case 1:
                            entity.setPrice(etPice_f.getText().toString().length() == 0 ? 0 : Float.valueOf(etPice_f.getText().toString()));
                            entity.setServiceAmount(etServer_f.getText().toString().length() == 0 ? 0 : Float.valueOf(etServer_f.getText().toString()));
                            break;
                        case 2:
                            entity.setPrice(etPice_p.getText().toString().length() == 0 ? 0 : Float.valueOf(etPice_p.getText().toString()));
                            entity.setServiceAmount(etServer_p.getText().toString().length() == 0 ? 0 : Float.valueOf(etServer_p.getText().toString()));
                            break;
                        case 3:
                            entity.setPrice(etPice_g.getText().toString().length() == 0 ? 0 : Float.valueOf(etPice_g.getText().toString()));
                            entity.setServiceAmount(etServer_g.getText().toString().length() == 0 ? 0 : Float.valueOf(etServer_g.getText().toString()));
                            break;
                    }
                }
            }
            isEdit(true); //标记已编辑，更新版本号
            mRatesDetailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void initPriceList(List<ruleVo> priceList) {
        prices = priceList;
        if (priceList != null && priceList.size() > 0) {
            rvSrean.setVisibility(View.VISIBLE);
            mPricesAdapter.setNewData(prices); //查询返回的版本号数字
        } else {
            rvSrean.setVisibility(View.GONE);
        }
    }

    /**
     * With pileType 0 the box is cleared and the presenter is asked for a version, and onIssue
     * rejects sending while it stays empty. Otherwise the next version is computed locally and
     * shown.
     */
    void isEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            if(pileType == 0) {
                RtaesNameEdit.setText("");
                //查询当前 版本号 自动 生成
                mPresenter.generateRuleVersion(serialNum);
            }else {
                String rule = RuleVersion();
                RtaesNameTv.setText("版本号：" + rule);
                RtaesNameEdit.setText(rule); //获取当前 版本号
            }
        }
    }

    //计算后面的 修改版本号 规则
    String RuleVersion() {
        DecimalFormat df = new DecimalFormat("0000");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String time = formatter.format(new Date(System.currentTimeMillis()));
        // Drops the first two digits of yyyyMMdd, leaving six.
        time = time.substring(2); //获取到的时间 后面6为
        String version = "";
        // ruleVersion stays null until setRuleVersion or setCloudRuleVersion sets it.
        if (ruleVersion != null && ruleVersion.length() == 10) {
            if (ruleVersion.substring(0, 6).equals(time)) //判断前6为 是不是当前设备时间的 后六位
            {
                //获取或者当前的 最后四位
                version = time + df.format(Integer.parseInt(ruleVersion.substring(6)) + 1);
                Log.i("version", version);
            } else {
                version = time + "0001"; //设置原始版本号
            }
        } else
            version = time + "0001"; //设置原始版本号
        return version;
    }


    @Override
    public void setCloudRuleVersion(String ruleVersion) {
        //查询后会调用此方法
        if (ruleVersion != null && ruleVersion.length() > 0) {
            this.ruleVersion = ruleVersion;
            Log.i("setCloudRuleVersion", ruleVersion);
            // Leaves the title alone when it already contains this version.
            if (!RtaesNameTv.getText().toString().contains(ruleVersion)) {
                RtaesNameTv.setText("版本号：" + ruleVersion);
            }
            RtaesNameEdit.setText("" + ruleVersion);
        } else {
            Log.i("setCloudRuleVersion", "无");
            RtaesNameTv.setText("无法获取版本号，请检查网络是否可用");
            RtaesNameEdit.setText("");
        }
    }

    /**
     * The last rule built by onIssue; setPileRuleResult encodes it again for the upload, and
     * clearRule drops it.
     */
    issueRule mRule;

    /**
     * Acts only on a send result with pileType 0. An edited rule is first uploaded as hex of the
     * same bytes sent to the pile, together with the response, and the send result is then always
     * reported to the presenter.
     */
    public void setPileRuleResult(boolean isSend1, String responseRule) {
//      说明操作结果 是下发
        if (isSend1 && pileType == 0) {
            if (isEdit && mRule != null) {
//                上传新版本规则
                mPresenter.ruleVersionUpload(
                        serialNum, SerialPortUtil.bytesToHexStringEmpty(new AnalysisService().setRule(mRule)), responseRule);
            }
            //                此处调用 电费规则下发 后台
            mPresenter.receiveSetRuleResult(serialNum, responseRule);
        }
    }


    /**
     * The next onIssue builds a fresh rule, and setPileRuleResult skips the upload until then.
     */
    public void clearRule() {
        mRule = null;
    }

}
