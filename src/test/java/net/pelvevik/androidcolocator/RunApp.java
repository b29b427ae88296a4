package net.pelvevik.androidcolocator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.greencopper.android.goevent.goframework.provider.DataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app on the content in stubs/ and prints what the screen shows:
 * mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1024dp")
public class RunApp {

    /**
     * Loads stubs/content.sql into the app's database, in place of the download from the server.
     * Queries then run on the calling thread and answer when the main looper is idled.
     */
    public static void loadContent() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String content = new String(Files.readAllBytes(Paths.get("stubs/content.sql")), "UTF-8");
        for (String line : content.split("\n")) {
            if (line.startsWith("INSERT")) {
                DataProvider.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(line);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        loadContent();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        System.out.println("Title: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content), "");
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() > 0xffffff ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
