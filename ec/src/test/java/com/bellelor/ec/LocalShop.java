package com.bellelor.ec;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bellelor.core.util.DesUtils;
import com.bellelor.ec.main.personal.PersonalFragment;
import com.bellelor.ec.sign.EmailLoginFragment;
import com.bellelor.ec.sign.SignFragment;
import com.bellelor.stubs.server.Accounts;
import com.bellelor.stubs.server.ShopServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/**
 * What the ec job tests share: one shop server stand-in for the whole run (RestCreator keeps the first API host it
 * is given for the class loader's life), a main looper driven until the server's answers have arrived, the screens
 * the program opens, and customers set up on the server the way a person would.
 */
public final class LocalShop {

    /** The server's root; test classes may run in sandboxes of their own, each with a copy of this class. */
    private static String root;

    /**
     * Starts the server once for the whole test run and points the program at it. Each sandbox loads its own copy
     * of this class, but all share the system property: the first one to start the server sets it, the others use it.
     */
    public static synchronized String server() throws IOException {
        if (root == null) {
            synchronized (System.class) {
                root = System.getProperty(EnvConfig.LOCAL_SITE_ROOT_SETTING + ".started");
                if (root == null) {
                    root = ShopServer.start(0).root();
                    System.setProperty(EnvConfig.LOCAL_SITE_ROOT_SETTING + ".started", root);
                }
            }
            // read by EnvConfig's ENV_DEV, the environment the program starts in
            System.setProperty(EnvConfig.LOCAL_SITE_ROOT_SETTING, root);
        }
        return root;
    }

    /**
     * Waits until the program's HTTP client has no call running or queued, then runs the main looper once more, so
     * that no answer asked for in one test arrives while the next one starts.
     */
    public static void settle() throws Exception {
        Field client = Class.forName("com.bellelor.core.net.RestCreator$OkHttpHolder").getDeclaredField("okHttpClient");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        await(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (where the server's answers arrive) until the condition holds; false on time-out. */
    public static boolean await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
                // the answer is read on OkHttp's threads; the looper can't drive those
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            } catch (Exception e) {
                // views not there yet
            }
        }
        return false;
    }

    /** Starts the program as Android does and lets the splash fade into the bottom tabs. */
    public static NewHomeActivity launch() throws IOException {
        server();
        try {
            // ARouter keeps the application it was first started with; each test has an application of its own
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        NewHomeActivity activity = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        return activity;
    }

    /** Personal tab, its login text: the sign screen. */
    public static SignFragment openSign(NewHomeActivity activity) {
        tab(activity, 3);
        PersonalFragment personal = fragment(activity, PersonalFragment.class);
        personal.getView().findViewById(R.id.tv_login).performClick();
        await(() -> fragment(activity, SignFragment.class) != null);
        return fragment(activity, SignFragment.class);
    }

    /** The sign screen's "old user" link: the e-mail sign-in screen. */
    public static EmailLoginFragment openEmailLogin(NewHomeActivity activity) {
        openSign(activity).getView().findViewById(R.id.olduser_login).performClick();
        await(() -> fragment(activity, EmailLoginFragment.class) != null);
        return fragment(activity, EmailLoginFragment.class);
    }

    public static void submit(EmailLoginFragment login, String name, String password) {
        ((EditText) login.getView().findViewById(R.id.edt_email)).setText(name);
        ((EditText) login.getView().findViewById(R.id.edt_password)).setText(password);
        login.getView().findViewById(R.id.tv_login).performClick();
    }

    /** The next screen the program started (ARouter runs its interceptors on a pool thread first), or null. */
    public static Intent startedActivity() {
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Taps the bottom tab at this index. */
    public static void tab(NewHomeActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The added fragment of this type, searched through every fragment manager below the activity's; or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return fragment(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
            T found = f.isAdded() ? fragment(f.getChildFragmentManager().getFragments(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A customer with a password and a bound phone (picture code, then the text code the server writes to its
     * console); returns {customer id, key}.
     */
    public static String[] customer(String name, String password, String phone) throws IOException {
        call("POST", "customers", "application/x-www-form-urlencoded",
                "name=" + name + "&password=" + password + "&email=" + name + "@example.com", null);
        String[] signedIn = signIn(name, password);
        JSONObject captcha = JSON.parseObject(call("GET", "ImageValidatorNewV3.egg", null, null, null)).getJSONObject("Data");
        String code = textCode(phone, () -> call("POST", "CustomerSendPhoneVerificationV3.egg",
                "application/x-www-form-urlencoded", "phone=" + phone + "&vCode=" + DesUtils.decrypt(captcha.getString("Code"))
                        + "&verifyID=" + captcha.getString("ID"), null));
        call("POST", "CellPhoneBindV3.egg", "application/x-www-form-urlencoded",
                "phone=" + phone + "&confirmkey=" + code, signedIn[1]);
        return signedIn;
    }

    /** The text code that the server writes to its console for the phone once send has asked for one. */
    public static String textCode(String phone, Callable<?> send) throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true, "UTF-8"));
        Matcher code = Pattern.compile(phone + ": \\D*(\\d{6})").matcher("");
        Callable<Boolean> sent = () -> code.reset(console.toString("UTF-8")).find();
        try {
            send.call();
            if (!sent.call()) {
                await(sent);
            }
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        } finally {
            System.setOut(out);
        }
        return code.group(1);
    }

    private static String lastKey;

    /** Signs in on the server; returns {customer id, key}. */
    public static String[] signIn(String name, String password) throws IOException {
        String answer = call("POST", "LoginV3.egg", "application/json",
                "{\"name\":\"" + name + "\",\"password\":\"" + password + "\"}", null);
        return new String[] {JSON.parseObject(answer).getJSONObject("Data").getJSONObject("Customer").getString("ID"), lastKey};
    }

    public static String call(String method, String path, String type, String body, String key) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
        c.setRequestMethod(method);
        if (key != null) {
            c.setRequestProperty(Accounts.AUTHENTICATION_HEADER, key);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            if (c.getHeaderField(Accounts.AUTHENTICATION_HEADER) != null) {
                lastKey = c.getHeaderField(Accounts.AUTHENTICATION_HEADER);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
