/*
 * Stand-in for AMap's web search service (POI keyword search, nearby search and reverse geocoding),
 * which the AMap search SDK calls over the network and which can't be had here. It answers from
 * the seeded "places" near the school in AMap's coordinates, in the shapes of AMap's REST answers
 * (status "1", pois[{name, address, location "lng,lat", pname, cityname, adname}], count;
 * regeocode{formatted_address, building}). Part of StandInServer, under /lbs/; like AMap's service
 * it needs no app sign-in.
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Data.o;
import static server.Data.str;
import static server.StandInServer.LBS;

final class PlaceApi {

    /**
     * AMap requires a key parameter on each request; this stub reads none.
     */
    static void register(StandInServer s) {
        Data d = s.data;
        s.openRoute(LBS, "GET", "place/text", r -> {
            String keywords = r.q("keywords");
            if (keywords == null) return answer("0", "INVALID_PARAMS");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : d.list("places"))
                if (str(p, "name").contains(keywords) || String.valueOf(str(p, "address")).contains(keywords)) found.add(p);
            return pois(r, found, null);
        });
        s.openRoute(LBS, "GET", "place/around", r -> {
            double[] at = point(r.q("location"));
            if (at == null) return answer("0", "INVALID_PARAMS");
            int radius = r.qInt("radius", 1000);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : d.list("places")) if (distance(at, p) <= radius) found.add(p);
            found.sort(Comparator.comparingDouble(p -> distance(at, p)));
            return pois(r, found, at);
        });
        s.openRoute(LBS, "GET", "geocode/regeo", r -> {
            double[] at = point(r.q("location"));
            if (at == null) return answer("0", "INVALID_PARAMS");
            JsonObject nearest = null;
            for (JsonObject p : d.list("places"))
                if (distance(at, p) <= r.qInt("radius", 1000) && (nearest == null || distance(at, p) < distance(at, nearest))) nearest = p;
            JsonObject result = answer("1", "OK").body;
            result.add("regeocode", nearest == null ? o("formatted_address", null, "building", null)
                    : o("formatted_address", str(nearest, "pname") + (str(nearest, "cityname").equals(str(nearest, "pname")) ? "" : str(nearest, "cityname")) + str(nearest, "adname") + str(nearest, "address"),
                    "building", str(nearest, "name")));
            return new StandInServer.Reply(200, result);
        });
    }

    /** One page (?page from 1, ?offset long) of places as AMap POIs, with the total count. */
    private static StandInServer.Reply pois(StandInServer.Req r, List<JsonObject> all, double[] from) {
        int page = Math.max(1, r.qInt("page", 1)), offset = Math.max(1, r.qInt("offset", 20));
        List<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * offset; i < Math.min(all.size(), page * offset); i++) {
            JsonObject p = all.get(i);
            out.add(o("name", str(p, "name"), "address", str(p, "address"), "location", str(p, "lng") + "," + str(p, "lat"),
                    "pname", str(p, "pname"), "cityname", str(p, "cityname"), "adname", str(p, "adname"),
                    "distance", from == null ? null : String.valueOf(Math.round(distance(from, p)))));
        }
        JsonObject result = answer("1", "OK").body;
        result.addProperty("count", String.valueOf(all.size()));
        result.add("pois", Data.json(out));
        return new StandInServer.Reply(200, result);
    }

    private static StandInServer.Reply answer(String status, String info) {
        return new StandInServer.Reply(200, o("status", status, "info", info));
    }

    /** "lng,lat" → {lat, lng}; null when unreadable. */
    private static double[] point(String location) {
        try {
            String[] parts = location.split(",");
            return new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[0])};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Metres between a point and a place (equirectangular; fine for the few km around a school). */
    private static double distance(double[] at, JsonObject p) {
        double lat = Double.parseDouble(str(p, "lat")), lng = Double.parseDouble(str(p, "lng"));
        double x = Math.toRadians(lng - at[1]) * Math.cos(Math.toRadians((lat + at[0]) / 2)), y = Math.toRadians(lat - at[0]);
        return Math.sqrt(x * x + y * y) * 6371000;
    }
}
