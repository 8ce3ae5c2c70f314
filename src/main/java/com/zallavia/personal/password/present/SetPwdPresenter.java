/*
 * Validates mobile and password input, shows the first failing rule as an error toast, and on
 * success calls the personal API to set the password. A successful response posts an event, saves
 * the login locally and reports success to the view. A failure toasts the message and reports an
 * error. mPersonalApiModel is injected into a field after construction, so the constructor cannot
 * use it.
 */
package com.zallavia.personal.password.present;

import com.hwangjr.rxbus.RxBus;
import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.data.http.secrectManage.DigestUtils;
import com.zallavia.data.utils.StringRegexUtils;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.R;
import com.zallavia.personal.password.contract.SetPwdContract;
import com.zallavia.utils.tools.KHDataUtils;
import com.zallavia.utils.tools.KHToast;
import com.zallavia.utils.tools.KHUtils;

import javax.inject.Inject;

@ActivityScope
public class SetPwdPresenter extends RxPresenter<SetPwdContract.View> implements SetPwdContract.Presenter{

  @Inject
  PersonalApiModel mPersonalApiModel;

  DataManager mDataManager;

  @Inject
  public SetPwdPresenter(DataManager mDataManager) {
    this.mDataManager = mDataManager;
  }

  @Override
  public boolean checkParams(String mobile, String rePassword, String password) {
    if (KHDataUtils.isEmpty(mobile)) {
      KHToast.error(KHUtils.getContext().getString(R.string.text_phone_cannot_null));
    } else if(KHDataUtils.isEmpty(rePassword)) {
      KHToast.error(KHUtils.getContext().getString(R.string.text_password_cannot_null));
    }else if(KHDataUtils.isEmpty(password)){
      KHToast.error(KHUtils.getContext().getString(R.string.text_password_cannot_null));
    }else if(password.length() < 6 || password.length() > 18){
      KHToast.error(KHUtils.getContext().getString(R.string.text_password_length_unstandard));
    } else if(!StringRegexUtils.isMobile(mobile)){
      KHToast.error(KHUtils.getContext().getString(R.string.text_phone_wrong));
    } else{
      return true;
    }
    return false;
  }

  @Override
  public void setPwd(String mobile, String rePassword, String password) {
    if(checkParams(mobile, rePassword, password)){
      mPersonalApiModel.setPassword(mobile, rePassword, password, new CommonSubscriber<Object>(mView) {
        @Override
        public void onNext(Object data) {
          KHToast.success("密码设置成功");
          RxBus.get().post("START_MAIN_ACTIVITY", 0);
          // The login is stored with the password passed through DigestUtils.md5_32, not as typed.
          mDataManager.getSpProvider().saveLogin(mobile, DigestUtils.md5_32(password));
          mView.statusSuccess();
        }

        @Override
        public void onError(Throwable e) {
          // The base subscriber handles the error first; then the message is toasted and the view
          // is switched to its error state.
          super.onError(e);
          KHToast.error(e.getMessage());
          mView.statusError();
        }
      });
    }

  }

  @Override
  public void detachView() {
    super.detachView();
    // Detaches the API model along with the base presenter's own teardown when the view goes away.
    mPersonalApiModel.detachView();
  }
}
