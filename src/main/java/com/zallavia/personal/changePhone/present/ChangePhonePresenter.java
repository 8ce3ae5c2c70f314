/*
 * Presenter for the change-phone entry screen. It keeps the DataManager from the constructor,
 * receives PersonalApiModel by field injection, and on attachView attaches the view to both itself
 * and the API model.
 */
package com.zallavia.personal.changePhone.present;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.personal.changePhone.contract.ChangePhoneContract;

import javax.inject.Inject;

public class ChangePhonePresenter extends RxPresenter<ChangePhoneContract.View> implements ChangePhoneContract.Presenter{
    /**
     * Set after construction by members injection, and it must be present before attachView is
     * called.
     */
    @Inject
    PersonalApiModel mPersonalApiModel;
    DataManager mDataManager;

    @Inject
    public ChangePhonePresenter(DataManager mDataManager) {
        this.mDataManager = mDataManager;
    }

    @Override
    public void attachView(ChangePhoneContract.View view) {
        super.attachView(view);
        mPersonalApiModel.attachView(view);
    }

    @Override
    public void checkPhoneWithPwd(String phone, String imgCode, String IdentifyingKey) {

    }


}
