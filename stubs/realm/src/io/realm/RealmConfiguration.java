// Stand-in for Realm Java's io.realm.RealmConfiguration, written for this app's callers. The app sets
// no file name, so every configuration names the default store.
package io.realm;

/**
 * Unlike Realm's builder, this one has no name(String), so the store is always default.realm,
 * Realm's default name.
 */
public class RealmConfiguration {

    final String name = "default.realm";
    final long schemaVersion;
    final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public static class Builder {

        private long schemaVersion;
        private RealmMigration migration;

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
