/*
 * Drives the bind-car screen, opened through the router, against a local Backend. A first save
 * creates a car record, opening the screen again edits that same record, and a wrong plate, VIN or
 * licence stops before any save request. setUp waits until the brand list has rows so drawer rows
 * can be clicked at once. The tests set fields directly, submit through submit, and check dialogs,
 * toasts and backend.state.
 */
package com.zallavia.personal.bindacr.view;

import static com.zallavia.personal.PersonalScreens.click;
import static com.zallavia.personal.PersonalScreens.host;
import static com.zallavia.personal.PersonalScreens.inDialog;
import static com.zallavia.personal.PersonalScreens.open;
import static com.zallavia.personal.PersonalScreens.row;
import static com.zallavia.personal.PersonalScreens.signIn;
import static com.zallavia.personal.PersonalScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zallavia.backend.Backend;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.personal.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Bind my car from the brand and model drawers, then edit it. */
@RunWith(RobolectricTestRunner.class)
public class BindCarActivityTest {

    private Backend backend;
    private BindCarActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = signIn();
        screen = open(host(), () -> new RouterMgr().openBindCar());
        until(() -> screen.list_car_brand.getAdapter().getItemCount() > 0);
    }

    /**
     * ClickInterval is zeroed right before each click because one test submits three times in a
     * row and expects a toast from each attempt.
     */
    private void submit() {
        screen.ClickInterval = 0;
        click(screen.mRtvSubmit);
    }

    @Test
    public void picksBrandAndModelInTheDrawersSavesTheCarAndLaterUpdatesIt() throws Exception {
        click(screen.open_brand_drawer);
        // rows: header A, header B, 比亚迪, ...
        click(row(screen.list_car_brand, 2).findViewById(R.id.city_name));
        assertEquals("比亚迪", screen.tv_car_brand.getText().toString());
        // Picking the brand fills the model drawer's list, and its first row is then taken.
        click(row(screen.list_car_model, 0).findViewById(R.id.city_name));
        assertEquals("汉EV", screen.tv_car_model.getText().toString());
        screen.tv_car_number.setText("浙A12345");
        // With brand, model and plate filled, submit is enabled even though the VIN and licence
        // are empty.
        assertTrue(screen.mRtvSubmit.isEnabled());
        submit();
        until(() -> inDialog("绑定成功！") != null);
        JsonObject car = backend.state.list("cars").get(0).getAsJsonObject();
        assertEquals("浙A12345", car.get("carPlate").getAsString());
        assertEquals("汉EV", car.get("carModel").getAsString());

        // The reopened screen loads the saved car, and its submit edits that car: the backend
        // still holds a single car, now with the new plate.
        BindCarActivity again = open(host(), () -> new RouterMgr().openBindCar());
        until(() -> "浙A12345".equals(again.tv_car_number.getText().toString()));
        again.tv_car_number.setText("浙AD12345");
        again.ClickInterval = 0;
        click(again.mRtvSubmit);
        until(() -> inDialog("修改成功！") != null);
        assertEquals(1, backend.state.list("cars").size());
        assertEquals("浙AD12345", backend.state.list("cars").get(0).getAsJsonObject().get("carPlate").getAsString());
    }

    @Test
    public void submitChecksThePlateTheVinAndTheLicenceBeforeSaving() {
        screen.tv_car_brand.setText("特斯拉");
        screen.tv_car_model.setText("Model 3");
        // The plate lacks a letter after the province character, the first VIN has 16 characters
        // instead of 17, and 12345 is refused as a licence number. Each field is corrected in
        // turn.
        screen.tv_car_number.setText("浙12345");
        submit();
        assertEquals("请输入正确的车牌号码", ShadowToast.getTextOfLatestToast());

        screen.tv_car_number.setText("浙A12345");
        screen.tv_car_vin.setText("LSVAU2180N218329");
        submit();
        assertEquals("VIN码必须为17位大写字母+数字，第一位须是大写，最后一位须是数字或者大写的X", ShadowToast.getTextOfLatestToast());

        screen.tv_car_vin.setText("LSVAU2180N2183294");
        screen.tv_Drivers_license_number.setText("12345");
        submit();
        assertEquals("请输入正确的驾驶证号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.calls("center/saveUserCar"));
    }

    @Test
    public void theModelNeedsABrandFirstAndManualEntryUnlocksTheFields() {
        screen.ClickInterval = 0;
        click(screen.open_model_drawer);
        // Once brand and model are focusable in touch mode, they can be typed into by hand.
        assertEquals("请先选择车辆品牌", ShadowToast.getTextOfLatestToast());

        click(screen.open_brand_drawer);
        screen.ClickInterval = 0;
        click(screen.findViewById(R.id.btn_exit_choose));
        EditText brand = screen.tv_car_brand;
        assertTrue(brand.isFocusableInTouchMode());
        assertTrue(screen.tv_car_model.isFocusableInTouchMode());
        assertNotNull(brand);
    }
}
