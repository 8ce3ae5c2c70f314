/*
 * Hosts either a station detail fragment or a device detail fragment below a title bar, and keeps
 * a stack of titles in mTitles. The routed fields station and device choose the first fragment and
 * its title in init. While the activity is started it is registered on RxBus, so each String
 * posted there is shown by onTitleChange and pushed onto the stack. The back button pops a title
 * together with a fragment, and it finishes the activity once only the root title is left.
 */
package com.zallavia.pile.detail;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.zallavia.library.base.MVPActivity;
import com.zallavia.library.base.SimpleFragment;
import com.zallavia.pile.R;
import com.zallavia.pile.R2;
import com.zallavia.pile.utils.DaggerUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends MVPActivity<DetailPresenter> implements DetailContract.View {
    @BindView(R2.id.tv_station_title)
    public TextView mTvTitle;

    public String station;
    public String device;

    private List<String> mTitles = new ArrayList<>();

    @Override
    protected void initInject() {
        DaggerUtils.getActivityComponent(this).inject(this);
    }

    @Override
    protected int getLayoutId() {
        immersive= false;
        return R.layout.activity_detail;
    }

    @Override
    protected void onStart() {
        super.onStart();
        RxBus.get().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering is tried only for an instance that RxBus reports as registered.
        if (RxBus.get().hasRegistered(this)){
            RxBus.get().unregister(this);
        }
    }

    @Override
    protected void init() {
        super.init();
        isLight=false;
        setStatusBarOfColor(getResources().getColor(R.color.White));
        // At least one of station or device must be set. Otherwise mTitles stays empty and get(0)
        // below throws IndexOutOfBoundsException.
        SimpleFragment startFragment=null;
        if (station!=null){
            startFragment= (SimpleFragment) ARouter.getInstance().build("/pile/toStationDetailF").withString("station", station).navigation();
            mTitles.add(getResources().getString(R.string.title_station_detail));
        }
        if (device!=null){
            startFragment= (SimpleFragment) ARouter.getInstance().build("/pile/toDeviceDetail").withString("device",device).navigation();
            mTitles.add(getResources().getString(R.string.title_device_detail));
        }

        mTvTitle.setText(mTitles.get(0));
        loadRootFragment(R.id.view_main, startFragment);
    }


    @OnClick(R2.id.iv_station_back)
    public void onBack() {
        // One remaining title means only the root fragment is showing, so the activity closes. For
        // example, with titles [station, X], back removes X, shows the station title and pops X's
        // fragment.
        if (mTitles.size() == 1) {
            finishEx();
        } else {
            mTitles.remove(mTitles.size() - 1);
            mTvTitle.setText(mTitles.get(mTitles.size() - 1));
            pop();
        }
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onTitleChange(String title){
        mTvTitle.setText(title);
        mTitles.add(title);
    }
}
