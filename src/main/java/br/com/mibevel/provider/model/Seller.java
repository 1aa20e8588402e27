/*
 * A seller's id and its quantity for one sku, read directly by field.
 */
package br.com.mibevel.provider.model;

public class Seller {
    public String id;
    public int quantity;
}
