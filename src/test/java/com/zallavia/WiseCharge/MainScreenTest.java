/*
 * Robolectric tests cover the work MainActivity does around its home screen. That includes the
 * first-start guide, the privacy consent dialog, version checks with optional or forced upgrades
 * and the APK download, and uploads of export records kept in the local database. It also includes
 * announcements, the periodic session check, and launches from push clicks and charging
 * broadcasts. Each test prepares a Backend with Shell.install, Shell.start or Shell.startSignedIn
 * and seeds backend lists, preferences or the database. It then builds the screen and asserts on
 * dialogs, toasts, started intents and backend call counts. Timer tests replace RxJava's
 * computation scheduler with a TestScheduler and reset it in a finally block.
 */
package com.zallavia.WiseCharge;

import static com.zallavia.WiseCharge.Shell.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;
import com.zallavia.WiseCharge.guide.GuideActivity;
import com.zallavia.WiseCharge.main.MainActivity;
import com.zallavia.WiseCharge.widget.NewVersionUpgradeDialog;
import com.zallavia.backend.Backend;
import com.zallavia.charging.Screens;
import com.zallavia.charging.record.list.ChargeRecordActivity;
import com.zallavia.data.auth.Auth;
import com.zallavia.data.config.Config;
import com.zallavia.data.db.IDBProvider;
import com.zallavia.data.di.component.DaggerAppComponent;
import com.zallavia.data.di.module.AppModule;
import com.zallavia.data.entity.updateLog;
import com.zallavia.data.prefs.SPProvider;
import com.zallavia.data.route.RouterMgr;
import com.zallavia.library.common.APP;
import com.zallavia.library.service.GeTuiIntentService;
import com.zallavia.personal.login.view.LoginAgreementActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The main screen's own jobs: guide, privacy, version check and upgrade, uploads, bulletins, session, push, charging notice. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void theGuideShowsItsPagesOnceOnTheFirstStart() throws Exception {
        Backend backend = Shell.install();
        // Privacy is already accepted, so the guide is the only first-start step left.
        new SPProvider().setShowPrivacy(true);
        MainActivity main = Shell.main(backend);
        // A first-start user is sent from the main screen to GuideActivity, which the test
        // launches from that intent.
        GuideActivity guide = Screens.start(Screens.nextStarted());
        ViewPager pages = guide.findViewById(R.id.vp);
        assertEquals(3, pages.getAdapter().getCount());
        // Runs pending main-looper work so the first page's tip text and button states are set.
        ShadowLooper.idleMainLooper();
        assertEquals(guide.getString(R.string.guide_tip_1), Screens.text(guide, R.id.tv_guide));
        assertEquals(View.GONE, guide.findViewById(R.id.tv_begin_experience).getVisibility());
        // Index 2 is the last of the three pages. Only there does the begin button show and the
        // indicator hide.
        pages.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.tv_begin_experience).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.indicator).getVisibility());
        click(guide.findViewById(R.id.tv_begin_experience));
        assertTrue(guide.isFinishing());
        // Tapping begin both finishes the guide and clears the first-start flag.
        assertFalse(new SPProvider().isFirst());

        Shell.main(backend);
        // After the flag is cleared, no further screen has been started, so the guide does not
        // come back.
        assertNull(Screens.peekStarted(main));
    }

    /** Back on the guide opens the main screen, which must not send the user to the guide again. */
    @Test
    public void leavingTheGuideByBackAlsoEndsTheFirstStart() throws Exception {
        Backend backend = Shell.install();
        new SPProvider().setShowPrivacy(true);
        Shell.main(backend);
        GuideActivity guide = Screens.start(Screens.nextStarted());
        // A back key-down on the guide finishes it and starts the main screen.
        guide.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isFinishing());
        Intent home = Screens.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Screens.start(home);
        ShadowLooper.idleMainLooper();
        // That main screen starts nothing new, so leaving by back must also have cleared the
        // first-start flag.
        assertNull(Screens.peekStarted(main));
        assertFalse(new SPProvider().isFirst());
    }

    @Test
    public void thePrivacyDialogViewsTheAgreementRefusesByClosingAndAgreesOnce() throws Exception {
        Backend backend = Shell.install();
        // The guide counts as seen, so the privacy dialog is the first thing the main screen
        // shows.
        new SPProvider().setIsFirst(false);
        // push not started yet, as in a new process (the stand-in keeps it in a static)
        java.lang.reflect.Field started = PushManager.class.getDeclaredField("initialized");
        started.setAccessible(true);
        // Push is reset here so the isInitialized checks below reflect only what this test's
        // consent does.
        started.set(PushManager.getInstance(), false);
        // setup runs the activity through create, start and resume, which brings up the privacy
        // dialog.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The to_privacy button opens the agreement with its type, without answering the dialog.
        Screens.clickInLatestDialog(first.get().getString(R.string.to_privacy));
        Intent agreement = Screens.nextStarted();
        assertEquals(LoginAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议及隐私政策", agreement.getStringExtra("AgreementType"));

        // Pausing and resuming the activity, as when coming back from the agreement, brings the
        // dialog up again to be answered.
        first.pause().resume();
        ShadowLooper.idleMainLooper();
        Screens.clickInLatestDialog(first.get().getString(R.string.disagree));
        // Refusing finishes the screen and stores no consent. It also sends no version check and
        // leaves push off.
        assertTrue(first.get().isFinishing());
        assertFalse(new SPProvider().isShowPrivacy());
        assertEquals(0, backend.calls("center/getNewVersion"));
        assertFalse(PushManager.getInstance().isInitialized());

        // A fresh main screen asks again, because the refusal was not stored as consent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Screens.clickInLatestDialog(main.getString(R.string.agree));
        assertTrue(new SPProvider().isShowPrivacy());
        assertTrue(PushManager.getInstance().isInitialized());
        // Agreeing starts push and sends exactly one version check.
        Backend.waitFor(() -> backend.calls("center/getNewVersion") == 1);
        assertFalse(main.isFinishing());
    }

    /**
     * Adds a version record to the backend's appVersions list. The APK path is built from the
     * number, so 2.5.0 gives /apk/WiseCharge-2.5.0.apk.
     */
    private static JsonObject version(Backend backend, String number) {
        JsonObject version = new JsonObject();
        version.addProperty("appVersionNo", number);
        version.addProperty("updateDescription", "1. 修复已知问题");
        version.addProperty("appFileLocation", "/apk/WiseCharge-" + number + ".apk");
        backend.state.list("appVersions").add(version);
        return version;
    }

    private static NewVersionUpgradeDialog upgradeDialog() throws Exception {
        // Waits until the latest dialog is an upgrade dialog and is showing, since the version
        // check answers only after the screen is up.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewVersionUpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
        return (NewVersionUpgradeDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedAndIgnoredOnceTheUserSaysDontRemind() throws Exception {
        Backend backend = Shell.start();
        // 2.5.0 is newer than the installed V2.4.2 asserted further down, so it is offered.
        version(backend, "2.5.0");
        MainActivity main = Shell.main(backend);
        NewVersionUpgradeDialog dialog = upgradeDialog();
        assertEquals("发现新版本 2.5.0", dialog.mTvTitle.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_version_tip).getVisibility());
        click(dialog.mIvColse);
        // Closing the dialog asks a follow-up question; the "不再提示" answer stores 2.5.0 as the
        // ignored version.
        Screens.clickInLatestDialog("不再提示");
        assertFalse(dialog.isShowing());
        assertEquals("2.5.0", new SPProvider().getIgnoreVersion());

        MainActivity again = Shell.main(backend);
        // The second start checks again, making the second getNewVersion call, and still flags the
        // new version on the label.
        Backend.waitFor(() -> backend.calls("center/getNewVersion") == 2
                && again.findViewById(R.id.tv_version_tip).getVisibility() == View.VISIBLE);
        // Runs any late main-looper work first, so an upgrade dialog posted afterwards would fail
        // the assertion below.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_version_tip).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NewVersionUpgradeDialog && ShadowDialog.getLatestDialog().isShowing());

        // asked for by a tap on the drawer's version label, it is offered all the same
        assertEquals("V2.4.2", Screens.text(again, R.id.tv_version));
        // A tap on the version label is an explicit request, which skips the ignored-version rule.
        click(again.findViewById(R.id.tv_version));
        assertEquals("发现新版本 2.5.0", upgradeDialog().mTvTitle.getText().toString());
    }

    @Test
    public void aForcedVersionCannotBeDismissedOnlyLeftByClosingTheApp() throws Exception {
        Backend backend = Shell.start();
        version(backend, "2.4.1");
        // 2.4.1 is older than the installed version and is not offered. 2.6.0.F is newer, and the
        // title shows it as 2.6.0 without the suffix.
        version(backend, "2.6.0.F");
        MainActivity main = Shell.main(backend);
        NewVersionUpgradeDialog dialog = upgradeDialog();
        assertEquals("发现新版本 2.6.0", dialog.mTvTitle.getText().toString());
        // On this forced version the close icon only offers to quit the app; confirming finishes
        // the main screen.
        click(dialog.mIvColse);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("本次属于强制更新,是否退出？"));
        Screens.clickInLatestDialog("确定");
        assertTrue(main.isFinishing());
    }

    @Test
    public void theUpgradeDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        Backend backend = Shell.start();
        version(backend, "2.5.0");
        // Granting the storage permission lets the download write to shared storage without a
        // permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a device has its shared Download folder
        File downloads = new File(Environment.getExternalStorageDirectory(), "Download");
        downloads.mkdirs();
        MainActivity main = Shell.main(backend);
        NewVersionUpgradeDialog dialog = upgradeDialog();
        // mSpb starts the download. The dialog closes once the file has been written.
        click(dialog.mSpb);
        Backend.waitFor(() -> !dialog.isShowing());
        File apk = new File(downloads, "WiseCharge-2.5.0.apk");
        // The file is named after the last part of appFileLocation, and its bytes are what the
        // backend served for that path.
        assertEquals("APK 2.5.0", new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8"));

        // Confirming hands the file to the installer. The content URI comes from the app's file
        // provider, and the read grant lets the installer open it.
        Screens.clickInLatestDialog("确定");
        Intent install = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.zallavia.chargingStation.fileProvider/download/WiseCharge-2.5.0.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void pendingExportRecordsAreUploadedOnePileAndTypeAtATime() throws Exception {
        Backend backend = Shell.startSignedIn();
        // Reaches the app's database provider through the Dagger component, so records added here
        // are ones the main screen can find.
        IDBProvider db = DaggerAppComponent.builder().appModule(new AppModule(APP.getInstance())).build().getDataManager().getDbProvider();
        db.addUpdateLog(new updateLog(null, "AC0000000002", 2, "2026-12-01 10:00,20.5", null));
        db.addUpdateLog(new updateLog(null, "AC0000000002", 2, "2026-12-02 11:00,12.0", null));
        // Three pending records: two for the AC pile of type 2 with no header, and one for the DC
        // pile of type 1 with a header. The DC record is added last.
        db.addUpdateLog(new updateLog(null, "DC0000000001", 1, "2026-12-03 09:00,E01", "时间,告警"));
        Shell.main(backend);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现有未上传的导出记录"));
        Screens.clickInLatestDialog("确定");
        Backend.waitFor(() -> backend.state.list("exportRecords").size() == 1);
        // Each upload covers one pile and type. After the first, the DC record is gone and the two
        // AC records remain.
        Backend.waitFor(() -> db.listAllUpdateLog().size() == 2);
        // the newest record's pile and type go first
        JsonObject first = backend.state.list("exportRecords").get(0).getAsJsonObject();
        assertEquals("DC0000000001", first.get("serialnum").getAsString());
        assertEquals("时间,告警", first.get("tableHeader").getAsString());
        assertEquals("2026-12-03 09:00,E01", first.get("data").getAsString());

        // the other pile's records are offered next
        Backend.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        Screens.clickInLatestDialog("确定");
        Backend.waitFor(() -> backend.state.list("exportRecords").size() == 2 && "上传完成".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject second = backend.state.list("exportRecords").get(1).getAsJsonObject();
        assertEquals("AC0000000002", second.get("serialnum").getAsString());
        // The AC pile's two records are sent as one upload whose data joins them with a comma, the
        // later record first.
        assertEquals("2026-12-02 11:00,12.0,2026-12-01 10:00,20.5", second.get("data").getAsString());
        // Uploaded records are deleted, so the table ends empty.
        assertTrue(db.listAllUpdateLog().isEmpty());
    }

    @Test
    public void theAnnouncementsInForceRunOnTheHomeScreenAndOpenInAList() throws Exception {
        // signed in: a guest's session check (every 15 s) hides the marquee again
        Backend backend = Shell.startSignedIn();
        MainActivity main = Shell.main(backend);
        // The marquee is part of the home fragment's view.
        View shown = Shell.home(main).getView().findViewById(R.id.tv_clientbulletin);
        // It becomes visible only after announcements in force have arrived.
        Backend.waitFor(() -> shown.getVisibility() == View.VISIBLE);
        assertTrue(Screens.texts(shown).contains("系统维护通知"));
        // Tapping the marquee opens a dialog with the full text; the collected texts serve as the
        // failure message.
        click(shown);
        String texts = Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts, texts.contains("12月20日0点至2点暂停服务"));
    }

    /** Every 15 s the stored login is checked again; a refused one logs out with its message. */
    @Test
    public void theSessionIsRefreshedEvery15sAndEndsWhenTheServerRefusesIt() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler request returns this clock, so the 15-second checks run only
        // when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            Backend backend = Shell.startSignedIn();
            Shell.main(backend);
            // Baseline count, so only logins made by the periodic check are counted.
            int logins = backend.calls("center/login");
            // (the checks are also spaced 3 s apart on the wall clock)
            Backend.waitFor(() -> {
                // Each poll advances by one check interval. Polling goes on until a login is
                // counted, since the 3-second wall-clock spacing can skip a tick.
                clock.advanceTimeBy(15, TimeUnit.SECONDS);
                return backend.calls("center/login") > logins;
            });
            assertTrue(Auth.isLogin());

            // the password was changed on another phone
            backend.state.find("users", "loginName", Screens.USER).addProperty("password", "new12345");
            Backend.waitFor(() -> {
                clock.advanceTimeBy(15, TimeUnit.SECONDS);
                return !Auth.isLogin();
            });
            // The refusal's message is shown as a toast, the saved password is emptied, and a
            // logout request follows.
            assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
            assertTrue(new SPProvider().loadPassword().isEmpty());
            Backend.waitFor(() -> backend.calls("center/logout") >= 1);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aPushNotificationClickOpensTheChargeRecordTab() throws Exception {
        Backend backend = Shell.startSignedIn();
        MainActivity main = Shell.main(backend);
        // The push service is created through Robolectric so its click callback can be called
        // directly with a built message.
        GeTuiIntentService push = Robolectric.buildService(GeTuiIntentService.class).create().get();
        GTNotificationMessage message = new GTNotificationMessage();
        message.setTitle("充电结束");
        // The title picks the tab. The first title opens charge records with orderStatus 1, the
        // second with orderStatus 0.
        push.onNotificationMessageClicked(push, message);
        ShadowLooper.idleMainLooper();
        Intent records = Screens.nextStarted();
        assertEquals(ChargeRecordActivity.class.getName(), records.getComponent().getClassName());
        // The -1 default makes a missing extra fail the check instead of matching 0.
        assertEquals(1, records.getIntExtra("orderStatus", -1));

        message.setTitle("电量已充满");
        push.onNotificationMessageClicked(push, message);
        ShadowLooper.idleMainLooper();
        assertEquals(0, Screens.nextStarted().getIntExtra("orderStatus", -1));
        assertNotNull(main);
    }
    @Test
    public void aChargingNoticeStartsTheAppOrOpensItsLiveCharging() throws Exception {
        Backend backend = Shell.startSignedIn();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Android hands the manifest's receiver the explicit broadcast (Robolectric delivers only to
        // receivers with intent filters)
        com.zallavia.WiseCharge.message.ResumeAppBroadcastReceiver receiver = new com.zallavia.WiseCharge.message.ResumeAppBroadcastReceiver();
        // The notice carries the account, code, pile serial number, gun and order number that the
        // receiver reads.
        Intent notice = new Intent(app, com.zallavia.WiseCharge.message.ResumeAppBroadcastReceiver.class)
                .putExtra("account", "8800000001").putExtra("code", "0").putExtra("serialnum", "DC0000000001")
                .putExtra("gun", "1").putExtra("orderNum", "CD20261218001");
        // the app is not running: it is started from its launcher
        receiver.onReceive(app, notice);
        ShadowLooper.idleMainLooper();
        assertEquals(com.zallavia.WiseCharge.splash.SplashActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        MainActivity main = Shell.main(backend);
        // One running task whose top activity is the main screen makes the receiver treat the app
        // as running.
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(java.util.Collections.singletonList(task));
        receiver.onReceive(app, notice);
        ShadowLooper.idleMainLooper();
        // With the app running, the notice opens the live-charging screen and passes its serial
        // number, gun, order number and account along.
        Intent live = Screens.nextStarted();
        assertEquals(com.zallavia.charging.real_charging.RealChargingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("DC0000000001", live.getStringExtra("serialnum"));
        assertEquals("1", live.getStringExtra("gun"));
        assertEquals("CD20261218001", live.getStringExtra("orderNum"));
        assertEquals("8800000001", live.getStringExtra("account"));
    }
}
