package com.cyvolio.udisk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvolio.downloadprovider.filemanager.model.FileDatabase;
import com.cyvolio.downloadprovider.filemanager.model.XLFile;
import com.cyvolio.udisk.FileOperationService;
import com.cyvolio.udisk.LocalBinder;
import com.cyvolio.udisk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One picture folder, opened as the folder grid opens it: its pictures under one title a day. */
@RunWith(RobolectricTestRunner.class)
public class PicturesActivityTest {

    private static XLFile picture(String path, int day, int hour) {
        XLFile file = new XLFile();
        file.path = path;
        file.size = 10;
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.MAY, day, hour, 0);
        file.modifiedTime = time.getTimeInMillis();
        return file;
    }

    @Test
    public void picturesOfTwoDaysShowUnderTwoDateTitles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FileDatabase.getInstance().addFiles(Arrays.asList(picture("/sdcard/DCIM/days/1.jpg", 3, 9),
                picture("/sdcard/DCIM/days/2.jpg", 3, 20), picture("/sdcard/DCIM/days/3.jpg", 5, 8)));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileOperationService.class),
                new LocalBinder(Robolectric.setupService(FileOperationService.class)));
        Intent intent = new Intent(app, PicturesActivity.class);
        intent.putExtra("PicturesActivity.FoloderPath", "/sdcard/DCIM/days");
        intent.putExtra("PicturesActivity.Location", 0);
        PicturesActivity activity = Robolectric.buildActivity(PicturesActivity.class, intent).setup().get();

        GridView grid = ((FileExplorerView) activity.findViewById(R.id.image_explorer)).gridView;
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < 500 && titles.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int pos = 0; pos < grid.getAdapter().getCount(); pos++) {
                if (grid.getAdapter().getItemViewType(pos) == PictureViewItem.TITLE) {
                    titles.add(((TextView) grid.getAdapter().getView(pos, null, grid)).getText().toString());
                }
            }
        }
        assertEquals(Arrays.asList("5月5日", "5月3日"), titles);
    }
}
