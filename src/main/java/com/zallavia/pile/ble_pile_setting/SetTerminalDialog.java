/*
 * Edits one SettingValue in a dialog, with validation driven by the setting's code string.
 * onCreateView fills the field, and initEtValue installs per-code input filters that reject
 * keystrokes as they are typed. On submit, the whole text is checked again per code, written back
 * into the same SettingValue, and passed to the listener. Values whose tips contain "一位小数" are
 * shown divided by ten and stored multiplied by ten. The scan button calls the listener with a
 * null setting, and scanned text can be pushed back through setValue only after onCreateView has
 * assigned et_value.
 */
package com.zallavia.pile.ble_pile_setting;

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
import com.zallavia.pile.R;
import com.zallavia.pile.blespp.util.StringUtils;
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

public class SetTerminalDialog extends BaseDialog<SetTerminalDialog> implements TextWatcher {

    /**
     * Receives both the submit click (with the updated setting) and the scan click (with null);
     * the View argument tells them apart.
     */
    ViewClickClickListener mViewClick;
    EditText      et_value          ;
    TextView      title             ;
    TextView      tv_tips           ;
    TextView      rtvBinding        ;
    /**
     * Mutated in place on submit, so the caller's object changes as well as receiving the
     * callback.
     */
    SettingValue  settingValue      ;

    /**
     * Only stores the arguments; the views and filters are not built until onCreateView runs.
     */
    public SetTerminalDialog(Context context, SettingValue value, ViewClickClickListener mViewClick) {
        super(context);
        this.settingValue = value;
        this.mViewClick = mViewClick;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(mContext, R.layout.dialog_set_terminal, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(v);
            }
        });
        et_value = view.findViewById(R.id.et_value);
        // A stored value of "2305" is shown as "230.5", and "2300" as "230.0" because the text
        // comes from a double; a non-numeric stored value makes parseDouble throw here.
        if (settingValue.getTips().contains("一位小数")) {
            et_value.setText(Double.parseDouble(settingValue.getValue()) / 10 + "");
        } else {
            et_value.setText(settingValue.getValue());
        }
        et_value.setHint("请输入" + settingValue.getName());
        // The filters go in after the text is set, so the preloaded value is not passed through
        // them; only later edits are filtered.
        initEtValue();
        et_value.addTextChangedListener(this);
        title = view.findViewById(R.id.tv_title);
        tv_tips = view.findViewById(R.id.tv_tips);
        title.setText(settingValue.getName());
        tv_tips.setText("示例描述：" + settingValue.getTips());
        rtvBinding = view.findViewById(R.id.tv_submit);
        rtvBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each failed check shows a toast and returns, so the dialog stays open and the
                // listener is not called.
                String str_value = et_value.getText().toString();
                if (str_value.length() == 0) {
                    KHToast.info("内容不能为空");
                    return;
                }
                switch (settingValue.getCode()) {
                    case "0001":
                    case "0015":
                    case "002F":
                    case "001E":
                        // These codes share the same rules: at most settingValue.len characters,
                        // and only ASCII letters and digits, with at least one character.
                        if (str_value.length() > settingValue.len) {
                            KHToast.info("长度越限，限制长度：" + settingValue.len);
                            return;
                        }
                        if (!isLettersAndNumbers(str_value)) {
                            KHToast.info("请检查格式是否正确");
                            return;
                        }

                        break;
                    case "0002"://设备串号
                        // The device serial must be exactly 20 characters, a tighter rule than the
                        // length filter installed for this code.
                        if (str_value.length() != 20) {
                            KHToast.info("设备串号必须20位");
                            return;
                        }
                        if (!isLettersAndNumbers(str_value)) {
                            KHToast.info("请检查格式是否正确");
                            return;
                        }
                        break;
                    case "000C"://MAC
                        // 17 characters is six two-digit hex pairs plus five colons. Input without
                        // any colon is rejected.
                        if (str_value.length() != 17 || !str_value.contains(":")) {
                            KHToast.info("请确认输入MAC地址格式是否正确");
                            return;
                        }
                        if (str_value.contains(":")) {
                            // A well-formed address such as "AA:BB:CC:DD:EE:FF" splits into six
                            // parts; a 17-character string with colons in the wrong places fails
                            // here or in stringIsMac.
                            String split[] = str_value.split(":");
                            if (split.length != 6) {
                                KHToast.info("请确认输入MAC地址格式是否正确");
                                return;
                            }
                            if (!stringIsMac(str_value)) {
                                KHToast.info("请确认输入MAC地址格式是否正确");
                                return;
                            }
                        }
                        break;
                    case "0008":
                    case "0009":
                    case "000A":
                    case "000B":
                        // These four codes accept only dotted IPv4 text, with every octet between
                        // 0 and 255.
                        if (!isIPAddress(str_value)) {
                            KHToast.info("请确认输入IP地址格式是否正确");
                            return;
                        }
                        break;
                    case "0005":
                        if (str_value.length() > settingValue.len) {
                            KHToast.info("长度越限，限制长度：" + settingValue.len);
                            return;
                        }
                        if (str_value.contains("http")) {
                            KHToast.info("请确认IP地址或服务器地址(不用http和https)");
                            return;
                        }
                        if (!isIPAddress(str_value) && !isURLAddress("http://" + str_value)) {
                            KHToast.info("请确认IP地址或服务器地址(不用http和https)");
                            return;
                        }
                        break;
                    case "0006":
                        if (!StringUtils.isNumber(str_value)) {
                            KHToast.info("只能输入整数");
                            return;
                        }
                        // Ports must fall in 1 to 65535, which is checked on submit whatever the
                        // typing filter let through.
                        if (StringUtils.getInt(str_value) > 65535 || StringUtils.getInt(str_value) < 1) {
                            KHToast.info("请输入1-65535的端口");
                            return;
                        }
                        break;
                    case "0016":
                    case "0017":
                        // The text must be a full timestamp in the form yyyy-MM-dd HH:mm:ss; see
                        // isValidDate for the year rule.
                        if (!isValidDate(str_value)) {
                            KHToast.info("请确认输入日期格式是否正确");
                            return;
                        }
                        break;
                    case "0021":
                        // The typing filter enforces only the upper bound, so the 30 lower limit
                        // is applied here.
                        if (StringUtils.getInt(et_value.getText().toString()) < 30
                                || StringUtils.getInt(et_value.getText().toString()) > 7200) {
                            KHToast.info("只能输入30-7200的值");
                            return;
                        }
                        break;
                    case "0025":
                        // Lower and upper bounds are both checked because the typing filter for
                        // this code enforces only 300.
                        if (StringUtils.getDouble(et_value.getText().toString()) < 230
                                || StringUtils.getDouble(et_value.getText().toString()) > 300) {
                            KHToast.info("只能输入230.0-300.0的值");
                            return;
                        }
                        break;
                    case "0026":
                        if (StringUtils.getDouble(et_value.getText().toString()) < 160
                                || StringUtils.getDouble(et_value.getText().toString()) > 210) {
                            KHToast.info("只能输入160.0-210.0的值");
                            return;
                        }
                        break;
                    default:
                        break;
                }

                // Reverses the display scaling: "230.5" becomes 2305. The int cast truncates any
                // further fraction toward zero.
                if (settingValue.getTips().contains("一位小数")) {
                    settingValue.setValue((int) (Double.parseDouble(et_value.getText().toString()) * 10) + "");
                } else {
                    settingValue.setValue(et_value.getText().toString());
                }
                // The dialog is not dismissed here, so closing it after a successful submit is
                // left to the listener.
                mViewClick.onViewClickListener(v, settingValue);

            }
        });
        // Only these two codes get a scan button; its callback passes null so the listener can
        // tell a scan request from a submit.
        if (settingValue.getCode().equals("0001") || settingValue.getCode().equals("0002")) {
            view.findViewById(R.id.btn_toScan).setVisibility(View.VISIBLE);
            view.findViewById(R.id.btn_toScan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewClick.onViewClickListener(v, null);
                }
            });
        }
        return view;
    }

    public void closeDialog(View v) {
        dismiss();
    }

    /**
     * et_value is assigned in onCreateView, so this must be called after the view exists; text set
     * here goes through the installed filters.
     */
    public void setValue(String value) {
        et_value.setText(value);
    };

    /**
     * One callback serves both buttons.
     */
    public interface ViewClickClickListener {
        public void onViewClickListener(View v, SettingValue settingValue);
    }

    /**
     * The three TextWatcher callbacks only log the text and never change it.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.i("editable beforeChanged", s.toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("editable Changed", s.toString());

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.i("editable Changed", "Text:" + et_value.getText().toString() + "  editable：" + s.toString());
    }

    /**
     * Each listed code replaces the field's filter array; codes not listed keep whatever filters
     * the layout gave the field. Filters run in array order, and each receives the previous
     * filter's output, so the length check sees an insertion before the character check does.
     */
    void initEtValue(){
        switch (settingValue.getCode()) {
            case "0001":
                InputFilter[] editFilters_1 = new InputFilter[2];
                editFilters_1[0] = getLenghtInputFilter(settingValue.len);
                editFilters_1[1] = getInputFilter("[a-zA-Z0-9]*", "只能输入数字和字母");
                et_value.setFilters(editFilters_1);
                break;
            case "0002":
                InputFilter[] editFilters_2 = new InputFilter[2];
                editFilters_2[0] = getLenghtInputFilter(settingValue.len);
                editFilters_2[1] = getInputFilter("[a-zA-Z0-9]*", "只能输入数字和字母");
                et_value.setFilters(editFilters_2);
                break;
            case "0005":
                InputFilter[] editFilters_3 = new InputFilter[2];
                editFilters_3[0] = getLenghtInputFilter(settingValue.len);
                editFilters_3[1] = getInputFilter("[a-zA-Z0-9.]*", "只能输入数字和字母");
                et_value.setFilters(editFilters_3);
                break;
            case "0006":
                InputFilter[] editFilters_4 = new InputFilter[1];
                // Integer-only input, since a digit count of zero allows no decimals.
                editFilters_4[0] = getNumberInputFilter(1, 655350, 0);
                et_value.setFilters(editFilters_4);
                break;
            case "0015":
                InputFilter[] editFilters_5 = new InputFilter[2];
                editFilters_5[0] = getLenghtInputFilter(settingValue.len);
                editFilters_5[1] = getInputFilter("[a-zA-Z0-9]*", "只能输入数字和字母");
                et_value.setFilters(editFilters_5);
                break;
            case "001E":
                InputFilter[] editFilters_6 = new InputFilter[2];
                editFilters_6[0] = getLenghtInputFilter(settingValue.len);
                editFilters_6[1] = getInputFilter("[a-zA-Z0-9]*", "只能输入数字和字母");
                et_value.setFilters(editFilters_6);
                break;
            case "0026":
                InputFilter[] editFilters_7 = new InputFilter[1];
                // Allows one decimal place; only the upper bound of 210 is enforced while typing.
                editFilters_7[0] = getNumberInputFilter(160, 210, 1);
                et_value.setFilters(editFilters_7);
                break;
            case "0025":
                InputFilter[] editFilters_8 = new InputFilter[1];
                editFilters_8[0] = getNumberInputFilter(230, 300, 1);
                et_value.setFilters(editFilters_8);
                break;
            case "0008"://ip地址
            case "0009":
            case "000A":
            case "000B":
                InputFilter[] editFilters_10 = new InputFilter[2];
                editFilters_10[0] = getInputFilter("[0-9.]*", "只能输入数字和小数点");
                // Builds the text the edit would produce and checks each dot-separated part. For
                // example, typing "6" after "25" gives "256" and is dropped, and typing "1" after
                // a lone "0" gives "01" and is dropped for its leading zero. Deletions have an
                // empty source and skip the check.
                editFilters_10[1] = new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (end - start != 0 && source.length() != 0) {
                            String resultingTxt = dest.toString().substring(0, dstart) + source.toString() + dest.toString().substring(dend);
                            if (isValidIpAddress(resultingTxt)) {
                            } else {
                                KHToast.info("请确认输入IP地址格式是否正确");
                                return "";
                            }
                        }
                        // Returning null tells the framework to keep the source unchanged.
                        return null;
                    }
                };
                et_value.setFilters(editFilters_10);
                break;
            case "0021":
                InputFilter[] editFilters_11 = new InputFilter[1];
                editFilters_11[0] = getNumberInputFilter(30, 7200, 0);
                et_value.setFilters(editFilters_11);
                break;
            case "002F":
                InputFilter[] editFilters_12 = new InputFilter[2];
                editFilters_12[0] = getLenghtInputFilter(settingValue.len);
                editFilters_12[1] = getInputFilter("[a-zA-Z0-9]*", "只能输入数字和字母");
                et_value.setFilters(editFilters_12);
                break;
            case "000C":
                InputFilter[] editFilters_13 = new InputFilter[2];
                editFilters_13[0] = getLenghtInputFilter(17);
                editFilters_13[1] = getInputFilter("[A-F0-9:]*", "只能输入0123456789ABCDEF:");
                et_value.setFilters(editFilters_13);
                break;
        }

    }

    /**
     * Tests only the inserted text, not the whole result, against the pattern; a paste containing
     * one bad character is dropped entirely. Deletions pass because an empty string matches these
     * star patterns, and a null tips value suppresses the toast.
     */
    InputFilter getInputFilter(String regular, String tips){
       return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source == null) {
                    return null;
                }
                if (source.toString().matches(regular)) {
                    return source;
                } else {
                    if (tips != null) {
                        KHToast.info(tips);
                    }
                    return "";
                }
            }
        };
    }

    /**
     * Rejects any edit that would push the text past leng characters. An insertion over the limit
     * is replaced by "", so nothing is typed. For example, with leng 20 and 20 characters present,
     * the 21st keystroke is dropped.
     */
    InputFilter getLenghtInputFilter(int leng){
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String tsString = dest.toString();
                String resultingTxt = tsString.substring(0, dstart) + source.toString() + tsString.substring(dend, tsString.length());
                String backStr = "";
                // On a deletion that leaves some text, backStr holds the removed characters.
                // Returning it when the text is still over the limit puts those characters back,
                // cancelling the deletion.
                if (source.equals("")) {//删除时按删除后的文本校验
                    String delStr = tsString.substring(0, dstart) + tsString.substring(dend, tsString.length());
                    if (!delStr.equals("")) {
                        resultingTxt = tsString.substring(0, dstart) + tsString.substring(dend, tsString.length());
                        backStr = tsString.substring(dstart, dend);
                    }
                }
                if (resultingTxt.length() > leng) {
                    KHToast.info("长度越限，限制长度：" + leng + "位字符");
                    return backStr;
                } else {
                    // Accepts the insertion as given, limited to the start..end range the
                    // framework passed in.
                    return source.subSequence(start, end);
                }
            }
        };
    }

    /**
     * The pattern allows digits, optionally followed by a dot and up to digit decimals. The
     * DecimalFormat pattern is "0" for integers and "0.0" when digit is 1, so a limit of 160 is
     * shown as "160.0" in the toast. Only topNum is checked while typing: partial entries such as
     * "2" or "23" on the way to "230" would fail a lower bound, so lower bounds are left to the
     * submit handler.
     */
    InputFilter getNumberInputFilter(double bottomNum, double topNum, int digit) {//数字范围0~maxVal x位小数的数
        Pattern mPattern = Pattern.compile("^\\d*(\\.\\d{0," + digit + "})?$");
        String tips = "0";
        if (digit > 0) {
            tips = "0.";
            for (int i = 0; i < digit; i++) {
                tips += "0";
            }
        }
        final DecimalFormat numDF = new DecimalFormat(tips);
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String tsString = dest.toString();
                String resultingTxt = tsString.substring(0, dstart) + source.toString() + tsString.substring(dend, tsString.length());
                String backStr = "";
                // Uses the same deletion handling as the length filter: a rejected deletion
                // returns the removed characters, so the deletion is undone.
                if (source.equals("")) {//删除时按删除后的文本校验
                    String delStr = tsString.substring(0, dstart) + tsString.substring(dend, tsString.length());
                    if (!delStr.equals("")) {
                        resultingTxt = tsString.substring(0, dstart) + tsString.substring(dend, tsString.length());
                        backStr = tsString.substring(dstart, dend);
                    }
                }
                if (!mPattern.matcher(resultingTxt).matches()) {
                    KHToast.info(digit == 0 ? "只能输入整数" : "只能输入" + digit + "位小数");
                    return backStr;
                }
                // parseDouble throws on "" or "." even though the pattern accepts both. Clearing
                // the field leaves backStr empty, so the deletion still goes through. A leading
                // "." typed into an empty field is dropped.
                try {
                    if (Double.parseDouble(resultingTxt) > topNum) {
                        KHToast.info("只能输入" + numDF.format(bottomNum) + "~" + numDF.format(topNum) + "的值");
                        return backStr;
                    }
                } catch (NumberFormatException e) {
                    return backStr;
                }
                return source.subSequence(start, end);
            }
        };
    }

    /**
     * Removes the single character before the cursor; it does nothing when the cursor is at
     * position 0.
     */
    void delText(Editable s){
        int cursorPos = et_value.getSelectionStart();
        int blo = cursorPos;
        if (blo > 0) {
            s.delete ( blo - 1, blo);
            Log.i("editable 2", s.toString() + " deled");
        }
    }

    boolean stringIsMac(String str) {
        // Matches five hex pairs each followed by a colon, then a final pair, in either letter
        // case.
        String macPattern = "([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}";
        if (str.matches(macPattern)) {
            // 判断字符串是 MAC 地址
            return true;
        } else {
            // 判断字符串不是 MAC 地址
            return false;
        }
    }

    boolean isLettersAndNumbers(String str) {
        // 正则表达式模式，匹配只包含字母和数字的字符串
        String pattern = "^[a-zA-Z0-9]+$";
        // The + quantifier means an empty string does not match.
        return Pattern.compile(pattern).matcher(str).matches();
    }

    //校验日期格式
    public static boolean isValidDate(String value) {
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next month or year.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        boolean valid = false;
        try {
            //设置严格校验日期的方式
            sd.setLenient(false);
            Date date = sd.parse(value);
            System.out.println(date);
            valid = true;
        } catch (Exception e) {
        }
        // SimpleDateFormat also accepts years with fewer or more digits, so the text before the
        // first hyphen must be exactly four characters and must not start with 0. The check runs
        // even when parsing failed, but the result stays false in that case.
        String[] time = value.split("-");
        if (time[0].startsWith("0") || time[0].length() != 4) {
            return false;
        }
        return valid;
    }

    /**
     * The URL constructor rejects unknown protocols and malformed syntax before the stricter
     * pattern check runs.
     */
    public boolean isURLAddress(String urlStr) {
        try {
            URL url = new URL(urlStr);
            return isURL2(urlStr);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
    }

    boolean isURL2(String urlStr) {
        // Matches an optional scheme, optional user info, then a host. The host is either four
        // dotted numbers or labels ending in a 2 to 6 letter suffix, followed by an optional port
        // of up to four digits and an optional path. Host letters must be lowercase, and a
        // five-digit port does not match.
        String regex = "^((https|http)?://)?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?" +
                "(([0-9]{1,3}\\.){3}[0-9]{1,3}" +
                "|" +
                "([0-9a-z_!~*'()-]+\\.)*[a-z]{2,6}" +
                ")" +
                "(:[0-9]{1,4})?((/?)|" +
                "(/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(urlStr);
        return matcher.matches();
    }

    public boolean isIPAddress(String ip) {
        // Each octet is limited to 0 through 255; the optional leading digit lets zero-padded
        // octets such as "010" match.
        String regex = "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?)$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(ip);
        return matcher.matches();
    }

    /**
     * Validates partial input, so it never counts parts: "192.168" passes. The typing filter's
     * character check ensures each part holds only digits, so parseInt gets digit-only text of at
     * most three characters.
     */
    private boolean isValidIpAddress(String ip) {
        String[] parts = ip.split("\\.");
        for (String part : parts) {
            if (part.length() == 0) {
                return false;
            }
            // 超过3位必然大于255，也避免整数溢出
            if (part.length() > 3) {
                return false;
            }
            int num = Integer.parseInt(part);
            if (num < 0 || num > 255) {
                return false;
            }
            if (part.length() > 1 && part.charAt(0) == '0') {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only if the text parses as a JSON object; a JSON array or a bare value returns
     * false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

}
