/*
 * Starts the main screen on the bundled phrase database and checks that the default category list
 * renders three cards, each with its category's texts in the Text and Body views.
 */
package com.prinonex.learnlanguage;

import static org.junit.Assert.assertEquals;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eduapps.englishcebuano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Test
    public void startShowsTheCategoriesOfTheDatabase() {
        // startMain registers the image loader's provider and idles the main looper, so the list
        // is laid out before it is read.
        ActivityMain activity = Host.startMain();
        RecyclerView list = activity.findViewById(R.id.Category);
        assertEquals(3, list.getChildCount());
        assertEquals("Greetings", ((TextView) list.getChildAt(0).findViewById(R.id.Text)).getText().toString());
        assertEquals("At the market", ((TextView) list.getChildAt(2).findViewById(R.id.Body)).getText().toString());
    }
}
