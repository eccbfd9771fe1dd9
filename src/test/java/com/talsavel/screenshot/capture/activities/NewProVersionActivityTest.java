/*
 * Drives the premium purchase screen under Robolectric against the BillingClient in this build,
 * which finds no purchase, knows no product and answers at once. Each test builds a new activity
 * through open(). It then either clicks the activity's views or calls onPurchasesUpdated directly,
 * the way the billing library reports a result, using codes made by result(). The ad-free state is
 * read back through AppPref. The main looper is idled before views and dialogs are checked, so
 * work the activity posts has run by then.
 */
package com.talsavel.screenshot.capture.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.talsavel.screenshot.capture.AppTestRunner;
import com.talsavel.screenshot.capture.utills.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(AppTestRunner.class)
public class NewProVersionActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() carries the activity through create, start and resume, so anything it begins in
     * those callbacks has already run when the test looks at it.
     */
    private static NewProVersionActivity open() {
        return Robolectric.buildActivity(NewProVersionActivity.class).setup().get();
    }

    /**
     * Only the response code matters to these tests, and the result built here carries nothing
     * else.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Test
    public void pagerShowsThreeSlidesAndScrollsByItself() {
        NewProVersionActivity activity = open();
        // The pager holds 3 slides and starts on 0. The later checks fit one step every 1500 ms
        // that wraps from the last slide back to the first: slide 1 at 1500 ms, then slides 2 and
        // 0 during the next 3000 ms.
        assertEquals(3, activity.binding.pager.getAdapter().getCount());
        assertEquals(0, activity.binding.pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, activity.binding.pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, activity.binding.pager.getCurrentItem());
    }

    @Test
    public void unpaidUserStaysWithAdsAndBuyingWithNothingToSellFails() {
        // The flag is set before opening, so the assert below shows the activity's purchase check
        // clearing a stored flag rather than merely leaving it unset.
        AppPref.setIsAdfree(context, true);
        NewProVersionActivity activity = open();
        // The billing check found no purchase, so the stored ad-free flag is cleared.
        assertFalse(AppPref.getIsAdfree(context));

        // With no product known and launchBillingFlow answering BILLING_UNAVAILABLE, a tap on buy
        // ends in this error toast, and the flag stays false.
        activity.binding.cardBuyPlan.performClick();
        assertEquals("Server Error try once again..", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.getIsAdfree(context));

        // The close image finishes the activity.
        activity.binding.cancelImage.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidPurchaseMakesTheAppAdFreeAndAsksToRestart() throws Exception {
        NewProVersionActivity activity = open();
        // This purchase is built from the JSON that Purchase reads; its product id and token are
        // what the activity's purchase handling sees, and it is not yet acknowledged.
        Purchase purchase = new Purchase("{\"productIds\":[\"fullscreenshot_adsfree\"],\"purchaseState\":1,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":false}", "");

        // The purchase is delivered as if the billing library had finished a sale; the idle that
        // follows runs the UI work the activity posts, before the checks.
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), Collections.singletonList(purchase));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPref.getIsAdfree(context));
        // Once premium, the buy card is hidden but still takes up its space (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, activity.binding.cardBuyPlan.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Premium purchased successfully."));
    }

    @Test
    public void alreadyOwnedMakesTheAppAdFreeAndCancelChangesNothing() {
        NewProVersionActivity activity = open();
        // USER_CANCELED leaves the flag false, and a null purchase list passes without error for
        // these codes.
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertFalse(AppPref.getIsAdfree(context));

        // ITEM_ALREADY_OWNED with no purchase list is enough to turn ad-free on and hide the buy
        // card, and it shows a dialog with a different message from the one after a new purchase.
        activity.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppPref.getIsAdfree(context));
        assertEquals(View.INVISIBLE, activity.binding.cardBuyPlan.getVisibility());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Premium version is already purchased."));
    }
}
