/*
 * CartManager turns this into the request JSON, so the field names address and products are the
 * keys sent; Gson leaves out fields that are still null.
 */
package br.com.mibevel.provider.model;

import java.util.List;

/** What the store API's freight simulation is asked: an address and the lines to deliver. */
public class FreightSimulation {
    private ClientAddress address;
    private List<CartItem> products;

    public void setAddress(ClientAddress address) {
        this.address = address;
    }

    public void setProducts(List<CartItem> products) {
        this.products = products;
    }
}
