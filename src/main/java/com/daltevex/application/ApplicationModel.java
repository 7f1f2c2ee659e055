package com.daltevex.application;

import com.daltevex.license.LicenseModel;
import com.daltevex.license.LicenseModel.Expiration;
import com.daltevex.license.LicenseModel.Validity;

/**
 * A catalogue entry: an application's name, edition, version, main class and licence rules.
 */
public interface ApplicationModel {

    String getName();

    String getEdition();

    VersionModel getVersionModel();

    /**
     * The version as text, with the build number when there is one.
     */
    String getVersion();

    String getCopyright();

    /**
     * Returns null when the main class cannot be loaded.
     */
    Class getMainClass();

    /**
     * These name which licence rules apply; LicenseModel itself makes no check against them.
     */
    Validity getValidity();

    Expiration getExpiration();

    LicenseModel getLicenseModel();

    void setLicenseModel(LicenseModel licenseModel);
}
