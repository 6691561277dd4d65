package app.bravaro;

import app.billing.ToastHelper;

import f.a.m_2;

/**
 * Reports the outcome of a pack unzip.
 */
public class ChordsPackDownloadObserver implements m_2 {
    public final ChordsPackManager manager;

    @Override
    public void d(f.a.o.b_2 disposable) {
    }

    @Override
    public void onSuccess(Object o) {
        // The result is read but not acted on, so a false result shows nothing. Only a thrown
        // error shows the toast.
        Boolean zip = (Boolean) o;
    }

    @Override
    public void a(Throwable t) {
        t.printStackTrace();
        ToastHelper.showToast(this.manager.context, "Sorry, something went wrong.", 0);
    }

    public ChordsPackDownloadObserver(ChordsPackManager manager) {
        this.manager = manager;
    }
}
