package com.io.superstarselfie.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.io.superstarselfie.R;
import com.io.superstarselfie.adapter.TabPagerAdapter;
import com.io.superstarselfie.fragment.AboutFragment;
import com.io.superstarselfie.fragment.CardsFragment;
import com.io.superstarselfie.fragment.CelebrityFragment;
import com.io.superstarselfie.fragment.MySelfiesFragment;
import com.io.superstarselfie.fragment.TeamFragment;

import java.util.Locale;

/**
 * The signed-in home: a toolbar and tabs over the celebrities, teams, cards, my selfies and about
 * pages.
 */
public class MainActivity extends AppCompatActivity {

    private static final int[] TAB_TITLES = {R.string.tab_celebrities, R.string.tab_teams,
            R.string.tab_cards, R.string.tab_my_selfies, R.string.tab_about};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // As the support action bar, the toolbar shows the pages' options menus.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CelebrityFragment());
        adapter.addFragment(new TeamFragment());
        adapter.addFragment(new CardsFragment());
        adapter.addFragment(new MySelfiesFragment());
        adapter.addFragment(new AboutFragment());

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            tabs.getTabAt(i).setText(TAB_TITLES[i]);
        }
    }

    /**
     * The language the lists are asked for: the stored "app_language", else the device's, as
     * "en" or "pt".
     */
    public String getLanguage() {
        SharedPreferences languagePrefs = getSharedPreferences("app_language", Context.MODE_PRIVATE);
        String loadedLanguage = languagePrefs.getString("app_language", null);

        if (loadedLanguage == null) {
            loadedLanguage = Locale.getDefault().getLanguage();
        }

        return loadedLanguage.equals("en") ? "en" : "pt";
    }

    /**
     * Called by FullScreenMyselfFragment after it deleted the selfie at this position.
     */
    public void updateMyselfies(int position) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MySelfiesFragment) {
                ((MySelfiesFragment) fragment).removeSelfie(position);
            }
        }
    }
}
