/*
 * SplashActivity implements this interface to move its seek bar and then leave the screen.
 */
package app.settings;

/**
 * Receives a PageTimer's progress in percent, then one call when it completes.
 */
public interface ProgressListener {
    void onProgress(float progress);

    void onComplete();
}
