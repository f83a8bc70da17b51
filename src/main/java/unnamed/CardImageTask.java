/*
 * Downloads an image from one URL and decodes it into a Bitmap. fetchBitmap passes the response
 * body to BitmapFactory. If decoding gives null or throws, it reads the rest of the same stream as
 * text lines, logs them and returns null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

/**
 * Task that fetches a card image
 */
public final class CardImageTask extends NetworkTask {
    /**
     * Set once by the constructor and read only by fetchBitmap.
     */
    private String url;

    public CardImageTask(String url, TaskCallback<Bitmap> callback) {
        super(callback);
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        Bitmap bitmap = fetchBitmap();
        return bitmap;
    }

    private Bitmap fetchBitmap() {
        HttpResponse response = HttpClientUtils.getResponse(this.url);
        Logger.debug("GetCardImageTask url = " + url);
        InputStream input = null;
        try {
            // decodeStream returns null rather than throwing when the bytes are not an image, so
            // the null check below chooses between the success path and the text fallback.
            input = response.getEntity().getContent();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            Logger.debug("GetCardImageTask bitmap = " + bitmap);
            if (bitmap != null) {
                closeQuietly(input);
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when decoding failed. A null input means getContent threw, so there is nothing
        // to read or close.
        if (input == null) {
            return null;
        }
        // Reads whatever the decoder left in the same stream as text. Closing the reader later
        // also closes the wrapped input stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(input));
        StringBuilder builder = new StringBuilder();
        try {
            String output;
            while ((output = reader.readLine()) != null) {
                builder.append(output);
            }
            Logger.debug("Response Content: " + builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        closeQuietly(reader);
        return null;
    }

    /**
     * Prints any IOException instead of passing it on, so a failed close never changes what
     * fetchBitmap returns.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
