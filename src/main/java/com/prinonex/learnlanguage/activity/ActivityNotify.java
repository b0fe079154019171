/*
 * Shows one entry whose heading, body and audio ID arrive as the intent extras "Text", "Body" and
 * "ID". The matching raw audio plays as soon as the screen opens and again on each tap of the play
 * button. The copy and share buttons both pass the heading followed directly by the body to
 * ClipboardUtil. A single MediaPlayer field is replaced on every play and released in onDestroy,
 * while a Handler polls it through progressChecker. A banner ad is loaded once and shown only
 * while a network is available, which is checked again on each resume.
 */
package com.prinonex.learnlanguage.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eduapps.englishcebuano.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.prinonex.learnlanguage.ActivityMain;
import com.prinonex.learnlanguage.config.ClipboardUtil;
import com.prinonex.learnlanguage.database.Database;

public class ActivityNotify extends AppCompatActivity {

    private Bundle extras;
    private TextView textView, bodyView, titleView;
    private FloatingActionButton playButton;
    private MediaPlayer mediaPlayer;
    private AdView adView;
    private Database dbHelper;
    private ImageView copyButton ,shareButton;

    private void playAudio(String id) {
        String url;
        mediaPlayer.release();
        // post only queues the checker, so it runs after this method returns and by then reads the
        // new player assigned below, not the one just released.
        handler.post(progressChecker);
        url = "android.resource://" + this.getPackageName() + "/raw/e" +  id;
        Uri audioUrl = Uri.parse(url);
        mediaPlayer = MediaPlayer.create(getBaseContext(), audioUrl);
        mediaPlayer.start();
        // The listener puts the play icon back when the clip ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                playButton.setImageResource(R.drawable.ic_play);
            }
        });
    }

    private Handler handler = new Handler();
    // Keeps re-posting itself every 100 ms while the audio is playing
    private Runnable progressChecker = new Runnable() {
        @Override
        public void run() {
            // Once playback stops the checker simply stops re-posting; it does nothing else with
            // the player.
            if (mediaPlayer.isPlaying()) {
                handler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Called from onCreate and onResume, so a connection lost or regained while the screen was in
     * the background is reflected on return.
     */
    private void updateAdVisibility() {
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    private void setupToolbar() {
        // Fullscreen is forced only up to API 22 (LOLLIPOP_MR1); newer versions keep the status
        // bar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The action bar's own title is hidden so that only the custom toolbar_title view, set to
        // the R.string.noti text, shows a title.
        actionBar.setDisplayShowTitleEnabled(false);
        titleView.setText(getResources().getString(R.string.noti));
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No active network gives null and so false; a connection still being set up already
        // counts as available.
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // Rather than returning to whatever opened it, back always starts ActivityMain and closes
        // this screen.
        startActivity(new Intent(getApplicationContext(), ActivityMain.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);

        setupToolbar();

        dbHelper = new Database(this);
        dbHelper.copyDatabaseIfMissing();

        // An empty player is created up front so that the first playAudio call and onDestroy
        // always have a non-null player to release, even when no extras arrive.
        mediaPlayer = new MediaPlayer();
        textView = findViewById(R.id.Text);
        bodyView = findViewById(R.id.Body);
        playButton = findViewById(R.id.Play);
        shareButton = findViewById(R.id.Share);
        copyButton = findViewById(R.id.Copy);


        extras = getIntent().getExtras();

        if (extras != null)
        {
            textView.setText(extras.getString("Text"));
            bodyView.setText(extras.getString("Body"));
            playAudio(extras.getString("ID"));
        }
        playButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without extras there is no word, so this button and the two below do nothing.
                if (extras == null) return;
                playAudio(extras.getString("ID"));
            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String item_copy;
                if (extras == null) return;

                // Heading and body are joined with no separator, so "A" and "B" are copied as
                // "AB".
                item_copy = extras.getString("Text") + extras.getString("Body");
                ClipboardUtil.copyText(ActivityNotify.this ,item_copy);
                TastyToast.makeText(getApplication(), getResources().getString(R.string.copy), 1, 1);

            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String item_share;
                if (extras == null) return;
                item_share = extras.getString("Text") + extras.getString("Body");
                ClipboardUtil.shareText(ActivityNotify.this, item_share);
            }
        });
        adView = findViewById(R.id.adView);
        // The ad is requested whatever the connection state; updateAdVisibility then only decides
        // whether the view is shown.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        updateAdVisibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The checker polls the player, so it is removed before the player is released.
        handler.removeCallbacks(progressChecker);
        mediaPlayer.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            startActivity(new Intent(getApplicationContext(), ActivityMain.class));
            finish();
            // The slide transition follows finish so it applies to the switch to ActivityMain;
            // super is still called for every item.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAdVisibility();
    }
}
