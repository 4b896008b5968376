/*
 * Loads a logo over HTTP into AsyncImageView and checks both what is shown and what is stored. A
 * JDK HttpServer on loopback serves a blank 40 by 20 PNG under /logos/. The view runs it through a
 * 16 by 16 FIT_XY scale and then a mask, and the test polls until the result is shown. The shown
 * bitmap must be 16 px wide, and a file named after the URL's last segment must exist in
 * AppConfig.getFolderRoot().
 */
package com.quavavel.cxrate.view.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView.ScaleType;

import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.view.async.imageview.AsyncImageView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageViewTest {

    @Test
    public void logoFromUrlIsProcessedShownAndKeptInLogoFolder() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank transparent image, encoded to PNG bytes by ImageIO.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port, read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/logos/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // The declared length equals the body length, so the client reads the whole image.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            AsyncImageView view = new AsyncImageView(RuntimeEnvironment.getApplication(), null);
            view.setImageProcessor(new ChainImageProcessor(new ScaleImageProcessor(16, 16, ScaleType.FIT_XY), new MaskImageProcessor(4)));
            view.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/logos/test_bank.png");
            // Polls up to 500 times, 10 ms apart, until the loaded bitmap replaces any earlier
            // drawable.
            for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            // The width is 16, not 40, so the scale step ran before display.
            assertEquals(16, shown.getWidth());
            assertTrue(new File(AppConfig.getFolderRoot(), "test_bank.png").exists());
        } finally {
            // The server is stopped in finally, so its port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
