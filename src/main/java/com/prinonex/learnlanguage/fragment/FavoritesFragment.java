/*
 * Lists the items marked as favorites in the local Database and opens DetailsActivity for a tapped
 * entry, passing its list position and the type "Favorites". A "no result" view is shown instead
 * of an empty list. onCreateView makes sure the database file exists, reads the favorites once,
 * binds the adapter, starts an interstitial load and wires the click listener. It then sets the
 * empty-state view and loads the banner, showing it only when a network is reported. Every tap
 * advances the interstitial counter in AppConfig, which is shared with the other fragments.
 */
package com.prinonex.learnlanguage.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eduapps.englishcebuano.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinonex.learnlanguage.activity.details.DetailsActivity;
import com.prinonex.learnlanguage.adapter.FavoriteListAdapter;
import com.prinonex.learnlanguage.config.AppConfig;
import com.prinonex.learnlanguage.database.Database;
import com.prinonex.learnlanguage.model.ArticleDetail;

import java.util.List;

public class FavoritesFragment extends Fragment {

    private List<ArticleDetail> favorites;
    private RecyclerView recyclerView;
    private FavoriteListAdapter adapter;
    private Database database;
    private View root_view;
    private LinearLayout noResultsView;
    private InterstitialAd interstitialAd;
    private AdView adView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_favorites, container, false);
        //Assign variable
        database = new Database(getContext());
        // Must come before getFavorites so that the query has a database file to read.
        database.copyDatabaseIfMissing();
        // Read once per view creation; favorites changed elsewhere appear only when the view is
        // rebuilt.
        favorites = database.getFavorites();
        noResultsView = root_view.findViewById(R.id.noResult);
        recyclerView = root_view.findViewById(R.id.List);
        // A span count of 1 makes the grid a single vertical column of favorites.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),1));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new FavoriteListAdapter(getContext(),R.layout.item_fav,favorites);
        recyclerView.setAdapter(adapter);

        //Interstitial
        loadInterstitialAd();

        // Any click comes after onCreateView returns, so loadInterstitialAd above has already
        // created interstitialAd by the time showInterstitialAd uses it.
        adapter.setItemClickListener(new FavoriteListAdapter.FavoriteClickListener() {
            @Override
            public void onItemClick(View v, ArticleDetail articleDetail, int pos) {
                Intent i = new Intent(getContext(), DetailsActivity.class);
                // ItemID carries the adapter position pos, not the item's database id, so it
                // identifies an entry only by its place in the favorites order.
                i.putExtra("ItemID",pos);
                i.putExtra("type","Favorites");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                // Counts this tap toward the shared ad interval after the details screen has been
                // requested.
                showInterstitialAd();
            }
        });

        //Update Show No Result Text
        updateNoResultsVisibility();

        //Banner
        adView = root_view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner request goes out whatever the connectivity; visibility is decided afterwards.
        adView.loadAd(adRequest);

        //Handle Banner dispay or not
        updateAdVisibility();

        return root_view;

    }
    
    /**
     * A missing active network (null NetworkInfo) counts as offline; a connection still being set
     * up counts as available.
     */
    public boolean isNetworkAvailable() {
        final ConnectivityManager mgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = mgr.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Evaluated only during onCreateView, so the banner keeps the state it had when the view was
     * built.
     */
    private void updateAdVisibility() {
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        }else{
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Each view creation replaces the field with a new, separately loading interstitial.
     */
    private void loadInterstitialAd() {
        String id = getActivity().getResources().getString(R.string.Admob_interstitial);
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(id);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Increments AppConfig.interstitialCounter and shows the ad only on multiples of
     * AppConfig.interstitialInterval when it has finished loading. With an interval of 4, the 4th
     * and 8th calls qualify; if the ad is not ready then, that turn passes.
     */
    private void showInterstitialAd(){
        AppConfig.interstitialCounter++;
        if ((AppConfig.interstitialCounter % AppConfig.interstitialInterval) == 0) {
            if (interstitialAd.isLoaded())
                interstitialAd.show();
        }
    }
    
    /**
     * Computed once from the list read in onCreateView. An empty list shows the noResult view and
     * any other size hides it.
     */
    private void updateNoResultsVisibility() {
        noResultsView.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
