package bridge;

import android.content.Intent;

import app.flutterplugin.StringRes;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.evralia.sdk.activity.GooglePaySuccessActivity;
import com.evralia.sdk.activity.GoogleSubscriptionActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Google subscription page, with Dart played by the test and billing a stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSubscriptionTest {
    @Rule
    public final Dart dart = new Dart();
    private GoogleSubscriptionActivity page;

    @Before
    public void openThePage() {
        BillingClient.clearPurchases();
        Map<String, Object> order = new HashMap<>();
        order.put("paySubscriptionNo", "S1");
        order.put("productId", "pro");
        order.put("baseProductId", BillingClient.BASE_PLAN_ID);
        order.put("subscriptionId", 7);
        order.put("userId", "u1");
        answer("createGoogleSubscription", "createGoogleSubscriptionResponse", order);
        answer("googlePaySuccess", "googlePaySuccessResponse", new HashMap<>(Map.of("expiresDate", 1767225600000L)));

        assertEquals(true, dart.call("goGoogleSubscriptionPage", null));
        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        page = Robolectric.buildActivity(GoogleSubscriptionActivity.class, intent).setup().get();
        Dart.waitFor(() -> page.binding.price.getText().length() > 0);
    }

    /** Plays Dart: when the native side calls {@code asked}, Dart answers with a call to {@code reply}. */
    private void answer(String asked, String reply, Object arguments) {
        DartExecutor.DartSide previous = dart.reacting;
        dart.reacting = (channel, call, r) -> {
            previous.onCall(channel, call, r);
            if (call.method.equals(asked)) {
                dart.call(reply, arguments);
            }
        };
    }

    @Test
    public void thePageShowsThePriceOfTheOrderedProduct() {
        assertTrue(dart.next("createGoogleSubscription").contains("productNo=20"));
        // "US$9.99" splits at its first digit into the unit and the amount.
        assertEquals("9.99", page.binding.price.getText().toString());
        assertEquals("US$", page.binding.unit.getText().toString());
    }

    @Test
    public void continueEndsUnpaidAndRestoreFindsNothing() {
        page.binding.continueBtn.performClick();
        Dart.waitFor(() -> false);
        assertFalse(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(dart.received.toString().contains("googlePaySuccess"));

        page.binding.restorePurchase.performClick();
        Dart.waitFor(() -> page.alertDialog != null && page.alertDialog.binding != null);
        assertEquals(page.getString(StringRes.no_subscription_detected), page.alertDialog.binding.dialogTitle.getText().toString());
        assertEquals(page.getString(StringRes.unable_to_detect), page.alertDialog.binding.dialogContent.getText().toString());
    }

    @Test
    public void aPurchaseReachesTheSuccessPageWithPriceAndDate() {
        BillingClient.setPurchaseForNextFlow(new Purchase("pro", "tok1"));
        page.binding.continueBtn.performClick();
        Dart.waitFor(() -> page.isFinishing());
        String paid = dart.next("googlePaySuccess");
        assertTrue(paid, paid.contains("purchaseToken=tok1") && paid.contains("subscriptionId=7"));

        Intent success = shadowOf(page).getNextStartedActivity();
        assertEquals(GooglePaySuccessActivity.class.getName(), success.getComponent().getClassName());
        GooglePaySuccessActivity done = Robolectric.buildActivity(GooglePaySuccessActivity.class, success).setup().get();
        assertEquals("US$9.99", done.binding.price.getText().toString());
        assertEquals("1 January 2026", done.binding.date.getText().toString());
    }

    @Test
    public void anOrderWithoutItsNumberEndsThePageAfterTheMessage() {
        dart.reacting = (channel, call, r) -> { };
        answer("createGoogleSubscription", "createGoogleSubscriptionResponse", new HashMap<>(Map.of("productId", "pro")));
        dart.call("goGoogleSubscriptionPage", null);
        GoogleSubscriptionActivity second = Robolectric.buildActivity(GoogleSubscriptionActivity.class,
                shadowOf(dart.activity).getNextStartedActivity()).setup().get();
        Dart.waitFor(() -> second.alertDialog != null && second.alertDialog.binding != null);
        assertEquals(second.getString(StringRes.something_went_wrong_try_again),
                second.alertDialog.binding.dialogContent.getText().toString());
        assertEquals("", second.binding.price.getText().toString());
        second.alertDialog.binding.confirmButton.performClick();
        assertTrue(second.isFinishing());
    }
}
