/*
 * Checks the launcher's start. MainActivity loads the home articles, finishes, and starts
 * IndexActivity with their ids; a granted storage permission then reloads the data without
 * starting home a second time. The home page built from that intent must show HomeFragment, the
 * home title and three slides. A second test checks that start-up sets the app font from the
 * assets and that the articles' stylesheet opens.
 */
package ro.dortevex.romedic.root;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Before
    public void setUp() throws Exception {
        TestSite.server();
        IndexActivity.sNavItemIndex = 0;
    }

    /** J1: the launcher loads the home data from the server and hands it on to the home page, once. */
    @Test
    public void j1StartUpOpensHomePageWithServerArticles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSite.waitUntil(main::isFinishing);
        // The user grants the storage permission asked at start: the data comes again, the home page opens once.
        main.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A second of idling lets the reload started by the grant run, and queue any further
        // start, before the queue is read.
        TestSite.idle(1000);
        List<Intent> started = new ArrayList<>();
        // Drains every started intent and keeps only those for IndexActivity, of which exactly one
        // must be present.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(IndexActivity.class.getName())) {
                started.add(i);
            }
        }
        assertEquals(1, started.size());
        Intent next = started.get(0);
        // The ids must arrive in the server's order.
        assertEquals(Arrays.asList("101", "102", "103"), next.getStringArrayListExtra("artId"));

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        TestSite.settle();
        assertTrue(index.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
        assertEquals(index.getString(R.string.nav_item_home), ((Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());
        SliderLayout slider = index.findViewById(R.id.home_slider);
        Set<String> slides = new HashSet<>();
        // The slides go into a set, so the check does not depend on which slide shows first; three
        // moves cover all three articles.
        for (int i = 0; i < 3; i++) {
            slides.add(((TextView) slider.getCurrentSlider().getView().findViewById(R.id.slider_tv)).getText().toString());
            slider.moveNextPosition(false);
        }
        assertEquals(new HashSet<>(Arrays.asList("Cum să dormi mai bine", "Alimentaţia copilului mic", "Hidratarea în zilele caniculare")), slides);
    }

    /** J1: the start sets the app font from the assets, and the articles' stylesheet opens from them. */
    @Test
    public void j1StartUsesTheAppAssets() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The font is read through the shadow of Typeface.MONOSPACE, so this passes only if
        // start-up put the asset font in that slot.
        assertEquals("Quicksand_Regular.ttf", shadowOf(Typeface.MONOSPACE).getFontDescription().getFamilyName());
        try (InputStream css = RuntimeEnvironment.getApplication().getAssets().open("style.css")) {
            // read() returns -1 only at end of stream, so the file must hold at least one byte;
            // try-with-resources closes it.
            assertTrue(css.read() != -1);
        }
    }
}
