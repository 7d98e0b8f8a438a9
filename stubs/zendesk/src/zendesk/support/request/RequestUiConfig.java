// Stand-in for the Zendesk SDK's zendesk.support.request.RequestUiConfig (not served by Maven
// Central): a request's subject, tags and custom fields; show() sends it through Support.
package zendesk.support.request;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import zendesk.commonui.UiConfig;
import zendesk.support.CustomField;
import zendesk.support.Support;

public class RequestUiConfig implements UiConfig {
    public final String subject;
    public final List<String> tags;
    public final List<CustomField> customFields;

    RequestUiConfig(String subject, List<String> tags, List<CustomField> customFields) {
        this.subject = subject;
        this.tags = tags;
        this.customFields = customFields;
    }

    public static class Builder {
        private String subject;
        private List<String> tags = Collections.emptyList();
        private List<CustomField> customFields = Collections.emptyList();

        public Builder withRequestSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder withTags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        public Builder withCustomFields(List<CustomField> customFields) {
            this.customFields = customFields;
            return this;
        }

        public UiConfig config() {
            return new RequestUiConfig(subject, tags, customFields);
        }

        /** Sends the first request config given, else this builder's own. */
        public void show(Context context, UiConfig... configs) {
            // Unlike the Zendesk SDK, which opens the request screen, this ignores the context and
            // records the request at once through Support, with no screen shown.
            UiConfig config = configs.length > 0 ? configs[0] : config();
            Support.INSTANCE.send(config instanceof RequestUiConfig ? (RequestUiConfig) config : (RequestUiConfig) config());
        }
    }
}
