package app.keyshift;

import android.os.Bundle;
import android.view.View;

import b.o.c.y;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zallatix.backtrackit.objects.SongFile;

public final class AnalyzeListener implements View.OnClickListener {
    public final SongInfoPopup owner;

    @Override
    public final void onClick(final View it) {
        final SongInfoPopup owner = this.owner;
        final SongFile file = owner.getSongFile();
        e.g.b.d.a_2.m0(owner.context, "User clicked on analyze key/tempo");
        try {
            final KeyBpmBottomSheet bottomSheet = new KeyBpmBottomSheet();
            final Bundle bundle = new Bundle();
            // KeyBpmBottomSheet.onCreate reads the song back from this "song" key; without it the
            // sheet has no song file.
            bundle.putParcelable("song", file);
            bottomSheet.setArguments(bundle);
            bottomSheet.saveCallback = owner;
            // owner.context must be this activity type. A ClassCastException, like any other
            // failure here, is only printed and recorded.
            final y supportFragmentManager = ((b.o.c.m_2) owner.context).getSupportFragmentManager();
            final b.o.c.a_2 transaction = new b.o.c.a_2(supportFragmentManager);
            transaction.d(0, bottomSheet, null, 1);
            transaction.h();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public AnalyzeListener(final SongInfoPopup owner) {
        super();
        this.owner = owner;
    }

}
