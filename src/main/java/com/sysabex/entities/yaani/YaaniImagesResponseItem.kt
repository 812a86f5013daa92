/*
 * Holds a response status and an advice object. Its text form joins those two fields between three
 * fixed labels, which the companion rebuilds from a stored byte table on each call.
 */
package com.sysabex.entities.yaani

data class YaaniImagesResponseItem(
	val responseStatus: String,
	val advice: YaaniAdvice
) {
	/**
	 * Appends the labels and fields in a fixed order. Each label is interned, so repeated calls
	 * share one instance per label.
	 */
	override fun toString(): String =
		StringBuilder()
			.append(decodeString(s = 48, i = -15756052, b = 89, i1 = 760885587, i2 = -54).intern())
			.append(responseStatus)
			.append(decodeString(s = -53, i = -15756013, b = -118, i1 = 760885542, i2 = -54).intern())
			.append(advice)
			.append(decodeString(s = 106, i = -15756004, b = -27, i1 = 760885539, i2 = -54).intern())
			.toString()

	companion object {
		private const val lengthOffset = 53
		private const val indexBase = 15756072
		private const val charKey = -760885498
		// decodeString reads from byteTable while it is non-null and only falls back to shortTable
		// otherwise.
		private var byteTable: ByteArray? = byteArrayOf(-39, -39, -128, 110, -20, -96, -23, -51, -124, -38, -38, -36, -119, -50, -47, -78, 90,
			97, -62, -79, -14, 99, 119, 40, 26, -124, 72, -121, 123, 44, 118, 118, 116, 39, 122, -29, -78, 33, 120, 66,
			-115, 123, 44, 118, 118, 116, 39, 26, 86, 39, 119, 47, 125, 77, -119, 114, 36, 41, 33, -44, -121, -67, -91,
			-82, -51, -66, 0, -77, -52)
		private var shortTable: ShortArray? = null

		// Rebuilds a string from the table: the first char comes from i1, each following one adds a table delta.
		private fun decodeString(s: Short, i: Int, b: Byte, i1: Int, i2: Int): String {
			val center = StringBuilder()
			// Every call here passes i2 = -54, so data is -54 + 53 = -1 and the length is read
			// from the table.
			var data = i2 + lengthOffset
			val isTracked = data == -1
			if (isTracked) {
				data = byteTable?.let {
					(it[indexBase + i] + lengthOffset).toByte().toInt()
				} ?: (shortTable!![indexBase + i] + lengthOffset).toShort().toInt()
			}
			// A length of zero or less skips decoding and returns an empty string.
			if (data > 0) {
				// Deltas are read backward, starting at the segment's last entry.
				var index = i + data - 2 + indexBase
				index += if (isTracked) 1 else 0
				var ball = (i1 + charKey).toChar()
				center.append(ball)
				for (x in 1 until data) {
					val base = byteTable?.let {
						(it[index] + s).toByte().toInt()
					} ?: (shortTable!![index] + s).toShort().toInt()
					index--
					ball = (ball.code + (base xor b.toInt())).toChar()
					center.append(ball)
				}
			}
			return center.toString()
		}
	}
}
