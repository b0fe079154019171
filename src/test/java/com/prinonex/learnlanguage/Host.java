package com.prinonex.learnlanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prinonex.learnlanguage.database.Database;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** What the device does for the app under Robolectric, and small readers for the tests. */
final class Host {

    private Host() {
    }

    /** Starts the app. Android creates the manifest's providers first; Robolectric does not. */
    static ActivityMain startMain() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityMain main = Robolectric.setupActivity(ActivityMain.class);
        idle();
        return main;
    }

    /** The device can play every sound; returns the players the app makes, in order. */
    static List<ShadowMediaPlayer> playSounds() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** The last player made plays raw/<sound>. */
    static void assertPlays(List<ShadowMediaPlayer> players, String sound) {
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
        assertEquals(DataSource.toDataSource("android.resource://com.eduapps.englishcebuano/raw/" + sound),
                last.getDataSource());
    }

    static String clipboard() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page of the pager's current item. */
    static View pageView(ViewPager pager) {
        return pageView(pager, pager.getCurrentItem());
    }

    static View pageView(ViewPager pager, int position) {
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == position)
                return page;
        }
        throw new AssertionError("no page " + position);
    }

    /** A page's speech engines: 0 English, 1 foreign. */
    static TextToSpeech[] engines(View page) {
        return (TextToSpeech[]) page.getTag();
    }

    static String spoken(ViewPager pager, int engine) {
        return shadowOf(engines(pageView(pager))[engine]).getLastSpokenText();
    }

    /** One column of the phrase that the where clause picks, read from the app's database. */
    static String column(String column, String where, String value) {
        try (Cursor cursor = new Database(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM items WHERE " + where, new String[]{value})) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }
}
