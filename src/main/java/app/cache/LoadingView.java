/*
 * Screen callbacks for a loading indicator and for error messages given as resource ids.
 */
package app.cache;

public interface LoadingView {
    void showLoading(boolean show);

    void showError(int errorResourceId);
}
