package com.briteria.pupu.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app outside the unit tests: the seeded stand-in backend as HTTP(S) proxy, then the launcher
 * activity (or -Dstart.activity=fully.qualified.Name) under Robolectric, a click on
 * -Dstart.click=<id name> if given (following the activity that the click starts), and a screenshot (-Dstart.png, default target/screenshots/start.png).
 * Run with: mvn -q -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        try (StubServer stub = StubServer.start(Integer.getInteger("start.stubPort", 0)).useAsHttpProxy()) {
            System.out.println("stub server: http://127.0.0.1:" + stub.port() + " (HTTP and HTTPS proxy for the app)");
            KeyStoreStandIn.install();
            Context context = RuntimeEnvironment.getApplication();
            stub.backend.codeLength = context.getResources().getInteger(com.briteria.pupu.R.integer.codeLength);
            stub.backend.seed();
            String name = System.getProperty("start.activity", "");
            Intent intent;
            if (name.isEmpty()) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (intent == null) {
                    throw new IllegalStateException("no launcher activity in the manifest; pass -Dstart.activity=");
                }
                name = intent.getComponent().getClassName();
            } else {
                intent = new Intent().setClassName(context, name);
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            Activity activity = controller.get();
            System.out.println("started " + name);
            Screens.idleUntil(() -> false, Long.getLong("start.waitMillis", 500));

            String click = System.getProperty("start.click", "");
            if (!click.isEmpty()) {
                int id = activity.getResources().getIdentifier(click, "id", activity.getPackageName());
                View view = activity.findViewById(id);
                if (view == null) {
                    throw new IllegalStateException("no view with id " + click);
                }
                view.performClick();
                System.out.println("clicked " + click);
                Screens.idleUntil(() -> false, Long.getLong("start.waitMillis", 500));
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    // The next activity is built here by hand, not started by the system. The
                    // first activity therefore never gets onPause or onStop, as it would on a
                    // device, and only one click-started activity is followed. Only this last
                    // controller is paused, stopped and destroyed at the end.
                    controller = Robolectric.buildActivity(nextType, next).setup();
                    activity = controller.get();
                    System.out.println("started " + nextType.getName());
                    Screens.idleUntil(() -> false, Long.getLong("start.waitMillis", 500));
                }
            }

            File png = Screens.capture(activity, new File(System.getProperty("start.png", "target/screenshots/start.png")));
            System.out.println("screenshot: " + png.getAbsolutePath());
            System.out.println("requests seen by the stub: " + stub.requests);
            controller.pause().stop().destroy();
        }
    }
}
