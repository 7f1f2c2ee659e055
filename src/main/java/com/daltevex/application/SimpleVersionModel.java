/*
 * Represents a four-part version (major, minor, patch, build) with a release date, parsed from a
 * dotted string or given as numbers. A release-candidate suffix "RC" or "rc" is stored as a
 * negative patch number. compareTo orders such a patch below every regular patch, and
 * getMajorMinorPatchString prints it back as "rc". Equality and hashing use only the four numbers,
 * not the date or the formats, and the four NumberFormats that print each part can be replaced
 * through the setters after construction.
 */
package com.daltevex.application;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.StringTokenizer;

public class SimpleVersionModel implements VersionModel, Serializable {
    private static final long serialVersionUID = 5085539886313412182L;

    private final Integer major;
    private final Integer minor;
    private final Integer patch;
    private final Integer build;
    private final Date releaseDate;
    /**
     * Not final because the setters below can swap them; every string method except the build part
     * of toString formats through them.
     */
    private NumberFormat majorFormat;
    private NumberFormat minorFormat;
    private NumberFormat patchFormat;
    private NumberFormat buildFormat;

    /**
     * Uses the default locale's number format with grouping off, so 12000 prints as "12000" rather
     * than "12,000".
     */
    private void initFormats() {
        majorFormat = DecimalFormat.getNumberInstance();
        majorFormat.setGroupingUsed(false);
        minorFormat = DecimalFormat.getNumberInstance();
        minorFormat.setGroupingUsed(false);
        patchFormat = DecimalFormat.getNumberInstance();
        patchFormat.setGroupingUsed(false);
        buildFormat = DecimalFormat.getNumberInstance();
        buildFormat.setGroupingUsed(false);
    }

    public SimpleVersionModel(String version, Package pkg) {

        initFormats();

        // Turns a candidate marker into a negative patch token: "1.2RC3" becomes "1.2.-3", giving
        // major 1, minor 2, patch -3. Only the first occurrence of each spelling is replaced.
        version = version.replaceFirst("RC", ".-");
        version = version.replaceFirst("rc", ".-");

        final StringTokenizer tokenizer = new StringTokenizer(version, ".");
        // The first three parts must be integers, since any other token makes Integer.valueOf
        // throw NumberFormatException. Missing minor or patch parts default to 0, so "2" yields
        // 2.0.0.
        major = Integer.valueOf(tokenizer.nextToken());

        if (tokenizer.hasMoreTokens()) {
            minor = Integer.valueOf(tokenizer.nextToken());
        } else {
            minor = 0;
        }

        if (tokenizer.hasMoreTokens()) {
            patch = Integer.valueOf(tokenizer.nextToken());
        } else {
            patch = 0;
        }

        final String implementationVersion;
        if (tokenizer.hasMoreTokens()) {
            implementationVersion = tokenizer.nextToken();
        } else {
            // With no fourth dotted part, the build and date come from the package manifest's
            // implementation version, if a package was given.
            implementationVersion = pkg != null ? pkg.getImplementationVersion() : null;
        }

        Integer thisBuild;
        final Date thisDate;

        if (implementationVersion != null) {

            // The implementation version is read as a build number, optionally followed by "/" and
            // an ISO-8601 instant; for example "45" gives build 45 and the current time as release
            // date. A non-numeric build becomes 0, but an unparsable instant throws
            // DateTimeParseException.
            final StringTokenizer t = new StringTokenizer(implementationVersion, "/");

            if (t.hasMoreTokens()) {
                try {
                    thisBuild = Integer.valueOf(t.nextToken());
                } catch (NumberFormatException e) {
                    thisBuild = 0;
                }
                if (t.hasMoreTokens()) {
                    thisDate = Date.from(Instant.parse(t.nextToken()));
                } else {
                    thisDate = Date.from(Instant.now());
                }
            } else {
                thisBuild = 0;
                thisDate = Date.from(Instant.now());
            }

        } else {
            thisBuild = 0;
            thisDate = Date.from(Instant.now());
        }

        build = thisBuild;
        releaseDate = thisDate;

    }

    public SimpleVersionModel(String version) {
        this(version, Date.from(Instant.now()));
    }

    public SimpleVersionModel(String version, Date releaseDate) {

        initFormats();

        version = version.replaceFirst("RC", ".-");
        version = version.replaceFirst("rc", ".-");

        final StringTokenizer tokenizer = new StringTokenizer(version, ".");
        major = Integer.valueOf(tokenizer.nextToken());

        if (tokenizer.hasMoreTokens()) {
            minor = Integer.valueOf(tokenizer.nextToken());
        } else {
            minor = 0;
        }

        if (tokenizer.hasMoreTokens()) {
            patch = Integer.valueOf(tokenizer.nextToken());
        } else {
            patch = 0;
        }

        // Unlike the package-based constructor, a non-numeric fourth part throws here instead of
        // becoming 0.
        if (tokenizer.hasMoreTokens()) {
            build = Integer.valueOf(tokenizer.nextToken());
        } else {
            build = 0;
        }

        this.releaseDate = releaseDate;
    }

    public SimpleVersionModel(Integer major, Integer minor, Integer patch, Integer build) {
        initFormats();
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
        this.releaseDate = Date.from(Instant.now());
    }

    public SimpleVersionModel(Integer major, Integer minor, Integer patch, Integer build, Date releaseDate) {
        initFormats();
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
        this.releaseDate = releaseDate;
    }


    public SimpleVersionModel(Integer major, Integer minor, Integer patch, Integer build, NumberFormat majorNumberFormat, NumberFormat minorNumberFormat, NumberFormat patchNumberFormat, NumberFormat buildNumberFormat) {
        // initFormats is not called, so the four formats are exactly the ones passed in.
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
        this.majorFormat = majorNumberFormat;
        this.minorFormat = minorNumberFormat;
        this.patchFormat = patchNumberFormat;
        this.buildFormat = buildNumberFormat;
        this.releaseDate = new Date();
    }

    public Integer getBuild() {
        return build;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    public Integer getPatch() {
        return patch;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setMajorNumberFormat(NumberFormat majorNumberFormat) {
        this.majorFormat = majorNumberFormat;
    }

    public void setMinorNumberFormat(NumberFormat minorNumberFormat) {
        this.minorFormat = minorNumberFormat;
    }

    public void setPatchNumberFormat(NumberFormat patchNumberFormat) {
        this.patchFormat = patchNumberFormat;
    }

    public void setBuildNumberFormat(NumberFormat buildNumberFormat) {
        this.buildFormat = buildNumberFormat;
    }

    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        // Requires the exact same class, so a subclass or another VersionModel implementation is
        // never equal. releaseDate and the formats are ignored.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        VersionModel that = (VersionModel) o;

        if (major != null ? !major.equals(that.getMajor()) : that.getMajor() != null) {
            return false;
        }

        if (minor != null ? !minor.equals(that.getMinor()) : that.getMinor() != null) {
            return false;
        }

        if (patch != null ? !patch.equals(that.getPatch()) : that.getPatch() != null) {
            return false;
        }

        if (build != null) {
            return build.equals(that.getBuild());
        } else {
            return that.getBuild() == null;
        }

    }

    public int hashCode() {
        int result;
        result = (major != null ? major.hashCode() : 0);
        // Mixes the same four numbers that equals compares, so equal versions get equal hash
        // codes.
        result = 29 * result + (minor != null ? minor.hashCode() : 0);
        result = 29 * result + (patch != null ? patch.hashCode() : 0);
        result = 29 * result + (build != null ? build.hashCode() : 0);
        return result;
    }

    public int compareTo(VersionModel o) {

        if (this == o) {
            return 0;
        }

        // A null or different-class argument returns -1 rather than throwing.
        if (o == null || getClass() != o.getClass()) {
            return -1;
        }

        VersionModel that = (VersionModel) o;

        // Unboxes each part, so a null part in either version throws NullPointerException.
        final int majorDiff = major.compareTo(that.getMajor());
        if (majorDiff != 0) {
            return majorDiff;
        }

        final int minorDiff = minor.compareTo(that.getMinor());
        if (minorDiff != 0) {
            return minorDiff;
        }

        // negative patch numbers denote release candidates
        final int patchDiff;
        // Two candidates compare by absolute value, so rc3 is above rc2 (3 vs 2). A candidate
        // against a regular patch compares the raw numbers, so 1.2rc3 (-3) is below 1.2.0.
        if (patch < 0 && that.getPatch() < 0) {
            patchDiff = Integer.valueOf(Math.abs(patch)).compareTo(Math.abs(that.getPatch()));
        } else {
            patchDiff = patch.compareTo(that.getPatch());
        }
        if (patchDiff != 0) {
            return patchDiff;
        }

        return build.compareTo(that.getBuild());
    }

    /**
     * With a null or different-class argument this is false, because compareTo returns -1.
     */
    public boolean isEqualOrHigher(VersionModel other) {
        final int diff = compareTo(other);
        return diff >= 0;
    }


    public String getMajorMinorPatchString() {
        if (patch >= 0) {
            return majorFormat.format(major) + "." + minorFormat.format(minor) + "." + patchFormat.format(patch);
        } else {
            // Prints a candidate with lowercase "rc" and no dot before it: major 1, minor 2, patch
            // -3 give "1.2rc3".
            return majorFormat.format(major) + "." + minorFormat.format(minor) + "rc" + patchFormat.format(Math.abs(patch));
        }
    }


    public String getBuildString() {
        // A build of 0 or below counts as absent and gives null.
        if (build > 0) {
            return buildFormat.format(build);
        } else {
            return null;
        }
    }

    public String getReleaseDateString() {
        // Reads the instant's UTC wall-clock time and reinterprets it in the default zone.
        // SimpleDateFormat formats in the default zone, so it prints the UTC calendar date: the
        // full month name in the default locale, a two-digit day and the year.
        LocalDateTime localDateTime = LocalDateTime.ofInstant(releaseDate.toInstant(),
                ZoneOffset.UTC);
        ZonedDateTime localDate = localDateTime.atZone(ZoneId.systemDefault());
        Date date = Date.from(localDate.toInstant());
        return new SimpleDateFormat("MMMM dd, yyyy").format(date);
    }

    public String getString() {
        return toString();
    }

    public String getStringUnderscore() {
        return toString().replace('.', '_');
    }

    public String toString() {
        if (build > 0) {
            return getMajorMinorPatchString() + "." + build;
        } else {
            return getMajorMinorPatchString();
        }
    }

}
