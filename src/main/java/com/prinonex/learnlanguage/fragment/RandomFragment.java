/*
 * Pages through a batch of random items fetched from the Database as getRandomItems(100) in a
 * ViewPager. Buttons let the user toggle the favorite flag, copy the text, play a sound, and step
 * back or forward. The favorite icon follows the current item's flag, "0" or "1": it is set on
 * creation and on every page selection. Toggling writes the new flag to the database and to the
 * in-memory item, so revisiting a page shows the right icon. Page selections and favorite toggles
 * both advance the shared interstitial counter. A single MediaPlayer is kept: each play releases
 * the previous one, and onDestroyView releases the last.
 */
package com.prinonex.learnlanguage.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.media.MediaPlayer;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eduapps.englishcebuano.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.prinonex.learnlanguage.adapter.RandomPagerAdapter;
import com.prinonex.learnlanguage.config.AppConfig;
import com.prinonex.learnlanguage.config.ClipboardUtil;
import com.prinonex.learnlanguage.database.Database;
import com.prinonex.learnlanguage.model.ArticleDetail;

import java.util.List;

public class RandomFragment extends Fragment {

    // Number of items minus 1. ViewPager's counter start from 0.
    private static int lastIndex;
    private Database database;
    private List<ArticleDetail> items;
    private View rootView;
    private ViewPager viewPager;
    private RandomPagerAdapter adapter;
    private ImageButton favButton, copyButton, prevButton, nextButton;
    private InterstitialAd interstitialAd;
    private AdView adView;
    /**
     * Set by the Prev and Next handlers from the pager's current page just before they compute the
     * target page.
     */
    private int currentPosition = 0;
    /**
     * Created empty here so that the first play tap and onDestroyView always have a player to
     * release.
     */
    private MediaPlayer mediaPlayer;

    public RandomFragment() {
        new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_random, container, false);
        //Assign variable
        database = new Database(getContext());
        // Runs before getRandomItems so the query reads an existing database file.
        database.copyDatabaseIfMissing();
        favButton = rootView.findViewById(R.id.Fav);
        copyButton = rootView.findViewById(R.id.Copy);
        FloatingActionButton fab_play = rootView.findViewById(R.id.Play);
        prevButton = rootView.findViewById(R.id.Prev);
        nextButton = rootView.findViewById(R.id.Next);
        // Link ViewPager to ViewPagerAdapter
        viewPager = rootView.findViewById(R.id.viewPager);
        items = database.getRandomItems(100);
        adapter = new RandomPagerAdapter(getContext(), items);
        viewPager.setAdapter(adapter);
        // Example: 100 items give 99, the page from which Next wraps back to 0.
        lastIndex = items.size() - 1;
        mediaPlayer = new MediaPlayer();

        // Runs after the adapter is set, and reads the item at the pager's current page, which is
        // 0 at this point.
        updateFavIcon();

        setupPager();

        // Handle Favorites
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleFavorite();
            }
        });

        // Handle Copy
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int viewPagerItem = viewPager.getCurrentItem();
                // Copies the body of whichever page is showing at the moment of the tap.
                ClipboardUtil.copyText(getContext(), items.get(viewPagerItem).getBody());
                TastyToast.makeText(getActivity(), (getResources().getString(R.string.copy)), 1, 1);
            }

        });

        // Handle Play: raw/e<_id> of the shown phrase, as ActivityNotify does
        fab_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Releasing first stops any sound still playing and frees the old player. On the
                // first tap this releases the empty player made in onCreateView.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getContext(), Uri.parse("android.resource://"
                        + getContext().getPackageName() + "/raw/e" + items.get(viewPager.getCurrentItem()).getId()));
                mediaPlayer.start();
            }
        });

        // Handle Prev
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                currentPosition = viewPager.getCurrentItem();
                int newpos = currentPosition - 1;
                // Prev clamps at the first page: from page 0 the target -1 becomes 0, so the pager
                // stays put instead of wrapping.
                newpos = (newpos == -1) ? 0 : newpos;
                viewPager.setCurrentItem(newpos);
            }
        });

        // Handle Next
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                currentPosition = viewPager.getCurrentItem();
                int newpos = currentPosition + 1;
                // Next wraps: from lastIndex (99 for 100 items) it goes to page 0, and from any
                // other page to the current page + 1.
                newpos = (currentPosition == lastIndex) ? 0 : newpos;
                viewPager.setCurrentItem(newpos);
            }
        });

        //Interstitial
        loadInterstitialAd();

        //Banner
        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        //Handle Banner dispay or not
        updateAdVisibility();

        return rootView;

    }

    public boolean isNetworkAvailable() {
        final ConnectivityManager mgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = mgr.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    private void updateAdVisibility() {
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        }else{
            adView.setVisibility(View.GONE);
        }
    }

    private void updateFavIcon(){
        // String.matches compares against a regex, and "0" and "1" match only those exact strings.
        // Any other flag value leaves the icon as it was.
        if (items.get(viewPager.getCurrentItem()).getFavorite().matches("0")) {
            favButton.setImageResource(R.drawable.ic_fav_outline);
        }else if (items.get(viewPager.getCurrentItem()).getFavorite().matches("1")) {
            favButton.setImageResource(R.drawable.ic_fav_solid);
        }
    }

    private void setupPager() {
        // Swipes and the Prev/Next buttons both change the page through the pager, so button
        // navigation also refreshes the icon and counts toward the interstitial.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                //Update Fav Icon
                updateFavIcon();
                //Display Ads
                showInterstitialAd();

            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        // Adds a 100-pixel gap between neighbouring pages.
        viewPager.setPageMargin(100);

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The usable page width excludes the pager's left and right padding, matching the
                // origin used for transformPos.
                int pageWidth = viewPager.getMeasuredWidth() -
                        viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                int pageHeight = viewPager.getHeight();
                int paddingLeft = viewPager.getPaddingLeft();
                // The page's offset from the pager's visible left edge, measured in page widths: 0
                // is centred and -1 or 1 is one page to either side. Example: left 1080, scrollX
                // 0, padding 0 and width 1080 give 1.
                float transformPos = (float) (page.getLeft() -
                        (viewPager.getScrollX() + paddingLeft)) / pageWidth;

                // Alpha is 0.8 + ||p| - 1|. At p = 0 this gives 1.8, at p = ±0.5 it gives 1.3, at
                // p = ±1 it gives 0.8, and further out it rises again, so p = 2 gives 1.8.
                page.setAlpha(0.8f +  Math.abs(Math.abs(transformPos) - 1));

                // Integer division: a height of 1920 gives an offset of -19 pixels.
                int pageYOffset = -pageHeight / 100;

                if (transformPos < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setScaleY(0.7f);
                    page.setTranslationY(0);

                } else if (transformPos <= 1) { // [-1,1]

                    page.setScaleY(1);
                    // The shift scales with closeness to the centre. A height of 1920 moves the
                    // centred page up by 19 pixels and a page at p = 0.5 by 9.5, with no shift at
                    // |p| = 1.
                    page.setTranslationY(pageYOffset * (1-Math.abs(transformPos)));

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setTranslationY(0);
                    page.setScaleY(0.7f);
                }
            }
        });
    }

    private void loadInterstitialAd() {
        String id = getActivity().getResources().getString(R.string.Admob_interstitial);
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(id);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Replaces the Database field with a new instance on each toggle. The flipped flag is written
     * to the database and mirrored on the in-memory item, so updateFavIcon reads the new state on
     * later page selections. A flag other than "0" or "1" changes nothing, but the toggle still
     * counts toward the ad.
     */
    private void toggleFavorite(){
        database = new Database(getContext());
        if (items.get(viewPager.getCurrentItem()).getFavorite().matches("0")) {
            //COGE EL CON LA ESTRELLA LLENA
            favButton.setImageResource(R.drawable.ic_fav_solid);
            database.updateFavorite(1, items.get(viewPager.getCurrentItem()).getId());
            items.get(viewPager.getCurrentItem()).setFavorite("1");
            TastyToast.makeText(getContext(), (getContext().getResources().getString(R.string.addFav)), 1, 1);
        }else if(items.get(viewPager.getCurrentItem()).getFavorite().matches("1")){
            //COGE EL CON LA ESTRELLA VACIA
            favButton.setImageResource(R.drawable.ic_fav_outline);
            database.updateFavorite(0, items.get(viewPager.getCurrentItem()).getId());
            items.get(viewPager.getCurrentItem()).setFavorite("0");
            TastyToast.makeText(getContext(), (getContext().getResources().getString(R.string.removeFav)), 1, 3);
        }
        //Display Ads
        showInterstitialAd();
    }

    /**
     * Each call raises the shared counter, and the ad shows only when the count divides evenly by
     * the interval and the ad has loaded. With an interval of 5, calls 5 and 10 qualify.
     */
    private void showInterstitialAd(){
        AppConfig.interstitialCounter++;
        if ((AppConfig.interstitialCounter % AppConfig.interstitialInterval) == 0) {
            if (interstitialAd.isLoaded())
                interstitialAd.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the last player created by a play tap, or the empty one from onCreateView if play
        // was never pressed.
        mediaPlayer.release();
    }
}
