/*
 * Runs the app's start path under Robolectric and prints what the home page shows. It launches
 * MainActivity and waits for it to finish. It then replays the IndexActivity start that
 * MainActivity queued, using the same intent, and lets pending work settle. Finally it prints the
 * toolbar title, each slide and each tile label to standard out, asserting nothing.
 */
package ro.dortevex.romedic.root;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ro.dortevex.romedic.R;
import ro.dortevex.romedic.TestSite;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host (mvn -B test -Dtest=AppHost): starts the stand-in server, launches the app's
 * launcher activity under Robolectric as Android would, runs it until the home page shows and prints it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + TestSite.server().url());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finishes once it has handed off, so after this wait the activities it
        // started are queued.
        TestSite.waitUntil(main::isFinishing);
        Intent next;
        // Expects an IndexActivity start to be in the queue: getNextStartedActivity returns null
        // once the queue is empty, and other started activities are skipped.
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!IndexActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, next).setup().get();
        TestSite.settle();

        System.out.println("Toolbar: " + ((Toolbar) index.findViewById(R.id.basic_toolbar)).getTitle());
        SliderLayout slider = index.findViewById(R.id.home_slider);
        // One pass per entry in mIds, so with three article ids three slides print;
        // moveNextPosition(false) advances without animation.
        for (int i = 0; i < index.mIds.size(); i++) {
            SliderView slide = (SliderView) slider.getCurrentSlider();
            System.out.println("Slide: " + slide.getDescription() + " (" + slide.getCategory() + ")");
            slider.moveNextPosition(false);
        }
        // The tiles are read as the siblings of item_ghid, and children that are not TextViews are
        // skipped.
        ViewGroup tiles = (ViewGroup) index.findViewById(R.id.item_ghid).getParent();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (tile instanceof TextView) {
                System.out.println("Tile: " + ((TextView) tile).getText());
            }
        }
    }
}
