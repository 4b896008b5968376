/*
 * Covers the request layer at two depths. The first test sends a rates request with
 * setMockData(true) so it is answered by the mock server, parses the answer and feeds it into
 * RatesStorage. The second test posts raw form data through Poster to a throwaway server built
 * with the JDK's HttpServer. It checks how form fields are encoded, what makeHttpPost returns for
 * an error status, and what it returns once no server answers.
 */
package com.quavavel.cxrate.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.components.Result;
import com.quavavel.cxrate.domain.Country;
import com.quavavel.cxrate.domain.Language;
import com.quavavel.cxrate.domain.ScreenRates;
import com.quavavel.cxrate.emums.ResultReason;
import com.quavavel.cxrate.storages.RatesStorage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests go out with the guid and mode the server expects, and their answers reach the app's objects. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    @Test
    public void ratesOfTwoCurrenciesComeThroughTheMockServerInOrder() {
        UserPrefferences.setMockData(true);
        List<String> currencies = Arrays.asList("USD", "EUR");
        Result<String> result = AppConfig.getRequestable().getRates(Language.getLanguage("en"), Country.UKRAINE,
                currencies, "1", "2024-01-01", null);
        assertEquals(ResultReason.OK, result.getReason());
        // The parsed rates are stored with the current time and read back by index. Storage keeps
        // the order of currencies, so index 1 is EUR.
        RatesStorage.getInstance().importStorageItems(
                ScreenRates.restoreFromJsonResponse(result.getData(), currencies, null), System.currentTimeMillis());
        ScreenRates eur = RatesStorage.getInstance().getItem(1);
        assertEquals("EUR", eur.getCurrencyCode());
        // The mock answer for EUR holds 14 sell entries and a first buy rate of 10.2.
        assertEquals(14, eur.getSell().size());
        assertEquals(10.2, eur.getBuy().get(0).getRate(), 1e-9);
    }

    @Test
    public void posterHandsBackTheBodyOfAnErrorStatusAndNullWhenNoServerAnswers() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress. The
        // handler records the request body and answers every request with 403 and a JSON error
        // body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String[] form = new String[1];
        server.createContext("/", exchange -> {
            form[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "{\"error\":{\"code\":403,\"message\":\"Forbidden\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(403, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Poster sends the map as a form and still returns the body when the status is 403.
        String body = Poster.getInstance().makeHttpPost(url, Collections.singletonMap("city name", "Київ"));
        // Stopping the server here means nothing listens on that port for the last call.
        server.stop(0);
        // The form is URL-encoded as UTF-8: the space in the key becomes + and each byte of the
        // Cyrillic value becomes a percent escape.
        assertEquals("city+name=%D0%9A%D0%B8%D1%97%D0%B2", form[0]);
        // ResponceParser reads the 403 error body as BAD_REQUEST.
        assertEquals(ResultReason.BAD_REQUEST, ResponceParser.parseResponce(body));
        // With no server answering, makeHttpPost returns null rather than throwing.
        assertNull(Poster.getInstance().makeHttpPost(url, Collections.singletonMap("a", "b")));
    }
}
