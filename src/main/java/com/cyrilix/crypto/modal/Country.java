package com.cyrilix.crypto.modal;

/**
 * A currency: its code (e.g. "USD") and its full name.
 */
public class Country {

    private String country;
    private String countryFull;

    /**
     * Both values are stored as given. Null is not rejected.
     */
    public Country(String country, String countryFull) {
        this.country = country;
        this.countryFull = countryFull;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryFull() {
        return countryFull;
    }
}
