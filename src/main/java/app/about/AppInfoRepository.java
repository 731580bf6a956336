/*
 * Reads the app's label and version name from the package manager on each call, through one shared
 * instance kept for one Application.
 */
package app.about;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * The app's name and version, as the package manager gives them.
 */
public final class AppInfoRepository {
    private static AppInfoRepository instance;
    private final Application application;

    private AppInfoRepository(Application application) {
        this.application = application;
    }

    public static synchronized AppInfoRepository getInstance(Application application) {
        // Passing a different Application replaces the shared instance, so the instance wraps the
        // Application of the latest call.
        if (instance == null || instance.application != application) {
            instance = new AppInfoRepository(application);
        }
        return instance;
    }

    public String getAppName() {
        return application.getApplicationInfo().loadLabel(application.getPackageManager()).toString();
    }

    public String getVersionName() {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives empty text instead of an exception.
            return "";
        }
    }
}
