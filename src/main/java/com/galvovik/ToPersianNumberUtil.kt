package com.galvovik

fun convertToPersianNumberWithCommas(number: String): String {
    val persianDigits = listOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
    val result = StringBuilder()

    // Convert digits to Persian
    for (char in number) {
        if (char in '0'..'9') {
            result.append(persianDigits[char - '0'])
        } else {
            result.append(char)
        }
    }

    // Insert commas every three digits (after Persian conversion)
    var digitCount = 0
    // Every character, not only digits, counts toward a group of three. For example, "1234567"
    // becomes "۱,۲۳۴,۵۶۷", while "123" gets no comma.
    for (i in result.length - 1 downTo 1) {  // Never insert before the first character
        digitCount++
        if (digitCount % 3 == 0) {
            result.insert(i, ',') // Insert comma before the 3rd, 6th, 9th... digits from the right
        }
    }

    return result.toString()
}
