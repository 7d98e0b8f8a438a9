// Stand-in for the Zendesk SDK's zendesk.support.Support (not served by Maven Central). There is
// no Zendesk service here: a request shown once Support is initialised with an identity is kept in
// this process's list of sent requests, with the identity it was sent under.
package zendesk.support;

import java.util.ArrayList;
import java.util.List;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;
import zendesk.support.request.RequestUiConfig;

public enum Support {
    INSTANCE;

    private Zendesk zendesk;
    private final List<Request> requests = new ArrayList<>();

    public void init(Zendesk zendesk) {
        this.zendesk = zendesk;
    }

    public List<Request> getRequests() {
        return requests;
    }

    /** Sends the request (RequestUiConfig.Builder.show); without init or an identity nothing is sent. */
    public boolean send(RequestUiConfig config) {
        if (zendesk == null || !(zendesk.getIdentity() instanceof AnonymousIdentity)) {
            return false;
        }
        return requests.add(new Request((AnonymousIdentity) zendesk.getIdentity(), config));
    }

    public static class Request {
        public final AnonymousIdentity requester;
        public final RequestUiConfig config;

        Request(AnonymousIdentity requester, RequestUiConfig config) {
            this.requester = requester;
            this.config = config;
        }
    }
}
