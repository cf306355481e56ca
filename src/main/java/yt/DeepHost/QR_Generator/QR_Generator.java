/*
 * Renders text as a QR code with ZXing and shows it as an ImageView inside an arrangement's view.
 * Width and Height set the size asked of the encoder. The component keeps the one ImageView it
 * added last, so the next call can remove it before adding the new one.
 */
package yt.DeepHost.QR_Generator;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

@SuppressWarnings("WeakerAccess")

@SimpleObject(external = true)

@DesignerComponent(version = 1,
        description = "<p>QR Generator Extension<br><br>Draws a text as a QR code inside an arrangement.</p>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "aiwebres/icon.png")

public final class QR_Generator extends AndroidNonvisibleComponent implements Component {

    /**
     * Requested size only; the bitmap takes the width and height of the matrix ZXing returns.
     */
    private int width = 500;

    private int height = 500;

    /**
     * The view added by the last successful call, or null before one; the next call removes it
     * from its parent.
     */
    private ImageView imageView;

    public QR_Generator(ComponentContainer container) {
        super(container.$form());
    }

    @DesignerProperty(editorType = "non_negative_integer", defaultValue = "500")
    @SimpleProperty
    public void Width(int width) {
        this.width = width;
    }

    @DesignerProperty(editorType = "non_negative_integer", defaultValue = "500")
    @SimpleProperty
    public void Height(int height) {
        this.height = height;
    }

    @SimpleFunction(description = "Shows text as a QR code of Width x Height pixels inside the arrangement, "
            + "in place of the code shown before.")
    public void QR_Generator(AndroidViewComponent arrangement, String text) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            // An encoding failure returns without drawing and leaves any earlier code on screen.
            return;
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each module becomes one pixel in row-major order, so in a 500-wide matrix (3, 2)
                // lands at index 1003.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);

        // The old view is taken from whatever parent holds it, so a call with a different
        // arrangement moves the code instead of showing two.
        if (imageView != null) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        // The cast throws unless the arrangement's view is a ViewGroup.
        ViewGroup layout = (ViewGroup) arrangement.getView();
        imageView = new ImageView(layout.getContext());
        // Lets the view keep the bitmap's aspect ratio when the layout scales it.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        layout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
