package com.prinonex.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eduapps.englishcebuano.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Test
    public void startShowsTheCategoriesOfTheDatabase() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.Category);
        assertEquals(3, list.getChildCount());
        assertEquals("Greetings", ((TextView) list.getChildAt(0).findViewById(R.id.Text)).getText().toString());
        assertEquals("At the market", ((TextView) list.getChildAt(2).findViewById(R.id.Body)).getText().toString());
    }
}
