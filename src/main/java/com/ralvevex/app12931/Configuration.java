/*
 * Holds app-wide constants: the app id, feature flags, limits, server URLs, local storage paths
 * and time zones, all fixed when the class is initialized. The server base URL can be overridden
 * by the app.server system property, and every upload and chat URL is built from it. That property
 * must therefore be set before this class is first used.
 */
package com.ralvevex.app12931;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {
    public static final int APP_ID = 12931;
    public static final boolean USE_MOCKED_CREDS = false;
    public static final boolean SHOW_LOGS = false;
    public static final String EMPTY_USERNAME_PLACEHOLDER = "Someone";
    public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 5;
    /**
     * 60*60*1000 is computed in int as 3,600,000 and then widened to long; the product fits in
     * int, so nothing overflows.
     */
    public static final long DEFAULT_SHARE_TIME_THRESHOLD = 60*60*1000;
    public static final long TIMEOUT_SECONDS = 60;
    public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;

    public static final String PACKAGE_NAME_PREFIX = "com.ralvevex.app";

    private static final String GEEK_APPS_URL = "https://api.appbuilder.example/";
    /**
     * An override value must end with a slash, because the lines below append path segments
     * directly. With the default, SERVER_IMAGE_CATEGORY is this base followed by uploads/images/.
     */
    public static final String SERVER_API_URL = System.getProperty("app.server", "https://api.appbuilder.example/");
    private static final String ACTUAL_SERVER_API_URL = "https://api.appbuilder.example/";
    public static final String SERVER_IMAGE_CATEGORY = SERVER_API_URL + "uploads/images/";
    public static final String SERVER_SOUND_CATEGORY = SERVER_API_URL + "uploads/sounds/";
    public static final String SERVER_FILES_CATEGORY = SERVER_API_URL + "uploads/files/";
    public static final String SERVER_VIDEO_CATEGORY = SERVER_API_URL + "uploads/videos/";
    public static final String SERVER_CHAT_URL = SERVER_API_URL + "signalr";

    /**
     * This is evaluated once at class load. It ends with a separator, so the sub-directories and
     * file names below concatenate directly. The folder name is the package prefix plus APP_ID:
     * "com.ralvevex.app12931".
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory()
                    + File.separator + "com.ralvevex.app" + APP_ID + File.separator;
    /**
     * Each sub-folder also ends with a separator, so a file name can be appended to it directly.
     */
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "voice" + File.separator;

    public static final String LOGGER_PATH = Configuration.PROJECT_DIR + "logs.txt";
    public static final String PICKED_USER_PIC_PATH = Configuration.PROJECT_DIR + "pickedUserPic.png";
    public static final String PICKED_USER_COVER_PATH = Configuration.PROJECT_DIR + "pickedUserCoverPic.png";

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    /**
     * The default zone is read once at class initialization, so a later TimeZone.setDefault call
     * does not change this field.
     */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();
}
