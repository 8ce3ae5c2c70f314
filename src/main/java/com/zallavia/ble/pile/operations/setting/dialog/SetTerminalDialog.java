/*
 * Shows a dialog for editing one terminal setting: the current value is filled in, typing is
 * limited by input filters chosen from the setting code, and pressing submit runs a second full
 * check for that code. If the check passes, the value is written back into the shared SettingValue
 * object and passed to the listener. For codes 0001 and 0002 an extra button calls the same
 * listener with a null setting. The helper validators for IP, URL, MAC, date and JSON text are
 * plain string checks that keep no state.
 */
package com.zallavia.ble.pile.operations.setting.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.ble.pile.R;
import com.zallavia.library.utils.StringUtils;
import com.zallavia.utils.tools.KHToast;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * activity与view、dialog交互
 */
public class SetTerminalDialog extends BaseDialog<SetTerminalDialog> implements TextWatcher {

    /**
     * Input field created in onCreateView; setValue and the watcher callbacks depend on
     * onCreateView having run first.
     */
    EditText et_value;

    /**
     * Setting being edited; submit overwrites its value in place, so the caller's object changes
     * before the listener is called.
     */
    SettingValue settingValue;

    TextView rtvBinding, title, tv_tips;

    /**
     * Single callback for both submit and scan, told apart by whether the setting argument is
     * null.
     */
    ViewClickClickListener mViewClick;


    /**
     * Only stores its arguments; views are built later, when the dialog base class calls
     * onCreateView.
     */
    public SetTerminalDialog(Context context, SettingValue settingValue, ViewClickClickListener mViewClick) {
        super(context);
        this.settingValue = settingValue;
        this.mViewClick = mViewClick;
    }

    @Override
    public View onCreateView() {
        // Makes the dialog width 0.85 of the screen width.
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_set_terminal, null);
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog(view);
            }
        });

        et_value = (EditText) inflate.findViewById(R.id.et_value);
        // Settings whose tips contain the one-decimal phrase are stored as tenths, so a stored
        // "2305" is shown as 230.5; a non-numeric stored value throws here.
        if (settingValue.getTips().contains("一位小数")) {
            et_value.setText("" + Double.parseDouble(settingValue.getValue()) / 10.0);
        } else {
            et_value.setText(settingValue.getValue());
        }
        et_value.setHint("请输入" + settingValue.getName());
        // Filters are installed after the initial setText, so the stored value is not filtered,
        // and the watcher is added last, so the initial text is not logged.
        initEtValue();
        et_value.addTextChangedListener(this);

        title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_tips = (TextView) inflate.findViewById(R.id.tv_tips);
        title.setText(settingValue.getName());
        tv_tips.setText("示例描述：" + settingValue.getTips());

        rtvBinding = (TextView) inflate.findViewById(R.id.tv_submit);
        rtvBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = et_value.getText().toString();
                if (value.length() == 0) {
                    KHToast.info("内容不能为空");
                    return;
                }
                // Second check on the full text, because the per-keystroke filters see only
                // partial input and do not apply lower bounds.
                switch (settingValue.getCode()) {
                    case "0005":
                    case "002A":
                        if (value.length() > settingValue.len) {
                            KHToast.info("长度越限，限制长度：" + settingValue.len);
                            return;
                        }
                        if (value.contains("http")) {
                            KHToast.info("请确认IP地址或服务器地址(不用http和https)");
                            return;
                        }
                        if (!isIPAddress(value) && !isURLAddress("http://" + value)) {
                            KHToast.info("请确认IP地址或服务器地址(不用http和https)");
                            return;
                        }
                        break;
                    case "0002":
                        // Device serial must be exactly 20 letters or digits; the length filter
                        // allows shorter values while typing.
                        if (value.length() != 20) {
                            KHToast.info("设备串号必须20位");
                            return;
                        }
                        if (!isLettersAndNumbers(value)) {
                            KHToast.info("请检查格式是否正确");
                            return;
                        }
                        break;

                    case "0001":
                    case "0015":
                    case "001E":
                    case "002F":
                        if (value.length() > settingValue.len) {
                            KHToast.info("长度越限，限制长度：" + settingValue.len);
                            return;
                        }
                        if (!isLettersAndNumbers(value)) {
                            KHToast.info("请检查格式是否正确");
                            return;
                        }
                        break;
                    case "000C":
                        // MAC address must be 17 characters in six colon-separated groups;
                        // stringIsMac then checks that each group is two hex digits.
                        if (value.length() != 17 || !value.contains(":")) {
                            KHToast.info("请确认输入MAC地址格式是否正确");
                            return;
                        }
                        if (value.contains(":")) {
                            //判断是否是mac类型
                            if (value.split(":").length != 6) {
                                KHToast.info("请确认输入MAC地址格式是否正确");
                                return;
                            }
                            //用正则再验证一遍
                            if (!stringIsMac(value)) {
                                KHToast.info("请确认输入MAC地址格式是否正确");
                                return;
                            }
                        }
                        break;


                    case "0008":
                    case "0009":
                    case "000A":
                    case "000B":
                        if (!isIPAddress(value)) {
                            KHToast.info("请确认输入IP地址格式是否正确");
                            return;
                        }
                        break;


                    case "002B":
                    case "0006":
                    case "002D":
                        if (!StringUtils.isNumber(value)) {
                            KHToast.info("只能输入整数");
                            return;
                        }
                        // Port codes accept integers from 1 to 65535 inclusive.
                        if (StringUtils.getInt(value) > 65535 || StringUtils.getInt(value) < 1) {
                            KHToast.info("请输入1-65535的端口号");
                            return;
                        }
                        break;

                    case "002C":
                        if (!StringUtils.isNumber(value)) {
                            KHToast.info("只能输入整数");
                            return;
                        }
                        // Accepts integers from 0 to 999999 inclusive.
                        if (StringUtils.getInt(value) > 999999 || StringUtils.getInt(value) < 0) {
                            KHToast.info("请输入1-999999的值");
                            return;
                        }
                        break;

                    case "002E":
                        if (!StringUtils.isNumber(value)) {
                            KHToast.info("只能输入整数");
                            return;
                        }
                        if (StringUtils.getInt(value) > 7000 || StringUtils.getInt(value) < 0) {
                            KHToast.info("请输入0-7000的值");
                            return;
                        }
                        break;


                    case "0031":
                        if (!StringUtils.isNumber(value)) {
                            KHToast.info("只能输入整数");
                            return;
                        }
                        if (StringUtils.getInt(value) > 200 || StringUtils.getInt(value) < 0) {
                            KHToast.info("请输入0-200的值");
                            return;
                        }
                        break;
                    case "0034":
                        if (!StringUtils.isNumber(value)) {
                            KHToast.info("只能输入整数");
                            return;
                        }
                        if (StringUtils.getInt(value) > 1440 || StringUtils.getInt(value) < 1) {
                            KHToast.info("请输入1-1440的值");
                            return;
                        }
                        break;
                    case "0021":
                        // Range 30 to 7200 is checked here because the number filter only stops
                        // values above the maximum.
                        if (StringUtils.getInt(et_value.getText().toString()) < 30 || StringUtils.getInt(et_value.getText().toString()) > 7200) {
                            KHToast.info("只能输入30-7200的值");
                            return;
                        }
                        break;

                    case "0025":
                        // Decimal range check; "230.5" passes and "229.9" is rejected.
                        if (StringUtils.getDouble(et_value.getText().toString()) < 230 || StringUtils.getDouble(et_value.getText().toString()) > 300) {
                            KHToast.info("只能输入230.0-300.0的值");
                            return;
                        }
                        break;
                    case "0026":
                        if (StringUtils.getDouble(et_value.getText().toString()) < 160 || StringUtils.getDouble(et_value.getText().toString()) > 210) {
                            KHToast.info("只能输入160.0-210.0的值");
                            return;
                        }
                        break;
                    default:
                        break;
                }
                // Undoes the display scaling: 230.5 times 10 gives 2305 after the cast to int,
                // which drops any further fraction.
                if (settingValue.getTips().contains("一位小数")) {
                    settingValue.setValue(((int) (Double.parseDouble(et_value.getText().toString()) * 10)) + "");
                } else {
                    settingValue.setValue(et_value.getText().toString());
                }
                // Receives the submit view and the updated setting; the dialog does not dismiss
                // itself here.
                mViewClick.onViewClickListener(view, settingValue);
            }
        });
        // Scan button appears only for codes 0001 and 0002; its click sends a null setting so the
        // listener can start a scan rather than save.
        if (settingValue.getCode().equals("0001") || settingValue.getCode().equals("0002")) {
            inflate.findViewById(R.id.btn_toScan).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.btn_toScan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewClick.onViewClickListener(view, null);

                }
            });
        }
        return inflate;
    }

    /**
     * Cancel button handler; it dismisses without changing settingValue.
     */
    public void closeDialog(View v) {
        dismiss();
    }

    @Override
    public void setUiBeforShow() {
    }

    /**
     * Replaces the field text from outside, for example after a scan result; it needs onCreateView
     * to have created et_value.
     */
    public void setValue(String value) {
        et_value.setText(value);
    }

    public interface ViewClickClickListener {
        void onViewClickListener(View view, SettingValue settingValue);
    }

    /**
     * The three TextWatcher callbacks only log the text and never change it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.i("editable beforeChanged", s.toString() + "");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("editable Changed", s.toString() + "");
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.i("editable Changed", "Text:" + et_value.getText().toString() + "  editable：" + editable.toString());
    }

    /**
     * Installs input filters by setting code; codes not listed keep the EditText's default
     * filters.
     */
    void initEtValue() {
        switch (settingValue.getCode()) {
            case "001E":
            case "0001":
            case "0002":
            case "002F":
            case "0015":
                // Android runs filters in array order and passes each one the previous filter's
                // output, so the length check runs before the character check.
                InputFilter[] filters2 = new InputFilter[2];
                filters2[0] = getLenghtInputFilter(settingValue.len);
                filters2[1] = getInputFilter("[a-zA-Z0-9]*", "只能输入数字和字母");
                et_value.setFilters(filters2);
                break;
            case "0005":
            case "002A":
                InputFilter[] filters6 = new InputFilter[2];
                filters6[0] = getLenghtInputFilter(settingValue.len);
                // Same as above, but dots are allowed so both dotted IPs and host names can be
                // typed.
                filters6[1] = getInputFilter("[a-zA-Z0-9.]*", "只能输入数字和字母");
                et_value.setFilters(filters6);
                break;

            /*****************************************************port*************************************************/
            case "002B":
            case "0006":
            case "002D":
                InputFilter[] filters = new InputFilter[1];
                // Integers only, and nothing above 65535 can be typed; the lower bound of 1 is
                // checked on submit.
                filters[0] = getNumberInputFilter(1, 65535, 0);
                et_value.setFilters(filters);
                break;
            /*****************************************************mac*************************************************/
            case "000C":
                InputFilter[] filters7 = new InputFilter[1];
                // Only uppercase hex digits and colons are accepted while typing, although the
                // submit regex would also allow lowercase.
                filters7[0] = getInputFilter("[A-F0-9:]*", "只能输入0-9、A-F和冒号(:)");
                et_value.setFilters(filters7);
                break;
            /*****************************************************ip*************************************************/
            case "0008":
            case "0009":
            case "000A":
            case "000B": {
                // Rebuilds the text as it would look after the edit and rejects the edit if that
                // text fails isValidIpAddress.
                InputFilter ipFilter = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // Empty edits such as deletions pass, so the field can always be
                        // shortened.
                        if (end - start == 0 || source.length() == 0) {
                            return null;
                        }
                        //得到输入后的字符序列
                        String des = "", result = "";
                        // Example: dest "192.16", cursor at end, source "8" gives "192.168".
                        des = dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend);
                        //判断是否满足要求
                        if (isValidIpAddress(des)) {
                            return null;
                        }

                        KHToast.info("请确认输入IP地址格式是否正确");
                        result = "";
                        return result;
                    }
                };

                InputFilter[] filters1 = new InputFilter[2];
                // Character filter runs first, so ipFilter only sees digits and dots in the
                // inserted text.
                filters1[0] = getInputFilter("[0-9.]*", "只能输入数字和小数点");
                filters1[1] = ipFilter;
                et_value.setFilters(filters1);
            }
                break;

            case "0031": {
                InputFilter[] filters1 = new InputFilter[1];
                filters1[0] = getNumberInputFilter(0, 200, 0);
                et_value.setFilters(filters1);
            }
            break;
            case "0034": {
                InputFilter[] filters1 = new InputFilter[1];
                filters1[0] = getNumberInputFilter(1, 1440, 0);
                et_value.setFilters(filters1);
            }
            break;
            case "002E": {
                InputFilter[] filters1 = new InputFilter[1];
                filters1[0] = getNumberInputFilter(0, 7000, 0);
                et_value.setFilters(filters1);
            }
            break;
            case "002C": {
                InputFilter[] filters1 = new InputFilter[1];
                filters1[0] = getNumberInputFilter(0, 999999, 0);
                et_value.setFilters(filters1);
            }
            break;

            case "0021": {
                InputFilter[] filters1 = new InputFilter[1];
                filters1[0] = getNumberInputFilter(30, 7200, 0);
                et_value.setFilters(filters1);
            }
            break;

            case "0025": {
                InputFilter[] filters1 = new InputFilter[1];
                // One decimal place allowed, so "230.5" can be typed but not "230.55".
                filters1[0] = getNumberInputFilter(230, 300, 1);
                et_value.setFilters(filters1);
            }
            break;

            case "0026": {
                InputFilter[] filters1 = new InputFilter[1];
                filters1[0] = getNumberInputFilter(160, 210, 1);
                et_value.setFilters(filters1);
            }
            break;

        }
    }

    /**
     * Builds a filter that tests only the inserted chunk against the regex, not the whole text,
     * and keeps or drops the chunk as one piece.
     */
    InputFilter getInputFilter(String regular, String tip) {
        InputFilter aa = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning the source unchanged accepts it; returning "" drops the whole
                // insertion and shows the tip.
                if (source == null) {
                    return null;
                }
                if (source.toString().matches(regular)) {
                    return source;
                } else {
                    if (tip != null) {
                        KHToast.info(tip);
                    }
                    return "";
                }
            }
        };

        return aa;
    }

    /**
     * Builds a filter that rejects any edit leaving more than len characters. Example: len 4 and
     * text "abcd"; typing "e" gives "abcde", so it returns "" and the key is ignored.
     */
    InputFilter getLenghtInputFilter(int len) {
        InputFilter aa;
        aa = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String des = dest.toString();
                String result = des.substring(0, dstart) + source.toString() + des.substring(dend, des.length());

                String delResult = "";
                // For a deletion that leaves some text, delResult is set to the removed
                // characters, so returning it cancels the deletion. A deletion that empties the
                // field keeps delResult as "".
                if (source.equals("") && !(des.substring(0, dstart) + des.substring(dend, des.length())).equals("")) {
                    delResult = des.substring(0, dstart) + des.substring(dend, des.length());
                    result = delResult;
                    delResult = des.substring(dstart, dend);
                }

                // Deleting can only lengthen the result when the existing text is already over the
                // limit; in that case the removed text is put back.
                if (result.length() > len) {
                    KHToast.info("长度越限，限制长度：" + len + "位字符");
                    return delResult;
                } else
                    return source.subSequence(start, end);
            }
        };
        return aa;
    }


    /**
     * Builds a filter allowing digits with at most point decimal places and no value above max;
     * min is used only in the message.
     */
    InputFilter getNumberInputFilter(double min, double max, int point) {
        InputFilter aa;
        Pattern mPattern;
        DecimalFormat numDF;

        // For point 1 the pattern is ^\d*(\.\d{0,1})?$, which matches "", "23" and "23.", but not
        // "23.45".
        mPattern = Pattern.compile("^\\d*(\\.\\d{0," + point + "})?$");
        // DecimalFormat pattern "0" for integers or "0." followed by point zeros, so with point 1
        // the message shows "230.0~300.0".
        String p = "0";
        if (point > 0) {
            p = "0.";
            for (int i = 0; i < point; i++) {
                p += "0";
            }
        }
        numDF = new DecimalFormat(p);

        aa = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String des = dest.toString();
                String result = des.substring(0, dstart) + source.toString() + des.substring(dend, des.length());
                String delResult = "";
                if (source.equals("") && !(des.substring(0, dstart) + des.substring(dend, des.length())).equals("")) {
                    delResult = des.substring(0, dstart) + des.substring(dend, des.length());
                    result = delResult;
                    delResult = des.substring(dstart, dend);
                }
                // A rejected insertion returns "" and drops the keystroke; a rejected deletion
                // returns the removed text and cancels it.
                if (!mPattern.matcher(result).matches()) {
                    if (point == 0) {
                        KHToast.info("只能输入整数");
                    } else {
                        KHToast.info("只能输入" + point + "位小数");
                    }
                    return delResult;
                }
                // Only the maximum is enforced here, because partial input such as "2" on the way
                // to 230 is below any minimum; submit checks the minimum.
                try {
                    if (Double.parseDouble(result) > max) {
                        KHToast.info("只能输入" + numDF.format(min) + "~" + numDF.format(max) + "的值");
                        return delResult;
                    }
                } catch (NumberFormatException e) {
                    return delResult;
                }
                return source.subSequence(start, end);
            }
        };
        return aa;
    }

    /**
     * Deletes the single character before the cursor; a cursor at position 0 leaves the text as it
     * is.
     */
    void delText(final Editable editable) {
        int index = et_value.getSelectionStart();
        if (index > 0) {    //删除光标前的一个字符
            editable.delete(index - 1, index);
            Log.i("editable 2", editable.toString() + " deled");
        }
    }

    /*****************************************************************
     * 验证是否是MAC地址
     *****************************************************************/
    boolean stringIsMac(String str) {
        // Six two-digit hex groups joined by colons, in either letter case.
        String regex = "([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}";
        if (str.matches(regex)) {
            return true;
        } else {
            return false;
        }
    }

    /*****************************************************************
     * 验证是否只含字母和数字
     *****************************************************************/
    boolean isLettersAndNumbers(String str) {
        // Needs at least one character, so an empty string returns false.
        String regex = "^[a-zA-Z0-9]+$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Strict parse of "yyyy-MM-dd HH:mm:ss" with leniency off, so impossible days are rejected
     * instead of rolled into the next month.
     */
    public static boolean isValidDate(String str) {
        boolean convertSuccess = true;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            //设置lenient为false.
            // 否则SimpleDateFormat会比较宽松地验证日期，比如2007/02/29会被接受，并转换成2007/03/01
            format.setLenient(false);
            Date d = format.parse(str);
            System.out.println(d);
        } catch (Exception e) {
            // 如果throw java.text.ParseException或者NullPointerException，就说明格式不对
            convertSuccess = false;
        }
        // Also requires the part before the first dash to be four characters not starting with 0,
        // a rule the date pattern alone does not enforce.
        String s = str.split("-")[0];

        boolean b = !(s.length() != 4 || s.startsWith("0")) && convertSuccess;


        return b;
    }


    /*****************************************************************
     * 验证URL格式
     *****************************************************************/
    public boolean isURLAddress(String s) {
        // java.net.URL first rejects text with a missing or unknown scheme; isURL2 then checks the
        // rest of the syntax.
        URL url;
        try {
            url = new URL(s);
            return isURL2(s);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return false;
    }

    boolean isURL2(String url) {
        // Allows an optional scheme and user info, a host that is either four dot-separated groups
        // of 1 to 3 digits or lowercase labels ending in a 2 to 6 letter suffix, an optional 1 to
        // 4 digit port and an optional path.
        Pattern p = Pattern.compile("^((https|http)?://)?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*[a-z]{2,6})(:[0-9]{1,4})?((/?)|(/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?)$");
        Matcher matcher = p.matcher(url);
        boolean isMatched = matcher.matches();
        return isMatched;
    }

    /*****************************************************************
     * 验证服务器地址是否是ip地址
     *****************************************************************/
    public boolean isIPAddress(String str) {
        // Four octets, each 0 to 255; a leading zero such as "01" is allowed by this pattern.
        String regex = "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }


    /*****************************************************************
     * 验证服务器地址是否是ip地址   判断ip格式和范围
     *****************************************************************/
    private boolean isValidIpAddress(String des) {
        // String.split drops trailing empty parts, so a half-typed "192.168." passes while typing,
        // but a leading dot gives an empty first part and fails.
        String[] strs = des.split("\\.");
        for (String str : strs) {
            if (str.length() == 0 || str.length() > 3) {
                return false;
            }
            // Parts have passed the digits-and-dots filter, and parts longer than three digits
            // are rejected above, so parseInt cannot throw.
            int ip = Integer.parseInt(str);
            if (ip < 0 || ip > 255) {
                return false;
            }
            // Rejects leading zeros such as "01", which isIPAddress on submit would allow.
            if (str.length() > 1 && str.charAt(0) == '0') {
                return false;
            }
        }
        return true;
    }


    /**
     * True only if the text parses as a JSON object; a JSON array or bare value gives false.
     */
    public boolean isJSONValid(String jsonInString) {
        try {
            final JSONObject jobj = new JSONObject(jsonInString);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

}
