package app.cache;

import com.zallatix.backtrackit.objects.SongFile;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the listIndex of each song that lacks a key or bpm and has a path, then completes. It
 * stops scanning early once cancelFlag is set.
 */
public class MissingKeySongSource implements ObservableOnSubscribe<Integer> {

    public final CancelFlag cancelFlag;

    public final List songs;

    public MissingKeySongSource(CancelFlag cancelFlag, List songs) {

        this.cancelFlag = cancelFlag;
        this.songs = songs;
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> e) {

        // The flag is checked before each song, so cancelling stops further emissions but still
        // reaches the completion step below.
        for (int i = 0; i < songs.size() && !cancelFlag.cancelled; i++) {

            boolean missingKey;

            SongFile song = (SongFile) songs.get(i);

            try {

                // A bpm of -1 counts as missing; a song with a null or empty path is never
                // emitted.
                missingKey = (song.key == null ||
                        song.key.isEmpty() || song.bpm == -1) &&
                            (song.getPath() != null && !song.getPath().isEmpty());

            } catch (Exception ex) {
                // A song whose check throws is skipped, and the scan goes on with the next one.
                missingKey = false;
            }


            if (missingKey) {

                // emit the list index of the song that still needs key/bpm detection
                Integer listIndex = ((SongFile) songs.get(i)).listIndex;
                // A null listIndex reaches the observer as a NullPointerException instead of being
                // emitted, and the loop still goes on.
                e.onNext(listIndex);
            }
        }

        e.onComplete();
    }
}
