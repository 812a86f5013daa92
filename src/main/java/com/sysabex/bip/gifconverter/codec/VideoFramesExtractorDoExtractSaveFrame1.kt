package com.sysabex.bip.gifconverter.codec

import android.graphics.Bitmap
import android.media.MediaExtractor
import java.io.IOException
import kotlin.jvm.internal.Ref

/**
 * Appends one decoded frame to the GIF stream held by the converter's encoder.
 */
internal class VideoFramesExtractorDoExtractSaveFrame1(
    private val savedCount: Ref.IntRef,
    private val extractor: MediaExtractor,
    private val videoFramesExtractor: VideoFramesExtractor,
) : (Bitmap) -> Unit {
    override fun invoke(it: Bitmap) {
        val gifConverter = videoFramesExtractor.gifConverter
        val encoder = gifConverter.encoder
        // Frames delivered before the encoder starts are dropped without being written.
        if (encoder.started) {
            try {
                // Check size.
                if (!encoder.sizeSet) {
                    // Use first frame's size.
                    val width = it.width
                    val height = it.height
                    encoder.width = width
                    encoder.height = height
                    // A non-positive first-frame dimension falls back to 320 by 240; later frames
                    // reuse the fixed size.
                    if (width < 1) {
                        encoder.width = 320
                    }
                    if (height < 1) {
                        encoder.height = 240
                    }
                    encoder.sizeSet = true
                }
                // Release the previous frame before keeping this one.
                encoder.image?.recycle()
                // The encoder keeps this bitmap until the next frame recycles it.
                encoder.image = it
                encoder.getImagePixels()
                encoder.analyzePixels()
                if (encoder.firstFrame) {
                    encoder.writeShort(encoder.width) // Logical screen size.
                    encoder.writeShort(encoder.height)
                    // Per the GIF format, paletteSize must fit three bits: a table of
                    // 2^(paletteSize+1) entries, so 7 gives 256.
                    encoder.out.write(0x80 or  // 1: Global color table flag.
                            0x70 or  // 2-4: Color resolution.
                            0x00 or  // 5: GCT sort flag.
                            encoder.paletteSize) // 6-8: Global color table size.
                    encoder.out.write(0) // Background color index.
                    encoder.out.write(0) // Pixel aspect ratio.
                    encoder.writeColorTable()
                }
                encoder.out.write(0x21) // Extension.
                encoder.out.write(0xf9) // GCE label.
                encoder.out.write(4) // Data block size.

                // Packed fields.
                encoder.out.write(0 or  // 1-3: Reserved.
                        0x00 or  // 4-6: Disposal.
                        0x00 or  // 7: User input.
                        0x00) // 8: Transparency flag.
                encoder.writeShort(0) // Delay x 1/100th sec.
                encoder.out.write(0) // Transparent color index.
                encoder.out.write(0) // Block terminator.
                encoder.out.write(0x2c) // Image separator.
                encoder.writeShort(0) // Left.
                encoder.writeShort(0) // Top.
                encoder.writeShort(encoder.width) // Size.
                encoder.writeShort(encoder.height)
                // Only the first frame relies on the global table; every later frame carries a
                // local table written after this byte.
                if (encoder.firstFrame) { // No LCT.
                    encoder.out.write(0)
                } else { // Use LCT.
                    encoder.out.write(0x80 or  // LCT flag.
                            0x00 or  // Interlace flag.
                            0x00 or  // Sort flag.
                            0x00 or  // Reserved.
                            encoder.paletteSize) // Palette size.
                }

                if (!encoder.firstFrame) encoder.writeColorTable()
                encoder.writePixels()
                encoder.finish()
                // Set after the frame is written, so only the first frame emits the header.
                encoder.firstFrame = false
            } catch (e: IOException) {
                throw e
            }
        }
    }
}
