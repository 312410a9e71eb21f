package com.dormelin.weeye.common;

/**
 * In-memory app state that is not kept across restarts: the newest version known from the cloud
 * and whether voice prompts play.
 */
public class Preference {
    /**
     * Shows the data-migration row in the Me tab.
     */
    public static boolean MIGRATE = false;

    private static final Preference preference = new Preference();

    private VersionInfo mVersionInfo;
    private boolean play = true;

    private Preference() {
    }

    public static Preference getPreference() {
        return preference;
    }

    /**
     * Null until the newest version is known.
     */
    public VersionInfo getmVersionInfo() {
        return mVersionInfo;
    }

    public void setmVersionInfo(VersionInfo versionInfo) {
        mVersionInfo = versionInfo;
    }

    public boolean isPlay() {
        return play;
    }

    /**
     * The newest app version; getVersionID is compared with the installed version code.
     */
    public static class VersionInfo {
        private int versionID;

        public VersionInfo() {
        }

        public VersionInfo(int versionID) {
            this.versionID = versionID;
        }

        public int getVersionID() {
            return versionID;
        }
    }
}
