// Stand-in for Google Analytics' hit builders (com.google.android.gms.analytics.HitBuilders): each
// builder collects the parameters of one hit into the map that Tracker.send takes.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    /** An app (screen) view hit. */
    public static class AppViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<>();
            hit.put("hitType", "appview");
            return hit;
        }
    }

    /** A screen view hit, optionally with enhanced e-commerce data. */
    public static class ScreenViewBuilder {
        private final Map<String, String> hit = new LinkedHashMap<>();
        private int products;
        private int impressions;

        public ScreenViewBuilder() {
            hit.put("hitType", "screenview");
        }

        public ScreenViewBuilder addProduct(Product product) {
            hit.put("product" + (++products), product.toString());
            return this;
        }

        public ScreenViewBuilder setProductAction(ProductAction action) {
            hit.put("productAction", action.toString());
            return this;
        }

        public ScreenViewBuilder addImpression(Product product, String impressionList) {
            hit.put("impression" + (++impressions), impressionList + ": " + product);
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(hit);
        }
    }
}
