package com.solvefen.version.lib.version;

import java.io.Serializable;

/**
 * The newest version as the server reports it (the "result" of queryNewVersion). UpdateActivity
 * receives it as the Serializable extra "VersionMode".
 */
public class VersionMode implements Serializable {

    private String newversion;

    private boolean isforceupgrade;

    private String desc;

    private String url;

    public String getNewversion() {
        return newversion;
    }

    public boolean getIsforceupgrade() {
        return isforceupgrade;
    }

    public String getDesc() {
        return desc;
    }

    /** Where the new APK is downloaded from. */
    public String getUrl() {
        return url;
    }
}
