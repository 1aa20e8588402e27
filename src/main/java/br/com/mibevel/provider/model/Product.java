/*
 * Gson-filled product; each sku lists its sellers and their quantities.
 */
package br.com.mibevel.provider.model;

import java.util.List;

public class Product {
    private String id;
    private List<Sku> skus;

    public String getId() {
        return id;
    }

    public List<Sku> getSkus() {
        return skus;
    }
}
