/*
 * Walks the browsing path through the real activities under Robolectric. A category card opens the
 * phrase list, a phrase row opens the details pager, and the pager's buttons copy, speak, play,
 * page and favourite the shown phrase. Each step checks the Intent the previous screen started
 * instead of following it, then builds the next activity from an equivalent Intent. Favourite
 * state is read back from the app's database.
 */
package com.prinonex.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eduapps.englishcebuano.R;
import com.prinonex.learnlanguage.activity.ActivtyItems;
import com.prinonex.learnlanguage.activity.details.DetailsActivity;
import com.prinonex.learnlanguage.database.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void categoryCardShowsItsImageAndOpensItsPhrases() throws InterruptedException {
        ActivityMain main = Host.startMain();
        ImageView image = Host.row(main.findViewById(R.id.Category), 1).findViewById(R.id.Image);
        // The card image is delivered asynchronously, so each round sleeps 20 ms and then runs
        // main-looper tasks for 100 ms of fake time. After 100 rounds, about two seconds of real
        // sleep, the assertion below fails.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(image.getDrawable());

        // Row 1 is the second category, so its click must start ActivtyItems with that category's
        // id as a string and its name.
        Host.row(main.findViewById(R.id.Category), 1).performClick();
        Intent items = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivtyItems.class.getName(), items.getComponent().getClassName());
        assertEquals("2", items.getStringExtra("CategoryID"));
        assertEquals("Basics", items.getStringExtra("CategoryName"));
    }

    @Test
    public void categoryPhrasesAreListedAndATapOpensDetails() {
        // setup() takes the activity through create, start and resume until it is visible, so the
        // list adapter is filled before it is read.
        ActivtyItems activity = Robolectric.buildActivity(ActivtyItems.class, category("2", "Basics")).setup().get();
        assertEquals("Basics", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.List);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("No", text(Host.row(list, 1), R.id.Text));
        assertEquals("Dili", text(Host.row(list, 1), R.id.Body));

        Host.row(list, 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details Intent carries the list type and the row's position in the list, here 1,
        // rather than a phrase id.
        assertEquals("Normal", details.getStringExtra("type"));
        assertEquals(1, details.getIntExtra("ItemID", -1));
    }

    @Test
    public void detailsShowTheTappedPhraseAndCopySpeakAndPlayIt() {
        // Players must be captured before the activity is built, so that every MediaPlayer the
        // screen creates is recorded.
        List<ShadowMediaPlayer> players = Host.playSounds();
        DetailsActivity activity = details(1);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals("Greetings", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // ItemID 1 becomes the pager's starting position.
        assertEquals(1, pager.getCurrentItem());

        // Copy on the details screen takes the foreign text, unlike a list row's Copy, which takes
        // the English.
        activity.findViewById(R.id.Copy).performClick();
        assertEquals("Maayong buntag", Host.clipboard());

        // speak2 drives engine 0, English, and speak1 drives engine 1, foreign. Each page keeps
        // its own pair of engines in its view tag.
        Host.pageView(pager).findViewById(R.id.speak2).performClick();
        assertEquals("Good morning", Host.spoken(pager, 0));
        Host.pageView(pager).findViewById(R.id.speak1).performClick();
        assertEquals("Maayong buntag", Host.spoken(pager, 1));

        activity.findViewById(R.id.Play).performClick();
        // The sound is raw/e followed by the phrase's id, so position 1 of category 1 resolves to
        // e2.
        Host.assertPlays(players, "e2");
    }

    @Test
    public void detailsRemovedPageShutsDownItsOwnSpeechOnly() {
        DetailsActivity activity = details(1);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        TextToSpeech[] first = Host.engines(Host.pageView(pager, 0));
        Host.pageView(pager).findViewById(R.id.speak1).performClick();
        TextToSpeech speaking = Host.engines(Host.pageView(pager))[1];
        activity.findViewById(R.id.Next).performClick();
        // Runs pending main-looper work, so any deferred page teardown has happened before the
        // engines are inspected.
        Host.idle();
        assertTrue(shadowOf(first[0]).isShutdown() && shadowOf(first[1]).isShutdown());
        assertFalse(shadowOf(speaking).isStopped() || shadowOf(speaking).isShutdown());
    }

    @Test
    public void detailsPrevStopsAtTheFirstPageAndNextWraps() {
        DetailsActivity activity = details(1);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        activity.findViewById(R.id.Prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.Prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.Next).performClick();
        activity.findViewById(R.id.Next).performClick();
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.Next).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void detailsFavouriteTurnsOnThenOff() {
        DetailsActivity activity = details(2);
        ImageButton fav = activity.findViewById(R.id.Fav);
        fav.performClick();
        assertEquals("1", favOf(2));
        assertEquals(R.drawable.ic_fav_solid, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals("0", favOf(2));
        assertEquals(R.drawable.ic_fav_outline, shadowOf(fav.getDrawable()).getCreatedFromResId());
    }

    /**
     * Builds the Intent a category card sends, with the id as a string.
     */
    private static Intent category(String id, String name) {
        return new Intent(RuntimeEnvironment.getApplication(), ActivtyItems.class)
                .putExtra("CategoryID", id).putExtra("CategoryName", name);
    }

    /**
     * The category id travels as a string but the item position as an int. Type "Normal" is what
     * the category list sends.
     */
    private static DetailsActivity details(int itemId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("CategoryID", "1").putExtra("ItemID", itemId).putExtra("type", "Normal");
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    /**
     * A new Database per call reads the value from storage, not from anything the screen holds.
     */
    private static String favOf(int position) {
        return new Database(RuntimeEnvironment.getApplication()).getItemsByCategory("1").get(position).getFavorite();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
