/*
 * Shows a dialog that lists relative phone accounts and passes add and delete requests to a
 * listener from the caller, without changing the list itself. The add button checks the typed
 * number, writes it into the shared BtFamilyUser and reports it with the tag "add", then hides
 * itself behind a progress bar. A delete icon on a row reports that row's entry with the tag
 * "del". The caller answers by passing the updated list to setList, which refreshes the rows,
 * restores the add button and hides the progress bar. At six or more entries an error tip is
 * shown.
 */
package com.zallavia.pile.ble_pile_details.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.utils.StringRegexUtils;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.pile.R;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

import java.util.List;

public class RelativeAccountDialog extends BaseDialog<RelativeAccountDialog> {
    RecyclerView mContainer;
    ProgressBar PBLoad;
    BaseQuickAdapter<BtFamilyUser, BaseViewHolder> mPhoneAdapter;
    ViewClickClickListener mViewClick;
    BtFamilyUser mBtFamilyUser;
    CusInputLayout AccontPhone;
    TextView dialogErrorTip;
    Button BtnAdd;
    List<BtFamilyUser> mList;

    /**
     * Must run after onCreateView, because it touches dialogErrorTip, BtnAdd and PBLoad and, when
     * there is no adapter yet, builds one on mContainer; a null list fails at size().
     */
    public void setList(List<BtFamilyUser> mList) {
        this.mList = mList;
        if (mPhoneAdapter == null) {
            initAdapter();
        } else {
            mPhoneAdapter.setNewData(mList);
        }

        dialogErrorTip.setVisibility(mList.size() >= 6 ? View.VISIBLE : View.GONE);
        BtnAdd.setVisibility(View.VISIBLE);
        PBLoad.setVisibility(View.GONE);

    }

    /**
     * The list must not be null, since onCreateView reads its size; mBtFamilyUser is reused for
     * every add request.
     */
    public RelativeAccountDialog(Context context, BtFamilyUser mBtFamilyUser, ViewClickClickListener mViewClick, List<BtFamilyUser> list) {
        super(context);
        this.mBtFamilyUser = mBtFamilyUser;
        this.mViewClick = mViewClick;
        this.mList = list;
    }

    @Override
    public View onCreateView() {

        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_relaative_account, null);
        mContainer = inflate.findViewById(R.id.rv_container);
        PBLoad = inflate.findViewById(R.id.pb_load);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(v);
            }
        });
        AccontPhone = inflate.findViewById(R.id.cil_phone);
        dialogErrorTip=inflate.findViewById(R.id.dialog_error_tip);
        dialogErrorTip.setVisibility(mList.size() >= 6 ? View.VISIBLE : View.GONE);
        BtnAdd = inflate.findViewById(R.id.btn_add);
        BtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order: a blank or non-mobile number, then a full list of
                // six, then the owner's own number; each one shows a toast and stops.
                if (KHDataUtils.isEmpty(AccontPhone.getText().toString()) || !StringRegexUtils.isMobile(AccontPhone.getText().toString())) {
                    KHToast.info("手机号有误");
                    return;
                }
                if (mList.size() >= 6) {
                    KHToast.info("最多添加6个亲情账号");
                    return;
                }
                if (AccontPhone.getText().toString().equals(mBtFamilyUser.getpMobile())) {
                    KHToast.info("不能添加桩主号码为亲情账号");
                    return;
                }
                // The same mBtFamilyUser object is changed and sent each time, so the listener
                // receives the caller's own instance with the new mobile.
                mBtFamilyUser.setMobile(AccontPhone.getText().toString());
                mViewClick.onViewClickListener(v,"add", mBtFamilyUser);
                // The button stays hidden until setList shows it again, so no second add can be
                // tapped while one is pending.
                v.setVisibility(View.GONE);
                PBLoad.setVisibility(View.VISIBLE);

            }
        });


        return inflate;
    }


    @Override
    public void setUiBeforShow() {
        initAdapter();
    }

    void initAdapter() {

        mPhoneAdapter = new BaseQuickAdapter<BtFamilyUser, BaseViewHolder>(R.layout.item_gun_list, mList) {
            @Override
            protected void convert(BaseViewHolder helper, BtFamilyUser item) {
                helper.setText(R.id.tv_gun_name, item.getMobile());
                helper.setVisible(R.id.iv_gun_select, true);

                helper.setImageResource(R.id.iv_gun_select, R.drawable.ic_del);
                helper.addOnClickListener(R.id.iv_gun_select);
                // Hides the divider on the last row; with three items, position 2 equals 3 - 1.
                if (helper.getPosition() == this.getData().size() - 1)
                    helper.getView(R.id.line).setVisibility(View.INVISIBLE);
                else
                    helper.getView(R.id.line).setVisibility(View.VISIBLE);

            }
        };
        mPhoneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from mList, which setList keeps as the adapter's data.
                mViewClick.onViewClickListener(view,"del", mList.get(position));
            }
        });
        mContainer.setLayoutManager(new LinearLayoutManager(mContext));
        mContainer.setAdapter(mPhoneAdapter);
    }

    public void closeDialog(View view) {
        this.dismiss();
    }

    public interface ViewClickClickListener {
        void onViewClickListener(View mView, String mTag,  BtFamilyUser value);
    }
}
