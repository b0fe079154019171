/*
 * Follows the favourites tab from empty to filled. It marks two phrases through Database and
 * reopens the tab so it reloads. It then checks ordering, the row's copy, share and open actions,
 * and removal from the row.
 */
package com.prinonex.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eduapps.englishcebuano.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinonex.learnlanguage.activity.details.DetailsActivity;
import com.prinonex.learnlanguage.database.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void favouritesAreListedNewestFirstAndCanBeRemovedCopiedSharedAndOpened() {
        ActivityMain main = Host.startMain();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.nav_favorites);
        Host.idle();
        // With no favourites the tab shows its noResult view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noResult).getVisibility());

        Database database = new Database(main);
        // Marks phrases 2 and 5 with value 1. Phrase 5, marked last, must be listed first.
        database.updateFavorite(1, "2");
        database.updateFavorite(1, "5");
        // Switching away and back makes showFragment create a new favourites fragment, which loads
        // from the database again.
        navigation.setSelectedItemId(R.id.nav_category);
        navigation.setSelectedItemId(R.id.nav_favorites);
        Host.idle();
        assertEquals(View.GONE, main.findViewById(R.id.noResult).getVisibility());
        RecyclerView list = main.findViewById(R.id.List);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = Host.row(list, 0);
        assertEquals("No", ((TextView) first.findViewById(R.id.Text)).getText().toString());
        // The row's category label carries a ": " prefix.
        assertEquals(": Basics", ((TextView) first.findViewById(R.id.Category)).getText().toString());
        assertEquals("Good morning", ((TextView) Host.row(list, 1).findViewById(R.id.Text)).getText().toString());

        first.findViewById(R.id.Copy).performClick();
        assertEquals("No", Host.clipboard());
        // Share goes through a chooser, so the send Intent is unwrapped from EXTRA_INTENT. It
        // shares the foreign text, while Copy took the English.
        first.findViewById(R.id.Share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Dili", send.getStringExtra(Intent.EXTRA_TEXT));

        // Opening a favourite passes its position in the favourites list, 0, with type
        // "Favorites". The details screen then titles itself Favorites and shows the same phrase.
        first.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("Favorites", details.getStringExtra("type"));
        assertEquals(0, details.getIntExtra("ItemID", -1));
        DetailsActivity opened = Robolectric.buildActivity(DetailsActivity.class, details).setup().get();
        assertEquals("Favorites", ((TextView) opened.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("No", ((TextView) Host.pageView(opened.findViewById(R.id.viewPager)).findViewById(R.id.Text)).getText().toString());

        // Unfavouriting from the row drops it from the adapter at once and from the database,
        // leaving only phrase 2.
        first.findViewById(R.id.Fav).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2", database.getFavorites().get(0).getId());
        assertEquals(1, database.getFavorites().size());
    }
}
