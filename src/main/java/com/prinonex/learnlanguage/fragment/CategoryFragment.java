/*
 * Shows the categories read from the local Database as a one-column list and, when one is tapped,
 * opens ActivtyItems with that category's id and name. onCreateView does all the setup in order:
 * it makes sure the database file exists before querying it, binds the adapter and its click
 * listener, starts loading an interstitial ad, then loads the banner and hides it if no network is
 * reported. Each tap advances AppConfig.interstitialCounter, which the other fragments here also
 * advance, so they share one ad rhythm.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eduapps.englishcebuano.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinonex.learnlanguage.activity.ActivtyItems;
import com.prinonex.learnlanguage.adapter.AssetCardAdapter;
import com.prinonex.learnlanguage.config.AppConfig;
import com.prinonex.learnlanguage.database.Database;
import com.prinonex.learnlanguage.model.ArticleSummary;

import java.util.List;

public class CategoryFragment extends Fragment {

    private InterstitialAd interstitialAd;
    private AdView adView;
    private List<ArticleSummary> categories;
    private RecyclerView categoryList;
    private AssetCardAdapter adapter;
    private Database database;
    private View root_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root_view = inflater.inflate(R.layout.fragment_category, container, false);
        //Assign variable
        database = new Database(getContext());

        // Must run before getCategories so that the query reads an existing database file.
        database.copyDatabaseIfMissing();
        categories = database.getCategories();
        categoryList = root_view.findViewById(R.id.Category);
        // A GridLayoutManager with a span count of 1 lays the cards out in a single column.
        categoryList.setLayoutManager(new GridLayoutManager(getContext(),1));
        // Tells RecyclerView that adapter changes never resize it, so it can skip relayouts of
        // itself.
        categoryList.setHasFixedSize(true);
        // With nested scrolling off, this list does not hand its scroll movement to a
        // nested-scrolling parent.
        categoryList.setNestedScrollingEnabled(false);
        adapter = new AssetCardAdapter(getContext(),R.layout.item_category,categories);
        categoryList.setAdapter(adapter);
        adapter.setItemClickListener(new AssetCardAdapter.AssetClickListener() {
            @Override
            public void onItemClick(View v, ArticleSummary articleSummary, int pos) {
                Intent i = new Intent(getContext(), ActivtyItems.class);
                // The id and name come from the fragment's own categories list at pos, not from
                // the articleSummary argument. This works because the same list was handed to the
                // adapter, so pos indexes both.
                i.putExtra("CategoryID",categories.get(pos).getId());
                i.putExtra("CategoryName",categories.get(pos).getName());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                // Counted after the activity start has been requested, so a due ad appears on top
                // of the navigation.
                showInterstitialAd();
            }
        });


        //Interstitial
        loadInterstitialAd();

        //Banner
        adView = root_view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested whatever the connectivity; updateAdVisibility then only decides
        // whether it is shown.
        adView.loadAd(adRequest);

        //Handle Banner dispay or not
        updateAdVisibility();

        return root_view;

    }

    /**
     * True when the active network is connected or still connecting; no active network (null
     * NetworkInfo) gives false. Goes through getActivity(), so the fragment must be attached.
     */
    public boolean isNetworkAvailable() {
        final ConnectivityManager mgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = mgr.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Checked once, when the view is created; later connectivity changes do not show or hide the
     * banner.
     */
    private void updateAdVisibility() {
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        }else{
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new InterstitialAd with the unit id from resources and starts loading it;
     * showInterstitialAd can only display it after isLoaded reports true.
     */
    private void loadInterstitialAd() {
        String id = getActivity().getResources().getString(R.string.Admob_interstitial);
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(id);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The shared counter goes up on every call, and the ad is due only when the count is a
     * multiple of the interval. With an interval of 3, calls 3, 6 and 9 qualify. A due turn is
     * skipped if the ad has not loaded yet, because the counter has already moved past it.
     */
    private void showInterstitialAd(){
        AppConfig.interstitialCounter++;
        if ((AppConfig.interstitialCounter % AppConfig.interstitialInterval) == 0) {
            if (interstitialAd.isLoaded())
                interstitialAd.show();
        }
    }
}
