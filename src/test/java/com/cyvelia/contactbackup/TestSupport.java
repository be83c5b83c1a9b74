package com.cyvelia.contactbackup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import com.common.module.storage.AppPref;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import standin.AdServer;
import standin.Billing;
import standin.ContactsProvider;
import standin.Store;

/**
 * What the tests share: the stand-ins set back to their defaults, the contacts provider, and
 * ways to run the main looper and follow the screens the app starts.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The app keeps its folders in static finals, so every test gets the same external storage.
     */
    private static final Path EXTERNAL_STORAGE;

    static {
        try {
            EXTERNAL_STORAGE = Files.createTempDirectory("external-storage");
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * AsyncTasks run their background work at once; the stand-ins answer nothing; ButterKnife
     * takes clicks again even if the last test ended before its debounce was lifted.
     */
    public static void setUp() {
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL_STORAGE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AdServer.setAdData(null);
        AdServer.setConsent(null);
        Billing.setAnswer(Billing.State.UNPAID);
        Store.publish(null, null);
    }

    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static void setPref(String key, boolean value) {
        AppPref.getInstance(RuntimeEnvironment.getApplication()).setValue(key, value);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ButterKnife's debounce pass, clicks, and runs what the click posted. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /** Runs the main looper through the given number of frames, so views are laid out. */
    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** An animated drawer only moves when scrolled frame by frame. */
    public static void animate(View view) {
        for (int i = 0; i < 60; i++) {
            frames(1);
            view.computeScroll();
        }
    }

    /** Starts, as the system would, the next activity that the given one started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return activity;
    }

    public static ContactsProvider contacts() {
        return Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    public static void phone(ContactsProvider provider, long id, String name, String number, int type) {
        provider.addRow(id, Phone.CONTENT_ITEM_TYPE, name, number, type, null);
    }

    public static void email(ContactsProvider provider, long id, String name, String address) {
        provider.addRow(id, Email.CONTENT_ITEM_TYPE, name, address, null, null);
    }
}
