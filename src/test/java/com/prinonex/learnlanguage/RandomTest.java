/*
 * Drives the random tab of the main screen. It is a pager over every phrase, with Copy, speak,
 * Play, Prev, Next and favourite controls that act on the page currently shown. Phrase order is
 * not fixed, so the tests read the shown phrase back from the fragment's items list by reflection
 * instead of expecting particular text.
 */
package com.prinonex.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eduapps.englishcebuano.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinonex.learnlanguage.database.Database;
import com.prinonex.learnlanguage.model.ArticleDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RandomTest {

    @Test
    public void randomPagesAllPhrasesAndCopiesSpeaksAndPlaysTheShownOne() {
        List<ShadowMediaPlayer> players = Host.playSounds();
        ActivityMain main = openRandom();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // All eight phrases in the database are paged, whatever their category.
        assertEquals(8, pager.getAdapter().getCount());
        // Moving off the first page shows that the controls follow the pager's current item, not
        // the starting one.
        main.findViewById(R.id.Next).performClick();
        String english = ((TextView) Host.pageView(pager).findViewById(R.id.Text)).getText().toString();

        main.findViewById(R.id.Copy).performClick();
        assertEquals(english, Host.clipboard());
        Host.pageView(pager).findViewById(R.id.speak2).performClick();
        assertEquals(english, Host.spoken(pager, 0));
        main.findViewById(R.id.Play).performClick();
        // The sound is raw/e plus the id of the phrase at the current position in the fragment's
        // list.
        Host.assertPlays(players, "e" + shown(main, pager).getId());
    }

    @Test
    public void prevStopsAtTheFirstPageAndNextWrapsFromTheLast() {
        ActivityMain main = openRandom();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Prev at 0 stays at 0 and Prev from 7 goes to 6. Two Nexts from 6 reach 7 and then wrap
        // to 0.
        main.findViewById(R.id.Prev).performClick();
        assertEquals(0, pager.getCurrentItem());
        pager.setCurrentItem(7);
        main.findViewById(R.id.Prev).performClick();
        assertEquals(6, pager.getCurrentItem());
        main.findViewById(R.id.Next).performClick();
        main.findViewById(R.id.Next).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aRemovedPageShutsDownItsOwnSpeechOnly() {
        ActivityMain main = openRandom();
        ViewPager pager = main.findViewById(R.id.viewPager);
        TextToSpeech[] first = Host.engines(Host.pageView(pager));
        main.findViewById(R.id.Next).performClick();
        Host.pageView(pager).findViewById(R.id.speak2).performClick();
        TextToSpeech speaking = Host.engines(Host.pageView(pager))[0];
        main.findViewById(R.id.Next).performClick();
        Host.idle();
        assertTrue(shadowOf(first[0]).isShutdown() && shadowOf(first[1]).isShutdown());
        assertFalse(shadowOf(speaking).isStopped() || shadowOf(speaking).isShutdown());
    }

    @Test
    public void favouriteTurnsTheShownPhraseOnThenOff() {
        ActivityMain main = openRandom();
        ViewPager pager = main.findViewById(R.id.viewPager);
        ImageButton fav = main.findViewById(R.id.Fav);
        Database database = new Database(RuntimeEnvironment.getApplication());

        // The shown phrase becomes the first favourite in the database and the second tap leaves
        // none. The icon goes solid, then back to outline.
        fav.performClick();
        assertEquals(shown(main, pager).getId(), database.getFavorites().get(0).getId());
        assertEquals(R.drawable.ic_fav_solid, shadowOf(fav.getDrawable()).getCreatedFromResId());
        fav.performClick();
        assertEquals(0, database.getFavorites().size());
        assertEquals(R.drawable.ic_fav_outline, shadowOf(fav.getDrawable()).getCreatedFromResId());
    }

    /**
     * Selects the random tab and idles, so the new fragment is attached before its views are
     * looked up.
     */
    private static ActivityMain openRandom() {
        ActivityMain main = Host.startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_random);
        Host.idle();
        return main;
    }

    /**
     * Reads the fragment's private items field. The entry at the pager's current position is the
     * phrase on screen.
     */
    private static ArticleDetail shown(ActivityMain main, ViewPager pager) {
        Object fragment = main.getSupportFragmentManager().findFragmentById(R.id.container);
        List<ArticleDetail> items = ReflectionHelpers.getField(fragment, "items");
        return items.get(pager.getCurrentItem());
    }
}
