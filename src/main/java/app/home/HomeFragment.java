/*
 * Shows the home screen: a toolbar titled by the user's instrument, and a RecyclerView of sections
 * from HomePresenter with a progress bar, message and reload button. onCreateView binds the views,
 * onViewCreated attaches the instrument menu, and onActivityCreated creates the presenter, links
 * it to this fragment and starts loading. The presenter answers through showSections, showError
 * and showLoading. Adapter callbacks open tools, links, genres, musicians and backing tracks
 * through MainActivity.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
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

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.activities.MainActivity;
import com.zallatix.backtrackit.activities.bravaro.ChordsLooperActivity;
import com.zallatix.backtrackit.activities.drummer.InteractiveDrumsActivity;
import com.zallatix.backtrackit.activities.allevik.AlleVikActivity;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.Musician;
import com.zallatix.backtrackit.objects.Section;
import com.zallatix.backtrackit.singingexercises.SingingExerciseActivity;
import com.zallatix.backtrackit.splittrack.SplitTrackActivity;

import app.billing.PrefsStore;
import app.cache.AppUtils;
import app.cache.DefaultValuesCallback;
import app.cache.HomePresenter;
import app.cache.SectionsView;
import app.parser.table.DisplayUtils;
import app.ui.HomepageAdapter;
import app.ui.TrackListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import app.analytics.Analytics;

public class HomeFragment extends Fragment implements SectionsView, TrackListAdapter.TrackListListener, HomepageAdapter.ScrollListener {

    /**
     * Created in onActivityCreated; the menu, reload and refresh handlers dereference it, so they
     * rely on that having run.
     */
    public HomePresenter presenter;

    /**
     * The views from here to reloadButton are bound in onCreateView and toggled by
     * ShowMessageRunnable and ReloadClickListener.
     */
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView messageView;
    public Button reloadButton;

    /**
     * Replaced by a new adapter each time showSections runs.
     */
    public HomepageAdapter adapter;
    public Toolbar toolbar;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.toolbar.inflateMenu(R.menu.menu_home);
        this.toolbar.setOnMenuItemClickListener((Toolbar.OnMenuItemClickListener) (new InstrumentMenuListener(this)));
    }

    /**
     * Maps the stored instrument code to a title: 1 Guitarist, 2 Bassist, 3 Pianist, 4 Drummer, 5
     * Violinist, 6 Singer. Any other value, such as the 0 stored by the "other" menu item, keeps
     * "Home".
     */
    public final void updateTitle() {
        String title = "Home";
        switch (PrefsStore.getInstance(getContext()).getUserInstrument()) {
            case 1:
                title = "Guitarist";
                break;
            case 2:
                title = "Bassist";
                break;
            case 3:
                title = "Pianist";
                break;
            case 4:
                title = "Drummer";
                break;
            case 5:
                title = "Violinist";
                break;

	        case 6:
		        title = "Singer";
		        break;
        }
        toolbar.setTitle(title);
    }

    /**
     * Every call builds a new adapter rather than updating the old one; items are sized from the
     * screen width.
     */
    @Override
    public void showSections(ArrayList<Section> sections) {
        // Clears the spinner, message and reload button before the list replaces them.
        showLoading(false);
        messageView.setVisibility(View.GONE);
        reloadButton.setVisibility(View.GONE);

        // Items are sized from the app's screen width; this fragment receives both the track and
        // scroll callbacks.
        this.adapter = new HomepageAdapter(sections, this, this, BacktrackitApp.get().getScreenWidth());
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void showError(int messageId) {
        if (this.messageView != null) {
            this.messageView.post((Runnable) (new ShowMessageRunnable(this, messageId)));
        }
    }

    @Override
    public void showLoading(boolean loading) {
        // The reload button and message are hidden whether loading starts or stops.
        reloadButton.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);

        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        HomePresenter presenter = new HomePresenter(BacktrackitApp.repository);
        this.presenter = presenter;
        // The presenter's view must be set before loadHomePage so its callbacks reach this
        // fragment.
        presenter.view = this;
        presenter.loadHomePage(false);
        // Default values for the key "3" are requested on the io scheduler and handed to
        // DefaultValuesCallback on the main thread.
        presenter.repository.repository.getDefaultValues("3").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultValuesCallback(presenter));

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The layout manager prefetches 4 items ahead while scrolling.
        layoutManager.setInitialPrefetchItemCount(4);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        messageView = view.findViewById(R.id.tv_message);
        reloadButton = view.findViewById(R.id.bt_reload);
        reloadButton.setOnClickListener(new ReloadClickListener(this));
        this.toolbar = view.findViewById(R.id.toolbar);
        // Runs after the toolbar is bound, since updateTitle sets its title.
        updateTitle();
        Toolbar toolbar = this.toolbar;

        Context context = this.getContext();

        toolbar.setOverflowIcon(ContextCompat.getDrawable(context, R.drawable.ic_account_music));
        // Top padding equals the status bar height, so the toolbar content sits below the status
        // bar.
        this.toolbar.setPadding(0, DisplayUtils.getStatusBarHeight(this.getContext()), 0, 0);

        return view;
    }

    @Override
    public void onNamePairSelected(String id, String url) {
        try {
            if ("singing".equals(id)) {
                boolean isAvailable = new Intent(this.getActivity(), SingingExerciseActivity.class).resolveActivity(this.getContext().getPackageManager()) != null;
                if (isAvailable) {
                    MainActivity mainActivity = (MainActivity) this.getActivity();
                    mainActivity.startActivity(new Intent((Context) mainActivity, SingingExerciseActivity.class));
                } else {
                    showUpdateMessage();
                }
            } else if ("allevik".equals(id)) {
                boolean isAvailable = (new Intent(this.getActivity(), AlleVikActivity.class)).resolveActivity(this.getContext().getPackageManager()) != null;
                if (isAvailable) {
                    MainActivity mainActivity = (MainActivity) this.getActivity();

                    FirebaseCrashlytics.getInstance().log("3" + "BacktrackitActivity:  openAlleVik");
                    // Each feature opened for a result uses its own request code so MainActivity
                    // can tell the results apart.
                    mainActivity.startActivityForResult(new Intent((Context) mainActivity, AlleVikActivity.class), 2355);
                } else {
                    showUpdateMessage();
                }

            } else if ("chordslooper".equals(id)) {
                boolean isAvailable = (new Intent(this.getActivity(), ChordsLooperActivity.class)).resolveActivity(this.getContext().getPackageManager()) != null;


                if (isAvailable) {
                    MainActivity mainActivity = (MainActivity) this.getActivity();

                    FirebaseCrashlytics.getInstance().log("3" + "BacktrackitActivity:  openChordsLooper");
                    mainActivity.startActivityForResult(new Intent((Context) mainActivity, ChordsLooperActivity.class), 2356);
                } else {
                    showUpdateMessage();
                }
            } else if ("tracksplitter".equals(id)) {
                boolean isAvailable = (new Intent(this.getActivity(), SplitTrackActivity.class)).resolveActivity(this.getContext().getPackageManager()) != null;
                if (isAvailable) {
                    MainActivity mainActivity = (MainActivity) this.getActivity();
                    // The track splitter starts through its own helper, with no request code.
                    SplitTrackActivity.start(mainActivity);
                } else {
                    showUpdateMessage();
                }
            } else if ("interactivedrums".equals(id)) {
                boolean isAvailable = (new Intent(this.getActivity(), InteractiveDrumsActivity.class)).resolveActivity(this.getContext().getPackageManager()) != null;

                if (isAvailable) {
                    MainActivity mainActivity = (MainActivity) this.getActivity();
                    FirebaseCrashlytics.getInstance().log("3" + "BacktrackitActivity:  openInteractiveDrumList");
                    mainActivity.startActivityForResult(new Intent((Context) mainActivity, InteractiveDrumsActivity.class), 2348);
                } else {
                    showUpdateMessage();
                }
            } else if ("url".equals(id)) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                this.startActivity(i);
            } else {
                showUpdateMessage();
            }

            // Logged even for unknown ids, which only showed the update toast.
            final HashMap<String, String> eventValue = new HashMap<>();
            eventValue.put("link", url);
            eventValue.put("id", id);
            Analytics.logEvent(this.getContext(), "Clicked Promo", eventValue);
        } catch (Exception e) {
            showUpdateMessage();
        }
    }

    public final void showUpdateMessage() {
        Toast.makeText(this.getContext(), "Please update BACKTRACKIT in order to access this feature", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMusicianSelected(Musician musician) {
        final HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("musician", musician.title);
        Analytics.logEvent(this.getContext(), "Clicked Musician", eventValue);
        AppUtils.openUrlInCustomTab(this.getContext(), musician.url);

    }

    @Override
    public void onGenreSelected(Genre genre) {
        // getActivity is null once the fragment is detached, and the genre click is then ignored.
        if (this.getActivity() != null) {
            ((MainActivity) this.getActivity()).openGenre(genre);
        }
    }

    @Override
    public void onTrackMenuClicked(BackingTrack backingTrack) {
        // Ignored when the fragment has no activity, as in onGenreSelected.
        if (this.getActivity() != null) {
            ((MainActivity) this.getActivity()).onGoToBackingTrack(backingTrack);
        }
    }
}
