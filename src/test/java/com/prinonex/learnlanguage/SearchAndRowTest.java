/*
 * Checks the phrase list screen for the Greetings category: the toolbar search that filters
 * phrases by prefix, and the favourite and copy buttons on a row.
 */
package com.prinonex.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.eduapps.englishcebuano.R;
import com.prinonex.learnlanguage.activity.ActivtyItems;
import com.prinonex.learnlanguage.database.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchAndRowTest {

    @Test
    public void searchListsThePhrasesStartingWithTheQuery() {
        ActivtyItems activity = greetings();
        // Runs pending main-looper work before the toolbar menu and its search action are read.
        Host.idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        RecyclerView list = activity.findViewById(R.id.List);

        // Submitting "Good" matches two phrases that start with it. Tapping the second sends type
        // Search, the query as getQuery, and position 1 within the filtered results.
        search.setQuery("Good", true);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.noResult).getVisibility());
        Host.row(list, 1).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("Search", details.getStringExtra("type"));
        assertEquals("Good", details.getStringExtra("getQuery"));
        assertEquals(1, details.getIntExtra("ItemID", -1));

        // A prefix with no match empties the list and shows noResult.
        search.setQuery("Thank", true);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noResult).getVisibility());
    }

    @Test
    public void rowFavouriteTogglesInTheDatabaseAndCopyTakesTheEnglishText() {
        ActivtyItems activity = greetings();
        // Row 2 of category 1 is Good night, the phrase favOfGoodNight reads at the same position.
        View row = Host.row(activity.findViewById(R.id.List), 2);
        View fav = row.findViewById(R.id.Fav);

        fav.performClick();
        assertEquals("1", favOfGoodNight());
        // The row's favourite button fills red when on. The colour is read from the view's private
        // btnFillColor field.
        assertEquals(Color.RED, (int) ReflectionHelpers.getField(fav, "btnFillColor"));
        fav.performClick();
        assertEquals("0", favOfGoodNight());

        // A row's Copy takes only the English text.
        row.findViewById(R.id.Copy).performClick();
        assertEquals("Good night", Host.clipboard());
    }

    private static ActivtyItems greetings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivtyItems.class)
                .putExtra("CategoryID", "1").putExtra("CategoryName", "Greetings");
        return Robolectric.buildActivity(ActivtyItems.class, intent).setup().get();
    }

    private static String favOfGoodNight() {
        return new Database(RuntimeEnvironment.getApplication()).getItemsByCategory("1").get(2).getFavorite();
    }
}
