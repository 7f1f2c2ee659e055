/*
 * Describes a version made of major, minor, patch and build numbers plus a release date,
 * comparable to other versions and offering several string forms.
 */
package com.daltevex.application;

import java.util.Date;

public interface VersionModel extends Comparable<VersionModel> {

    Integer getMajor();

    Integer getMinor();

    Integer getPatch();

    Integer getBuild();

    Date getReleaseDate();

    boolean isEqualOrHigher(VersionModel other);

    String getMajorMinorPatchString();

    String getBuildString();

    String getReleaseDateString();

    String getString();

    String getStringUnderscore();

}
