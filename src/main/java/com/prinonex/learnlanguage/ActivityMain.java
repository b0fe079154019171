/*
 * Hosts the app's four screens as fragments in one container and swaps them from the bottom
 * navigation bar. onCreate wires the bar's listener to showFragment, which builds a new fragment
 * for the chosen item and replaces whatever the container held. The category screen is put in only
 * on a first start.
 */
package com.prinonex.learnlanguage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.eduapps.englishcebuano.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinonex.learnlanguage.fragment.CategoryFragment;
import com.prinonex.learnlanguage.fragment.FavoritesFragment;
import com.prinonex.learnlanguage.fragment.RandomFragment;
import com.prinonex.learnlanguage.fragment.SettingsFragment;

/**
 * The launcher: shows the categories first and switches screens from the bottom navigation.
 */
public class ActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(item -> {
            showFragment(item.getItemId());
            return true;
        });
        // On recreation the fragment manager restores the last fragment by itself, so showing the
        // categories here again would replace the restored screen.
        if (savedInstanceState == null)
            showFragment(R.id.nav_category);
    }

    private void showFragment(int itemId) {
        // Any id other than random, favorites or settings, the category item included, falls
        // through to the category screen.
        Fragment fragment = itemId == R.id.nav_random ? new RandomFragment()
                : itemId == R.id.nav_favorites ? new FavoritesFragment()
                : itemId == R.id.nav_settings ? new SettingsFragment()
                : new CategoryFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
