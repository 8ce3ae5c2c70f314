/*
 * Screen for changing the account's phone number, with two tabs in a ViewPager: page 0 holds the
 * password-based fragment and page 1 the verification-code fragment. The SegmentedGroup and the
 * pager stay in step in both directions. Checking a radio button moves the pager, and a swipe
 * checks the matching button and asks that page's fragment to reload its image code. init requires
 * a logged-in user; without one, the screen closes before any of this wiring is done.
 */
package com.zallavia.personal.changePhone.view;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallavia.data.auth.Auth;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.personal.R;
import com.zallavia.personal.R2;
import com.zallavia.personal.account.adapter.CommonPageAdapter;
import com.zallavia.personal.changePhone.contract.ChangePhoneContract;
import com.zallavia.personal.changePhone.present.ChangePhonePresenter;
import com.zallavia.personal.changePhone.view.fragment.ChangePhoneByPwdFragment;
import com.zallavia.personal.changePhone.view.fragment.ChangePhoneByVCodeFragment;
import com.zallavia.personal.di.DaggerUtils;
import com.zallavia.utils.tools.KHToast;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * @des 修改手机号
 */
public class ChangePhoneActivity extends MVPActivity<ChangePhonePresenter> implements ChangePhoneContract.View {

    @Inject
    RouterMgr mRouterMgr;
    @BindView(R2.id.segmented_group)
    SegmentedGroup mSegmentedGroup;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    private CommonPageAdapter mAdapter;
    /**
     * Page order matters: selectedFragment casts by index, so index 0 must stay the password
     * fragment and index 1 the code fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    public void statusEmpty() {

    }

    @Override
    public void statusLoadingInLayout(String tip) {

    }

    @Override
    public void statusError() {

    }

    @Override
    public void statusSuccess() {

    }

    /**
     * Besides returning the layout, this sets the non-immersive, light status bar flags and paints
     * the bar gray as a side effect.
     */
    @Override
    protected int getLayoutId() {
        immersive = false;
        isLight = true;
        setStatusBarOfColor(getResources().getColor(R.color.common_bg_gray));
        return R.layout.activity_change_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R2.id.iv_back)
    public void onBack() {
        finishEx();
    }

    @Override
    protected void init() {
        immersive = false;
        // A user who is not logged in gets a toast and the screen is closed, and init returns
        // there.
        if (!Auth.isLogin()) {
            KHToast.error(getString(R.string.unlogin));
            finishEx();
            return;
        }
        // The listener is attached before the fragments are added, but it only reads the list once
        // a button is checked, which first happens on the last line of init.
        mSegmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id to a page: rb_pwd goes to 0 and rb_oldPhone to 1. Any
                // other id is ignored.
                if (group.getCheckedRadioButtonId() == R.id.rb_pwd) {
                    mViewPager.setCurrentItem(0, true);
                } else if (group.getCheckedRadioButtonId() == R.id.rb_oldPhone) {
                    mViewPager.setCurrentItem(1, true);
                    fragments.get(1).onResume();
                }
            }
        });
        fragments.add(new ChangePhoneByPwdFragment());
        fragments.add(new ChangePhoneByVCodeFragment());

        mAdapter = new CommonPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // A swipe lands here. The radio child at the same index is checked, so the group's
            // children must follow page order. Checking it also fires the checked listener above.
            // The selected fragment then reloads its image code.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) mSegmentedGroup.getChildAt(position)).setChecked(true);
                selectedFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ((RadioButton) mSegmentedGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * Dispatches by position: 0 is treated as the password fragment and every other position as
     * the code fragment. Either one then reloads its image code.
     */
    private void selectedFragment(int position) {
        if (position == 0) {
            ChangePhoneByPwdFragment pwdFrag = (ChangePhoneByPwdFragment) fragments.get(position);
            if (pwdFrag != null) pwdFrag.refreshImgCode();
        } else {
            ChangePhoneByVCodeFragment vCodeFrag = (ChangePhoneByVCodeFragment) fragments.get(position);
            if (vCodeFrag != null) vCodeFrag.refreshImgCode();
        }
    }
}
