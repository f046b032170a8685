package com.altebex.pinke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.altebex.pinke.view.LocalStorage;

import apiserver.ApiServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

/** The API stand-in, started once on the port of the app's http_url setting, and the waits the tests share. */
public final class TestServer {
    private static ApiServer server;
    private static int mobiles;

    public static synchronized String base() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.http_url);
        if (server == null) {
            server = ApiServer.start(Uri.parse(url).getPort());
        }
        return url;
    }

    /** Calls the stand-in directly (operator calls, or an account set up for a test) and returns the answer. */
    public static JSONObject call(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(new URI(base() + pathAndQuery).toASCIIString()).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** Runs the main looper until the condition holds (HttpView answers from its own thread). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** A new mobile number not used by another test of this run. */
    public static synchronized String newMobile() {
        return "138" + String.format("%04d", (System.nanoTime() / 1000) % 10000) + String.format("%04d", ++mobiles);
    }

    /** Registers a new account on the stand-in and keeps its token as the app does after login. */
    public static String loggedIn(String password) throws Exception {
        String mobile = newMobile();
        call("home/reg_send_sms?mobile=" + mobile);
        String code = call("op/sms?mobile=" + mobile).getJSONObject("data").getString("code");
        String token = call("home/register?mobile=" + mobile + "&password=" + password + "&smscode=" + code)
                .getJSONObject("data").getString("token");
        LocalStorage.set("phone_token", token);
        return mobile;
    }

    /** A new logged-in user whose identity record is set and whose five certifications an operator has passed. */
    public static String certifiedUser(String name) throws Exception {
        String mobile = loggedIn("pass123");
        call("op/identity?mobile=" + mobile + "&id_name=" + name + "&id_number=110101199001011234&expiredtime=2030-01-01");
        for (String item : new String[]{"bankcard", "mobile", "alipay", "taobao"}) {
            call("op/verify?mobile=" + mobile + "&item=" + item + "&status=yes");
        }
        return mobile;
    }

    /** Fails unless the timer is cancelled: a cancelled Timer takes no new task. */
    public static void assertCancelled(Timer timer) {
        try {
            timer.schedule(new TimerTask() {
                public void run() {
                }
            }, 0);
            fail("the screen's timer runs on after it closed");
        } catch (IllegalStateException e) {
            assertEquals("Timer already cancelled.", e.getMessage());
        }
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
