/*
 * Shows a list of phrase items from the local SQLite database one page at a time in a ViewPager,
 * with buttons to mark a favorite, copy the translation, play an audio clip, and step to the
 * previous or next page. The "type" extra picks which query fills the shared items list. Every
 * button and the page listener act on the item at viewPager.getCurrentItem(). Favorite changes are
 * written both to the database row and to the in-memory item, so the icon stays in step without
 * reloading. Page changes and favorite toggles advance a shared counter that sometimes shows an
 * interstitial ad, and a banner ad is hidden while there is no network.
 */
package com.prinonex.learnlanguage.activity.details;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.eduapps.englishcebuano.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.prinonex.learnlanguage.adapter.TranslationPagerAdapter;
import com.prinonex.learnlanguage.config.AppConfig;
import com.prinonex.learnlanguage.config.ClipboardUtil;
import com.prinonex.learnlanguage.database.Database;
import com.prinonex.learnlanguage.model.ArticleDetail;

import java.util.List;

public class DetailsActivity extends AppCompatActivity {


    private int currentPosition = 0;
    /**
     * Index of the last item, set in onCreate; the next button uses it to wrap around to the first
     * page.
     */
    private static int lastPosition;
    private List<ArticleDetail> items;
    private Database dbHelper;
    private ViewPager viewPager;
    private TranslationPagerAdapter adapter;
    private ImageButton btn_favorite, copy, next, prev;
    private TextView title;
    private MediaPlayer mediaPlayer;
    private InterstitialAd mInterstitialAd;

    private AdView adView;

    public DetailsActivity() {
        new Handler();
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; onCreate and
     * onResume use this to decide whether the banner ad is visible.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }



    /**
     * Stops audio before closing so a clip does not keep playing after the screen is gone.
     */
    @Override
    public void onBackPressed() {
        mediaPlayer.stop();
        finish();
    }






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);


        setupToolbar();

        // Database
        dbHelper = new Database(this);
        // Runs before any query, because every query reads the data.db file that is copied from
        // assets.
        dbHelper.copyDatabaseIfMissing();
        // "Normal" loads a category, "Search" loads the category items whose English text starts
        // with getQuery, and any other value loads the favorites.
        String type = getIntent().getExtras().getString("type");
        items = type.equals("Normal") ? dbHelper.getItemsByCategory(getIntent().getExtras().getString("CategoryID"))
                : type.equals("Search") ? dbHelper.getSearchItems(getIntent().getExtras().getString("CategoryID"), getIntent().getExtras().getString("getQuery"))
                : dbHelper.getFavorites();

        mediaPlayer = new MediaPlayer();
        // With 20 items this is 19; an empty list gives -1.
        lastPosition = items.size() - 1;
        btn_favorite = findViewById(R.id.Fav);
        copy = findViewById(R.id.Copy);
        FloatingActionButton play = findViewById(R.id.Play);
        prev = findViewById(R.id.Prev);
        next = findViewById(R.id.Next);

        viewPager = findViewById(R.id.viewPager);

        // The subtitle is read before the adapter is attached and before ItemID is applied, so it
        // comes from whatever index the pager reports at this moment.
        if (type.equals("Favorites"))
            title.setText(getResources().getString(R.string.nav_fav));
        else title.setText(items.get(viewPager.getCurrentItem()).getSubtitle());

        adapter = new TranslationPagerAdapter(this, items);
        viewPager.setAdapter(adapter);

        // ItemID is a position in the items list, not a database _id.
        viewPager.setCurrentItem(getIntent().getExtras().getInt("ItemID"));

        // Called after the start page is set so the icon matches the item that opens first.
        updateFavIcon(); // Update favorite icon
        setupViewPager(); // Setup ViewPager

        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite(); // Toggle favorite status
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the translation of the page now shown, not the page that was first
                // opened.
                ClipboardUtil.copyText(DetailsActivity.this, items.get(viewPager.getCurrentItem()).getTranslation());
                TastyToast.makeText(getApplication(), getResources().getString(R.string.copy), 1, 1);
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays raw/e<_id> of the shown phrase, as ActivityNotify does.
                mediaPlayer.release();
                // The old player is released first and the new one replaces the field, so back, up
                // and onDestroy act on the latest player; an item with id 12 plays raw/e12.
                mediaPlayer = MediaPlayer.create(getBaseContext(), Uri.parse("android.resource://"
                        + getPackageName() + "/raw/e" + items.get(viewPager.getCurrentItem()).getId()));
                mediaPlayer.start();
            }
        });


        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPosition = viewPager.getCurrentItem();
                int previous = currentPosition - 1;
                // Clamps at the first page: from index 0, previous would be -1 and becomes 0, so
                // there is no wrap backwards.
                if (previous == -1)
                    previous = 0;
                viewPager.setCurrentItem(previous);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = viewPager.getCurrentItem();
                int nextItem = currentPosition + 1;
                // Wraps forward: with 20 items, pressing next on index 19 goes to 0; otherwise it
                // moves one page ahead.
                if (currentPosition == lastPosition)
                    nextItem = 0;
                viewPager.setCurrentItem(nextItem);
            }
        });

        loadInterstitialAd(); // Initialize Interstitial Ads

        adView = findViewById(R.id.adView); // Load banner ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Network is checked once here and checked again in onResume.
        updateAdVisibility(); // Show/hide banner ad based on network

    }
    private void updateAdVisibility() {
       adView.setVisibility(isNetworkAvailable() ? View.VISIBLE : View.GONE);
    }

    /**
     * Called on create, on every page selection and on resume, so the icon always follows the
     * item's in-memory flag.
     */
    private void updateFavIcon() {
        // The favorite flag is text. Any value other than "0" or "1" leaves the icon unchanged.
        if (items.get(viewPager.getCurrentItem()).getFavorite().matches("0"))
            btn_favorite.setImageResource(R.drawable.ic_fav_outline);
        else if (items.get(viewPager.getCurrentItem()).getFavorite().matches("1"))
            btn_favorite.setImageResource(R.drawable.ic_fav_solid);
    }

    private void setupViewPager() {
        // Each newly selected page refreshes the favorite icon and counts toward the interstitial
        // interval.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateFavIcon();
                maybeShowInterstitial();  // Show ad on page change

            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });

        viewPager.setPageMargin(100); // Set page margin

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                    int pageWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                    int pageHeight = viewPager.getHeight();
                    int paddingLeft = viewPager.getPaddingLeft();
                    // Position is worked out from the page's left edge relative to the scroll, not
                    // from the supplied position: with width 1000, left 2000, scrollX 1000 and no
                    // padding it gives 1, one page to the right.
                    float transformPos = (float) (page.getLeft() - (viewPager.getScrollX() + paddingLeft)) / pageWidth;

                    // A centered page (0) gets 1.8 and a page one width away (±1) gets 0.8.
                    page.setAlpha(Math.abs(Math.abs(transformPos) - 1) + 0.8f);

                    // With a pager height of 1500 this is -15, so the centered page is raised 15
                    // px and pages at ±1 are not moved.
                    int max_trans_y = -pageHeight / 100;

                    // Pages more than one width away are squashed to 70% height and not shifted.
                    if (transformPos < -1) { // [-Infinity,-1)
                        page.setScaleY(0.7f);
                        page.setTranslationY(0);
                    } else if (transformPos <= 1) { // [-1,1]
                        page.setScaleY(1.0f);
                        page.setTranslationY(max_trans_y * (1 - Math.abs(transformPos)));
                    } else { // (1,+Infinity]
                        page.setTranslationY(0);
                        page.setScaleY(0.7f);
                    }

            }
        });
    }

    // Ad Initialization
    private void loadInterstitialAd() {
        // Loaded once in onCreate; maybeShowInterstitial reads this object, so this call must run
        // before any page change or favorite toggle.
        String adUnitId = getResources().getString(R.string.Admob_interstitial);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adUnitId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void toggleFavorite() {
        dbHelper = new Database(DetailsActivity.this);
        // Flips the flag in three places: the icon, the database row and the in-memory item, so
        // that revisiting the page shows the new state.
        if (items.get(viewPager.getCurrentItem()).getFavorite().matches("0")) {
            btn_favorite.setImageResource(R.drawable.ic_fav_solid);
            dbHelper.updateFavorite(1, items.get(viewPager.getCurrentItem()).getId());
            items.get(viewPager.getCurrentItem()).setFavorite("1");
            TastyToast.makeText(getApplication(), getResources().getString(R.string.addFav), 1, 1);
        } else if (items.get(viewPager.getCurrentItem()).getFavorite().matches("1")) {
            btn_favorite.setImageResource(R.drawable.ic_fav_outline);
            dbHelper.updateFavorite(0, items.get(viewPager.getCurrentItem()).getId());
            items.get(viewPager.getCurrentItem()).setFavorite("0");
            TastyToast.makeText(getApplication(), getResources().getString(R.string.removeFav), 1, 3);
        }
        // A toggle counts toward the interstitial interval just as a page change does.
        maybeShowInterstitial();
    }

    private void setupToolbar() {
        // The fullscreen flag is applied only on API 22 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must be set here, because onCreate writes the title text right after this method
        // returns.
        title = findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // The built-in title is hidden so the custom toolbar_title view is the only title shown.
        actionBar.setDisplayShowTitleEnabled(false);
    }
    private void maybeShowInterstitial() {
        // The counter lives in AppConfig, so counts carry across screens. With an interval of 8,
        // calls 8, 16 and 24 show the ad, but only if mInterstitialAd.isLoaded() returns true.
        AppConfig.interstitialCounter++;
        // The ad shows only when the counter hits a multiple of the interval and the ad has
        // finished loading; otherwise the call only counts.
        if ((AppConfig.interstitialCounter % AppConfig.interstitialInterval == 0) && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back: audio is stopped and the screen is closed.
        if (item.getItemId() == android.R.id.home) {
            mediaPlayer.stop();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // On return, the icon is re-read from the in-memory item and banner visibility is
        // re-checked against the current network.
        updateFavIcon();
        updateAdVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the current player and closes the database helper that dbHelper now holds.
        mediaPlayer.release();
        dbHelper.close();
    }

}
