/*
 * Reports the host operating system and whether the running Java is at least 1.6, 1.7, 1.8 or 1.8
 * update 20. The OS flags are fixed once in the static block from the os.name property. Each JDK
 * check caches its answer in a Boolean on first call. All the checks share one JavaVersion, built
 * lazily by initJavaVersion from the java.version property and compared on its numeric parts only.
 */
package com.daltevex.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSHelper {

		private static final boolean macOsx;
		private static final boolean windows;
		private static final boolean linux;

		/**
		 * Null means not yet computed; the matching check method fills it on first call and
		 * returns the cached value afterwards.
		 */
		private static Boolean jdk6Above = null;

		private static Boolean jdk7Above = null;

		private static Boolean jdk8Above = null;

		private static Boolean jdk8u20Above = null;

		static {
        String osName = System.getProperty("os.name").toLowerCase();
        // The Mac test needs the whole lowercased name to equal "mac os x", while Windows and
        // Linux only need the word anywhere in the name.
        macOsx = osName != null && "mac os x".equals(osName);
        windows = osName != null && osName.indexOf("windows") != -1;
        linux = osName != null && osName.indexOf("linux") != -1;
		}


		public static boolean isMacOSX() {
			return macOsx;
		}

    public static boolean isWindows() {
        return windows;
    }

    public static boolean isLinux() {
        return linux;
    }

		public static boolean isJdk6Above () {
			if (jdk6Above == null) {
				initJavaVersion();
				// Only the sign matters: "11.0.2" parses to major 11.0, so 11.0 - 1.6 > 0 gives 1
				// and true.
				jdk6Above = javaVersion.compareVersion(1.6, 0, 0) >= 0;
			}

			return jdk6Above;
		}

		public static boolean isJdk7Above () {
			if (jdk7Above == null) {
				initJavaVersion();
				jdk7Above = javaVersion.compareVersion(1.7, 0, 0) >= 0;
			}

			return jdk7Above;
		}

		public static boolean isJdk8Above () {
			if (jdk8Above == null) {
				initJavaVersion();
				jdk8Above = javaVersion.compareVersion(1.8, 0, 0) >= 0;
			}

			return jdk8Above;
		}

		public static boolean isJdk8u20Above () {
			if (jdk8u20Above == null) {
				initJavaVersion();
				// Update 20 is the build number: "1.8.0_20" compares equal and gives true, while
				// "1.8.0_05" gives 5 - 20 = -15 and false.
				jdk8u20Above = javaVersion.compareVersion(1.8, 0, 20) >= 0;
			}

			return jdk8u20Above;
		}


		private static JavaVersion javaVersion;
		private static void initJavaVersion() {
			if (javaVersion == null) {
				javaVersion = new JavaVersion(readJavaVersion());
			}
		}
		private static String readJavaVersion() {
			try {
				// When the property is absent, or reading it throws a RuntimeException, "1.4.2" is
				// used; it parses to major 1.4 and minor 2, so every JDK check then returns false.
				return System.getProperty("java.version", "1.4.2");
			} catch (RuntimeException e) {
				return "1.4.2";
			}
		}

		public static class JavaVersion {

			/**
			 * Groups: 1 is "major.minor", or a lone major such as "17", read as a double, 3 is an
			 * optional third number, 5 is the text after "_" up to "-", and 6 is the rest. Example:
			 * "1.8.0_20-ea" gives major 1.8, minor 0, build 20 and patch "-ea".
			 */
			private static final Pattern FULL_PATTERN = Pattern.compile("(\\d+(?:\\.\\d+)?)(\\.(\\d+))?(_([^-]+))?(.*)");
			private static final Pattern SIMPLE_PATTERN = Pattern.compile("(\\d+(?:\\.\\d+)?)(\\.(\\d+))?(.*)");

			private double majorVersion;
			private int minorVersion;
			private int buildNumber;

			private String patch;
		
			public JavaVersion(String version) {
				// default values
				majorVersion = 1.4d;
				minorVersion = 0;
				buildNumber = 0;
				try {
					Matcher matcher = FULL_PATTERN.matcher(version);
					if(matcher.matches()) {
						int count = matcher.groupCount();
						majorVersion = Double.parseDouble(matcher.group(1));
						if(count >= 3 && matcher.group(3) != null) {
							minorVersion = Integer.parseInt(matcher.group(3));
						}
						// A build text that is not a number, such as "b1" in "1.8.0_b1", is kept
						// as the patch and the build stays 0.
						if(count >= 5 && matcher.group(5) != null) {
							try {
								buildNumber = Integer.parseInt(matcher.group(5));
							} catch (NumberFormatException e) {
								// No number! no problem
								patch = matcher.group(5);
							}
						}
						if(count >= 6 && matcher.group(6) != null) {
							String extra = matcher.group(6);
							if(extra != null && extra.trim().length()>0) {
								patch = extra;
							}
						}
					}
				} catch (NumberFormatException e) {
					// Reached when a number overflows int, such as an oversized minor; fields set
					// before the throw keep their values, and if the simple pattern throws too a
					// message goes to standard error.
					try {
						Matcher matcher = SIMPLE_PATTERN.matcher(version);
						if(matcher.matches()) {
							int count= matcher.groupCount();
							majorVersion = Double.parseDouble(matcher.group(1));
							if (count >= 3 && matcher.group(3) != null) {
								minorVersion = Integer.parseInt(matcher.group(3));
							}
						}
					} catch (NumberFormatException e2) {
						System.err.println("Please check the installation of your JDK. The version number " + version + " is not right.");
					}
				}

			}

			public JavaVersion(double major, int minor, int build) {
				majorVersion = major;
				minorVersion = minor;
				buildNumber = build;
			}
			
			/**
			 * Compares this version with a target version, WITHOUT paying attention
			 * to the patch.
			 */
			public int compareVersion(double major, int minor, int build) {
				// Majors are doubles, so only the sign of their difference is returned, while
				// minor and build return the raw difference, for example 2 for minor 2 against 0;
				// callers must test the sign only.
				double majorDiff = majorVersion - major;
				if (majorDiff != 0) {
					if (majorDiff < 0) return -1;
					return 1;
				}
				int minorDiff = minorVersion - minor;
				if (minorDiff != 0) {
					return minorDiff;
				}
				// From here on, we test the build number only
				return buildNumber - build;
			}
			
			public double getMajorVersion() {
				return majorVersion;
			}
			public int getMinorVersion() {
				return minorVersion;
			}
			public int getBuildNumber() {
				return buildNumber;
			}
			public String getPatch() {
				return patch;
			}
			
		}
}
