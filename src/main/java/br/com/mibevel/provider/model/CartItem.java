/*
 * One line of a freight simulation request; Gson writes the private fields under their own names,
 * so renaming a field changes the JSON key the API receives.
 */
package br.com.mibevel.provider.model;

public class CartItem {
    private String cartId;
    private String id;
    private String skuId;
    private String sellerId;
    private int quantity;

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
