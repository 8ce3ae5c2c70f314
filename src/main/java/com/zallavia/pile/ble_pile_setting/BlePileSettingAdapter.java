/*
 * Renders each SettingValue of a BLE pile's settings as one of three row kinds chosen by its
 * format: a switch, a group of radio buttons built from the tips text, or a plain value text.
 * Changes on switches and radio groups go out through ItemCheckedClickListener as an adapter
 * position and an integer value. Taps on the value text are registered as child clicks for the
 * base adapter's child-click handling. setBtTerminalDataVo fills values from a terminal data
 * object by matching setting names to BtDataCode full names and reading the named field by
 * reflection, then redraws the list.
 */
package com.zallavia.pile.ble_pile_setting;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.pile.R;
import com.zallavia.pile.blespp.entity.BtTerminalDataVo;
import com.zallavia.pile.blespp.util.BtDataCode;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;

public class BlePileSettingAdapter extends BaseQuickAdapter<SettingValue, BaseViewHolder> {
    /**
     * Shows a scaled value with one digit after the point, so a stored 235 is shown as 23.5.
     */
    DecimalFormat df =new DecimalFormat("0.0");
    /**
     * Must be set before a switch or radio row fires, because both listeners call it directly.
     */
    ItemCheckedClickListener mItemCheckedClickListener;
    /**
     * Supplies colours and drawables in the plain-value branches; the radio branch uses the base
     * adapter's mContext instead.
     */
    Activity activity;
    /**
     * Receives the row position and the new value: 0 or 1 for switches, or the numeric key of the
     * picked radio option.
     */
    public interface ItemCheckedClickListener{
        void onItemClick(int pos,int isChecked);
    }

    public void setItemCheckedClickListener(ItemCheckedClickListener itemCheckedClickListener) {
        mItemCheckedClickListener = itemCheckedClickListener;
    }
    public BlePileSettingAdapter(Activity activity, List<SettingValue> data) {
        super(R.layout.item_pile_setting, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingValue item) {
        helper.setText(R.id.tv_name,item.getName());
        // Tips containing the one-decimal marker mean the stored value is ten times the shown one,
        // so "125" is shown as "12.5"; the value must parse as a number.
        if (item.getTips().contains("一位小数") && item.getValue() != null){
            helper.setText(R.id.tv_value, df.format(Double.parseDouble(item.getValue())/10));
        }else {
            helper.setText(R.id.tv_value, item.getValue());
        }
        // format must be non-null here, because equals is called on it.
        if (item.format.equals("switch")){
            helper.getView(R.id.tv_value).setVisibility(View.GONE);
            helper.getView(R.id.rg_radio).setVisibility(View.GONE);
            helper.getView(R.id.cb_switch).setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so setting the state of a recycled
            // row is not reported as a user change.
            helper.setOnCheckedChangeListener(R.id.cb_switch,null);
            // The auto-IP switch is inverted: a stored "0" shows as checked, while other switches
            // show "1" as checked; a null value shows as checked in both cases.
            if (item.getName().equals("自动IP")){
                helper.setChecked(R.id.cb_switch, item.getValue() == null || item.getValue().equals("0"));
            }else {
                helper.setChecked(R.id.cb_switch, item.getValue() == null || item.getValue().equals("1"));
            }
            // The position is stored on the view tag at bind time and read back inside the
            // callback.
            helper.getView(R.id.cb_switch).setTag(R.id.position, helper.getAdapterPosition());
            helper.setOnCheckedChangeListener(R.id.cb_switch, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    int position = (int) view.getTag(R.id.position);
                    if (item.getName().equals("自动IP")){
                        // Sends values back with the same inversion, so checking auto IP sends 0
                        // and every other switch sends 1.
                        mItemCheckedClickListener.onItemClick(position,isChecked?0:1);
                    }else {
                        mItemCheckedClickListener.onItemClick(position,isChecked?1:0);
                    }

                }
            });
            helper.getView(R.id.cb_switch).setEnabled(item.isWritable);
        }else if (item.format.equals("radio")){
            //单选框
            if (item.isWritable) {
                ((RadioGroup) helper.getView(R.id.rg_radio)).removeAllViews();
                helper.getView(R.id.rg_radio).setTag(R.id.position, helper.getAdapterPosition());
                ((RadioGroup) helper.getView(R.id.rg_radio)).setOnCheckedChangeListener(null);
                ((RadioGroup) helper.getView(R.id.rg_radio)).clearCheck();
                // Tips are parsed as space-separated key:label pairs, so "0:Off 1:On" gives two
                // buttons labelled Off and On, tagged "0" and "1"; every pair needs a colon,
                // because split[1] is read.
                String[] tips = item.getTips().split(" ");
                int btn = 0;
                for (String s : tips) {
                    String[] split = s.split(":");
                    RadioButton child = new RadioButton(mContext);
                    // A generated id gives each new button a unique id, so the RadioGroup can
                    // track which one is checked.
                    int id = View.generateViewId();
                    child.setId(id);
                    // btn keeps the id of the button whose key equals the current value; if none
                    // matches, it stays 0.
                    if (item.getValue() != null && item.getValue().equals(split[0])) {
                        btn = id;
                    }
                    child.setTag(R.id.rb_tag, split[0]);
                    child.setText(split[1]);
                    child.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_normal));
                    child.setTextColor(mContext.getResources().getColorStateList(R.drawable.checkbox_green_text));
                    child.setButtonDrawable(R.drawable.checkbox_round_green);
                    // Right-to-left layout direction places the button drawable on the right side
                    // of the label.
                    child.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    child.setMinHeight((int) mContext.getResources().getDimension(R.dimen.grid_30));
                    // With zero height and weight 1, the buttons share the group's height equally
                    // when the group stacks them vertically.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);
                    child.setLayoutParams(layoutParams);
                    ((RadioGroup) helper.getView(R.id.rg_radio)).addView(child);
                }
                helper.getView(R.id.tv_value).setVisibility(View.GONE);
                helper.getView(R.id.rg_radio).setVisibility(View.VISIBLE);
                helper.getView(R.id.cb_switch).setVisibility(View.GONE);
                ((RadioGroup) helper.getView(R.id.rg_radio)).setOnCheckedChangeListener(null);
                ((RadioGroup) helper.getView(R.id.rg_radio)).check(btn);
                ((RadioGroup) helper.getView(R.id.rg_radio)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        int position = (int) radioGroup.getTag(R.id.position);
                        // The checked id is one of the generated button ids, so this lookup finds
                        // the chosen button within this row.
                        View radioButton = helper.getView(i);
                        String tag = (String) radioButton.getTag(R.id.rb_tag);
                        // The option key from tips is sent as an integer, so a tag of "1" sends 1.
                        mItemCheckedClickListener.onItemClick(position, Integer.valueOf(tag));
                    }
                });
            } else {
                helper.getView(R.id.tv_value).setVisibility(View.VISIBLE);
                helper.getView(R.id.cb_switch).setVisibility(View.GONE);
                helper.getView(R.id.rg_radio).setVisibility(View.GONE);
                helper.getView(R.id.tv_value).setBackground(null);
                ((TextView)helper.getView(R.id.tv_value)).setTextColor(activity.getResources().getColor(R.color.hint_text_color));
                // The value text is tagged with its position so a click handler can find the
                // setting.
                helper.getView(R.id.tv_value).setTag(R.id.tv_value, helper.getAdapterPosition());
                helper.addOnClickListener(R.id.tv_value);
                String[] tips = item.getTips().split(" ");
                // Each pair whose key matches the value overwrites the text with its label; when
                // the value is null every pair matches, so the last label wins.
                for (String s : tips) {
                    String[] ss = s.split(":");
                    if (item.getValue() == null || item.getValue().equals(ss[0])) {
                        helper.setText(R.id.tv_value, ss[1]);
                    }
                }
            }
        }else {
            helper.getView(R.id.tv_value).setVisibility(View.VISIBLE);
            helper.getView(R.id.cb_switch).setVisibility(View.GONE);
            helper.getView(R.id.rg_radio).setVisibility(View.GONE);
            // Writable values get the main text colour and an edit-style background; read-only
            // values get the hint colour and no background.
            if (item.isWritable){
                ((TextView)helper.getView(R.id.tv_value)).setTextColor(activity.getResources().getColor(R.color.main_text_color));
            helper.getView(R.id.tv_value).setBackground(activity.getDrawable(R.drawable.shape_edit));
            }else {
                helper.getView(R.id.tv_value).setBackground(null);
                ((TextView)helper.getView(R.id.tv_value)).setTextColor(activity.getResources().getColor(R.color.hint_text_color));
            }
            helper.getView(R.id.tv_value).setTag(R.id.tv_value, helper.getAdapterPosition());
            helper.addOnClickListener(R.id.tv_value);
        }
    }
    /**
     * The terminal data object that setting values are read from.
     */
    BtTerminalDataVo btTerminalDataVo;
    public void setBtTerminalDataVo(BtTerminalDataVo btTerminalDataVo){
        this.btTerminalDataVo=btTerminalDataVo;
        // Every setting is compared with every code, and names match ignoring case.
        for (SettingValue settingValue:getData()){
            for (BtDataCode code:BtDataCode.values()){
                if(settingValue.getName().equalsIgnoreCase(code.getFullName())){
                    try {
                        // code.getValue() must name a field declared directly on the terminal data
                        // class, and that field must hold a String for the cast to succeed.
                        Field field = this.btTerminalDataVo.getClass().getDeclaredField(code.getValue());
                        field.setAccessible(true);
                        settingValue.setValue((String) field.get(this.btTerminalDataVo));
                        settingValue.setCode(code.getCode());
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Redraws every row, because any number of values may have changed.
        notifyDataSetChanged();
    }
}
