/*
 * Filled by Gson from the API's answer; missing price or shippingEstimate keys leave 0.
 */
package br.com.mibevel.provider.model;

/** One freight option; the estimate is in days. */
public class Freight {
    private float price;
    private int shippingEstimate;

    public float getPrice() {
        return price;
    }

    public int getShippingEstimate() {
        return shippingEstimate;
    }
}
