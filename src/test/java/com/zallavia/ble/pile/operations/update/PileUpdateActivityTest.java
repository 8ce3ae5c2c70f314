/*
 * Drives the firmware-update screen. open seeds the pile's software version, its 10-byte version
 * setting under 0003 and a 16-byte block size. It also saves an authorization for this serial
 * valid from an hour ago to an hour ahead, then opens the screen. The first page shows the newest
 * server version, fetches it into the app's files directory and sends it; the second page fetches
 * named versions into a cached list and issues one by tapping its row. Each test checks the 0x0A
 * and 0x8B frames the pile received.
 */
package com.zallavia.ble.pile.operations.update;

import static com.zallavia.ble.pile.operations.PileScreens.pause;
import static com.zallavia.ble.pile.operations.PileScreens.toast;
import static com.zallavia.ble.pile.operations.PileScreens.waitFor;
import static com.zallavia.ble.pile.operations.PileScreens.waitToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zallavia.ble.pile.R;
import com.zallavia.ble.pile.operations.PileScreens;
import com.zallavia.data.entity.BtUserAuthorize;
import com.zallavia.data.prefs.SPProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The newest firmware fetched from the server, cached, and sent to the pile block by block. */
@RunWith(RobolectricTestRunner.class)
public class PileUpdateActivityTest {
    PileScreens screens;

    @After
    public void tearDown() {
        screens.pile.stop();
    }

    PileUpdateActivity open(String pileVersion) throws Exception {
        screens = new PileScreens(0);
        screens.pile.softwareVersion = pileVersion;
        // copyOf pads the version bytes with zeros to 10 and would cut a longer version to 10.
        screens.pile.settings.put("0003", java.util.Arrays.copyOf(pileVersion.getBytes(), 10));
        screens.pile.blockSize = 16;
        // the staff's group rights on this pile (kept at sign-in) open the cross-version page too
        BtUserAuthorize authorize = new BtUserAuthorize();
        authorize.setRoleCode("0");
        authorize.setSerialnums(PileScreens.SERIAL);
        // The window spans one hour on either side of now, so the authorization is current for the
        // whole test.
        authorize.setStartTime(System.currentTimeMillis() - 3600_000);
        authorize.setEndTime(System.currentTimeMillis() + 3600_000);
        new SPProvider().saveAuthorize(authorize);
        screens.openDetail();
        return screens.openFromMenu("桩体升级", PileUpdateActivity.class);
    }

    static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void theNewestFirmwareIsFetchedCachedAndSentInTheBlocksThePileAsksFor() throws Exception {
        PileUpdateActivity screen = open("V1.0.0");
        Fragment page = screen.mFragment1;
        // The page shows the newest server version next to the pile's own V1.0.0.
        waitFor(() -> text(page, R.id.tv_pile_version_new).equals("最新版本：V1.0.1"));
        assertEquals("当前版本：V1.0.0", text(page, R.id.tv_pile_version));
        Button issue = page.getView().findViewById(R.id.btn_toIssue);
        // The button reads 获取 until the file is cached, then 下发.
        assertEquals("获取", issue.getText().toString());
        issue.performClick();
        waitFor(() -> "下发".equals(issue.getText().toString()));
        byte[] firmware = Files.readAllBytes(Paths.get("stubs/backend/firmware/V1.0.1.bin"));
        // The cached copy under files/version/V1.0.1 must match the backend stub byte for byte.
        assertArrayEquals(firmware, Files.readAllBytes(new File(screen.getFilesDir(), "version/V1.0.1").toPath()));

        issue.performClick();
        waitToast("下发完成，等待桩体重启后重新扫码连接");
        assertEquals(1, screens.pile.received(0x0A).size());
        // One 0x0A starts the update, and the blocks go out 16 bytes each, so the 0x8B count is
        // the length divided by 16: a 64-byte file takes 4.
        assertEquals(firmware.length / 16, screens.pile.received(0x8B).size());
        // The bytes the pile put together equal the file.
        assertArrayEquals(firmware, screens.pile.firmware.toByteArray());
        assertTrue(screens.closeReleasesTheService());
    }

    /** Types a version on the cross-version page and fetches it into the cache. */
    static void fetch(Fragment page, String version) {
        pause();
        ((EditText) page.getView().findViewById(R.id.et_version_name)).setText(version);
        page.getView().findViewById(R.id.btn_getNew).performClick();
        // Idling the looper runs the tap's posted work before the caller checks toasts or the
        // list.
        ShadowLooper.idleMainLooper();
    }

    @SuppressWarnings("unchecked")
    static void tapCached(RecyclerView list, String version) throws InterruptedException {
        Thread.sleep(1100); // the list keeps taps a wall-clock second apart
        BaseQuickAdapter<com.zallavia.data.http.entity.pileVersion, ?> versions = (BaseQuickAdapter<com.zallavia.data.http.entity.pileVersion, ?>) list.getAdapter();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < versions.getData().size(); i++) {
            if (versions.getData().get(i).getSoftwareVersion().equals(version)) {
                // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
                // the matching row must be on screen.
                list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btn_issue).performClick();
                return;
            }
        }
        // A version missing from the list fails with its name.
        throw new AssertionError(version);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCachedVersionIsNotSentToAPileRunningItNorWhileAnUpdateRuns() throws Exception {
        PileUpdateActivity screen = open("V1.0.0");
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        Fragment page = screen.mFragment2;
        waitFor(() -> text(page, R.id.tv_pile_version).equals("当前版本：V1.0.0"));
        // V2.0.0 has no file on the server; V1.0.0 and then V1.0.1 are cached, growing the list to
        // two.
        fetch(page, "V2.0.0");
        waitToast("文件不存在，请联系系统管理员");
        fetch(page, "V1.0.0");
        RecyclerView cached = page.getView().findViewById(R.id.rv_versionList);
        waitFor(() -> cached.getAdapter() != null && cached.getAdapter().getItemCount() == 1);
        fetch(page, "V1.0.1");
        waitFor(() -> cached.getAdapter().getItemCount() == 2);
        tapCached(cached, "V1.0.0");
        // The version already on the pile is refused before anything is sent.
        assertEquals("该版本与桩当前版本一致，请勿重复下发", toast());

        // the pile answers slowly: a second tap while the update runs is refused
        screens.pile.replyDelayMs = 3000;
        // A 3000 ms reply delay keeps the update running long enough for isUpdateing to be seen
        // and the second tap refused.
        tapCached(cached, "V1.0.1");
        waitFor(() -> screen.mFragment2.isUpdateing);
        tapCached(cached, "V1.0.1");
        assertEquals("请勿重复操作", toast());
        waitToast("下发完成，等待桩体重启后重新扫码连接");
        // Only the first tap started an update.
        assertEquals(1, screens.pile.received(0x0A).size());
    }
}
