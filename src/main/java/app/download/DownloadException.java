/*
 * A checked exception type that carries no message or cause.
 */
package app.download;

public class DownloadException extends Exception {
    public DownloadException() {
        super();
    }
}
