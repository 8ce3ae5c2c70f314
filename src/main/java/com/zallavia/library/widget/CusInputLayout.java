package com.zallavia.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallavia.library.R;
import com.zallavia.utils.tools.KHDisplayUtils;

import java.util.regex.Pattern;

/**
 * 自定义Edittext
 */

public class CusInputLayout extends RelativeLayout {

    private EditText mEdittext;//输入框
    private ImageView mIvClear;//删除图标
    private ImageView mIvRight;//最后一个图标
    private View mViewLine;//底部线条
    private String hint;//输入框hint
    private String text;//输入框text
    private int textColor;//输入框text颜色
    private int hintColor;//输入框hint颜色
    private float textSize;//输入框文字大小
    private String regEx;//正则表达式
    private TextWatcher textWatcher;//输入框监听
    private int imageLastSrc;//最后一个按钮的图标
    private int imageDelSrc;//清理按钮的的图标
    private boolean showBottomLine = true;//是否显示底部的线条
    private int inputType = InputType.TYPE_CLASS_TEXT;//输入文本的类型
    private View.OnClickListener clearOnClickListener;//清理按钮的点击事件
    private View.OnClickListener ivRightLastOnClickListener;//最后一个按钮的点击事件
    private boolean rightIvShow = false;//右侧最后一个按钮是否展示
    private int editviewGravity;//输入框的方向

    /**
     * Built with this constructor only, no layout is inflated and every child view stays null, so
     * any setter that touches the views would throw.
     */
    public CusInputLayout(Context context) {
        super(context);
    }

    /**
     * Children are found and attributes read before loadParams copies them onto the views; the
     * reverse order would apply null views and defaults.
     */
    public CusInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
        loadParams();
    }

    public CusInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
        loadParams();
    }

    /**
     * 控件初始化
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this layout means the inflated children become direct children, which is
        // why findViewById on this works below.
        inflater.inflate(R.layout.layout_custom_edittext, this, true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomInput);

        mEdittext = (EditText) findViewById(R.id.edittext);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mIvRight = (ImageView) findViewById(R.id.iv_right_last);
        mViewLine = (View) findViewById(R.id.bottom_line);

        hint = array.getString(R.styleable.CustomInput_hint);
        text = array.getString(R.styleable.CustomInput_text);
        textColor = array.getColor(R.styleable.CustomInput_text_color, 0xff333333);
        textSize = array.getDimension(R.styleable.CustomInput_text_size, context.getResources().getDimension(R.dimen.grid_15));
        hintColor = array.getColor(R.styleable.CustomInput_hint_color, 0xffbdbdbd);

        regEx = array.getString(R.styleable.CustomInput_reg_ex);
        imageDelSrc = array.getResourceId(R.styleable.CustomInput_img_clear_src, R.drawable.icon_clear);
        // -1 is the "no icon" marker: rightIvShow is true only when the attribute gives a resource
        // id.
        imageLastSrc = array.getResourceId(R.styleable.CustomInput_right_last_src, -1);
        rightIvShow = imageLastSrc >= 0;
        showBottomLine = array.getBoolean(R.styleable.CustomInput_show_bottom_line, true);

        // 0 means "keep the layout's own gravity"; any other value is passed straight to
        // setGravity.
        editviewGravity = array.getInt(R.styleable.CustomInput_editview_gravity, 0);

        // edittext焦点
        mEdittext.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds text; losing focus
                // hides it even when text remains.
                if (hasFocus && mEdittext.getText().length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);//有焦点并且不为空显示
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
            }
        });

        //输入框内容正则表达式控制
        mEdittext.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
                //正则表达式过滤掉不符合正则规则的内容
                String reg = regEx;
                // The pattern is compiled again on every keystroke. Whatever matches it is
                // removed, so the regex describes characters to reject, not to keep. With
                // "[^0-9]", typing "a1b2" leaves "12".
                if (reg != null && reg.length() > 0) {
                    Pattern pattern = Pattern.compile(reg);
                    String inputText = mEdittext.getText().toString();
                    // trim also strips leading and trailing spaces even when the pattern does not
                    // match them.
                    String str = pattern.matcher(inputText).replaceAll("").trim();
                    // Only calling setText when the result differs stops the loop: setText fires
                    // this watcher again, and the second pass finds nothing to remove.
                    if (!inputText.equals(str)) {
                        mEdittext.setText(str);
                        // After setText the cursor is moved to the end so that filtering does not
                        // leave it at the start.
                        mEdittext.setSelection(str.length());
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                Log.d("afterTextChanged: ", "text changed");
            }
        });
        if (editviewGravity != 0) {
            mEdittext.setGravity(editviewGravity);
        }
        array.recycle();
    }

    /**
     * 加载控件需要的参数
     */
    private void loadParams() {
        if (hint != null) {
            mEdittext.setHint(hint);
        }
        // An empty attribute text leaves the field alone, so an empty value never clears what is
        // already typed.
        if (text != null && !"".equals(text)) {
            mEdittext.setText(text);
        }
        mEdittext.setTextColor(textColor);
        mEdittext.setHintTextColor(hintColor);
        mEdittext.setInputType(inputType);
        // textSize is in pixels; it is converted before setTextSize, which reads its argument as
        // scaled pixels.
        mEdittext.setTextSize(KHDisplayUtils.pxToDp((int) textSize));

        mEdittext.setSelection(mEdittext.getText().toString().length());
        //清空按钮的设置图相
        mIvClear.setImageResource(imageDelSrc);

        // loadParams runs again on each refresh, so the watcher is removed before being added to
        // keep it registered only once.
        if (this.textWatcher != null) {
            mEdittext.removeTextChangedListener(this.textWatcher);
            mEdittext.addTextChangedListener(this.textWatcher);
        }
        if (rightIvShow) {
            mIvRight.setImageResource(imageLastSrc);
            mIvRight.setVisibility(VISIBLE);
        } else {
            mIvRight.setVisibility(GONE);
        }
        // The default clear action only empties the field; a listener that is set replaces it
        // completely.
        if (clearOnClickListener != null) {
            mIvClear.setOnClickListener(clearOnClickListener);
        } else {
            mIvClear.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEdittext.setText("");
                }
            });
        }

        if (ivRightLastOnClickListener != null) {
            mIvRight.setOnClickListener(ivRightLastOnClickListener);
        }

        if (showBottomLine) {
            mViewLine.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the line's space in the layout, so hiding it does not shift the
            // views below.
            mViewLine.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置输入框的监听
     */
    public CusInputLayout addTextWatcher(TextWatcher watcher) {
        this.textWatcher = watcher;
        return this;
    }

    /**
     * 设置最后一个图片按钮的图片
     */
    public CusInputLayout setImageLastSrc(int imageLastSrc) {
        this.imageLastSrc = imageLastSrc;
        return this;
    }

    /**
     * 设置删除按钮的图片
     */
    public CusInputLayout setImageDelSrc(int imageDelSrc) {
        this.imageDelSrc = imageDelSrc;
        return this;
    }

    public CusInputLayout setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public CusInputLayout setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Setters that do not call refresh take effect only after refresh is called; the two listener
     * setters call it themselves.
     */
    public CusInputLayout setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public CusInputLayout setSelection() {
        mEdittext.setSelection(mEdittext.getText().toString().length());
        return this;
    }

    public CusInputLayout setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public CusInputLayout setHintColor(int hintColor) {
        this.hintColor = hintColor;
        return this;
    }

    public CusInputLayout setRegEx(String regEx) {
        this.regEx = regEx;
        return this;
    }

    /**
     * The cached text field is overwritten with the live content, so a later refresh writes the
     * current input back rather than the value from setText.
     */
    public String getText() {
        text = mEdittext.getText().toString();
        return text;
    }

    public CusInputLayout setClearOnClickListener(View.OnClickListener clearOnClickListener) {
        this.clearOnClickListener = clearOnClickListener;
        refresh();
        return this;
    }

    public CusInputLayout setIvRightLastOnClickListener(View.OnClickListener ivRightLastOnClickListener) {
        this.ivRightLastOnClickListener = ivRightLastOnClickListener;
        refresh();
        return this;
    }

    public EditText getEdittext() {
        return mEdittext;
    }

    /**
     * 刷新控件
     */
    public void refresh() {
        loadParams();
    }

    /**
     * 设置清理图片的显示状态
     *
     * @param showClearImg true 显示， false 隐藏
     */
    public void setHideClearImg(boolean showClearImg) {
        mIvClear.setVisibility(showClearImg?VISIBLE:GONE);
    }
}
