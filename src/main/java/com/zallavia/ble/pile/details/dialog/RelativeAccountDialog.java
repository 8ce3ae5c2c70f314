/*
 * Shows a dialog that lists family accounts as phone numbers with delete icons, and lets the user
 * add a new number up to a total of six. Add and delete are not applied here. Each is reported to
 * a listener with the action "add" or "del". setList then takes a new list, refreshes the rows and
 * ends the loading state that the add button started. mList backs the adapter, the six-entry limit
 * and the row lookup on delete.
 */
package com.zallavia.ble.pile.details.dialog;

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
import com.zallavia.ble.pile.R;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.utils.StringRegexUtils;
import com.zallavia.library.widget.CusInputLayout;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

import java.util.List;

public class RelativeAccountDialog extends BaseDialog<RelativeAccountDialog> {
    RecyclerView mContainer;
    BaseQuickAdapter<BtFamilyUser, BaseViewHolder> mPhoneAdapter;
    ViewClickClickListener mViewClick;
    CusInputLayout AccontPhone;
    TextView dialogErrorTip;
    Button BtnAdd;
    ProgressBar PBLoad;
    List<BtFamilyUser> mList;
    BtFamilyUser mBtFamilyUser;
    /**
     * Uses views found in onCreateView, so it needs the view to exist. mList is set first because
     * initAdapter builds from it.
     */
    public void setList(List<BtFamilyUser> list) {
        this.mList = list;
        if(mPhoneAdapter==null){
            initAdapter();
        }else{
            mPhoneAdapter.setNewData(list);
        }


        // Six or more entries show the limit warning, matching the check in the add handler.
        dialogErrorTip.setVisibility(list.size() >= 6 ? View.VISIBLE : View.GONE);
        // Reverses the add handler, which hides this button and shows the progress bar while an
        // add is pending.
        BtnAdd.setVisibility(View.VISIBLE);
        PBLoad.setVisibility(View.GONE);
    }


    public RelativeAccountDialog(Context context, BtFamilyUser mBtFamilyUser, ViewClickClickListener listener
                                 ,List<BtFamilyUser> list) {
        super(context);
        this.mBtFamilyUser = mBtFamilyUser;
        this.mViewClick = listener;
        this.mList = list;
    }

    @Override
    public void setUiBeforShow() {
        // Calls initAdapter, which needs mContainer from onCreateView; each call creates a new
        // adapter over mList.
        initAdapter();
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
        dialogErrorTip = inflate.findViewById(R.id.dialog_error_tip);
        dialogErrorTip.setVisibility(mList.size() >= 6 ? View.VISIBLE : View.GONE);
        BtnAdd = inflate.findViewById(R.id.btn_add);
        BtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KHDataUtils.isEmpty(AccontPhone.getText().toString())) {
                    if (StringRegexUtils.isMobile(AccontPhone.getText().toString())) {
                        // With six entries already present, a seventh is refused here before the
                        // number reaches the listener.
                        if (mList.size()>=6) {
                            KHToast.info("最多添加6个亲情账号");
                        } else if ((AccontPhone.getText().toString().equals(mBtFamilyUser.getpMobile()))){
                            KHToast.info("不能添加桩主号码为亲情账号");
                        }else{
                            // Every add changes and passes on the same mBtFamilyUser instance
                            // rather than a new object.
                            mBtFamilyUser.setMobile(AccontPhone.getText().toString());
                            mViewClick.onViewClickListener(v, "add", mBtFamilyUser);
                            v.setVisibility(View.GONE);
                            PBLoad.setVisibility(View.VISIBLE);
                        }

                    } else {
                        KHToast.info("手机号有误");
                    }
                } else {
                    KHToast.info("手机号有误");
                }
            }
        });
        return inflate;
    }

    void initAdapter() {
        mPhoneAdapter = new BaseQuickAdapter<BtFamilyUser, BaseViewHolder>(R.layout.item_gun_list, mList) {
            @Override
            protected void convert(BaseViewHolder helper, BtFamilyUser item) {
                helper.setText(R.id.tv_gun_name, item.getMobile());
                helper.setVisible(R.id.iv_gun_select, true);
                helper.setImageResource(R.id.iv_gun_select, R.drawable.ic_del);
                helper.addOnClickListener(R.id.iv_gun_select);
                // Hides the divider under the last row only.
                helper.getView(R.id.line).setVisibility(helper.getPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };
        mPhoneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList, which is also the adapter's data, so it picks the
                // tapped row's entry.
                mViewClick.onViewClickListener(view, "del", mList.get(position));
            }
        });
        mContainer.setLayoutManager(new LinearLayoutManager(mContext));
        mContainer.setAdapter(mPhoneAdapter);
    }

    public void closeDialog(View v) {
        dismiss();
    }




    public interface ViewClickClickListener {
        void onViewClickListener(View v, String action, BtFamilyUser item);
    }


}
