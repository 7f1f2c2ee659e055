package com.daltevex.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.license.LicenseModel;
import com.daltevex.synthetica.MacLAFSwitchTest;

import java.time.Instant;
import java.util.Date;

import org.junit.jupiter.api.Test;

class CatalogueTest {

    @Test
    void catalogueEntriesDescribeTheirApplication() {
        ApplicationModel visFlux = ApplicationModelFactory.VISFLUX;
        assertEquals("VisFlux", visFlux.getName());
        assertEquals("Acme Software", visFlux.getEdition());
        assertEquals("2025.1.2", visFlux.getVersion());
        assertEquals("2014-2026", visFlux.getCopyright());
        assertEquals(LicenseModel.Validity.Product, visFlux.getValidity());
        assertEquals(LicenseModel.Expiration.ReleaseDate, visFlux.getExpiration());
        // The predefined entry has no main class, so getMainClass must return null rather than
        // fail.
        assertNull(visFlux.getMainClass());

        ApplicationModel pivot = ApplicationModelFactory.VISUALPIVOT_V1;
        assertEquals("1.0rc1", pivot.getVersion());
        assertEquals(LicenseModel.Validity.ProductMajorVersionNumber, pivot.getValidity());
        assertEquals(LicenseModel.Expiration.CurrentDate, pivot.getExpiration());

        // The third argument joins the version and an ISO-8601 instant with a slash, and the
        // fourth is a fully qualified class name that getMainClass must load as a Class.
        ApplicationModel local = new SimpleApplicationModel("Switch", "Test", "2.1.3.45/2026-05-02T00:00:00Z",
                "com.daltevex.synthetica.MacLAFSwitchTest", "2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);
        assertEquals(MacLAFSwitchTest.class, local.getMainClass());
        assertEquals("2.1.3.45", local.getVersion());
        assertEquals(Instant.parse("2026-05-02T00:00:00Z"), local.getVersionModel().getReleaseDate().toInstant());
    }

    @Test
    void versionsParseCompareAndPrint() {
        // A release candidate suffix must give a negative patch, here -3 for RC3, and must sort
        // below the final 2.1.0 but above 2.1rc2; toString prints the suffix in lower case.
        SimpleVersionModel candidate = new SimpleVersionModel("2.1RC3");
        SimpleVersionModel release = new SimpleVersionModel("2.1.0");
        assertEquals(-3, candidate.getPatch());
        assertEquals("2.1rc3", candidate.toString());
        assertTrue(candidate.compareTo(release) < 0);
        assertTrue(candidate.compareTo(new SimpleVersionModel("2.1rc2")) > 0);
        assertTrue(new SimpleVersionModel("2.1.1").isEqualOrHigher(release));
        // A version with only two parts must equal the same version with a zero third part, and
        // must hash the same, so the two can share a hash set.
        assertEquals(release, new SimpleVersionModel("2.1"));
        assertEquals(release.hashCode(), new SimpleVersionModel("2.1").hashCode());

        // The cast picks the overload that takes a Package. The fourth dotted part is the build, 7
        // here, and the text after the slash becomes the release date.
        SimpleVersionModel built = new SimpleVersionModel("1.2.3.7/2026-05-02T10:00:00Z", (Package) null);
        assertEquals(7, built.getBuild());
        assertEquals("7", built.getBuildString());
        assertEquals("1_2_3_7", built.getStringUnderscore());
        assertEquals(Instant.parse("2026-05-02T10:00:00Z"), built.getReleaseDate().toInstant());
        // The build number decides this comparison, since 7 is above 6 and the first three parts
        // match.
        assertTrue(built.compareTo(new SimpleVersionModel("1.2.3.6", new Date())) > 0);
        assertNotEquals(built, new SimpleVersionModel("1.2.3"));
        // A version without a fourth part has no build string, so null comes back.
        assertNull(new SimpleVersionModel("1.2.3").getBuildString());
    }
}
