/*
 * Robolectric tests of Splash_Ke_Activity. The banner and remove-ads button follow an ads flag in
 * shared preferences, and Start routes by camera permission. Remove-ads goes through an in-app
 * billing service bound to a test binder, and Back asks before closing.
 */
package com.belrilin.ultra45xzoomtelescope.hdcamera.assas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.vending.billing.IInAppBillingService;
import com.belrilin.ultra45xzoomtelescope.hdcamera.MainActivity;
import com.belrilin.ultra45xzoomtelescope.hdcamera.R;
import com.belrilin.ultra45xzoomtelescope.hdcamera._Permissions_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Preference file "HayYaNahe", boolean key "value": true, also the default read here, means
     * ads are on.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("HayYaNahe", 0);

    private Splash_Ke_Activity open() {
        // Each call builds a fresh activity, so one created after a preference change reads the
        // new value.
        return Robolectric.buildActivity(Splash_Ke_Activity.class).setup().get();
    }

    private String startedBy(Splash_Ke_Activity splash) {
        // Clicks startKaro and returns the class name of the activity it launched.
        splash.findViewById(R.id.startKaro).performClick();
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsBannerAndRemoveAdsOnlyWhileAdsAreOn() {
        Splash_Ke_Activity splash = open();
        assertTrue(splash.findViewById(R.id.ad).isShown());
        assertTrue(splash.findViewById(R.id.inapp).isShown());

        prefs.edit().putBoolean("value", false).commit();
        assertEquals(View.INVISIBLE, open().findViewById(R.id.inapp).getVisibility());
    }

    @Test
    public void startOpensMainScreenOnlyWithCameraPermission() {
        assertEquals(_Permissions_Activity.class.getName(), startedBy(open()));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(MainActivity.class.getName(), startedBy(open()));
    }

    @Test
    public void removeAdsAsksBillingAndStaysUnpaidUntilPurchased() {
        List<String> asked = new ArrayList<>();
        Binder playStore = new Binder();
        // The dynamic proxy records every method called on it, returning 0 for int methods and
        // null otherwise.
        playStore.attachInterface((IInAppBillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IInAppBillingService.class}, (proxy, method, args) -> {
                    asked.add(method.getName());
                    return method.getReturnType() == int.class ? 0 : null;
                }), IInAppBillingService.class.getName());
        // Binding to this component name now hands back the binder carrying the proxy.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), playStore);
        Splash_Ke_Activity splash = open();
        // Idling lets the service connection callback run before the button is used.
        shadowOf(Looper.getMainLooper()).idle();

        splash.findViewById(R.id.inapp).performClick();
        assertTrue(asked.contains("getBuyIntent"));
        // Asking for the buy intent alone must leave the flag true.
        assertTrue(prefs.getBoolean("value", true));

        // The purchase callback is delivered by hand with the activity's SKU; it must hide both
        // views and store false.
        splash.onProductPurchased(Splash_Ke_Activity.ITEM_SKU, null);
        assertFalse(splash.findViewById(R.id.inapp).isShown());
        assertFalse(splash.findViewById(R.id.ad).isShown());
        assertFalse(prefs.getBoolean("value", true));
    }

    private AlertDialog answerBack(Splash_Ke_Activity splash, int button) {
        splash.onBackPressed();
        // onBackPressed is expected to show an AlertDialog; idling after the click lets the
        // dismissal and any finish run.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void backAsksToExitYesClosesNoStays() {
        Splash_Ke_Activity splash = open();
        // Negative dismisses the dialog and keeps the screen; positive finishes it.
        assertFalse(answerBack(splash, DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertFalse(splash.isFinishing());
        answerBack(splash, DialogInterface.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
    }
}
