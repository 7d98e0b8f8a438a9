// Stand-in for the Zendesk SDK's zendesk.core.Identity (not served by Maven Central).
package zendesk.core;

public interface Identity {
}
