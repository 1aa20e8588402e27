/*
 * Lets the user enter a postal code for a product and shows the estimated freight for it. A mask
 * watcher and the keyboard's done action both pass the code to calculateFreight. That method
 * checks the length, builds a FreightSimulation from the cart's SKUs plus one unit of this
 * product, shows a loading dialog and calls CartManager.simulateFreight. The FreightsReturn
 * callback writes the price and delivery estimate, or an error, then closes the dialog. The
 * canUpdateFreight flag, shared by the mask callback, calculateFreight and both result paths,
 * keeps a full mask from starting a new request while one is pending.
 */
package br.com.mibevel.base.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.mibevel.base.R;
import br.com.mibevel.base.cart.CartManager;
import br.com.mibevel.base.utils.Methods;
import br.com.mibevel.base.utils.MibevelErrorMessage;
import br.com.mibevel.base.wrapper.SkuWrapper;
import br.com.mibevel.cartpresenter.CartCallback;
import br.com.mibevel.provider.enumeration.ConfigurationEnum;
import br.com.mibevel.provider.model.CartItem;
import br.com.mibevel.provider.model.ClientAddress;
import br.com.mibevel.provider.model.Freight;
import br.com.mibevel.provider.model.FreightSimulation;
import br.com.mibevel.provider.model.MibevelError;
import br.com.mibevel.provider.model.Product;
import br.com.mibevel.provider.model.Seller;
import br.com.mibevel.provider.model.Sku;
import br.com.mibevel.provider.singleton.StoreConfig;
import br.com.mibevel.provider.singleton.StoreTheme;
import br.com.mibevel.utils.ui.helper.Mask;

import java.util.ArrayList;
import java.util.List;

public class MibevelProductFreight extends LinearLayout {

    Product product;
    CartManager cartManager;
    MibevelEditText cep;
    TextView freightPrice, freightLabel;
    View view;
    Context context;
    private boolean canUpdateFreight = false;
    /**
     * Only the first freight of a non-empty list is displayed; an empty list is treated as an
     * invalid postal code.
     */
    CartCallback.FreightsReturn freightsReturn = new CartCallback.FreightsReturn() {
        @Override
        public void returnSuccess(@NonNull List<? extends Freight> freights) {

            if(freights.size() > 0) {

                freightPrice.setTextColor(StoreTheme.getInstance(context).getMibevelTheme().getPriceLabelColor()
                        .getFormattedColor());
                // A price of zero or less is shown as the free label instead of a currency amount.
                if (freights.get(0).getPrice() > 0)
                    freightPrice.setText(Methods.floatToStringCurrency(context, freights.get(0).getPrice()));
                else
                    freightPrice.setText(context.getString(R.string.label_free));

                freightLabel.setTextColor(StoreTheme.getInstance(context).getMibevelTheme().getPriceLabelColor().getFormattedColor());

                // The estimate is both the plural selector and the format argument, so 3 picks the
                // plural form with 3 in it; 0 uses its own string.
                if(freights.get(0).getShippingEstimate() != 0)
                    freightLabel.setText(context.getResources().getQuantityString(R.plurals.freight_estimate, freights.get(0).getShippingEstimate(), freights.get(0).getShippingEstimate()));
                else
                    freightLabel.setText(context.getResources().getString(R.string.freight_estimate_zero));

                cep.setSuccess(true);
                cep.clearFocus();
            } else {
                showInvalidPostalCode();
            }
            Methods.dismissLoadingDialog();
            canUpdateFreight = true;
        }

        @Override
        public void returnError(@NonNull MibevelError mibevelError) {
            Methods.dismissLoadingDialog();
            // Re-enabling happens before the message, so the user can retry even after a failure.
            canUpdateFreight = true;

            // A 400 that carries a message is shown inline under the field; every other error
            // becomes a toast with a generic message.
            if(mibevelError.getHttpCode() == 400 && !TextUtils.isEmpty(mibevelError.getMessage()))
                showInvalidMessage(mibevelError.getMessage());
            else
                Toast.makeText(context, MibevelErrorMessage.getMessage(context, mibevelError), Toast.LENGTH_SHORT).show();
        }
    };

    public MibevelProductFreight(Context context, CartManager cartManager, Product product, boolean last) {
        super(context);
        this.context = context;
        this.cartManager = cartManager;
        this.product = product;
        init(last);
    }

    private void init(boolean last) {
        view = inflate(context, R.layout.widget_product_freight, this);
        cep = view.findViewById(R.id.widget_product_freight_cep);
        freightPrice = view.findViewById(R.id.widget_product_freight_price);
        freightLabel = view.findViewById(R.id.widget_product_freight_label);

        // The last widget in a list hides its separator line.
        if(last)
            view.findViewById(R.id.product_separator).setVisibility(GONE);
        else
            view.findViewById(R.id.product_separator).setVisibility(VISIBLE);

        setupUI(view);

        // The mask callback fires when the masked text reaches full length, but only while no
        // simulation is pending.
        TextWatcher textWatcher = Mask.insert(getResources().getString(R.string.mask_zip_code), cep, new Mask.Callback() {
            @Override
            public void onTextReachMaxSize() {
                if(canUpdateFreight)
                    calculateFreight(cep.getText().toString().replaceAll("-", ""));
            }
        });

        cep.addTextChangedListener(textWatcher);
        cep.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The done action ignores canUpdateFreight, so it can start a request even
                    // while another is pending; returning false keeps the default IME handling.
                    calculateFreight(textView.getText().toString().replaceAll("-", ""));
                }
                return false;
            }
        });

        int postalCodeLenght = StoreConfig.getInstance(context).getConfigurationInteger(ConfigurationEnum.postalCodeLenght);

        // A missing or non-positive configured length falls back to 8 digits.
        if(postalCodeLenght <= 0)
            postalCodeLenght = 8;

        // The default 8 gets one more character so the hyphen that calculateFreight strips fits,
        // e.g. 8 digits become a 9-character limit; other lengths are used as given.
        if (postalCodeLenght == 8) {
            postalCodeLenght += 1;
        }

        if(postalCodeLenght > 0)
            cep.setFilters(new InputFilter[] {new InputFilter.LengthFilter(postalCodeLenght)});

        cep.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!hasFocus)
                    Methods.hideKeyboard(context, MibevelProductFreight.this.getRootView());

            }
        });

        // Set only after all listeners are attached, so from this point a full mask can trigger a
        // calculation.
        canUpdateFreight = true;

    }

    /**
     * Walks the whole view tree, giving every view except EditTexts a touch listener that hides
     * the keyboard; returning false leaves the touch for normal handling.
     */
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Methods.hideKeyboard(context, v);
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                setupUI(((ViewGroup)view).getChildAt(i));
            }
        }
    }

    /**
     * The stripped code must match the configured digit count exactly, defaulting to 8 as in
     * init. A valid code blocks mask-triggered calls from here on.
     */
    private void calculateFreight(final String postalCode) {
        int postalCodeLenght = StoreConfig.getInstance(context).getConfigurationInteger(ConfigurationEnum.postalCodeLenght);

        if(postalCodeLenght <= 0)
            postalCodeLenght = 8;

        // "12345-678" stripped to "12345678" has 8 characters and passes the default; any other
        // count shows the error and sends no request.
        if(postalCode.length() != postalCodeLenght) {
            showInvalidPostalCode();
            return;
        }
        canUpdateFreight = false;

        // Clears the previous result while the new simulation is running.
        freightLabel.setText("");
        freightPrice.setText("");

        Methods.hideKeyboard(context, cep);

        FreightSimulation freightSimulation = new FreightSimulation();
        ClientAddress address = new ClientAddress();

        address.setCartId(cartManager.getCartId());
        address.setPostalCode(postalCode);

        freightSimulation.setAddress(address);

        CartItem item;
        List<CartItem> products = new ArrayList<>();
        // Each cart SKU becomes an item with its cart quantity and the first seller that has at
        // least that much stock. Wanting 3 with sellers holding 2 and 5 picks the second; if none
        // has enough, no seller id is set.
        for(SkuWrapper skuWrapper : cartManager.getSkus()) {
            item = new CartItem();
            item.setCartId(cartManager.getCartId());
            item.setId(skuWrapper.getProduct().getId());
            item.setSkuId(skuWrapper.getSku().getId());
            for (Seller seller : skuWrapper.getSku().getSellers()) {
                if(seller.quantity >= skuWrapper.getQuantity()) {
                    item.setSellerId(seller.id);
                    break;
                }
            }
            item.setQuantity(skuWrapper.getQuantity());
            products.add(item);
        }

        // add the first sku of this product that has a seller with stock
        for(Sku sku : product.getSkus()) {
            boolean added = false;
            for(Seller seller : sku.getSellers()) {
                if(seller.quantity > 0) {
                    item = new CartItem();
                    item.setCartId(cartManager.getCartId());
                    item.setId(product.getId());
                    item.setSkuId(sku.getId());
                    item.setSellerId(seller.id);
                    // This product is priced as a single extra unit on top of the cart's contents.
                    item.setQuantity(1);
                    products.add(item);
                    added = true;
                    break;
                }
            }

            // Stops at the first SKU that got an item; if no SKU has a seller with stock, the
            // product is left out of the simulation.
            if (added)
                break;
        }

        freightSimulation.setProducts(products);

        Methods.showLoadingDialog(context);
        // The result arrives through freightsReturn, which dismisses the dialog that was opened
        // just before.
        cartManager.simulateFreight(freightSimulation, freightsReturn);
    }

    private void showInvalidPostalCode() {
        showInvalidMessage(context.getResources().getString(R.string.please_type_valid_postal_code));
    }

    /**
     * Shows the message in the estimate label in the error colour and clears the price. The
     * success path sets the label colour again, so the error colour does not persist.
     */
    private void showInvalidMessage(String message) {
        freightLabel.setText(message);
        freightPrice.setText("");
        freightLabel.setTextColor(context.getResources().getColor(R.color.error_text_tooltip));

    }
}
