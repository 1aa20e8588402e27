/*
 * Gson-filled sku; the test's expected requests take skuId from id and sellerId from one of
 * sellers.
 */
package br.com.mibevel.provider.model;

import java.util.List;

public class Sku {
    private String id;
    private List<Seller> sellers;

    public String getId() {
        return id;
    }

    public List<Seller> getSellers() {
        return sellers;
    }
}
