/*
 * Tests the bitmap font and the PNG decoder it loads through. For each font strip, the first test
 * draws "A b" into a new frame buffer. It checks that the letter cells hold lit pixels while the
 * space cell holds none, and that the measured width is three advances. The second feeds the
 * decoder half a PNG and expects an IOException within the timeout.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

import MCI.App;

public class BitmapFontTest {

    @Test
    public void eachStripDrawsItsLettersInTheirCellsAndMeasuresByTheAdvance() throws Exception {
        App.start();
        String[] strips = {"courier10", "courier12", "lucida14", "consola18"};
        int[] advances = {6, 7, 8, 10};
        // fontSize is static and shared, so it is set per strip and restored in finally for the
        // tests that follow.
        int saved = BitmapFont.fontSize;
        try {
            for (int s = 0; s < strips.length; s++) {
                BitmapFont.fontSize = advances[s];
                BitmapFont font = new BitmapFont(PixelBuffer.loadResource("/img/" + strips[s] + ".png"));
                FrameBuffer g = new FrameBuffer();
                font.drawText(g, "A b", 0, 0, 0x30ffffff);
                assertEquals(3 * advances[s], font.measureText("A b"));
                for (int cell = 0; cell < 3; cell++) {
                    int lit = 0;
                    for (int y = 0; y < font.cellHeight; y++) {
                        for (int x = cell * advances[s]; x < (cell + 1) * advances[s]; x++) {
                            // A pixel counts as lit when it is not opaque black, and rows are a
                            // screen width apart; e.g. with advance 6, cell 2 scans x from 12 to
                            // 17.
                            lit += g.pixels[y * MCI.MainCanvas.screenWidth + x] != 0xff000000 ? 1 : 0;
                        }
                    }
                    assertEquals(strips[s] + " cell " + cell, cell != 1, lit > 0);
                }
            }
        } finally {
            BitmapFont.fontSize = saved;
        }
    }

    @Test(timeout = 30000)
    public void anImageCutShortFailsToDecodeInsteadOfHanging() throws Exception {
        java.io.InputStream in = getClass().getResourceAsStream("/img/courier10.png");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            png.write(b);
        }
        try {
            // The stream ends at half the bytes, so the decoder runs out of input partway through
            // the image.
            PngDecoder.decodePng(new java.io.ByteArrayInputStream(png.toByteArray(), 0, png.size() / 2));
            fail("decoded half an image");
        } catch (java.io.IOException expected) {
        }
    }
}
