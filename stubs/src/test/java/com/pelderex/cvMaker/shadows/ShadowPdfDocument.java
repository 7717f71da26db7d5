/*
 * Document ids are keys into a static map of page bitmaps, so a document's pages live from
 * creation until nativeClose removes and recycles them.
 */
package com.pelderex.cvMaker.shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.JPEGFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native PDF writer behind android.graphics.pdf.PdfDocument, which Robolectric
 * lacks. Each page's canvas draws into a bitmap; writing the document hands the pages on to PDFBox,
 * one JPEG image a page, with the page's size.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private static final Map<Long, List<Bitmap>> documents = new HashMap<>();
    private static long lastDocument;

    @Implementation
    protected long nativeCreateDocument() {
        documents.put(++lastDocument, new ArrayList<>());
        return lastDocument;
    }

    /**
     * The content rectangle is ignored here, whereas the platform clips and offsets the page
     * canvas to it.
     */
    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight,
                                          int contentLeft, int contentTop, int contentRight, int contentBottom) {
        Bitmap page = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        documents.get(document).add(page);
        return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster",
                ClassParameter.from(long.class, page.getNativeInstance()));
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    /**
     * Each page is written as one JPEG image, not as the vector output the native writer gives, so
     * the file holds no extractable text.
     */
    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        ByteArrayOutputStream pdfBytes = new ByteArrayOutputStream();
        try (PDDocument pdf = new PDDocument()) {
            for (Bitmap page : documents.get(document)) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                page.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
                PDPage pdfPage = new PDPage(new PDRectangle(page.getWidth(), page.getHeight()));
                pdf.addPage(pdfPage);
                try (PDPageContentStream content = new PDPageContentStream(pdf, pdfPage)) {
                    content.drawImage(JPEGFactory.createFromByteArray(pdf, jpeg.toByteArray()),
                            0, 0, page.getWidth(), page.getHeight());
                }
            }
            pdf.save(pdfBytes);
        }
        // As the native writer does, the caller's stream is written to and left open.
        out.write(pdfBytes.toByteArray());
    }

    @Implementation
    protected void nativeClose(long document) {
        for (Bitmap page : documents.remove(document)) {
            page.recycle();
        }
    }
}
