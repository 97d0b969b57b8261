package com.dortavo.easyscore;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dortavo.easyscore.client.activity.FAQActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout inflates in a screen of the app with its theme: no screen, dialog or row lacks a resource. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            try {
                // attached to a parent, as a <merge> root (a library's) needs
                inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
            } catch (RuntimeException e) {
                failed.add(f.getName() + ": " + e);
            }
        }
        // eb/android/DownloadExecutor reads the update dialog through com.dortavo.R.
        assertEquals(R.layout.new_version_download_apk_dialog, com.dortavo.R.layout.new_version_download_apk_dialog);
        assertEquals(new ArrayList<String>(), failed);
    }
}
