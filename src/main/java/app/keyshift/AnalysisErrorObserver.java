package app.keyshift;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Only errors are handled, by recording them to Crashlytics. Completion is ignored.
 */
public class AnalysisErrorObserver implements f.a.b_2 {
    public AnalysisErrorObserver(KeyBpmBottomSheet sheet) {
    }
    @Override
    public void a(Throwable e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void b() {

    }

    @Override
    public void d(f.a.o.b_2 disposable) {

    }
}
