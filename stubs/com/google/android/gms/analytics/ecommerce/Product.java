// Stand-in for Google Analytics' e-commerce Product
// (com.google.android.gms.analytics.ecommerce.Product): the product named in a hit.
package com.google.android.gms.analytics.ecommerce;

public class Product {

    private String name;

    public Product setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String toString() {
        return "name=" + name;
    }
}
