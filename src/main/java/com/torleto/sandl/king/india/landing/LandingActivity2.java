/*
 * Shows a secondary screen with three store links and a tile that opens LandingActivity, laid out
 * as a three-column grid. onCreate builds the item list, the adapter, the grid and the tap
 * listener, then sets up an interstitial ad. Back starts LandingActivity through
 * AdLauncher.startWithAd instead of finishing this screen.
 */
package com.torleto.sandl.king.india.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.LayoutBackgrounds;

import java.util.ArrayList;
import java.util.List;

public class LandingActivity2 extends AppCompatActivity {

    protected Activity activity;
    private RelativeLayout rootLayout;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * List order is grid order: three store links, then the tile that returns to the main page.
     */
    List<LandingItem> items = new ArrayList<LandingItem>();
    private Context context = null;

    LandingAdapter adapter = null;
    RecyclerView recyclerView = null;

    private AdHolder adHolder = new AdHolder();

    public String selectedName="";

    /**
     * Does not call super, so back never finishes this activity; it launches LandingActivity
     * through AdLauncher instead.
     */
    @Override
    public void onBackPressed(){
        Intent myIntent = new Intent(this,
                LandingActivity.class);
        AdLauncher.startWithAd(this, myIntent, null,
                null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_activity_2);

        activity = this;

        // root
        rootLayout = (RelativeLayout) findViewById(R.id.landingActivity2);

        // border
        context = this;
        final RelativeLayout mainBorder = (RelativeLayout) findViewById(R.id.border4);
        LayoutBackgrounds.applyThemeBackground(mainBorder, context);

        // Store links
        items.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.logo_callbreak), // image
                context.getResources().getDrawable(R.drawable.adv), // image
                new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).
                        setData(Uri.parse("https://play.google.com/store/apps/details?id=com.torleto.callbreak")), // intent
                "Callbreak", // title
                "", // desc
                "" // bar
        ));

        items.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.ludo_logo_small_3), // image
                context.getResources().getDrawable(R.drawable.adv), // image
                new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).
                        setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ya.ludo")), // intent
                "Ludo Ad Free", // title
                "", // desc
                "" // bar
        ));

        items.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.carrom_icon), // image
                context.getResources().getDrawable(R.drawable.adv), // image
                new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).
                        setData(Uri.parse("https://play.google.com/store/apps/details?id=com.yutani.carrom.board")), // intent
                "Carrom Board", // title
                "", // desc
                "" // bar
        ));

        // add back button as well
        items.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.back), // image
                null, // image
                new Intent(this, LandingActivity.class), // intent
                "Main Page", // title
                "", // desc
                "" // bar
        ));

        adapter = new LandingAdapter(items, this);

        // Unscoped lookup, since this layout holds only one list with that id.
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // grid layout
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        // item clicks
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getApplicationContext(),
                recyclerView, new ItemOpenListener(this)));

        adapter.refresh();

        // Setup ad
        try {
            // Any exception from setup is swallowed, so the screen still shows when ad setup
            // fails.
            AdManager.setupInterstitial(this, adHolder);
        }catch (Exception e){
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Fetched on each start.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

    }


}
