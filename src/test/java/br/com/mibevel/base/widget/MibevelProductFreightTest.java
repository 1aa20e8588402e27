/*
 * Robolectric tests of MibevelProductFreight against a local HttpServer that plays the store API.
 * setUp builds a cart and a product from JSON and points a CartManager at the server. Each test
 * calls type, which sets the next status and body, types a postal code digit by digit and idles
 * the main looper until the answer closes the loading dialog. The server records each request
 * body, so the tests check both the JSON sent and what the widget shows.
 */
package br.com.mibevel.base.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import br.com.mibevel.base.R;
import br.com.mibevel.base.cart.CartManager;
import br.com.mibevel.base.wrapper.SkuWrapper;
import br.com.mibevel.provider.model.Product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MibevelProductFreightTest {
    /**
     * Written on the server thread and read on the test thread, hence the concurrent list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Volatile because type writes these on the test thread and the server handler reads them.
     */
    private volatile int status;
    private volatile String answer;
    private HttpServer server;
    private MibevelEditText cep;
    private TextView price, label;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back for the CartManager URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/freight/simulation", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] body = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        Gson gson = new Gson();
        // The cart line asks for 3 of s1: seller a has 2 and b has 5, and the first test expects
        // sellerId b.
        Product inCart = gson.fromJson("{id:'p1',skus:[{id:'s1',sellers:[{id:'a',quantity:2},{id:'b',quantity:5}]}]}", Product.class);
        // s2's only seller has 0 and s3's sellers have 0 and 1, so the first test expects s3 with
        // seller e and quantity 1.
        Product product = gson.fromJson("{id:'p2',skus:[{id:'s2',sellers:[{id:'c',quantity:0}]},"
                + "{id:'s3',sellers:[{id:'d',quantity:0},{id:'e',quantity:1}]}]}", Product.class);
        CartManager cartManager = new CartManager("http://localhost:" + server.getAddress().getPort(), "cart1",
                Collections.singletonList(new SkuWrapper(inCart, inCart.getSkus().get(0), 3)));
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(new MibevelProductFreight(activity, cartManager, product, true));
        cep = activity.findViewById(R.id.widget_product_freight_cep);
        price = activity.findViewById(R.id.widget_product_freight_price);
        label = activity.findViewById(R.id.widget_product_freight_label);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void typingAPostalCodeShowsTheFirstFreightOption() throws Exception {
        // The field shows 01310-100 after typing, while postalCode in the request keeps the eight
        // bare digits.
        type("01310100", 200, "[{price:1234.5,shippingEstimate:3},{price:1,shippingEstimate:1}]");

        assertEquals("01310-100", cep.getText().toString());
        assertEquals(JsonParser.parseString("{address:{cartId:'cart1',postalCode:'01310100'},products:["
                + "{cartId:'cart1',id:'p1',skuId:'s1',sellerId:'b',quantity:3},"
                + "{cartId:'cart1',id:'p2',skuId:'s3',sellerId:'e',quantity:1}]}"), JsonParser.parseString(requests.get(0)));
        assertEquals("R$ 1.234,50", price.getText());
        assertEquals("Entrega em até 3 dias úteis", label.getText());
        assertEquals(Color.parseColor("#1B5E20"), label.getCurrentTextColor());
        assertNotNull(cep.getCompoundDrawables()[2]);
    }

    @Test
    public void freeSameDayEmptyAndShortAnswers() throws Exception {
        type("01310100", 200, "[{price:0,shippingEstimate:0}]");
        assertEquals("Grátis", price.getText());
        assertEquals("Entrega no mesmo dia", label.getText());

        // An empty option list reads as an invalid postal code.
        type("01310100", 200, "[]");
        assertEquals("Digite um CEP válido", label.getText());

        // Four digits never fill the mask, so done only shows the invalid text and sends nothing;
        // the count stays at the two requests made above.
        cep.setText("0131");
        cep.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Digite um CEP válido", label.getText());
        assertEquals("", price.getText());
        assertEquals(2, requests.size());
    }

    @Test
    public void errorsShowInlineForA400WithMessageElseAsAToast() throws Exception {
        type("01310100", 400, "{message:'Sku s1 sem vendedor'}");
        assertEquals("Sku s1 sem vendedor", label.getText());
        assertEquals(Color.parseColor("#D32F2F"), label.getCurrentTextColor());

        // Without both a 400 and a message, the error goes to a toast with the generic text.
        type("01310100", 500, "{}");
        assertEquals("Ocorreu um erro. Tente novamente.", ShadowToast.getTextOfLatestToast());

        // With the server stopped the connection is refused, CartManager reports httpCode 0, and
        // the toast shows the no-connection text; the answer set here is never sent.
        server.stop(0);
        type("01310100", 200, "[]");
        assertEquals("Sem conexão com a internet", ShadowToast.getTextOfLatestToast());
    }

    /** Types the digits as a user does, then waits until the loading dialog goes with the answer. */
    private void type(String digits, int status, String answer) throws InterruptedException {
        this.status = status;
        this.answer = answer;
        cep.setText("");
        // Appending one digit at a time fires the text watcher per keystroke, like typing;
        // clearing first drops the previous call's text.
        for (char digit : digits.toCharArray())
            cep.append(String.valueOf(digit));
        // The answer comes from a worker thread and is posted to the main looper, so the loop
        // idles that looper until the dialog closes or 5 seconds pass.
        for (long end = System.currentTimeMillis() + 5000; ShadowDialog.getLatestDialog().isShowing() && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
    }
}
