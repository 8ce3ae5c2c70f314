/*
 * Declares both sides of the car-binding screen. The presenter loads the user's car and the brand
 * list, saves or updates a car and checks plates. It answers through the view's data, flag and
 * success callbacks, and the view also carries the shared status methods.
 */
package com.zallavia.personal.bindacr.contract;

import com.zallavia.data.http.entity.Car;
import com.zallavia.data.http.entity.CarBrand;
import com.zallavia.library.base.BasePresenter;
import com.zallavia.library.base.DataStatusView;

import java.util.List;

public interface BindCarContract {

    interface Presenter extends BasePresenter<View> {
        void findCarData();

        void findCar();

        Boolean isFindCar();

        void findUserCarByUid(String uid);

        void saveUserCar(Car car);

        void updateUserCar(Car car);

        void checkCarPlate(String carPlate);

        boolean isCarnumberNO(String carnumber);
    }

    interface View extends DataStatusView {
        void initCarData(Car car);

        void initCarListData(List<CarBrand> carbrandlist);

        void setFindCar(Boolean isFindCar);

        /**
         * true means an existing car was updated and false means a first save.
         */
        void bindSuccess(boolean isUpdateCar);

        void showBrandListView();
    }


}
