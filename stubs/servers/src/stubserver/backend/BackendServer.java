// Stands in for the app's backend: accounts (alias -> sku), Google Play purchase validation, the
// promo server (register-ads and its paywall page), the v1 API (A/B config, Google profile, GDPR
// consent, purchase tracking, content sizes) and the workout content CDN. It answers unpaid
// unless a purchase was first posted to its tracking endpoint. See stubs/servers/API.md.
package stubserver.backend;

import static stubserver.Json.obj;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import stubserver.Json;
import stubserver.Placeholders;
import stubserver.StubServers.Reply;
import stubserver.StubServers.Request;
import stubserver.StubServers.Service;

public class BackendServer implements Service {
    public static final String[] HOSTS = {
        "accounts.fitapp.example", "validation.fitapp.example", "promo.fitapp.example",
        "api.backend.example", "cdn.content.example"
    };
    /** Audio and video content files last this long. */
    static final int CONTENT_SECONDS = 3;
    private static final long DAY = 24 * 3600 * 1000L;

    private record Product(String alias, String sku, int months, int trialDays) {
        Map<String, Object> toJson() {
            return obj("period", months, "sku", sku, "alias", alias, "trackingId", "com.ralvenix.fwl.android.premium." + sku);
        }
    }

    private static final List<Product> PRODUCTS = List.of(
            new Product("emb_yearly40t", "us40year7trial", 12, 7),
            new Product("emb_monthly14", "us13month", 1, 0),
            new Product("embLifetime60", "lifetime60", 0, 0));

    private static final class Device {
        boolean registered, gdprAccepted, wasTrial;
        double gdprTimestamp;
        Product product;
        long purchasedAt;
        String attributionId = "";
        Map<String, Object> profile;
    }

    private final Map<String, Device> devices = new HashMap<>();
    /** Purchase keys (order ids) reported through the tracking endpoint. */
    private final Set<String> postedPurchases = new HashSet<>();

    @Override
    public Reply handle(Request r) {
        switch (r.method + " " + r.host + "/" + r.path) {
            case "GET accounts.fitapp.example/auth/sku": return skuForAlias(r);
            case "POST validation.fitapp.example/auth/validate/google": return validate(r);
            case "POST promo.fitapp.example/register_ads": return registerAds(r);
            case "GET api.backend.example/v1/abtest/config": return abTestConfig(r);
            case "POST api.backend.example/v1/profile/google": return googleProfile(r);
            case "GET api.backend.example/v1/gdpr": return gdprStatus(device(r));
            case "POST api.backend.example/v1/gdpr": return gdprConsent(r);
            case "GET api.backend.example/v1/tracking/purchases": return purchases(split(r.require("hashes")));
            case "POST api.backend.example/v1/tracking/purchases": return markPosted(r);
            case "GET api.backend.example/v1/content/sizes": return sizes(r);
            default: break;
        }
        if (r.method.equals("GET") && r.host.equals("cdn.content.example") && r.path.startsWith("fitness/")) {
            String name = r.path.substring("fitness/".length());
            return Reply.bytes(Placeholders.contentType(name), Placeholders.file(name, CONTENT_SECONDS));
        }
        if (r.method.equals("GET") && r.host.equals("promo.fitapp.example") && r.path.startsWith("paywall/")) {
            return paywallPage(r);
        }
        return Reply.error(404, "No such endpoint");
    }

    private Device device(Request r) {
        return devices.computeIfAbsent(r.require("device_id"), id -> new Device());
    }

    /** A or B, fixed for a device id. */
    static String group(String deviceId) {
        return (hash(deviceId) & 1) == 0 ? "A" : "B";
    }

    /** 64-bit FNV-1a of the UTF-8 bytes: the purchase hash the tracking endpoint reports. */
    public static long hash(String text) {
        long h = 0xcbf29ce484222325L;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            h = (h ^ (b & 0xFF)) * 0x100000001b3L;
        }
        return h;
    }

    private static Product product(String aliasOrSku) {
        return PRODUCTS.stream().filter(p -> p.alias.equals(aliasOrSku) || p.sku.equals(aliasOrSku)).findFirst().orElse(null);
    }

    private static List<String> split(String csv) {
        return Arrays.stream(csv.split(",")).map(String::trim).filter(item -> !item.isEmpty()).collect(Collectors.toList());
    }

    private Reply skuForAlias(Request r) {
        Product p = product(r.require("alias"));
        return p == null ? Reply.error(404, "Unknown alias") : Reply.ok(p.sku);
    }

    /**
     * Answers sign_attempt x 7 for a purchase whose order id was posted, and records it on the
     * device; any other purchase gets "0".
     */
    private Reply validate(Request r) {
        int attempt = r.requireInt("sign_attempt");
        Device device = device(r);
        Object data = Json.parse(r.require("data"));
        if (!(data instanceof Map) || ((Map<?, ?>) data).get("orderId") == null) {
            throw new IllegalArgumentException("data is not a purchase");
        }
        Map<?, ?> purchase = (Map<?, ?>) data;
        Object skus = purchase.get("productIds");
        Object sku = skus instanceof List && !((List<?>) skus).isEmpty() ? ((List<?>) skus).get(0) : purchase.get("productId");
        Product p = product(String.valueOf(sku));
        if (p == null || !postedPurchases.contains(String.valueOf(purchase.get("orderId")))) {
            return Reply.ok("0");
        }
        device.product = p;
        device.purchasedAt = System.currentTimeMillis();
        device.wasTrial |= p.trialDays > 0;
        return Reply.ok(String.valueOf(attempt * 7));
    }

    private Reply registerAds(Request r) {
        String deviceId = r.require("device_id");
        Device device = device(r);
        boolean first = !device.registered;
        device.registered = true;
        device.attributionId = r.param("attribution_id", device.attributionId);
        String language = r.param("language", "en");
        String group = group(deviceId);
        // 0 free, 1 trial, 2 premium (the app's SubscriptionType codes)
        int type = 0;
        if (device.product != null) {
            type = System.currentTimeMillis() < device.purchasedAt + device.product.trialDays * DAY ? 1 : 2;
        }

        Map<String, Object> marketingAction = obj("eventName", "AB_GROUP_" + group,
                "eventInfo", obj("group", group, "attribution_id", device.attributionId));
        String paywallType = type != 0 ? "none" : r.param("tag", null) != null ? "embedded" : "html";
        Map<String, Object> response = obj("subscriptionType", type, "wasTrial", device.wasTrial,
                "isTrialPeriod", type == 1, "isShowInaps", type == 0,
                "eventsToSend", first ? List.of("REGISTERED") : List.of(),
                "initialConfig", obj("actionConfig", obj("key", group, "marketingAction", marketingAction)),
                "paywall", paywall(r, paywallType, group, language));
        return Reply.ok(response);
    }

    private static List<Product> groupProducts(String group) {
        return group.equals("A") ? PRODUCTS.subList(0, 2) : List.of(PRODUCTS.get(1), PRODUCTS.get(0), PRODUCTS.get(2));
    }

    private Map<String, Object> paywall(Request r, String type, String group, String language) {
        List<Object> subscriptions = new ArrayList<>();
        if (!type.equals("none")) {
            for (Product p : groupProducts(group)) {
                subscriptions.add(p.toJson());
            }
        }
        Map<String, Object> skipButton = obj("icon", group.equals("A") ? "" : "close", "titleKey", "paywall_skip", "title", "Skip");
        String page = r.baseUrl() + "/promo.fitapp.example/paywall/" + language + ".html?group=" + group;
        return obj("type", type, "subscriptions", subscriptions, "htmlURL", type.equals("html") ? page : null,
                "navigationBar", obj("hidden", false, "skipButton", skipButton),
                "skipType", group.equals("A") ? "cancel" : "start",
                "eventsAttribution", obj("paywall_group", group, "paywall_language", language));
    }

    private Reply paywallPage(Request r) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><body><h1>Premium</h1><ul>");
        for (Product p : groupProducts(r.param("group", "A"))) {
            String period = p.months == 0 ? "lifetime" : p.months + " month" + (p.months > 1 ? "s" : "");
            html.append("<li><a href=\"purchase?alias=").append(p.alias).append("\">")
                    .append(period).append(p.trialDays > 0 ? ", " + p.trialDays + " days free" : "").append("</a></li>");
        }
        html.append("</ul></body></html>");
        return Reply.bytes("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Reply abTestConfig(Request r) {
        String group = group(r.require("device_id"));
        device(r);
        return Reply.ok(obj("testName", "paywall_layout", "configGroup", group,
                "configName", "paywall_" + group.toLowerCase(), "maxShowCount", group.equals("A") ? "3" : "1"));
    }

    /** Reads the profile from the Google id token's payload (a JWT); the signature is not checked. */
    private Reply googleProfile(Request r) {
        Device device = device(r);
        String[] token = String.valueOf(r.jsonBody().get("id_token")).split("\\.");
        Object claims;
        try {
            // Only the payload segment is decoded. The token's exp, aud and iss claims are not
            // looked at either, while verifying a Google id token normally checks all three.
            claims = Json.parse(new String(Base64.getUrlDecoder().decode(token[1]), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return Reply.error(401, "Invalid id token");
        }
        if (!(claims instanceof Map) || ((Map<?, ?>) claims).get("sub") == null) {
            return Reply.error(401, "Invalid id token");
        }
        Map<?, ?> c = (Map<?, ?>) claims;
        device.profile = obj("id", String.valueOf(c.get("sub")), "email", c.get("email"), "name", c.get("name"), "picture", c.get("picture"));
        return Reply.ok(device.profile);
    }

    private static Reply gdprStatus(Device device) {
        return Reply.ok(obj("GDPR_compliance", device.gdprAccepted, "timestamp", device.gdprTimestamp));
    }

    private Reply gdprConsent(Request r) {
        Device device = device(r);
        Map<String, Object> body = r.jsonBody();
        Object consent = body.get("GDPR_compliance");
        if (!"true".equals(String.valueOf(consent)) && !"false".equals(String.valueOf(consent))) {
            throw new IllegalArgumentException("GDPR_compliance must be true or false");
        }
        device.gdprAccepted = Boolean.parseBoolean(String.valueOf(consent));
        device.gdprTimestamp = timestamp(body.get("timestamp"));
        return gdprStatus(device);
    }

    /** Seconds: a number, a numeric string, or the number inside an object ({"value": 1.7E9}). */
    private static double timestamp(Object value) {
        if (value instanceof Map) {
            value = ((Map<?, ?>) value).values().stream().filter(Number.class::isInstance).findFirst().orElse(null);
        }
        return value == null ? System.currentTimeMillis() / 1000.0 : Double.parseDouble(value.toString());
    }

    /** Of the asked keys, the hashes of those that were posted. */
    private Reply purchases(List<String> keys) {
        List<Long> transactions = new ArrayList<>();
        for (String key : keys) {
            if (postedPurchases.contains(key)) {
                transactions.add(hash(key));
            }
        }
        return Reply.ok(obj("status", 0, "transactions", transactions));
    }

    private Reply markPosted(Request r) {
        Object hashes = r.jsonBody().get("hashes");
        if (!(hashes instanceof List)) {
            throw new IllegalArgumentException("hashes must be a list");
        }
        List<String> keys = new ArrayList<>();
        for (Object key : (List<?>) hashes) {
            keys.add(String.valueOf(key));
        }
        postedPurchases.addAll(keys);
        return purchases(keys);
    }

    private Reply sizes(Request r) {
        Map<String, Object> sizes = obj();
        for (String name : split(r.require("names"))) {
            sizes.put(name, Map.of("item", Placeholders.file(name, CONTENT_SECONDS).length));
        }
        return Reply.ok(sizes);
    }
}
