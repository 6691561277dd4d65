package com.zallatix.backtrackit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zallatix.backtrackit.objects.Playlist;
import com.zallatix.backtrackit.objects.SongFile;

import app.ui.PlayerPagerAdapter;
import app.intent.PlaceholderHolder;
import app.listeners.BacktrackitBaseActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import np.dcc.protect.EntryPoint;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lifecycle, intent, permission and event handlers here are native methods, bound when the
 * static block runs. Their Java signatures must stay exactly as declared, or the binding fails
 * when they are called.
 */
public class MainActivity extends BacktrackitBaseActivity implements View.OnClickListener {

    public static final int DEFAULT_INDEX = 0;
    public e.g.b.f.c_2 fragmentHost;

    public BottomNavigationView bottomNav;

    public MenuItem menuItem;
    public ViewPager viewPager;
    public PlayerPagerAdapter pagerAdapter;
    public AlertDialog firstDialog;
    public AlertDialog secondDialog;
    /**
     * The no-argument Handler is bound to the Looper of the thread that creates the activity,
     * which is the main thread.
     */
    public Handler handler = new Handler();

    public final AtomicBoolean purchasing = new AtomicBoolean(false);

    static {
        // Loads the native implementations of this class
        EntryPoint.stub(20);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    public final native void D1();

    /**
     * EventBus only finds public subscriber methods. With ThreadMode.MAIN, this handler runs on
     * the main thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void handlePurchaseEvent(PlaceholderHolder event);

    public final native void E1();

    public final native void G1();

    public final native void H1();

    public native void F1(int index);

    @Override
    public native void onNewIntent(Intent intent);

    public final native void C1(Intent intent);

    @Override
    public native void onResume();

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    @Override
    public native void onDestroy();

    @Override
    public native void s1(SongFile song, Playlist playlist, boolean showShuffle,
                          boolean showEdit, boolean showAddPlaylist,
                          boolean showDelete, boolean showAddLibrary);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
