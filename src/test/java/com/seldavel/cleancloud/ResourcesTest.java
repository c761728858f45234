/*
 * Checks under Robolectric that the app's generated resource table agrees with what the runtime
 * resolves. Every R id must round-trip by name, and the manifest must name the expected icon,
 * label and theme. Strings must be non-empty except the service settings, and every drawable must
 * load. The themes and picker styles must carry the expected attributes. Each test reads the
 * shared application context, so no test depends on another's order.
 */
package com.seldavel.cleancloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Names of string resources that must resolve to empty text; every other string must have
     * text, so a new blank setting needs its name added here.
     */
    private static final List<String> SERVICE_SETTINGS = Arrays.asList("default_web_client_id", "facebook_app_id",
            "facebook_client_token", "firebase_database_url", "gcm_defaultSenderId", "google_api_key", "google_app_id",
            "google_crash_reporting_api_key", "google_storage_bucket", "nativescript_google_maps_api_key", "project_id");

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyIdResolvesByNameToItsOwnValue() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // getIdentifier is asked with the nested class's simple name as the resource type,
                // so a field whose static value differs from the lookup fails with a "type/name"
                // message.
                int id = context.getResources().getIdentifier(field.getName(), type.getSimpleName(), context.getPackageName());
                assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
            }
        }
    }

    @Test
    public void manifestNamesIconLabelAndTheme() throws Exception {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        assertEquals(R.drawable.icon, info.icon);
        assertEquals(R.string.store_name, info.labelRes);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void everyStringHasTextAndServiceSettingsAreEmpty() throws Exception {
        for (Field field : R.string.class.getDeclaredFields()) {
            String text = context.getString(field.getInt(null));
            // Passes only when list membership and emptiness agree: a listed setting with text
            // fails, and so does an unlisted string with none.
            assertEquals(field.getName(), SERVICE_SETTINGS.contains(field.getName()), text.isEmpty());
        }
        assertEquals("OK", context.getString(R.string.general_ok));
    }

    @Test
    public void everyDrawableLoadsAndSplashScreenLayersColourAndIcon() throws Exception {
        for (Field field : R.drawable.class.getDeclaredFields()) {
            assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
        }
        // The cast throws if splash_screen is not a layer list. Layer 0 must then be a solid
        // launch_background colour, and layer 1 a centred bitmap.
        LayerDrawable splash = (LayerDrawable) context.getDrawable(R.drawable.splash_screen);
        assertEquals(2, splash.getNumberOfLayers());
        assertEquals(context.getColor(R.color.launch_background), ((ColorDrawable) splash.getDrawable(0)).getColor());
        assertTrue(splash.getDrawable(1) instanceof BitmapDrawable);
        assertEquals(Gravity.CENTER, splash.getLayerGravity(1));
    }

    @Test
    public void themesGiveTheirColoursBackgroundAndPickerModes() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        activity.setTheme(R.style.AppTheme);
        TypedValue value = new TypedValue();
        // With resolveRefs false the reference is not followed, so value.data holds the colour
        // resource id rather than the colour itself.
        activity.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, false);
        assertEquals(R.color.ns_primary, value.data);

        activity.setTheme(R.style.LaunchScreenTheme);
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, value, false);
        assertEquals(R.drawable.splash_screen, value.data);

        // Both picker mode attributes encode spinner as 1; the default of 0 passed to getInt makes
        // a missing attribute fail.
        int spinner = 1;
        TypedArray date = activity.obtainStyledAttributes(R.style.SpinnerDatePicker, new int[] {android.R.attr.datePickerMode});
        TypedArray time = activity.obtainStyledAttributes(R.style.SpinnerTimePicker, new int[] {android.R.attr.timePickerMode});
        assertEquals(spinner, date.getInt(0, 0));
        assertEquals(spinner, time.getInt(0, 0));
    }
}
