package com.daltevex.application;

import com.daltevex.license.LicenseModel;
import com.daltevex.license.LicenseModel.Expiration;
import com.daltevex.license.LicenseModel.Validity;

import java.io.Serializable;

public class SimpleApplicationModel implements ApplicationModel, Serializable {
    private static final long serialVersionUID = 5085539886313412182L;

    private final String name;
    private final String edition;
    private Class mainClass;
    private String mainClassName;
    private final String copyright;
    private final String versionString;
    private final Validity validity;
    private final Expiration expiration;
    private VersionModel versionModel;
    private LicenseModel licenseModell;

    public SimpleApplicationModel(String name, String edition, VersionModel versionModel, Class mainClass, String copyright) {
        this.name = name;
        this.edition = edition;
        this.mainClass = mainClass;
        this.copyright = copyright;
        // Keeps only major.minor.patch as the string. The full model, build included, is still
        // cached below and returned by getVersionModel.
        versionString = versionModel.getMajorMinorPatchString();
        this.versionModel = versionModel;
        this.validity = Validity.ProductMajorVersionNumber;
        this.expiration = Expiration.CurrentDate;
    }

    public SimpleApplicationModel(String name, String edition, String version, Class mainClass, String copyright) {
        this.name = name;
        this.edition = edition;
        this.mainClass = mainClass;
        this.copyright = copyright;
        // versionModel stays null here; getVersionModel builds it from this string on first call.
        this.versionString = version;
        this.validity = Validity.ProductMajorVersionNumber;
        this.expiration = Expiration.CurrentDate;
    }

    public SimpleApplicationModel(String name, String edition, String version, String mainClassName, String copyright, Validity validity, Expiration expiration) {
        this.name = name;
        this.edition = edition;
        this.mainClassName = mainClassName;
        this.copyright = copyright;
        this.versionString = version;
        this.validity = validity;
        this.expiration = expiration;
    }

    public SimpleApplicationModel(String name, String edition, VersionModel versionModel, String mainClassName, String copyright, Validity validity, Expiration expiration) {
        this.name = name;
        this.edition = edition;
        this.mainClassName = mainClassName;
        this.copyright = copyright;
        this.versionString = versionModel.getMajorMinorPatchString();
        this.versionModel = versionModel;
        this.validity = validity;
        this.expiration = expiration;
    }

    public String getName() {
        return name;
    }

    public String getEdition() {
        return edition;
    }

    public VersionModel getVersionModel() {
        if (versionModel == null) {
            // The package is passed so SimpleVersionModel can read its implementation version when
            // the string has no fourth part. With no resolvable main class it gets null and falls
            // back to build 0 and the current time.
            final Package simpleApp = getMainClass() != null ? getMainClass().getPackage() : null;
            versionModel = new SimpleVersionModel(versionString, simpleApp);
        }

        return versionModel;
    }

    public String getVersion() {
        return getVersionModel().toString();
    }

    public String getCopyright() {
        return copyright;
    }

    public Class getMainClass() {
        if (mainClass == null && mainClassName != null) {
            try {
                // Loads through the thread's context class loader without running static
                // initializers (second argument false). On failure mainClass stays null, so each
                // later call tries again.
                mainClass = Class.forName(mainClassName, false, Thread.currentThread().getContextClassLoader());
            } catch (NoClassDefFoundError e) {
                // class not found
            } catch (ClassNotFoundException e) {
                // class not found
            }
        }
        return mainClass;
    }

    public Validity getValidity() {
        return validity;
    }

    public Expiration getExpiration() {
        return expiration;
    }

    public String toString() {
        return name;
    }

    public LicenseModel getLicenseModel() {
        return licenseModell;
    }

    public void setLicenseModel(LicenseModel licenseModell) {
        this.licenseModell = licenseModell;
    }
}
