/*
 * Shows the home screen as a vertical list of sections. The data comes from a HomePresenter, which
 * calls back through the SectionsView methods to show progress, an error message with a reload
 * button, or the section list. onCreateView binds the views and the toolbar, then onViewCreated
 * inflates the instrument menu. onActivityCreated runs after both, creating the presenter and
 * starting the first load. Picking an instrument stores its code, reloads the sections and
 * refreshes the title. Clicks on tracks, genres and promos are forwarded to the host MainActivity
 * or open links.
 */
package com.zallatix.backtrackit.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.AmplitudeLogger;
import com.zallatix.backtrackit.PreferenceHelper;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.bravaro.ChordsLooperActivity;
import com.zallatix.backtrackit.activities.drummer.InteractiveDrumsActivity;
import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;
import com.zallatix.backtrackit.adapters.MainAdapter;
import com.zallatix.backtrackit.adapters.VerticalRecyclerAdapter;
import com.zallatix.backtrackit.data.HomePresenter;
import com.zallatix.backtrackit.data.SectionsView;
import com.zallatix.backtrackit.data.UserInstrument;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.Musician;
import com.zallatix.backtrackit.objects.Section;
import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;
import com.zallatix.backtrackit.ui.CustomTabHelper;
import com.zallatix.backtrackit.ui.ResourceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment implements SectionsView, MainAdapter.OnItemClickListener, VerticalRecyclerAdapter.OnItemsScrollListener {

  /**
   * Stays null until showSectionsList first runs. reloadSections, refreshSections and
   * refreshAdapter all check it before use.
   */
  private VerticalRecyclerAdapter mAdapter;

  /**
   * Assigned only in onActivityCreated. The reload button and the menu listener use it, and
   * neither can fire before that point.
   */
  private HomePresenter mPresenter;
  RecyclerView mRecyclerView;
  private ProgressBar mProgressBar;
  private TextView mMessageTextView;
  private Button mReloadButton;
  private Toolbar mToolbar;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_home, container, false);
    mRecyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
    mProgressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
    mMessageTextView = (TextView) v.findViewById(R.id.tv_message);
    mReloadButton = (Button) v.findViewById(R.id.bt_reload);
    // Hides the error views and reloads with true, as the menu and reloadSections do. Only the
    // first load in onActivityCreated passes false.
    mReloadButton.setOnClickListener(v1 -> {
      mReloadButton.setVisibility(View.GONE);
      mMessageTextView.setVisibility(View.GONE);
      mPresenter.loadSections(true);
    });
    mToolbar = v.findViewById(R.id.toolbar);
    setToolbarTitle();
    Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_account_music);
    mToolbar.setOverflowIcon(icon);
    // Top padding equal to the status bar height, so the toolbar and list start below the status
    // bar.
    v.setPadding(0, ResourceUtils.getStatusBarHeight(getContext()), 0, 0);
    return v;
  }

  private void setToolbarTitle() {
    // The title is derived from the instrument code saved in preferences. It is recomputed after
    // each menu change.
    int userInstrument = PreferenceHelper.getInstance(getContext()).getUserInstrument();
    String qualification = UserInstrument.getUserInstrumentQualification(userInstrument);
    mToolbar.setTitle(qualification);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Built here rather than in onCreateView, so the views are already bound when the presenter
    // attaches and starts loading.
    mPresenter = new HomePresenter(BacktrackitApp.sApiManager);
    mPresenter.attachView(this);
    mPresenter.loadSections(false);
    mPresenter.loadDefaultValues();
    mRecyclerView.setHasFixedSize(true);
    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    // Asks the layout manager to prefetch four items.
    layoutManager.setInitialPrefetchItemCount(4);
    mRecyclerView.setLayoutManager(layoutManager);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mToolbar.inflateMenu(R.menu.menu_home);
    mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Each menu id writes a fixed instrument code: guitar 1, bass 2, piano 3, drums 4, violin
        // 5, singer 6, other 0. An id matching no case writes nothing.
        switch (item.getItemId()) {
          case R.id.menu_drums: {
            PreferenceHelper.getInstance(getContext()).setUserInstrument(4);
            break;
          }
          case R.id.menu_guitar: {
            PreferenceHelper.getInstance(getContext()).setUserInstrument(1);
            break;
          }
          case R.id.menu_bass: {
            PreferenceHelper.getInstance(getContext()).setUserInstrument(2);
            break;
          }
          case R.id.menu_piano: {
            PreferenceHelper.getInstance(getContext()).setUserInstrument(3);
            break;
          }
          case R.id.menu_other: {
            PreferenceHelper.getInstance(getContext()).setUserInstrument(0);
            break;
          }
          case R.id.menu_singer: {
            PreferenceHelper.getInstance(getContext()).setUserInstrument(6);
            break;
          }
          case R.id.menu_violin: {
            PreferenceHelper.getInstance(getContext()).setUserInstrument(5);
            break;
          }
        }
        // Runs for every menu item, including ids that matched no case, so logging and reloading
        // happen even without a preference change.
        AmplitudeLogger.logEvent(getContext(),"User changed instrument");
        mPresenter.loadSections(true);
        // getActivity() is null once the fragment is detached. The cast requires the host to be
        // MainActivity.
        if(getActivity() != null){
          ((MainActivity) getActivity()).onUserInstrumentChanged();
          setToolbarTitle();
        }
        return true;
      }
    });
  }

  @Override
  public void showMessage(int messageReference) {
    if (mMessageTextView != null) {
      // Posting to the view's queue runs the update on the UI thread, so the presenter may call
      // this from any thread. If the fragment is detached by then, getString throws and the
      // exception is swallowed.
      mMessageTextView.post(new Runnable() {
        @Override
        public void run() {
          try {
            showProgressIndicator(false);
            mMessageTextView.setVisibility(View.VISIBLE);
            mMessageTextView.setText(getString(messageReference));
            mReloadButton.setVisibility(View.VISIBLE);
          } catch (Exception ignored) {
          }
        }
      });
    }
  }

  @Override
  public void showProgressIndicator(boolean isVisible) {
    // Every call hides the message and reload button, including calls that show the spinner. A
    // later showMessage makes them visible again.
    mReloadButton.setVisibility(View.GONE);
    mMessageTextView.setVisibility(View.GONE);
    mProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showSectionsList(ArrayList<Section> sections) {
    showProgressIndicator(false);
    mMessageTextView.setVisibility(View.GONE);
    mReloadButton.setVisibility(View.GONE);
    // A new adapter is built on every load, with the fragment as both the click listener and the
    // scroll listener. The screen width is passed for item sizing.
    mAdapter = new VerticalRecyclerAdapter(sections, this, this, BacktrackitApp.get().getScreenWidth());
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setAdapter(mAdapter);
  }

  /**
   * Only the outer row at sectionIndex is notified, so the whole section is redrawn. itemIndex
   * plays no part in what is refreshed.
   */
  public void refreshAdapter(int sectionIndex, int itemIndex) {
    if (mAdapter != null) {
      mAdapter.notifyItemChanged(sectionIndex);
    }
  }

  public void reloadSections() {
    // Does nothing until a list has been shown once. The load is posted so it runs on the UI
    // thread after pending view work.
    if (mRecyclerView != null && mAdapter != null) {
      mRecyclerView.post(new Runnable() {
        @Override
        public void run() {
          mPresenter.loadSections(true);
        }
      });
    }
  }

  public void refreshSections(final List<Integer> itemsChanged) {
    if (mRecyclerView != null && mAdapter != null) {
      // A null or empty list does nothing. Each entry is an adapter position; for example [0, 2]
      // redraws rows 0 and 2. Any exception from a bad position stops the loop and is ignored.
      if (itemsChanged != null && !itemsChanged.isEmpty()) {
        mRecyclerView.post(new Runnable() {
          @Override
          public void run() {
            if (mAdapter != null) {
              try {
                for (int i = 0; i < itemsChanged.size(); i++) {
                  mAdapter.notifyItemChanged(itemsChanged.get(i));
                }
              } catch (Exception e) {
              }
            }
          }
        });
      }
    }
  }

  @Override
  public void onReachedThird() {
    // Called by the adapter's scroll listener; it only logs an analytics event.
    AmplitudeLogger.logEvent(getContext(),"Homepage user scrolled till third");
  }

  @Override
  public void onReachedEnd() {
    AmplitudeLogger.logEvent(getContext(),"Homepage user scrolled till end");
  }

  @Override
  public void onBackingTrackClicked(BackingTrack backingTrack) {
    if(getActivity() != null){
      ((MainActivity) getActivity()).onGoToBackingTrackClicked(backingTrack);
    }
  }

  @Override
  public void onMusicianClicked(Musician musician) {
    // Logs the musician title as an analytics property, then opens musician.url through
    // CustomTabHelper.
    Map<String,String> map = new HashMap<>();
    map.put("musician",musician.title);
    AmplitudeLogger.logEvent(getContext(),"Clicked Musician", map);
    CustomTabHelper.openUrl(getContext(), musician.url);
  }

  @Override
  public void onPromoClicked(String id, String link) {
    try {
      // For each known feature id, resolveActivity checks that the target activity resolves in the
      // installed package. If it does, the matching MainActivity method opens it; otherwise an
      // update toast is shown. Any other id that is not "url" also shows the toast.
      if ("singing".equals(id)) {
        final Intent intent = new Intent(getActivity(), SingingExerciseActivity.class);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          ((MainActivity) getActivity()).openSingingExerciseActivity();
        } else {
          showUnavailableFeatureToast();
        }
      } else if ("allevik".equals(id)) {
        final Intent intent = new Intent(getActivity(), AlleVikActivity.class);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          ((MainActivity) getActivity()).openAlleVik();
        } else {
          showUnavailableFeatureToast();
        }
      } else if ("chordslooper".equals(id)) {
        final Intent intent = new Intent(getActivity(), ChordsLooperActivity.class);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          ((MainActivity) getActivity()).openChordsLooper();
        } else {
          showUnavailableFeatureToast();
        }
      } else if ("tracksplitter".equals(id)) {
        final Intent intent = new Intent(getActivity(), SplitTrackActivity.class);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          ((MainActivity) getActivity()).openTrackSplitterActivity();
        } else {
          showUnavailableFeatureToast();
        }
      } else if ("interactivedrums".equals(id)) {
        final Intent intent = new Intent(getActivity(), InteractiveDrumsActivity.class);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          ((MainActivity) getActivity()).openInteractiveDrumMainPage();
        } else {
          showUnavailableFeatureToast();
        }
      } else if ("url".equals(id)) {
        // startActivity throws if no app can handle the link. The catch below turns that into the
        // update toast.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(link));
        startActivity(i);
      } else {
        showUnavailableFeatureToast();
      }
      // Also reached after the toast branches, so every click that throws nothing is logged with
      // its id and link.
      Map<String, String> map = new HashMap<>();
      map.put("link", link);
      map.put("id", id);
      AmplitudeLogger.logEvent(getContext(), "Clicked Promo", map);
    } catch (Exception e) {
      showUnavailableFeatureToast();
    }
  }

  private void showUnavailableFeatureToast() {
    Toast.makeText(getContext(), "Please update BACKTRACKIT in order to access this feature", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onGenreClicked(Genre genre) {
    if(getActivity() != null){
      ((MainActivity) getActivity()).openGenreActivity(genre);
    }
  }
}
