/*
 * Lists the entries of one category, read from Database using the "CategoryID" extra, in a
 * single-column RecyclerView under a toolbar titled with "CategoryName". Submitting a search
 * replaces the list with matching entries of the same category, and the noResult view appears
 * whenever the current list is empty. Tapping an entry opens DetailsActivity with the category,
 * the tapped position and a type of "Normal" or "Search", the latter also carrying the query. Each
 * tap advances a counter kept in AppConfig that decides when the preloaded interstitial is shown.
 */
package com.prinonex.learnlanguage.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eduapps.englishcebuano.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinonex.learnlanguage.adapter.BookmarkListAdapter;
import com.prinonex.learnlanguage.activity.details.DetailsActivity;
import com.prinonex.learnlanguage.config.AppConfig;
import com.prinonex.learnlanguage.database.Database;
import com.prinonex.learnlanguage.model.ArticleDetail;

import java.util.List;

public class ActivtyItems extends AppCompatActivity {

    private Database dbHelper;
    /**
     * The list currently behind the adapter; loadItems replaces it on each search and
     * updateEmptyView reads its size.
     */
    private List<ArticleDetail> items;
    private BookmarkListAdapter adapter;
    private RecyclerView itemList;
    TextView titleView;
    LinearLayout emptyView;
    private SearchView searchView = null;
    private EditText searchText;
    private InterstitialAd interstitialAd;
    private AdView adView;

    private void updateAdVisibility() {
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    private void setupInterstitialAd() {
        // Loaded once in onCreate; showAdAfterClick shows it only if loading has finished by the
        // time of a tap.
        String unit_id = getResources().getString(R.string.Admob_interstitial);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(unit_id);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void setupToolbar() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setTitleTextColor(Color.WHITE);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    // Shows the interstitial on every n-th click, once it is ready
    private void showAdAfterClick() {
        // The counter lives in AppConfig rather than in this activity, so taps on every instance
        // of this screen add to the same count. With an interval of 3 the ad may appear on taps 3,
        // 6, 9 and so on; if it is not loaded on tap 3, that turn is lost until tap 6. The
        // interval must not be zero, as the remainder would throw ArithmeticException.
        AppConfig.interstitialCounter++;
        if (AppConfig.interstitialCounter % AppConfig.interstitialInterval == 0 && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * A new adapter is built each time, so the click listener set on the old one is gone; the
     * search handler therefore attaches a fresh listener right after this call.
     */
    private void loadItems(String categoryId, String itemName) {
        items = dbHelper.getSearchItems(categoryId, itemName);
        adapter = new BookmarkListAdapter(getApplication(), R.layout.item_items, items);
        itemList.setAdapter(adapter);
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (items.size() == 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Back leaves with the same slide transition the home button uses.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);

        setupToolbar();

        final Bundle extras = getIntent().getExtras();
        // The intent's extras must not be null, or this call throws a NullPointerException.
        titleView.setText(extras.getString("CategoryName"));

        dbHelper = new Database(this);
        dbHelper.copyDatabaseIfMissing();
        items = dbHelper.getItemsByCategory(getIntent().getExtras().getString("CategoryID"));
        emptyView = findViewById(R.id.noResult);
        itemList = findViewById(R.id.List);
        // A span count of 1 makes the grid a single column.
        itemList.setLayoutManager(new GridLayoutManager(this, 1));
        itemList.setHasFixedSize(true);
        itemList.setNestedScrollingEnabled(false);
        adapter = new BookmarkListAdapter(getApplication(), R.layout.item_items, items);

        itemList.setAdapter(adapter);

        setupInterstitialAd();

        adapter.setItemClickListener(new BookmarkListAdapter.BookmarkClickListener() {
            @Override
            public void onItemClick(View v, ArticleDetail obj, int pos) {
                Intent intent = new Intent(ActivtyItems.this, DetailsActivity.class);
                intent.putExtra("CategoryID", extras.getString("CategoryID"));
                // ItemID is the tapped position within the current list, not a field of the
                // clicked ArticleDetail.
                intent.putExtra("ItemID", pos);
                intent.putExtra("type", "Normal");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                showAdAfterClick();
            }
        });

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        updateAdVisibility();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_items, menu);
        SearchManager searchManager;
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // The SearchView's inner EditText is looked up by its search_src_text id so its text and
        // hint can take the toolbar color.
        searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(R.color.ToolbarColor));
        searchText.setHintTextColor(getResources().getColor(R.color.ToolbarColor));
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    // The search stays within the category from the intent, and the query is read
                    // from the SearchView instead of the query argument.
                    loadItems(getIntent().getExtras().getString("CategoryID"), searchView.getQuery().toString());
                    adapter.setItemClickListener(new BookmarkListAdapter.BookmarkClickListener() {
                        @Override
                        public void onItemClick(View v, ArticleDetail obj, int pos) {
                            Intent intent = new Intent(ActivtyItems.this, DetailsActivity.class);
                            intent.putExtra("CategoryID", getIntent().getExtras().getString("CategoryID"));
                            intent.putExtra("ItemID", pos);
                            // Here the position counts within the filtered results, so the query
                            // and the "Search" type travel with it.
                            intent.putExtra("getQuery", searchView.getQuery().toString());
                            intent.putExtra("type", "Search");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            showAdAfterClick();
                        }
                    });
                } catch (Exception e) {
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default handling, so the list changes only
                // when a query is submitted.
                return false;
            }
        });
        // Expands the search field as soon as the menu is built, so it is open without a tap.
        searchView.onActionViewExpanded();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        // Every item is reported as handled, though only home does anything.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateAdVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the Database helper created in onCreate.
        dbHelper.close();
    }
}
