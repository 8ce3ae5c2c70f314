/*
 * Validates a password change, shows the first failing rule as an info toast, and submits the old
 * and new passwords to the personal API while the view shows a waiting state. On success it clears
 * the auth state and the stored login, then tells the view. On failure it toasts a message and
 * stops waiting. quitLogin only asks the view to close.
 */
package com.zallavia.personal.password.present;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.exception.ApiException;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.R;
import com.zallavia.personal.password.contract.UpdatePwdContract;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;

import javax.inject.Inject;

@ActivityScope
public class UpdatePwdPresenter extends RxPresenter<UpdatePwdContract.View> implements UpdatePwdContract.Presenter {

  @Inject
  PersonalApiModel mPersonalApiModel;

  DataManager mDataManager;

  @Inject
  public UpdatePwdPresenter(DataManager mDataManager) {
    this.mDataManager = mDataManager;
  }

  @Override
  public boolean checkPwd(String oldPwd, String newPwd, String rePwd) {
    if(KHDataUtils.isEmpty(oldPwd)){
      KHToast.info(APP.getInstance().getString(R.string.text_oldpwd_cannot_null));
    } else if(KHDataUtils.isEmpty(newPwd)){
      KHToast.info(APP.getInstance().getString(R.string.text_newpwd_cannot_null));
    }  else if(KHDataUtils.isEmpty(rePwd)){
      KHToast.info(APP.getInstance().getString(R.string.text_confirmpwd_cannot_null));
    } else if(newPwd.length() < 6 || newPwd.length() > 18){
      KHToast.info(KHUtils.getContext().getString(R.string.text_password_length_unstandard));
    } else if (oldPwd.equals(newPwd)) {
      KHToast.info(APP.getInstance().getString(R.string.text_new_old_same));
    } else if (!newPwd.equals(rePwd)) {
      KHToast.info(APP.getInstance().getString(R.string.text_new_confirm_different));
    } else if(!Auth.isLogin()){
      KHToast.info(APP.getInstance().getString(R.string.unlogin));
    } else {
      return true;
    }
    return false;
  }

  @Override
  public void updatePwd(String oldPwd, String newPwd, String rePwd) {
    if(checkPwd(oldPwd,newPwd,rePwd)) {
      mView.startWaiting("密码修改中");
      // Only oldPwd and newPwd are sent; rePwd serves solely for the local match check.
      mPersonalApiModel.updatePassword(oldPwd, newPwd, new CommonSubscriber<Object>(mView) {
        @Override
        public void onNext(Object data) {
          mView.stopWaiting();
          // Both the auth state and the saved login are cleared before the view is notified, so
          // changePwdSuccess runs with no session left.
          Auth.destory();
          mDataManager.getSpProvider().destoryLogin();
          mView.changePwdSuccess();
        }

        @Override
        public void onError(Throwable e) {
          super.onError(e);
          // ApiException messages are shown as they are; any other throwable gets a fixed
          // network-error text.
          if(e instanceof ApiException){
            KHToast.info(e.getMessage());
          }else{
            KHToast.error("网络异常，请检查网络连接!");
          }
          mView.stopWaiting();
        }
      });
    }
  }

  @Override
  public void quitLogin() {
    mView.finishActivity();
  }

  @Override
  public void detachView() {
    super.detachView();
    mPersonalApiModel.detachView();
  }

}
