/*
 * Holds event and package details as a value object that only ManifestBuilder can create.
 * builder() returns an empty builder, the chained setters fill it, and build() passes its fields
 * into a new ManifestInfo. Fields never set stay null, versionCode stays 0, and the tag and
 * permission lists stay empty.
 */
package cc.ads;

import java.util.ArrayList;
import java.util.List;

public class ManifestInfo {

    public final String eventName;
    public final String eventValue;
    public final String category;
    public final String label;
    /**
     * A boxed Long, so an unset timestamp is null rather than 0.
     */
    public final Long timestamp;
    public final List<String> tags;
    public final String icon;
    public final String packageName;
    public final String versionName;
    public final int versionCode;
    public final List<String> permissions;

    public static ManifestBuilder builder() {
        return new ManifestBuilder();
    }

    /**
     * The tag and permission lists are passed by reference, not copied. Adding to the builder
     * after build() also changes every ManifestInfo it built, and calling build() twice gives two
     * instances that share the same lists.
     */
    private ManifestInfo(ManifestBuilder builder) {
        this.eventName = builder.eventName;
        this.eventValue = builder.eventValue;
        this.category = builder.category;
        this.label = builder.label;
        this.timestamp = builder.timestamp;
        this.tags = builder.tags;
        this.icon = builder.icon;
        this.packageName = builder.packageName;
        this.versionName = builder.versionName;
        this.versionCode = builder.versionCode;
        this.permissions = builder.permissions;
    }

    public static final class ManifestBuilder {
        private String eventName;
        private String eventValue;
        private String category;
        private String label;
        private Long timestamp;
        private List<String> tags = new ArrayList<>();
        private String icon;
        private String packageName;
        private String versionName;
        private int versionCode;
        private List<String> permissions = new ArrayList<>();

        /**
         * Private, so builder() is the only way to get a builder.
         */
        private ManifestBuilder() {
        }

        public ManifestBuilder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Appends without checks, so duplicate and null tags are kept in call order; permission
         * behaves the same way.
         */
        public ManifestBuilder addTag(String tag) {
            this.tags.add(tag);
            return this;
        }

        public ManifestInfo build() {
            return new ManifestInfo(this);
        }

        public ManifestBuilder setCategory(String category) {
            this.category = category;
            return this;
        }

        public ManifestBuilder setEventValue(String eventValue) {
            this.eventValue = eventValue;
            return this;
        }

        public ManifestBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public ManifestBuilder label(String label) {
            this.label = label;
            return this;
        }

        public ManifestBuilder icon(String icon) {
            this.icon = icon;
            return this;
        }

        public ManifestBuilder packageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ManifestBuilder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public ManifestBuilder versionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public ManifestBuilder permission(String permission) {
            this.permissions.add(permission);
            return this;
        }
    }
}
