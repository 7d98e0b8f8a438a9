// Stand-in for the Zendesk SDK's zendesk.core.Zendesk (not served by Maven Central): holds the
// identity that support requests are sent under.
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    private Identity identity;

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    public Identity getIdentity() {
        return identity;
    }
}
