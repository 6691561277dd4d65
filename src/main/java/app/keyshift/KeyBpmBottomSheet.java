/*
 * Bottom sheet that looks up a song's key and tempo online and lets the user save them onto the
 * SongFile. onCreate takes the SongFile from the "song" argument. onCreateView binds the views;
 * when the stored title looks usable it fills the search box and searches at once, otherwise it
 * shows a prompt. searchSong runs SongAnalysisCallable on the IO scheduler and shows the result or
 * an error on the main thread, keeping the live Disposable so a newer search or onDestroy can
 * cancel it. ResultOpenListener and ResultSaveListener handle clicks on the shown result.
 */
package app.keyshift;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Group;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.BacktrackitApp;
import com.zallatix.backtrackit.ChordUtils;
import com.zallatix.backtrackit.R;
import com.zallatix.backtrackit.data.songanalyser.SearchResult;
import com.zallatix.backtrackit.objects.SongFile;
import com.zallatix.backtrackit.ui.custom.BacktrackitSearchView;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.billing.ToastHelper;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class KeyBpmBottomSheet extends BottomSheetDialogFragment {
    public Group songGroup;
    public View progressBar;
    public TextView songTitleTextView;
    public TextView artistNameTextView;
    public TextView keyBpmTextView;
    public ImageView albumImageView;
    public TextView infoTextView;

    public TextView errorMessageTextView;
    public TextView saveTextView;
    public BacktrackitSearchView searchView;

    /**
     * Set in each search's onSubscribe and disposed before the next search and in onDestroy, so
     * only the latest search reaches the views.
     */
    public Disposable searchSubscription;
    /**
     * Read from the "song" argument in onCreate; ResultSaveListener writes key and bpm into it,
     * and SaveSongAction persists it.
     */
    public SongFile songFile;
    /**
     * Set by the caller before show, called after a save, and set to null in onDestroy.
     */
    public KeyBpmBottomSheet.SaveCallback saveCallback;

    public interface SaveCallback {
        void onSaved();
    }

    /**
     * Heuristic check that a string is worth sending as a query. It needs 3 to maxLength
     * characters, must contain a space if longer than 15, and must have no underscore, angle
     * bracket or parenthesis and not the lowercase words "unknown" or "artist"; contains is
     * case-sensitive. Example with maxLength 24: "My Song" passes, "MySongTitleWithoutSpaces" (24
     * characters, no space) fails, and "Unknown" passes because only the lowercase word is
     * rejected.
     */
    public final boolean isValidTitle(final String songTitle, final int maxLength) {
        return songTitle != null &&
                songTitle.length() <= maxLength &&
                songTitle.length() >= 3 &&
                (songTitle.length() <= 15 || songTitle.contains(" ")) &&
                !songTitle.contains("_") &&
                !songTitle.contains("<") &&
                !songTitle.contains(">") &&
                !songTitle.contains("(") &&
                !songTitle.contains(")") &&
                !songTitle.contains("unknown") &&
                !songTitle.contains("artist");
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final Context context = requireContext();
        final View view = layoutInflater.inflate(R.layout.bottom_sheet_find_key_bpm, viewGroup, false);
        songGroup = view.findViewById(R.id.songGroup);
        searchView = view.findViewById(R.id.searchView);
        progressBar = view.findViewById(R.id.progressBar);

        errorMessageTextView = view.findViewById(R.id.errorMessageTextView);
        songTitleTextView = view.findViewById(R.id.songTitleTextView);

        artistNameTextView = view.findViewById(R.id.artistNameTextView);
        keyBpmTextView = view.findViewById(R.id.keyBpmTextView);
        albumImageView = view.findViewById(R.id.albumImageView);

        infoTextView = view.findViewById(R.id.infoTextView);

        saveTextView = view.findViewById(R.id.saveTextView);

        final ImageView musicstaxImageView = view.findViewById(R.id.musicstaxImageView);
        // Loads the bundled drawable through an android.resource URI and crops it to a circle.
        Glide.with(context).load(Uri.parse("android.resource://com.zallatix.backtrackit/drawable/musicstax")).apply(RequestOptions.circleCropTransform()).into(musicstaxImageView);
        view.findViewById(R.id.musicstaxTextView).setOnClickListener(new MusicstaxLinkListener(context));

        final String title = songFile.getTitle();
        String query = title;
        // The title alone must pass with limit 24. Title, space and artist are then used only if
        // that combined string passes with limit 40; otherwise the title alone is searched.
        // Example: "Hey Jude" and "The Beatles" give "Hey Jude The Beatles", 20 characters with
        // spaces, which becomes the query.
        if (isValidTitle(title, 24)) {
            final StringBuilder sb = new StringBuilder();
            sb.append(title);
            sb.append(" ");
            sb.append(songFile.getArtistName());
            if (isValidTitle(sb.toString(), 40)) {
                final StringBuilder sb2 = new StringBuilder();
                sb2.append(title);
                sb2.append(" ");
                sb2.append(songFile.getArtistName());
                query = sb2.toString();
            }
            // setQuery with false submits nothing, so the search is started directly after the box
            // is expanded and unfocused.
            searchView.setQuery(query, false);
            searchView.setIconified(false);
            searchView.clearFocus();
            searchSong(query);
        } else {
            // A title that fails the check starts no search; the user is asked to type a query
            // instead.
            errorMessageTextView.setText("Search for the track by writing its title and artist name (optional).");
            errorMessageTextView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public int getTheme() {
        return R.style.MyBottomSheetStyle;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Requires arguments that hold the "song" parcelable, because onCreateView reads songFile
        // straight away.
        songFile = getArguments().getParcelable("song");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running search and detaches the query listener so no result or submit reaches
        // a destroyed sheet. saveCallback is dropped so the sheet no longer references the popup.
        final Disposable searchSubscription = this.searchSubscription;
        if (searchSubscription != null) {
            searchSubscription.dispose();
        }
        final SearchView searchView = this.searchView;
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
        }
        saveCallback = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        // A search runs only on submit; text changes return false and do nothing.
        searchView.setOnQueryTextListener((SearchView.OnQueryTextListener) new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String s) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(final String s) {
                // Queries of 4 or more characters are searched; a shorter one such as "abc" only
                // shows a toast. Returning false lets the SearchView run its default submit
                // handling.
                if (s.length() > 3) {
                    KeyBpmBottomSheet.this.searchSong(s);
                } else {
                    ToastHelper.postMessage(KeyBpmBottomSheet.this.getContext(), "Please input a valid query", Toast.LENGTH_SHORT);
                }
                return false;
            }
        });
    }

    /**
     * Cancels the previous search, shows only the progress bar, then fetches the analysis off the
     * main thread and fills the views on the main thread.
     */
    public final void searchSong(final String songTitle) {
        final Disposable searchSubscription = this.searchSubscription;
        if (searchSubscription != null) {
            searchSubscription.dispose();
        }
        // An INVISIBLE view keeps its space.
        progressBar.setVisibility(View.VISIBLE);
        errorMessageTextView.setVisibility(View.INVISIBLE);
        songGroup.setVisibility(View.INVISIBLE);
        infoTextView.setVisibility(View.INVISIBLE);
        // The artist is always sent empty, so the whole query, title and artist together, goes in
        // the song parameter.
        final String artistName = "";
        final SongFile songFile = this.songFile;

        Single.fromCallable(new SongAnalysisCallable(songTitle, artistName, songFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Object>() {
                    @Override
                    public void onError(final Throwable throwable) {
                        throwable.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                        progressBar.setVisibility(View.GONE);
                        errorMessageTextView.setVisibility(View.VISIBLE);
                        TextView textView;
                        String s;
                        // The cause is checked because Single.blockingGet in the callable wraps
                        // checked exceptions such as UnknownHostException in a RuntimeException.
                        // Those network causes get the network message; any other error gets the
                        // not-found message.
                        if (!(throwable.getCause() instanceof UnknownHostException) && !(throwable.getCause() instanceof SocketTimeoutException) && !(throwable.getCause() instanceof SocketException)) {
                            textView = errorMessageTextView;
                            s = "Sorry, could not find song. Please enter the correct name.";
                        } else {
                            textView = errorMessageTextView;
                            s = "There was a network issue. Please go online.";
                        }
                        textView.setText(s);
                    }

                    @Override
                    public void onSubscribe(final Disposable disposable) {
                        // Kept so that the next searchSong or onDestroy can dispose this search.
                        KeyBpmBottomSheet.this.searchSubscription = disposable;
                    }

                    @Override
                    public void onSuccess(final Object value) {
                        // The callable returns the SearchResult typed as Object, so it is cast
                        // back here.
                        final SearchResult result = (SearchResult) value;
                        progressBar.setVisibility(View.GONE);
                        errorMessageTextView.setVisibility(View.INVISIBLE);
                        songGroup.setVisibility(View.VISIBLE);
                        infoTextView.setVisibility(View.VISIBLE);
                        // New listeners are bound for each result, so open and save act on the
                        // result now shown.
                        infoTextView.setOnClickListener(new ResultOpenListener(KeyBpmBottomSheet.this, result));

                        saveTextView.setOnClickListener(new ResultSaveListener(KeyBpmBottomSheet.this, result));

                        songTitleTextView.setText(result.getSongTitle());
                        artistNameTextView.setText(result.getArtistName());
                        // Formats key and tempo in the app's note language; the SPANNABLE buffer
                        // type keeps any styling spans in the text.
                        keyBpmTextView.setText(ChordUtils.getKeyTempoBeautifulText(result.getKey(), result.getTempo(), BacktrackitApp.noteLanguage, true), TextView.BufferType.SPANNABLE);
                        // The album art URL from the result is loaded into the image view.
                        Glide.with(KeyBpmBottomSheet.this.getContext()).load(Uri.parse(result.getAlbumImageUrl())).into(albumImageView);
                    }
                });
    }
}
