package com.altebex.pinke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.widget.TextView;

import com.altebex.pinke.view.LocalStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

/** Jobs 1, 2 and 8: the home page, the app update and the account tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.base();
    }


    @Test
    public void homePageKeepsServerDataAndShowsCreditLine() throws Exception {
        TestServer.certifiedUser("张三");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView undrawn = (TextView) activity.findViewById(R.id.undrawn);
        TestServer.idleUntil(() -> "2000".equals(undrawn.getText().toString()));
        assertEquals("剩余可用额度（元）：2000", ((TextView) activity.findViewById(R.id.remaining_undrawn)).getText().toString());
        assertEquals("400-800-8888", LocalStorage.get("tel_mobile"));
        assertTrue(((String) LocalStorage.get("fee_mobile")).endsWith("page/fee"));
    }

    @Test
    public void newerVersionShowsUpdateDialogAndQueuesDownloadOnceStorageIsGranted() throws Exception {
        TestServer.call("op/version?version=2&download_url=" + TestServer.base() + "page/fee&update_msg=" + "修复问题");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复问题", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(activity.getMainLooper()).idle();
            ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
            assertEquals(1, downloads.getRequestCount());

            // the downloaded file is no APK signed like this app: nothing is installed
            Cursor queued = ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
            queued.moveToFirst();
            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
            shadowOf(activity.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            TestServer.call("op/version?version=1");
        }
    }

    @Test
    public void updateDownloadFirstRemovesAnOldFileOfTheSameName() throws Exception {
        File old = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "pinkeApp.apk");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), "an earlier update".getBytes("UTF-8"));
        TestServer.call("op/version?version=2&download_url=" + TestServer.base() + "page/fee&update_msg=" + "修复问题");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(activity.getMainLooper()).idle();
            assertEquals(1, shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
            // the name is free again: the download manager saves the new version under the name that install opens
            assertFalse(old.exists());
        } finally {
            TestServer.call("op/version?version=1");
        }
    }

    @Test
    public void accountTabShowsPhoneAndNameAndOpensItsRows() throws Exception {
        String mobile = TestServer.certifiedUser("李四");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ma_wo).performClick();
        shadowOf(activity.getMainLooper()).idle();
        TestServer.idleUntil(() -> mobile.equals(((TextView) activity.findViewById(R.id.nav_my_tel)).getText().toString()));
        assertEquals("李四", ((TextView) activity.findViewById(R.id.nav_my_dr)).getText().toString());

        int[] rows = {R.id.my_approve, R.id.my_lianxi, R.id.my_guanyu, R.id.my_sezhi};
        Class<?>[] screens = {ApproveActivity.class, ContactUsActivity.class, AboutUsActivity.class, InstallActivity.class};
        for (int i = 0; i < rows.length; i++) {
            TestServer.click(activity.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
