package com.welvalor.wrongbook.core.extension

private val DIGITS = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
private val UNITS = arrayOf("", "十", "百", "千")

/**
 * The number in Chinese numerals: 1 → "一", 10 → "十", 12 → "十二", 21 → "二十一",
 * 105 → "一百零五", 10010 → "一万零一十".
 */
val Int.chinese: String
    get() = when {
        this == 0 -> DIGITS[0]
        this < 0 -> "负" + (-toLong()).chinese()
        else -> toLong().chinese()
    }

private fun Long.chinese(): String {
    val high = this / 100_000_000
    val middle = this / 10_000 % 10_000
    val low = this % 10_000
    val text = StringBuilder()
    if (high > 0) text.append(high.chinese()).append("亿")
    if (middle > 0) {
        if (high > 0 && middle < 1000) text.append(DIGITS[0])
        text.append(below10000(middle.toInt(), high == 0L)).append("万")
    }
    if (low > 0) {
        if ((high > 0 || middle > 0) && (low < 1000 || middle == 0L)) text.append(DIGITS[0])
        text.append(below10000(low.toInt(), high == 0L && middle == 0L))
    }
    return text.toString()
}

/**
 * 1..9999 in Chinese numerals. Inner zeros are read once ("一百零五"); a leading "一十" is read
 * "十" only when the number starts the whole text ([leading]).
 */
private fun below10000(value: Int, leading: Boolean): String {
    val text = StringBuilder()
    var zero = false
    for (position in 3 downTo 0) {
        val digit = value / pow10(position) % 10
        if (digit == 0) {
            if (text.isNotEmpty()) zero = true
            continue
        }
        if (zero) {
            text.append(DIGITS[0])
            zero = false
        }
        if (!(digit == 1 && position == 1 && text.isEmpty() && leading)) {
            text.append(DIGITS[digit])
        }
        text.append(UNITS[position])
    }
    return text.toString()
}

private fun pow10(n: Int): Int {
    var result = 1
    repeat(n) { result *= 10 }
    return result
}
