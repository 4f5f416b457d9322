package com.cyvolio.udisk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvolio.udisk.ui.MainActivity;
import com.cyvolio.udisk.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start (README): Robolectric creates the app from the manifest (BrothersApplication), opens
 * the launcher SplashActivity and runs its looper until MainActivity shows; this class plays the
 * host's part only: the phone's files and storage size, starting the service and the activity the
 * app asks for, and the time that passes. It prints the texts the home screen shows and saves it
 * as target/start-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /** The phone: a few files of each kind in its storage, 8 GB of which 2 GB are free. */
    public static void seedPhone() throws Exception {
        File phone = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(phone, 2097152, 524288, 524288);
        for (String name : new String[] {"Movies/a.mp4", "Movies/b.avi", "DCIM/c.jpg", "DCIM/d.png", "DCIM/e.jpg",
                "Documents/f.txt", "Music/g.mp3", "Music/h.mp3", "Download/i.zip"}) {
            File f = new File(phone, name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[1024]);
        }
    }

    /** Runs the main looper and the app's threads for the given time. */
    public static void run(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The launcher, the scanner service it starts, and the screen it opens after 2.5 s. */
    public static MainActivity startApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The app has asked for UsbService (its own process, not started here) and the scanner.
        Intent scan;
        do {
            scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!scan.getComponent().getClassName().equals(FileScannerService.class.getName()));
        ServiceController<FileScannerService> scanner = Robolectric.buildService(FileScannerService.class, scan)
                .create().startCommand(0, 1);
        run(2500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < 100 && !shadowOf(scanner.get()).isStoppedBySelf(); i++) {
            run(100);
        }
        run(1000);
        return main;
    }

    /** The texts of the visible text views, in screen order. */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        seedPhone();
        MainActivity main = startApp();
        // The drawer layout's first child is the screen; the drawer itself is closed.
        View screen = ((ViewGroup) main.findViewById(R.id.drawer_layout)).getChildAt(0);
        for (String text : shownTexts(screen)) {
            System.out.println(text);
        }
        Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(png));
        File out = new File("target/start-home.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            png.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen saved as " + out.getAbsolutePath());
    }
}
