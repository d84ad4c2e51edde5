package cc.ads;

/**
 * The part of a type's config that is read: language and country codes, empty when unset.
 */
public class ResourceConfig {
    /**
     * Read together by ResourceType.getLocale to build the type's Locale.
     */
    private String language;
    private String country;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
