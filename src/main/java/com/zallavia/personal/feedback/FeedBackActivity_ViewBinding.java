/*
 * Binds FeedBackActivity to its layout for ButterKnife. The constructor looks up each view by id,
 * checks its type and stores it in the activity's field. It also attaches debounced click
 * listeners that call feekBackSubmit, onBack and merchantChoose. The three clickable views are
 * kept in fields so unbind can detach their listeners. unbind clears the target and every field it
 * set, and it may run only once, since a second call throws IllegalStateException.
 */
package com.zallavia.personal.feedback;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavia.library.widget.XEditText;
import com.zallavia.personal.R;
import com.zallavia.ui.round.KHRoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View rtvSubmitView;

  private View ivBackView;

  private View rlMerchantChooseView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The window's decor view is the search root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mXetContent = Utils.findRequiredViewAsType(source, R.id.xet_content, "field 'mXetContent'", XEditText.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mXetConnetAccount = Utils.findRequiredViewAsType(source, R.id.xet_connet_account, "field 'mXetConnetAccount'", XEditText.class);
    target.mTvMerchantChoose = Utils.findRequiredViewAsType(source, R.id.tv_merchant_choose, "field 'mTvMerchantChoose'", TextView.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.main_drawer, "field 'mDrawerLayout'", DrawerLayout.class);
    target.merchantList = Utils.findRequiredViewAsType(source, R.id.list_merchant, "field 'merchantList'", RecyclerView.class);
    target.feedbackList = Utils.findRequiredViewAsType(source, R.id.list_feedback, "field 'feedbackList'", RecyclerView.class);
    // The submit view is looked up once and then cast, because it serves both a field and a click
    // method.
    view = Utils.findRequiredView(source, R.id.rtv_submit, "field 'mRtvSubmit' and method 'feekBackSubmit'");
    target.mRtvSubmit = Utils.castView(view, R.id.rtv_submit, "field 'mRtvSubmit'", KHRoundTextView.class);
    rtvSubmitView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled on the
    // main thread, so a fast double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feekBackSubmit();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_merchant_choose, "method 'merchantChoose'");
    rlMerchantChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.merchantChoose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // The guard relies on target being nulled just below, so a repeated unbind is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mXetContent = null;
    target.mRefreshLayout = null;
    target.mXetConnetAccount = null;
    target.mTvMerchantChoose = null;
    target.mDrawerLayout = null;
    target.merchantList = null;
    target.feedbackList = null;
    target.mRtvSubmit = null;
    target.mTvTitle = null;

    // Detaching the listeners releases the anonymous classes, which hold the final target
    // activity.
    rtvSubmitView.setOnClickListener(null);
    rtvSubmitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlMerchantChooseView.setOnClickListener(null);
    rlMerchantChooseView = null;
  }
}
