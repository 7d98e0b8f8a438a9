// Stands in for the music-mix API (api.quamevio.com: users, mixes, recommendations, checksums,
// favourites, play logs) and its media CDN (media-cdn.example: mix art, DJ images, mix audio).
// The catalogue, partners and a demo user come from stubs/servers/mixes.json; users, favourites
// and play logs live in memory. See stubs/servers/API.md.
package stubserver.mix;

import static stubserver.Json.obj;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import stubserver.Json;
import stubserver.Placeholders;
import stubserver.StubServers.Reply;
import stubserver.StubServers.Request;
import stubserver.StubServers.Service;

/**
 * Serves a mix-catalogue API and a media host from one handler. Media requests get generated
 * placeholder files timed to a mix's length. Every other request must carry partner Basic
 * credentials before it is routed by method and path. The partner, DJ and mix maps are filled once
 * from the parsed catalogue and then only read; users, their favourites and plays, and the play
 * log live in memory and change through registration, mix-access toggles and play logging. Lookups
 * throw NoSuchElementException, and bad parameters throw NumberFormatException or
 * IllegalArgumentException, leaving the error reply to whatever calls handle.
 */
public class MixServer implements Service {
    public static final String[] HOSTS = {"api.quamevio.com", "media-cdn.example"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * favorites is a TreeSet, so every comma-joined favourites list comes out in ascending id
     * order; played only feeds recommendations and has_recommendations. Token and visit fields
     * start empty, so a catalogue user who has never logged in reports them as "".
     */
    private static final class User {
        int id;
        String username, email, password, subscriptionId, firstName, lastName, gender;
        String token = "", tokenExpiration = "", lastVisit = "";
        final LocalDateTime registered = LocalDateTime.now();
        final Set<Integer> favorites = new TreeSet<>(), played = new HashSet<>();
    }

    /**
     * Partner API user name to password, checked by authorized.
     */
    private final Map<?, ?> partners;
    private final Map<String, Map<?, ?>> djs = new LinkedHashMap<>();
    /**
     * Keyed by numeric id in a TreeMap, so checksums, mix/ids ties and recommendation candidates
     * are visited in ascending id order.
     */
    private final Map<Integer, Map<?, ?>> mixes = new TreeMap<>();
    /**
     * Insertion order matters: findUser returns the earliest added user among case-insensitive
     * matches.
     */
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Map<String, String>> playLogs = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * Catalogue users take 1001, 1002, … in file order; registered users continue from there.
     */
    private int nextUserId = 1001;

    /** Reads mixes.json from the folder the stubserver.data property names (default stubs/servers). */
    public static Map<?, ?> loadCatalogue() throws IOException {
        Path file = Path.of(System.getProperty("stubserver.data", "stubs/servers"), "mixes.json");
        return (Map<?, ?>) Json.parse(Files.readString(file, StandardCharsets.UTF_8));
    }

    /**
     * Expects the catalogue to hold partners and the djs, mixes and users lists; iterating a
     * missing list throws NullPointerException.
     */
    public MixServer(Map<?, ?> catalogue) {
        partners = (Map<?, ?>) catalogue.get("partners");
        for (Object dj : (List<?>) catalogue.get("djs")) {
            djs.put(String.valueOf(((Map<?, ?>) dj).get("id")), (Map<?, ?>) dj);
        }
        for (Object mix : (List<?>) catalogue.get("mixes")) {
            mixes.put(Integer.valueOf(String.valueOf(((Map<?, ?>) mix).get("id"))), (Map<?, ?>) mix);
        }
        for (Object user : (List<?>) catalogue.get("users")) {
            // Catalogue users go through the same path as registration; s turns absent keys into
            // "", so a catalogue user without subscription_id becomes a free user.
            addUser(key -> s((Map<?, ?>) user, key));
        }
    }

    private static String s(Map<?, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public Reply handle(Request r) {
        // The media host needs no credentials.
        if (r.host.equals("media-cdn.example")) {
            // Mix audio lasts as long as its mix (30 s for an unknown one), samples 5 s; art and DJ
            // images are small images.
            String name = r.path.replaceAll("^mixes/|\\..*$", "");
            // The name is the path without a leading "mixes/" and without anything from the first
            // dot: "mixes/12.mp3" gives "12". Any other folder keeps its prefix, so the name never
            // matches digits and mix stays null.
            Map<?, ?> mix = name.matches("\\d+") ? mixes.get(Integer.valueOf(name)) : null;
            // For mix audio, a length of "01:02:30" gives 3750 seconds. Samples, art and DJ images
            // take 5, which image files ignore. Placeholders caches by seconds and path, so
            // repeated requests return the same bytes.
            int seconds = !r.path.startsWith("mixes/") ? 5 : mix == null ? 30 : LocalTime.parse(s(mix, "length")).toSecondOfDay();
            return Reply.bytes(Placeholders.contentType(r.path), Placeholders.file(r.path, seconds));
        }
        if (!authorized(r.header("Authorization"))) {
            return Reply.error(401, "Invalid API credentials");
        }
        // Routes on "METHOD path" with no leading slash on the path.
        switch (r.method + " " + r.path) {
            case "POST user/register": return register(r);
            case "POST user/login": return login(r);
            case "GET user/info": return userInfo(user(r));
            case "POST user/mix_access": return toggleMixAccess(r);
            case "GET mix/info": return mixInfo(r);
            case "GET mix/ids": return mixIds(r);
            case "GET mix/recommendations": return recommendations(r);
            case "GET mix/checksums": return checksums(r);
            case "POST mix/play_log": return playLog(r);
            default: return Reply.error(404, "No such endpoint");
        }
    }

    /** HTTP Basic with a partner's API user name and password. */
    private boolean authorized(String header) {
        if (header == null || !header.startsWith("Basic ")) {
            return false;
        }
        // The MIME decoder tolerates line breaks in the encoded value.
        String credentials = new String(Base64.getMimeDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        // Splits at the first colon, so a password may itself contain colons. colon > 0 rejects an
        // empty user name. An unknown partner looks up null, which never equals the password.
        return colon > 0 && credentials.substring(colon + 1).equals(partners.get(credentials.substring(0, colon)));
    }

    /** A new user from its registration fields (username, email, password, subscription_id, ...). */
    private User addUser(Function<String, String> field) {
        User user = new User();
        user.id = nextUserId++;
        // Only the user name is trimmed; the same trim is applied before the duplicate and login
        // checks.
        user.username = field.apply("username").trim();
        user.email = field.apply("email");
        user.password = field.apply("password");
        // Any value but "2", including an empty one, gives the free tier "1".
        user.subscriptionId = field.apply("subscription_id").equals("2") ? "2" : "1";
        user.firstName = field.apply("first_name");
        user.lastName = field.apply("last_name");
        user.gender = field.apply("gender");
        users.put(user.id, user);
        return user;
    }

    private User findUser(String name) {
        return users.values().stream().filter(u -> u.username.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    private User user(Request r) {
        return Optional.ofNullable(users.get(r.requireInt("user_id"))).orElseThrow(() -> new NoSuchElementException("No such user"));
    }

    private Map<?, ?> mix(int id) {
        return Optional.ofNullable(mixes.get(id)).orElseThrow(() -> new NoSuchElementException("No such mix " + id));
    }

    private Reply register(Request r) {
        // The password is required before the duplicate check, so a request without one fails even
        // when the name is taken.
        r.require("password");
        if (findUser(r.require("username").trim()) != null) {
            return Reply.error(409, "Username already taken");
        }
        // Registration fields missing from the request are stored as "".
        User user = addUser(key -> r.param(key, ""));
        // Issuing a token here means the registration reply already carries user_token.
        issueToken(user);
        return userInfo(user);
    }

    private void issueToken(User user) {
        // 128 random bits printed as exactly 32 zero-padded hex digits.
        user.token = String.format("%032x", new java.math.BigInteger(128, random));
        user.tokenExpiration = LocalDateTime.now().plusDays(30).format(TIME);
        user.lastVisit = LocalDateTime.now().format(TIME);
    }

    /** An unknown user name is an error (the app then registers it); a wrong password answers user_id "0". */
    private Reply login(Request r) {
        User user = findUser(r.require("username").trim());
        if (user == null) {
            return Reply.error(404, "Unknown user");
        }
        if (!user.password.equals(r.require("password"))) {
            // A wrong password is still a success reply; it echoes the untrimmed username
            // parameter.
            return Reply.ok(obj("user_id", "0", "username", r.param("username", "")));
        }
        issueToken(user);
        // Here mix_access is the count of favourites, whereas userInfo sends the id list under
        // that key.
        return Reply.ok(obj("user_id", String.valueOf(user.id), "username", user.username, "device_id", "",
                "mix_access", String.valueOf(user.favorites.size()), "credits", "0",
                "user_token", user.token, "token_expiration", user.tokenExpiration));
    }

    private Reply userInfo(User user) {
        // The pro expiry date is one year after registered. For catalogue users, registered is
        // when the server built them.
        boolean pro = user.subscriptionId.equals("2");
        String favorites = user.favorites.stream().map(String::valueOf).collect(Collectors.joining(","));
        return Reply.ok(obj("Gender", user.gender, "RMRUpdate", "0", "cohorts", "", "credit", "0", "email", user.email,
                "expire_date", pro ? user.registered.plusYears(1).toLocalDate().toString() : "",
                "first_name", user.firstName, "last_name", user.lastName, "ufname", (user.firstName + " " + user.lastName).trim(),
                "has_recommendations", user.favorites.isEmpty() && user.played.isEmpty() ? "0" : "1",
                "last_visit_date", user.lastVisit, "mix_access", favorites, "subscription_downloads", favorites,
                "payment_type", pro ? "partner" : "none", "prepaid_months", "0", "sub_months", pro ? "12" : "0",
                "reg_source", "api", "register_date", user.registered.format(TIME),
                "start_date", user.registered.toLocalDate().toString(), "subscription_active", pro ? "1" : "0",
                "subscription_id", user.subscriptionId, "user_id", String.valueOf(user.id),
                "user_token", user.token, "username", user.username));
    }

    /**
     * mix(mixId) checks the mix exists before any change. Any action but "remove", including none,
     * adds. Adding a present id or removing an absent one changes nothing, since favorites is a
     * set.
     */
    private Reply toggleMixAccess(Request r) {
        User user = user(r);
        int mixId = r.requireInt("mix_id");
        mix(mixId);
        boolean remove = r.param("action", "").equals("remove");
        if (remove) {
            user.favorites.remove(mixId);
        } else {
            user.favorites.add(mixId);
        }
        return Reply.ok(obj("user_id", String.valueOf(user.id), "mix_id", String.valueOf(mixId), "action", remove ? "remove" : "add",
                "subscription_downloads", user.favorites.stream().map(String::valueOf).collect(Collectors.joining(","))));
    }

    /** mix_id "1,2,3": an object keyed by id; unknown ids are left out. */
    private Reply mixInfo(Request r) {
        Map<String, Object> found = new LinkedHashMap<>();
        // Ids may have spaces around commas, and a non-numeric id throws NumberFormatException.
        // The reply keys on the trimmed text, so "07" is found as mix 7 but returned under "07".
        for (String id : r.require("mix_id").split("\\s*,\\s*")) {
            Map<?, ?> mix = mixes.get(Integer.valueOf(id.trim()));
            if (mix != null) {
                found.put(id.trim(), render(mix, r.baseUrl()));
            }
        }
        // 404 only when none of the ids exist; a partial match succeeds.
        return found.isEmpty() ? Reply.error(404, "Mix not found") : Reply.ok(found);
    }

    private Map<String, Object> render(Map<?, ?> mix, String base) {
        String id = s(mix, "id");
        // An unknown DJ id yields an empty map, so the DJ name and twitter come out as "".
        Map<?, ?> dj = djs.getOrDefault(s(mix, "dj"), Map.of());
        String[] hms = s(mix, "length").split(":");
        // Rounds h:m:s to whole minutes, with 30 seconds or more rounding up: "01:02:30" gives 63,
        // which is "long" (60 or more).
        int minutes = Integer.parseInt(hms[0]) * 60 + Integer.parseInt(hms[1]) + (Integer.parseInt(hms[2]) >= 30 ? 1 : 0);
        int bpm = Integer.parseInt(s(mix, "bpm"));
        // Counts users who favourited this mix; the count is added to the catalogue download
        // figure below.
        long fans = users.values().stream().filter(u -> u.favorites.contains(Integer.valueOf(id))).count();
        // Media URLs go through the request's base URL, so clients fetch files back from this
        // server under the media host's folder.
        String media = base + "/media-cdn.example/";

        Map<String, Object> out = obj("explicitlyrics", Boolean.parseBoolean(s(mix, "explicit")) ? "True" : "False",
                "mix_art", "art/mix_" + id + ".jpg", "mix_art_hires", "art/mix_" + id + "_hires.jpg",
                "mix_bpm", String.valueOf(bpm), "mix_bpm_class", bpm < 120 ? "slow" : bpm < 140 ? "medium" : "fast",
                "mix_description", s(mix, "description"), "mix_dj", s(dj, "name"), "mix_dj_id", s(mix, "dj"),
                "mix_dj_twitter", s(dj, "twitter"), "mix_downloads", String.valueOf(Long.parseLong(s(mix, "downloads")) + fans),
                "mix_file", media + "mixes/" + id + ".mp3", "mix_genres", s(mix, "genres"), "mix_id", id,
                "mix_length", String.valueOf(minutes), "mix_length_class", minutes < 30 ? "short" : minutes < 60 ? "medium" : "long",
                "mix_rating", s(mix, "rating"), "mix_sample_file", media + "samples/" + id + ".mp3",
                "mix_stream_file", media + "mixes/" + id + ".aac", "mix_title", s(mix, "title"),
                "number_votes", s(mix, "votes"), "subscription_level", s(mix, "level"), "technical_mix_length", s(mix, "length"));
        List<Object> tracks = new ArrayList<>();
        int number = 1;
        // Each track is a list of [begin, artist, title]. Numbering starts at 1, and the sample
        // file for track n is "<id>_n.mp3".
        for (Object t : (List<?>) mix.get("tracks")) {
            List<?> track = (List<?>) t;
            tracks.add(obj("track_begin", track.get(0), "track_number", String.valueOf(number),
                    "track_sample", media + "samples/" + id + "_" + number++ + ".mp3", "track_title", track.get(2), "trackartist", track.get(1)));
        }
        out.put("mix_tracklisting", tracks);
        List<Object> tags = new ArrayList<>();
        for (Object t : (List<?>) mix.get("tags")) {
            List<?> tag = (List<?>) t;
            // Each tag is a list of [name, type, weight].
            tags.add(obj("tag", tag.get(0), "tag_type", tag.get(1), "weight", tag.get(2)));
        }
        out.put("user_tags", tags);
        return out;
    }

    private Reply mixIds(Request r) {
        String dj = r.param("mix_dj_id", null);
        String sortBy = r.param("sortby", "ASC");
        Comparator<Map<?, ?>> order;
        switch (sortBy) {
            case "ASC": order = Comparator.comparing(m -> Integer.valueOf(s(m, "id"))); break;
            case "DESC": order = Comparator.comparing((Map<?, ?> m) -> Integer.valueOf(s(m, "id"))).reversed(); break;
            // Rating, downloads and newest sort descending. "newest" compares the modified
            // strings, which sort in date order for yyyy-MM-dd. The sort is stable, so ties keep
            // ascending id order.
            case "rating": order = Comparator.comparing((Map<?, ?> m) -> Double.valueOf(s(m, "rating"))).reversed(); break;
            case "downloads": order = Comparator.comparing((Map<?, ?> m) -> Long.valueOf(s(m, "downloads"))).reversed(); break;
            case "newest": order = Comparator.comparing((Map<?, ?> m) -> s(m, "modified")).reversed(); break;
            default: throw new IllegalArgumentException("Unknown sortby " + sortBy);
        }
        // The DJ filter is an exact string match against the mix's dj field.
        String ids = mixes.values().stream().filter(m -> dj == null || s(m, "dj").equals(dj)).sorted(order)
                .map(m -> s(m, "id")).collect(Collectors.joining(","));
        return Reply.ok(Map.of("mix_id", ids));
    }

    /**
     * Mixes ranked by genres and tags shared with the user's favourites and plays (and with
     * mix_id when given), then by rating; favourites and mix_id itself are left out.
     */
    private Reply recommendations(Request r) {
        String userId = r.param("user_id", null);
        // An unknown user_id simply gives no user seeds; a non-numeric one throws
        // NumberFormatException.
        User user = userId == null ? null : users.get(Integer.valueOf(userId));
        int count = Integer.parseInt(r.param("num_mixes", "5"));
        Set<Integer> seeds = new HashSet<>();
        if (user != null) {
            seeds.addAll(user.favorites);
            seeds.addAll(user.played);
        }
        String mixId = r.param("mix_id", null);
        if (mixId != null) {
            seeds.add(Integer.valueOf(mixId));
        }
        Map<String, Integer> liked = new LinkedHashMap<>();
        // Favourite and played ids were checked when stored, so only an unknown mix_id makes
        // mix(seed) throw here.
        for (int seed : seeds) {
            for (String feature : features(mix(seed))) {
                // liked counts how many seeds carry each feature: two seeds both tagged genre
                // house give "genre:house" a weight of 2.
                liked.merge(feature, 1, Integer::sum);
            }
        }
        // Played mixes stay eligible; only favourites and mix_id are excluded.
        Set<Integer> excluded = new HashSet<>(user != null ? user.favorites : Set.of());
        if (mixId != null) {
            excluded.add(Integer.valueOf(mixId));
        }
        // A candidate's score is the sum of liked weights over its features. reversed() covers
        // both keys, so the highest score comes first and ties go to the higher rating. With no
        // seeds this is plain rating order. Ids are joined with ", ", not the "," of mix/ids.
        String ids = mixes.entrySet().stream().filter(e -> !excluded.contains(e.getKey()))
                .sorted(Comparator.comparing((Map.Entry<Integer, Map<?, ?>> e) -> features(e.getValue()).stream().mapToInt(f -> liked.getOrDefault(f, 0)).sum())
                        .thenComparing(e -> Double.valueOf(s(e.getValue(), "rating"))).reversed())
                .limit(count).map(e -> String.valueOf(e.getKey())).collect(Collectors.joining(", "));
        return Reply.ok(Map.of("mix_id", ids));
    }

    private static List<String> features(Map<?, ?> mix) {
        List<String> features = new ArrayList<>();
        // Genres are lower-cased but tag names are not. An empty genres string still gives one
        // feature, "genre:".
        for (String genre : s(mix, "genres").split("\\s*,\\s*")) {
            features.add("genre:" + genre.toLowerCase());
        }
        for (Object tag : (List<?>) mix.get("tags")) {
            features.add("tag:" + ((List<?>) tag).get(0));
        }
        return features;
    }

    /** Ids of the mixes modified on or after modified_date (yyyy-MM-dd), with a CRC32 of each. */
    private Reply checksums(Request r) {
        LocalDate since;
        try {
            // Defaults to 1970-01-01, so without a date every mix is listed.
            since = LocalDate.parse(r.param("modified_date", "1970-01-01"));
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("modified_date must be yyyy-MM-dd");
        }
        List<String> updated = new ArrayList<>();
        Map<String, String> sums = new LinkedHashMap<>();
        for (Map<?, ?> mix : mixes.values()) {
            // Inclusive: a mix modified on the given day is listed.
            if (!LocalDate.parse(s(mix, "modified")).isBefore(since)) {
                CRC32 crc = new CRC32();
                // The CRC covers the whole catalogue entry as written by Json.write, so a change
                // in any field changes it. toHexString drops leading zeros.
                crc.update(Json.write(mix).getBytes(StandardCharsets.UTF_8));
                updated.add(s(mix, "id"));
                sums.put(s(mix, "id"), Long.toHexString(crc.getValue()));
            }
        }
        return Reply.ok(obj("updated_mixes", updated, "checksums", sums));
    }

    /** user_id "0" is the SDK's anonymous sample user. */
    private Reply playLog(Request r) {
        int userId = r.requireInt("user_id");
        int mixId = r.requireInt("mix_id");
        // The mix is checked even for the anonymous user. A failed check or unknown user throws
        // before playLogs grows, so log_id stays a 1-based count of successful logs.
        mix(mixId);
        if (userId != 0) {
            user(r).played.add(mixId);
        }
        // Stores a copy of all request parameters as given.
        playLogs.add(new LinkedHashMap<>(r.params()));
        return Reply.ok(obj("status", "ok", "log_id", String.valueOf(playLogs.size())));
    }
}
