/*
 * Runs the app's WorkManager jobs under Robolectric with a synchronous executor, so enqueued work
 * finishes on the test thread before the next assertion. setUp drops the LocalDataRepository
 * singleton and initialises a fresh test WorkManager before each test. tearDown shuts down the
 * MockWebServer, which only the bill test starts. The tests cover the daily run scheduled when the
 * app starts, the bill reminder's request, and the event notification whose tap opens the event's
 * review.
 */
package com.lannedor.mbank.workmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.lannedor.mbank.component.MainActivity;
import com.lannedor.mbank.component.SplashActivity;
import com.lannedor.mbank.databaseModel.Event;
import com.lannedor.mbank.parsian.R;
import com.orm.SugarRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.ApiClient;
import unnamed.ConfigHelper;
import unnamed.EventReviewFragment;
import unnamed.LocalDataRepository;

@RunWith(RobolectricTestRunner.class)
public class WorkersTest {

    /**
     * The Robolectric application serves as the context for WorkManager, the database and the
     * notification service.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() {
        // Clearing the singleton means the next getInstance call builds a new repository, so no
        // state from an earlier test is reused.
        LocalDataRepository.instance = null;
        WorkManagerTestInitHelper.initializeTestWorkManager(context,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Keeps only the ENQUEUED runs tagged daily_work_1. A run that has already finished is left
     * out, so after the first daily run executes, only its successor is counted.
     */
    private List<WorkInfo> pendingDaily() throws Exception {
        List<WorkInfo> pending = new ArrayList<>();
        for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosByTag("daily_work_1").get())
            if (info.getState() == WorkInfo.State.ENQUEUED)
                pending.add(info);
        return pending;
    }

    /**
     * The request has no initial delay, so with the synchronous executor the worker runs as soon
     * as it is enqueued.
     */
    private void run(Class<? extends androidx.work.ListenableWorker> worker, Data input) {
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(worker).setInputData(input).build());
    }

    @Test
    public void appStartEnqueuesOneDailyRunThatResetsTheFlagsAndEnqueuesTheNextBetween6And8() throws Exception {
        // Starting the splash screen twice must still leave exactly one pending daily run, so a
        // repeated start must not add a second one.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        List<WorkInfo> first = pendingDaily();
        assertEquals(1, first.size());

        // A non-zero value is stored so that the reset to 0 proves the daily run actually
        // executed.
        ConfigHelper.setLastShownRecommend(5);
        // The test driver treats the initial delay as elapsed, so the run executes now instead of
        // waiting.
        WorkManagerTestInitHelper.getTestDriver(context).setInitialDelayMet(first.get(0).getId());
        assertEquals(0, ConfigHelper.getLastShownRecommend());
        List<WorkInfo> next = pendingDaily();
        assertEquals(1, next.size());
        // The following day is scheduled as a new request, not the old one kept pending.
        assertNotEquals(first.get(0).getId(), next.get(0).getId());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.get(0).getNextScheduleTimeMillis());
        int hour = at.get(Calendar.HOUR_OF_DAY);
        // An hour of 6 or 7 places the next run between 6:00 and just before 8:00, and no more
        // than 24 hours ahead.
        assertTrue(hour == 6 || hour == 7);
        assertTrue(next.get(0).getInitialDelayMillis() <= TimeUnit.HOURS.toMillis(24));
    }

    @Test
    public void billReminderSendsTheLinksBillToTheBankCheck() throws Exception {
        // A single empty JSON reply is enough, because only the outgoing request is asserted.
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        // The shared retrofit is rebuilt against the mock server so the worker's call reaches it.
        ApiClient.getInstance().retrofit = ApiClient.getInstance().retrofit.newBuilder().baseUrl(server.url("/")).build();
        run(BillPaymentReminderWorker.class, new Data.Builder()
                .putString("uri", "mbank://bill?billId=123455&paymentId=30012345&amount=300000&id=4").build());
        // takeRequest waits up to ten seconds and returns null if nothing arrived, which then
        // fails the next line.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/bill/sms-check", request.getPath());
        // The link's query parameters become body fields: billId becomes bill_id, paymentId
        // becomes payment_id, and amount stays a string while id is sent as the number 4.
        assertEquals("{\"bill_id\":\"123455\",\"payment_id\":\"30012345\",\"amount\":\"300000\",\"id\":4}", request.getBody().readUtf8());
    }

    @Test
    public void eventWorkerMarksTheEventReadAndNotifiesTwoMinutesLaterWithATapThatOpensItsReview() {
        // Event 3 is inserted unread with raw SQL, so no app code has touched it before the worker
        // runs.
        LocalDataRepository.getInstance().getReadableDatabase().execSQL("INSERT INTO EVENT (ID, TITLE, READ) VALUES (3, 'Rent', 0)");
        run(EventNotificationWorker.class, new Data.Builder().putLong("event_id", 3).build());
        // The worker marks the event read as soon as it runs, before any notification is shown.
        assertEquals(1, SugarRecord.count(Event.class, "ID=3 AND READ=1", null));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // After 119 seconds nothing is posted yet. One more second reaches 120 seconds, and the
        // notification appears under the event's id, 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Notification shown = shadowOf(manager).getNotification(3);
        assertEquals("Rent", shown.extras.getString(Notification.EXTRA_TEXT));
        // Starting MainActivity with the intent saved in the notification's content intent stands
        // in for the tap. Idling the looper lets the fragment transaction finish, and the review
        // fragment then carries id 3 in its arguments.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment review = main.getSupportFragmentManager().findFragmentById(R.id.fragmentView);
        assertTrue(review instanceof EventReviewFragment);
        assertEquals(3, review.requireArguments().getLong("id"));
    }
}
