package o

import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Glide's DiskCacheStrategy under its obfuscated name: c keeps the source data (the GIF file as it is). */
object xw1 {
    @JvmField
    val c: DiskCacheStrategy = DiskCacheStrategy.DATA
}
