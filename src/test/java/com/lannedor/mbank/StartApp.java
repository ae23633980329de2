/*
 * Drives the app under Robolectric as a device launch would: it creates each content provider the
 * package declares, then follows the chain of activities from the launch intent, each one started
 * by the last, until none starts another. On the registration screen it can fill the form from the
 * register property. It can then open the listed pages through the last activity's router, print
 * the shown texts and any toast, and save the window as a PNG.
 */
package com.lannedor.mbank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import com.lannedor.mbank.component.BaseActivity;
import com.lannedor.mbank.component.RegisterActivity;
import com.lannedor.mbank.parsian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does (the manifest's Application, then its launcher activity and the
 * activities it starts), prints the visible texts of the screen and saves it as a PNG.
 * Run: mvn -o -q test -Dtest=StartApp [-Dregister=USER:PASSWORD:MOBILE] [-Dpages=1002,1029] [-Dpng=target/start-screen.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers (Picasso's) before anything else runs.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, resume and visible; idling the main looper then lets
            // posted work run, such as handing off to the next screen, before the started intent
            // is read and consumed.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
            // -Dregister types the login into the registration form and presses its button; the app goes on by itself.
            if (intent == null && activity instanceof RegisterActivity && System.getProperty("register") != null) {
                // The limit of 3 keeps later colons in the mobile part, e.g. "u:p:09:12" gives u,
                // p and 09:12; fewer than three parts fails on login[i] below.
                String[] login = System.getProperty("register").split(":", 3);
                int[] fields = {R.id.register_username, R.id.register_password, R.id.register_mobile_number};
                for (int i = 0; i < 3; i++)
                    ((EditText) activity.findViewById(fields[i])).setText(login[i]);
                activity.findViewById(R.id.register_button).performClick();
                // Checks for a started activity, and while there is none idles the looper and
                // sleeps 100 ms, up to 50 rounds (about five seconds) for work finishing off the
                // main thread; the assignment in the condition hands the found intent to the outer
                // loop.
                for (int i = 0; i < 50 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++, Thread.sleep(100))
                    shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Then the pages asked for, one after another, through the page router as the menus open them.
        for (String page : System.getProperty("pages", "").split(",")) {
            // An unset property gives "" and split yields one empty item, which is skipped here,
            // as is the empty item in "1002,,1029".
            if (page.isEmpty())
                continue;
            ((BaseActivity) activity).openPage(Integer.parseInt(page));
            // Idles for a fixed two seconds instead of waiting on a condition; the casts need the
            // last activity to be a BaseActivity.
            for (int i = 0; i < 20; i++, Thread.sleep(100))
                shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Page " + page + ": " + ((BaseActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentView).getClass().getSimpleName());
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        if (ShadowToast.getLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        printTexts(root);
        // The decor view's laid-out size sets the bitmap size, and the native graphics mode on the
        // class lets draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/start-screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + png.getAbsolutePath());
    }

    /**
     * Walks depth first in child order; isShown is false if the view or any ancestor is hidden, so
     * a hidden group drops its whole subtree, and button labels print too since buttons are
     * TextViews.
     */
    private static void printTexts(View view) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
