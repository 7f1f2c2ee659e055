package com.daltevex.application;

import com.daltevex.license.LicenseModel;

public class ApplicationModelFactory {

    /**
     * These and the other static final String fields set from a literal are compile-time
     * constants, so Java copies their values into any class that uses them when that class is
     * compiled. After changing one, recompile its users or they keep the old text. TREEMAP_BETA
     * and TREEMAP_API_BETA below read the first two of these strings.
     */
    public static final String TREEMAP_BETA_VERSION = "2025.1.2";
    public static final String TREEMAP_API_BETA_VERSION = "2025.1.2";
    public static final String HIGHD_BETA_VERSION = "2025.1.2";

    /**
     * Being protected, this constructor can be called only from this package and from subclasses.
     * getInstance() still returns the object built below, never a subclass instance.
     */
    protected ApplicationModelFactory() {
    }

    /**
     * This is built during static initialisation, before any of the ApplicationModel constants
     * further down. Nothing in this class assigns it again, so every call to getInstance() returns
     * the same object.
     */
    private static ApplicationModelFactory instance = new ApplicationModelFactory();

    public static ApplicationModelFactory getInstance() {
        return instance;
    }
    
    /**
     * TREEMAP, TREEMAP_API and TREEMAP_SERVER all take their version from this field, so changing
     * it moves all three together. TREEMAP_BETA uses TREEMAP_BETA_VERSION and does not follow it.
     */
    public static final String TREEMAP_VERSION = "2025.1.2";
    public static final String TREEMAP_RELEASE_DATE = "May 2, 2026";

    /**
     * Returns a literal of its own instead of TREEMAP_RELEASE_DATE, so the field and this getter
     * are two values to keep in step. The same holds for each of the release-date getters below
     * and the constant just above it.
     */
    public String getTreemapReleaseDate() {
        return "May 2, 2026";
    }

    public static final String HIGHD_RELEASE_DATE = "May 2, 2026";

    /**
     * Instance method, so callers reach it through getInstance(). Edit it together with
     * HIGHD_RELEASE_DATE, since neither reads the other.
     */
    public String getHighdReleaseDate() {
        return "May 2, 2026";
    }
    
    public static final String SURVEYVISUALIZER_RELEASE_DATE = "May 2, 2026";
    
    /**
     * Paired with SURVEYVISUALIZER_RELEASE_DATE. Both hold literals, so editing one leaves the
     * other unchanged.
     */
    public String getSurveyvisualizerReleaseDate() {
        return "May 2, 2026";
    }
    
    public static final String CARTOPLOT_RELEASE_DATE = "May 2, 2026";

    /**
     * Paired with CARTOPLOT_RELEASE_DATE in the same way. The getter does not read the field.
     */
    public String getCartoplotReleaseDate() {
        return "May 2, 2026";
    }

    public static final String TABLEBROWSER_RELEASE_DATE = "May 2, 2026";

    /**
     * Paired with TABLEBROWSER_RELEASE_DATE, and both need the same edit.
     */
    public String getTablebrowserReleaseDate() {
        return "May 2, 2026";
    }

    public static final String TRENDDISPLAY_RELEASE_DATE = "May 2, 2026";

    /**
     * Paired with TRENDDISPLAY_RELEASE_DATE, and both need the same edit.
     */
    public String getTrenddisplayReleaseDate() {
        return "May 2, 2026";
    }

    public static final String VISFLUX_RELEASE_DATE = "May 2, 2026";

    /**
     * Paired with VISFLUX_RELEASE_DATE, and both need the same edit.
     */
    public String getVisfluxReleaseDate() {
        return "May 2, 2026";
    }


    /**
     * Every entry in this class pairs Validity.ProductMajorVersionNumber with
     * Expiration.CurrentDate, or Validity.Product with Expiration.ReleaseDate. The first pair goes
     * with versions such as 0.7.2 or 1.0rc1, the second with versions such as 2019.1.6 or
     * 2025.1.2. A new entry that copies a neighbour's pair follows the same pattern.
     */
    public static final ApplicationModel CARTORAMA_V0 = new SimpleApplicationModel("Cartorama", "Acme Software", "0.7.2", "com.daltevex.application.cartorama.Cartorama", "2005-2026", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel ELASTOMATIC_V0 = new SimpleApplicationModel("Elastomatic", "Acme Software", "0.5.0", "com.daltevex.application.elastomatic.Elastomatic", "2000-2026", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel VISUALPIVOT_V1 = new SimpleApplicationModel("VisualPivot", "Acme Software", "1.0rc1", "com.daltevex.application.visualpivot.VisualPivot", "2016-2026", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    /**
     * VISFLUX and VISFLUX_SERVER share a version and a licence mode. They differ only in display
     * name and entry class string.
     */
    public static final ApplicationModel VISFLUX = new SimpleApplicationModel("VisFlux", "Acme Software", "2025.1.2", "com.daltevex.application.visflux.VisFlux", "2014-2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel VISFLUX_SERVER = new SimpleApplicationModel("VisFlux Server", "Acme Software", "2025.1.2", "com.daltevex.application.visflux.server.rest.VisFluxRestApplication", "2014-2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * CARTOPLOT_V1 and CARTOPLOT name the same entry class. Code that must tell them apart has to
     * look at the version or licence mode as well.
     */
    public static final ApplicationModel CARTOPLOT_V1 = new SimpleApplicationModel("CartoPlot", "Acme Software", "1.0rc1", "com.daltevex.application.cartoplot.CartoPlot", "2014-2026", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel CARTOPLOT = new SimpleApplicationModel("CartoPlot", "Acme Software", "2025.1.2", "com.daltevex.application.cartoplot.CartoPlot", "2014-2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * Server entries name a class under a server.rest package. The desktop entry for the same
     * product names the application's main class.
     */
    public static final ApplicationModel CARTOPLOT_SERVER = new SimpleApplicationModel("CartoPlot Server", "Acme Software", "2025.1.2", "com.daltevex.application.cartoplot.server.rest.CartoPlotRestApplication", "2014-2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * The API entries name a class outside the com.daltevex.application tree, unlike the
     * matching desktop entries, so each product's API and application are keyed to different
     * classes.
     */
    public static final ApplicationModel CARTOPLOT_API = new SimpleApplicationModel("CartoPlot API", "Acme Software", "2025.1.2", "com.daltevex.cartoplot.CartoPlot", "2014-2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * TRENDDISPLAY_V3 and TRENDDISPLAY use different entry classes: the older one sits in a v3
     * subpackage. So unlike the CartoPlot pair, the class name alone separates them.
     */
    public static final ApplicationModel TRENDDISPLAY_V3 = new SimpleApplicationModel("TrendDisplay", "Acme Software", "3.0rc1", "com.daltevex.application.trenddisplay.v3.TrendDisplay", "2014-2026", LicenseModel.Validity.ProductMajorVersionNumber, LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel TRENDDISPLAY = new SimpleApplicationModel("TrendDisplay", "Acme Software", "2025.1.2", "com.daltevex.application.trenddisplay.TrendDisplay", "2014-2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TRENDDISPLAY_SERVER = new SimpleApplicationModel("TrendDisplay Server", "Acme Software", "2025.1.2", "com.daltevex.application.trenddisplay.server.rest.TrendDisplayRestApplication", "2014-2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TRENDDISPLAY_API = new SimpleApplicationModel("TrendDisplay AI", "Acme Software", "2025.1.2", "com.daltevex.trenddisplay.TrendDisplay", "2014-2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TABLEBROWSER = new SimpleApplicationModel("TableBrowser", "Acme Software", "2025.1.2", "com.daltevex.application.tablebrowser.TableBrowser", "2018-2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * Split across two lines only for length. The seven arguments keep the same order as every
     * other entry.
     */
    public static final ApplicationModel TABLEBROWSER_SERVER = new SimpleApplicationModel("TableBrowser Server", "Acme Software", "2025.1.2",
            "com.daltevex.application.tablebrowser.server.rest.TableBrowserRestApplication", "2018-2026", LicenseModel.Validity.Product, LicenseModel.Expiration.ReleaseDate);

    /**
     * HIGHD_V1 and HIGHD_API_V1 share version 1.0rc13 and the major-version licence pair. They
     * differ in display name and entry class.
     */
    public static final ApplicationModel HIGHD_V1 = new SimpleApplicationModel("High-D", "Acme Software", "1.0rc13", "com.daltevex.application.high_d.High_D", "2013-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel HIGHD_API_V1 = new SimpleApplicationModel("High-D API", "Acme Software", "1.0rc13", "com.daltevex.high_d.High_D", "2013-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    /**
     * HIGHD_2019_1_6, HIGHD_2019_2_3, HIGHD and HIGHD_BETA all name the same swing entry class.
     * They are told apart only by version and by which field a caller picks.
     */
    public static final ApplicationModel HIGHD_2019_1_6 = new SimpleApplicationModel("High-D", "Acme Software", "2019.1.6", "com.daltevex.application.high_d.swing.HighD", "2013-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel HIGHD_2019_2_3 = new SimpleApplicationModel("High-D", "Acme Software", "2019.2.3", "com.daltevex.application.high_d.swing.HighD", "2013-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel HIGHD = new SimpleApplicationModel("High-D", "Acme Software", "2025.1.2", "com.daltevex.application.high_d.swing.HighD", "2013-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    /**
     * HIGHD_BETA is built with the same arguments as HIGHD but is a separate object. Two different
     * fields never refer to the same instance unless one is an alias.
     */
    public static final ApplicationModel HIGHD_BETA = new SimpleApplicationModel("High-D", "Acme Software", "2025.1.2", "com.daltevex.application.high_d.swing.HighD", "2013-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    /**
     * The package here is highd, not high_d as in the other entries of this product. The class
     * string must match exactly as written.
     */
    public static final ApplicationModel HIGHD_SERVER = new SimpleApplicationModel("High-D Server", "Acme Software", "2025.1.2", "com.daltevex.application.highd.server.rest.HighDRestApplication", "2005-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel HIGHD_API = new SimpleApplicationModel("High-D API", "Acme Software", "2025.1.2", "com.daltevex.high_d.High_D", "2013-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    /**
     * Alias: HIGHD_APP refers to the same object as HIGHD_BETA, so comparing them with == is true.
     * It must stay below HIGHD_BETA, because a static initialiser cannot refer to a later static
     * field by its simple name.
     */
    public static final ApplicationModel HIGHD_APP = HIGHD_BETA;

    public static final ApplicationModel MOLAP_V1 = new SimpleApplicationModel("MOLAP", "Acme Software", "1.0rc1", "com.daltevex.olap.Test", "2014-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    /**
     * The three InfoScope entries below repeat the literal rather than reading this field. A
     * version change means editing all four places.
     */
    public static final String INFOSCOPE_VERSION = "3.6.1";

    public static final ApplicationModel INFOSCOPE_V3 = new SimpleApplicationModel("InfoScope", "Acme Software", "3.6.1", "com.daltevex.application.info.scope.v3.InfoScope", "2002-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    /**
     * Same version and licence pair as INFOSCOPE_V3. Only the display name and entry class differ.
     */
    public static final ApplicationModel INFOSCOPE_APPLET_V3 = new SimpleApplicationModel("InfoScope Applet", "Acme Software", "3.6.1", "com.daltevex.application.info.scope.v3.InfoScopeApplet", "2002-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel INFOSCOPE_PRO_V3 = new SimpleApplicationModel("InfoScope Professional", "Acme Software", "3.6.1", "com.daltevex.application.info.scope.v3.InfoScopeProfessional", "2002-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    /**
     * Both V1 entries read this field, so their versions cannot drift apart. It is declared before
     * them because they refer to it by simple name.
     */
    public static final String TREEMAP_V1_VERSION = "1.9.22";
    /**
     * The API entry names a class outside the com.daltevex.application tree. The desktop entry on
     * the next declaration uses the application package.
     */
    public static final ApplicationModel TREEMAP_API_V1 = new SimpleApplicationModel("TreeMap API", "Acme Software", TREEMAP_V1_VERSION, "com.daltevex.treemap.MTreeMap", "2005-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_V1 = new SimpleApplicationModel("TreeMap", "Acme Software", TREEMAP_V1_VERSION, "com.daltevex.application.treemap.TreeMap", "2005-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    /**
     * TREEMAP_V2 and TREEMAP_API_V2 each repeat the version literal. Keep them in step by hand.
     */
    public static final ApplicationModel TREEMAP_V2 = new SimpleApplicationModel("TreeMap", "Acme Software", "2.8.1", "com.daltevex.application.treemap.v2.TreeMap", "2005-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_API_V2 = new SimpleApplicationModel("TreeMap API", "Acme Software", "2.8.1", "com.daltevex.treemap.TreeMap", "2005-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    /**
     * The three V3 entries each repeat the version literal: desktop, API, and server. The server
     * names a vaadin UI class rather than a rest application.
     */
    public static final ApplicationModel TREEMAP_V3 = new SimpleApplicationModel("TreeMap", "Acme Software", "3.8.3", "com.daltevex.application.treemap.v3.TreeMap", "2005-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_API_V3 = new SimpleApplicationModel("TreeMap API", "Acme Software", "3.8.3", "com.daltevex.treemap.TreeMap", "2005-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);
    public static final ApplicationModel TREEMAP_SERVER_V3 = new SimpleApplicationModel("TreeMap Server", "Acme Software", "3.8.3", "com.daltevex.application.treemap.server.vaadin.TreeMapUI", "2005-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    /**
     * From this entry on, the desktop entries name a class under com.treemap instead of
     * com.daltevex.application. TREEMAP_V2018, TREEMAP_V2019, TREEMAP and TREEMAP_BETA all share
     * one class string.
     */
    public static final ApplicationModel TREEMAP_V2018 = new SimpleApplicationModel("TreeMap", "Acme Software", "2018.1.1", "com.treemap.app.swing.TreeMap", "2005-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TREEMAP_V2019 = new SimpleApplicationModel("TreeMap", "Acme Software", "2019.2.1", "com.treemap.app.swing.TreeMap", "2005-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TREEMAP = new SimpleApplicationModel("TreeMap", "Acme Software", TREEMAP_VERSION, "com.treemap.app.swing.TreeMap", "2005-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    /**
     * Takes TREEMAP_BETA_VERSION rather than TREEMAP_VERSION. Although the two strings are equal
     * now, this entry can be given a different version without touching TREEMAP.
     */
    public static final ApplicationModel TREEMAP_BETA = new SimpleApplicationModel("TreeMap", "Acme Software", TREEMAP_BETA_VERSION, "com.treemap.app.swing.TreeMap", "2005-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TREEMAP_API = new SimpleApplicationModel("TreeMap API", "Acme Software", TREEMAP_VERSION, "com.treemap.TreeMap", "2005-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    /**
     * Reads TREEMAP_API_BETA_VERSION, separate from the TREEMAP_VERSION used by TREEMAP_API.
     */
    public static final ApplicationModel TREEMAP_API_BETA = new SimpleApplicationModel("TreeMap API", "Acme Software", TREEMAP_API_BETA_VERSION, "com.treemap.TreeMap", "2005-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel TREEMAP_SERVER = new SimpleApplicationModel("TreeMap Server", "Acme Software", TREEMAP_VERSION, "com.treemap.webapp.rest.TreeMapRestApplication", "2005-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    /**
     * Alias of TREEMAP_BETA, not of TREEMAP. Callers using TREEMAP_APP get the beta entry's
     * version and class. It must remain below TREEMAP_BETA.
     */
    public static final ApplicationModel TREEMAP_APP = TREEMAP_BETA;

    /**
     * MASTERPLAN_V1 and MASTERPLAN_V2 differ in version and entry class, which for V2 sits in a v2
     * subpackage.
     */
    public static final ApplicationModel MASTERPLAN_V1 = new SimpleApplicationModel("Masterplan", "Acme Software", "1.4.3", "com.daltevex.application.masterplan.Masterplan", "2004-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel MASTERPLAN_V2 = new SimpleApplicationModel("Masterplan", "Acme Software", "2.0.2", "com.daltevex.application.masterplan.v2.Masterplan", "2004-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel STUDYBROWSER_V1 = new SimpleApplicationModel("StudyBrowser", "Acme Software", "1.1.4", "com.daltevex.application.studybrowser.StudyBrowser", "2006-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    /**
     * The SurveyVisualizer entries name classes under com.surveyvisualizer, outside the
     * com.daltevex tree.
     */
    public static final ApplicationModel SURVEYVISUALIZER = new SimpleApplicationModel("SurveyVisualizer", "Acme Software", "2025.1.2", "com.surveyvisualizer.swing.SurveyVisualizer", "2002-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    public static final ApplicationModel SURVEYVISUALIZER_SERVER = new SimpleApplicationModel("SurveyVisualizer Server", "Acme Software", "2025.1.2", "com.surveyvisualizer.webapp.rest.SurveyVisualizerRestApplication", "2005-2026",
            LicenseModel.Validity.Product,
            LicenseModel.Expiration.ReleaseDate);

    /**
     * SWISSRE_V1 and WAREHOUSEVIEWER_V1 repeat this version as a literal instead of reading the
     * field. All three must be changed together.
     */
    public static final String WAREHOUSEVIEWER_VERSION = "1.1.1";
    /**
     * The display name and vendor arguments are the same string here. The entry class sits in the
     * same package as WAREHOUSEVIEWER_V1's.
     */
    public static final ApplicationModel SWISSRE_V1 = new SimpleApplicationModel("Northwind Insurance", "Northwind Insurance", "1.1.1", "com.daltevex.application.swissre.SwissRe", "2013-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final ApplicationModel WAREHOUSEVIEWER_V1 = new SimpleApplicationModel("Warehouse Viewer", "Northwind Insurance", "1.1.1", "com.daltevex.application.swissre.WarehouseViewer", "2013-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    /**
     * WAREHOUSEVIEWER_V2 also repeats this literal instead of reading WAREHOUSEVIEWER_VERSION_V2.
     */
    public static final String WAREHOUSEVIEWER_VERSION_V2 = "2.0.1";
    public static final ApplicationModel WAREHOUSEVIEWER_V2 = new SimpleApplicationModel("Warehouse Viewer", "Northwind Insurance", "2.0.1", "com.daltevex.application.swissre.v2.WarehouseViewerV2", "2013-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final String VCS_IAUL_VERSION = "1.7.0";
    /**
     * Entry class names a GWT client entry point. The version literal matches VCS_IAUL_VERSION
     * only by repetition.
     */
    public static final ApplicationModel VCS_IAUL_V1 = new SimpleApplicationModel("interaktive Auto-Umweltliste", "Example Association", "1.7.0", "com.daltevex.application.iaul.gwt.client.iAULEntryPoint", "2016-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    /**
     * FITZ_REPORT_TEST and FITZ_REPORT_V1 share display name, vendor, entry class and licence
     * pair. Only the version, 2.7.2 against FITZ_REPORT_VERSION, separates them.
     */
    public static final ApplicationModel FITZ_REPORT_TEST = new SimpleApplicationModel("Harbor Report", "Harbor Advisory", "2.7.2", "com.daltevex.www.fitzpartners.vaadin.report.Report", "2016-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_REPORT_VERSION = "3.4.1";
    /**
     * Reads FITZ_REPORT_VERSION, so changing that field updates this entry.
     */
    public static final ApplicationModel FITZ_REPORT_V1 = new SimpleApplicationModel("Harbor Report", "Harbor Advisory", FITZ_REPORT_VERSION, "com.daltevex.www.fitzpartners.vaadin.report.Report", "2016-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_PERFFEE_VERSION = "1.6.3";
    /**
     * Version comes from FITZ_PERFFEE_VERSION declared just above. Entry class is a GWT client
     * entry point.
     */
    public static final ApplicationModel FITZ_PERFFEE_V1 = new SimpleApplicationModel("Harbor Performance Fee", "Harbor Advisory", FITZ_PERFFEE_VERSION, "com.daltevex.application.perffee.gwt.client.PerfFeeEntryPoint", "2016-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final String FITZ_CHARGES_VERSION = "1.9.4";
    /**
     * Version comes from FITZ_CHARGES_VERSION. The year span here starts later than the other FITZ
     * entries.
     */
    public static final ApplicationModel FITZ_CHARGES_V1 = new SimpleApplicationModel("Harbor Fund Charges", "Harbor Advisory", FITZ_CHARGES_VERSION, "com.daltevex.application.charges.gwt.client.ChargesEntryPoint", "2017-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final String MULTICHANNEL_VERSION = "0.1.0";
    /**
     * Reads MULTICHANNEL_VERSION, so the field and the entry stay in step.
     */
    public static final ApplicationModel MULTICHANNEL_V1 = new SimpleApplicationModel("MultiChannel Tool", "Globex", MULTICHANNEL_VERSION, "com.daltevex.application.multichannel.client.MultiChannelEntryPoint", "2017-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);

    public static final String RETAIL_QUILT_DISTILLER_VERSION = "2.0.0";
    /**
     * Repeats the literal rather than reading RETAIL_QUILT_DISTILLER_VERSION. Both must be edited
     * together. The entry class names a vaadin UI.
     */
    public static final ApplicationModel RETAIL_QUILT_DISTILLER = new SimpleApplicationModel("Retail Quilt Distiller", "Initech Learning", "2.0.0", "com.daltevex.www.bayfieldtraining.vaadin.BayfieldTrainingUI", "2017-2026",
            LicenseModel.Validity.ProductMajorVersionNumber,
            LicenseModel.Expiration.CurrentDate);


}
