/*
 * Drives the car-binding screen. Each public method starts one call on the injected API model and
 * turns its callback into view updates, toasts or status changes. Brand responses are regrouped
 * into one flat list in which a header item for each letter from A to Z is followed by the brands
 * with that first letter. The isFindCar flag stays raised while a findCar request is pending and
 * is handed to the view with the result. isCarnumberNO checks a plate locally, and checkCarPlate
 * asks the server.
 */
package com.zallavia.personal.bindacr.present;

import android.text.TextUtils;
import android.util.Log;

import com.zallavia.data.DataManager;
import com.zallavia.data.apiModel.PersonalApiModel;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.http.entity.Car;
import com.zallavia.data.http.entity.CarBrand;
import com.zallavia.data.http.response.CommonSubscriber;
import com.zallavia.library.base.RxPresenter;
import com.zallavia.library.common.APP;
import com.zallavia.library.di.scope.ActivityScope;
import com.zallavia.personal.R;
import com.zallavia.personal.bindacr.contract.BindCarContract;
import com.zallavia.utils.tools.KHToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class BindCarPresenter extends RxPresenter<BindCarContract.View> implements BindCarContract.Presenter {


    DataManager mDataManager;
    @Inject
    PersonalApiModel mPersonalApiModel;
    /**
     * Set to true when findCar starts and reset to false in both of its callbacks, so isFindCar()
     * returns true only while that request is pending.
     */
    Boolean isFindCar = false;

    /**
     * Only DataManager comes through the constructor. mPersonalApiModel is filled by field
     * injection afterwards, so it is still null inside this constructor.
     */
    @Inject
    public BindCarPresenter(DataManager mDataManager) {
        super();
        this.mDataManager = mDataManager;
    }


    @Override
    public void detachView() {
        // The API model is detached as well as the base presenter when the view goes away.
        super.detachView();
        mPersonalApiModel.detachView();
    }

    @Override
    public void findCar() {
        isFindCar = true;
        mPersonalApiModel.findCar(new CommonSubscriber<ArrayList<CarBrand>>() {
            @Override
            public void onNext(ArrayList<CarBrand> carBrands) {
                // Group brands under a header item (brandType 1) for each initial letter
                String[] letter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
                // Example: input [x with letter B, y with letter A] gives [A header, y, B header,
                // x, C header … Z header], which is 28 items. Within a letter the input order is
                // kept, and a brand whose firstLetter is not exactly one uppercase A–Z string
                // never appears.
                List<CarBrand> resultCarLIst = new ArrayList<CarBrand>();
                for (int j = 0; j < letter.length; j++) {
                    CarBrand carBranditem = new CarBrand();
                    carBranditem.firstLetter = letter[j];
                    carBranditem.brandType = 1;
                    resultCarLIst.add(carBranditem);
                    Log.e("CarBrand", carBranditem.firstLetter);
                    for (int i = 0; i < carBrands.size(); i++) {
                        if (carBrands.get(i).firstLetter.equals(letter[j])) {
                            Log.e("CarBrand", "" + carBrands.get(i).firstLetter + "  " + carBrands.get(i).brandName);
                            // brandType 0 marks a real brand and 1 marks a header. The input
                            // objects are changed in place.
                            carBrands.get(i).brandType = 0;
                            resultCarLIst.add(carBrands.get(i));
                        }
                    }
                }
                mView.initCarListData(resultCarLIst);
                // The view receives the flag while it is still true, and it is cleared afterwards,
                // so a later isFindCar() returns false.
                mView.setFindCar(isFindCar);
                isFindCar = false;
            }

            @Override
            public void onError(Throwable e) {
                mView.statusError();
                // On failure the flag is cleared before it is sent, so the view sees false.
                isFindCar = false;
                mView.setFindCar(isFindCar);
            }
        });

    }

    @Override
    public void findCarData() {

        // Does nothing unless a user is logged in and has an id, so no waiting indicator or
        // request is started in that case.
        if (!(Auth.isLogin() && Auth.getUser() != null && Auth.getUser().getId() != null)) {
            return;
        }
        // The user's own car is requested here and the brand list right after, without waiting for
        // the first request to finish. The two callbacks are independent of each other.
        findUserCarByUid("" + Auth.getUser().getId());
        mView.startWaiting("加载中");
        mPersonalApiModel.findCar(new CommonSubscriber<ArrayList<CarBrand>>() {
            @Override
            public void onNext(ArrayList<CarBrand> carBrands) {
                mView.stopWaiting();
                String[] letter = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
                List<CarBrand> resultCarLIst = new ArrayList<CarBrand>();
                for (int j = 0; j < letter.length; j++) {
                    CarBrand carBranditem = new CarBrand();
                    carBranditem.firstLetter = letter[j];
                    carBranditem.brandType = 1;
                    resultCarLIst.add(carBranditem);
                    Log.e("CarBrand", carBranditem.firstLetter);
                    for (int i = 0; i < carBrands.size(); i++) {
                        if (carBrands.get(i).firstLetter.equals(letter[j])) {
                            Log.e("CarBrand", "" + carBrands.get(i).firstLetter + "  " + carBrands.get(i).brandName);
                            carBrands.get(i).brandType = 0;
                            resultCarLIst.add(carBrands.get(i));
                        }
                    }
                }
                mView.initCarListData(resultCarLIst);
                // The 26 headers are always present, so only entries beyond them count as brands.
                if (resultCarLIst.size() > letter.length) {
                    mView.showBrandListView();
                } else {
                    // An empty brand list and a failed request show the same toast, and neither
                    // one opens the brand list view.
                    KHToast.info("车辆信息为空");
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.stopWaiting();
                KHToast.info("车辆信息为空");
            }
        });
    }

    @Override
    public Boolean isFindCar() {
        return isFindCar;
    }

    @Override
    public void findUserCarByUid(String uid) {
        // This subscriber is given mView, and onError defers to the base handler rather than
        // handling the failure here. On success the car is passed to the view.
        mPersonalApiModel.findUserCarByUid(uid, new CommonSubscriber<Car>(mView) {
            @Override
            public void onNext(Car car) {
                mView.initCarData(car);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void saveUserCar(Car car) {
        mPersonalApiModel.saveUserCar(car, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                // false tells the view this was a first save, while updateUserCar passes true.
                mView.bindSuccess(false);
            }

            @Override
            public void onError(Throwable e) {
                KHToast.error("保存失败，请重试！");
            }
        });
    }

    @Override
    public void updateUserCar(Car car) {
        mPersonalApiModel.updateUserCar(car, new CommonSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mView.bindSuccess(true);
            }

            @Override
            public void onError(Throwable e) {
                KHToast.error("修改失败，请重试！");
            }
        });
    }

    @Override
    public void checkCarPlate(String carPlate) {
        // The in-layout loading state shown here is ended by statusSuccess or statusError in the
        // callbacks.
        mView.statusLoadingInLayout("正在验证车牌号");
        mPersonalApiModel.checkCarPlate(carPlate, new CommonSubscriber<Object>(mView) {
            @Override
            public void onNext(Object o) {
                KHToast.success(APP.getInstance().getString(R.string.plate_success));
                mView.statusSuccess();
            }

            @Override
            public void onError(Throwable e) {
                // The base handler runs first, followed by the failure toast and the error status.
                super.onError(e);
                KHToast.error(APP.getInstance().getString(R.string.plate_fail));
                mView.statusError();
            }
        });
    }

    @Override
    public boolean isCarnumberNO(String carnumber) {
        // Null or empty input is rejected before any length rule is applied.
        if (TextUtils.isEmpty(carnumber)) {
            return false;
        }
        // Checks only the last character against the rule for its position
        String carCreg = "";
        if (carnumber.length() == 1) {
            carCreg = "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z])";
        }
        if (carnumber.length() == 2) {
            carCreg = "([A-Z])";
        }
        if (carnumber.length() == 3) {
            carCreg = "([0-9]|[DF])";
        }
        if (carnumber.length() > 3 && carnumber.length() < 8) {
            carCreg = "([A-HJ-NP-Z0-9])";
        }
        if (carnumber.length() == 8) {
            carCreg = "([0-9]|[DF])";
        }
        if (carnumber.length() > 8) {
            return false;
        }
        // Example: for "京A12" (length 4) the last character "2" is tested against the 4-to-7 rule
        // and matches. For "AB" the "B" passes the length-2 letter rule.
        String checkStr = carnumber.substring(carnumber.length() - 1, carnumber.length());
        Log.d("regex","carnumber: "+checkStr);
        return checkStr.matches(carCreg);
    }


    /**
     * Orders brands by the uppercased first character of firstLetter. If either brand is null, the
     * pair counts as equal.
     */
    class LetterComparator implements Comparator<CarBrand> {
        @Override
        public int compare(CarBrand car1, CarBrand car2) {
            if (car1 != null && car2 != null) {
                String str1 = car1.firstLetter.substring(0, 1).toUpperCase();
                String str2 = car2.firstLetter.substring(0, 1).toUpperCase();
                if (str1 != null && str2 != null) {
                    return str1.compareTo(str2);
                }
            }
            return 0;
        }
    }
}
