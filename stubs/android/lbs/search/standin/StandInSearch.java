// Stand-in for AMap's search services (com.amap.api.services.poisearch.PoiSearch and
// com.amap.api.services.geocoder.GeocodeSearch). Those ask AMap's web service, which can't be
// reached here: they answer with errors and empty lists. Where the stand-in map is used
// (StandInMapProvider.isNativeMapUnavailable), PoiSearcher and ReverseGeocoder take these backends
// instead, which ask the same questions of the stand-in server (its /lbs/ endpoints, server.PlaceApi)
// on the host the app is set to, and answer on the main thread as AMap's listeners do.
package android.lbs.search.standin;

import android.content.Context;
import android.lbs.coordinate.CoordType;
import android.lbs.coordinate.LatLng2;
import android.lbs.map.amap.GeoConverter;
import android.lbs.search.geocoder.Address;
import android.lbs.search.geocoder.ReverseGeocodeResult;
import android.lbs.search.geocoder.ReverseGeocoder;
import android.lbs.search.poi.PoiItem2;
import android.lbs.search.poi.PoiResult2;
import android.lbs.search.poi.PoiSearcher;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridano.edu.admin.config.ConfigStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class StandInSearch {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Answer {
        /** The answer's JSON, or null when the service could not be asked or said no. */
        void onAnswer(JsonObject json);
    }

    /** GET /lbs/{path}?query on the app's host; the answer arrives on the main thread. */
    static void ask(Context context, String path, final Answer answer, String... query) {
        HttpUrl host = HttpUrl.parse(ConfigStore.load(context).hostHttp);
        if (host == null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    answer.onAnswer(null);
                }
            });
            return;
        }
        HttpUrl.Builder url = host.newBuilder().addPathSegment("lbs").addPathSegments(path);
        for (int i = 0; i + 1 < query.length; i += 2) {
            url.addQueryParameter(query[i], query[i + 1]);
        }
        CLIENT.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject json = null;
                try {
                    JsonElement e = new JsonParser().parse(response.body().string());
                    if (response.isSuccessful() && e.isJsonObject() && "1".equals(text(e.getAsJsonObject(), "status"))) {
                        json = e.getAsJsonObject();
                    }
                } catch (RuntimeException ignored) {
                    json = null;
                } finally {
                    response.close();
                }
                deliver(json);
            }

            private void deliver(final JsonObject json) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(json);
                    }
                });
            }
        });
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** "lng,lat" in AMap's coordinates, as the service takes and gives points. */
    static String location(Context context, LatLng2 point) {
        LatLng p = GeoConverter.toLatLng(context, point);
        return p.longitude + "," + p.latitude;
    }

    static LatLng2 point(String location) {
        String[] parts = location.split(",");
        return new LatLng2(CoordType.AMAP, Double.parseDouble(parts[1]), Double.parseDouble(parts[0]));
    }

    /** Keyword and nearby POI search; pages here are 0-based, the service's from 1. */
    public static class PoiBackend extends PoiSearcher.PoiSearchBackend {
        private final Context context;

        public PoiBackend(Context context) {
            this.context = context;
        }

        @Override
        public void searchPois(String keyword, String category, String city, int page, int pageSize, PoiSearcher.PoiSearchCallback listener) {
            search("place/text", keyword, null, page, pageSize, listener, "keywords", keyword, "types", category, "city", city,
                    "page", String.valueOf(page + 1), "offset", String.valueOf(pageSize));
        }

        @Override
        public void searchNearby(LatLng2 point, int distance, boolean outside, int page, int pageSize, PoiSearcher.PoiSearchCallback listener) {
            search("place/around", "", point, page, pageSize, listener, "location", location(context, point), "radius", String.valueOf(distance),
                    "page", String.valueOf(page + 1), "offset", String.valueOf(pageSize));
        }

        private void search(String path, final String keyword, final LatLng2 center, final int page, final int pageSize,
                            final PoiSearcher.PoiSearchCallback listener, String... query) {
            ask(context, path, new Answer() {
                @Override
                public void onAnswer(JsonObject json) {
                    List<PoiItem2> pois = new ArrayList<>();
                    int count = 0;
                    if (json != null) {
                        count = Integer.parseInt(text(json, "count"));
                        for (JsonElement e : json.getAsJsonArray("pois")) {
                            pois.add(new Poi(e.getAsJsonObject()));
                        }
                    }
                    int pageCount = (count + pageSize - 1) / pageSize;
                    listener.onPoisFound(new Result(keyword, center, new PoiResult2.PageInfo(page, pageSize, pageCount), pois), json != null ? 0 : 1);
                }
            }, query);
        }
    }

    /** Reverse geocoding: the address at a point and the building there. */
    public static class GeocoderBackend extends ReverseGeocoder.ReverseGeocoderBackend {
        private final Context context;

        public GeocoderBackend(Context context) {
            this.context = context;
        }

        @Override
        public void reverseGeocode(LatLng2 center, float radius, final ReverseGeocoder.ReverseGeocodeCallback callback) {
            final String location = location(context, center);
            ask(context, "geocode/regeo", new Answer() {
                @Override
                public void onAnswer(JsonObject json) {
                    if (callback == null) {
                        return;
                    }
                    final JsonObject regeo = json == null ? null : json.getAsJsonObject("regeocode");
                    callback.onResult(new ReverseGeocodeResult() {
                        @Override
                        public LatLng2 getPoint() {
                            return point(location);
                        }

                        @Override
                        public Address getAddress() {
                            if (regeo == null || text(regeo, "formatted_address") == null) {
                                return null;
                            }
                            return new Address() {
                                @Override
                                public String getFormatAddress() {
                                    return text(regeo, "formatted_address");
                                }

                                @Override
                                public String getBuilding() {
                                    return text(regeo, "building");
                                }
                            };
                        }
                    });
                }
            }, "location", location, "radius", String.valueOf(radius));
        }
    }

    private static final class Result implements PoiResult2 {
        private final String query;
        private final LatLng2 center;
        private final PageInfo pageInfo;
        private final List<PoiItem2> pois;

        Result(String query, LatLng2 center, PageInfo pageInfo, List<PoiItem2> pois) {
            this.query = query;
            this.center = center;
            this.pageInfo = pageInfo;
            this.pois = pois;
        }

        @Override
        public String getQueryString() {
            return query;
        }

        @Override
        public LatLng2 getPoint() {
            return center;
        }

        @Override
        public PageInfo getPageInfo() {
            return pageInfo;
        }

        @Override
        public List<PoiItem2> getPois() {
            return new ArrayList<>(pois);
        }
    }

    private static final class Poi implements PoiItem2 {
        private final JsonObject json;

        Poi(JsonObject json) {
            this.json = json;
        }

        @Override
        public String getTitle() {
            return text(json, "name");
        }

        @Override
        public String getSnippet() {
            return text(json, "address");
        }

        @Override
        public String getCityName() {
            return text(json, "cityname");
        }

        @Override
        public String getProvinceName() {
            return text(json, "pname");
        }

        @Override
        public String getAdName() {
            return text(json, "adname");
        }

        @Override
        public LatLng2 getPoint() {
            return point(text(json, "location"));
        }
    }

    private StandInSearch() {
    }
}
