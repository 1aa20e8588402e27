/*
 * StoreConfig looks each constant up by name(), so renaming one changes the JSON key read.
 */
package br.com.mibevel.provider.enumeration;

/** Keys of the store configuration (store_config.json), spelled as the store names them. */
public enum ConfigurationEnum {
    postalCodeLenght,
    minimunDiscount,
    hasDiscountFlag
}
