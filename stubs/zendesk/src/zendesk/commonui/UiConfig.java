// Stand-in for the Zendesk SDK's zendesk.commonui.UiConfig (not served by Maven Central).
package zendesk.commonui;

public interface UiConfig {
}
