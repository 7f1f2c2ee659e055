package com.daltevex.license;

/**
 * The licence terms of an application. The catalogue names only which rules apply; no check is
 * made here.
 */
public interface LicenseModel {

    /**
     * What a licence is valid for: the product as a whole, or one major version of it.
     */
    enum Validity {
        Product,
        /**
         * Covers one major version only, so a new major version falls outside it.
         */
        ProductMajorVersionNumber
    }

    /**
     * What a licence's expiry is measured against.
     */
    enum Expiration {
        CurrentDate,
        ReleaseDate
    }
}
