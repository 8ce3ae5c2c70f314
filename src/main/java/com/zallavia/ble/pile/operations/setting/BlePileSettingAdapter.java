/*
 * Binds each SettingValue into a settings list row, showing it as a plain text value, a toggle
 * switch or a set of radio buttons depending on the item's format and writability. Values come
 * either from the list given at construction or from setBtTerminalDataVo, which copies matching
 * fields of a terminal data object into the items by reflection and redraws the list. User changes
 * on switches and radio buttons are reported as a row position plus an integer through
 * ItemCheckedClickListener. That listener must be set before a user can toggle, because the
 * callbacks call it directly. Taps on the text value go through the base adapter's child click
 * handling.
 */
package com.zallavia.ble.pile.operations.setting;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.entity.BtTerminalDataVo;
import com.zallavia.ble.pile.operations.setting.dialog.SettingValue;
import com.zallavia.ble.pile.utils.BtDataCode;
import com.zallavia.data.utils.TimeUtils;
import com.zallavia.library.common.Constants;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;

public class BlePileSettingAdapter extends BaseQuickAdapter<SettingValue, BaseViewHolder> {


    /**
     * Receives the row position and chosen integer from switch and radio rows.
     */
    ItemCheckedClickListener mItemCheckedClickListener;

    /**
     * Last terminal data passed to setBtTerminalDataVo; only read inside that method.
     */
    BtTerminalDataVo btTerminalDataVo;

    /**
     * Formats tenths values with exactly one decimal, e.g. 12.5 or 3.0.
     */
    DecimalFormat df = new DecimalFormat("0.0");

    /**
     * Supplies the colors and drawables used to style the text value.
     */
    Activity activity;
    public BlePileSettingAdapter(Activity activity, List<SettingValue> settingValues) {
        // Every row inflates item_pile_setting, which holds tv_name, tv_value, cb_switch and
        // rg_radio.
        super(R.layout.item_pile_setting,settingValues);
        this.activity = activity;
    }

    public void setItemCheckedClickListener(ItemCheckedClickListener itemCheckedClickListener){
        mItemCheckedClickListener=itemCheckedClickListener;
    }

    /**
     * Runs for each bound row, including recycled views, so each branch below sets which of
     * tv_value, cb_switch and rg_radio is visible.
     */
    @Override
    protected void convert(BaseViewHolder helper, SettingValue item) {
        helper.setText(R.id.tv_name, item.getName());

        // A tip containing "一位小数" marks a value stored in tenths; "125" shows as "12.5". The value
        // must parse as a double or binding throws; a null value is shown as it is.
        if (item.getTips().contains("一位小数") && item.getValue() != null){
            helper.setText(R.id.tv_value,df.format(Double.parseDouble(item.getValue())/10));
        } else if(!item.getFormat().equals("time")) {
            helper.setText(R.id.tv_value, item.getValue());
        } else {
            helper.setText(R.id.tv_value, TimeUtils.getTime(Long.parseLong(item.getValue()) * Constants.MILLISECOND,"yyyy-MM-dd HH:mm:ss"));
        }
        if (item.getFormat().equals("switch")){
            helper.getView(R.id.tv_value).setVisibility(View.GONE);
            helper.getView(R.id.rg_radio).setVisibility(View.GONE);
            helper.getView(R.id.cb_switch).setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so restoring state on a recycled row
            // does not report a change for the previous item.
            helper.setOnCheckedChangeListener(R.id.cb_switch,null);
            // Auto IP is inverted: a value of 0 shows the switch on, while for every other switch
            // 1 means on. A null value shows on in both cases.
            if (item.getName().equals("自动IP")){
                helper.setChecked(R.id.cb_switch,(item.getValue()==null || item.getValue().equals("0")));
            }
            else {
                helper.setChecked(R.id.cb_switch,(item.getValue()==null || item.getValue().equals("1")));
            }
            // The position is stored on the view at bind time and read back in the callback.
            helper.getView(R.id.cb_switch).setTag(R.id.position,helper.getAdapterPosition());
            helper.setOnCheckedChangeListener(R.id.cb_switch, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int pos = (int) compoundButton.getTag(R.id.position);
                    // The reported integer mirrors the binding rule: for auto IP, on sends 0; for
                    // every other switch, on sends 1.
                    if (item.getName().equals("自动IP")){
                        mItemCheckedClickListener.onItemClick(pos,b?0:1);
                    }
                    else {
                        mItemCheckedClickListener.onItemClick(pos,b?1:0);
                    }
                }
            });
            // Read-only switches stay visible but cannot be toggled.
            helper.getView(R.id.cb_switch).setEnabled(item.isWritable());
        }else if(item.getFormat().equals("radio")){
            // Writable radio rows are rebuilt on every bind: old buttons are removed and the group
            // listener cleared, so clearCheck and the later check do not fire the callback.
            if (item.isWritable()) {
                ((RadioGroup)helper.getView(R.id.rg_radio)).removeAllViews();
                helper.getView(R.id.rg_radio).setTag(R.id.position, helper.getAdapterPosition());
                ((RadioGroup)helper.getView(R.id.rg_radio)).setOnCheckedChangeListener(null);
                ((RadioGroup)helper.getView(R.id.rg_radio)).clearCheck();
                // Tips hold space-separated code:label pairs, e.g. "0:Off 1:On" gives two buttons
                // tagged 0 and 1 with those labels. Each pair needs a colon or values[1] throws.
                String[] sets = item.getTips().split(" ");
                // Id of the button whose code equals the current value; stays 0 when none matches.
                int rbid = 0;
                for (String set : sets) {
                    String[] values = set.split(":");
                    RadioButton radioButton = new RadioButton(mContext);
                    // Fresh unique ids let RadioGroup.check select a button and let the callback
                    // find it by checkedId.
                    int id = View.generateViewId();
                    radioButton.setId(id);
                    if (item.getValue() != null && item.getValue().equals(values[0])) {
                        rbid = id;
                    }
                    // The code is kept as the button's tag, so the callback sends the code rather
                    // than the label.
                    radioButton.setTag(R.id.rb_tag, values[0]);
                    radioButton.setText(values[1]);
                    radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_normal));
                    radioButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.checkbox_green_text));
                    radioButton.setButtonDrawable(R.drawable.checkbox_round_green);
                    radioButton.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    radioButton.setMinHeight((int) mContext.getResources().getDimension(R.dimen.grid_30));
                    radioButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
                    ((RadioGroup)helper.getView(R.id.rg_radio)).addView(radioButton);
                }
                helper.getView(R.id.tv_value).setVisibility(View.GONE);
                helper.getView(R.id.rg_radio).setVisibility(View.VISIBLE);
                helper.getView(R.id.cb_switch).setVisibility(View.GONE);

                ((RadioGroup)helper.getView(R.id.rg_radio)).setOnCheckedChangeListener(null);
                ((RadioGroup)helper.getView(R.id.rg_radio)).check(rbid);
                ((RadioGroup)helper.getView(R.id.rg_radio)).setOnCheckedChangeListener((radioGroup, checkedId) -> {
                    // The listener is attached only after check(rbid), so the initial selection is
                    // not reported. A user choice sends the tag parsed with Integer.valueOf, so
                    // codes must be integer text.
                    final int pos = (int) radioGroup.getTag(R.id.position);
                    String value = (String) helper.getView(checkedId).getTag(R.id.rb_tag);
                    mItemCheckedClickListener.onItemClick(pos, Integer.valueOf(value));
                });

            }else {

                // Read-only radio rows show the matching code's label as grey text in tv_value
                // instead of buttons.
                helper.getView(R.id.tv_value).setVisibility(View.VISIBLE);
                helper.getView(R.id.cb_switch).setVisibility(View.GONE);
                helper.getView(R.id.rg_radio).setVisibility(View.GONE);
                helper.getView(R.id.tv_value).setBackground(null);
                ((TextView)helper.getView(R.id.tv_value)).setTextColor(activity.getResources().getColor(R.color.hint_text_color));
                helper.getView(R.id.tv_value).setTag(R.id.tv_value,helper.getAdapterPosition());
                helper.addOnClickListener(R.id.tv_value);
                // Every pair is scanned and each match overwrites the text, so with a null value
                // every pair matches and the last label is shown. With no match, tv_value keeps
                // the raw value set above.
                String[] sets = item.getTips().split(" ");
                for (String set : sets) {
                    String[] values = set.split(":");
                    if (item.getValue() == null || item.getValue().equals(values[0])) {
                        helper.setText(R.id.tv_value,values[1]);
                    }
                }
            }
        }
        else {
            // Any other format is a text row; writability only changes its text color and
            // background.
            helper.getView(R.id.tv_value).setVisibility(View.VISIBLE);
            helper.getView(R.id.cb_switch).setVisibility(View.GONE);
            helper.getView(R.id.rg_radio).setVisibility(View.GONE);
            if (item.isWritable()) {
                ((TextView) helper.getView(R.id.tv_value)).setTextColor(activity.getResources().getColor(R.color.main_text_color));
                helper.getView(R.id.tv_value).setBackground(activity.getDrawable(R.drawable.shape_edit));

            }
            else {
                helper.getView(R.id.tv_value).setBackground(null);
                ((TextView)helper.getView(R.id.tv_value)).setTextColor(activity.getResources().getColor(R.color.hint_text_color));
            }
            // The position tag and addOnClickListener let the base adapter's child click listener
            // tell which row's value was tapped.
            helper.getView(R.id.tv_value).setTag(R.id.tv_value,helper.getAdapterPosition());
            helper.addOnClickListener(R.id.tv_value);
        }

    }

    /**
     * Each item is checked against every BtDataCode. When the item's name equals the code's full
     * name, ignoring case, the VO field named by the code's value is read into the item and the
     * code is copied onto it. getDeclaredField only sees fields declared on the VO's own class,
     * and the field must hold a String. A missing field is logged and the item keeps its old
     * value. Items with no matching code are left unchanged, and the whole list is redrawn
     * afterwards.
     */
    public void setBtTerminalDataVo(BtTerminalDataVo btTerminalDataVo) {
        this.btTerminalDataVo = btTerminalDataVo;
        for (SettingValue value:getData()){
            for (BtDataCode btDataCode:BtDataCode.values()){
                if (value.getName().equalsIgnoreCase(btDataCode.getFullName())){
                    try {
                        Field field= this.btTerminalDataVo.getClass().getDeclaredField(btDataCode.getValue());
                        field.setAccessible(true);
                        value.setValue((String) field.get(this.btTerminalDataVo));
                        value.setCode(btDataCode.getCode());
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * The second argument is the integer chosen by the user: 0 or 1 for switches, or the radio
     * code for radio rows.
     */
    public interface ItemCheckedClickListener{
        void onItemClick(int pos,int isChecked);
    }
}
