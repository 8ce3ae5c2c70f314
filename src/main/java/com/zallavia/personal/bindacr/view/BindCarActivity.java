/*
 * Runs the screen where a logged-in user binds a new car or edits an already bound one. Text
 * watchers copy every form field into the shared carInfo object and turn the submit button on or
 * off, while the brand and model fields open a left drawer holding lists that the presenter loads.
 * A manual-entry button unlocks those fields for typing instead, and the drawer's tag decides
 * which fields it unlocks. Presenter callbacks fill the form and the lists, and on submit the
 * input is validated and sent to the presenter as an update or a new save, depending on isUpdate.
 */
package com.zallavia.personal.bindacr.view;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.Car;
import com.zallavia.data.http.entity.CarBrand;
import com.zallavia.data.http.entity.CarModel;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.common.APP;
import com.zallavia.library.common.Constants;
import com.zallavia.library.widget.dialog.Builder;
import com.zallavia.library.widget.dialog.SimpleDialog;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.bindacr.BrandListAdapter;
import com.zallavia.personal.bindacr.ModelListAdapter;
import com.zallavia.personal.bindacr.contract.BindCarContract;
import com.zallavia.personal.bindacr.present.BindCarPresenter;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.ui.round.KHRoundTextView;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 绑定车辆和修改车辆
 */
public class BindCarActivity extends MVPActivity<BindCarPresenter> implements BindCarContract.View {

    @BindView(R2.id.mBack)
    ImageView mBack;//返回按钮
    @BindView(R2.id.tv_car_brand)
    EditText tv_car_brand;//车辆品牌
    @BindView(R2.id.tv_car_model)
    EditText tv_car_model;//车辆型号
    @BindView(R2.id.tv_car_number)
    EditText tv_car_number;//车牌号码
    @BindView(R2.id.tv_car_vin)
    EditText tv_car_vin;//车架号
    @BindView(R2.id.list_car_brand)
    RecyclerView list_car_brand;//车辆品牌列表
    @BindView(R2.id.list_car_model)
    RecyclerView list_car_model;//车辆型号列表
    @BindView(R2.id.tv_car_title)
    TextView tv_car_title;//标题
    @BindView(R2.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;//侧滑
    /**
     * Replaced whenever initCarListData runs. Its item count tells openBrandDrawer and the field
     * click listener whether the brand list still has to be fetched.
     */
    BrandListAdapter adapter;
    /**
     * Working copy that is submitted. init creates it empty, initCarData swaps in the server's
     * car, and the text watchers and list picks keep writing field values into it.
     */
    Car carInfo;
    @BindView(R2.id.mRtvSubmit)
    KHRoundTextView mRtvSubmit;//保存
    @BindView(R2.id.open_brand_drawer)
    Button open_brand_drawer;//打开车辆品牌列表
    @BindView(R2.id.open_model_drawer)
    Button open_model_drawer;//打开车辆型号列表
    @BindView(R2.id.tv_Drivers_license_number)
    EditText tv_Drivers_license_number;//驾驶证号码
    /**
     * Set when the user asks for the brand list while the presenter is still fetching. setFindCar
     * acts only while this is true.
     */
    Boolean isWaitingFindCar = false;
    /**
     * Turns true only when initCarData receives a non-null car. submitOnClick then calls
     * updateUserCar instead of saveUserCar.
     */
    Boolean isUpdate = false;
    /**
     * Stays null until initCarListData runs. While it is null, the model field becomes a plain
     * text input instead of opening the drawer.
     */
    List<CarBrand> ListData = null;

    @Inject
    RouterMgr mRouterMgr;

    @BindView(R2.id.mRootView)
    View mRootView;
    /**
     * A value of -1 means the lift distance for the submit button has not been measured yet.
     */
    private int translateHeight = -1;
    /**
     * Remembers the last keyboard state. Global layout fires many times, so the lift or drop
     * animation runs only once per show or hide.
     */
    private boolean isKeybordShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        immersive = false; // 不采用沉浸状态栏
        isLight = true; // 采用浅色状态栏
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_white));
        return R.layout.activity_bind_car;
    }//显示布局

    @OnClick(2131427579)
    public void onBack() {
        // While the left drawer is open, this tap does nothing here, so the page is not closed
        // from under an open drawer.
        if (!mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {//如果侧滑关闭
            finishEx();//销毁此页面
        }
    }


    @Override
    protected void init() {
        immersive = false;
        // Checked first because every later step reads Auth.getUser(). A logged-out user leaves
        // before any of those steps run.
        if (!Auth.isLogin()) {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }
        // Watchers are attached before the presenter requests below. When initCarData later fills
        // the fields with setText, the watchers copy those values into carInfo and refresh the
        // submit button.
        layoutForKeyBord();
        addTextChangeListenter(tv_car_brand);//车辆品牌
        addTextChangeListenter(tv_car_model);//车辆型号
        addTextChangeListenter(tv_car_number);//车牌号码
        addTextChangeListenter(tv_car_vin);//车架号
        addTextChangeListenter(tv_Drivers_license_number);//驾驶证号码
        // These caps are looser than the submit validators, which expect 7 or 8 plate characters,
        // 17 VIN characters and 15 or 18 licence characters. Overlong input is still rejected on
        // submit.
        tv_car_brand.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        tv_car_model.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        tv_car_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        tv_car_vin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
        tv_Drivers_license_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        // Starts from an empty Car so the watchers always have an object to write into, even when
        // no bound car is found. The uid is copied only when it is not empty.
        carInfo = new Car();
        if (!KHDataUtils.isEmpty(Auth.getUser().getId()))
            carInfo.setUid(Auth.getUser().getId());
        // Both requests start as soon as the screen opens. openBrandDrawer and the field click
        // listener ask mPresenter.isFindCar() whether a fetch is still running before deciding
        // what to do.
        mPresenter.findUserCarByUid(Auth.getUser().getId() + "");//通过uid查询用户车辆信息
        mPresenter.findCar();//查询车辆信息
        // The tags "brand" and "model" are read by the click listener installed in
        // setCanNotEditAndClick. That listener copies them onto the drawer so OnClick knows which
        // fields to unlock.
        tv_car_brand.setTag("brand");
        setCanNotEditAndClick(tv_car_brand);
        tv_car_model.setTag("model");
        setCanNotEditAndClick(tv_car_model);

        mDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
            }
        });
        list_car_brand.setLayoutManager(new LinearLayoutManager(this));

        // An empty adapter keeps getAdapter() non-null and its item count at 0 until brand data
        // arrives. A count of 0 is what triggers findCarData.
        adapter = new BrandListAdapter(this, new ArrayList<>());
        list_car_brand.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing the drawers on stop means the page does not come back with a drawer already
        // open.
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void initCarData(Car carInfo) {
        // A null car leaves the form empty and isUpdate false, so submit saves a new car. Each
        // setText fires the watcher, which writes the trimmed text back into carInfo.
        if (carInfo != null) {
            this.carInfo = carInfo;
            tv_car_brand.setText(carInfo.getBrandName());//车辆品牌
            tv_car_model.setText(carInfo.getCarModel());//车辆型号
            tv_car_number.setText(carInfo.getCarPlate());//车牌号码
            tv_car_vin.setText(carInfo.getVinCode());//VIN码
            tv_Drivers_license_number.setText(carInfo.getDriverNumber());//驾驶证号码
            isUpdate = true;
        }
    }

    @Override
    public void initCarListData(List<CarBrand> list) {
        // Kept so openModelDrawer and the field click listener can find the models of the brand
        // that is currently entered.
        this.ListData = list;
        list_car_brand.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new BrandListAdapter(this, list);
        list_car_brand.setAdapter(this.adapter);
        tv_car_title.setText("选择车辆品牌");
        //已填写的车辆品牌在列表中时，加载该品牌的型号列表
        if (carInfo != null && list != null) {
            for (CarBrand carBrand : list) {
                if (carBrand.brandName != null
                        && carBrand.brandName.equals(carInfo.getBrandName())) {
                    list_car_model.setLayoutManager(new LinearLayoutManager(this));
                    tv_car_title.setText("选择车辆品牌");
                    List<CarModel> dataList = carBrand.getCars();
                    ModelListAdapter adapter = new ModelListAdapter(this, dataList);
                    list_car_model.setAdapter(adapter);
                    adapter.setOnItemClick(new ModelListAdapter.ItemClick() {
                        @Override
                        public void OnItemClick(CarModel carModel) {
                            BindCarActivity.this.carInfo.setCarModel(carModel.getSeriesName());
                            tv_car_model.setText(carModel.getSeriesName());
                            mDrawerLayout.closeDrawers();
                            if (!KHDataUtils.isEmpty(tv_car_number.getText().toString())) {
                                mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                                mRtvSubmit.setEnabled(true);
                            } else {
                                mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                                mRtvSubmit.setEnabled(false);
                            }

                        }
                    });
                }
            }
        }

        // A brand tap stores the brand and clears the model, since the old model may belong to
        // another brand. It then shows that brand's models in the same drawer and sets the back
        // tag to true, so back returns to the brand list.
        adapter.setOnItemClick(new BrandListAdapter.ItemClick() {
            @Override
            public void OnItemClick(final CarBrand carBrand) {
                tv_car_title.setText("选择车辆型号");
                //把编辑的数据保存
                BindCarActivity.this.carInfo.setBrandName(carBrand.brandName);
                BindCarActivity.this.tv_car_brand.setText(carBrand.brandName);//保存车辆品牌
                BindCarActivity.this.carInfo.setCarModel("");
                BindCarActivity.this.tv_car_model.setText("");
                mBack.setTag(true);
                list_car_brand.setVisibility(View.GONE);
                list_car_model.setVisibility(View.VISIBLE);

                list_car_model.setLayoutManager(new LinearLayoutManager(BindCarActivity.this));
                List<CarModel> dataList = carBrand.getCars();
                ModelListAdapter adapter = new ModelListAdapter(BindCarActivity.this, dataList);
                list_car_model.setAdapter(adapter);
                adapter.setOnItemClick(new ModelListAdapter.ItemClick() {
                    @Override
                    public void OnItemClick(CarModel carModel) {
                        //把编辑的数据保存
                        BindCarActivity.this.carInfo.setCarModel(carModel.getSeriesName());
                        BindCarActivity.this.tv_car_model.setText(carModel.getSeriesName());//保存车辆型号
                        //判断是否需要开启确定按钮
                        mDrawerLayout.closeDrawers();
                        if (!KHDataUtils.isEmpty(tv_car_number.getText().toString())) {
                            mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                            mRtvSubmit.setEnabled(true);
                        } else {
                            mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                            mRtvSubmit.setEnabled(false);
                        }

                    }
                });

            }
        });

        // Reset on every load so the back button closes the drawer until a brand is tapped.
        mBack.setTag(false);//默认返回键关闭侧滑
    }

    @Override
    public void setFindCar(Boolean isCar) {
        // Without a pending request from the user, the result is ignored, so a background load
        // never pops the drawer open by itself.
        if (isWaitingFindCar) {
            isWaitingFindCar = false;
            stopWaiting();//取消等待

            if (isCar) {
                //打开车辆品牌抽屉
                setCanNotEditAndClick(tv_car_brand);
                list_car_brand.setVisibility(View.VISIBLE);
                list_car_model.setVisibility(View.GONE);
                Object tag = tv_car_brand.getTag();
                mDrawerLayout.setTag(tag);
                mDrawerLayout.openDrawer(Gravity.LEFT);
            } else {
                KHToast.error("车辆信息为空");
            }
        }
    }

    @Override
    public void bindSuccess(boolean isUpdate) {
        showAlert("温馨提示", new Builder.TextContent() {
            @Override
            public void onTextContent(KHRoundTextView mRtvContent) {
                // The parameter hides the field of the same name and picks the message. Confirming
                // the dialog closes the page.
                if (isUpdate) {
                    mRtvContent.setText("修改成功！");
                } else {
                    mRtvContent.setText("绑定成功！");
                }
            }
        }, new Builder.Action() {
            @Override
            public void setContent(TextView mTvAction) {
                mTvAction.setText("确定");
            }

            @Override
            public void onClick(SimpleDialog simpleDialog) {
                finishEx();
            }
        });
    }

    @Override
    public void showBrandListView() {
        // Opens the brand drawer the same way the list-ready branch of openBrandDrawer does. The
        // drawer tag becomes "brand".
        setCanNotEditAndClick(tv_car_brand);
        list_car_brand.setVisibility(View.VISIBLE);
        list_car_model.setVisibility(View.GONE);
        Object tag = tv_car_brand.getTag();
        mDrawerLayout.setTag(tag);
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * 用户输入车辆输入框监听
     *
     * @param cusInputLayout 被监听的输入框
     */

    private void addTextChangeListenter(EditText cusInputLayout) {
        cusInputLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is read trimmed and routed by view id to one Car setter. The button
                // check below reads untrimmed text, so spaces alone enable submit, but
                // submitOnClick checks trimmed text again.
                String pass = cusInputLayout.getText().toString().trim();
                if (cusInputLayout.getId() == tv_car_brand.getId()) {
                    carInfo.setBrandName(pass);//保存车辆品牌
                }
                if (cusInputLayout.getId() == tv_car_model.getId()) {
                    carInfo.setCarModel(pass);//保存车辆型号
                }
                if (cusInputLayout.getId() == tv_car_number.getId()) {
                    Log.i("afterTextChanged", pass);
                    carInfo.setCarPlate(pass);//保存车牌号码
                }
                if (cusInputLayout.getId() == tv_car_vin.getId()) {
                    carInfo.setVinCode(pass);//保存车架号
                }
                if (cusInputLayout.getId() == tv_Drivers_license_number.getId()) {
                    carInfo.setDriverNumber(pass);//保存驾驶证号码
                }
                if (!KHDataUtils.isEmpty(tv_car_brand.getText().toString()) &&
                        !KHDataUtils.isEmpty(tv_car_model.getText().toString()) &&
                        !KHDataUtils.isEmpty(tv_car_number.getText().toString())) {
                    mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                    mRtvSubmit.setEnabled(true);
                } else {
                    mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                    mRtvSubmit.setEnabled(false);
                }
            }
        });
    }

    private void layoutForKeyBord() {
        mRtvSubmit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //r will be populated with the coordinates of your view that area still visible.
                Rect r = new Rect();
                // The keyboard height is the root height minus the bottom of the visible frame.
                // With a root of 2200 and r.bottom of 1400 the keyboard is 800, and since 800 is
                // above 2200/4 = 550 it counts as shown; a 100 px navigation gap would not.
                mRootView.getWindowVisibleDisplayFrame(r);

                // 键盘输入法的高度
                final int keyboardHeight = mRootView.getRootView().getHeight() - r.bottom;
                final int screenHeight = mRootView.getRootView().getHeight();

                // 根布局与提交按钮的可见区域
                final Rect aa = new Rect();
                mRootView.getGlobalVisibleRect(aa);
                Rect aa2 = new Rect();
                mRtvSubmit.getGlobalVisibleRect(aa2);
                if (translateHeight < 0 && keyboardHeight > screenHeight / 4) {
                    // The lift distance is worked out once, on the first layout pass with the keyboard shown, and kept for
                    // later keyboard shows and hides. It is the keyboard height, minus the gap
                    // between the root view's visible bottom and the button's bottom, plus a
                    // grid_10 margin. Example: keyboard 800 px, root bottom 1900, button bottom
                    // 1800, margin 20 gives 800 - 100 + 20 = 720 px.
                    translateHeight = keyboardHeight - (aa.bottom - aa2.bottom) + APP.getInstance().getResources().getDimensionPixelSize(R.dimen.grid_10);
                }

                if (keyboardHeight > screenHeight / 4) {
                    if (!isKeybordShow) {
                        isKeybordShow = true;
                        // Animating from the current translation moves the button up by
                        // translateHeight on show and back down by the same amount on hide. Each
                        // cycle therefore ends where it started.
                        ObjectAnimator transAnim1 = ObjectAnimator.ofFloat(mRtvSubmit, "translationY", mRtvSubmit.getTranslationY(),
                                mRtvSubmit.getTranslationY() - translateHeight);
                        transAnim1.setDuration(150);
                        transAnim1.start();
                    }
                } else {
                    if (isKeybordShow) {
                        isKeybordShow = false;
                        final ObjectAnimator transAnim2 = ObjectAnimator.ofFloat(mRtvSubmit, "translationY", mRtvSubmit.getTranslationY(),
                                mRtvSubmit.getTranslationY() + translateHeight);
                        transAnim2.setDuration(150);
                        transAnim2.start();
                    }
                }
            }
        });

        // Returning false lets the touch keep going to child views after the keyboard is hidden.
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard();
                return false;
            }
        });
    }

    /**
     * A single timestamp is shared by the submit, both drawer buttons, manual entry and back
     * handlers. A tap on any of them within Constants.MIN_CLICK_INTERVAL of the last accepted tap
     * on any of them is dropped.
     */
    long ClickInterval = 0;

    /**
     * 保存用户车辆信息
     */

    @OnClick(R2.id.mRtvSubmit)
    public void submitOnClick() {
        // 类似button的OnClick方法，判断距离最后一次点击的毫秒数
        if ((System.currentTimeMillis() - ClickInterval) < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        //点击绑定车辆
        Log.i("BindCar", "submitOnClick: " + carInfo.toString());
        // Checks run in this order and stop at the first failure, each with its own message. VIN
        // and licence number are optional and are checked only when not empty. carInfo already
        // holds the trimmed values through the watchers.
        if (KHDataUtils.isEmpty(tv_car_brand.getText().toString().trim())) {
            KHToast.info("请选择/输入车辆品牌");
            return;
        }
        if (KHDataUtils.isEmpty(tv_car_model.getText().toString().trim())) {
            KHToast.info("请选择/输入车辆型号");
            return;
        }
        if (KHDataUtils.isEmpty(tv_car_number.getText().toString().trim())) {
            KHToast.info("请输入车牌号码");
            return;
        }
        if (!isCarnumber(tv_car_number.getText().toString().trim())) {
            KHToast.error("请输入正确的车牌号码");
            return;
        }
        if (!TextUtils.isEmpty(tv_car_vin.getText().toString().trim())) {
            if (!isCarVin(tv_car_vin.getText().toString().trim())) {
                KHToast.error("VIN码必须为17位大写字母+数字，第一位须是大写，最后一位须是数字或者大写的X");
                return;
            }
        }
        if (!TextUtils.isEmpty(tv_Drivers_license_number.getText().toString().trim())) {
            if (!isCard(tv_Drivers_license_number.getText().toString().trim())) {
                KHToast.error("请输入正确的驾驶证号");
                return;
            }
        }
        if (isUpdate) {
            mPresenter.updateUserCar(carInfo);
        } else {
            mPresenter.saveUserCar(carInfo);
        }

    }

    /**
     * 打开品牌列表
     */

    @OnClick(R2.id.open_brand_drawer)
    public void openBrandDrawer() {
        tv_car_title.setText("选择车辆品牌");
        // There are three cases. If a fetch is running, show a wait and let setFindCar open the
        // drawer later. If the list is empty, request brand data without opening the drawer.
        // Otherwise, open the drawer right away.
        if ((System.currentTimeMillis() - ClickInterval) < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        if (mPresenter.isFindCar()) {//表示正在查找车辆品牌
            startWaiting("获取车辆信息中");
            isWaitingFindCar = true;
        } else {
            if (list_car_brand.getAdapter().getItemCount() == 0) {
                mPresenter.findCarData();
            } else {
                //打开车辆品牌抽屉
                setCanNotEditAndClick(tv_car_brand);
                list_car_brand.setVisibility(View.VISIBLE);
                list_car_model.setVisibility(View.GONE);
                Object tag = tv_car_brand.getTag();
                mDrawerLayout.setTag(tag);
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    }

    /**
     * 打开型号列表
     */

    @OnClick(R2.id.open_model_drawer)
    public void openModelDrawer() {
        // The comparison uses untrimmed text, so a brand of only spaces passes this check.
        if (tv_car_brand.getText().toString().equals("")) {
            KHToast.info("请先选择车辆品牌");
            return;
        }
        tv_car_title.setText("选择车辆型号");
        if ((System.currentTimeMillis() - ClickInterval) < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        // Without a loaded brand list there is nothing to pick from, so the model field becomes a
        // plain text input and no drawer opens.
        if (carInfo == null || ListData == null) {
            setCanEdit(tv_car_model);//设置可以输入车辆型号
        } else {
            //查找与已填写车辆品牌相同的品牌，加载其型号列表
            for (CarBrand carBrand : ListData) {
                if (carBrand.brandName != null
                        && carBrand.brandName.equals(carInfo.getBrandName())) {
                    list_car_model.setLayoutManager(new LinearLayoutManager(this));
                    List<CarModel> dataList = carBrand.getCars();
                    ModelListAdapter adapter = new ModelListAdapter(this, dataList);
                    list_car_model.setAdapter(adapter);
                    adapter.setOnItemClick(new ModelListAdapter.ItemClick() {
                        @Override
                        public void OnItemClick(CarModel carModel) {
                            BindCarActivity.this.carInfo.setCarModel(carModel.getSeriesName());
                            BindCarActivity.this.tv_car_model.setText(carModel.getSeriesName());
                            mDrawerLayout.closeDrawers();
                            if (!KHDataUtils.isEmpty(tv_car_number.getText().toString())) {
                                mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_normal));
                                mRtvSubmit.setEnabled(true);
                            } else {
                                mRtvSubmit.getDelegate().setBackgroundColor(getResources().getColor(R.color.btn_color_red_disabled));
                                mRtvSubmit.setEnabled(false);
                            }

                        }
                    });
                }
            }

            // Both fields go back to drawer-driven mode, which undoes any earlier manual-entry
            // unlock.
            setCanNotEditAndClick(tv_car_brand);

            setCanNotEditAndClick(tv_car_model);

            list_car_brand.setVisibility(View.GONE);
            list_car_model.setVisibility(View.VISIBLE);
            Object tag = tv_car_model.getTag();
            mDrawerLayout.setTag(tag);
            mDrawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @OnClick(R2.id.tv_hand) // 当布局被点击后会自动调用该方法
    public void OnClick() {
        if ((System.currentTimeMillis() - ClickInterval) < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        // The drawer tag is set when the drawer opens. "brand" unlocks both fields, because a
        // typed brand needs a typed model. "model" unlocks only the model field. A null tag, when
        // no drawer was opened with one, also unlocks both.
        String type = (String) mDrawerLayout.getTag();
        if ("brand".equals(type)) {
            //手动输入
            setCanEdit(tv_car_brand);
            setCanEdit(tv_car_model);//设置可以输入车辆型号
        } else if ("model".equals(type)) {
            //手动输入
            setCanEdit(tv_car_model);//设置可以输入车辆型号
        } else {//没有选。默认品牌
            //手动输入
            setCanEdit(tv_car_brand);
            setCanEdit(tv_car_model);//设置可以输入车辆型号
        }
        mDrawerLayout.closeDrawers();
    }

    @OnClick(R2.id.mBack) // 当布局被点击后会自动调用该方法
    public void backOnClick() {
        if ((System.currentTimeMillis() - ClickInterval) < Constants.MIN_CLICK_INTERVAL) {
            return;
        }
        ClickInterval = System.currentTimeMillis();
        // The tag is true only after a brand tap switched the drawer to models, and then back
        // shows the brand list again. Otherwise back closes the drawer.
        if (mBack.getTag() != null && (Boolean) mBack.getTag()) {
            list_car_brand.setVisibility(View.VISIBLE);
            list_car_model.setVisibility(View.GONE);
            mBack.setTag(false);
        } else {
            mDrawerLayout.closeDrawers();
        }
    }

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this)
                .inject(this);
    }

    //设置不能输入
    public void setCanNotEditAndClick(View v) {
        // Removing focus keeps the keyboard from opening on tap, and the listener opens the drawer
        // instead. The view's tag must be "brand" or "model" before this runs, because type.equals
        // is called on it.
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object type = v.getTag();//获取绑定此输入框的tag
                // While the presenter is still fetching, the user gets a wait indicator, and
                // setFindCar carries on when the result arrives.
                if (mPresenter.isFindCar()) {//表示正在查找车辆品牌
                    startWaiting("获取车辆信息中");
                    isWaitingFindCar = true;
                } else {
                    // The branches are tried in order. An empty brand list fetches brands, and a
                    // missing brand list unlocks model typing. Anything else opens the drawer on
                    // the list named by the tag, and a model list needs a brand to be entered
                    // first.
                    if (list_car_brand.getAdapter().getItemCount() == 0 && type.equals("brand")) {
                        mPresenter.findCarData();
                    } else if (ListData == null && type.equals("model")) {//车辆品牌列表未加载
                        setCanEdit(tv_car_model);
                    }else {
                        if (type.equals("brand")) {
                            tv_car_title.setText("选择车辆品牌");
                            list_car_brand.setVisibility(View.VISIBLE);
                            list_car_model.setVisibility(View.GONE);

                        } else {
                            if (tv_car_brand.getText().toString().equals("")) {
                                KHToast.info("请先选择车辆品牌");
                                return;
                            }
                            tv_car_title.setText("选择车辆型号");
                            list_car_brand.setVisibility(View.GONE);
                            list_car_model.setVisibility(View.VISIBLE);
                        }
                        //打开抽屉
                        mDrawerLayout.setTag(type);
                        mDrawerLayout.openDrawer(Gravity.LEFT);
                    }
                }
            }
        });
    }

    //设置可以输入
    public void setCanEdit(View v) {
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        // Clearing the listener lets a tap simply focus the field for typing. The watcher then
        // copies the typed text into carInfo.
        v.setOnClickListener(null);
    }

    /**
     * 车牌号校验，支持新能源车牌（[ADF]开头或结尾）与普通车牌（末位可为挂学警港澳）
     */
    public boolean isCarnumber(String carnumber) {
        if (TextUtils.isEmpty(carnumber)) return false;
        String carnumRegex = "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}(([ADF][0-9]{5})|([0-9]{5}[ADF])|([ADF][A-HJ-NP-Z0-9]{1}[0-9]{4})))|([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]{1})";
        if (carnumber.matches(carnumRegex)) {//判断车牌是否合法
            //即为正确的车牌
            return true;
        } else {
            return false;
        }
    }

    //驾驶证号码验证
    public boolean isCard(String cardNumber) {
        // The whole string must match one of two digit forms. The 18-character form is a non-zero
        // digit, 5 digits, a year starting 18, 19 or 20, month 01 to 12, a day, 3 digits and a
        // final digit or X. The 15-character form uses a two-digit year and has no final check
        // character.
        String regex = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
        return cardNumber.matches(regex);
    }

    //vin码验证
    public boolean isCarVin(String vinNumber) {
        // The VIN must be 17 characters: an uppercase letter, 15 uppercase letters or digits, and
        // a digit or X. The first lookahead rejects 16 trailing digits, or 15 digits followed by
        // X. The second rejects 15 letters followed by X, so "A" plus 15 "B" plus "X" fails.
        String regex = "^[A-Z](?![0-9]{15}[0-9X]$)(?![A-Z]{15}(?![0-9]))[A-Z0-9]{15}[0-9X]$";
        return vinNumber.matches(regex);
    }

    /**
     * These status callbacks draw nothing on this screen.
     */
    @Override
    public void statusLoadingInLayout(String str) {

    }

    @Override
    public void statusError() {

    }

    @Override
    public void statusEmpty() {

    }

    @Override
    public void statusSuccess() {}
}
