/*
 * Drives the feedback screen: it loads the user's merchants and past feedback, checks and submits
 * new feedback, and marks feedback as read. Each request goes through the injected
 * PersonalApiModel with a CommonSubscriber, whose callbacks push results, empty or error states,
 * and toasts to the attached view. Because the API model is field-injected after the constructor
 * runs, every request method needs member injection to have finished first. Marking an item read
 * triggers a fresh load of the feedback list, so the same empty and error handling applies to it.
 */
package com.zallavia.personal.feedback;

import android.util.Log;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.FeedBack;
import com.zallavia.data.http.entity.Merchant;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.R;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * ActivityScope makes the component that owns that scope reuse one presenter instance.
 */
@ActivityScope
public class FeedBackPresenter extends RxPresenter<FeedBackContract.View> implements FeedBackContract.Presenter {

    /**
     * Set by FeedBackPresenter_MembersInjector after construction, so it is still null inside the
     * constructor.
     */
    @Inject
    PersonalApiModel mPersonalApiModel;
    DataManager mDataManager;

    @Inject
    public FeedBackPresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    /**
     * Tears down the base presenter first, then detaches the API model, which must already have
     * been injected.
     */
    @Override
    public void detachView() {
        super.detachView();
        mPersonalApiModel.detachView();
    }

    @Override
    public void findMerchantListData() {
        // Queries merchants by the current user's login name and hands the list to the view
        // unchanged.
        mPersonalApiModel.findMerchantList(Auth.getUser().getLoginName(), new CommonSubscriber<List<Merchant>>() {
            @Override
            public void onNext(List<Merchant> listData) {
                mView.initMerchantListData(listData);
            }

            @Override
            public void onError(Throwable e) {
                // Only the default CommonSubscriber error handling runs here; the view gets no
                // error state, unlike the feedback list load.
                super.onError(e);
            }
        });
    }

    @Override
    public void findFeedbackListData() {
        // The view is passed to this subscriber, unlike the merchant request above.
        mPersonalApiModel.findFeedBackList(new CommonSubscriber<List<FeedBack>>(mView) {
            @Override
            public void onNext(List<FeedBack> listData) {
                // An empty result switches the view to its empty state instead of rendering zero
                // rows.
                if (listData.size() == 0) {
                    mView.statusEmpty();
                } else {
                    mView.initFeedbackListData(listData);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Shows the error state first, then the toast: an ApiException shows its own
                // message, and any other failure shows a fixed network-error text.
                mView.statusError();
                if (e instanceof ApiException) {
                    KHToast.info(e.getMessage());
                } else {
                    KHToast.error("网络异常，请检查网络连接!");
                }
            }
        });
    }

    /**
     * Only the content is validated; phoneNumber is accepted as given, even if empty. On a blank
     * content it toasts a resource message and returns false.
     */
    @Override
    public boolean checkFeekBackParams(String content, String phoneNumber) {
        if (KHDataUtils.isEmpty(content)) {
            KHToast.info(KHUtils.getContext().getString(R.string.feekback_null));
            return false;
        }
        return true;
    }

    /**
     * 反馈记录
     */
    @Override
    public void feekBack(String content, String phoneNumber, String feedType, String groupId) {
        // Short-circuit order matters: when logged out, validation never runs, so no toast appears
        // and nothing is sent.
        if (Auth.isLogin() && checkFeekBackParams(content, phoneNumber)) {
            // The waiting indicator started here is stopped in both onNext and onError, so each
            // outcome clears it.
            mView.startWaiting(APP.getInstance().getString(R.string.tip_waiting_for_submit));
            mPersonalApiModel.feedBack(Auth.getUser().getLoginName(), content, phoneNumber, feedType, groupId, new CommonSubscriber<Object>(mView) {
                @Override
                public void onNext(Object loginInfo) {
                    // On success the order is toast, then stop waiting, then notify the view that
                    // submission finished.
                    KHToast.success("意见反馈提交成功");
                    mView.stopWaiting();
                    mView.SubmitSuccess();
                }

                @Override
                public void onError(Throwable e) {
                    // Uses the same message choice as the list load but leaves the view's status
                    // untouched.
                    if (e instanceof ApiException) {
                        KHToast.info(e.getMessage());
                    } else {
                        KHToast.error("网络异常，请检查网络连接!");
                    }
                    mView.stopWaiting();
                }
            });
        }
    }

    @Override
    public void readFeekBack(String feedbackId) {
        mPersonalApiModel.readFeedBack(feedbackId, new CommonSubscriber<Object>(mView) {

            @Override
            public void onNext(Object mData) {
                Log.d("意见反馈 ", "已读成功");
                // Reloads the whole feedback list so the read state shows; that reload may switch
                // the view to empty or error.
                findFeedbackListData();
            }

            @Override
            public void onError(Throwable e) {
                // A failure is only logged, so the list keeps showing its current read state.
                Log.d("意见反馈 ", "已读失败");
            }
        });
    }
}
