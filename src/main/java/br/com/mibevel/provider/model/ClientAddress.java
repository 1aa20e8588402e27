/*
 * Address part of a freight simulation; Gson sends the field names cartId and postalCode as keys.
 */
package br.com.mibevel.provider.model;

public class ClientAddress {
    private String cartId;
    private String postalCode;

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
