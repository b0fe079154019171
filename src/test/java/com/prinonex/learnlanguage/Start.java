package com.prinonex.learnlanguage;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eduapps.englishcebuano.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what its first screen shows. Kept
 * out of the plain test run (README: start command).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        RecyclerView categories = Host.startMain().findViewById(R.id.Category);
        for (int i = 0; i < categories.getChildCount(); i++) {
            TextView name = categories.getChildAt(i).findViewById(R.id.Text);
            TextView detail = categories.getChildAt(i).findViewById(R.id.Body);
            System.out.println(name.getText() + " - " + detail.getText());
        }
    }
}
