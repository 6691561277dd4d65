// Stand-in for com.google.android.exoplayer2.transformer.TransformationException (ExoPlayer
// Transformer, the app's modified copy; the transformer module is not on the class path).
package com.google.android.exoplayer2.transformer;

public final class TransformationException extends Exception {
    public static final int ERROR_CODE_UNSPECIFIED = 1000;
    public static final int ERROR_CODE_IO_UNSPECIFIED = 2000;

    public final int errorCode;

    private TransformationException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public static TransformationException createForUnexpected(Exception cause) {
        return new TransformationException("Unexpected error", cause,
                cause instanceof java.io.IOException ? ERROR_CODE_IO_UNSPECIFIED : ERROR_CODE_UNSPECIFIED);
    }
}
