// Stand-in for the Zendesk SDK's zendesk.core.AnonymousIdentity (not served by Maven Central): a
// name and an email that requests are signed with.
package zendesk.core;

public class AnonymousIdentity implements Identity {
    public final String name;
    public final String email;

    private AnonymousIdentity(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public static class Builder {
        private String name;
        private String email;

        public Builder withNameIdentifier(String name) {
            this.name = name;
            return this;
        }

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity(name, email);
        }
    }
}
