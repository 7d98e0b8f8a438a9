// Stand-in for the Zendesk SDK's zendesk.support.request.RequestActivity (not served by Maven
// Central): only its builder, whose show() sends the request.
package zendesk.support.request;

public class RequestActivity {
    public static RequestUiConfig.Builder builder() {
        return new RequestUiConfig.Builder();
    }
}
