/*
 * Checks what ISPProvider from the Dagger-built DataManager keeps. A family-user list is saved,
 * appended to, loaded whole and loaded filtered by serial number. saveLogin, saveAuthorize and the
 * family list are all undone by destoryLogin. Test objects are parsed from JSON with GsonUtils, as
 * stored values are.
 */
package com.zallavia.data.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.entity.BtFamilyUser;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.data.http.secrectManage.GsonUtils;
import com.zallavia.library.common.APP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * What the app keeps of a login in its preferences, and what a logout removes.
 */
@RunWith(RobolectricTestRunner.class)
public class SPProviderTest {

    private ISPProvider sp;

    @Before
    public void setUp() {
        sp = DaggerAppComponent.builder().appModule(new AppModule(APP.getInstance())).build().getDataManager().getSpProvider();
    }

    @Test
    public void familyUsersAreKeptAsJsonAndAppended() {
        sp.saveFamilyUserList(Arrays.asList(familyUser("1", "SN1")));
        // add appends to the saved list rather than replacing it, giving two users; the second has
        // mobile 13900000002.
        sp.addFamilyUserList(Arrays.asList(familyUser("2", "SN2")));

        List<BtFamilyUser> all = sp.loadFamilyUserList();
        assertEquals(2, all.size());
        assertEquals("13900000002", all.get(1).getMobile());
        // The overload taking a serial number returns only the users with that serialnum, here the
        // one with SN2.
        assertEquals(1, sp.loadFamilyUserList("SN2").size());
    }

    @Test
    public void destroyingTheLoginRemovesPasswordAuthorizationAndFamilyUsers() {
        sp.saveLogin("13800000001", "md5");
        BtUserAuthorize authorize = GsonUtils.fromJson("{\"serialnums\":\"SN1\",\"roleCode\":\"0\",\"startTime\":1,\"endTime\":2}", BtUserAuthorize.class);
        sp.saveAuthorize(authorize);
        sp.saveFamilyUserList(Arrays.asList(familyUser("1", "SN1")));
        assertEquals("SN1", sp.loadAuthorize().getSerialnums());

        sp.destoryLogin();

        // After destoryLogin the password reads as an empty string. loadAuthorize still returns an
        // object, but with empty serialnums and endTime 0. The family list reads as null, not as
        // an empty list.
        assertEquals("", sp.loadPassword());
        assertEquals("", sp.loadAuthorize().getSerialnums());
        assertEquals(0L, sp.loadAuthorize().getEndTime());
        assertNull(sp.loadFamilyUserList());
    }

    private static BtFamilyUser familyUser(String id, String serialnum) {
        // mobile is 1390000000 followed by the id, so id 2 gives 13900000002.
        return GsonUtils.fromJson("{\"id\":\"" + id + "\",\"serialnum\":\"" + serialnum + "\",\"mobile\":\"1390000000" + id + "\"}", BtFamilyUser.class);
    }
}
