/*
 * An immutable cart line pairing a product, the chosen sku and a quantity; CartManager keeps a
 * list of these as the cart's content.
 */
package br.com.mibevel.base.wrapper;

import br.com.mibevel.provider.model.Product;
import br.com.mibevel.provider.model.Sku;

/** A cart line: a product's sku and how many of it. */
public class SkuWrapper {
    private final Product product;
    private final Sku sku;
    private final int quantity;

    public SkuWrapper(Product product, Sku sku, int quantity) {
        this.product = product;
        this.sku = sku;
        this.quantity = quantity;
    }

    public Product getProduct() {
        return product;
    }

    public Sku getSku() {
        return sku;
    }

    public int getQuantity() {
        return quantity;
    }
}
