// Stand-in for the Zendesk SDK's zendesk.support.guide.HelpCenterUiConfig (not served by Maven
// Central): the help centre's options.
package zendesk.support.guide;

import zendesk.commonui.UiConfig;

public class HelpCenterUiConfig implements UiConfig {
    public final long[] categoryIds;

    HelpCenterUiConfig(long[] categoryIds) {
        this.categoryIds = categoryIds;
    }

    public static class Builder {
        private long[] categoryIds = new long[0];

        /**
         * Both flags are ignored here; the Zendesk SDK uses them to show or hide buttons.
         */
        public Builder withShowConversationsMenuButton(boolean show) {
            return this;
        }

        public Builder withContactUsButtonVisible(boolean visible) {
            return this;
        }

        public Builder withArticlesForCategoryIds(Long... ids) {
            categoryIds = new long[ids.length];
            for (int i = 0; i < ids.length; i++) categoryIds[i] = ids[i];
            return this;
        }

        public UiConfig config() {
            return new HelpCenterUiConfig(categoryIds);
        }
    }
}
