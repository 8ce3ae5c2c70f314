/*
 * Shows a three-page first-run guide in a ViewPager, where each page is a GuideChildFragment
 * fetched through ARouter with one image and one text resource. A page-change listener keeps the
 * circle indicator and the start button in step with the current page, and it plays an entry
 * animation chosen by swipe direction. Skipping, starting and pressing back each clear the
 * first-run flag through the injected DataManager before closing. Only back also opens
 * MainActivity.
 */
package com.zallavia.WiseCharge.guide;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavia.WiseCharge.R;
import com.zallavia.WiseCharge.di.utils.DaggerUtils;
import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.data.DataManager;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.widget.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 使用说明引导界面
 */
public class GuideActivity extends MVPActivity<GuidePresenter> implements GuideContract.View {

    /**
     * Filled by initInject through the activity component and used only to clear the first-run
     * flag.
     */
    @Inject public DataManager mDataManager;

    @BindView(R.id.vp) public ViewPager mVp;
    @BindView(R.id.indicator) public CircleIndicator mIndicator;
    @BindView(R.id.tv_begin_experience) public TextView mTvBeginExperience;
    @BindView(R.id.tv_pass) public TextView mTvPass;

    // Fragment路由中使用的图片和文字资源
    public int[] imgs =
            new int[] { R.drawable.bg_1_img, R.drawable.bg_2_img, R.drawable.bg_3_img};
    /**
     * Index-aligned with imgs, so page i shows imgs[i] with texts[i]. Both arrays must keep the
     * same length, and imgs also sets the page count.
     */
    public int[] texts = new int[] { R.string.guide_tip_1, R.string.guide_tip_2, R.string
            .guide_tip_3};
    /**
     * Filled in init at indexes 0 to 2; the adapter and the page listener index into it by page
     * position.
     */
    List<GuideChildFragment> SimpleFragments = new ArrayList<>();//fragment集合
    /**
     * Compared with the new position in onPageSelected to pick the entry animation; it starts at
     * page 0.
     */
    int lastIndex = 0;//上一次选择的position

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this)
                .inject(this);
    }

    @Override
    protected int getLayoutId() {
        immersive = false;
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        super.init();
        mIndicator.setOffsetMove(false);
        mIndicator.setRadius((int)getResources()
                .getDimension(R.dimen.grid_5));
        mIndicator.setRadio(4);
        mIndicator.setSelectColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        mIndicator.setUnSelectColor(ContextCompat.getColor(mContext, R.color.text_black));

        // Each page is built from the ARouter path with its image and text passed as int extras.
        // The result of navigation() is cast to GuideChildFragment, so the route must resolve to
        // that fragment type.
        SimpleFragments.add(0, (GuideChildFragment)
                ARouter.getInstance()
                        .build("/app/toGuideChild")
                        .withInt("imgRes", imgs[0])
                        .withInt("text", texts[0])
                        .navigation());
        SimpleFragments.add(1, (GuideChildFragment)
                ARouter.getInstance()
                        .build("/app/toGuideChild")
                        .withInt("imgRes", imgs[1])
                        .withInt("text", texts[1])
                        .navigation());
        SimpleFragments.add(2, (GuideChildFragment)
                ARouter.getInstance()
                        .build("/app/toGuideChild")
                        .withInt("imgRes", imgs[2])
                        .withInt("text", texts[2])
                        .navigation());

        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SimpleFragments.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from imgs, so it must not exceed the three fragments added
                // above, or getItem would throw IndexOutOfBoundsException.
                return imgs.length;
            }
        });

        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // With three pages this matches only position 1, so the indicator follows the
                // offset and fades out only while scrolling from the second page toward the last.
                if (position == imgs.length - 2) {
                    mIndicator.setOffSet(positionOffset);
                    mIndicator.fadeOutAnim();
                }
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.setPosition(position);
                // On the last page (position 2) the indicator hides and the start button appears;
                // every other page shows the reverse.
                mIndicator.setVisibility(
                        position == imgs.length - 1 ? View.GONE : View.VISIBLE);
                mTvBeginExperience.setVisibility(
                        position == imgs.length - 1 ? View.VISIBLE : View.GONE);

                // A forward move, for example from 0 to 1, plays leftIn on the new page. A
                // backward move, or reselecting the same page, plays rightIn.
                if (lastIndex < position) {
                    SimpleFragments.get(position)
                            .leftIn();
                }
                else {
                    SimpleFragments.get(position)
                            .rightIn();
                }
                lastIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.tv_pass)
    public void onPass() {
        // Both buttons, and back, clear the first-run flag so the guide is not shown again.
        mDataManager.getSpProvider()
                .setIsFirst(false);
        finishEx();
    }

    @OnClick(R.id.tv_begin_experience)
    public void onBeginExperience() {
        mDataManager.getSpProvider()
                .setIsFirst(false);
        finishEx();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first down event of a back press and ignores repeats; all other keys go
        // to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            //按返回键时打开主页面
            mDataManager.getSpProvider().setIsFirst(false);
            Intent intent = new Intent(GuideActivity.this, MainActivity.class);
            // Tags the intent with a guideFinish extra for the MainActivity it starts.
            intent.putExtra("guideFinish", "guideFinish");
            startActivity(intent);
            finishEx();
            // Returning true consumes the event, so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
