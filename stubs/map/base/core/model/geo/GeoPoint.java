/*
 * Stands in for map.base.core.model.geo.GeoPoint, the location value used by util/SystemUtil.
 */
package map.base.core.model.geo;

public class GeoPoint {

    public double longitude;
    public double latitude;

    public GeoPoint(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        return "GeoPoint[longitude=" + longitude + ", latitude=" + latitude + "]";
    }
}
