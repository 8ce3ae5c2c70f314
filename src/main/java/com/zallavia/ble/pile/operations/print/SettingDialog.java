/*
 * Dialog for editing the log-print settings held in printConfig. The constructor copies type,
 * duration mode and duration into fields, and onCreateView shows them. Each drop-down button
 * changes its field only after a confirmation dialog. printConfig is written only on submit, which
 * also calls onConfim; cancel just dismisses. The duration box appears only in timed mode, accepts
 * digits only, and removes any keystroke that takes its value outside 1 to 255.
 */
package com.zallavia.ble.pile.operations.print;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.ble.pile.R;
import com.zallavia.library.utils.StringUtils;
import com.zallavia.library.widget.SpinerPopMenuView.AbstractSpinerAdapter;
import com.zallavia.library.widget.SpinerPopMenuView.SpinerPopMenuView;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.List;

public class SettingDialog extends BaseDialog<SettingDialog> implements TextWatcher {
    /**
     * Notified after submit has saved the settings. It may be null, in which case submit only
     * saves.
     */
    ViewClickClickListener mViewClick;
    //打印设置：
    EditText etLogPrintTime;
    Button btnLogPrintType;
    //默认至时间尽头
    Button btnLogPrintTime;
    List<String> logPrintTypeMenu;
    List<String> logPrntTimeTypeMenu;
    /**
     * Print type, 1 to 4, used as a one-based index into logPrintTypeMenu. The constructor
     * replaces these three initial values with printConfig's.
     */
    int logPrntType = 4;
    /**
     * Duration mode, 0 or 1, used directly as an index into logPrntTimeTypeMenu. 0 prints
     * continuously; 1 uses logPrntTime.
     */
    int logPrntTimeType = 0;
    int logPrntTime = 0;

    public SettingDialog(Context context, ViewClickClickListener viewClick) {
        super(context);
        this.mViewClick = viewClick;
        logPrintTypeMenu = new ArrayList<>();
        logPrintTypeMenu.add("厂方Debug打印");
        logPrintTypeMenu.add("调试Debug打印");
        logPrintTypeMenu.add("售后Debug打印");
        logPrintTypeMenu.add("一般Debug打印");

        logPrntTimeTypeMenu = new ArrayList<>();
        logPrntTimeTypeMenu.add("一直打印");
        logPrntTimeTypeMenu.add("选择时长");

        // These are working copies, so edits made in the dialog are lost if it closes any way
        // other than submit.
        logPrntType = printConfig.logPrntType;
        logPrntTimeType = printConfig.logPrntTimeType;
        logPrntTime = printConfig.logPrntTime;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View view = View.inflate(mContext, R.layout.dialog_print_setting, null);

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(v);
            }
        });

        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog(v);
                //直接关闭 保存配置
                if (logPrntTimeType == 1) {
                    // Only a timed print reads the field; an empty field keeps the current duration.
                    String timeText = etLogPrintTime.getText().toString();
                    if (timeText.length() > 0) {
                        // The digits-only filter means the parsed text holds only digits; for
                        // example, "30" sets logPrntTime to 30.
                        logPrntTime = Integer.parseInt(timeText);
                    }
                }
                // This is the only place the dialog writes printConfig.
                printConfig.logPrntType = logPrntType;
                printConfig.logPrntTimeType = logPrntTimeType;
                printConfig.logPrntTime = logPrntTime;
                if (null != mViewClick) {
                    mViewClick.onConfim();
                }
            }
        });

        //分装打印类型
        btnLogPrintType = view.findViewById(R.id.btn_logType);
        // logPrntType runs 1 to 4 while list indexes run 0 to 3, hence the minus one; the default
        // 4 shows the fourth entry.
        btnLogPrintType.setText(logPrintTypeMenu.get(logPrntType - 1));
        //打印时长
        btnLogPrintTime = view.findViewById(R.id.btn_logTime);
        btnLogPrintTime.setText(logPrntTimeTypeMenu.get(logPrntTimeType));

        //输入框
        etLogPrintTime = view.findViewById(R.id.et_logTime);
        //选择时长
        if (logPrntTimeType == 0) {
            // Continuous mode forces the duration to 0 and hides the input row; INVISIBLE still
            // keeps the row's space in the layout.
            logPrntTime = 0;
            view.findViewById(R.id.rl_logTime).setVisibility(View.INVISIBLE);
        } else {
            // Timed mode with no stored duration starts at 10.
            if (logPrntTime == 0) {
                logPrntTime = 10;
            }
            // The watcher is detached while the code writes the text, so afterTextChanged does not
            // check a value the user did not type.
            etLogPrintTime.removeTextChangedListener(SettingDialog.this);
            etLogPrintTime.setText("" + logPrntTime);
            view.findViewById(R.id.rl_logTime).setVisibility(View.VISIBLE);
            etLogPrintTime.addTextChangedListener(SettingDialog.this);
        }


        btnLogPrintType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new pop-up menu is built on every click.
                final SpinerPopMenuView mSpiner = new SpinerPopMenuView(mContext, logPrintTypeMenu, null);

                mSpiner.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        btnLogPrintType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getContext().getDrawable(R.drawable.icon_arrow_down), null);
                    }
                });

                // The arrow points up while the menu is open; the dismiss listener above turns it
                // back down.
                btnLogPrintType.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getContext().getDrawable(R.drawable.icon_arrow_up), null);

                mSpiner.setWidth(v.getWidth());
                // Marks the current type as selected, at index logPrntType - 1.
                mSpiner.refreshData(logPrintTypeMenu, null, logPrntType - 1, 0);
                mSpiner.showAsDropDown(v);
                //选中后
                mSpiner.setItemListener(new AbstractSpinerAdapter.IOnItem2SelectListener() {
                    @Override
                    public void onItemClick(final int userData, final int pos) {

                        // A pick is not applied at once: this confirmation dialog decides, and its
                        // cancel button only re-marks the old selection in the menu.
                        final Builder builder = new Builder((Activity) mContext, new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView tvContent) {
                                tvContent.setText("确定要切换打印类型：" + logPrintTypeMenu.get(userData));
                            }
                        });
                        builder.addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView tvContent) {
                                tvContent.setText("取消");
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                dialog.dismiss();
                                //重置气泡UI
                                mSpiner.refreshData(logPrintTypeMenu, null, logPrntType - 1, 0);
                            }
                        }).addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView tvContent) {
                                tvContent.setText("确定");
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                dialog.dismiss();
                                // Only the confirm button applies the pick. For example, choosing
                                // the second entry (userData 1) shows its label and stores type 2.
                                btnLogPrintType.setText(logPrintTypeMenu.get(userData));
                                logPrntType = userData + 1;//1,2,3,4
                            }
                        }).setTitle("温馨提示").setEnableBackKey(false).build().show();
                    }
                });
            }
        });

        btnLogPrintTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SpinerPopMenuView mSpiner = new SpinerPopMenuView(mContext, logPrntTimeTypeMenu, null);
                mSpiner.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        btnLogPrintTime.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                getContext().getDrawable(R.drawable.icon_arrow_down), null);
                    }
                });
                btnLogPrintTime.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getContext().getDrawable(R.drawable.icon_arrow_up), null);

                mSpiner.setWidth(v.getWidth());
                // Marks the current mode, which is already a zero-based index, as selected.
                mSpiner.refreshData(logPrntTimeTypeMenu, null, logPrntTimeType, 0);
                mSpiner.showAsDropDown(v);
                //选中后
                mSpiner.setItemListener(new AbstractSpinerAdapter.IOnItem2SelectListener() {
                    @Override
                    public void onItemClick(final int userData, final int pos) {
                        final Builder builder = new Builder((Activity) mContext, new Builder.TextContent() {
                            @Override
                            public void onTextContent(KHRoundTextView tvContent) {
                                tvContent.setText("确定要切换打印时长类型：" + logPrntTimeTypeMenu.get(userData));
                            }
                        });
                        builder.addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView tvContent) {
                                tvContent.setText("取消");
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                dialog.dismiss();
                                mSpiner.refreshData(logPrntTimeTypeMenu, null, logPrntTimeType, 0);
                            }
                        }).addAction(new Builder.Action() {
                            @Override
                            public void setContent(TextView tvContent) {
                                tvContent.setText("确定");
                            }

                            @Override
                            public void onClick(SimpleDialog dialog) {
                                dialog.dismiss();
                                // Confirming a mode also resets the duration. Continuous gives 0
                                // and hides the row; timed gives 10 and refills the box,
                                // discarding any number typed before.
                                btnLogPrintTime.setText(logPrntTimeTypeMenu.get(userData));
                                logPrntTimeType = userData; // 0,1
                                if (logPrntTimeType == 0) {
                                    //选择 一直打印------------>时长0
                                    logPrntTime = 0;
                                    getCreateView().findViewById(R.id.rl_logTime).setVisibility(View.INVISIBLE);
                                } else {
                                    //设置默认时长10
                                    logPrntTime = 10;
                                    etLogPrintTime.removeTextChangedListener(SettingDialog.this);
                                    etLogPrintTime.setText("10");
                                    getCreateView().findViewById(R.id.rl_logTime).setVisibility(View.VISIBLE);
                                    etLogPrintTime.addTextChangedListener(SettingDialog.this);
                                }

                            }
                        }).setTitle("温馨提示").setEnableBackKey(false).build().show();
                    }
                });
            }
        });
        //监听设置为 1-255整数
        InputFilter[] filters = {
                getInputFilter("[0-9]*", "只能输入整数")
        };
        // The filter checks each inserted chunk whole. A typed or pasted chunk with any non-digit
        // is dropped entirely and a toast is shown.
        etLogPrintTime.setFilters(filters);
        // Runs the 1 to 255 range check after every edit.
        etLogPrintTime.addTextChangedListener(this);
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    /**
     * The view argument is not used; any close button simply dismisses.
     */
    public void closeDialog(View view) {
        dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty box passes, so the user can clear it before typing. Otherwise, a value above
        // 255 or below 1 (for example "256" after typing 6 onto "25") shows a toast and removes
        // the last digit typed. That deletion fires this callback again with "25", which passes.
        if (editable.toString().length() > 0) {
            if (StringUtils.getInt(editable.toString()) > 255 || StringUtils.getInt(editable.toString()) < 1) {
                KHToast.info("请输入1-255的端口");
                delText(editable);
            }
        }
    }

    void delText(Editable editable) {
        // The character just before the cursor is taken as the one just typed. For "256" with the
        // cursor at 3, index 2 is deleted, leaving "25"; with the cursor at 0, nothing is removed.
        int index = etLogPrintTime.getSelectionStart();
        if (index > 0) {
            //删除上次输入的数字
            editable.delete(index - 1, index);
            Log.i("editable 2", editable.toString() + " deled");
        }
    }


    /**
     * Implemented by the caller to react once submit has written printConfig.
     */
    public interface ViewClickClickListener {
        void onConfim();
    }

    /**
     * Builds a filter that keeps an inserted chunk only if the whole chunk matches regex.
     * Otherwise it inserts nothing and, when promptMessage is not null, shows it.
     */
    InputFilter getInputFilter(final String regex, final String promptMessage) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning null tells the platform to accept the change unaltered.
                if (source == null) {
                    return null;
                }
                if (source.toString().matches(regex)) {  //source就是手动输入的内容
                    return source;
                } else {
                    if (promptMessage != null) {
                        KHToast.info(promptMessage);
                    }
                    return "";
                }
            }
        };
        return inputFilter;
    }


}
