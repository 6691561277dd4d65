/*
 * Holds a numeric code and a message as mutable public fields, both set at construction.
 */
package app.download;

public class DownloadStatus {
    public DownloadStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int code;
    public String message;
}
