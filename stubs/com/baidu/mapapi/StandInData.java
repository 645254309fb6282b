/*
 * Data of the Baidu Map/Location/Search stand-ins (not part of the SDK). Read once from the JSON
 * file named by the system property "baidu.standin.data", or given with set(json):
 * {"location": {"latitude": .., "longitude": .., "radius": ..},
 *  "pois": [{"name": .., "address": .., "latitude": .., "longitude": ..}, ...]}
 * Without data there is no location fix and every search finds nothing.
 */
package com.baidu.mapapi;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StandInData {
    private static JSONObject data;

    public static synchronized void set(String json) {
        try {
            data = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static synchronized JSONObject data() {
        if (data == null) {
            String file = System.getProperty("baidu.standin.data");
            try {
                set(file == null ? "{}" : new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    /** The device fix, or null when the data has none. */
    public static BDLocation location() {
        JSONObject json = data().optJSONObject("location");
        if (json == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(json.optDouble("latitude"));
        location.setLongitude(json.optDouble("longitude"));
        location.setRadius((float) json.optDouble("radius", 0));
        location.setProvince(json.optString("province", null));
        location.setCity(json.optString("city", null));
        location.setDistrict(json.optString("district", null));
        return location;
    }

    /** The POIs within radius metres of center whose name or address contains keyword (null: any), nearest first. */
    public static List<PoiInfo> poisNear(final LatLng center, int radius, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        JSONArray pois = data().optJSONArray("pois");
        for (int i = 0; pois != null && i < pois.length(); i++) {
            JSONObject json = pois.optJSONObject(i);
            PoiInfo poi = new PoiInfo();
            poi.name = json.optString("name", null);
            poi.address = json.optString("address", null);
            poi.location = new LatLng(json.optDouble("latitude"), json.optDouble("longitude"));
            boolean matches = keyword == null
                    || (poi.name != null && poi.name.contains(keyword))
                    || (poi.address != null && poi.address.contains(keyword));
            if (matches && distance(center, poi.location) <= radius) {
                found.add(poi);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(center, a.location), distance(center, b.location));
            }
        });
        return found;
    }

    /** Great-circle distance in metres. */
    static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
