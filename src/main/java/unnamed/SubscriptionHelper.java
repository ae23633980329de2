/*
 * Both public calls build a Flutter activity on a fresh engine, with the page's route as its first
 * route, and start it from the application object.
 */
package unnamed;

import android.content.Intent;

import com.lannedor.mbank.MBankApplication;

import io.flutter.embedding.android.FlutterActivity;

/** Opens the subscription rules or the subscription purchase of the Flutter module. */
public class SubscriptionHelper {

    /**
     * The start comes from the application rather than an activity, and Android needs
     * FLAG_ACTIVITY_NEW_TASK for that.
     */
    private static void open(String route) {
        Intent intent = FlutterActivity.withNewEngine().initialRoute(route).build(MBankApplication.instance);
        MBankApplication.instance.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void openRules() {
        open("/subscription_rule");
    }

    public static void openPurchase() {
        open("/subscription_buy");
    }
}
