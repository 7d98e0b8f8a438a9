// Stand-in for the Zendesk SDK's zendesk.support.CustomField (not served by Maven Central).
package zendesk.support;

public class CustomField {
    public final Long id;
    public final String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }
}
