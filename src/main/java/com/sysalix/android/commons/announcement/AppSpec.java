/*
 * Package name with optional inclusive version-code bounds: versionCodeBigger is the minimum and
 * versionCodeLower the maximum, as matchesVersion reads them.
 */
package com.sysalix.android.commons.announcement;

/**
 * Package name and version bounds.
 */
public class AppSpec {
    public String packageName;
    public Integer versionCodeLower;
    public Integer versionCodeBigger;

    @Override
    public String toString() {
        return "AppSpec [packageName=" + packageName + ", versionCodeBigger=" + versionCodeBigger + ", versionCodeLower="
                + versionCodeLower + "]";
    }

}
